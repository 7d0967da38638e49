/*
 * Parses a JSON array of documents from a string or a file and hands out the resulting list. The
 * list starts empty, so size and get work before init. init replaces the list only when a parse
 * succeeds, and it closes the parser afterwards.
 */
package com.zalrano.android.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.zalrano.android.model.Document;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DocumentsController extends AbstractController {
	private ArrayList<Document> mdocuments = new ArrayList<Document>();

	public void init(final Object response) {
		if (response != null) {
			try {
				// Any other type returns early and leaves the list as it was; the finally block
				// still closes whatever parser jp held.
				if (response instanceof String)
					jp = jsonFactory.createJsonParser((String) response);
				else if (response instanceof File)
					jp = jsonFactory.createJsonParser((File) response);
				else
					return;
				mdocuments = objectMapper.readValue(jp, new TypeReference<ArrayList<Document>>() {
				});
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeParser();
			}
		}
	}

	public int size() {
		return mdocuments.size();
	}

	public Document get(final int id) {
		return mdocuments.get(id);
	}

	public ArrayList<Document> getAllDocuments() {
		return mdocuments;
	}
}
