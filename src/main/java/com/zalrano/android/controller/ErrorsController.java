/*
 * Parses a JSON error response into one ErrorJsons object at construction, through the base init
 * with no text rewriting. After a failed parse getmErrors returns null. A malformed-JSON error is
 * dropped silently, while mapping and I/O errors are printed.
 */
package com.zalrano.android.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.zalrano.android.model.ErrorJsons;

import java.io.IOException;

public class ErrorsController extends AbstractController {
	private ErrorJsons merrors;

	public ErrorsController(final String response) {
		init(response);
	}

	@Override
	protected void init(final String mjson) {
		super.init(mjson);
		init();
	}

	private void init() {
		try {
			merrors = objectMapper.readValue(jp, ErrorJsons.class);
		} catch (JsonParseException e) {
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ErrorJsons getmErrors() {
		return merrors;
	}
}
