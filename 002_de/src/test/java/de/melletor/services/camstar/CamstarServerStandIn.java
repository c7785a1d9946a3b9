/*
 * Answers InSite XML requests with replies the test sets up, over a loopback socket and optionally
 * over JMS. The constructor binds a free loopback port and starts a daemon thread that reads each
 * connection's request up to a zero character, passes it to handle and writes the reply back;
 * listenOnQueue routes JMS text messages through the same handle. handle records the request, runs
 * check for credentials or a known session, then runService or runQuery, and turns any error array
 * into __exceptionData. The test changes behaviour through addQuery, failService and
 * expireSessions, whose concurrent collections are shared with the socket thread and the JMS
 * listener.
 */
package de.melletor.services.camstar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Plain stand-in of a Camstar InSite server: it answers __InSite documents over a loopback socket
 * (UTF-16LE, request ended by a NUL character) and over a JMS request queue. It checks the login
 * (user and password, or a session it created with CamstarCreateSession), runs the services and
 * queries the test set up, and answers errors with __exceptionData.
 */
public class CamstarServerStandIn implements AutoCloseable {

	/**
	 * Error code that check puts on a reply whose session id is unknown; tests also hand it to
	 * failService to get the same reply for a request that did log in.
	 */
	static final String INVALID_SESSION = "3080193";

	private final String _user;
	private final String _password;
	/**
	 * Session ids issued by CamstarCreateSession; concurrent because the server threads add and
	 * read ids while the test may clear them.
	 */
	private final Set<String> _sessions = ConcurrentHashMap.newKeySet();
	/**
	 * Keyed by query name or by raw query text, whichever the request carries; the stored lists
	 * are used as given.
	 */
	private final Map<String, List<Map<String, String>>> _queries = new ConcurrentHashMap<String, List<Map<String, String>>>();
	/**
	 * Keyed by service type, query name or query text; the value is {errorCode, description} and
	 * becomes the error array in handle as it stands.
	 */
	private final Map<String, String[]> _failures = new ConcurrentHashMap<String, String[]>();
	/**
	 * Each request text in arrival order, recorded before parsing; copy-on-write so the test can
	 * read it while a server thread appends.
	 */
	private final List<String> _received = new CopyOnWriteArrayList<String>();
	private final ServerSocket _server;
	/**
	 * Set only by listenOnQueue; stays null when only the socket is used, which close checks.
	 */
	private Connection _jmsConnection;

