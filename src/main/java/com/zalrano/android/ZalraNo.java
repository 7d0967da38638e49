/*
 * Application subclass whose static fields hold state shared across the app, such as the Facebook
 * session, the Jackson mapper and the controllers; only customAct is created here, and the rest
 * start as null. At start-up it turns on ACRA crash reporting.
 */
package com.zalrano.android;

import android.app.Application;

import com.facebook.Session;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalrano.android.controller.AvailableSuppliersController;
import com.zalrano.android.controller.DocumentsController;
import com.zalrano.android.controller.SupplierAccountController;
import com.zalrano.android.model.AvailableSupplier;

import java.io.File;
import java.util.ArrayList;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", formUri = "http://www.bugsense.com/api/acra?api_key=YOUR_API_KEY" )

public class ZalraNo extends Application {

	public static File cacheDir;
	public static Session session;
	public static AvailableSupplier availableSupplier;
	public static SupplierAccountController supplierAccount;
	public static AvailableSuppliersController availableSuppliersController;
	public static DocumentsController documentsController;
	public static ArrayList<String> customAct = 	new ArrayList<String>(); 
	public static ObjectMapper mapper;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The switch is a string resource compared as text, so any value other than exactly "true"
		// leaves crash reporting off.
		if(getString(R.string.crash_report).equals("true"))
			ACRA.init(this);
	
	}

}
