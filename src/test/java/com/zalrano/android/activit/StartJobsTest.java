/*
 * Runs the app's start and connection screens end to end in Robolectric, against a stub server
 * started fresh for each test. It covers the splash launch, routing on stored credentials, email
 * login, account creation, password reset, the terms link, Facebook login and the tutorial. A
 * screen is reached by taking the intent an activity started and building its target with that
 * intent, then clicking views and pumping the main looper. Runnables the Facebook SDK would send
 * to Facebook's servers are collected instead of run, and the active session is cleared after each
 * test.
 */
package com.zalrano.android.activit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.Settings;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;
import com.zalrano.android.AppTestSupport;
import com.zalrano.android.R;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.fragment.FragmentConnexion;
import com.zalrano.android.fragment.FragmentTutorial;
import com.zalrano.stubserver.StubServer;

/** Issue 10: the app's start, from the launcher, and the jobs of its connection screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Receives every runnable the SDK hands to its executor. Tests count these to see that a
	 * request was made.
	 */
	private final List<Runnable> facebookCalls = new ArrayList<>();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer(app);
		Settings.setExecutor(facebookCalls::add); // the SDK's calls to Facebook's servers are kept, not run
	}

	@After
	public void tearDown() {
		server.stop();
		Session.setActiveSession(null); // the next test's screen starts with no Facebook session
	}

	/** Launches the splash, idles past its delay and opens the screen it starts. */
	private Activity launch() throws Exception {
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		// One second of fake clock lets the splash's delayed start fire.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return follow(splash);
	}

	/** Builds the activity that the given one started last. */
	private static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started by " + from, next);
		// The target class is loaded by name, so any activity can be followed. The started intent
		// is passed along so its extras reach onCreate.
		Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Idling runs what setup posted, such as fragment transactions, before the test looks at
		// the views.
		shadowOf(getMainLooper()).idle();
		return a;
	}

	/**
	 * Gives the short class name (such as .activit.ActivityLogin) for an explicit intent, the
	 * action for an implicit one, and null when nothing was started. Each call takes the intent
	 * off the shadow's queue, so a second call sees the next one.
	 */
	private static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
	}

	/**
	 * The click runs at once, but whatever it posts to the main looper only runs at the idle that
	 * follows.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Returns the same activity so a click can be passed straight into follow.
	 */
	private static Activity clickFrom(Activity a, int id) {
		click(a, id);
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A server account whose credentials are not stored on the phone. */
	private void register(String mail, String pass) throws Exception {
		// The credentials stored by signUp are then overwritten by their own key names. The
		// routing test shows these values count as no stored login, so launch opens the connection
		// screen while the account exists on the server.
		AppTestSupport.signUp(app, mail, pass);
		PreferenceEditor.setString(app, "cred_mail", "cred_mail");
		PreferenceEditor.setString(app, "cred_pass", "cred_pass");
	}



	@Test
	public void launchInstallsFilesAndOpensConnexion() throws Exception {
		Activity a = launch();
		// The folders are looked for under the data directory that Information reports for the
		// app.
		File data = new File(Information.getDataSdDirectory(app));
		for (String dir : new String[] { "documents", "small", "medium", "cache" })
			assertTrue(dir, new File(data, dir).isDirectory());
		// The supplier images are installed asynchronously, and this boolean preference marks the
		// end of that work, so the file checks wait on it.
		AppTestSupport.idleUntil(() -> PreferenceEditor.getBool(app, "img_fournisseur_installe", false));
		assertTrue(new File(data, "medium/telefonix.png").length() > 0 && new File(data, "small/voltaria.png").length() > 0);
		assertTrue(a instanceof ActivityConnexion);
		// A single child shows the connection fragment was added once.
		assertEquals("one connection fragment", 1, ((ViewGroup) a.findViewById(R.id.fragment_container)).getChildCount());
	}

	@Test
	public void launchRoutesOnStoredCredentials() throws Exception {
		// Each row sets two preferences. A mail with a real password leads to the main screen, and
		// a Facebook token alone also leads there. A password equal to its own key name counts as
		// absent, so that row opens the connection screen.
		String[][] prefs = { { "cred_mail", "a@b.fr", "cred_pass", "pw" }, { "cred_token_facebook", "tok", "cred_mail", "cred_mail" }, { "cred_mail", "a@b.fr", "cred_pass", "cred_pass" } };
		String[] expected = { ".activit.ActivityMainScreen", ".activit.ActivityMainScreen", ".activit.ActivityConnexion" };
		for (int i = 0; i < prefs.length; i++) {
			// Resetting the token every round keeps the second row's token out of the third.
			PreferenceEditor.setString(app, "cred_token_facebook", "cred_token_facebook");
			PreferenceEditor.setString(app, prefs[i][0], prefs[i][1]);
			PreferenceEditor.setString(app, prefs[i][2], prefs[i][3]);
			// A fresh splash for each row, because each start reads the preferences anew.
			// started() then looks only at that splash's intent.
			Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(expected[i], started(splash));
		}
	}

	@Test
	public void emailLogin() throws Exception {
		register("lea@example.fr", "secret1");
		Activity connexion = launch();
		click(connexion, R.id.buttonConnexion);
		Activity login = follow(connexion);
		assertTrue(login instanceof ActivityLogin);
		type(login, R.id.email, "lea@example.fr");
		type(login, R.id.password, "wrong");
		click(login, R.id.sign_in_button);
		TextView pass = (TextView) login.findViewById(R.id.password);
		// The refusal arrives from the server later, as an error set on the password field.
		AppTestSupport.idleUntil(() -> pass.getError() != null);
		// The refused login left the value written by register in place.
		assertEquals("cred_pass", PreferenceEditor.getString(app, "cred_pass", "x"));
		type(login, R.id.password, "secret1");
		click(login, R.id.sign_in_button);
		// A successful login starts the main screen and finishes the login screen.
		AppTestSupport.idleUntil(() -> login.isFinishing());
		assertEquals(".activit.ActivityMainScreen", started(login));
		assertEquals("secret1", PreferenceEditor.getString(app, "cred_pass", "x"));
	}

	@Test
	public void loginFormChecksAndOffline() throws Exception {
		Activity login = follow(clickFrom(launch(), R.id.buttonConnexion));
		type(login, R.id.password, "secret1");
		click(login, R.id.sign_in_button);
		// The empty mail is caught before any request is made, so no waiting is needed.
		assertEquals("Veuillez saisir votre adresse e-mail", ((TextView) login.findViewById(R.id.email)).getError().toString());
		type(login, R.id.email, "not-a-mail");
		click(login, R.id.sign_in_button);
		assertNotNull(((TextView) login.findViewById(R.id.email)).getError());
		// Neither invalid form started another screen.
		assertNull(started(login));
		AppTestSupport.offline(app);
		click(login, R.id.sign_in_button);
		assertEquals(app.getString(R.string.une_connexion_internet_est_n_cessaire), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountCreation() throws Exception {
		Activity creation = follow(clickFrom(launch(), R.id.buttonCreation));
		assertTrue(creation instanceof ActivityAccountCreation);
		type(creation, R.id.editTextEmail, "noe@example.fr");
		type(creation, R.id.editTextPassUn, "secret1");
		type(creation, R.id.editTextPassDeux, "secret1");
		click(creation, R.id.buttonCreation);
		AppTestSupport.idleUntil(() -> creation.isFinishing());
		Intent main = shadowOf(creation).getNextStartedActivity();
		assertEquals(ActivityMainScreen.class.getName(), main.getComponent().getClassName());
		// The false default makes the assertion fail when the extra is missing.
		assertTrue(main.getBooleanExtra("tuto", false));
		assertEquals(app.getString(R.string.f_licitations_votre_compte_zalrano_a_bien_t_cr_e), ShadowToast.getTextOfLatestToast());
		assertEquals("noe@example.fr", PreferenceEditor.getString(app, "cred_mail", "x"));
	}

	@Test
	public void accountCreationRefusals() throws Exception {
		// The mail is already registered on the server, so the last, fully valid form is refused
		// there rather than on the phone.
		register("lea@example.fr", "secret1");
		Activity creation = follow(clickFrom(launch(), R.id.buttonCreation));
		type(creation, R.id.editTextEmail, "lea@example.fr");
		click(creation, R.id.buttonCreation);
		// Only the mail is filled in, so the first missing field reported is the password.
		assertEquals("Veuillez saisir un mot de passe", ((TextView) creation.findViewById(R.id.editTextPassUn)).getError().toString());
		type(creation, R.id.editTextPassUn, "secret1");
		type(creation, R.id.editTextPassDeux, "secret2");
		click(creation, R.id.buttonCreation);
		assertEquals(app.getString(R.string.les_deux_mot_de_passe_doivent_tre_identiques), ((TextView) creation.findViewById(R.id.editTextPassDeux)).getError().toString());
		type(creation, R.id.editTextPassDeux, "secret1");
		click(creation, R.id.buttonCreation);
		// The refusal arrives as a toast after the server answers, and the creation screen stays
		// open.
		AppTestSupport.idleUntil(() -> app.getString(R.string.adresse_e_mail_d_j_inscrite).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(creation.isFinishing());
	}

	@Test
	public void termsLink() throws Exception {
		Activity creation = follow(clickFrom(launch(), R.id.buttonCreation));
		// The terms file is kept under documents in the app's data directory.
		File terms = new File(Information.getDataSdDirectory(app) + "/documents", "Terms_CGU.pdf");
		AppTestSupport.offline(app); // the terms' address is outside this machine: only the failed download is run here
		click(creation, R.id.linkCondition);
		assertEquals(app.getString(R.string.une_connexion_internet_est_n_cessaire), ShadowToast.getTextOfLatestToast());
		// No file may be left after the failed download, because the second click shows that an
		// existing file is opened without downloading.
		assertFalse("no empty terms file left", terms.exists());
		// A few header bytes are enough for the file to exist and be opened.
		try (FileOutputStream out = new FileOutputStream(terms)) {
			out.write("%PDF-1.4".getBytes());
		}
		click(creation, R.id.linkCondition);
		Intent view = shadowOf(creation).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer intent points at the local file's path with the PDF type.
		assertEquals(terms.getPath(), view.getData().getPath());
	}

	@Test
	public void forgottenPassword() throws Exception {
		register("lea@example.fr", "secret1");
		Activity login = follow(clickFrom(launch(), R.id.buttonConnexion));
		type(login, R.id.email, "lea@example.fr");
		// The mail typed on the login screen is carried into the reset screen's field.
		Activity reset = follow(clickFrom(login, R.id.button_reset_pass));
		assertTrue(reset instanceof ActivityResetUserPass);
		assertEquals("lea@example.fr", ((TextView) reset.findViewById(R.id.editTextResetUserPass)).getText().toString());
		click(reset, R.id.buttonReset);
		// The server's answer is shown in a dialog, and its positive button returns to the login
		// screen.
		AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(".activit.ActivityLogin", started(reset));
		// The reset screen stays usable after that, so its empty-mail and unknown-mail cases are
		// checked on the same activity.
		type(reset, R.id.editTextResetUserPass, "");
		click(reset, R.id.buttonReset);
		assertEquals("Veuillez saisir votre adresse e-mail", ((TextView) reset.findViewById(R.id.editTextResetUserPass)).getError().toString());
		type(reset, R.id.editTextResetUserPass, "nobody@example.fr");
		click(reset, R.id.buttonReset);
		// The server refuses an unknown address, and the screen reports this with a toast.
		AppTestSupport.idleUntil(() -> app.getString(R.string.reset_mdp_echoue).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void facebookLogin() throws Exception {
		Activity connexion = launch();
		// as if Facebook's login had answered: the SDK's session opens with the user's token
		Session.getActiveSession().open(AccessToken.createFromExistingAccessToken("fb-token-1", null, null, AccessTokenSource.WEB_VIEW, Arrays.asList("email")), null);
		shadowOf(getMainLooper()).idle();
		// Exactly one runnable was queued, the profile request, and it is never run.
		assertEquals("the profile request is made", 1, facebookCalls.size());
		// as if the profile had come back: the callback logs in to the backend; no account yet, so one is created
		FragmentConnexion fragment = (FragmentConnexion) ((FragmentActivity) connexion).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		ZalraNoRestClient.loginUserWithFacebook("fb-token-1", fragment, connexion);
		AppTestSupport.idleUntil(() -> connexion.isFinishing());
		assertEquals(".activit.ActivityMainScreen", started(connexion));
		// The Facebook token is stored, and the routing test shows that a stored token alone leads
		// to the main screen.
		assertEquals("fb-token-1", PreferenceEditor.getString(app, "cred_token_facebook", "x"));
	}

	@Test
	public void facebookButtonRunsTheSdkLogin() throws Exception {
		Activity connexion = launch();
		click(connexion, R.id.login_button);
		// The SDK login is started for a result, so the test answers it itself through the shadow.
		ShadowActivity.IntentForResult login = shadowOf(connexion).getNextStartedActivityForResult();
		assertEquals("com.facebook.LoginActivity", login.intent.getComponent().getClassName());
		// Facebook's pages can't be reached here: the user backs out of the SDK's login
		shadowOf(connexion).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		shadowOf(getMainLooper()).idle();
		// The cancel is reported by a toast mentioning permissions, the session stays closed and
		// the screen stays open.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("permissions"));
		assertFalse(Session.getActiveSession().isOpened());
		assertFalse(connexion.isFinishing());
	}

	@Test
	public void tutorialAndBack() throws Exception {
		Activity connexion = launch();
		FragmentActivity host = (FragmentActivity) connexion;
		// Round 0 leaves the tutorial with the back key, and round 1 leaves through the button
		// shown after the last forward click. Both must return to the connection fragment.
		for (int exit = 0; exit < 2; exit++) {
			click(connexion, R.id.label_comment_ca_marche);
			assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentTutorial);
			// Four forward clicks take the tutorial from its first page to its fifth before
			// leaving.
			for (int page = 1; page < 5; page++)
				click(connexion, R.id.imgArrowRight);
			if (exit == 0)
				connexion.onBackPressed();
			else
				click(connexion, R.id.imgLetsGo);
			shadowOf(getMainLooper()).idle();
			assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentConnexion);
			// One child shows the tutorial was replaced, not stacked over the connection fragment.
			assertEquals(1, ((ViewGroup) connexion.findViewById(R.id.fragment_container)).getChildCount());
			assertFalse(connexion.isFinishing());
		}
		// With the connection fragment shown again, back finishes the activity.
		connexion.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertTrue(connexion.isFinishing());
	}
}
