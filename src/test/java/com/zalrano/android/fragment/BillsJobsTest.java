/*
 * Drives the main screen end to end against a StubServer started for each test. start signs up,
 * adds supplier accounts through ZalraNoRestClient and polls each one until its status is OK, then
 * opens the splash screen and the main activity it starts. Tests reach screens through
 * FragmentMenu's static fragments and FragmentMyBills's static list. They wait on conditions with
 * AppTestSupport.runUntil instead of fixed delays. The helpers find views by the text they show,
 * click them or their list rows, pick long-press and dialog options, and take the intents the
 * screen starts.
 */
package com.zalrano.android.fragment;

import static android.os.Looper.getMainLooper;
import static com.zalrano.android.AppTestSupport.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zalrano.android.*;
import com.zalrano.android.activit.*;
import com.zalrano.android.command.ShowBillForCommand;
import com.zalrano.stubserver.StubServer;

import group.pals.android.lib.ui.filechooser.FileChooserActivity;

/** The bills, statements and documents screens, from the main screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillsJobsTest {

	/**
	 * Each account is written supplier:login:password, and start splits it on ":", so no part may
	 * contain a colon.
	 */
	private static final String VOLTARIA = "voltaria:jean.martin@exemple.fr:volt2024", TELEFONIX = "telefonix:jean.martin@exemple.fr:tout2024",
			AQUAFLUX = "aquaflux:4410257:eau2024";
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Account identifiers in the order start added them; for example, ids.get(2) is the third
	 * account.
	 */
	private final List<String> ids = new ArrayList<String>();
	private StubServer server;
	private ActivityMainScreen main;

	@Before
	public void setUp() throws Exception {
		// A new stub server for each test, stopped in tearDown, so accounts and documents never
		// carry over.
		server = AppTestSupport.startServer(ctx);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listsAllAccountsBillsByMonthOneAccountsByYearAndAnAccountsStatusBar() throws Exception {
		start(VOLTARIA, TELEFONIX, AQUAFLUX);
		// The first five texts are a month header, then one row's supplier, date and amount, then
		// the next row's supplier.
		assertEquals(Arrays.asList("Avril 2024", "Voltaria", "05/04/2024", "62.01€", "Telefonix"), texts(bills()).subList(0, 5));
		openAccount("Voltaria", "61.5€");
		assertEquals("2024", texts(bills()).get(0));
		// This button switches to statements. The wait checks both that a statement amount shows
		// and that the bill amount is gone, so the list was replaced, not added to.
		click(R.id.button_releve);
		AppTestSupport.runUntil(() -> texts(bills()).contains("120.0€") && !texts(bills()).contains("61.5€"));
		// another account, the documents (none yet), then all accounts: their bills, with the switch on bills
		openAccount("Aquaflux", "48.44€");
		menuRow("Mes documents");
		AppTestSupport.runUntil(() -> FragmentMenu.mFragEmptyDocumentList.isVisible());
		menuRow("Mes comptes");
		listShows("62.01€");
		assertEquals("Mes comptes", FragmentMyBills.currentTitle);
		assertTrue(((RadioButton) main.findViewById(R.id.button_facture)).isChecked());

		// the site refuses the stored credentials now: the bar leads back to the account's form
		call(r -> ZalraNoRestClient.updateSupplier(r, ctx, ids.get(2), "4410257", "ancien"));
		FragmentMenu.updateMenu(false);
		AppTestSupport.runUntil(() -> ZalraNo.supplierAccount.getSupplier("Aquaflux").getStatus().equals("CredentialsIncorrect"));
		openAccount("Aquaflux", "48.44€");
		assertEquals("Vos identifiants ont changé : mettez-les à jour", text(R.id.textViewErrorMessage));
		click(R.id.buttonErrorMessage);
		AppTestSupport.runUntil(() -> FragmentMenu.mFragLogSup.isVisible());
		// The form opens in update mode and receives the account's error status.
		assertTrue(FragmentMenu.mFragLogSup.getArguments().getBoolean("forUpdate"));
		assertEquals("CredentialsIncorrect", FragmentMenu.mFragLogSup.getArguments().getString("error"));
	}

	@Test
	public void searchFiltersBySupplierDateAmountAndContractIgnoringAccentsAndCase() throws Exception {
		start(VOLTARIA, TELEFONIX);
		// Typing in the sticky text view filters the list, and search returns the texts once a new
		// adapter is set.
		assertFalse(search("TELEFONIX").contains("Voltaria"));
		assertEquals(Arrays.asList("Février 2024", "Voltaria", "05/02/2024", "64.67€"), search("64.67"));
		assertEquals("Février 2024", search("février").get(0));
		assertEquals(Arrays.asList("Avril 2024", "Telefonix", "Box internet"), search("box").subList(0, 3));
		// a month's header and its rows' dates both hold the year: the month is listed once
		assertEquals(1, Collections.frequency(search("2024"), "Avril 2024"));
		// An empty search lists everything, including all six rows of that supplier.
		assertEquals(6, Collections.frequency(search(""), "Telefonix"));
	}

	@Test
	public void openingAnUnreadBillMarksItReadOnTheServerDownloadsItAndViewsIt() throws Exception {
		start(VOLTARIA);
		// The badge is the unread count shown after the account name in the menu.
		assertEquals("5", menuBadge("Voltaria"));
		assertTrue(find(bills(), "62.01€").getTypeface().isBold());
		clickText(bills(), "62.01€");
		// The wait covers both the viewer intent and the badge dropping to 4, which shows that the
		// read mark reached the server.
		AppTestSupport.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null && "4".equals(menuBadge("Voltaria")));
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());
		File pdf = new File(view.getData().getPath());
		// The bill is stored in a documents folder and contains its text. ISO-8859-1 maps each
		// byte to one character, so the bytes are searched unchanged.
		assertTrue(pdf.getParent().endsWith("/documents") && new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("Facture avril 2024"));
		// stored now, it opens at once; without a viewer, the user is told
		shadowOf(main.getApplication()).checkActivities(true);
		clickText(bills(), "62.01€");
		assertEquals("Pas d'application capable d'ouvrir ce type de document trouvé sur le téléphone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowOptionsSaveACopyInAChosenFolderSendItByMailAndDeleteADocument() throws Exception {
		// One small PDF is uploaded twice under two names, so deleting one still leaves a
		// document.
		File pdf = file("Download/rib.pdf");
		AppTestSupport.signUp(ctx, "paul@exemple.fr", "secret1");
		call(r -> ZalraNoRestClient.sendBill(r, ctx, "rib.pdf", "application/pdf", pdf));
		call(r -> ZalraNoRestClient.sendBill(r, ctx, "bail.pdf", "application/pdf", pdf));
		start(VOLTARIA);
		menuRow("Mes documents");
		listShows("rib.pdf");

		longPress("rib.pdf", "Archiver");
		Intent save = started();
		// The save intent starts the file chooser, and pressing Enregistrer there gives the result
		// that is handed back to the main screen.
		Activity chooser = Robolectric.buildActivity(FileChooserActivity.class, save).setup().get();
		clickText(chooser.getWindow().getDecorView(), "Enregistrer");
		shadowOf(main).receiveResult(save, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		// The saved copy sits at the root of external storage with the same bytes as the upload.
		assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "rib.pdf").toPath()));

		longPress("rib.pdf", "Envoyer");
		// Envoyer starts a chooser whose EXTRA_INTENT holds the mail intent.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getAction().equals(Intent.ACTION_SEND_MULTIPLE) && mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Document  rib.pdf du"));
		// The attachment is a real file on disk.
		assertTrue(new File(((Uri) mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)).getPath()).exists());

		longPress("rib.pdf", "Supprimer");
		dialogButton("Oui");
		// the server answers before the list's fade-out has ended: the list comes back all the same
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMyBills.isVisible() && texts(bills()).contains("bail.pdf") && !texts(bills()).contains("rib.pdf"));
		listShows("bail.pdf");
		longPress("bail.pdf", "Supprimer");
		dialogButton("Oui");
		AppTestSupport.runUntil(() -> FragmentMenu.mFragEmptyDocumentList.isVisible());
		assertEquals("Votre document a été supprimé avec succès", ShadowToast.getTextOfLatestToast());
		// The server itself holds no documents after both deletes.
		assertEquals("[]", call(r -> ZalraNoRestClient.getDocuments(r, ctx)));
	}

	@Test
	public void accountSettingsUpdateCredentialsReportAResignationAndDeleteTheAccount() throws Exception {
		start(VOLTARIA, AQUAFLUX);
		openAccount("Voltaria", "61.5€");
		click(R.id.btn_info);
		clickText(main.findViewById(R.id.tableViewParams), "Mettre à jour mes identifiants");
		AppTestSupport.runUntil(() -> FragmentMenu.mFragLogSup.isVisible());
		assertTrue(FragmentMenu.mFragLogSup.getArguments().getBoolean("forUpdate"));

		openAccount("Voltaria", "61.5€");
		click(R.id.btn_info);
		clickText(main.findViewById(R.id.tableViewParams), "Signaler la résiliation");
		dialogButton("OK");
		AppTestSupport.runUntil(() -> main.findViewById(R.id.RelativeLayoutErrorMessage).isShown());
		assertEquals("Ce compte est résilié", text(R.id.textViewErrorMessage));

		click(R.id.btn_info);
		// Once the resignation has been reported, the settings no longer offer to report it.
		assertNull(find(main.findViewById(R.id.tableViewParams), "Signaler la résiliation"));
		clickText(main.findViewById(R.id.tableViewParams), "Supprimer ce compte");
		dialogButton("Oui");
		AppTestSupport.runUntil(() -> find(dialog().getWindow().getDecorView(), "Votre compte est supprimé") != null);
		dialogButton("OK");
		// The wait covers the menu row going away and the bills list showing only the remaining
		// account.
		AppTestSupport.runUntil(() -> !texts(main.findViewById(R.id.listViewMenu)).contains("Voltaria") && texts(bills()).contains("Aquaflux") && !texts(bills()).contains("Voltaria"));
		assertFalse(call(r -> ZalraNoRestClient.getUserSuppliers(r, ctx)).contains("voltaria"));
	}

	@Test
	public void anAccountWithSeveralContractsListsThemWithUnreadCountsAndOpensOnesBills() throws Exception {
		start(TELEFONIX);
		menuRow("Telefonix");
		AppTestSupport.runUntil(() -> FragmentMenu.mFragContractList.isVisible());
		View table = main.findViewById(R.id.tableViewContractList);
		List<String> rows = texts(table);
		// The last four texts of the table are each contract's name followed by its unread count.
		assertEquals(Arrays.asList("Forfait mobile 06 98 76 54 32", "4", "Box internet", "3"), rows.subList(rows.size() - 4, rows.size()));
		clickText(table, "Box internet");
		listShows("41.33€");
		assertEquals(3, Collections.frequency(texts(bills()), "Box internet"));
		assertFalse(texts(bills()).contains("Forfait mobile 06 98 76 54 32"));
		// In one contract's bills, the menu button turns into a back button.
		assertEquals("Retour", text(R.id.btn_menu));
		// one of its bills opened, back to the contracts, then the other contract: its bills show
		clickText(bills(), "41.33€");
		started();
		click(R.id.btn_menu);
		AppTestSupport.runUntil(() -> FragmentMenu.mFragContractList.isVisible());
		clickText(main.findViewById(R.id.tableViewContractList), "Forfait mobile 06 98 76 54 32");
		listShows("10.5€");
		assertFalse(texts(bills()).contains("Box internet"));
	}

	@Test
	public void addingAPhotoPickedOrTakenCropsNamesAndSendsIt() throws Exception {
		// The camera feature and an activity for image capture must exist for the add dialog to
		// offer the camera.
		shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		openEmptyDocuments("Bibliothèque de photos");
		// The picked image comes back as a file URI in the result's data.
		shadowOf(main).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(new File(Environment.getExternalStorageDirectory(), "facture eau.png")))));
		AppTestSupport.runUntil(() -> main.findViewById(R.id.imageFromGallery).isShown() && "facture eau.png".equals(text(R.id.editTextFileName)));
		click(R.id.buttonSaveFromGallery);
		listShows("facture eau.png");

		click(R.id.btn_info);
		dialogItem("Appareil photo");
		Intent take = started();
		// As a camera would, a photo is written where EXTRA_OUTPUT points, and the result comes
		// back OK with no data.
		photo(new File(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(main).receiveResult(take, Activity.RESULT_OK, null);
		// A taken photo gets a generated name that starts with "image_".
		AppTestSupport.runUntil(() -> text(R.id.editTextFileName).startsWith("image_"));
		String name = text(R.id.editTextFileName);
		click(R.id.buttonSaveFromGallery);
		listShows(name);
		String documents = call(r -> ZalraNoRestClient.getDocuments(r, ctx));
		assertTrue(documents, documents.contains("\"facture eau.png\"") && documents.contains(name));
	}

	@Test
	public void sendingAFileChosenInStorageShowsItsProgressAndARefusedTypeItsToast() throws Exception {
		file("Download/releve.pdf");
		file("Download/scan.bmp");
		openEmptyDocuments("Stockage interne");
		choose("releve.pdf");
		ProgressBar progress = (ProgressBar) main.findViewById(R.id.progress);
		click(R.id.buttonSaveFromSdCard);
		listShows("releve.pdf");
		// The progress bar ends at 100 once the upload is done.
		assertEquals(100, progress.getProgress());

		click(R.id.btn_info);
		dialogItem("Stockage interne");
		choose("scan.bmp");
		click(R.id.buttonSaveFromSdCard);
		// The server refuses the .bmp file; the toast shows and the list keeps only the earlier
		// file.
		AppTestSupport.runUntil(() -> "L'envoi a échoué : type de fichier non autorisé".equals(ShadowToast.getTextOfLatestToast()));
		listShows("releve.pdf");
		assertFalse(texts(bills()).contains("scan.bmp"));
	}

	@Test
	public void cancellingAnAddedPhotoKeepsTheCommandAnotherFlowQueued() throws Exception {
		openEmptyDocuments("Bibliothèque de photos");
		// as a new account being fetched does: its bills are shown after the next documents refresh
		FragmentMenu.mFragMenu.addCommandToDoAfterDocumentRefresh(new ShowBillForCommand("Voltaria"));
		// The picker is cancelled; the queued command must still run on the next documents
		// refresh, which updateMenu(false) triggers.
		shadowOf(main).receiveResult(started(), Activity.RESULT_CANCELED, null);
		AppTestSupport.runUntil(() -> FragmentMenu.mFragEmptyDocumentList.isVisible());
		FragmentMenu.updateMenu(false);
		AppTestSupport.runUntil(() -> FragmentMenu.mFragMyBills.isVisible() && "Voltaria".equals(FragmentMyBills.currentTitle));
	}

	/** Signs up, adds the accounts (supplier:login:password) through the client until fetched, opens the main screen. */
	private void start(String... accounts) throws Exception {
		if (FragmentMenu.mFragMyBills != null) { // the bills screen's statics outlive a test
			FragmentMenu.mFragMyBills.setContractObject(null);
			FragmentMenu.mFragMyBills.setContractFilter("");
			FragmentMyBills.clearMemoForContractList();
			FragmentMyBills.needCorrectionFromMultiContract = false;
		}
		AppTestSupport.signUp(ctx, "paul@exemple.fr", "secret1");
		for (String account : accounts) {
			String[] a = account.split(":");
			// Adds the account; the regex pulls out its identifier, which is the supplier name
			// followed by "-" and digits.
			String body = call(r -> ZalraNoRestClient.loginSupplier(r, ctx, new RequestParams("supplier", a[0], "login", a[1], "password", a[2])));
			String id = body.replaceAll(".*\"identifier\":\"(" + a[0] + "-\\d+)\".*", "$1");
			ids.add(id);
			// Polls the account until the server reports it fetched, so the main screen opens with
			// its bills.
			while (!body.contains("\"status\":\"OK\""))
				body = call(r -> ZalraNoRestClient.getSupplierDetails(r, ctx, id));
		}
		// The splash screen needs the looper to run for a second before it starts the main screen,
		// which is then built from that intent.
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		main = Robolectric.buildActivity(ActivityMainScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		// Ready once the bills fragment shows with its adapter set and the sliding menu is open.
		AppTestSupport.runUntil(() -> FragmentMenu.mFragMyBills.isVisible() && FragmentMyBills.madapterFacture != null && main.getSlidingMenu().isMenuShowing());
	}

	private void openAccount(String account, String text) throws Exception {
		menuRow(account);
		AppTestSupport.runUntil(() -> FragmentMenu.mFragMyBills.isVisible() && account.equals(FragmentMyBills.currentTitle) && texts(bills()).contains(text));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500)); // its loads end
	}

	/** "Mes documents" with none yet, then the source picked after its add button. */
	private void openEmptyDocuments(String source) throws Exception {
		start(VOLTARIA);
		menuRow("Mes documents");
		AppTestSupport.runUntil(() -> FragmentMenu.mFragEmptyDocumentList.isVisible());
		click(R.id.btn_add_doc);
		dialogItem(source);
	}

	private void menuRow(String text) throws Exception {
		main.getSlidingMenu().showMenu();
		// Menu rows are in the ListView inside the pull-to-refresh view; the wait for the menu to
		// close shows that the row was handled.
		clickText(((PullToRefreshListView) main.findViewById(R.id.listViewMenu)).getRefreshableView(), text);
		AppTestSupport.runUntil(() -> !main.getSlidingMenu().isMenuShowing());
	}

	private String menuBadge(String account) {
		List<String> texts = texts(main.findViewById(R.id.listViewMenu));
		// The badge is the text right after the account name in the menu's text list.
		return texts.get(texts.indexOf(account) + 1);
	}

	private List<String> search(String text) throws Exception {
		// The adapter before typing is kept, since each search sets a new one and the wait
		// compares by identity.
		Object before = bills().getAdapter();
		((TextView) main.findViewById(R.id.sticky)).setText(text);
		AppTestSupport.runUntil(() -> bills().getAdapter() != before);
		return texts(bills());
	}

	private void listShows(String text) throws Exception {
		AppTestSupport.runUntil(() -> FragmentMenu.mFragMyBills.isVisible() && texts(bills()).contains(text));
	}

	private ListView bills() {
		return FragmentMyBills.list;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Clicks the text: its list row, or the view that listens to it. */
	private void clickText(View root, String text) {
		// Walks up from the text until a view has a click listener or the view is a row directly
		// inside a ListView. It then clicks that view or performs the list's item click at the
		// row's position.
		View v = find(root, text), row = v;
		while (!v.hasOnClickListeners() && !(row.getParent() instanceof ListView)) row = v = (View) v.getParent();
		if (v.hasOnClickListeners()) v.performClick();
		else ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
	}

	private void longPress(String text, String option) throws Exception {
		View row = find(bills(), text);
		while (row.getParent() != bills()) row = (View) row.getParent();
		bills().getOnItemLongClickListener().onItemLongClick(bills(), row, bills().getPositionForView(row), 0);
		dialogItem(option);
	}

	private android.app.Dialog dialog() throws Exception {
		AppTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private void dialogButton(String text) throws Exception {
		clickText(dialog().getWindow().getDecorView(), text);
	}

	private void dialogItem(String text) throws Exception {
		// Options are picked from the list inside the latest dialog.
		pick((ListView) dialog().findViewById(com.prirara.R.id.list), text);
	}

	/** Picks the file, in the Download folder of the file chooser started last. */
	private void choose(String name) throws Exception {
		Intent open = started();
		Activity chooser = Robolectric.buildActivity(FileChooserActivity.class, open).setup().get();
		// The chooser's entries are the second child of the first view under its content.
		ListView entries = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// Opens the Download folder first, then picks the file inside it.
		pick(entries, "Download/");
		pick(entries, name);
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		AppTestSupport.runUntil(() -> FragmentMenu.mFragSendDocument.isVisible() && name.equals(text(R.id.editTextFileName)));
	}

	private static void pick(ListView items, String text) {
		// Compares each list item with the text and performs an item click, with no view, on every
		// match.
		for (int i = 0; i < items.getCount(); i++)
			if (text.equals(items.getItemAtPosition(i))) items.performItemClick(null, i, i);
	}

	private Intent started() throws Exception {
		// Peeks until an activity has been started, then takes it, so the next call waits for a
		// new one.
		AppTestSupport.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}

	private static File file(String path) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		// Writes a minimal PDF header and end marker, enough for an upload or a copy.
		return Files.write(f.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("ISO-8859-1")).toFile();
	}

	private static File photo(File f) throws Exception {
		// A small 60x40 PNG stands for the photo.
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** The texts shown under v, laid out on a 480x800 screen. */
	private List<String> texts(View v) {
		View root = main.getWindow().getDecorView();
		// Measures and lays out the whole window first, so list rows exist and visibility is
		// current before texts are read.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		List<String> out = new ArrayList<String>();
		// Skips views that are not visible, along with their children, and texts that are empty;
		// kept texts are trimmed.
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	private static TextView find(View v, String text) {
		// Depth-first, returns the first TextView whose trimmed text matches, visible or not, or
		// null when none does.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}
}
