/*
 * Robolectric tests of the My account screen against a stub server. Each test starts the server,
 * clears the static notification and signs up a user. openMyAccount then goes from the splash to
 * the main screen and the menu's account header, and waits until the notification table shows. The
 * tests tap rows in the account's tables, build the activities they start by hand from the
 * captured intents, and check the server replies, stored preferences, toasts and files. The static
 * fragments on FragmentMenu are shared with the app, and assertLoggedOut holds the end state
 * common to logout and a failed Facebook relogin.
 */
package com.zalrano.android.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.zalrano.android.AppTestSupport;
import com.zalrano.android.R;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.activit.ActivityChangeUserMail;
import com.zalrano.android.activit.ActivityChangeUserPass;
import com.zalrano.android.activit.ActivityConnexion;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivitySplashScreen;
import com.prirara.preferences.PreferenceEditor;
import com.zalrano.stubserver.StubServer;

/** My account (issue 13): opened from the menu's account header, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	/**
	 * The screen controller is kept so a test can pause and later resume the main screen around a
	 * started activity.
	 */
	private ActivityController<ActivityMainScreen> screen;
	/**
	 * Set by openMyAccount, or directly in the failure test, for the tests' taps on the main
	 * screen.
	 */
	private ActivityMainScreen main;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer(app);
		FragmentMenu.notification = null; // a static: the previous test's user
	}

	@After
	public void tearDown() {
		server.stop();
		// Clears any Facebook session a test opened, so it cannot leak into the next test's login.
		Session.setActiveSession(null);
	}

	/** Splash, main screen, menu, account header: My account shows with its notification table. */
	private View openMyAccount() throws Exception {
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		// One simulated second lets the splash start the main screen, whose intent is replayed
		// below.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		screen = Robolectric.buildActivity(ActivityMainScreen.class, shadowOf(splash).getNextStartedActivity()).setup();
		main = screen.get();
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMainScreen.isVisible());
		// Toggles the sliding menu so its account header can be tapped.
		main.toggle();
		main.findViewById(R.id.RelativeLayoutAccountHeader).performClick();
		// Also waits for the notification text, which shows only after the user's info has loaded.
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMyAccount.isVisible() && main.findViewById(R.id.textViewNotifications).isShown());
		return FragmentMenu.mFragMyAccount.getView();
	}

	private static View row(View screen, int table, int i) {
		// Entry i of a table's buttonsContainer; in tableView1, entry 0 is the mail row and entry
		// 1 the password row.
		return ((ViewGroup) screen.findViewById(table).findViewById(R.id.buttonsContainer)).getChildAt(i);
	}

	private Intent nextStarted() {
		// Pops the next started intent, so each call sees it once; it returns null when nothing
		// was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void mailRowChangesTheMailOnTheServer() throws Exception {
		AppTestSupport.signUp(app, "paul@exemple.fr", "secret1");
		// The later sign-up leaves that user current, as the prefilled mail below shows; the
		// earlier address is one the server already holds.
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		row(account, R.id.tableView1, 0).performClick();
		Intent intent = nextStarted();
		assertEquals(ActivityChangeUserMail.class.getName(), intent.getComponent().getClassName());
		// The main screen is paused while the change screen is in front; resume() later lets it
		// show the new address.
		screen.pause();
		Activity change = Robolectric.buildActivity(ActivityChangeUserMail.class, intent).setup().get();
		TextView mail = (TextView) change.findViewById(R.id.editTextEmail);
		assertEquals("anne@exemple.fr", mail.getText().toString());
		mail.setText("paul@exemple.fr");
		change.findViewById(R.id.buttonCreation).performClick();
		// Reusing an address the server already holds brings back its error message in a dialog.
		AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("2131362079: Cette adresse est déjà utilisée", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		mail.setText("anne.b@exemple.fr");
		change.findViewById(R.id.buttonCreation).performClick();
		// An accepted change finishes the change screen.
		AppTestSupport.idleUntil(change::isFinishing);
		screen.resume();
		assertEquals("anne.b@exemple.fr", PreferenceEditor.getString(app, "cred_mail", ""));
		assertEquals("Email : anne.b@exemple.fr", ((TextView) row(account, R.id.tableView1, 0).findViewById(R.id.title)).getText().toString());
		assertEquals("Adresse e-mail du compte modifiée", ShadowToast.getTextOfLatestToast());
		// logging out afterwards leaves the main screen
		account.findViewById(R.id.buttonLogout).performClick();
		AppTestSupport.idleUntil(main::isFinishing);
	}

	@Test
	public void passwordRowChangesThePasswordOnTheServer() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		row(account, R.id.tableView1, 1).performClick();
		Intent intent = nextStarted();
		assertEquals(ActivityChangeUserPass.class.getName(), intent.getComponent().getClassName());
		Activity change = Robolectric.buildActivity(ActivityChangeUserPass.class, intent).setup().get();
		// The arguments are the old password, the new one and its confirmation.
		typePasswords(change, "secret1", "nouveau1", "nouveau1");
		AppTestSupport.idleUntil(change::isFinishing);
		assertEquals("nouveau1", PreferenceEditor.getString(app, "cred_pass", ""));
		assertEquals("Mot de passe modifié", ShadowToast.getTextOfLatestToast());
		// A client login with the new password returns the user JSON with its settings.
		assertTrue(AppTestSupport.call(r -> ZalraNoRestClient.loginUser("anne@exemple.fr", "nouveau1", r, app)).contains("\"settings\""));
	}

	private static void typePasswords(Activity change, String old, String pass, String confirm) {
		((TextView) change.findViewById(R.id.editTextPassAnc)).setText(old);
		((TextView) change.findViewById(R.id.editTextPassNew)).setText(pass);
		((TextView) change.findViewById(R.id.editTextPassCon)).setText(confirm);
		// Submits the three typed fields with the screen's one button.
		change.findViewById(R.id.buttonCreation).performClick();
	}

	@Test
	public void changeScreensSendNothingTheyRefuse() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		row(account, R.id.tableView1, 0).performClick();
		Activity changeMail = Robolectric.buildActivity(ActivityChangeUserMail.class, nextStarted()).setup().get();
		TextView mail = (TextView) changeMail.findViewById(R.id.editTextEmail);
		// An address without an at sign is rejected locally; an empty one gets its own message.
		mail.setText("anne.exemple.fr");
		changeMail.findViewById(R.id.buttonCreation).performClick();
		assertEquals("Adresse e-mail invalide", mail.getError().toString());
		mail.setText("");
		changeMail.findViewById(R.id.buttonCreation).performClick();
		assertEquals("Veuillez saisir votre adresse e-mail", mail.getError().toString());
		row(account, R.id.tableView1, 1).performClick();
		Activity changePass = Robolectric.buildActivity(ActivityChangeUserPass.class, nextStarted()).setup().get();
		TextView confirm = (TextView) changePass.findViewById(R.id.editTextPassCon);
		typePasswords(changePass, "secret1", "nouveau1", "nouveau2");
		assertEquals("Les deux mots de passe doivent être identiques", confirm.getError().toString());
		typePasswords(changePass, "secret1", "", "");
		assertEquals("Veuillez saisir un nouveau mot de passe", ((TextView) changePass.findViewById(R.id.editTextPassNew)).getError().toString());
		// The old password is compared with the stored one before anything is sent.
		typePasswords(changePass, "autre11", "nouveau1", "nouveau1"); // not the stored one
		assertEquals("Mot de passe incorrect", ((TextView) changePass.findViewById(R.id.editTextPassAnc)).getError().toString());
		// Fifty rounds of idling with 10 ms sleeps give any reply time to arrive; none of the
		// refused submissions may finish its screen.
		for (int i = 0; i < 50; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(10); }
		assertFalse(changeMail.isFinishing() || changePass.isFinishing());
		assertEquals("secret1", PreferenceEditor.getString(app, "cred_pass", ""));
		// Both the stored preference and the server still accept the old password.
		assertTrue(AppTestSupport.call(r -> ZalraNoRestClient.loginUser("anne@exemple.fr", "secret1", r, app)).contains("\"settings\""));
	}

	@Test
	public void notificationSwitchesAreSentAndKept() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		// In tableView2, row 0 holds the daily switches and row 1 the weekly ones, each with a
		// mail icon and a smartphone icon.
		View daily = row(account, R.id.tableView2, 0);
		daily.findViewById(R.id.imageViewMail).performClick();
		// Each tap is waited for until FragmentMenu.notification holds the new value.
		AppTestSupport.idleUntil(() -> FragmentMenu.notification.getSettings().getDaily_emails());
		daily.findViewById(R.id.imageViewSmart).performClick();
		AppTestSupport.idleUntil(() -> FragmentMenu.notification.getSettings().getDaily_notifications());
		row(account, R.id.tableView2, 1).findViewById(R.id.imageViewMail).performClick();
		AppTestSupport.idleUntil(() -> !FragmentMenu.notification.getSettings().getWeekly_emails());
		// The server's copy matches too: the untouched newsletter switch is still true.
		assertTrue(AppTestSupport.call(r -> ZalraNoRestClient.getUserInfos(r, app)).contains("\"daily_emails\":true,\"weekly_emails\":false,\"newsletter_emails\":true,\"daily_notifications\":true"));
		// reopened from the menu, My account shows the switches as they were left
		main.toggle();
		ArrayList<View> header = new ArrayList<View>();
		// Finds the "Mes comptes" section header by its text to leave My account before reopening
		// it.
		main.findViewById(R.id.listViewMenu).findViewsWithText(header, "Mes comptes", View.FIND_VIEWS_WITH_TEXT);
		header.get(0).performClick();
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMainScreen.isVisible());
		main.toggle();
		main.findViewById(R.id.RelativeLayoutAccountHeader).performClick();
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMyAccount.isVisible());
		View reopened = FragmentMenu.mFragMyAccount.getView();
		// The icons' tags hold the drawable ids, which reflect the stored switch states.
		assertEquals(R.drawable.mail_on, row(reopened, R.id.tableView2, 0).findViewById(R.id.imageViewMail).getTag());
		assertEquals(R.drawable.smartphone_on, row(reopened, R.id.tableView2, 0).findViewById(R.id.imageViewSmart).getTag());
		assertEquals(R.drawable.mail_off, row(reopened, R.id.tableView2, 1).findViewById(R.id.imageViewMail).getTag());
	}

	@Test
	public void failedUserInfoEndsItsProgress() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		server.stop(); // the server can't be reached: the user-info requests fail
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		main = Robolectric.buildActivity(ActivityMainScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		// The header is tapped here without first toggling the menu.
		main.findViewById(R.id.RelativeLayoutAccountHeader).performClick();
		AppTestSupport.idleUntil(() -> FragmentMenu.mFragMyAccount.isVisible());
		View progress = FragmentMenu.mFragMyAccount.getView().findViewById(R.id.progress);
		// The progress bar is hidden even though the request failed, and the notification table
		// stays hidden.
		AppTestSupport.idleUntil(() -> progress.getVisibility() == View.GONE);
		assertFalse(main.findViewById(R.id.textViewNotifications).isShown());
		// A fresh server is started before tearDown calls stop on it.
		server = AppTestSupport.startServer(app);
	}

	@Test
	public void secondDocumentTapWaitsForTheFirstDownload() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		// The legal documents' buttons are on the info face that this button opens.
		main.findViewById(R.id.btn_info).performClick();
		File documents = new File(app.getExternalFilesDir(null), "documents");
		account.findViewById(R.id.button_mention).performClick();
		// The second tap comes while the first download is still pending.
		account.findViewById(R.id.button_condition).performClick();
		// the fixed address is outside this machine: the legal notices' bytes are handed as their download's answer
		FragmentMenu.mFragMyAccount.onReceiveDataSuccess("request_bill_download", 200, "%PDF-1.4 mentions".getBytes());
		// Once requests are cancelled, only the first document has been written. Its length is the
		// 17 bytes handed in, and no second file was started.
		ZalraNoRestClient.cancelRequests(main, true);
		assertEquals("%PDF-1.4 mentions".length(), new File(documents, "Mentions_Legales_2012.pdf").length());
		assertFalse(new File(documents, "CGU.pdf").exists());
	}

	@Test
	public void contactWritesOrCallsWhereTheDeviceCan() throws Exception {
		// With telephony reported, the contact table gets a call row; without it, the table has a
		// single entry.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		main.findViewById(R.id.btn_info).performClick();
		row(account, R.id.tableViewContact, 0).performClick();
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@contact.example", mail.getDataString());
		row(account, R.id.tableViewContact, 1).performClick();
		assertEquals("tel:0100000000", nextStarted().getDataString());
	}

	@Test
	public void infoFaceMenuButtonAndBack() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		// The animator's child 0 is the profile face and child 1 the info face.
		ViewAnimator faces = (ViewAnimator) account.findViewById(R.id.viewflipper_myaccount);
		TextView menu = (TextView) main.findViewById(R.id.btn_menu);
		View info = main.findViewById(R.id.btn_info);
		info.performClick();
		assertEquals(1, faces.getDisplayedChild());
		// On the info face the menu button reads "Fermer" and closes that face.
		assertEquals("Fermer", menu.getText().toString());
		assertEquals(1, ((ViewGroup) account.findViewById(R.id.tableViewContact).findViewById(R.id.buttonsContainer)).getChildCount()); // no call here
		menu.performClick();
		assertEquals(0, faces.getDisplayedChild());
		assertEquals(View.VISIBLE, info.getVisibility());
		// On the profile face the same button opens the sliding menu.
		menu.performClick();
		assertTrue(main.getSm().isMenuShowing());
		main.toggle();
		info.performClick();
		// Back from the info face returns to the profile face titled "Profil" with the sliding
		// menu showing; the next back finishes the screen.
		main.onBackPressed();
		assertEquals(0, faces.getDisplayedChild());
		assertEquals("Profil", ((TextView) ((View) menu.getParent()).findViewById(R.id.title)).getText().toString());
		assertTrue(main.getSm().isMenuShowing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void legalDocumentsOpenTheStoredFileElseDownloadIt() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		main.findViewById(R.id.btn_info).performClick();
		File documents = new File(app.getExternalFilesDir(null), "documents");
		// the fixed address is outside this machine: the download is asked for offline, so no request leaves it
		AppTestSupport.offline(app);
		account.findViewById(R.id.button_mention).performClick();
		assertEquals(app.getString(R.string.une_connexion_internet_est_n_cessaire), ShadowToast.getTextOfLatestToast());
		// Offline, no progress shows, no file is written and no activity starts.
		assertFalse(account.findViewById(R.id.progress_mpdf).isShown());
		assertFalse(new File(documents, "Mentions_Legales_2012.pdf").exists());
		assertNull(nextStarted());
		File cgu = new File(documents, "CGU.pdf");
		// An empty stored file is enough for the button to open it directly as a PDF view intent
		// on its file URI.
		new FileOutputStream(cgu).close();
		account.findViewById(R.id.button_condition).performClick();
		Intent viewer = nextStarted();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(android.net.Uri.fromFile(cgu), viewer.getData());
		assertEquals("application/pdf", viewer.getType());
	}

	@Test
	public void logoutClearsTheUserAndRestartsOnTheConnectionScreen() throws Exception {
		AppTestSupport.signUp(app, "anne@exemple.fr", "secret1");
		View account = openMyAccount();
		File dir = app.getExternalFilesDir(null);
		// A stored document and the catalogue cache exist before logout; assertLoggedOut expects
		// the document gone and the catalogue kept.
		new FileOutputStream(new File(dir, "documents/facture.pdf")).close();
		assertTrue(new File(dir, "cache/allsuppliers").exists());
		account.findViewById(R.id.buttonLogout).performClick();
		AppTestSupport.idleUntil(main::isFinishing);
		assertLoggedOut();
	}

	@Test
	public void facebookUserHasNoCredentialsTableAndAFailedReloginLogsOut() throws Exception {
		// A Facebook-based user is created on the server. Its token is stored as the credential,
		// and an open Session is made active with it.
		assertTrue(AppTestSupport.call(r -> ZalraNoRestClient.createUserAccountWithFacebook("fb-jeanne", r, app)).contains("\"settings\""));
		PreferenceEditor.setString(app, "cred_token_facebook", "fb-jeanne");
		Session facebook = new Session(app);
		Session.setActiveSession(facebook);
		facebook.open(AccessToken.createFromExistingAccessToken("fb-jeanne", null, null, AccessTokenSource.WEB_VIEW, null), null);
		View account = openMyAccount();
		// A Facebook user sees neither the personal info header nor the credentials table.
		assertFalse(account.findViewById(R.id.textViewInfoPerso).isShown());
		assertFalse(account.findViewById(R.id.tableView1).isShown());
		// A relogin with a token the server refuses logs the user out, finishes the main screen
		// and closes the session.
		ZalraNoRestClient.loginUserWithFacebook("fb-expired", FragmentMenu.mFragMenu, main);
		AppTestSupport.idleUntil(main::isFinishing);
		assertLoggedOut();
		assertTrue(facebook.isClosed());
	}

	/** Credentials, Facebook session, documents and caches (but the catalogue) gone; splash, then connection screen. */
	private void assertLoggedOut() throws Exception {
		// Each read returns its default, the key's own name, which shows the credential is no
		// longer stored.
		assertEquals("cred_mail", PreferenceEditor.getString(app, "cred_mail", "cred_mail"));
		assertEquals("cred_pass", PreferenceEditor.getString(app, "cred_pass", "cred_pass"));
		assertEquals("cred_token_facebook", PreferenceEditor.getString(app, "cred_token_facebook", "cred_token_facebook"));
		assertFalse(Session.getActiveSession().isOpened());
		File dir = app.getExternalFilesDir(null);
		// list() returns null for a missing folder, so this also requires the documents folder to
		// still exist, but empty.
		assertEquals(0, new File(dir, "documents").list().length);
		// Of the cache, only the supplier catalogue file remains.
		assertArrayEquals(new String[] { "allsuppliers" }, new File(dir, "cache").list());
		Intent splash = nextStarted();
		assertEquals(ActivitySplashScreen.class.getName(), splash.getComponent().getClassName());
		Activity restarted = Robolectric.buildActivity(ActivitySplashScreen.class, splash).setup().get();
		// Without credentials, the restarted splash goes on to the connection screen after one
		// simulated second.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ActivityConnexion.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
	}

	/** The outcome of one request through the client. */
}
