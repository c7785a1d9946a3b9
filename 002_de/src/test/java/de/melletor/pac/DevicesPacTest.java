package de.melletor.pac;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.github.xingshuangs.iot.protocol.s7.service.S7PLCServer;

import de.melletor.services.gpib.GpibAdapterStandIn;
import de.melletor.services.opcua.TestOpcUaServer;

/**
 * The device services as the PAC joins them: the PAC is started behind the licence check (in a
 * JVM of its own, DevicesPacCheck) with devicesContext.xml and its profiles mqtt, opcua, s7,
 * modbus and gpib pointed at peers on loopback ports, and opcda over a client of the test; each
 * service works and its triggers reach the DEO dispatcher.
 */
public class DevicesPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * mosquitto is started by name, so the executable must be found on the PATH.
	 */
	private static Process _broker;
	private static TestOpcUaServer _opcUaServer;
	private static S7PLCServer _s7Server;
	private static ModbusSlave _modbusSlave;
	private static GpibAdapterStandIn _gpibAdapter;
	/**
	 * Lines printed by the check JVM, searched by assertCheck for each check's result.
	 */
	private static List<String> _output;

	@BeforeClass
	public static void startPeersAndPac() throws Exception
	{
		int mqttPort = PacTestLauncher.freePort();
		File mosquittoConf = _folder.newFile("mosquitto.conf");
		// Allows anonymous clients and listens only on loopback at the free port.
		Files.write(mosquittoConf.toPath(), ("allow_anonymous true\nlistener " + mqttPort + " 127.0.0.1\n").getBytes());
		// The broker's error output joins its standard output in mosquitto.log inside the
		// temporary folder.
		_broker = new ProcessBuilder("mosquitto", "-c", mosquittoConf.getPath()).redirectErrorStream(true)
				.redirectOutput(_folder.newFile("mosquitto.log")).start();

		_opcUaServer = new TestOpcUaServer().start();

		int s7Port = PacTestLauncher.freePort();
		_s7Server = new S7PLCServer(s7Port);
		_s7Server.start();

		int modbusPort = PacTestLauncher.freePort();
		// Ten registers starting at 0. The modbus check writes its float at address 3, which uses
		// two of them.
		SimpleProcessImage image = new SimpleProcessImage(1);
		for (int i = 0; i < 10; i++)
			image.addRegister(new SimpleRegister(0));
		_modbusSlave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), modbusPort, 2, false);
		// Registered under unit 1, matching the slave id that the modbus check sets.
		_modbusSlave.addProcessImage(1, image);
		_modbusSlave.open();

		_gpibAdapter = new GpibAdapterStandIn();

		// The broker runs in its own process, so its port is tried every 50 ms for up to ten
		// seconds before the PAC starts. Each refused connection throws and is retried until the
		// deadline.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", mqttPort)) {
				break;
			}
			catch (Exception e) {
				if (System.currentTimeMillis() > end)
					throw new IllegalStateException("mosquitto did not start", e);
				Thread.sleep(50);
			}
		}

		File dir = PacTestLauncher.newPacFolder(_folder);
		// The three context files are joined with commas in one property, and the -D argument
		// activates one Spring profile per service, opcda included.
		_output = PacTestLauncher.runChecks(DevicesPacCheck.class, dir, PacTestLauncher.writeProperties(dir,
				"Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/devicesContext.xml,"
				+ "classpath:de/melletor/pac/devicesTestContext.xml\n"
				+ "Mqtt.ServerURIs=tcp://127.0.0.1:" + mqttPort + "\n"
				+ "Mqtt.TopicList=Line:pac/+\n"
				+ "OpcUa.ServerUri=" + _opcUaServer.getUri() + "\n"
				+ "OpcUa.DefaultNamespace=" + TestOpcUaServer.NAMESPACE + "\n"
				+ "S7.Address=127.0.0.1:" + s7Port + "\n"
				+ "S7.ReconnectWaitMs=10\n"
				+ "Modbus.Port=" + modbusPort + "\n"
				+ "Gpib.Port=" + _gpibAdapter.getPort() + "\n"
				+ "OpcDa.SubjectItems=Line.Counter\n"
				+ "OpcDa.PollingFrequencyMillis=50\n"), 120, "-Dspring.profiles.active=mqtt,opcua,s7,modbus,gpib,opcda");
	}

	@AfterClass
	public static void stopPeers() throws Exception
	{
		// Each peer is null-checked because startPeersAndPac may have failed before creating it.
		if (_gpibAdapter != null)
			_gpibAdapter.close();
		if (_modbusSlave != null)
			ModbusSlaveFactory.close(_modbusSlave);
		if (_s7Server != null)
			_s7Server.stop();
		if (_opcUaServer != null)
			_opcUaServer.stop();
		if (_broker != null) {
			_broker.destroy();
			// Waits at most five seconds for the broker to exit after destroy.
			_broker.waitFor(5, TimeUnit.SECONDS);
		}
	}

	private static void assertCheck(String name)
	{
		PacTestLauncher.assertCheck(_output, name);
	}

	@Test
	public void mqttSendsAndFiresItsTrigger()
	{
		assertCheck("mqtt");
	}

	@Test
	public void opcUaReadsWritesCallsAndFiresItsSubject()
	{
		assertCheck("opcua");
	}

	@Test
	public void s7ReadsWritesAndFiresItsPollingSubject()
	{
		assertCheck("s7");
	}

	@Test
	public void modbusWritesAndReads()
	{
		assertCheck("modbus");
	}

	@Test
	public void gpibAnswersAndFiresOnIncomingData()
	{
		assertCheck("gpib");
	}

	@Test
	public void opcDaSubjectFiresOnAChangedItem()
	{
		assertCheck("opcda");
	}
}
