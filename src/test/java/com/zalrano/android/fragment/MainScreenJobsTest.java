/*
 * Robolectric tests that drive the main screen against a stub server. Each test starts the server
 * and signs up one user. It may seed supplier accounts through the REST client, starts the app
 * from the splash, and waits for the first requests to settle before acting through menu rows, the
 * supplier catalogue and the login form. The helpers read the menu adapter into "header|row badge"
 * strings, tap rows by their text, and pick form inputs by hint. Every wait polls through
 * AppTestSupport.runUntil. Static state on ZalraNo and FragmentMenu lives across a test, so tests
 * that change the catalogue or the network do it after the screen has loaded.
 */
package com.zalrano.android.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.*;
import android.content.*;
import android.net.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.actionbarsherlock.view.MenuItem;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zalrano.android.*;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivitySplashScreen;
import com.zalrano.android.model.Form;
import com.zalrano.android.model.Website;
import com.zalrano.stubserver.StubServer;

import fr.gallalix.aninternetlistener.NetworkStateReceiver;

/** Issue 11: the main screen, its side menu, adding a supplier account, its login form and the retrieval progress. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	/**
	 * One application context serves the activities, the server setup, the sign-up and the direct
	 * REST calls.
	 */
	private final Application ctx = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server is started before the sign-up call, which is made with the same context.
		server = AppTestSupport.startServer(ctx);
		AppTestSupport.signUp(ctx, "jean@exemple.fr", "secret1");
	}

	@After
	public void tearDown() {
		// Stopping here lets the next test's setUp start a fresh server.
		server.stop();
	}

	@Test
	public void startPutsTheMenuBehindAndRoutesHomeAndBack() throws Exception {
		// The main screen is built from the intent the splash starts, so its extras match what the
		// app itself sends.
		ActivityController<ActivityMainScreen> c = fromSplash();
		ActivityMainScreen a = c.get();
		// Right after start the action bar is hidden; it only shows once the splash overlay is
		// gone (checked below).
		assertFalse(ActivityMainScreen.getAb().isShowing());
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof FragmentMenu);
		// The network receiver is registered while the screen runs; the check after pause()
		// expects it to be removed.
		assertTrue(receiverRegistered());
		settle(a);
		assertTrue(main(a) instanceof FragmentMainScreen); // no account yet
		// Idles the main looper through eight simulated seconds, long enough for the splash
		// overlay to be hidden and the action bar shown.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertEquals(View.GONE, a.findViewById(R.id.layout_splash).getVisibility());
		assertTrue(ActivityMainScreen.getAb().isShowing());
		// The proxy answers only getItemId, with android.R.id.home. Every other method returns
		// null, and a call to a primitive-returning method would throw, so onOptionsItemSelected
		// may read nothing but the id.
		MenuItem home = (MenuItem) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { MenuItem.class },
				(p, m, args) -> m.getName().equals("getItemId") ? android.R.id.home : null);
		// Home toggles the sliding menu: the first press opens it and the second closes it.
		a.onOptionsItemSelected(home);
		assertTrue(a.getSlidingMenu().isMenuShowing());
		a.onOptionsItemSelected(home);
		assertFalse(a.getSlidingMenu().isMenuShowing());
		a.onBackPressed(); // through FragmentMainScreen: opens the menu, then leaves
		assertTrue(a.getSlidingMenu().isMenuShowing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		// pause() rather than finish, to observe that the network receiver is unregistered once
		// the screen leaves the foreground.
		c.pause();
		assertFalse(receiverRegistered());
		Intent tuto = new Intent(ctx, ActivityMainScreen.class).putExtra("tuto", true); // after the account creation
		// This screen is built without the splash, and settle waits for its requests before the
		// tutorial fragment is checked.
		assertTrue(main(settle(Robolectric.buildActivity(ActivityMainScreen.class, tuto).setup().get())) instanceof FragmentTutorial);
	}

	@Test
	public void menuListsTheAccountsReloadsOnPullAndOpensTheirScreens() throws Exception {
		// The two accounts get different poll counts, so the server moves them to different
		// states. The row string below shows it: the account polled once sits under "Ajout en
		// cours", and the one polled twice sits under "Mes comptes" with badge 5.
		addAccount("voltaria", "jean.martin@exemple.fr", "volt2024", 2);
		addAccount("mobilia", "jmartin", "faux", 1);
		ActivityMainScreen a = startMain();
		// The first entry has no list_item_title and reads as "Mon compte". Each later entry is
		// "section|title badge", where the section prefix appears only on the first row of a
		// section.
		assertEquals("[Mon compte, Ajout en cours|Mobilia, Mes comptes|Voltaria 5, + Ajouter un compte, Mes documents|+ Ajouter un document]", rows(a));
		assertTrue(FragmentMenu.notification != null && main(a) instanceof FragmentMyBills);
		// This account is created on the server after the menu has loaded, so it can only appear
		// after a reload.
		addAccount("assurmax", "jmartin", "assur2024", 2);
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.listViewMenu);
		// Synthetic drag on the pull-to-refresh list: down at y 0, move to 20, then to 900, and up
		// at 900, all at x 10 with times 0. It is a long downward pull from the top, which starts
		// the menu reload.
		for (int[] ev : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 20 }, { MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } })
			ptr.onTouchEvent(MotionEvent.obtain(0, 0, ev[0], 10, ev[1], 0));
		// The new account shows in the same section as the earlier one only after the reload's
		// reply has been applied.
		AppTestSupport.runUntil(() -> rows(a).contains("Mes comptes|Assurmax 6, Voltaria 5"));
		click(a, "Mon compte");
		assertTrue(main(a) instanceof FragmentMyAccount);
		click(a, "+ Ajouter un compte");
		assertTrue(main(a) instanceof FragmentAddSupplier);
		click(a, "Mes comptes");
		assertTrue(main(a) instanceof FragmentMyBills);
		click(a, "Assurmax"); // two contracts
		assertTrue(main(a) instanceof FragmentContractList);
		// An account with a single contract opens its bills directly rather than the contract
		// list.
		click(a, "Voltaria");
		assertTrue(main(a) instanceof FragmentMyBills);
	}

	@Test
	public void menuOpensFromItsCacheWithoutNetwork() throws Exception {
		addAccount("aquaflux", "4410257", "eau2024", 2);
		// One full start writes the menu's cache files; finishing the activity leaves them on disk
		// for the offline start.
		startMain().finish();
		assertTrue(new File(ZalraNo.cacheDir, "Mes comptes").exists() && new File(ZalraNo.cacheDir, "Ajout en cours").exists());
		AppTestSupport.offline(ctx);
		// Offline, the menu can only fill from the files checked above; the two simulated seconds
		// let it read them.
		ActivityMainScreen a = fromSplash().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(rows(a).contains("Mes comptes|Aquaflux 3"));
		assertTrue(main(a) instanceof FragmentMyBills);
	}

	@Test
	public void menuOpensAndFillsItsCacheWhenTheCacheFolderIsMissing() throws Exception {
		// the main screen put back without the splash (which makes the folders), on wiped storage
		addAccount("aquaflux", "4410257", "eau2024", 2);
		// Precondition: the cache folder is absent, so the menu has to create it itself.
		assertFalse(new File(ctx.getExternalFilesDir(null), "cache").exists());
		ActivityMainScreen a = settle(Robolectric.buildActivity(ActivityMainScreen.class).setup().get());
		assertTrue(rows(a).contains("Mes comptes|Aquaflux 3"));
		assertTrue(new File(ZalraNo.cacheDir, "Mes comptes").exists());
	}

	@Test
	public void addSupplierShowsTheCatalogueAndOpensTheLoginForm() throws Exception {
		ActivityMainScreen a = startMain();
		a.findViewById(R.id.btn_add_supplier).performClick();
		// The transport strip is the last one waited on; once it has children, the catalogue has
		// been laid out.
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentAddSupplier && ((ViewGroup) a.findViewById(R.id.listviewTransport)).getChildCount() > 0);
		// The order of ids matches the digit string below: media 2, water 2, then health,
		// insurance, services and transport with 1 each.
		int[] strips = { R.id.listviewMedia, R.id.listviewEau, R.id.listviewSante, R.id.listviewAssu, R.id.listviewService, R.id.listviewTransport };
		String counts = "";
		for (int id : strips)
			counts += ((ViewGroup) a.findViewById(id)).getChildCount();
		assertEquals("221111", counts);
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.listviewMedia)).getChildAt(1)).getChildAt(0).performClick();
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentLoginSupplier);
		// The form's action bar title shows the supplier behind the tapped tile.
		assertEquals("Mobilia", ((TextView) ActivityMainScreen.getAb().getCustomView().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void loginFormAddsTheAccountAndShowsErrorBodies() throws Exception {
		ActivityMainScreen a = startMain();
		form(a, "Mobilia");
		// Only the inputs on the page whose first hint is "Identifiant" are returned; the
		// assertion shows the form's checkbox adds none.
		List<EditText> f = fields(a, "Identifiant");
		assertEquals(2, f.size()); // the checkbox has no input
		// A one-character login fails the local minimum of three characters, so the error is set
		// at once and no request is needed.
		f.get(0).setText("x");
		f.get(1).setText("mobilia1");
		a.findViewById(R.id.sign_in_button).performClick();
		assertEquals("Au moins 3 caractères", String.valueOf(f.get(0).getError()));
		f.get(0).setText("jmartin");
		a.findViewById(R.id.sign_in_button).performClick();
		// A successful sign-in returns to the catalogue, and the new account appears in the menu.
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentAddSupplier && rows(a).contains("Mobilia"));
		assertTrue(dialog().startsWith("Félicitations|"));
		assertEquals("jmartin", ZalraNo.supplierAccount.getSupplier("Mobilia").getEmail());
		// Adding the same account a second time is refused by the server, and its message is shown
		// in an error dialog.
		form(a, "Mobilia");
		fields(a, "Identifiant").get(0).setText("jmartin");
		fields(a, "Identifiant").get(1).setText("mobilia1");
		a.findViewById(R.id.sign_in_button).performClick();
		AppTestSupport.runUntil(() -> dialog().startsWith("Erreur|"));
		assertEquals("Erreur|2131362079: Ce compte a déjà été ajouté", dialog());
		// On the login form this action bar button closes the form and goes back to the catalogue.
		ActivityMainScreen.getAb().getCustomView().findViewById(R.id.btn_menu).performClick(); // "Fermer"
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentAddSupplier);
	}

	@Test
	public void multiOfferFormHelpFaceAndSiteLinks() throws Exception {
		ActivityMainScreen a = startMain();
		form(a, "Telefonix");
		// The segment control only shows for a supplier with more than one offer.
		assertEquals(View.VISIBLE, a.findViewById(R.id.segment_text).getVisibility());
		a.findViewById(R.id.button_two).performClick(); // the box offer
		// One idle pass lets the second offer's page lay out, so the tops and bottoms compared
		// below are real positions.
		shadowOf(getMainLooper()).idle();
		List<EditText> f = fields(a, "Identifiant box");
		assertTrue(f.get(1).getTop() > f.get(0).getBottom()); // one below the other
		f.get(0).setText("box-42017");
		f.get(1).setText("adsl2024");
		// The info button flips the form's ViewAnimator to its help face, child 1.
		ActivityMainScreen.getAb().getCustomView().findViewById(R.id.btn_info).performClick();
		assertEquals(1, ((ViewAnimator) a.findViewById(R.id.login_form)).getDisplayedChild());
		assertEquals(a.getResources().getColor(R.color.black), ((TextView) a.findViewById(963)).getShadowColor());
		// Back on the help face returns to the form face instead of leaving the screen.
		a.onBackPressed();
		assertEquals(0, ((ViewAnimator) a.findViewById(R.id.login_form)).getDisplayedChild());
		a.findViewById(R.id.button_reset_pass).performClick();
		// The reset-password link opens a view intent on server_url followed by
		// sites/<supplier>/identifiants.
		assertEquals(ctx.getString(R.string.server_url) + "sites/telefonix/identifiants",
				String.valueOf(shadowOf(a).getNextStartedActivity().getData()));
		// The values typed before the help face was opened are still sent, so the account is added
		// with the box login.
		a.findViewById(R.id.sign_in_button).performClick();
		AppTestSupport.runUntil(() -> rows(a).contains("Telefonix"));
		assertEquals("box-42017", ZalraNo.supplierAccount.getSupplier("Telefonix").getEmail());
		// After the supplier's Website is replaced by a freshly built one, the form hides both
		// link buttons.
		ZalraNo.availableSuppliersController.getAvailableSupplier("Mobilia").setWebsites(new Website());
		form(a, "Mobilia");
		assertEquals(View.GONE, a.findViewById(R.id.button_reset_pass).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.button_site_client).getVisibility());
	}

	@Test
	public void errorFormUpdatesOrDeletesTheAccount() throws Exception {
		// The wrong password and one poll leave both accounts refused, so opening either one shows
		// the login form with its error banner.
		addAccount("mobilia", "jmartin", "faux", 1);
		addAccount("voltaria", "jmartin", "faux", 1);
		ActivityMainScreen a = startMain();
		click(a, "Mobilia");
		assertEquals(View.VISIBLE, a.findViewById(R.id.RelativeLayoutErrorMessage).getVisibility());
		fields(a, "Identifiant").get(0).setText("jmartin");
		fields(a, "Identifiant").get(1).setText("mobilia1");
		// Correct credentials update the existing account, which then moves to "Mes comptes" with
		// badge 4.
		a.findViewById(R.id.sign_in_button).performClick();
		AppTestSupport.runUntil(() -> rows(a).contains("Mes comptes|Mobilia 4"));
		click(a, "Voltaria");
		// The error banner's button asks the server to delete the account; the positive dialog
		// button confirms, and the menu then drops the row.
		a.findViewById(R.id.buttonErrorMessage).performClick();
		AppTestSupport.runUntil(() -> dialog().endsWith(ctx.getString(R.string.votre_compte_est_supprime)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.runUntil(() -> !rows(a).contains("Voltaria"));
	}

	@Test
	public void retrievalOpensTheBillsWhenReadyOrTheFormOrAddBeing() throws Exception {
		// With zero polls the accounts have only just been added, so tapping one opens the
		// retrieval progress.
		addAccount("mobilia", "jmartin", "mobilia1", 0);
		addAccount("voltaria", "jmartin", "faux", 0);
		addAccount("santeplus", "0000000", "panne2024", 0); // its site does not answer
		ActivityMainScreen a = startMain();
		click(a, "Mobilia");
		assertTrue(main(a) instanceof FragmentRetrieve);
		// The second check mark appears once the identity step has passed.
		AppTestSupport.runUntil(() -> a.findViewById(R.id.imageViewCoche2).getVisibility() == View.VISIBLE); // identity checked
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentMyBills && rows(a).contains("Mes comptes|Mobilia 4"));
		click(a, "Voltaria");
		// The refused account's retrieval ends on its login form, once that fragment is resumed.
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentLoginSupplier && main(a).isResumed());
		assertEquals(View.VISIBLE, a.findViewById(R.id.RelativeLayoutErrorMessage).getVisibility()); // "Identifiants incorrects"
		click(a, "Santeplus");
		// When the supplier's site does not answer, the retrieval ends on FragmentAddBeing.
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentAddBeing);
	}

	/** Issue 26: each typed value goes out under its own field's name, on a first and on a repeated sign-in. */
	@Test
	public void loginFormSendsTheValuesTypedUnderTheirNames() throws Exception {
		addAccount("voltaria", "jmartin", "faux", 1);
		ActivityMainScreen a = startMain();
		List<Form> mobilia = ZalraNo.availableSuppliersController.getAvailableSupplier("Mobilia").getForm();
		// The third form entry is moved to the front, so the checkbox now comes before the inputs.
		// The saved login must still be the value typed into the first input.
		mobilia.add(0, mobilia.remove(2)); // the checkbox before the inputs
		form(a, "Mobilia");
		fields(a, "Identifiant").get(0).setText("jmartin");
		fields(a, "Identifiant").get(1).setText("mobilia1");
		a.findViewById(R.id.sign_in_button).performClick();
		AppTestSupport.runUntil(() -> rows(a).contains("Mobilia"));
		assertEquals("jmartin", ZalraNo.supplierAccount.getSupplier("Mobilia").getEmail());
		click(a, "Voltaria"); // the form of the refused account
		// The form of the refused account starts with a mail input, so its page is found by that
		// hint.
		List<EditText> f = fields(a, "Adresse e-mail");
		f.get(0).setText("jean@exemple.fr");
		f.get(1).setText("volt2024");
		// Offline, the sign-in is refused locally. The same EditText instances are then reused
		// once the network is back.
		AppTestSupport.offline(ctx);
		a.findViewById(R.id.sign_in_button).performClick(); // "une connexion internet est nécessaire"
		// A connected Wi-Fi NetworkInfo: subtype 0, available. It is set as both the Wi-Fi entry
		// and the active network.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		f.get(0).setText("jean.martin@exemple.fr");
		a.findViewById(R.id.sign_in_button).performClick();
		// Only the corrected mail is accepted, and the account moves to "Mes comptes" with badge
		// 5.
		AppTestSupport.runUntil(() -> rows(a).contains("Mes comptes|Voltaria 5"));
	}

	/** Issue 26: a sign-in that gets no answer is no success; an account whose supplier left the catalogue opens its form. */
	@Test
	public void loginFormWithoutServerAndOutOfTheCatalogue() throws Exception {
		addAccount("voltaria", "jmartin", "faux", 1);
		ActivityMainScreen a = startMain();
		form(a, "Mobilia");
		fields(a, "Identifiant").get(0).setText("jmartin");
		fields(a, "Identifiant").get(1).setText("mobilia1");
		// The server stops after the form has opened, so the sign-in request itself fails and the
		// generic error is shown.
		server.stop();
		a.findViewById(R.id.sign_in_button).performClick();
		AppTestSupport.runUntil(() -> dialog().startsWith("Erreur|"));
		assertEquals("Erreur|" + ctx.getString(R.string.une_erreur_est_survenue), dialog());
		assertTrue(main(a) instanceof FragmentLoginSupplier);
		// With its supplier removed from the loaded catalogue, the refused account still opens the
		// error form.
		ZalraNo.availableSuppliersController.getmAvailableSuppliers().removeIf(s -> s.getName().equals("Voltaria"));
		click(a, "Voltaria");
		AppTestSupport.runUntil(() -> a.findViewById(R.id.RelativeLayoutErrorMessage).getVisibility() == View.VISIBLE);
	}

	// --- helpers

	/** Lets the requests in flight answer, until the catalogue is in and the menu's update bar is gone. */
	static ActivityMainScreen settle(ActivityMainScreen a) throws Exception {
		// A one-element array lets the lambda keep a count. The first thirty checks always fail,
		// so the loop runs at least 31 times even when everything is already loaded, giving
		// requests started late a chance to run.
		int[] n = { 0 };
		AppTestSupport.runUntil(() -> ++n[0] > 30 && ZalraNo.availableSuppliersController.getmAvailableSuppliers() != null
				&& a.findViewById(R.id.barMenuProgress) == null);
		return a;
	}

	/** Starts the app from the splash and follows it to the main screen. */
	static ActivityController<ActivityMainScreen> fromSplash() {
		// One simulated second lets the splash start its next activity.
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// getNextStartedActivity pops that intent, so it is used only once here.
		return Robolectric.buildActivity(ActivityMainScreen.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	static ActivityMainScreen startMain() throws Exception {
		return settle(fromSplash().get());
	}

	boolean receiverRegistered() {
		// Only the receivers of the NetworkStateReceiver type count.
		return shadowOf(ctx).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof NetworkStateReceiver);
	}

	static Fragment main(ActivityMainScreen a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.main_frame);
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// With no dialog this returns "", so startsWith and endsWith checks made while waiting
		// simply stay false.
		return d == null ? "" : shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
	}

	static ListView menu(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.listViewMenu)).getRefreshableView();
	}

	/** The menu's rows after the pull header: the account header, then the sectioned rows. */
	static List<View> menuRows(Activity a) {
		List<View> l = new ArrayList<>();
		// Position 0 is the pull header and is skipped. The adapter is read again on every pass,
		// and a null adapter gives an empty list. getView gets no convertView, so each row is a
		// newly inflated view.
		for (int p = 1; menu(a).getAdapter() != null && p < menu(a).getAdapter().getCount(); p++)
			l.add(menu(a).getAdapter().getView(p, null, menu(a)));
		return l;
	}

	static String text(View v, int id) {
		TextView t = v.findViewById(id);
		// A missing or hidden text reads as "", which is how optional section headers and badges
		// drop out of rows().
		return t == null || t.getVisibility() != View.VISIBLE ? "" : t.getText().toString();
	}

	/** The menu as the user reads it: "header|row badge". */
	static String rows(Activity a) {
		List<String> l = new ArrayList<>();
		for (View v : menuRows(a)) {
			String h = text(v, R.id.list_header_title), b = text(v, R.id.list_section_title2);
			// Example: a row with header "Mes comptes", title "A" and a visible badge "5" gives
			// "Mes comptes|A 5". A row without a title view is the account header.
			l.add(v.findViewById(R.id.list_item_title) == null ? "Mon compte" : (h.isEmpty() ? "" : h + "|") + text(v, R.id.list_item_title) + (b.isEmpty() ? "" : " " + b));
		}
		return l.toString();
	}

	/** Taps the menu's account header, a section header or a row, by its text. */
	static void click(ActivityMainScreen a, String text) throws Exception {
		// The current fragment is kept so the wait below can tell when the main frame has
		// switched.
		Fragment old = main(a);
		List<View> rows = menuRows(a);
		for (int p = 0; p < rows.size(); p++) {
			View v = rows.get(p);
			// Index 0 is the account header and is clicked as a whole. A matching section title is
			// clicked on its own view. Any other match goes through performItemClick at p + 1,
			// because menuRows dropped the pull header. The && chains click only when the text
			// matches.
			if (p == 0 ? text.equals("Mon compte") && v.performClick() : text.equals(text(v, R.id.list_header_title)) ? v.findViewById(R.id.list_header_title).performClick()
					: text.equals(text(v, R.id.list_item_title)) && menu(a).performItemClick(v, p + 1, p + 1)) {
				// The wait needs a different fragment that is resumed, so a tap that leaves the
				// same fragment in place never satisfies it.
				AppTestSupport.runUntil(() -> main(a) != old && main(a).isResumed());
				return;
			}
		}
		throw new AssertionError("no menu row " + text);
	}

	/** Opens a supplier's login form the way the catalogue does. */
	static void form(ActivityMainScreen a, String supplier) throws Exception {
		// These are the arguments the catalogue passes when a supplier tile is tapped.
		a.showMenu(supplier, false, "", false, true);
		AppTestSupport.runUntil(() -> main(a) instanceof FragmentLoginSupplier && main(a).isResumed());
	}

	/** The inputs of the form page whose first input shows this hint. */
	static List<EditText> fields(Activity a, String hint) {
		List<EditText> l = new ArrayList<>();
		// Gathers every EditText on every page of the form, in layout order.
		collect(a.findViewById(R.id.login_form), l);
		// get() throws when no input has this hint. The page is the parent of the first match.
		View page = (View) l.stream().filter(e -> hint.equals(String.valueOf(e.getHint()))).findFirst().get().getParent();
		// Keeps only the inputs that sit directly on that page, so inputs from other offers or
		// faces are dropped.
		l.removeIf(e -> e.getParent() != page);
		return l;
	}

	static void collect(View v, List<EditText> l) {
		// Depth-first walk: a view is added before its children, which keeps document order.
		if (v instanceof EditText) l.add((EditText) v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			collect(((ViewGroup) v).getChildAt(i), l);
	}

	/** Adds a supplier account through the client, then reads its details polls times (each moves it on). */
	void addAccount(String supplier, String login, String pass, int polls) throws Exception {
		// RequestParams takes alternating keys and values.
		RequestParams p = new RequestParams("supplier", supplier, "login", login, "password", pass);
		// The identifier is read from the login reply's JSON; path() on a missing field gives an
		// empty text.
		String id = new ObjectMapper().readTree(AppTestSupport.call(r -> ZalraNoRestClient.loginSupplier(r, ctx, p))).path("identifier").asText();
		// With polls at 0 the account stays just added, which the retrieval test relies on.
		for (int i = 0; i < polls; i++)
			AppTestSupport.call(r -> ZalraNoRestClient.getSupplierDetails(r, ctx, id));
	}

}