	public CamstarServerStandIn(String user, String password) throws IOException {
		_user = user;
		_password = password;
		// Port 0 lets the system choose a free port, read back by getPort; binding to the loopback
		// address accepts local clients only.
		_server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "CamstarServerStandIn");
		// A daemon thread does not keep the JVM alive; the loop in serve ends once close closes
		// the server socket and accept throws.
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return _server.getLocalPort();
	}

	/** The requests received so far. */
	public List<String> getReceived() {
		// Returns the live list, so later requests appear in a list the caller already holds;
		// tests read its last element for the latest request.
		return _received;
	}

	/** Rows (column name to value) a query of this name or text returns. */
	void addQuery(String queryNameOrText, List<Map<String, String>> rows) {
		// A later call for the same name or text replaces the earlier rows.
		_queries.put(queryNameOrText, rows);
	}

	/** Services of this type, or queries of this name or text, are answered with this error. */
	void failService(String serviceType, String errorCode, String description) {
		// A later call for the same key replaces the error, and nothing here removes it.
		// runService consults this map only after CamstarCreateSession and CamstarValidateSession
		// are handled, so those two never fail this way.
		_failures.put(serviceType, new String[] {errorCode, description});
	}

	/** Forgets all sessions, as a server restart does. */
	void expireSessions() {
		// Requests that still carry an old session id then fail check with INVALID_SESSION until a
		// new CamstarCreateSession succeeds.
		_sessions.clear();
	}

	/**
	 * Answers requests sent to the given queue of the broker.
	 */
	public void listenOnQueue(String brokerUrl, String queue) throws Exception {
		_jmsConnection = new ActiveMQConnectionFactory(brokerUrl).createConnection();
		// Non-transacted with auto acknowledge; the producer has no fixed destination so each
		// reply can go to the request's own JMSReplyTo.
		final Session session = _jmsConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		final MessageProducer producer = session.createProducer(null);
		session.createConsumer(session.createQueue(queue)).setMessageListener((Message message) -> {
			try {
				TextMessage reply = session.createTextMessage(handle(((TextMessage) message).getText()));
				// The correlation id is copied so a requester can match the reply to its request.
				reply.setJMSCorrelationID(message.getJMSCorrelationID());
				producer.send(message.getJMSReplyTo(), reply);
			} catch (Exception e) {
				// Any failure, such as a message that is not a TextMessage, is thrown out of the
				// listener as IllegalStateException and no reply is sent.
				throw new IllegalStateException(e);
			}
		});
		// The listener is set before start, so no message is delivered before it can be answered.
		_jmsConnection.start();
	}

	private void serve() {
		while (!_server.isClosed()) {
			try (Socket socket = _server.accept()) {
				InputStream in = socket.getInputStream();
				ByteArrayOutputStream request = new ByteArrayOutputStream();
				byte[] pair = new byte[2];
				// Reads two bytes at a time because the request is UTF-16LE; it stops at a zero
				// pair or when fewer than two bytes remain. For bytes 3C 00 61 00 00 00 the
				// request is "<a".
				while (in.readNBytes(pair, 0, 2) == 2 && (pair[0] != 0 || pair[1] != 0)) {
					request.write(pair);
				}
				// An empty request gets no reply; continue still closes the socket through
				// try-with-resources.
				if (request.size() == 0) {
					continue; // a connection test
				}
				// The reply has no trailing zero character; the client sees its end when the
				// socket closes at the end of the try block.
				String reply = handle(new String(request.toByteArray(), StandardCharsets.UTF_16LE));
				socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_16LE));
				socket.getOutputStream().flush();
			} catch (Exception e) {
				// closed by the test, or a broken request
			}
		}
	}

	/**
	 * Answers one __InSite request document.
	 */
	String handle(String requestXml) throws Exception {
		// Recorded before parsing, so requests that fail to parse still appear in getReceived.
		_received.add(requestXml);
		Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(requestXml)));
		Element inSite = request.getDocumentElement();
		Element service = child(inSite, "__service");
		Element query = child(inSite, "__query");
		// __service wins when both __service and __query are present.
		Element body = service != null ? service : query;
		Document reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element replyInSite = (Element) reply.appendChild(reply.createElement("__InSite"));
		replyInSite.setAttribute("__version", "1.1");
		// The reply body carries the request body's element name, __service or __query.
		Element replyBody = (Element) replyInSite.appendChild(reply.createElement(body.getNodeName()));
		String serviceType = body.getAttribute("__serviceType");
		if (service != null) {
			replyBody.setAttribute("__serviceType", serviceType);
		}
		Element responseData = (Element) replyBody.appendChild(reply.createElement("__responseData"));
		// The login check runs first; a failed check skips the service or query, so failService
		// and addQuery affect only authenticated requests.
		String[] error = check(inSite, serviceType);
		if (error == null && service != null) {
			error = runService(serviceType, service, reply, responseData);
		} else if (error == null) {
			error = runQuery(query, reply, responseData);
		}
		if (error != null) {
			Element exception = (Element) responseData.appendChild(reply.createElement("__exceptionData"));
			add(reply, exception, "__errorCode", error[0]);
			add(reply, exception, "__errorDescription", error[1]);
			add(reply, exception, "__severity", "3");
		}
		StringWriter out = new StringWriter();
		javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// Without the declaration the reply text starts directly with the __InSite element.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.transform(new DOMSource(reply), new StreamResult(out));
		return out.toString();
	}

	/**
	 * CamstarCreateSession passes here because its credentials sit in __inputData and are checked
	 * in runService. An explicit __connect wins over __useSession and needs user/__name and
	 * password equal to the constructor values. Otherwise the sessionId must be one issued and not
	 * cleared; child and text pass null through missing levels, so a request without __session
	 * gets INVALID_SESSION.
	 */
	private String[] check(Element inSite, String serviceType) {
		if ("CamstarCreateSession".equals(serviceType)) {
			return null;
		}
		Element session = child(inSite, "__session");
		Element connect = child(session, "__connect");
		if (connect != null) {
			String user = text(child(child(connect, "user"), "__name"));
			String password = text(child(connect, "password"));
			return _user.equals(user) && _password.equals(password) ? null : new String[] {"3080194", "Invalid user or password"};
		}
		String sessionId = text(child(child(session, "__useSession"), "sessionId"));
		return sessionId != null && _sessions.contains(sessionId) ? null : new String[] {INVALID_SESSION, "Session is not valid"};
	}

	/**
	 * CamstarCreateSession returns a random UUID as Session; CamstarValidateSession always answers
	 * True, since the request already passed check. Other types fail if registered, otherwise
	 * succeed with "<type> completed", e.g. "MoveIn completed".
	 */
	private String[] runService(String serviceType, Element service, Document reply, Element responseData) {
		Element inputData = child(service, "__inputData");
		if ("CamstarCreateSession".equals(serviceType)) {
			if (!_user.equals(text(child(inputData, "Username"))) || !_password.equals(text(child(inputData, "Password")))) {
				return new String[] {"3080194", "Invalid user or password"};
			}
			String sessionId = UUID.randomUUID().toString();
			_sessions.add(sessionId);
			add(reply, responseData, "CompletionMsg", "Session created");
			add(reply, responseData, "Session", sessionId);
			return null;
		}
		if ("CamstarValidateSession".equals(serviceType)) {
			add(reply, responseData, "SessionStatus", "True");
			return null;
		}
		if (_failures.containsKey(serviceType)) {
			return _failures.get(serviceType);
		}
		add(reply, responseData, "CompletionMsg", serviceType + " completed");
		return null;
	}

	/**
	 * __queryName is preferred, __queryText is the fallback. A registered failure wins over rows;
	 * an unregistered key gets error code 4 naming the query. __recordCount is the row count, e.g.
	 * "2" for two rows.
	 */
	private String[] runQuery(Element query, Document reply, Element responseData) {
		String name = text(child(query, "__queryName"));
		if (name == null) {
			name = text(child(query, "__queryText"));
		}
		if (_failures.containsKey(name)) {
			return _failures.get(name);
		}
		List<Map<String, String>> rows = _queries.get(name);
		if (rows == null) {
			return new String[] {"4", "Unknown query " + name};
		}
		add(reply, responseData, "__recordCount", Integer.toString(rows.size()));
		Element recordSet = (Element) responseData.appendChild(reply.createElement("__recordSet"));
		for (Map<String, String> row : rows) {
			Element rowElement = (Element) recordSet.appendChild(reply.createElement("__row"));
			// Columns are written in HashMap iteration order, so clients must find them by name,
			// not position.
			for (Map.Entry<String, String> column : new HashMap<String, String>(row).entrySet()) {
				add(reply, rowElement, column.getKey(), column.getValue());
			}
		}
		return null;
	}

	private static void add(Document document, Element parent, String name, String value) {
		// The value becomes a plain text node, not CDATA.
		parent.appendChild(document.createElement(name)).setTextContent(value);
	}

	/**
	 * Looks only at direct children and returns the first element with exactly this name; a null
	 * parent gives null so calls can be chained through missing levels.
	 */
	private static Element child(Element parent, String name) {
		if (parent == null) {
			return null;
		}
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String text(Element element) {
		// Trimmed text content, or null when the element is missing.
		return element == null ? null : element.getTextContent().trim();
	}

	@Override
	public void close() throws Exception {
		// Closing the server socket ends the serve loop; the JMS connection exists only after
		// listenOnQueue.
		_server.close();
		if (_jmsConnection != null) {
			_jmsConnection.close();
		}
	}
}
