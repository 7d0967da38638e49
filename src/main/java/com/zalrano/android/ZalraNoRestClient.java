/*
 * Every endpoint method names its call with a tag, builds its form fields with params and hands
 * off to send. send checks the connection and builds the URL, adding the stored credentials when
 * the URL is on the app's server. It then issues the request through one static AsyncHttpClient
 * shared by all callers. The handler reports start, progress, success or failure, and finish,
 * under that tag on the main thread. A successful login stores the e-mail and password, and every
 * later call on the server sends them.
 */
package com.zalrano.android;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;
import com.zalrano.android.intface.IRequest;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * The app's calls to its backend, whose address is the string resource server_url. Each call is
 * issued with the caller's Context (see cancelRequests) and answers the caller's IRequest under its
 * tag. Calls after the login authenticate with the stored cred_mail/cred_pass, or else the stored
 * Facebook token.
 */
public class ZalraNoRestClient {

	/**
	 * send uses name(), so each constant's name is the setting name sent to the server.
	 */
	public enum eNotification { daily_emails, weekly_emails, newsletter_emails, daily_notifications, weekly_notifications }

	/**
	 * Shared by every call, so cancelRequests reaches any request made with the given Context.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Cancels only the requests issued with this Context, for example when a screen closes.
	 */
	public static void cancelRequests(Context c, boolean mayInterrupt) {
		client.cancelRequests(c, mayInterrupt);
	}

	public static void resetUserPassword(IRequest r, Context c, String email) {
		send(r, c, "request_reset_user_pass", "POST", "api/password_resets", params("email", email), false);
	}

	public static void createUserAccount(IRequest r, Context c, String email, String pass, String passConfirm) {
		send(r, c, "request_create_user", "POST", "api/users", params("email", email, "password", pass, "password_confirmation", passConfirm), false);
	}

	/** On success the credentials are stored (cred_mail, cred_pass) for the later calls. */
	public static void loginUser(String email, String pass, IRequest r, Context c) {
		// The credentials are passed on as login, so they are stored only when the server answers
		// with success.
		send(r, c, "request_login", "POST", "api/session", params("email", email, "password", pass), false, new String[]{email, pass});
	}

	public static void loginUserWithFacebook(String fbToken, IRequest r, Context c) {
		send(r, c, "request_login_facebook", "POST", "api/session/facebook", params("token", fbToken), false);
	}

	public static void createUserAccountWithFacebook(String fbToken, IRequest r, Context c) {
		send(r, c, "request_create_user_with_facebook", "POST", "api/users/facebook", params("token", fbToken), false);
	}

	public static void getUserInfos(IRequest r, Context c) {
		send(r, c, "request_user_info", "GET", "api/user", null, false);
	}

	public static void getAvailableSuppliers(IRequest r, Context c) {
		send(r, c, "request_available_suppliers", "GET", "api/suppliers", null, false);
	}

	public static void getUserSuppliers(IRequest r, Context c) {
		send(r, c, "request_user_suppliers", "GET", "api/supplier_accounts", null, false);
	}

	public static void getDocuments(IRequest r, Context c) {
		send(r, c, "request_document_list", "GET", "api/documents", null, false);
	}

	/** The only call that answers with bytes, through onReceiveDataSuccess. */
	public static void getDocument(IRequest r, Context c, String absoluteUrl) {
		// absoluteUrl can point elsewhere: the credentials are sent only when it starts with
		// server_url.
		send(r, c, "request_bill_download", "GET", absoluteUrl, null, true);
	}

	public static void setBillRead(IRequest r, Context c, String itemHref) {
		// itemHref is used as the path, as it is when it starts with http, and appended to
		// server_url when it does not.
		send(r, c, "request_bill_read", "PUT", itemHref, params("read", "true"), false);
	}

	public static void deleteDocument(IRequest r, Context c, String documentHref) {
		send(r, c, "request_document_delete", "DELETE", documentHref, null, false);
	}

	public static void sendBill(IRequest r, Context c, String fileName, String mimeType, File file) {
		RequestParams p = params("name", fileName);
		try {
			// This can fail before any request starts, for example for a file that is missing.
			p.put("file", file, mimeType, fileName);
		} catch (IOException e) {
			// send never runs here, so this call reports both the failure and the finish itself to
			// keep the callback pairs whole.
			r.onRequestFailure("request_bill_send", e, String.valueOf(e));
			r.onRequestFinish("request_bill_send");
			return;
		}
		send(r, c, "request_bill_send", "POST", "api/documents", p, false);
	}

	/** params: supplier=<identifier> and one entry per field of the supplier's form. */
	public static void loginSupplier(IRequest r, Context c, RequestParams params) {
		send(r, c, "request_login_supplier", "POST", "api/supplier_accounts", params, false);
	}

	public static void updateSupplier(IRequest r, Context c, String accountIdentifier, String user, String pass) {
		// accountIdentifier goes straight into the path after api/supplier_accounts/.
		send(r, c, "request_supplier_update", "PUT", "api/supplier_accounts/" + accountIdentifier, params("login", user, "password", pass), false);
	}

	public static void deleteSupplier(IRequest r, Context c, String accountIdentifier) {
		send(r, c, "request_supplier_delete", "DELETE", "api/supplier_accounts/" + accountIdentifier, null, false);
	}

	public static void resignSupplier(IRequest r, Context c, String accountIdentifier) {
		send(r, c, "request_supplier_resign", "PUT", "api/supplier_accounts/" + accountIdentifier + "/resign", null, false);
	}

