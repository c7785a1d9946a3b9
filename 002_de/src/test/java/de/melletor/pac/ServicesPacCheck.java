/*
 * Each check exercises one service the same way: wire stores a Groovy DEO script for one of the
 * service's triggers, the check feeds that service from the peer, and expectRan waits until the
 * script has reported through ran. The embedded broker, the TCP server socket and the PDP subject
 * are opened before initializeSpring, so they already exist when the PAC starts and the runlevels
 * check asks for connected services. The checks run in the written order and share state: the
 * accepted TCP socket is used by the tcp and runlevelsdown checks, and runlevelsdown must come
 * last because it takes the services down.
 */
package de.melletor.pac;

import static de.melletor.pac.PacTestLauncher.expect;

import de.melletor.pac.PacTestLauncher.Check;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.DeoManagerImpl;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.DeoResourceHandler;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.util.BindingParameterUtil;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.services.base.ExternalService;
import de.melletor.services.jms.JmsService;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsTextMessage;
import de.melletor.services.pdp.PdpTibServiceImpl;
import de.melletor.services.pdp.data.EventReport;
import de.melletor.services.pdp.data.ProcessDataValue;
import de.melletor.services.pdp.subject.PdpUpdateParameterSubjectListener;
import de.melletor.services.tib.TibConnection;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.tib.TibSubjectImpl;
import de.melletor.services.tib.TibSubjectListener;
import de.melletor.services.udp.Datagram;
import de.melletor.services.udp.UdpService;
import de.melletor.services.util.ServiceScopeAdapter;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.ZProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

/**
 * Runs in the JVM that ServicesPacTest starts: opens the peers that must live in this JVM (an
 * embedded ActiveMQ broker, a TCP peer, a TIBCO peer and the PDP stand-in on the replacement bus),
 * brings the PAC up behind the licence check with servicesContext.xml and the profiles of the
 * test, wires Groovy DEO scripts to the service triggers and prints one line "CHECK name OK" or
 * "CHECK name FAIL reason" per job, and "CHECKS DONE".
 */
public class ServicesPacCheck
{
	/**
	 * Script runs write to this queue and the check thread reads from it; expectRan removes
	 * entries that don't match, so leftovers from an earlier check cannot satisfy a later one.
	 */
	private static final BlockingQueue<String> RAN = new LinkedBlockingQueue<String>();

	/**
	 * Every name must resolve in the ConnectionManager and report connected for the runlevels
	 * check to pass; runlevelsdown then inspects only the services that hold a connection.
	 */
	private static final String[] SERVICES = { "tib", "jms", "smb", "serial", "tcp", "udpServer", "udpClient" };

	/**
	 * Called by the DEO scripts: notes that the script of trigger kind ran with the value.
	 */
	public static void ran(String kind, Object value)
	{
		// The kind and value are joined with one space; for example ran("udp", "T=21") queues "udp
		// T=21", which expectRan("udp T=21") matches by prefix.
		RAN.add(kind + " " + value);
	}

	public static void main(String[] args)
	{
		PacTestLauncher.runAll(() -> runChecks());
	}

