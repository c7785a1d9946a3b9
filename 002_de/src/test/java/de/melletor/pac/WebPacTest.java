package de.melletor.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.util.crypto.AesCryptor;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonValue;

/**
 * The web part as the PAC joins it: the PAC is started behind the licence check (in a JVM of its
 * own, WebPacTestLauncher) with webContext.xml on free loopback ports (profile https with a keystore
 * made by keytool), a JAAS login file with one user, a policy that lets that user open the Tester
 * UI, and an H2 EngDB (MSSQLServer mode). The
 * Vaadin UIs are driven through their HTTP protocol (init request, then server RPCs of the
 * components), as the browser does.
 */
public class WebPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static final String PAC = "processAutomationController";

	private static final String MOUSE = "{\"button\":\"LEFT\",\"clientX\":0,\"clientY\":0,\"altKey\":false,"
			+ "\"ctrlKey\":false,\"metaKey\":false,\"shiftKey\":false,\"type\":1,\"relativeX\":0,\"relativeY\":0}";

	private static Process _pac;

	private static OutputStream _commands;

	private static int _httpsPort;

	private static File _keyStore;

	private static int _webPort;

	private static String _engDbUrl;

	private static final List<String> _output = new ArrayList<String>();

	@BeforeClass
	public static void startPac() throws Exception
	{
		_webPort = PacTestLauncher.freePort();
		_httpsPort = PacTestLauncher.freePort();
		File dir = _folder.newFolder("pac");
		_keyStore = new File(dir, "server.p12");
		assertEquals(0, new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-alias", "pac", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "san=dns:localhost", "-storetype", "PKCS12",
				"-keystore", _keyStore.getPath(), "-storepass", "secret").inheritIO().start().waitFor());
		AesCryptor cryptor = new AesCryptor();
		String password = cryptor.encodeEncrypted(cryptor.encrypt(cryptor.plainTextToBinary("secret")));
		new File(dir, "db").mkdirs();
		new File(dir, "deo").mkdirs();
		_engDbUrl = "jdbc:h2:" + new File(dir, "engdb").getPath()
				+ ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
		File users = new File(dir, "users.properties");
		Files.write(users.toPath(), "tester=secret\n".getBytes());
		File login = new File(dir, "login.conf");
		Files.write(login.toPath(), ("OI {\n  de.melletor.jaas.PropertiesLoginModule required realmLocation=\""
				+ users.getPath() + "\";\n};\n").getBytes());
		File policy = new File(dir, "web.policy");
		Files.write(policy.toPath(), ("grant principal de.melletor.jaas.UserPrincipal \"tester\" {\n"
				+ "  permission de.melletor.uiManager.UserInterfacePermission \"TesterUI\";\n};\n").getBytes());
		File properties = new File(dir, "web-test.properties");
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/oiContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/webContext.xml\n"
				+ "de.melletor.pac.PACService.startupXML=FALSE\n"
				+ "OIServer.Port=" + PacTestLauncher.freePort() + "\n"
				+ "GUI.WebServer.Port=" + _webPort + "\n"
				+ "Authentication.LoginConfigFile=" + login.getPath() + "\n"
				+ "Authorization.Enable=true\n"
				+ "Authorization.PolicyFile=" + policy.getPath() + "\n"
				+ "GUI.TesterUI.Permission=TesterUI\n"
				+ "RestClient.BaseUrl=http://localhost:" + _webPort + "/rest\n"
				+ "GUI.WebServer.HttpsPort=" + _httpsPort + "\n"
				+ "GUI.WebServer.KeyStore=" + _keyStore.getPath() + "\n"
				+ "GUI.WebServer.KeyStorePassword=" + password + "\n"
				+ "GUI.WebServer.CertificatePassword=" + password + "\n").getBytes());
		_pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + PacTestLauncher.freePort(),
				"-Djava.awt.headless=true",
				"-Dspring.profiles.active=https",
				WebPacTestLauncher.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		_commands = _pac.getOutputStream();
		BufferedReader in = new BufferedReader(new InputStreamReader(_pac.getInputStream()));
		awaitOutput(in, "PAC-MANAGERS");
		// the REST route GET /rest/echo answers with the text the script sets as body, without a
		// text with status 204 and no body; the text "client" is replaced by the PAC's REST client's
		// answer of the route
		command("deo RestEcho|RestServer|GET|echo|Request,Response|" + deoClass("RestEcho",
				"@de.melletor.pac.deo.annotations.DeoBinding(id = \"Request\") def request\\n"
				+ "  @de.melletor.pac.deo.annotations.DeoBinding(id = \"Response\") def response\\n"
				+ "  @de.melletor.pac.deo.annotations.DeoExecute\\n"
				+ "  void execute() { def text = request.getQueryParams(\"text\")\\n"
				+ "    if (text == \"client\") { text = de.melletor.pac.ProcessAutomationController.getProcessAutomationController()"
				+ ".getConnectionManager().getService(\"RestClient\").sendGet(\"echo\", java.nio.charset.StandardCharsets.UTF_8,"
				+ " [text: \"hi\"]); println \"PAC-CLIENT\" }\\n"
				+ "    if (text == null) { response.setStatus(204) } else { response.setBody(\"echo \" + text) } }"));
		awaitOutput(in, "PAC-DEO RestEcho");
		// the tester trigger Echo of webContext.xml returns its text as result
		command("deo TesterEcho|GUI|Tester|Echo|Text|" + deoClass("TesterEcho",
				"@de.melletor.pac.deo.annotations.DeoBinding(id = \"Text\") def text\\n"
				+ "  @de.melletor.pac.deo.annotations.DeoExecute(result = \"Result\")\\n"
				+ "  String execute() { \"Echo: \" + text }"));
		awaitOutput(in, "PAC-DEO TesterEcho");
		Thread reader = new Thread(() -> {
			try {
				String line;
				while ((line = in.readLine()) != null) {
					synchronized (_output) {
						_output.add(line);
					}
				}
			}
			catch (Exception e) {
				// PAC ended
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	private static String deoClass(String name, String body)
	{
		return "@de.melletor.pac.deo.annotations.Deo(description = \"test\")\\nclass " + name + " {\\n  " + body
				+ "\\n}";
	}

	private static void command(String command) throws Exception
	{
		_commands.write((command + "\n").getBytes(StandardCharsets.UTF_8));
		_commands.flush();
	}

	private static void awaitOutput(BufferedReader in, String start) throws Exception
	{
		String line;
		while ((line = in.readLine()) != null) {
			_output.add(line);
			if (line.startsWith(start)) {
				return;
			}
		}
		throw new AssertionError("PAC output:\n" + String.join("\n", _output));
	}

	@AfterClass
	public static void stopPac() throws Exception
	{
		if (_pac != null) {
			command("hard");
			_pac.waitFor(10, TimeUnit.SECONDS);
			_pac.destroyForcibly();
		}
	}

	/** One browser tab on a Vaadin UI: its session cookie, security key and the state of its components. */
	private class UiSession
	{
		private String _cookie;

		private String _csrfToken;

		private int _syncId;

		private final JsonObject _state = Json.createObject();

		private String _lastResponse = "";

		/** Opens the UI, as the bootstrap page of a browser with the language does. */
		UiSession(String uiName, String language) throws Exception
		{
			String init = request("/" + PAC + "/" + uiName + "?v-r=init&v-browserDetails=1&v-sw=1280&v-sh=800&v-cw=1280"
					+ "&v-ch=800&v-curdate=0&v-tzo=0&v-dstd=0&v-rtzo=0&v-dston=false&v-vw=1280&v-vh=800&v-loc=x&v-wn=w1",
					null, language);
			JsonObject uidl = Json.parse(Json.<JsonObject>parse(init).getString("uidl"));
			_csrfToken = uidl.getString("Vaadin-Security-Key");
			merge(uidl);
		}

		private String request(String path, String body, String language) throws Exception
		{
			HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + _webPort + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Accept-Language", language);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if (_cookie != null) {
				connection.setRequestProperty("Cookie", _cookie);
			}
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
			}
			assertEquals(200, connection.getResponseCode());
			String setCookie = connection.getHeaderField("Set-Cookie");
			if (setCookie != null) {
				_cookie = setCookie.split(";")[0];
			}
			_lastResponse = read(connection.getInputStream());
			return _lastResponse;
		}

		/** Sends the server RPCs (JSON of the calls, may be empty) and takes in the changes. */
		void rpc(String calls) throws Exception
		{
			String response = request("/" + PAC + "/UIDL/?v-uiId=0", "{\"csrfToken\":\"" + _csrfToken + "\",\"rpc\":["
					+ calls + "],\"syncId\":" + _syncId + ",\"clientId\":" + _syncId + "}", "en");
			_syncId++;
			JsonArray changes = Json.instance().parse(response.substring(response.indexOf('[')));
			merge(changes.getObject(0));
		}

		private void merge(JsonObject uidl)
		{
			JsonObject state = uidl.getObject("state");
			for (String id : state.keys()) {
				JsonObject component = _state.hasKey(id) ? _state.getObject(id) : Json.createObject();
				for (String key : state.getObject(id).keys()) {
					component.put(key, state.getObject(id).<JsonValue>get(key));
				}
				_state.put(id, component);
			}
		}

		/** Polls the UI until a component shows the text (the UI changes it asynchronously). */
		void awaitText(String text) throws Exception
		{
			long end = System.currentTimeMillis() + 20000;
			while (!_lastResponse.contains(text) && find(text) == null) {
				assertTrue("not shown: " + text + " in " + _state.toJson(), System.currentTimeMillis() < end);
				Thread.sleep(200);
				rpc("");
			}
		}

		/** The id of the component whose caption, text, placeholder, selected item or style is the given one. */
		String find(String value)
		{
			for (String id : _state.keys()) {
				JsonObject component = _state.getObject(id);
				for (String key : new String[] { "caption", "text", "placeholder", "selectedItemCaption" }) {
					if (component.hasKey(key) && value.equals(component.get(key).asString())) {
						return id;
					}
				}
				if (component.hasKey("styles") && component.get("styles").toJson().contains("\"" + value + "\"")) {
					return id;
				}
			}
			return null;
		}

		void setText(String component, String text) throws Exception
		{
			rpc("[\"" + find(component) + "\",\"com.vaadin.shared.ui.textfield.AbstractTextFieldServerRpc\",\"setText\",[\""
					+ text + "\"," + text.length() + "]]");
		}

		void click(String component) throws Exception
		{
			rpc("[\"" + find(component) + "\",\"com.vaadin.shared.ui.button.ButtonServerRpc\",\"click\",[" + MOUSE + "]]");
		}
	}

	private static String read(InputStream in) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private HttpURLConnection get(String path) throws Exception
	{
		return (HttpURLConnection) new URL("http://localhost:" + _webPort + path).openConnection();
	}

	/** The login page comes in the browser's language; the language box switches it to German. */
	@Test
	public void loginPageSwitchesBetweenEnglishAndGerman() throws Exception
	{
		UiSession ui = new UiSession("TesterUI", "en");
		ui.awaitText("Welcome to " + PAC);
		assertTrue(ui.find("Log in") != null);
		ui.rpc("[\"" + ui.find("English") + "\",\"com.vaadin.shared.data.selection.SelectionServerRpc\",\"select\",[\"2\"]]");
		ui.awaitText("Willkommen bei " + PAC);
		assertTrue(ui.find("Anmelden") != null);
	}

	/**
	 * A wrong password keeps the login page; the known user gets the Tester UI with its trigger,
	 * and Fire runs the wired DEO script, whose result appears in the message list.
	 */
	@Test
	public void knownUserFiresTheTesterTrigger() throws Exception
	{
		UiSession ui = new UiSession("TesterUI", "en");
		ui.awaitText("Log in");
		ui.setText("z-name", "tester");
		ui.setText("z-password", "wrong");
		ui.click("z-userLoginButton");
		ui.rpc("");
		Thread.sleep(1000);
		ui.rpc("");
		assertEquals(null, ui.find("Triggers"));
		ui.setText("z-password", "secret");
		ui.click("z-userLoginButton");
		ui.awaitText("Triggers");
		// the page title is the UI name localized by PacI18n
		assertEquals("Tester", ui._state.getObject("0").getObject("pageState").getString("title"));
		String triggers = ui.find("Triggers");
		ui.rpc("[\"" + triggers + "\",\"com.vaadin.shared.data.selection.SelectionServerRpc\",\"select\",[\"1\"]]");
		ui.awaitText("Text (String)");
		ui.setText("Text (String)", "hello");
		ui.click("Fire");
		ui.awaitText("RESULT: Echo: hello");
	}

	/** The shipped EngDb.Url (./engdb in the PAC's folder) made the tables at start; a schema is bound. */
	@Test
	public void adminUiListsTheLoaderQueue() throws Exception
	{
		try (Connection connection = DriverManager.getConnection(_engDbUrl, "sa", "");
				Statement statement = connection.createStatement()) {
			statement.execute("INSERT INTO LoaderQueue VALUES (1, 'EQ1', 'ETCH', 'DONE', '2026-01-01 10:00:00', NULL),"
					+ " (2, 'EQ2', 'ETCH', 'LOADING ERROR', '2026-01-01 11:00:00', 'bad file')");
		}
		UiSession ui = new UiSession("AdminUI", "en");
		ui.awaitText("LOADING ERROR");
		assertTrue(ui._lastResponse.contains("EQ2"));
		assertTrue(ui._state.toJson().contains("\"caption\":\"History\""));
	}

	/**
	 * A cell is set (sent to the grid's JavaScript with its colours), the grid shifted right, and a
	 * click on the cell at its new place opens its window.
	 */
	@Test
	public void cellGridSetsShiftsAndOpensTheClickedCell() throws Exception
	{
		UiSession ui = new UiSession("GridUI", "en");
		ui.awaitText("Set Cell");
		ui.click("Set Cell");
		ui.awaitText("\"setCells\"");
		// the colour pickers' background and foreground, in that order
		assertTrue(ui._lastResponse, ui._lastResponse.contains("\"text\":\"0\",\"tooltip\":\"\",\"background\":\"#008200\","
				+ "\"foreground\":\"white\""));
		ui.click("Shift Right");
		assertTrue(ui._lastResponse, ui._lastResponse.contains("[\"moveColumns\",[1]]"));
		String grid = null;
		for (String id : ui._state.keys()) {
			if (ui._state.getObject(id).hasKey("callbackNames")) {
				grid = id;
			}
		}
		ui.rpc("[\"" + grid + "\",\"com.vaadin.ui.JavaScript$JavaScriptCallbackRpc\",\"call\",[\"onCellClick\",[[1,0]]]]");
		ui.awaitText("Head 1");
		assertTrue(ui.find("X: 1") != null);
	}

	@Test
	public void restRouteAnswersWithTheBodyAndStatusTheScriptSet() throws Exception
	{
		HttpURLConnection echo = get("/rest/echo?text=hi");
		assertEquals(200, echo.getResponseCode());
		assertEquals("echo hi", read(echo.getInputStream()));
		assertEquals(204, get("/rest/echo").getResponseCode());
		assertEquals(404, get("/rest/unknown").getResponseCode());
	}

	/** The PAC's REST client reads an answer in its set encoding, without warnings. */
	@Test
	public void restClientReadsTheAnswerWithoutCharsetWarnings() throws Exception
	{
		assertEquals("echo echo hi", read(get("/rest/echo?text=client").getInputStream()));
		String output = "";
		for (int i = 0; i < 100 && !output.contains("PAC-CLIENT"); i++) {
			Thread.sleep(100);
			synchronized (_output) {
				output = String.join("\n", _output);
			}
		}
		assertFalse(output.contains("Charset \"null\" is invalid"));
	}

	/** With the profile https the PAC serves its UIs over TLS too, with the key of the keystore. */
	@Test
	public void uiPageIsServedOverHttps() throws Exception
	{
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(_keyStore)) {
			trusted.load(in, "secret".toCharArray());
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection page = (HttpsURLConnection) new URL("https://localhost:" + _httpsPort + "/" + PAC + "/TesterUI")
				.openConnection();
		page.setSSLSocketFactory(ssl.getSocketFactory());
		assertEquals(200, page.getResponseCode());
		assertTrue(read(page.getInputStream()).contains("vaadinBootstrap.js"));
	}

	@Test
	public void rootRedirectsToThePac() throws Exception
	{
		HttpURLConnection root = get("/");
		root.setInstanceFollowRedirects(false);
		assertEquals(302, root.getResponseCode());
		assertTrue(root.getHeaderField("Location"), root.getHeaderField("Location").endsWith(":" + _webPort + "/" + PAC));
	}

	@Test
	public void documentationAndD3jsAreServed() throws Exception
	{
		HttpURLConnection doc = get("/doc/");
		assertEquals(200, doc.getResponseCode());
		assertTrue(read(doc.getInputStream()).contains("PAC documentation"));
		HttpURLConnection d3 = get("/d3js/4.10.2/d3.min.js");
		assertEquals(200, d3.getResponseCode());
		assertTrue(read(d3.getInputStream()).contains("d3"));
	}
}
