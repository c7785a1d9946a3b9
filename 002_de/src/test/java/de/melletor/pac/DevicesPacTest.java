package de.melletor.pac;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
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
 * modbus and gpib pointed at peers on loopback ports; each service works and its triggers reach
 * the DEO dispatcher.
 */
public class DevicesPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static Process _broker;
	private static TestOpcUaServer _opcUaServer;
	private static S7PLCServer _s7Server;
	private static ModbusSlave _modbusSlave;
	private static GpibAdapterStandIn _gpibAdapter;
	private static final List<String> _output = new ArrayList<String>();

	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startPeersAndPac() throws Exception
	{
		int mqttPort = freePort();
		File mosquittoConf = _folder.newFile("mosquitto.conf");
		Files.write(mosquittoConf.toPath(), ("allow_anonymous true\nlistener " + mqttPort + " 127.0.0.1\n").getBytes());
		_broker = new ProcessBuilder("mosquitto", "-c", mosquittoConf.getPath()).redirectErrorStream(true)
				.redirectOutput(_folder.newFile("mosquitto.log")).start();

		_opcUaServer = new TestOpcUaServer().start();

		int s7Port = freePort();
		_s7Server = new S7PLCServer(s7Port);
		_s7Server.start();

		int modbusPort = freePort();
		SimpleProcessImage image = new SimpleProcessImage(1);
		for (int i = 0; i < 10; i++)
			image.addRegister(new SimpleRegister(0));
		_modbusSlave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), modbusPort, 2, false);
		_modbusSlave.addProcessImage(1, image);
		_modbusSlave.open();

		_gpibAdapter = new GpibAdapterStandIn();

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

		File dir = _folder.newFolder("pac");
		new File(dir, "db").mkdirs();
		new File(dir, "deo").mkdirs();
		try (InputStream in = DevicesPacTest.class.getResourceAsStream("/de/melletor/pac/pac.xml")) {
			Files.copy(in, new File(dir, "pac.xml").toPath());
		}
		File properties = new File(dir, "devices-test.properties");
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/devicesContext.xml,"
				+ "classpath:de/melletor/pac/devicesTestContext.xml\n"
				+ "Mqtt.ServerURIs=tcp://127.0.0.1:" + mqttPort + "\n"
				+ "Mqtt.TopicList=Line:pac/+\n"
				+ "OpcUa.ServerUri=" + _opcUaServer.getUri() + "\n"
				+ "OpcUa.DefaultNamespace=" + TestOpcUaServer.NAMESPACE + "\n"
				+ "S7.Address=127.0.0.1:" + s7Port + "\n"
				+ "S7.ReconnectWaitMs=10\n"
				+ "Modbus.Port=" + modbusPort + "\n"
				+ "Gpib.Port=" + _gpibAdapter.getPort() + "\n").getBytes());

		final Process pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + freePort(),
				"-Dspring.profiles.active=mqtt,opcua,s7,modbus,gpib",
				"-Djava.awt.headless=true",
				DevicesPacCheck.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(pac.getInputStream()))) {
				String line;
				while ((line = in.readLine()) != null) {
					synchronized (_output) {
						_output.add(line);
					}
				}
			}
			catch (Exception e) {
				// the PAC ended
			}
		});
		reader.start();
		pac.waitFor(120, TimeUnit.SECONDS);
		pac.destroyForcibly();
		reader.join(5000);
	}

	@AfterClass
	public static void stopPeers() throws Exception
	{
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
			_broker.waitFor(5, TimeUnit.SECONDS);
		}
	}

	private static void assertCheck(String name)
	{
		synchronized (_output) {
			assertTrue("PAC output:\n" + String.join("\n", _output), _output.contains("CHECK " + name + " OK"));
		}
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
}