	private static void runChecks() throws Exception
	{
		// The broker is non-persistent and has JMX turned off; its port comes from the system
		// property that the launching test sets, and the jms check connects an outside client to
		// its first connector.
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:" + System.getProperty("services.test.jmsPort"));
		broker.start();

		// The backlog is one connection on the loopback address only; the 20 second timeout makes
		// the later accept throw SocketTimeoutException instead of hanging if the PAC's tcp
		// service never connects.
		ServerSocket tcpPeer = new ServerSocket(Integer.parseInt(System.getProperty("services.test.tcpPort")), 1,
				InetAddress.getLoopbackAddress());
		tcpPeer.setSoTimeout(20000);

		String tibService = System.getProperty("services.test.tibService");
		// A copy-on-write list, because the listener may add reports on a TIBCO thread while the
		// pdp check reads them.
		final List<EventReport> pdpReports = new CopyOnWriteArrayList<EventReport>();
		TibService pdpServer = new TibService("pdpServerStandIn");
		pdpServer.setService(tibService);
		pdpServer.initialize();
		TibSubjectImpl pdpSubject = new TibSubjectImpl("pdpUpdates", "PDP.updatePdpParameters");
		PdpUpdateParameterSubjectListener pdpListener = new PdpUpdateParameterSubjectListener();
		pdpListener.setPdPEventReportListener(reports -> pdpReports.addAll(java.util.Arrays.asList(reports)));
		pdpSubject.addTibSubjectListener(pdpListener);
		pdpServer.addSubject(pdpSubject);
		pdpSubject.initialize();

		// The licence holder is set before initializeSpring, so the PAC starts with it in place.
		PacTestLauncher.setLicenseHolder("CN=PAC test");
		ProcessAutomationController pac = ProcessAutomationController.initializeSpring();
		ConnectionManager services = pac.getConnectionManager();

		check("runlevels", () -> {
			// The check expects the PAC state value 2; a missing service is reported as null in
			// the failure text.
			expect(2, pac.getPacState());
			for (String name : SERVICES)
			{
				ExternalService service = services.getService(name);
				if (service == null || !service.isConnected())
					throw new AssertionError("service " + name + " not up: " + service);
			}
		});

		// The accept comes after the runlevels check, so the PAC's tcp service has connected by
		// now; the 10 second read timeout keeps readLine and the final read from blocking without
		// limit.
		Socket tcpConnection = tcpPeer.accept();
		tcpConnection.setSoTimeout(10000);
		// With a package and service name, the script imports de.melletor.services.tcp.*, gets a
		// TcpService field tcp bound to "tcp:Service", and echoes the trimmed content with a
		// leading "ECHO " and a line end.
		wire(pac, "TcpEcho", "tcp|TcpIn|IncomingData", "de.melletor.services.tcp", "TcpService", "tcp",
				"TcpMessage", "TcpMessage message", "tcp.send(new TcpMessage(\"ECHO \" + new String(message.getContent()).trim() + System.lineSeparator()))");
		check("tcp", () -> {
			// The peer sends "LOT1\n"; the script trims away the newline and replies "ECHO LOT1"
			// followed by the line separator, which readLine strips.
			tcpConnection.getOutputStream().write("LOT1\n".getBytes());
			BufferedReader in = new BufferedReader(new InputStreamReader(tcpConnection.getInputStream()));
			String line = in.readLine();
			if (line == null || !line.startsWith("ECHO LOT1"))
				throw new AssertionError("tcp peer got " + line);
		});

		// No service field is needed here; the udpClient service sends the datagram, and the
		// udpServer trigger hands it to the script.
		wire(pac, "UdpIn", "udpServer|UdpIn|IncomingData", null, null, null, "UdpMessage",
				"de.melletor.services.udp.Datagram message", "de.melletor.pac.ServicesPacCheck.ran(\"udp\", new String(message.getContent()))");
		check("udp", () -> {
			((UdpService) services.getService("udpClient")).send(new Datagram("T=21"));
			expectRan("udp T=21");
		});

		wire(pac, "JmsIn", "JMS|jms|jmsIn", null, null, null, "Request",
				"de.melletor.services.jms.message.JmsTextMessage message", "de.melletor.pac.ServicesPacCheck.ran(\"jms\", message.getText())");
		check("jms", () -> {
			// the subject takes no messages of its own connection (noLocal), so a client of the broker publishes
			javax.jms.Connection client = new ActiveMQConnectionFactory(broker.getTransportConnectors().get(0).getPublishableConnectString())
					.createConnection();
			javax.jms.Session session = client.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			session.createProducer(session.createTopic("PAC.IN")).send(session.createTextMessage("lot started"));
			client.close();
			expectRan("jms lot started");
		});

		// Pac.ServiceSimulationUrl.jms: the request is answered from the recorded reply, not by the broker
		check("simulation", () -> {
			JmsMessage reply = ((JmsService) services.getService("jms")).requestMessage("request", new JmsTextMessage("LOT1?"));
			expect("LOT1 ready", ((JmsTextMessage) reply).getText());
		});

		// Because the trigger starts with "TIBCO", wire adds the ReplyMessage result, so the
		// returned list becomes the reply; for example, Text "L0815" comes back as Answer "OK
		// L0815".
		wire(pac, "TibIn", "TIBCO|tib|tibIn", null, null, null, "Message", "de.melletor.ZModels.ZListModel message",
				"def reply = new de.melletor.ZTypes.ZList(de.melletor.ZTypes.ZConstantString.getConstant(\"reply\"))\n"
						+ "reply.addElement(new de.melletor.ZTypes.ZString(de.melletor.ZTypes.ZConstantString.getConstant(\"Answer\"),"
						+ " \"OK \" + new de.melletor.zutil.ZProperties(message).getString(\"Text\", \"\")))\n"
						+ "return reply");
		check("tibco", () -> {
			// A separate TibService on the same service sends the request, so the request enters
			// the PAC from outside, the same way a real peer's would.
			TibService peer = new TibService("tibPeer");
			peer.setService(tibService);
			peer.initialize();
			ZList<ZString> request = new ZList<ZString>(ZConstantString.getConstant("PAC.IN.LOT"));
			request.addElement(new ZString(ZConstantString.getConstant("Text"), "L0815"));
			ZListModel reply = ((TibConnection) peer.getConnection()).sendTibRequest(request, 10000);
			expect("OK L0815", new ZProperties(reply).getString("Answer", null));
			peer.terminate();
		});

		wire(pac, "SmbIn", "SMB|smb|smbIn", null, null, null, "Files", "String[] files",
				"de.melletor.pac.ServicesPacCheck.ran(\"smb\", files.collect { new File(it).name }.join(\",\"))");
		check("smb", () -> {
			// The file is written into the share's "in" folder; the script reduces the full paths
			// to file names, so it reports "smb lot.txt".
			Files.write(new File(System.getProperty("services.test.smbShare"), "in/lot.txt").toPath(), "L0815".getBytes());
			expectRan("smb lot.txt");
		});

		wire(pac, "SerialIn", "SerialPort|serial|serialIn", null, null, null, "CommMessage",
				"de.melletor.services.comm.data.CommMessage message", "de.melletor.pac.ServicesPacCheck.ran(\"serial\", new String(message.getMessage()).trim())");
		check("serial", () -> {
			try (FileOutputStream device = new FileOutputStream(System.getProperty("services.test.serialDevice")))
			{
				// The script trims the message, so the trailing "\r\n" is gone and the run reads
				// "serial TEMP=21.5".
				device.write("TEMP=21.5\r\n".getBytes());
			}
			expectRan("serial TEMP=21.5");
		});

		check("pdp", () -> {
			PdpTibServiceImpl pdp = (PdpTibServiceImpl) BindingParameterUtil.getBindingParameter(
					pac.getDeoManager().getGlobalBindingParameters(), "pdp:Service").getValue();
			EventReport report = new EventReport("ETCH1", "PJ-4711", new ProcessDataValue[] {
					new ProcessDataValue("TEMP", "21.5", ProcessDataValue.PARAMETER_VALUE_TYPE_FLOAT, 1700000000000L) });
			expect(true, pdp.updatePdpParameters(new EventReport[] { report }).isSuccessFul());
			expect("ETCH1", pdpReports.get(0).getEquipmentId());
		});

		// the injector of servicesContext.xml counts the calls of the TIBCO subject in the scope
		check("interceptors", () -> expect(1L,
				((ValueLong) new ServiceScopeAdapter().getServiceCompound("tib.tibIn").get("Calls")).get()));

		// the scope collector of the tib profile publishes the run level that scopeStartable sets
		// (remoteContext.xml), every SendInterval (2) seconds and once more when a level is left
		check("scope", () -> {
			BlockingQueue<String> scopeData = new LinkedBlockingQueue<String>();
			TibService scopePeer = new TibService("scopePeer");
			scopePeer.setService(tibService);
			scopePeer.initialize();
			TibSubjectImpl scopeSubject = new TibSubjectImpl("scopeData", "PAC.Event.ScopeData");
			// The listener answers synchronously and returns null, so it sends no reply; it only
			// collects the XmlData text of each published message.
			scopeSubject.addTibSubjectListener(new TibSubjectListener()
			{
				public ZListModel onMessage(TibSubject subject, ZListModel message)
				{
					scopeData.add(new ZProperties(message).getString("XmlData", ""));
					return null;
				}

				public boolean isAsyncSubjectListener()
				{
					return false;
				}
			});
			scopePeer.addSubject(scopeSubject);
			scopeSubject.initialize();
			// firstTime is taken after the first message has arrived, so the second message must
			// come at least 1000 ms later; two messages in quick succession fail the check even
			// when both show run level 4.
			String first = scopeData.poll(10, TimeUnit.SECONDS);
			long firstTime = System.currentTimeMillis();
			String second = scopeData.poll(10, TimeUnit.SECONDS);
			if (first == null || second == null || System.currentTimeMillis() - firstTime < 1000
					|| !first.contains("<Integer name=\"pac.state.runLevel\">4<") || !second.contains("<Integer name=\"pac.state.runLevel\">4<"))
				throw new AssertionError("on the interval: " + first + " then " + second);
			// Leaving run level 3 must publish one more message within a second that shows level
			// 3, without waiting for the next interval.
			pac.getPacContext().getBean(ScopeStartable.class).leaveRunLevel((short) 3);
			String left = scopeData.poll(1, TimeUnit.SECONDS);
			if (left == null || !left.contains("<Integer name=\"pac.state.runLevel\">3<"))
				throw new AssertionError("on leaving run level 3: " + left);
			scopePeer.terminate();
		});

		check("runlevelsdown", () -> {
			// Level 4 is left before level 2, from the top down.
			services.leaveRunLevel((short) 4);
			services.leaveRunLevel((short) 2);
			// SMB1 and UDP hold no connection (they report connected at any time); the UDP server frees its port
			List<String> connected = new ArrayList<String>();
			for (String name : new String[] { "tib", "jms", "serial", "tcp" })
			{
				if (services.<ExternalService> getService(name).isConnected())
					connected.add(name);
			}
			expect("[]", connected.toString());
			// Binding the UDP port again throws BindException if the UDP server still holds it,
			// and that exception fails the check.
			new DatagramSocket(Integer.parseInt(System.getProperty("services.test.udpPort")), InetAddress.getLoopbackAddress()).close();
			// the line end of the echo may come after the line that the tcp check read
			int next;
			// Any leftover '\n' bytes are skipped; -1 then shows that the PAC has closed its end
			// of the tcp connection, while a timeout after 10 seconds throws and fails the check.
			while ((next = tcpConnection.getInputStream().read()) == '\n') { }
			expect(-1, next);
		});
	}

