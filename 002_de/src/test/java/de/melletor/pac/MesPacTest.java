/*
 * Runs the MES clients end to end against real peers on loopback. startPeersAndPac starts a
 * non-persistent broker and the peer servers, then spawns MesPacLauncher with system properties
 * that point at them. A daemon thread copies each line of the child's merged output into _output,
 * and awaitLine blocks on that list's monitor until a line with a given prefix appears. wire sends
 * one "deo" command over the child's standard input and waits for its "PAC-DEO" acknowledgment, so
 * the scripts are wired in order after "PAC-MANAGERS". The tests then act on the peers and poll
 * for the effects, and stopPacAndPeers stops the child before the peers.
 */
package de.melletor.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.inframe.secs.secs2.data_structures.E5Float;
import de.melletor.inframe.secs.secs2.data_structures.E5Integer;
import de.melletor.services.camstar.CamstarServerStandIn;
import de.melletor.services.dcpservice.PlcStandIn;
import de.melletor.services.mtconnectclient.AgentStandIn;
import de.melletor.services.openprotocol.ControllerStandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MES clients as the PAC joins them: the PAC is started behind the licence check (in a JVM of
 * its own, MesPacLauncher) with mesContext.xml and the profiles camstar, openprotocol, mtconnect,
 * mindsphere and dcp (mes-pac-test.properties), the clients pointed at their stand-ins on loopback
 * ports. Groovy DEO scripts are wired to the clients' triggers; they reach the clients as
 * "name:Service" and the ConnectionManager through the PAC.
 */
