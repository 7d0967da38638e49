/*
 * Replacement of the app's backend server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver and Jackson, holding its state in memory and reading the catalogue and the
 * suppliers' "sites" from stubs/server/data. Run: StubServer <port> [dataDir].
 */
package com.zalrano.stubserver;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {
	static final ObjectMapper M = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	static final List<String> SETTINGS = Arrays.asList("daily_emails", "weekly_emails", "newsletter_emails", "daily_notifications", "weekly_notifications");
	static final List<String> DOC_TYPES = Arrays.asList("application/pdf", "image/png", "image/jpeg", "image/jpg", "image/gif");

	static class User { String email, password, fbToken; ObjectNode settings = M.createObjectNode(); List<Account> accounts = new ArrayList<>(); List<Doc> docs = new ArrayList<>(); }
	static class Account { String id, supplier, login, password, status = "InitialCredentialsCheck", created, updated, fetched; int error; ArrayNode contracts = M.createArrayNode(); Set<String> read = new HashSet<>(); }
	static class Doc { String id, name, type, created; byte[] bytes; }
	static class Reply { int status; String type; byte[] body;
		Reply(int s, String t, byte[] b) { status = s; type = t; body = b; } }

	final HttpServer http;
	final String base;
	final ArrayNode catalogue;
	final JsonNode sites;
	final List<User> users = new ArrayList<>();
	int counter;

	/** Starts the server on localhost:port with the data files of dataDir. */
	public static StubServer start(int port, File dataDir) throws IOException {
		return new StubServer(port, dataDir);
	}

	StubServer(int port, File dataDir) throws IOException {
		base = "http://localhost:" + port + "/";
		String cat = new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8);
		catalogue = (ArrayNode) M.readTree(cat.replace("{base}", base));
		sites = M.readTree(new File(dataDir, "sites.json"));
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this::exchange);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, new File(args.length > 1 ? args[1] : "stubs/server/data"));
		System.out.println("Replacement backend listening on http://localhost:" + port + "/");
	}

	private void exchange(HttpExchange ex) throws IOException {
		Reply r;
		try {
			byte[] in = readAll(ex);
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, Object> params = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if (ctype != null && ctype.startsWith("multipart/form-data")) parseMultipart(in, ctype.substring(ctype.indexOf("boundary=") + 9), params);
			else parseForm(new String(in, StandardCharsets.UTF_8), params);
			r = handle(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, ex.getRequestHeaders().getFirst("Authorization"));
		} catch (Exception e) {
			e.printStackTrace();
			r = error(500, "server", "Erreur interne : " + e);
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
	}

	synchronized Reply handle(String method, String path, Map<String, Object> p, String auth) throws IOException {
		String[] s = path.replaceAll("^/+|/+$", "").split("/");
		String route = method + " " + path.replaceAll("^/+|/+$", "");
		if (!s[0].equals("api") || s.length < 2) return error(404, "path", "Adresse inconnue : " + path);
		switch (route) {
			case "POST api/users": return createUser(str(p, "email"), str(p, "password"), str(p, "password_confirmation"), null);
			case "POST api/users/facebook": return createUser(null, null, null, str(p, "token"));
			case "POST api/session": {
				User u = findUser(str(p, "email"), null);
				return u != null && u.password != null && u.password.equals(str(p, "password")) ? json(200, userJson(u)) : error(401, "email", "E-mail ou mot de passe incorrect");
			}
			case "POST api/session/facebook": {
				User u = findUser(null, str(p, "token"));
				return u != null ? json(200, userJson(u)) : error(401, "token", "Aucun compte n'est lié à ce compte Facebook");
			}
			case "POST api/password_resets":
				return findUser(str(p, "email"), null) != null ? json(200, M.createObjectNode().put("email", str(p, "email")).put("message", "Un lien de réinitialisation a été envoyé"))
						: error(404, "email", "Aucun compte n'est enregistré avec cette adresse");
			case "GET api/suppliers": return json(200, catalogue);
		}
		User u = authenticate(auth);
		if (u == null) return error(401, "user", "Authentification requise");
		switch (route) {
			case "GET api/user": return json(200, userJson(u));
			case "PUT api/user": {
				String mail = str(p, "email");
				if (!mail.matches("[^@ ]+@[^@ ]+\\.[A-Za-z]{2,}")) return error(422, "email", "Adresse e-mail invalide");
				if (findUser(mail, null) != null) return error(422, "email", "Cette adresse est déjà utilisée");
				u.email = mail;
				return json(200, userJson(u));
			}
			case "PUT api/user/password":
				if (u.password == null || !u.password.equals(str(p, "old_password"))) return error(422, "old_password", "Ancien mot de passe incorrect");
				if (str(p, "password").length() < 4) return error(422, "password", "Au moins 4 caractères");
				u.password = str(p, "password");
				return json(200, userJson(u));
			case "PUT api/user/settings":
				if (!SETTINGS.contains(str(p, "name"))) return error(422, "name", "Réglage inconnu");
				u.settings.put(str(p, "name"), Boolean.parseBoolean(str(p, "value")));
				return json(200, userJson(u));
			case "GET api/supplier_accounts": {
				ArrayNode a = M.createArrayNode();
				for (Account acc : u.accounts) a.add(accountJson(u, acc));
				return json(200, a);
			}
			case "POST api/supplier_accounts": return addAccount(u, p);
			case "GET api/documents": {
				ArrayNode a = M.createArrayNode();
				for (Doc d : u.docs) a.add(docJson(d));
				return json(200, a);
			}
			case "POST api/documents": {
				Object file = p.get("file");
				String type = str(p, "file.type");
				if (!(file instanceof byte[]) || ((byte[]) file).length == 0) return error(422, "file", "Fichier manquant");
				if (!DOC_TYPES.contains(type)) return error(415, "file", "Type de fichier non autorisé : " + type);
				Doc d = new Doc();
				d.id = "doc-" + (++counter);
				d.name = str(p, "name").isEmpty() ? str(p, "file.name") : str(p, "name");
				d.type = type;
				d.bytes = (byte[]) file;
				d.created = now();
				u.docs.add(d);
				return json(201, docJson(d));
			}
		}
		if (s[1].equals("documents") && s.length >= 3) {
			Doc d = null;
			for (Doc x : u.docs) if (x.id.equals(s[2])) d = x;
			if (d == null) return error(404, "document", "Document inconnu");
			if (method.equals("GET") && s.length == 4 && s[3].equals("file")) return new Reply(200, d.type, d.bytes);
			if (method.equals("DELETE") && s.length == 3) { u.docs.remove(d); return json(200, docJson(d)); }
		}
		if (s[1].equals("supplier_accounts") && s.length >= 3) {
			Account acc = null;
			for (Account x : u.accounts) if (x.id.equals(s[2])) acc = x;
			if (acc == null) return error(404, "supplier", "Compte fournisseur inconnu");
			if (s.length == 3) switch (method) {
				case "GET": return json(200, accountJson(u, advance(acc)));
				case "DELETE": u.accounts.remove(acc); return json(200, accountJson(u, acc));
				case "PUT": return updateAccount(u, acc, str(p, "login"), str(p, "password"));
			}
			if (s.length == 4 && s[3].equals("resign") && method.equals("PUT")) {
				acc.status = "Resigned";
				acc.updated = now();
				return json(200, accountJson(u, acc));
			}
			if (s.length >= 5) {
				String href = base + path.replaceAll("^/+|/+$", "").replaceAll("/file$", "");
				JsonNode item = findItem(acc, href);
				if (item == null) return error(404, "document", "Document inconnu");
				if (method.equals("GET")) return new Reply(200, "application/pdf", pdf(acc.supplier, item));
				if (method.equals("PUT")) {
					if (Boolean.parseBoolean(str(p, "read"))) acc.read.add(href); else acc.read.remove(href);
					return json(200, item);
				}
			}
		}
		return error(404, "path", "Adresse inconnue : " + method + " " + path);
	}

	private Reply createUser(String email, String pass, String confirm, String token) {
		if (token != null) {
			if (token.isEmpty()) return error(422, "token", "Jeton Facebook manquant");
			if (findUser(null, token) != null) return error(422, "token", "A user is registered with this Facebook account");
		} else {
			if (!email.matches("[^@ ]+@[^@ ]+\\.[A-Za-z]{2,}")) return error(422, "email", "Adresse e-mail invalide");
			if (findUser(email, null) != null) return error(422, "email", "A user is registered with this e-mail address");
			if (pass.length() < 4) return error(422, "password", "Au moins 4 caractères");
			if (!pass.equals(confirm)) return error(422, "password_confirmation", "Les mots de passe ne correspondent pas");
		}
		User u = new User();
		u.email = email;
		u.password = pass;
		u.fbToken = token;
		for (String k : SETTINGS) u.settings.put(k, !k.startsWith("daily"));
		users.add(u);
		return json(201, userJson(u));
	}

	private User findUser(String email, String token) {
		for (User u : users)
			if ((email != null && email.equalsIgnoreCase(u.email)) || (token != null && token.equals(u.fbToken))) return u;
		return null;
	}

	/** "Basic base64(email:password)" or "Facebook <token>". */
	private User authenticate(String auth) {
		if (auth == null) return null;
		if (auth.startsWith("Facebook ")) return findUser(null, auth.substring(9));
		if (!auth.startsWith("Basic ")) return null;
		String[] cred = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		User u = cred.length == 2 ? findUser(cred[0], null) : null;
		return u != null && cred[1].equals(u.password) ? u : null;
	}

	private ObjectNode userJson(User u) {
		ObjectNode o = M.createObjectNode().put("email", u.email).put("facebook", u.fbToken != null);
		o.set("settings", u.settings);
		return o;
	}

	private JsonNode supplier(String id) {
		for (JsonNode n : catalogue) if (n.path("identifier").asText().equals(id)) return n;
		return null;
	}

	/** The supplier site's account with these credentials, or null. */
	private JsonNode siteAccount(String supplier, String login, String pass) {
		for (JsonNode a : sites.path(supplier)) if (a.path("login").asText().equals(login) && a.path("password").asText().equals(pass)) return a;
		return null;
	}

	private Reply addAccount(User u, Map<String, Object> p) {
		String sup = str(p, "supplier"), login = str(p, "login"), pass = str(p, "password");
		if (supplier(sup) == null) return error(422, "supplier", "Fournisseur inconnu");
		if (login.isEmpty() || pass.isEmpty()) return error(422, "supplier", "Identifiant et mot de passe obligatoires");
		for (Account a : u.accounts) if (a.supplier.equals(sup) && a.login.equals(login)) return error(422, "supplier", "Ce compte a déjà été ajouté");
		Account a = new Account();
		a.id = sup + "-" + (++counter);
		a.supplier = sup;
		a.login = login;
		a.password = pass;
		a.created = a.updated = now();
		u.accounts.add(a);
		return json(201, accountJson(u, a));
	}

	/** Each poll of the details moves a new account on: credentials check, scraping, then OK with its contracts. */
	private Account advance(Account a) {
		if (a.status.equals("InitialCredentialsCheck")) {
			boolean ok = siteAccount(a.supplier, a.login, a.password) != null;
			a.status = ok ? "InitialScraping" : "InitialCredentialsIncorrect";
			a.error = ok ? 0 : 1;
		} else if (a.status.equals("InitialScraping")) scrape(a);
		a.updated = now();
		return a;
	}

	private Reply updateAccount(User u, Account a, String login, String pass) {
		if (login.isEmpty() || pass.isEmpty()) return error(422, "supplier", "Identifiant et mot de passe obligatoires");
		a.login = login;
		a.password = pass;
		a.updated = now();
		scrape(a);
		return a.status.equals("OK") ? json(200, accountJson(u, a)) : error(422, "supplier", "Identifiants refusés par le site du fournisseur");
	}

	/** Copies the site account's contracts, giving each item its identifier, link and schedule. */
	private void scrape(Account a) {
		JsonNode site = siteAccount(a.supplier, a.login, a.password);
		if (site == null) { a.status = a.status.startsWith("Initial") ? "InitialCredentialsIncorrect" : "CredentialsIncorrect"; a.error = 1; return; }
		if (site.path("unavailable").asBoolean()) { a.status = a.status.startsWith("Initial") ? "InitialTemporaryError" : "TemporaryError"; return; } // the site does not answer
		String href = base + "api/supplier_accounts/" + a.id;
		a.contracts = M.createArrayNode();
		int c = 0;
		for (JsonNode sc : site.path("contracts")) {
			ObjectNode k = ((ObjectNode) sc).deepCopy();
			String cid = a.id + "-c" + (++c);
			k.put("identifier", cid).put("created_at", a.created).put("updated_at", now());
			for (String list : new String[]{"invoices", "incomes", "documents"}) {
				int n = 0;
				for (JsonNode it : k.withArray(list)) {
					ObjectNode o = (ObjectNode) it;
					String id = cid + "-" + list.charAt(0) + (++n), ih = href + "/" + list + "/" + id;
					ObjectNode link = M.createObjectNode().put("type", "application/pdf").put("href", ih);
					o.set("link", link);
					if (list.equals("documents")) { o.set("file", link.deepCopy().put("href", ih + "/file")); continue; }
					o.put("identifier", id).put("created_at", a.created).put("updated_at", now()).put("read", false);
					o.put("name", o.path("name").asText() + " - " + sc.path("name").asText()); // the app finds a bill's account by its name
					o.putArray("subtotals");
					if (list.equals("invoices")) o.putArray("incomes");
					ObjectNode sch = o.putArray("schedule").addObject().put("identifier", id + "-e").put("amount", o.path("amount").asDouble())
							.put("due_at", o.path("due_at").asText()).put("status", o.path("paid_at").isTextual() ? "paid" : "pending");
					sch.set("paid_at", o.path("paid_at"));
					o.remove(Arrays.asList("due_at", "paid_at"));
				}
			}
			a.contracts.add(k);
		}
		a.status = "OK";
		a.error = 0;
		a.fetched = now();
	}

	private ObjectNode accountJson(User u, Account a) {
		JsonNode sup = supplier(a.supplier);
		ObjectNode o = M.createObjectNode().put("supplier", a.supplier).put("name", sup.path("name").asText()).put("email", a.login)
				.put("dematerialization_email", u.email).put("error_code", a.error).put("status", a.status).put("last_fetched_at", a.fetched)
				.put("created_at", a.created).put("updated_at", a.updated).put("identifier", a.id);
		o.putObject("link").put("type", "application/json").put("href", base + "api/supplier_accounts/" + a.id);
		ArrayNode cs = a.contracts.deepCopy();
		for (JsonNode k : cs)
			for (String list : new String[]{"invoices", "incomes"})
				for (JsonNode it : k.path(list)) ((ObjectNode) it).put("read", a.read.contains(it.path("link").path("href").asText()));
		o.set("contracts", cs);
		return o;
	}

	private JsonNode findItem(Account a, String href) {
		for (JsonNode k : a.contracts)
			for (String list : new String[]{"invoices", "incomes", "documents"})
				for (JsonNode it : k.path(list)) if (it.path("link").path("href").asText().equals(href)) return it;
		return null;
	}

	private ObjectNode docJson(Doc d) {
		ObjectNode o = M.createObjectNode().put("name", d.name).put("created_at", d.created);
		o.putObject("link").put("type", d.type).put("href", base + "api/documents/" + d.id);
		o.putObject("file").put("type", d.type).put("href", base + "api/documents/" + d.id + "/file");
		return o;
	}

	/** A one-page PDF that shows the item's supplier, name, date and amount. */
	static byte[] pdf(String supplier, JsonNode item) {
		StringBuilder text = new StringBuilder("BT /F1 16 Tf 60 760 Td 24 TL");
		for (String line : new String[]{supplier.toUpperCase(), item.path("name").asText(), item.path("issued_at").asText(item.path("created_at").asText()),
				item.has("amount") ? String.format(java.util.Locale.FRANCE, "Montant : %.2f EUR", item.path("amount").asDouble()) : ""})
			text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
		text.append(" ET");
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
				"<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream"};
		StringBuilder out = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++) {
			xref.append(String.format("%010d 00000 n \n", out.length()));
			out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int start = out.length();
		out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return out.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	static String str(Map<String, Object> p, String k) {
		Object v = p.get(k);
		return v instanceof String ? (String) v : "";
	}

	static Reply json(int status, JsonNode n) {
		try {
			return new Reply(status, "application/json; charset=utf-8", M.writeValueAsBytes(n));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The error body the app reads: {"field":[{"message":"..."}]}. */
	static Reply error(int status, String field, String message) {
		ObjectNode o = M.createObjectNode();
		o.putArray(field).addObject().put("message", message);
		return json(status, o);
	}

	static byte[] readAll(HttpExchange ex) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	static void parseForm(String s, Map<String, Object> p) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** Text parts go in as strings; a file part as bytes, with "<name>.name" and "<name>.type". */
	static void parseMultipart(byte[] in, String boundary, Map<String, Object> p) {
		String all = new String(in, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
			int sep = part.indexOf("\r\n\r\n");
			if (sep < 0) continue;
			String head = part.substring(0, sep), body = part.substring(sep + 4);
			if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
			String name = field(head, " name=\""), file = field(head, " filename=\"");
			if (name == null) continue;
			byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
			if (file == null) { p.put(name, new String(bytes, StandardCharsets.UTF_8)); continue; }
			p.put(name, bytes);
			p.put(name + ".name", new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			String type = field(head, "Content-Type: ");
			p.put(name + ".type", type == null ? "" : type.trim());
		}
	}

	private static String field(String head, String key) {
		int i = head.indexOf(key);
		if (i < 0) return null;
		int end = key.endsWith("\"") ? head.indexOf('"', i + key.length()) : head.indexOf("\r\n", i);
		return head.substring(i + key.length(), end < 0 ? head.length() : end);
	}
}
