/*
 * Before each test, starts a j2mod TCP slave on a loopback port with 40 holding registers and 40
 * coils, and stops it after. The tests drive ModBusServiceImpl against it: writing and reading
 * each data type, reading from a socket that never answers, exchanging objects with
 * ObjectMessagingStandIn under a configuration loaded from XML, and reading and writing through a
 * mapping configuration. Service references start at 1 while the process image counts from 0, so
 * reference n is image index n-1. Each test terminates its service in a finally block.
 */
package de.melletor.services.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ghgande.j2mod.modbus.procimg.SimpleDigitalOut;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.obdavan.fieldtalk.ReplyTimeoutException;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.config.MasterTcpConnectionSettings;
import de.melletor.modbus.config.ModbusConfiguration;
import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.fccom.ModbusVariableFCBoolean;
import de.melletor.modbus.fccom.ModbusVariableFCDouble;
import de.melletor.modbus.fccom.ModbusVariableFCFloat;
import de.melletor.modbus.fccom.ModbusVariableFCInteger;
import de.melletor.modbus.fccom.ModbusVariableFCShort;
import de.melletor.modbus.omp.ModbusVariableOMPFloat;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.MappingManagerImpl;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.ModbusAddressType;
import de.melletor.pac.mapping.data.ModbusExternalType;
import de.melletor.pac.mapping.data.ModbusSchema;
import de.melletor.pac.mapping.data.ModbusSchemaComponent;
import de.melletor.pac.mapping.data.ModbusSchemaItem;
import de.melletor.pac.mapping.data.ObjectFactory;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.util.jaxb.JaxbSerializer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;
import de.melletor.services.base.ServiceException;
import de.melletor.services.modbus.config.ConfigLoader;

/**
 * The Modbus TCP service against a j2mod slave on a loopback port.
 */
public class ModBusServiceTest
{
	/**
	 * Holds the mapping XML file of the mapping test; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private ModbusSlave _slave;
	private SimpleProcessImage _image;
	private int _port;

	@Before
	public void startSlave() throws Exception
	{
		// Binding port 0 and closing the socket at once yields a free port number for the slave to
		// open next.
		try (ServerSocket socket = new ServerSocket(0)) {
			_port = socket.getLocalPort();
		}
		// Unit 1 matches the slave ID 1 that variable() puts into every configuration.
		_image = new SimpleProcessImage(1);
		// Forty registers and forty coils, all zero or false, cover every address the tests use;
		// the highest is register 12, the second half of the float at 11 in the mapping test.
		for (int i = 0; i < 40; i++) {
			_image.addRegister(new SimpleRegister(0));
			_image.addDigitalOut(new SimpleDigitalOut(false));
		}
		_slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), _port, 2, false);
		_slave.addProcessImage(1, _image);
		_slave.open();
	}

	@After
	public void stopSlave()
	{
		ModbusSlaveFactory.close(_slave);
	}

	/**
	 * Short times keep a failing test quick: 1 ms between requests, a 1000 ms socket timeout and a
	 * retry count of 1.
	 */
	private static MasterTcpConnectionSettings settings(int port)
	{
		MasterTcpConnectionSettings settings = new MasterTcpConnectionSettings();
		settings.setIPAddress("127.0.0.1");
		settings.setPort(port);
		settings.setRequestDelayMs(1);
		settings.setSocketTimeoutMs(1000);
		settings.setRetryCount(1);
		return settings;
	}

	/**
	 * Builds a configuration of size values of the given type at a 1-based address on slave 1.
	 */
	private static VariableConfiguration variable(String name, AddressType addressType, int address, DataType type, int size)
	{
		VariableConfiguration conf = new VariableConfiguration();
		conf.setName(name);
		conf.setAddressType(addressType);
		conf.setAddress(address);
		conf.setModbusType(type);
		conf.setArraySize((short) size);
		conf.setSlaveID((short) 1);
		return conf;
	}