public class MesPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * The "\\n" here is a literal backslash and n, not a line break. The launcher turns it into a
	 * real line break, so a whole script still travels as a single line of standard input.
	 */
	private static final String DEO = "@de.melletor.pac.deo.annotations.Deo(description = \"test\")\\n";
	private static final String EXECUTE = "@de.melletor.pac.deo.annotations.DeoExecute";
	private static final String BINDING = "@de.melletor.pac.deo.annotations.DeoBinding";

	/**
	 * The order counts: the Services script joins its entries in this order, and the first test
	 * builds its expected text from the same array.
	 */
	private static final String[] SERVICES = { "CamstarSemiSuite", "CamstarManufacturing", "CamstarElectronicSuite",
			"OpenProtocol", "MTConnect", "MindSphere", "Plc" };

	private static BrokerService _broker;
	private static CamstarServerStandIn _camstar;
	private static ControllerStandIn _controller;
	private static AgentStandIn _agent;
	private static PlcStandIn _plc;
	private static Process _pac;
	private static File _dir;
	/**
	 * Guarded by its own monitor. The reader thread appends to it and calls notifyAll, and
	 * awaitLine waits on it.
	 */
	private static final List<String> _output = new ArrayList<String>();

	@BeforeClass
	public static void startPeersAndPac() throws Exception
	{
		// Kept in memory with no JMX. Its connect string goes both to the queue listener below and
		// to the child.
		_broker = new BrokerService();
		_broker.setPersistent(false);
		_broker.setUseJmx(false);
		_broker.setBrokerName("mes-pac-test");
		String brokerUrl = _broker.addConnector("tcp://127.0.0.1:0").getPublishableConnectString();
		_broker.start();
		_camstar = new CamstarServerStandIn("pac", "secret");
		_camstar.listenOnQueue(brokerUrl, "camstar.inbound");
		_controller = new ControllerStandIn();
		_agent = new AgentStandIn("1.4");
		_plc = new PlcStandIn("1.0");

		// The child runs with this folder as its working directory and as pac.test.dir. The
		// Services script also writes services.out here.
		_dir = _folder.newFolder("pac");
		new File(_dir, "db").mkdirs();
		new File(_dir, "deo").mkdirs();
		// The child uses this JVM's java.home and class path. redirectErrorStream merges stderr
		// into stdout, so failure messages that print _output include the PAC's errors too.
		_pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=classpath:/de/melletor/pac/mes-pac-test.properties",
				"-Dpac.test.dir=" + _dir.getPath(),
				"-Dpac.test.rpcPort=" + PacTestLauncher.freePort(),
				"-Dmes.test.brokerUrl=" + brokerUrl,
				"-Dmes.test.camstarPort=" + _camstar.getPort(),
				"-Dmes.test.openProtocolPort=" + _controller.getPort(),
				"-Dmes.test.mtConnectUrl=" + _agent.getUrl(),
				"-Dmes.test.dcpConfiguration=" + new File(MesPacTest.class.getResource("/de/melletor/services/dcpservice/plc.xml").toURI()),
				"-Dmes.test.dcpPort=" + _plc.getPort(),
				"-Dspring.profiles.active=camstar,openprotocol,mtconnect,mindsphere,dcp",
				"-Djava.awt.headless=true",
				MesPacLauncher.class.getName())
				.directory(_dir).redirectErrorStream(true).start();
		final BufferedReader in = new BufferedReader(new InputStreamReader(_pac.getInputStream(), StandardCharsets.UTF_8));
		Thread reader = new Thread(() -> {
			try {
				String line;
				while ((line = in.readLine()) != null) {
					synchronized (_output) {
						_output.add(line);
						_output.notifyAll();
					}
				}
			}
			catch (Exception e) {
				// PAC ended
			}
		});
		// A daemon thread does not keep the test JVM alive once the child's stream never ends.
		reader.setDaemon(true);
		reader.start();
		// No script may be wired before the PAC reports its managers. The wait fails after 90 s or
		// when the child dies.
		awaitLine("PAC-MANAGERS");

		// the services the ConnectionManager holds and whether each is connected, every second
		wire("Services", "Timer|Period [seconds]|01 second", "", "  " + EXECUTE + "\\n  void execute() {\\n"
				+ "    def manager = de.melletor.pac.ProcessAutomationController.getProcessAutomationController().getConnectionManager()\\n"
				+ "    new File(System.getProperty(\"pac.test.dir\"), \"services.out\").text = "
				+ "[\"" + String.join("\", \"", SERVICES) + "\"].collect { it + \"=\" + manager.getService(it)?.isConnected() }.join(\",\")\\n  }");
		// a tightening result selects a job with the tightening id on the controller
		wire("TighteningResult", "OpenProtocol|OpenProtocolMessage|Mid0061LastTighteningResultData",
				"OpenProtocol:Service=GLOBAL/OpenProtocol:Service,Message=TRIGGER/Message",
				"  " + BINDING + "(id = \"OpenProtocol:Service\")\\n  def openProtocol\\n"
				+ "  " + EXECUTE + "(input = [\"Message\"])\\n  void execute(Object message) {\\n"
				+ "    openProtocol.sendRequest(new de.melletor.services.openprotocol.message.request.Mid0038SelectJobRequest(1,"
				+ " message.revision1.tighteningId as int))\\n  }");
		// an inbound Camstar request is answered with its container; each Camstar service listens on the queue
		for (String service : new String[] { "CamstarSemiSuite", "CamstarManufacturing", "CamstarElectronicSuite" }) {
			// The script takes the text between the Container tags, and 11 is the length of
			// "<Container>". For "<Container>L4711</Container>" it returns "L4711", which the
			// Camstar test expects in the reply.
			wire(service + "Request", service + "|Synchronous|CamstarRequest", "InputXmlDocument=TRIGGER/InputXmlDocument",
					"  " + EXECUTE + "(input = [\"InputXmlDocument\"], result = \"ResultXmlDocument\")\\n"
					+ "  String execute(String xml) {\\n"
					+ "    String container = xml.substring(xml.indexOf(\"<Container>\") + 11, xml.indexOf(\"</Container>\"))\\n"
					+ "    return new de.melletor.services.camstar.inbound.CamstarInboundResponse(\"Tracked in \" + container)"
					+ ".createCamstarXmlDoc()\\n  }");
		}
		// a PLC event is accepted with an event reply
		wire("LotStart", "Plc|PlcEvents|LotStart", "Plc:Service=GLOBAL/Plc:Service,DcpEvent=TRIGGER/DcpEvent", "  " + BINDING + "(id = \"Plc:Service\")\\n  def plc\\n"
				+ "  " + EXECUTE + "(input = [\"DcpEvent\"])\\n  void execute(Object event) {\\n"
				+ "    plc.sendEventReply(event.id, event.transactionId, de.melletor.eiframe.session.dcp.DCPEventReply.ACCEPTED)\\n  }");
	}

	/**
	 * Stores the Groovy DEO script "name" with the given class body and wires it to the trigger
	 * "provider|category|trigger", its inputs bound as given ("id=SOURCE/name,...").
	 */
	private static void wire(String name, String trigger, String bindings, String body) throws Exception
	{
		// The trigger supplies three fields, so the command has the six '|'-separated parts the
		// launcher splits: name, provider, category, trigger, bindings and source. An empty
		// bindings field, as for Services, gives no inputs.
		command("deo " + name + "|" + trigger + "|" + bindings + "|" + DEO + "class " + name + " {\\n" + body + "\\n}");
		// The launcher echoes the text up to the first '|', which is the script's name.
		awaitLine("PAC-DEO " + name);
	}

	private static void command(String command) throws Exception
	{
		OutputStream out = _pac.getOutputStream();
		// The trailing newline is needed because the launcher reads whole lines.
		out.write((command + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private static void awaitLine(String start) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 90000;
		synchronized (_output) {
			while (true) {
				// The whole list is scanned on each pass, so a line printed before the call also
				// satisfies the wait. A prefix that an earlier line already starts with returns at
				// once.
				for (String line : _output) {
					if (line.startsWith(start)) {
						return;
					}
				}
				long rest = end - System.currentTimeMillis();
				// If the child has exited, no further line can come, so the wait fails at once
				// with everything it printed.
				if (rest <= 0 || !_pac.isAlive()) {
					throw new AssertionError("no line '" + start + "' in:\n" + String.join("\n", _output));
				}
				// The wait is capped at 200 ms so the deadline and the child's liveness are
				// checked again even when no line arrives.
				_output.wait(Math.min(rest, 200));
			}
		}
	}

	/**
	 * Takes a snapshot under the lock for use in assertion messages.
	 */
	private static String output()
	{
		synchronized (_output) {
			return String.join("\n", _output);
		}
	}

	@AfterClass
	public static void stopPacAndPeers() throws Exception
	{
		if (_pac != null) {
			// Asks for a hard shutdown and allows 20 s before killing the process.
			command("hard");
			if (!_pac.waitFor(20, TimeUnit.SECONDS)) {
				_pac.destroyForcibly();
			}
		}
		// The peers are closed after the PAC, and the broker last, because the queue listener uses
		// it.
		if (_plc != null) {
			_plc.close();
		}
		if (_agent != null) {
			_agent.close();
		}
		if (_controller != null) {
			_controller.close();
		}
		if (_camstar != null) {
			_camstar.close();
		}
		if (_broker != null) {
			_broker.stop();
		}
	}

	@Test
	public void clientsComeUpThroughTheConnectionManager() throws Exception
	{
		// With two services A and B this gives "A=true,B=true", the format the Services script
		// writes.
		String expected = String.join("=true,", SERVICES) + "=true";
		File file = new File(_dir, "services.out");
		long end = System.currentTimeMillis() + 20000;
		String services = null;
		// The timer script rewrites the file every second and may not have run yet, so the file is
		// polled every 200 ms for up to 20 s.
		while (!expected.equals(services) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			services = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
		}
		assertEquals(output(), expected, services);
		// These checks show that the clients have already talked to their peers while connecting.
		assertTrue(_controller.getReceived().get(0).startsWith("00200001"));
		assertTrue(_camstar.getReceived().get(0).contains("CamstarCreateSession"));
	}

	@Test
	public void tighteningResultRunsScriptThatSelectsAJob() throws Exception
	{
		String time = "2026-12-17:01:00:00";
		// The assertion below looks for the 42 that closes this message at the end of the job
		// request, which the script builds from the tightening id.
		_controller.send(61, "010001" + "0201" + "03" + String.format("%-25s", "StandIn") + "04" + String.format("%-25s", "VIN4711")
				+ "0501" + "06001" + "070010" + "080003" + "091" + "101" + "111" + "12001000" + "13002000" + "14001500"
				+ "15001525" + "1600010" + "1700360" + "1800180" + "1900185" + "20" + time + "21" + time + "221"
				+ "230000000042");
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (String message : _controller.getReceived()) {
				// Characters 4 to 7 of a received message carry its MID. Messages are scanned
				// until the deadline, because the script runs asynchronously.
				if (message.substring(4, 8).equals("0038")) {
					assertTrue(message, message.endsWith("42"));
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no MID 0038 in " + _controller.getReceived() + "\n" + output());
	}

	@Test
	public void camstarInboundRequestRunsScriptAndIsAnswered() throws Exception
	{
		// Uses the broker's first connector, the loopback one added at startup.
		Connection connection = new ActiveMQConnectionFactory(_broker.getTransportConnectors().get(0).getPublishableConnectString())
				.createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The answer is expected on the request's JMSReplyTo queue, so a temporary queue is
			// created just for this request.
			TemporaryQueue replyQueue = session.createTemporaryQueue();
			TextMessage request = session.createTextMessage("<__InSite><__service __serviceType=\"TrackIn\"><__inputData>"
					+ "<Container>L4711</Container></__inputData></__service></__InSite>");
			request.setJMSReplyTo(replyQueue);
			session.createProducer(session.createQueue("pac.request")).send(request);
			// receive returns null after 10 s, and assertNotNull then prints the PAC's output.
			TextMessage reply = (TextMessage) session.createConsumer(replyQueue).receive(10000);
			assertNotNull(output(), reply);
			assertTrue(reply.getText(), reply.getText().contains("Tracked in L4711"));
		}
		finally {
			connection.close();
		}
	}

	@Test
	public void plcEventRunsScriptThatRepliesToThePlc() throws Exception
	{
		_plc.sendEvent(100, new E5Float(DataItem.F4, 180.5), new E5Integer(DataItem.U4, 7));
		// Returns null when no matching reply arrives within 10 s.
		PlcStandIn.Received reply = _plc.await(6, 12, 10000);
		assertNotNull(output(), reply);
		assertEquals(0, ((E5Binary) reply.body).getFirstByteAsUnsignedInt());
	}
}
