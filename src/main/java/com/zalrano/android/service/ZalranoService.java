/*
 * Unbindable service that logs each start and keeps a process-wide static list of supplier
 * accounts.
 */
package com.zalrano.android.service;

import android.content.Intent;
import android.os.IBinder;

import com.zalrano.android.model.SupplierAccount;
import com.prirara.service.MagicService;

import java.util.ArrayList;

public class ZalranoService extends MagicService {

	private static ArrayList<SupplierAccount> msuppliers = new ArrayList<SupplierAccount>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStartCommandUnified(Intent intent, int flags, int startId) {
		super.onStartCommandUnified(intent, flags, startId);
		loge("onStartCommandUnified");
	}
	
	public static void addSupplier(SupplierAccount msupp) {
		// contains relies on equals, which SupplierAccount does not override, so only the same
		// object is skipped, not an equal-looking copy.
		if (!msuppliers.contains(msupp)) {
			msuppliers.add(msupp);
		}
	}
}
