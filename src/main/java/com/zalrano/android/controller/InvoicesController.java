/*
 * Parses a JSON array of invoices from a string or a file and exposes it by index or as the whole
 * list. getAllInvoice returns the controller's own list object, so changes a caller makes to it
 * show up in size and get.
 */
package com.zalrano.android.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.zalrano.android.model.Invoice;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InvoicesController extends AbstractController {
	private ArrayList<Invoice>	listinvoices;

	public InvoicesController() {
	}

	/**
	 * Takes a String or File like DocumentsController. listinvoices starts null, so size and get
	 * throw until an init; a read error leaves it empty.
	 */
	public void init(final Object response) {
		if (response != null) {
			try {
				if (response instanceof String)
					jp = jsonFactory.createJsonParser((String) response);
				else if (response instanceof File)
					jp = jsonFactory.createJsonParser((File) response);
				else
					return;
				listinvoices = objectMapper.readValue(jp, new TypeReference<ArrayList<Invoice>>() {
				});
			} catch (JsonParseException e) {
				e.printStackTrace();
				listinvoices = new ArrayList<Invoice>();
			} catch (IOException e) {
				e.printStackTrace();
				listinvoices = new ArrayList<Invoice>();
			} finally {
				// Runs on every non-null call, including the early return for an unsupported type,
				// so jp is closed each time.
				closeParser();
			}
		}
	}

	public int size() {
		return listinvoices.size();
	}

	public Invoice get(int id) {
		return listinvoices.get(id);
	}

	public ArrayList<Invoice> getAllInvoice() {
		return listinvoices;
	}
}