	/**
	 * Stores a Groovy DEO script as version 1 and wires it to trigger "provider|category|trigger",
	 * as the DEO administration does: its execute method takes the trigger's input parameter and
	 * runs the body; with a service name a field of the given type is bound to the global binding
	 * parameter "name:Service". The providers learn the new wiring.
	 */
	private static void wire(ProcessAutomationController pac, String name, String trigger, String packageName, String serviceType,
		String serviceName, String input, String parameter, String body) throws Exception
	{
		// For UdpIn the generated source is a Deo-annotated class UdpIn with @DeoExecute(input =
		// ["UdpMessage"]) on def execute(de.melletor.services.udp.Datagram message) and the body
		// inside it, with no import and no binding field.
		StringBuilder source = new StringBuilder();
		if (packageName != null)
			source.append("import ").append(packageName).append(".*\n");
		source.append("@de.melletor.pac.deo.annotations.Deo(description = \"test\")\nclass ").append(name).append(" {\n");
		List<BindingParameterDefinition> inputs = new ArrayList<BindingParameterDefinition>();
		List<BindingParameterDefinition> results = new ArrayList<BindingParameterDefinition>();
		if (serviceName != null)
		{
			source.append("  @de.melletor.pac.deo.annotations.DeoBinding(id = \"").append(serviceName).append(":Service\")\n  ")
					.append(serviceType).append(' ').append(serviceName).append("\n");
			// The service binding is an input taken from the global level, while the trigger's own
			// parameter comes from the trigger level.
			inputs.add(definition(serviceName + ":Service", BindingParameter.SOURCE_LEVEL_GLOBAL, true));
		}
		inputs.add(definition(input, BindingParameter.SOURCE_LEVEL_TRIGGER, true));
		source.append("  @de.melletor.pac.deo.annotations.DeoExecute(input = [\"").append(input).append("\"]");
		if (trigger.startsWith("TIBCO"))
		{
			source.append(", result = \"ReplyMessage\"");
			results.add(definition("ReplyMessage", BindingParameter.SOURCE_LEVEL_TRIGGER, false));
		}
		source.append(")\n  def execute(").append(parameter).append(") {\n    ").append(body).append("\n  }\n}");
		// The bar is escaped because split takes a regex; "udpServer|UdpIn|IncomingData" yields
		// the provider, the category and the trigger id for the DeoWiring.
		String[] parts = trigger.split("\\|");

		// requireSession reports whether it opened a session; only in that case is the session
		// confirmed in the finally block, so an outer session stays with its owner.
		boolean mySession = ZPersSessionHelper.requireSession();
		try
		{
			DeoManagerImpl deoManager = (DeoManagerImpl) pac.getDeoManager();
			DeoResourceHandler handler = deoManager.getDeoResourceHandler();
			DeoScript script = new DeoScript(name, name);
			handler.initializeDeoDefinition(script);
			// The content is stored as version 1 and that version is made active, so the wiring
			// refers to runnable code.
			script.setScriptContent(source.toString(), "1");
			script.setActiveVersion("1");
			handler.getDeoDefinitionSet().addDeoDefinition(script);
			List<DeoReference> references = new ArrayList<DeoReference>();
			references.add(new DeoReference(name + "Ref", name, false, false, inputs, results));
			handler.getDeoWiringSet().addDeoWiring(new DeoWiring(parts[0], parts[1], parts[2], references));
			// Wiring and definitions are saved together with the shared resource handlers before
			// the providers are notified.
			handler.save(handler.getDeoWiringSet(), handler.getDeoDefinitionSet(), deoManager.getSharedDeoResourceHandlers());
			for (TriggerProvider provider : deoManager.getDeoEventDispatcher().getTriggerProviders())
				provider.linkedTriggersChanged();
		}
		finally
		{
			if (mySession)
				ZPersSessionHelper.confirmSession();
		}
	}