	@Test
	public void writesAndReadsCoilsAndRegistersOfEachDataType() throws Exception
	{
		ModBusServiceImpl service = new ModBusServiceImpl("modbus", settings(_port));
		service.initialize();
		try {
			service.testConnection();

			// Addresses do not overlap: the shorts take registers 1–2, the 32-bit int 3–4, the
			// float 5–6 and the 64-bit double 7–10; the three bits are coils 1–3.
			VariableConfiguration bits = variable("bits", AddressType.COIL_OUTPUT, 1, DataType.BIT, 3);
			VariableConfiguration shorts = variable("shorts", AddressType.HOLDING_REGISTER, 1, DataType.INT_16, 2);
			VariableConfiguration ints = variable("ints", AddressType.HOLDING_REGISTER, 3, DataType.INT_32, 1);
			VariableConfiguration floats = variable("floats", AddressType.HOLDING_REGISTER, 5, DataType.FLOAT_32, 1);
			VariableConfiguration doubles = variable("doubles", AddressType.HOLDING_REGISTER, 7, DataType.FLOAT_64, 1);
			List<IModbusVariable<?>> written = Arrays.<IModbusVariable<?>> asList(
					new ModbusVariableFCBoolean(bits, true, false, true),
					new ModbusVariableFCShort(shorts, (short) 4711, (short) -2),
					new ModbusVariableFCInteger(ints, 123456789),
					new ModbusVariableFCFloat(floats, 2.5f),
					new ModbusVariableFCDouble(doubles, -1234.5678));
			service.write(written);

			// the slave holds what was written (references start at 1, the image at 0)
			assertTrue(_image.getDigitalOut(0).isSet());
			// Register 1 of the image holds -2 as sixteen bits, so it is read signed through
			// toShort.
			assertEquals(4711, _image.getRegister(0).getValue());
			assertEquals(-2, _image.getRegister(1).toShort());

			// Reads by configuration rather than by the written variables; the results come back
			// in the same order, each cast to the array type of its data type.
			List<IModbusVariable<?>> read = service.read(Arrays.asList(bits, shorts, ints, floats, doubles));
			assertArrayEquals(new boolean[] { true, false, true }, (boolean[]) read.get(0).getValues());
			assertArrayEquals(new short[] { 4711, -2 }, (short[]) read.get(1).getValues());
			assertArrayEquals(new int[] { 123456789 }, (int[]) read.get(2).getValues());
			assertEquals(2.5f, ((float[]) read.get(3).getValues())[0], 0f);
			assertEquals(-1234.5678, ((double[]) read.get(4).getValues())[0], 0d);
			assertTrue(read.get(4).getValueValid());
		}
		finally {
			service.terminate();
		}
	}

