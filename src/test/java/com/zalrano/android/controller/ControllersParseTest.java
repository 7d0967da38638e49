/*
 * Feeds JSON bodies shaped like the backend's answers into the controllers the screens read from,
 * and checks the parsed models. These cover a supplier account with contracts, invoices and
 * documents, user notification settings, a document list and an error map. It also round-trips
 * invoices through a month cache file written with Jackson, and checks document equality and
 * DateUtils month lookups. The sample bodies use single quotes and pass through json() before use.
 */
package com.zalrano.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalrano.android.model.Contract;
import com.zalrano.android.model.Document;
import com.zalrano.android.model.Invoice;
import com.zalrano.android.model.SupplierAccount;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The backend bodies of the analysis, read back through the controllers the screens use. */
public class ControllersParseTest {
	/**
	 * The account's own link. The invoice and document links are built from it, which the first
	 * test checks with startsWith.
	 */
	static final String HREF = "http://localhost:8089/api/supplier_accounts/telefonix-1";
	static final String DOC = "{'name':'rib.pdf','created_at':'2024-03-02T10:00:00Z','link':{'type':'application/pdf','href':'"
			+ HREF + "/documents/1'},'file':{'type':'application/pdf','href':'" + HREF + "/documents/1/file'}}";
	static final String INVOICE = "{'amount':42.5,'identifier':'inv-1','issued_at':'2024-03-05','name':'Facture mars','read':false,"
			+ "'link':{'type':'application/pdf','href':'" + HREF + "/invoices/1'},'subtotals':[{'amount':40,'identifier':'st-1'}],"
			+ "'schedule':[{'amount':42.5,'due_at':'2024-03-20','identifier':'c-1','status':'paid'}],'incomes':[]}";
	/**
	 * One account with one contract holding the invoice and the document above, so both can be
	 * reached through the model tree.
	 */
	static final String ACCOUNT = "{'supplier':'telefonix','name':'Telefonix','status':'InitialScraping','identifier':'telefonix-1','extra':1,"
			+ "'error_code':0,'link':{'type':'application/json','href':'" + HREF + "'},'contracts':[{'name':'Mobile',"
			+ "'identifier':'c-1','service_name':'invoices','invoices':[" + INVOICE + "],'incomes':[],'documents':[" + DOC + "]}]}";

	/**
	 * A plain character swap, so a sample must contain no apostrophe of its own.
	 */
	static String json(String s) {
		return s.replace('\'', '"');
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsSupplierDetailsNotificationsDocumentsAndErrors() {
		SupplierAccountSingletonController details = new SupplierAccountSingletonController();
		details.init(json(ACCOUNT));
		SupplierAccount account = details.getmSupplier();
		assertEquals("InitialScraping", account.getStatus());
		Contract contract = account.getContracts().get(0);
		Invoice invoice = contract.getInvoices().get(0);
		assertEquals(42.5, invoice.getAmount(), 0);
		assertEquals("c-1", invoice.getSchedule().get(0).getIdentifier());
		assertEquals(40, invoice.getSubtotals().get(0).getAmount(), 0);
		assertTrue(invoice.getLink().getHref().startsWith(account.getLink().getHref()));
		assertEquals("rib.pdf", contract.getDocuments().get(0).getName());

		String user = "{'email':'a@b.fr','settings':{'daily_emails':true,'daily_notifications':false,"
				+ "'newsletter_emails':true,'weekly_emails':false,'weekly_notifications':true}}";
		NotificationController notif = new NotificationController(json(user));
		assertTrue(notif.getmNotification().getSettings().getWeekly_notifications());
		assertFalse(notif.getmNotification().getSettings().getDaily_notifications());

		DocumentsController documents = new DocumentsController();
		// The cast selects the init overload that takes an Object.
		documents.init((Object) json("[" + DOC + "]"));
		// The two documents come from separate parses, so equality here compares their content,
		// not their identity.
		assertEquals(contract.getDocuments().get(0), documents.getAllDocuments().get(0));

		ErrorsController errors = new ErrorsController(json("{'supplier':[{'message':'Identifiants invalides'}]}"));
		assertEquals("Identifiants invalides", errors.getmErrors().get("supplier").get(0).getMessage());
		// A body that is not an error object gives no errors (FragmentLoginSupplier's success path).
		assertNull(new ErrorsController("<html>500</html>").getmErrors());
	}

	@Test
	public void invoicesWithSubtotalsSurviveTheMonthCacheFile() throws Exception {
		// The month caches are written with the app's mapper and read back by InvoicesController.
		File month = new File(tmp.getRoot(), "Mars 2024");
		// The invoice is written with a plain ObjectMapper, as the month caches are, and read back
		// through the controller.
		Invoice invoice = new ObjectMapper().readValue(json(INVOICE), Invoice.class);
		new ObjectMapper().writeValue(month, java.util.Arrays.asList(invoice));
		InvoicesController cache = new InvoicesController();
		cache.init(month);
		assertEquals(1, cache.size());
		assertEquals(40, cache.get(0).getSubtotals().get(0).getAmount(), 0);
		assertEquals("Facture mars", cache.get(0).getName());

		// A month file that can't be read gives no invoices (deleting an account reads every one).
		File broken = new File(tmp.getRoot(), "Avril 2024");
		// An empty file is not valid JSON, and the controller is expected to end with zero
		// invoices rather than throw.
		new java.io.FileOutputStream(broken).close();
		InvoicesController unreadable = new InvoicesController();
		unreadable.init(broken);
		assertEquals(0, unreadable.size());
	}

	@Test
	public void documentsWithoutLinksAreEqualAndAnUnknownMonthHasNoNumber() {
		// The documents have neither a link nor a file field.
		String noLinks = json("[{'name':'bail.pdf','created_at':'2024-03-02T10:00:00Z'}]");
		DocumentsController saved = new DocumentsController();
		saved.init((Object) noLinks);
		DocumentsController fromNet = new DocumentsController();
		fromNet.init((Object) noLinks);
		assertEquals(saved.get(0), saved.get(0));
		// Two documents from separate parses, both without links, still compare equal.
		assertEquals(saved.get(0), fromNet.get(0));

		DateUtils.date = null; // as on the process's first call
		// An unknown name gives -1 both before and after a known month is looked up.
		assertEquals(-1, DateUtils.getMonthInt("Brumaire"));
		// Mars gives 2, so months are counted from zero.
		assertEquals(2, DateUtils.getMonthInt("Mars"));
		assertEquals(-1, DateUtils.getMonthInt("Brumaire"));
	}
}
