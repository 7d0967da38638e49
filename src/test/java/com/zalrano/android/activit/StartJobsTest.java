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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
import com.zalrano.android.intface.IRequest;
import com.zalrano.stubserver.StubServer;

/** Issue 10: the app's start, from the launcher, and the jobs of its connection screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Launches the splash, idles past its delay and opens the screen it starts. */
	private Activity launch() throws Exception {
		Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		return follow(splash);
	}

	/** Builds the activity that the given one started last. */
	private static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started by " + from, next);
		Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(getMainLooper()).idle();
		return a;
	}

	private static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A server account whose credentials are not stored on the phone. */
	private void register(String mail, String pass) throws Exception {
		AppTestSupport.signUp(app, mail, pass);
		PreferenceEditor.setString(app, "cred_mail", "cred_mail");
		PreferenceEditor.setString(app, "cred_pass", "cred_pass");
	}

	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(Information.isConnected(app));
	}

	static void png(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/start-" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void launchInstallsFilesAndOpensConnexion() throws Exception {
		Activity a = launch();
		File data = new File(Information.getDataSdDirectory(app));
		for (String dir : new String[] { "documents", "small", "medium", "cache" })
			assertTrue(dir, new File(data, dir).isDirectory());
		AppTestSupport.idleUntil(() -> PreferenceEditor.getBool(app, "img_fournisseur_installe", false));
		assertTrue(new File(data, "medium/telefonix.png").length() > 0 && new File(data, "small/voltaria.png").length() > 0);
		assertTrue(a instanceof ActivityConnexion);
		assertEquals("one connection fragment", 1, ((ViewGroup) a.findViewById(R.id.fragment_container)).getChildCount());
		png(a, "connexion");
	}

	@Test
	public void launchRoutesOnStoredCredentials() throws Exception {
		String[][] prefs = { { "cred_mail", "a@b.fr", "cred_pass", "pw" }, { "cred_token_facebook", "tok", "cred_mail", "cred_mail" }, { "cred_mail", "a@b.fr", "cred_pass", "cred_pass" } };
		String[] expected = { ".activit.ActivityMainScreen", ".activit.ActivityMainScreen", ".activit.ActivityConnexion" };
		for (int i = 0; i < prefs.length; i++) {
			PreferenceEditor.setString(app, "cred_token_facebook", "cred_token_facebook");
			PreferenceEditor.setString(app, prefs[i][0], prefs[i][1]);
			PreferenceEditor.setString(app, prefs[i][2], prefs[i][3]);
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
		AppTestSupport.idleUntil(() -> pass.getError() != null);
		assertEquals("cred_pass", PreferenceEditor.getString(app, "cred_pass", "x"));
		png(login, "login-error");
		type(login, R.id.password, "secret1");
		click(login, R.id.sign_in_button);
		AppTestSupport.idleUntil(() -> login.isFinishing());
		assertEquals(".activit.ActivityMainScreen", started(login));
		assertEquals("secret1", PreferenceEditor.getString(app, "cred_pass", "x"));
	}

	@Test
	public void loginFormChecksAndOffline() throws Exception {
		Activity login = follow(clickFrom(launch(), R.id.buttonConnexion));
		type(login, R.id.email, "not-a-mail");
		click(login, R.id.sign_in_button);
		assertNotNull(((TextView) login.findViewById(R.id.email)).getError());
		assertNull(started(login));
		offline();
		click(login, R.id.sign_in_button);
		assertEquals(app.getString(R.string.une_connexion_internet_est_n_cessaire), ShadowToast.getTextOfLatestToast());
	}

	private static Activity clickFrom(Activity a, int id) {
		click(a, id);
		return a;
	}

	@Test
	public void accountCreation() throws Exception {
		Activity creation = follow(clickFrom(launch(), R.id.buttonCreation));
		assertTrue(creation instanceof ActivityAccountCreation);
		type(creation, R.id.editTextEmail, "noe@example.fr");
		type(creation, R.id.editTextPassUn, "secret1");
		type(creation, R.id.editTextPassDeux, "secret1");
		png(creation, "creation");
		click(creation, R.id.buttonCreation);
		AppTestSupport.idleUntil(() -> creation.isFinishing());
		Intent main = shadowOf(creation).getNextStartedActivity();
		assertEquals(ActivityMainScreen.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("tuto", false));
		assertEquals(app.getString(R.string.f_licitations_votre_compte_zalrano_a_bien_t_cr_e), ShadowToast.getTextOfLatestToast());
		assertEquals("noe@example.fr", PreferenceEditor.getString(app, "cred_mail", "x"));
	}

	@Test
	public void accountCreationRefusals() throws Exception {
		register("lea@example.fr", "secret1");
		Activity creation = follow(clickFrom(launch(), R.id.buttonCreation));
		type(creation, R.id.editTextEmail, "lea@example.fr");
		type(creation, R.id.editTextPassUn, "secret1");
		type(creation, R.id.editTextPassDeux, "secret2");
		click(creation, R.id.buttonCreation);
		assertEquals(app.getString(R.string.les_deux_mot_de_passe_doivent_tre_identiques), ((TextView) creation.findViewById(R.id.editTextPassDeux)).getError().toString());
		type(creation, R.id.editTextPassDeux, "secret1");
		click(creation, R.id.buttonCreation);
		AppTestSupport.idleUntil(() -> app.getString(R.string.adresse_e_mail_d_j_inscrite).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(creation.isFinishing());
	}

	@Test
	public void termsLink() throws Exception {
		Activity creation = follow(clickFrom(launch(), R.id.buttonCreation));
		File terms = new File(Information.getDataSdDirectory(app) + "/documents", "Terms_CGU.pdf");
		offline(); // the terms' address is outside this machine: only the failed download is run here
		click(creation, R.id.linkCondition);
		assertEquals(app.getString(R.string.une_connexion_internet_est_n_cessaire), ShadowToast.getTextOfLatestToast());
		assertFalse("no empty terms file left", terms.exists());
		try (FileOutputStream out = new FileOutputStream(terms)) {
			out.write("%PDF-1.4".getBytes());
		}
		click(creation, R.id.linkCondition);
		Intent view = shadowOf(creation).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(terms.getPath(), view.getData().getPath());
	}

	@Test
	public void forgottenPassword() throws Exception {
		register("lea@example.fr", "secret1");
		Activity login = follow(clickFrom(launch(), R.id.buttonConnexion));
		type(login, R.id.email, "lea@example.fr");
		Activity reset = follow(clickFrom(login, R.id.button_reset_pass));
		assertTrue(reset instanceof ActivityResetUserPass);
		assertEquals("lea@example.fr", ((TextView) reset.findViewById(R.id.editTextResetUserPass)).getText().toString());
		png(reset, "reset");
		click(reset, R.id.buttonReset);
		AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(".activit.ActivityLogin", started(reset));
		type(reset, R.id.editTextResetUserPass, "nobody@example.fr");
		click(reset, R.id.buttonReset);
		AppTestSupport.idleUntil(() -> app.getString(R.string.reset_mdp_echoue).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void facebookLogin() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
		List<Runnable> facebookCalls = new ArrayList<>();
		Settings.setExecutor(facebookCalls::add); // nothing goes to Facebook's servers
		Activity connexion = launch();
		click(connexion, R.id.login_button);
		assertEquals("com.facebook.LoginActivity", shadowOf(connexion).getNextStartedActivity().getComponent().getClassName());
		// as if Facebook's login had answered: an open session with its token
		Session session = new Session(app);
		session.open(AccessToken.createFromExistingAccessToken("fb-token-1", null, null, AccessTokenSource.WEB_VIEW, Arrays.asList("email")), null);
		Session.setActiveSession(session);
		connexion = launch();
		com.prirara.debug.Logger.set_running(true); //DEBUG
		assertFalse("the profile request is made", facebookCalls.isEmpty());
		// as if the profile had come back: its callback logs in to the backend; no account, so one is created
		FragmentConnexion fragment = (FragmentConnexion) ((FragmentActivity) connexion).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		IRequest dbg = (IRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IRequest.class}, (p, m, args) -> { System.out.println("DBG " + m.getName() + " " + Arrays.toString(args)); if (args[0].equals("request_login_facebook") && m.getName().equals("onRequestFinish")) { java.lang.reflect.Field f = FragmentConnexion.class.getDeclaredField("TokenFacebook"); f.setAccessible(true); System.out.println("DBG token field " + f.get(fragment) + " added " + fragment.isAdded() + " session " + Session.getActiveSession().getState()); } return m.invoke(fragment, args); });
		ZalraNoRestClient.loginUserWithFacebook("fb-token-1", dbg, connexion);
		Activity done = connexion;
		AppTestSupport.idleUntil(() -> done.isFinishing());
		assertEquals(".activit.ActivityMainScreen", started(connexion));
		assertEquals("fb-token-1", PreferenceEditor.getString(app, "cred_token_facebook", "x"));
	}

	@Test
	public void tutorialAndBack() throws Exception {
		Activity connexion = launch();
		click(connexion, R.id.label_comment_ca_marche);
		FragmentActivity host = (FragmentActivity) connexion;
		assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentTutorial);
		click(connexion, R.id.imgArrowRight);
		png(connexion, "tutorial");
		connexion.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentConnexion);
		assertEquals(1, ((ViewGroup) connexion.findViewById(R.id.fragment_container)).getChildCount());
		assertFalse(connexion.isFinishing());
	}
}
