/*
 * Reads a SupplierAccount from a response only when init is called, not when the object is built.
 * Until an init call has read successfully, getmSupplier returns null. The override runs the
 * superclass init first and then reads with the inherited objectMapper.
 */
package com.zalrano.android.controller;

import com.zalrano.android.model.SupplierAccount;

import java.io.IOException;

/**
 * Reads one SupplierAccount object (the supplier details body); on a read error getmSupplier
 * returns null.
 */
public class SupplierAccountSingletonController extends AbstractController {
	private SupplierAccount	mSupplier;

	@Override
	public void init(final String response) {
		super.init(response);
		try {
			mSupplier = objectMapper.readValue(jp, SupplierAccount.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public SupplierAccount getmSupplier() {
		return mSupplier;
	}
}
