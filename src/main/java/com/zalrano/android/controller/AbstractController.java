/*
 * Base class for the JSON controllers. The constructor builds a Jackson ObjectMapper that ignores
 * unknown properties, plus a JsonFactory. init then turns a JSON string into the parser jp, which
 * subclasses read from. A subclass can rewrite the text through getJsonCleared before it is
 * parsed, and calls closeParser when it is done.
 */
package com.zalrano.android.controller;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class AbstractController {
	protected ObjectMapper			objectMapper	= null;
	protected JsonFactory			jsonFactory		= null;
	protected JsonParser			jp				= null;
	protected String				mjson;
	protected String				jsonCleared;

	public AbstractController() {
		initEngine();
	}

	protected void init(String mjson) {
		this.mjson = mjson;
		this.jsonCleared = getJsonCleared();
		try {
			// An empty result from getJsonCleared means there is nothing to rewrite, so the raw
			// text is parsed. On a parse or I/O error jp keeps its earlier value, which is null on
			// the first use.
			if (!jsonCleared.equals(""))
				jp = jsonFactory.createJsonParser(jsonCleared);
			else
				jp = jsonFactory.createJsonParser(mjson);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Closes the parser, and the file it may have opened. Errors are only printed.
	 */
	protected void closeParser() {
		try {
			if (jp != null)
				jp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook that returns rewritten JSON; this default returns an empty string, so init parses mjson
	 * unchanged.
	 */
	protected String getJsonCleared() {
		return "";
	}

	private void initEngine() {
		objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonFactory = new JsonFactory();
	}
}
