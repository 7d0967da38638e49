/*
 * Loads the available suppliers from a JSON string, saves them to a cache file, and answers
 * lookups by index, name, category and image identifier. Construction first runs the base init.
 * That init parses the text after getJsonCleared has replaced two French link labels with keys,
 * and the list is then read and saved with ZalraNo.mapper. Every lookup first calls
 * SuppliersFromNetExist, which reloads the list from the cache file when the list in memory is
 * null. A failed parse can therefore fall back on a copy saved earlier.
 */
package com.zalrano.android.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.model.AvailableSupplier;
import com.prirara.tools.Tab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds the available suppliers, also kept as the file "allsuppliers" in ZalraNo.cacheDir.
 */
public class AvailableSuppliersController extends AbstractController {
	private ArrayList<AvailableSupplier>	mAvailableSuppliers;

	public AvailableSuppliersController(final String json) {
		init(json);
	}

	@Override
	protected String getJsonCleared() {
		// Rewrites mjson itself and returns it, so the base init parses the rewritten text.
		mjson = mjson.replace("Créer mon espace Client", "lienCreationCompte");
		mjson = mjson.replace("Retrouver mes identifiants", "lienIdentifiantPerdu");
		return mjson;
	}

	/**
	 * recupere liste des fournisseurs disponibles depuis cache si elle est
	 * valide
	 */
	private boolean SuppliersFromNetExist() {
		// result starts true and turns false when the cache file can't be created, is empty or
		// fails to parse. Callers ignore the returned value and read mAvailableSuppliers instead.
		boolean result = true;
		File allSuppliers = new File(ZalraNo.cacheDir, "allsuppliers");
		if (!allSuppliers.exists()) {
			try {
				// The empty file is created so that later checks find it exists; its zero length
				// still makes the load below report false.
				allSuppliers.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// A list already in memory takes precedence, so the file is read only when the
		// constructor's parse left the list null.
		if (mAvailableSuppliers == null) {
			if (result && allSuppliers.length() > 0) {
				// reset flux
				try {
					jp = jsonFactory.createJsonParser(allSuppliers);
					mAvailableSuppliers = objectMapper.readValue(jp, new TypeReference<ArrayList<AvailableSupplier>>() {
					});
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				} finally {
					closeParser();
				}
			} else
				result = false;
		} else
			result = true;
		return result;
	}

	@Override
	protected void init(final String mjson) {
		super.init(mjson);
		init();
	}

	private void init() {
		try {
			// Any parse, mapping or I/O error is swallowed here, which leaves mAvailableSuppliers
			// null and the cache file as it was.
			mAvailableSuppliers = objectMapper.readValue(jp, new TypeReference<ArrayList<AvailableSupplier>>() {
			});
			File allSuppliers = new File(ZalraNo.cacheDir, "allsuppliers");
			// Reached only after a successful read, so the cache holds the last list that parsed.
			ZalraNo.mapper.writeValue(allSuppliers, mAvailableSuppliers);
		} catch (JsonParseException e) {
		} catch (JsonMappingException e) {
		} catch (IOException e) {
		}
	}

	public ArrayList<AvailableSupplier> getmAvailableSuppliers() {
		SuppliersFromNetExist();
		return mAvailableSuppliers;
	}

	public AvailableSupplier getAvailableSupplier(final int id) {
		SuppliersFromNetExist();
		// id is a zero-based position in the list, not a supplier identifier.
		return mAvailableSuppliers.get(id);
	}

	public AvailableSupplier getAvailableSupplier(String name) {
		SuppliersFromNetExist();
		if (mAvailableSuppliers != null) {
			for (AvailableSupplier supplier : mAvailableSuppliers) {
				// The first exact, case-sensitive name match wins; the method returns null when
				// there is no match or no list.
				if (supplier.getName().equals(name))
					return supplier;
			}
		}
		return null;
	}

	public ArrayList<String> getAvailableSuppliersForCategorie(final String categorie) {
		SuppliersFromNetExist();
		CatPair tmp;
		ArrayList<CatPair> list = new ArrayList<CatPair>();
		ArrayList<String> malist = new ArrayList<String>();
		if (mAvailableSuppliers != null) {
			for (AvailableSupplier availableSupplier : mAvailableSuppliers) {
				for (String cat : availableSupplier.getCategories()) {
					if (cat.equals(categorie)) {
						// Each matching supplier adds its sorting key and its identifier plus
						// .png. A supplier that lists the category twice is added once, because
						// CatPair equality compares both fields.
						tmp = CatPair.create(availableSupplier.getSorting(), availableSupplier.getIdentifier() + ".png");
						if (!list.contains(tmp))
							list.add(tmp);
					}
				}
			}
		}
		Tab.removeDoublon(list);
		// Sorts in ascending order of sorting key; Collections.sort is stable, so ties keep
		// supplier order. For example, identifiers a (sorting 3) and b (sorting 1) in the category
		// give [b.png, a.png].
		Collections.sort(list, new Comparator<CatPair>() {
			@Override
			public int compare(CatPair lhs, CatPair rhs) {
				// Returns -1 when lhs.mkey is smaller, 1 when it is larger; equal keys return 0.
				return lhs.mkey < rhs.mkey ? -1 : (lhs.mkey == rhs.mkey ? 0 : 1);
			}
		});
		for (CatPair pair : list) {
			malist.add(pair.mval);
		}
		return malist;
	}

	public String getAvailableSupplierForImage(final String image) {
		SuppliersFromNetExist();
		if (mAvailableSuppliers != null) {
			for (AvailableSupplier availableSupplier : mAvailableSuppliers) {
				// image must equal the identifier exactly, with no .png suffix, unlike the names
				// returned for a category.
				if (availableSupplier.getIdentifier().equals(image))
					return availableSupplier.getName();
			}
		}
		return null;
	}

	/**
	 * Pairs a supplier's sorting key with its image file name; two pairs are equal when both parts
	 * are equal.
	 */
	static class CatPair {
		public int mkey;
		public String mval;

		public CatPair(int key, String val) {
			mkey = key;
			mval = val;
		}

		static CatPair create(int key, String val) {
			return new CatPair(key, val);
		}

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if (o instanceof CatPair) {
				try {
					CatPair tmp = (CatPair) o;
					result = mkey == tmp.mkey && mval.equals(tmp.mval);
				} catch (ClassCastException e) {
				}
			}
			return result;
		}
	}
}