	/**
	 * Both kinds of parameter are typed Object; the input flag selects an input or a result
	 * parameter, and source sets the level it is read from.
	 */
	private static BindingParameterDefinition definition(String id, String source, boolean input)
	{
		BindingParameterDefinition definition = new BindingParameterDefinition(id);
		definition.setBindingParameter(input ? BindingParameter.createBindingInputParameter(id, Object.class)
				: BindingParameter.createBindingResultParameter(id, Object.class), source);
		return definition;
	}

	private static void check(String name, Check check)
	{
		PacTestLauncher.check(name, check, () -> "");
	}

	/**
	 * Waits for a run of a DEO script whose line starts with the text.
	 */
	private static void expectRan(String start) throws InterruptedException
	{
		// The 10 second deadline covers the whole wait, not each poll; once it has passed, poll
		// gets a zero or negative timeout and returns null at once if the queue is empty.
		long end = System.currentTimeMillis() + 10000;
		String line;
		StringBuilder seen = new StringBuilder();
		while ((line = RAN.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null)
		{
			if (line.startsWith(start))
				return;
			// Lines that don't match are consumed and listed in the failure text, which shows
			// which scripts did run.
			seen.append(line).append("; ");
		}
		throw new AssertionError("no DEO run " + start + ", seen " + seen);
	}
}