	@Test
	public void slaveThatClosesWithoutAnswerGivesReplyTimeout() throws Exception
	{
		// Accepts a connection, reads up to 260 bytes of the request and closes it unanswered; the
		// loop accepts again, so a new connection meets the same silence, and it ends once the
		// server socket is closed.
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			Thread acceptor = new Thread(() -> {
				while (!silent.isClosed()) {
					try (Socket socket = silent.accept()) {
						InputStream in = socket.getInputStream();
						in.read(new byte[260]);
					}
					catch (Exception e) {
						return;
					}
				}
			});
			acceptor.setDaemon(true);
			acceptor.start();

			ModBusServiceImpl service = new ModBusServiceImpl("silent", settings(silent.getLocalPort()));
			service.initialize();
			try {
				service.read(Arrays.asList(variable("x", AddressType.HOLDING_REGISTER, 1, DataType.INT_16, 1)));
				fail("reply timeout expected");
			}
			catch (ServiceException e) {
				Throwable cause = e;
				// Walks the cause chain, since the timeout may be wrapped any number of times; the
				// loop stops at the first ReplyTimeoutException or at null.
				while (cause != null && !(cause instanceof ReplyTimeoutException)) {
					cause = cause.getCause();
				}
				assertTrue("cause chain " + e, cause instanceof ReplyTimeoutException);
			}
			finally {
				service.terminate();
			}
		}
	}

	@Test
	public void loadsMasterConfigurationAndExchangesObjectsWithFunction5B() throws Exception
	{
		File file = new File(getClass().getResource("modbus-master.xml").toURI());
		ModbusConfiguration configuration = new ConfigLoader().parseXML(file.getPath());
		MasterTcpConnectionSettings settings = configuration.getMasterTcpConnectionSettings();
		assertEquals(1502, settings.getPort());
		assertEquals(7, settings.getSlaveList().getSlaveSettings().get(0).getSlaveID());
		List<VariableOMPConfiguration> objects = configuration.getVariableList().getVariableOMPConfiguration();
		assertEquals(3, objects.size());

		try (ObjectMessagingStandIn device = new ObjectMessagingStandIn()) {
			settings.setPort(device.getPort());
			ModBusServiceImpl service = new ModBusServiceImpl("omp", settings);
			service.initialize();
			try {
				service.write(Arrays.<IModbusVariable<?>> asList(new ModbusVariableOMPFloat(objects.get(0), 1.5f, -3.25f)));
				assertEquals(8, device.getObject(100, 1, 3).length);
				float[] read = (float[]) service.read(Arrays.asList(objects.get(1))).get(0).getValues();
				assertArrayEquals(new float[] { 1.5f, -3.25f }, read, 0f);
				// a reply longer than eight bytes
				objects.get(0).setArraySize((short) 3);
				objects.get(1).setArraySize((short) 3);
				service.write(Arrays.<IModbusVariable<?>> asList(new ModbusVariableOMPFloat(objects.get(0), 1.5f, -3.25f, 8f)));
				read = (float[]) service.read(Arrays.asList(objects.get(1))).get(0).getValues();
				assertArrayEquals(new float[] { 1.5f, -3.25f, 8f }, read, 0f);

				// an object the device does not have gives its OMP error code
				try {
					service.read(Arrays.asList(objects.get(2)));
					fail("OMP error expected");
				}
				catch (ServiceException e) {
					assertTrue(e.getMessage(), e.getMessage().contains("OMP error code " + ObjectMessagingStandIn.UNKNOWN_OBJECT));
				}
			}
			finally {
				service.terminate();
			}
		}
	}

	/**
	 * Refers to an item of component "tank" in schema "slave", matching the ids built in the
	 * mapping test.
	 */
	private static SchemaItemRef item(String id)
	{
		return new SchemaItemRef().withSchemaId("slave").withSchemaComponentId("tank").withSchemaItemId(id);
	}

	@Test
	public void mappingReadsAndWritesMappedValues() throws Exception
	{
		// One schema "slave" with component "tank": Level is a 32-bit float at holding register 11
		// and Pump a bit at coil 3; the set "tank" maps each item onto itself.
		MappingConfiguration configuration = new MappingConfiguration()
				.withSchemas(new ModbusSchema().withId("slave").withName("slave").withSchemaComponents(
						new ModbusSchemaComponent().withId("tank").withName("tank").withSchemaItems(
								new ModbusSchemaItem().withAddress(11).withAddressType(ModbusAddressType.HOLDING_REGISTER)
										.withExternalType(ModbusExternalType.FLOAT_32).withId("Level").withName("Level")
										.withType(SchemaItemType.FLOAT),
								new ModbusSchemaItem().withAddress(3).withAddressType(ModbusAddressType.COIL_OUTPUT)
										.withExternalType(ModbusExternalType.BIT).withId("Pump").withName("Pump")
										.withType(SchemaItemType.BOOLEAN))))
				.withMappingSets(new MappingSet().withName("tank").withMappings(
						new Mapping().withSources(item("Level")).withTarget(item("Level")),
						new Mapping().withSources(item("Pump")).withTarget(item("Pump"))));
		File file = _folder.newFile("MappingConfiguration.xml");
		// Serialized with formatting into the temporary file, since MappingManagerImpl is built
		// from a file path.
		Files.write(file.toPath(), new JaxbSerializer(ObjectFactory.class).serialize(configuration, true));
		MappingManagerImpl manager = new MappingManagerImpl(file.getPath());

		ModBusServiceImpl service = new ModBusServiceImpl("modbus", settings(_port));
		service.initialize();
		try {
			MappingDao dao = service.getMappingDao().createMappingDao(manager, service);
			PropertyContainerImpl values = new PropertyContainerImpl("values");
			values.setFloat("Level", 0.75f);
			values.setBoolean("Pump", true);
			dao.writeData(manager.getMappingSet("tank"), values);
			// Coil 3 is image index 2.
			assertTrue(_image.getDigitalOut(2).isSet());

			ReadablePropertyContainer read = dao.readData(manager.getMappingSet("tank"));
			// Both written values must come back through register 11 and coil 3.
			assertEquals(Float.valueOf(0.75f), read.getFloat("Level", null));
			assertEquals(Boolean.TRUE, read.getBoolean("Pump", null));
		}
		finally {
			service.terminate();
		}
	}
}
