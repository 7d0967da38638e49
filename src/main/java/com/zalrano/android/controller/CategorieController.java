/*
 * Parses a JSON array of categories and exposes it by index or as a list of names. Its public init
 * builds its own parser from the response and bypasses the base rewriting hook. No constructor
 * calls init, so callers must call it before size, get or getAllCategorie. Those methods read a
 * list that stays null until a parse succeeds.
 */
package com.zalrano.android.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.zalrano.android.model.Categorie;

import java.io.IOException;
import java.util.ArrayList;

public class CategorieController extends AbstractController {
	private ArrayList<Categorie> listcategories;

	@Override
	public void init(final String response) {
		// A null response leaves any earlier list untouched.
		if (response != null) {
			try {
				jp = jsonFactory.createJsonParser(response);
				listcategories = objectMapper.readValue(jp, new TypeReference<ArrayList<Categorie>>() {
				});
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public int size() {
		return listcategories.size();
	}

	public Categorie get(final int id) {
		return listcategories.get(id);
	}

	public ArrayList<String> getAllCategorie() {
		ArrayList<String> listCategoriesName = new ArrayList<String>();
		for (Categorie categorie : listcategories) {
			listCategoriesName.add(categorie.getName());
		}
		return listCategoriesName;
	}
}
