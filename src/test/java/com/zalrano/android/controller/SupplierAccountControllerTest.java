/*
 * Exercises SupplierAccountController and AvailableSuppliersController under Robolectric, feeding
 * them JSON built by ControllersParseTest.json. setUp points ZalraNo's static cache folder, mapper
 * and documents controller at fresh objects, so each test starts with no month files. The first
 * test groups bills, statements and documents online. It then turns the simulated network off so
 * the same groups are read back from the month files written online, and it damages some of those
 * files. The second test builds the supplier catalogue from an unreadable answer, a real one, and
 * then an empty one that must fall back on the kept copy.
 */
package com.zalrano.android.controller;

import static com.zalrano.android.controller.ControllersParseTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelnolin.demo.custom_list.Data;
import com.zalrano.android.ZalraNo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplierAccountControllerTest {
	/**
	 * Each test gets its own temporary folder, deleted afterwards, so month files written by one
	 * test never show in another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// The expected titles are French although the default locale is US, so the controller's
		// month names do not follow the default locale.
		Locale.setDefault(Locale.US); // a device that isn't French
		// The controllers read these ZalraNo statics, so they are set before any init call.
		ZalraNo.cacheDir = tmp.newFolder("cache");
		ZalraNo.mapper = new ObjectMapper();
		ZalraNo.documentsController = new DocumentsController();
	}

	/**
	 * Builds one row of the given kind, numbered n, as JSON text. For example, item("invoices", 2,
	 * "2024-02-05") gives amount 2, identifier and name "invoices2", issued_at 2024-02-05 and
	 * created_at 08:00 UTC that day. It also gives link and file hrefs under the first account's
	 * URL and a schedule entry on contract c-1.
	 */
	static String item(String kind, int n, String date) {
		String href = "http://localhost:8089/api/supplier_accounts/telefonix-1/" + kind + "/" + n;
		return "{'amount':" + n + ",'identifier':'" + kind + n + "','issued_at':'" + date + "','created_at':'" + date
				+ "T08:00:00Z','name':'" + kind + n + "','read':false,'link':{'type':'application/pdf','href':'" + href
				+ "'},'file':{'type':'application/pdf','href':'" + href + "/file'},'subtotals':[],'incomes':[],"
				+ "'schedule':[{'amount':" + n + ",'identifier':'c-1','status':'paid'}]}";
	}

	/**
	 * Turns each section of a Data into "title:rowCount", so one assertion checks both the order
	 * of the sections and their sizes. For example, "Mars 2024:2" stands for the two March bills.
	 */
	static List<String> titles(Data data) {
		List<String> titles = new ArrayList<String>();
		for (Pair<String, List<Object>> section : data.getAllData())
			titles.add(section.first + ":" + section.second.size());
		return titles;
	}

	@Test
	public void groupsAccountsBillsStatementsAndDocumentsByMonthAndKeepsTheCaches() throws Exception {
		// Three bills, two in March 2024 and one in February 2024, and two statements, in January
		// 2024 and December 2023. The bills therefore form two months, and the newer month comes
		// first.
		String contract = "{'name':'Mobile','identifier':'c-1','service_name':'invoices','invoices':[" + item("invoices", 1, "2024-03-05")
				+ "," + item("invoices", 2, "2024-02-05") + "," + item("invoices", 3, "2024-03-20") + "],'incomes':["
				+ item("incomes", 4, "2024-01-10") + "," + item("incomes", 5, "2023-12-10") + "],'documents':[]}";
		// The second account is still in InitialCredentialsCheck and has no contracts, so it is
		// expected among the coming suppliers, not the listed ones.
		String accounts = "[{'supplier':'telefonix','name':'Telefonix','status':'OK','identifier':'telefonix-1',"
				+ "'link':{'href':'http://localhost:8089/api/supplier_accounts/telefonix-1'},'contracts':[" + contract + "]},"
				+ "{'supplier':'voltaria','name':'Voltaria','status':'InitialCredentialsCheck','identifier':'voltaria-2',"
				+ "'link':{'href':'http://localhost:8089/api/supplier_accounts/voltaria-2'},'contracts':[]}]";
		SupplierAccountController ctrl = new SupplierAccountController();
		ZalraNo.supplierAccount = ctrl;
		// The cast makes the compiler choose the init overload that takes an Object.
		ctrl.init((Object) json(accounts));
		assertEquals("Telefonix", ctrl.getAllSupplier().get(0).getName());
		assertEquals("voltaria-2", ctrl.getAllSupplierComing().get(0).getIdentifier());
		assertEquals("Mobile", ctrl.getContractNameFromInvoices("c-1"));

		Context app = RuntimeEnvironment.getApplication();
		List<String> bills = Arrays.asList("Mars 2024:2", "Février 2024:1");
		assertEquals(bills, titles(ctrl.getDataFromAllInvoices(app)));
		// For a single supplier the bills are grouped by year, so all three 2024 bills fall under
		// one "2024" section.
		assertEquals(Arrays.asList("2024:3"), titles(ctrl.getDataFromAllInvoicesFor("telefonix")));
		List<String> statements = Arrays.asList("Janvier 2024:1", "Décembre 2023:1");
		assertEquals(statements, titles(ctrl.getDataFromAllIncomes(app)));
		String documents = "[" + item("documents", 6, "2024-04-01") + "," + item("documents", 7, "2024-02-01") + "]";
		// Documents come from the shared documents controller, not from the contract, whose
		// documents list is empty.
		ZalraNo.documentsController.init((Object) json(documents));
		assertEquals(Arrays.asList("Avril 2024:1", "Février 2024:1"), titles(ctrl.getDataFromAllDocuments(app)));

		// Offline, the month files are read back, ordered by their French names.
		online(false);
		// The same titles and counts as online show that the online calls wrote month files
		// holding every row.
		assertEquals(bills, titles(ctrl.getDataFromAllInvoices(app)));
		assertEquals(statements, titles(ctrl.getDataFromAllIncomes(app)));
		assertEquals(Arrays.asList("Avril 2024:1", "Février 2024:1"), titles(ctrl.getDataFromAllDocuments(app)));
		// A month file that can't be read shows its month empty, not the rows of the file read before it.
		write(new File(ZalraNo.cacheDir, "allbills/Janvier 2024"), "[{");
		write(new File(ZalraNo.cacheDir, "statements/Novembre 2023"), "[{");
		// Janvier 2024 had no bills, so only the unreadable file adds it, as a third month with 0
		// rows. The months follow the time each name stands for, newest first (Mars, Février,
		// Janvier), not alphabetical order.
		assertEquals(Arrays.asList("Mars 2024:2", "Février 2024:1", "Janvier 2024:0"), titles(ctrl.getDataFromAllInvoices(app)));
		assertEquals(Arrays.asList("Janvier 2024:1", "Décembre 2023:1", "Novembre 2023:0"), titles(ctrl.getDataFromAllIncomes(app)));
		// Online, new statements and documents show, also in months that had no file.
		online(true);
		// The replace puts a May 2024 statement in front of the contract's first statement; being
		// the newest, its month leads even though no file existed for it.
		ctrl.init((Object) json(accounts.replace("'incomes':[{", "'incomes':[" + item("incomes", 8, "2024-05-10") + ",{")));
		assertEquals("Mai 2024:1", titles(ctrl.getDataFromAllIncomes(app)).get(0));
		// substring(1) drops the opening bracket of the earlier array, so the June document is put
		// in front of the two earlier ones.
		ZalraNo.documentsController.init((Object) json("[" + item("documents", 9, "2024-06-01") + "," + documents.substring(1)));
		assertEquals(Arrays.asList("Juin 2024:1", "Avril 2024:1", "Février 2024:1"), titles(ctrl.getDataFromAllDocuments(app)));

		// An account whose statement contracts have no statements yet is listed once.
		String waiting = "{'name':'Eau','identifier':'c-2','service_name':'incomes','invoices':[],'incomes':[],'documents':[]}";
		// Two identical statement contracts with no statements yet; the check below expects one
		// entry for the account, not one per contract.
		ctrl.init((Object) json("[{'supplier':'aquaflux','name':'Aquaflux','status':'OK','identifier':'aquaflux-3',"
				+ "'link':{'href':'http://localhost:8089/api/supplier_accounts/aquaflux-3'},'contracts':[" + waiting + "," + waiting + "]}]"));
		// getAllIncomes is static and reflects the latest init.
		assertEquals(1, SupplierAccountController.getAllIncomes().size());
	}

	/**
	 * Replaces the file's content with the UTF-8 text; the tests write "[{", a cut-off JSON array,
	 * in place of a month file.
	 */
	static void write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/**
	 * Switches the shadow ConnectivityManager's mobile network between connected and disconnected,
	 * which makes the controllers either use the fetched data or read the month files.
	 */
	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, state));
	}

	@Test
	public void catalogueIsCachedForAStartWithoutNetwork() {
		// Two telecom suppliers, with sorting 2 and 1, and one supplier in another category; only
		// the first has a websites entry.
		String catalogue = "[{'identifier':'telefonix','name':'Telefonix','sorting':2,'categories':['telecom'],"
				+ "'websites':{'Créer mon espace Client':'http://localhost:8089/new'},'form':[{'name':'login','widget':'input'}]},"
				+ "{'identifier':'mobilia','name':'Mobilia','sorting':1,'categories':['telecom'],'form':[{'name':'login','widget':'input'}]},"
				+ "{'identifier':'voltaria','name':'Voltaria','sorting':1,'categories':['eau/energie'],'form':[{'name':'login','widget':'input'}]}]";
		// Before any catalogue is kept, an answer that can't be read finds no supplier.
		AvailableSuppliersController unreadable = new AvailableSuppliersController("<html>500</html>");
		assertNull(unreadable.getAvailableSupplier("Telefonix"));
		assertNull(unreadable.getAvailableSupplierForImage("telefonix"));

		// The category yields image file names, and the supplier with sorting 1 comes before the
		// one with sorting 2.
		AvailableSuppliersController online = new AvailableSuppliersController(json(catalogue));
		assertEquals(Arrays.asList("mobilia.png", "telefonix.png"), online.getAvailableSuppliersForCategorie("telecom"));
		assertEquals("http://localhost:8089/new", online.getAvailableSupplier("Telefonix").getWebsites().getLienCreationCompte());

		// An empty answer makes the controller use the catalogue kept from the previous
		// construction, so suppliers are still found by name and by image identifier.
		AvailableSuppliersController offline = new AvailableSuppliersController("");
		assertNotNull(offline.getAvailableSupplier("Voltaria"));
		assertEquals("Mobilia", offline.getAvailableSupplierForImage("mobilia"));
	}
}