	public static void getSupplierDetails(IRequest r, Context c, String accountIdentifier) {
		send(r, c, "request_supplier_details", "GET", "api/supplier_accounts/" + accountIdentifier, null, false);
	}

	public static void changeUserEmail(IRequest r, Context c, String newEmail) {
		send(r, c, "request_change_user_mail", "PUT", "api/user", params("email", newEmail), false);
	}

	public static void changeUserPassword(IRequest r, Context c, String oldPass, String newPass) {
		send(r, c, "request_change_user_pass", "PUT", "api/user/password", params("old_password", oldPass, "password", newPass), false);
	}

	public static void setNotificationSettings(IRequest r, Context c, eNotification which, boolean on) {
		// Sends which.name() as the setting name and "true" or "false" as its value.
		send(r, c, "request_change_user_notification", "PUT", "api/user/settings", params("name", which.name(), "value", String.valueOf(on)), false);
	}

	private static RequestParams params(String... keyValues) {
		RequestParams p = new RequestParams();
		// Reads keys and values in pairs, so an odd count throws: params("a", "1", "b") fails at
		// index 3.
		for (int i = 0; i < keyValues.length; i += 2) p.add(keyValues[i], keyValues[i + 1]);
		return p;
	}

	/** Basic with the stored e-mail and password, else the stored Facebook token; "cred_*" means unset. */
	private static Header[] authentication(Context c) {
		String mail = PreferenceEditor.getString(c, "cred_mail", "cred_mail");
		String pass = PreferenceEditor.getString(c, "cred_pass", "cred_pass");
		String token = PreferenceEditor.getString(c, "cred_token_facebook", "cred_token_facebook");
		// The stored password is tried first, with the key itself as the default meaning unset.
		// Mail "a@b" and pass "x" give "Basic " plus the Base64 of "a@b:x", with NO_WRAP keeping
		// the header on one line.
		if (!pass.equals("cred_pass"))
			return new Header[]{new BasicHeader("Authorization", "Basic " + Base64.encodeToString((mail + ":" + pass).getBytes(), Base64.NO_WRAP))};
		// Used only when no password is stored; with neither stored the result is null and no
		// Authorization header is sent.
		if (!token.equals("cred_token_facebook")) return new Header[]{new BasicHeader("Authorization", "Facebook " + token)};
		return null;
	}

	private static void send(IRequest r, Context c, String tag, String method, String path, RequestParams p, boolean binary) {
		// The common case, with no login credentials to store.
		send(r, c, tag, method, path, p, binary, null);
	}

	/** login: the e-mail and password to store on success. */
	private static void send(final IRequest r, final Context c, final String tag, String method, String path, RequestParams p, final boolean binary, final String[] login) {
		if (!Information.isConnected(c)) {
			// The request is not issued, so with no connection neither onRequestStart nor
			// onRequestFinish is called for this tag.
			r.onInternetConnexionNotFound(tag);
			return;
		}
		String server = c.getString(R.string.server_url);
		// A relative path is appended to server_url as it is, with no separator added between
		// them.
		String url = path.startsWith("http") ? path : server + path;
		// the stored credentials only go to the app's own server
		Header[] headers = url.startsWith(server) ? authentication(c) : null;
		// answers on the main thread, also for the calls made from a background task
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onStart() {
				r.onRequestStart(tag);
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				r.onProgress(tag, (int) bytesWritten, (int) totalSize);
			}

			@Override
			public void onSuccess(int statusCode, Header[] h, byte[] body) {
				// Binary answers skip the credential storing and the string conversion, and go to
				// onReceiveDataSuccess as raw bytes.
				if (binary) {
					r.onReceiveDataSuccess(tag, statusCode, body);
					return;
				}
				// Set only by loginUser, so only a successful login replaces the stored
				// credentials.
				if (login != null) {
					PreferenceEditor.setString(c, "cred_mail", login[0]);
					PreferenceEditor.setString(c, "cred_pass", login[1]);
				}
				// A null body becomes "", so onRequestSuccess never gets a null text.
				r.onRequestSuccess(tag, statusCode, body == null ? "" : new String(body));
			}

			@Override
			public void onFailure(int statusCode, Header[] h, byte[] body, Throwable e) {
				// The server's body is preferred as the failure text, and the exception text is
				// used only when the body is empty.
				String text = body != null && body.length > 0 ? new String(body) : String.valueOf(e);
				// Walks the whole cause chain, because the UnknownHostException can be wrapped,
				// and replaces the text only when no body came back.
				for (Throwable t = e; t != null; t = t.getCause())
					if (t instanceof UnknownHostException && (body == null || body.length == 0)) text = "can't resolve host";
				r.onRequestFailure(tag, e, text);
			}

			@Override
			public void onFinish() {
				// Called after a success or a failure, so the caller can end its progress display
				// here.
				r.onRequestFinish(tag);
			}
		};
		switch (method) {
			case "GET":
				client.get(c, url, headers, p, handler);
				break;
			case "POST":
				// The form params go as the request body, and the null content type lets the
				// params set it.
				client.post(c, url, headers, p, null, handler);
				break;
			case "PUT":
				try {
					// The params are turned into the body entity here, and missing params become
					// an empty form, so a PUT always has a body.
					client.put(c, url, headers, (p == null ? new RequestParams() : p).getEntity(handler), null, handler);
				} catch (IOException e) {
					// The entity failed, so no request is sent and only this failure reaches the
					// caller.
					r.onRequestFailure(tag, e, String.valueOf(e));
				}
				break;
			default:
				// Every method other than GET, POST and PUT ends here as a DELETE, with its params
				// dropped.
				client.delete(c, url, headers, handler);
		}
	}
}
