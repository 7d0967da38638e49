/*
 * Exercises ZalraNoRestClient's request methods against one stub server shared by the whole class.
 * It checks the exact order of listener callbacks, the credentials stored in preferences and the
 * bodies passed back. Each request gets its own Recorder, which is awaited before the next
 * assertion. Accounts persist on the shared server across tests, so each test signs up its own
 * mail address. Within the login test, later calls depend on the credentials stored by earlier
 * ones.
 */
package com.zalrano.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.prirara.preferences.PreferenceEditor;
import com.zalrano.android.intface.IRequest;
import com.zalrano.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZalraNoRestClientTest {
	private static StubServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	/** Writes each callback but progress as "name:tag"; keeps the last text, failure and bytes. */
	static class Recorder implements IRequest {
		/**
		 * Event order is what the tests compare. For example, a good login gives start, success,
		 * finish with the request's tag.
		 */
		final List<String> events = new ArrayList<>();
		Throwable error;
		String text;
		byte[] data;
		/**
		 * Only counted, since an upload may report progress any number of times.
		 */
		int progress;
		public void onRequestStart(String t) { events.add("start:" + t); }
		public void onRequestFinish(String t) { events.add("finish:" + t); }
		public void onRequestFailure(String t, Throwable e, String body) { events.add("failure:" + t); error = e; text = body; }
		public void onRequestSuccess(String t, int s, String body) { events.add("success:" + t); text = body; }
		public void onReceiveDataSuccess(String t, int s, byte[] b) { events.add("data:" + t); data = b; }
		public void onInternetConnexionNotFound(String t) { events.add("offline:" + t); }
		public void onProgress(String t, int c, int total) { progress++; }

		/**
		 * Stops once the last recorded event is a finish, or after 1000 rounds of about 10 ms. It
		 * returns this either way, so a timeout shows up as a failed assertion in the test.
		 */
		Recorder await() throws InterruptedException {
			for (int i = 0; i < 1000 && (events.isEmpty() || !events.get(events.size() - 1).startsWith("finish")); i++) {
				shadowOf(getMainLooper()).idle();
				Thread.sleep(10);
			}
			return this;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// The port is fixed at 8089 here, unlike AppTestSupport.startServer, which reads it from
		// the server_url setting.
		server = StubServer.start(8089, new File("stubs/server/data"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Creation is awaited first so the login finds the account. Only the login's recorder is
	 * returned.
	 */
	private Recorder signUpAndLogIn(String mail) throws InterruptedException {
		Recorder created = new Recorder();
		ZalraNoRestClient.createUserAccount(created, app, mail, "secret1", "secret1");
		created.await();
		Recorder r = new Recorder();
		ZalraNoRestClient.loginUser(mail, "secret1", r, app);
		return r.await();
	}

	@Test
	public void loginStoresTheCredentialsThatLaterCallsAuthenticateWith() throws Exception {
		Recorder login = signUpAndLogIn("anne@exemple.fr");
		assertEquals(Arrays.asList("start:request_login", "success:request_login", "finish:request_login"), login.events);
		assertEquals("anne@exemple.fr", PreferenceEditor.getString(app, "cred_mail", null));
		assertEquals("secret1", PreferenceEditor.getString(app, "cred_pass", null));
		Recorder info = new Recorder();
		ZalraNoRestClient.getUserInfos(info, app);
		// The body is the assertion message, so a failure shows what the server answered.
		assertTrue(info.await().text, info.text.contains("\"settings\""));

		// another password: refused, with the server's body, and nothing stored
		Recorder wrong = new Recorder();
		ZalraNoRestClient.loginUser("anne@exemple.fr", "other", wrong, app);
		// Index 1 is the event right after start, so this checks that the second event is a
		// failure and not a success.
		assertEquals("failure:request_login", wrong.await().events.get(1));
		assertTrue(wrong.text.contains("incorrect"));
		assertEquals("secret1", PreferenceEditor.getString(app, "cred_pass", null));

		// without stored credentials the server refuses the same call
		PreferenceEditor.setString(app, "cred_pass", "cred_pass");
		Recorder anonymous = new Recorder();
		ZalraNoRestClient.getUserInfos(anonymous, app);
		assertEquals("failure:request_user_info", anonymous.await().events.get(1));
	}

	@Test
	public void failuresAlwaysCarryAThrowableAndAText() throws Exception {
		Recorder once = new Recorder(), twice = new Recorder();
		ZalraNoRestClient.createUserAccount(once, app, "paul@exemple.fr", "secret1", "secret1");
		once.await();
		// Signing up the same mail again is refused, and the server's refusal text reaches the
		// listener.
		ZalraNoRestClient.createUserAccount(twice, app, "paul@exemple.fr", "secret1", "secret1");
		assertTrue(twice.await().text.contains("A user is registered with"));

		Recorder refused = new Recorder();
		// Nothing answers on port 1 of localhost here, so the failure comes from the connection
		// itself. It must still carry both a throwable and a text.
		ZalraNoRestClient.getDocument(refused, app, "http://localhost:1/rien.pdf");
		assertEquals("failure:request_bill_download", refused.await().events.get(1));
		assertNotNull(refused.error);
		assertNotNull(refused.text);
	}

	@Test
	public void offlineCallsOnlyReportTheMissingConnection() throws Exception {
		AppTestSupport.offline(app);
		Recorder r = new Recorder();
		ZalraNoRestClient.getUserSuppliers(r, app);
		// A fixed wait and one idle are used instead of await. No finish event arrives offline, so
		// await would spin the full 10 s.
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList("offline:request_user_suppliers"), r.events);
	}

	@Test
	public void anUploadedDocumentComesBackAsBytes() throws Exception {
		signUpAndLogIn("lea@exemple.fr");
		File pdf = new File(app.getFilesDir(), "quittance.pdf");
		java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 quittance".getBytes());
		Recorder upload = new Recorder();
		// The file is sent with its name and MIME type; success is expected to come with progress
		// callbacks.
		ZalraNoRestClient.sendBill(upload, app, "quittance.pdf", "application/pdf", pdf);
		assertEquals(Arrays.asList("start:request_bill_send", "success:request_bill_send", "finish:request_bill_send"), upload.await().events);
		assertTrue(upload.progress > 0);

		// The upload's success body is JSON whose file.href points to where the stored bytes can
		// be fetched. The download of that href must return the same bytes.
		String href = new org.json.JSONObject(upload.text).getJSONObject("file").getString("href");
		assertEquals("localhost", URI.create(href).getHost());
		Recorder download = new Recorder();
		ZalraNoRestClient.getDocument(download, app, href);
		assertEquals("data:request_bill_download", download.await().events.get(1));
		assertEquals("%PDF-1.4 quittance", new String(download.data));
	}
}
