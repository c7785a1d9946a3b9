/*
 * Tests the OPC UA service against TestOpcUaServer, a small Eclipse Milo server that each test
 * starts before and stops after. The service gets a proxy dispatcher that queues DEO event
 * arguments, and nextEvent picks the first queued event with the wanted category and id. The first
 * test covers read, write, method calls, browsing, a data-change subscription and the connection
 * triggers. The two mapping tests write a mapping configuration to XML, load it with a
 * MappingManagerImpl and read and write mapped values through the service's mapping DAO.
 */
package de.melletor.services.opcua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.MappingManagerImpl;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.ObjectFactory;
import de.melletor.pac.mapping.data.OpcUaExternalType;
import de.melletor.pac.mapping.data.OpcUaSchema;
import de.melletor.pac.mapping.data.OpcUaSchemaComponent;
import de.melletor.pac.mapping.data.OpcUaSchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.util.jaxb.JaxbSerializer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;

/**
 * The OPC UA service against a small Eclipse Milo server on a loopback port.
 */
public class OpcUaServiceTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Set to null when a test has already stopped the server, so stopServer does not stop it
	 * twice.
	 */
	private TestOpcUaServer _server;
	private final BlockingQueue<Object[]> _events = new LinkedBlockingQueue<Object[]>();

	@Before
	public void startServer() throws Exception
	{
		_server = new TestOpcUaServer().start();
	}

	@After
	public void stopServer() throws Exception
	{
		// A new server per test resets node values such as Name, so the mapping test still reads
		// the server's own starting name.
		if (_server != null)
			_server.stop();
	}

	private DeoEventDispatcher dispatcher()
	{
		return (DeoEventDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DeoEventDispatcher.class },
				(proxy, method, args) -> {
					if (method.getName().equals("notifyEvent"))
						_events.add(args);
					return null;
				});
	}

	private Object[] nextEvent(String category, String id) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		Object[] event;
		// The 5 s deadline covers the whole search; non-matching events are taken from the queue
		// and dropped, and null means no match arrived in time.
		while ((event = _events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			// Index 1 holds the event category, such as Connection or Subscription, and index 2
			// the trigger id.
			if (event[1].equals(category) && event[2].equals(id))
				return event;
		}
		return null;
	}

	@Test
	public void readsWritesCallsBrowsesAndMonitors() throws Exception
	{
		OpcUaServiceImpl service = new OpcUaServiceImpl("opcua", _server.getUri());
		// Without this default namespace the plain node names used below would not be resolved in
		// the test server's namespace.
		service.setDefaultNamespace(TestOpcUaServer.NAMESPACE);
		service.setDeoEventDispatcher(dispatcher());
		OpcUaSubject subject = new OpcUaSubject("CounterChanged", null, "Machine.Counter");
		// A 50 ms publishing interval makes the server report the counter change quickly enough
		// for the 5 s wait.
		subject.setPublishingInterval(50);
		subject.setDeoEventDispatcher(dispatcher());
		service.setSubjects(Arrays.asList(subject));
		service.initialize();
		try {
			assertNotNull("Connected trigger", nextEvent("Connection", "Connected"));
			assertTrue(service.isConnected());

			assertEquals(20.5, service.read(new OpcUaNodeIdentifier("Machine.Temperature")).getValue().doubleValue(), 0d);
			assertEquals(StatusCode.GOOD, service.write(new OpcUaNodeIdentifier("Machine.Name"), "stamp"));
			assertEquals("stamp", _server.getValue("Name"));

			// Arguments go in as strings and the result comes back as an integer: 2 and 40 give
			// 42.
			Variant[] sum = service.call(new OpcUaNodeIdentifier("Machine"), new OpcUaNodeIdentifier("Machine/Add"), "2", "40");
			assertEquals(42, sum[0].getValue());

			String addressSpace = service.getAddressSpaceInfo().toString();
			assertTrue(addressSpace, addressSpace.contains("Machine") && addressSpace.contains("Counter"));

			// The subject is initialized only after the connection is up, and the connection is
			// tested before the counter changes.
			subject.initialize();
			service.testConnection();
			_server.setValue("Counter", 7);
			Object[] event;
			// The subscription may first report the counter's old value, so events are taken until
			// one carries the new value 7; each wait has its own 5 s limit.
			do {
				event = nextEvent("Subscription", "CounterChanged");
				assertNotNull("no data change", event);
			} while (!Integer.valueOf(7).equals(((DataValue) ((Map<?, ?>) event[3]).get(OpcUaSubject.OPC_NEW_VALUE)).getValue().getValue()));
			// Index 0 holds the name of the service that fired the event.
			assertEquals("opcua", event[0]);

			// a node the server does not know gives a bad status
			DataValue unknown = service.read(new OpcUaNodeIdentifier("NoSuchNode"));
			// An unknown node does not throw: read returns a bad status code, and so does write.
			assertTrue(unknown.getStatusCode().isBad());
			assertTrue(service.write(new OpcUaNodeIdentifier("NoSuchNode"), 1).isBad());

			// Stopping the server makes the service fire its Disconnected trigger; nulling the
			// field keeps stopServer from stopping it again.
			_server.stop();
			_server = null;
			assertNotNull("Disconnected trigger", nextEvent("Connection", "Disconnected"));
		}
		finally {
			service.terminate();
		}
	}

	/**
	 * Refers to one item of component Machine in schema machine, the ids both mapping
	 * configurations use.
	 */
	private static SchemaItemRef item(String id)
	{
		return new SchemaItemRef().withSchemaId("machine").withSchemaComponentId("Machine").withSchemaItemId(id);
	}

	@Test
	public void mappingReadsAndWritesMappedValues() throws Exception
	{
		// Three items of the Machine component map to server nodes in the test namespace;
		// readMachine reads Temperature and Name, and writeMachine writes only Counter.
		MappingConfiguration configuration = new MappingConfiguration()
				.withSchemas(new OpcUaSchema().withId("machine").withName("machine").withSchemaComponents(
						new OpcUaSchemaComponent().withNamespace(TestOpcUaServer.NAMESPACE).withId("Machine").withName("Machine")
								.withSchemaItems(
										new OpcUaSchemaItem().withExternalType(OpcUaExternalType.DOUBLE).withId("Temperature")
												.withName("Temperature").withType(SchemaItemType.DOUBLE),
										new OpcUaSchemaItem().withExternalType(OpcUaExternalType.INT_32).withId("Counter")
												.withName("Counter").withType(SchemaItemType.INTEGER),
										new OpcUaSchemaItem().withExternalType(OpcUaExternalType.STRING).withId("Name")
												.withName("Name").withType(SchemaItemType.STRING))))
				.withMappingSets(
						new MappingSet().withName("readMachine").withMappings(
								new Mapping().withSources(item("Temperature")).withTarget(item("Temperature")),
								new Mapping().withSources(item("Name")).withTarget(item("Name"))),
						new MappingSet().withName("writeMachine").withMappings(
								new Mapping().withSources(item("Counter")).withTarget(item("Counter"))));
		// MappingManagerImpl loads its configuration from a file path, so the configuration is
		// serialized into the temporary folder first.
		File file = _folder.newFile("MappingConfiguration.xml");
		Files.write(file.toPath(), new JaxbSerializer(ObjectFactory.class).serialize(configuration, true));
		MappingManagerImpl manager = new MappingManagerImpl(file.getPath());

		// No default namespace is set here; the namespace comes from the schema component in the
		// mapping.
		OpcUaServiceImpl service = new OpcUaServiceImpl("opcua", _server.getUri());
		service.setDeoEventDispatcher(dispatcher());
		service.initialize();
		try {
			// The DAO is created with the manager and this service, so mapping sets are read and
			// written through the service's connection.
			MappingDao dao = service.getMappingDao().createMappingDao(manager, service);
			ReadablePropertyContainer read = dao.readData(manager.getMappingSet("readMachine"));
			assertEquals(Double.valueOf(20.5), read.getDouble("Temperature", null));
			assertEquals("press", read.getString("Name", null));

			PropertyContainerImpl values = new PropertyContainerImpl("values");
			values.setInteger("Counter", 12);
			// Values go in under the item name Counter, and the server node must afterwards hold
			// 12.
			dao.writeData(manager.getMappingSet("writeMachine"), values);
			assertEquals(12, _server.getValue("Counter"));
		}
		finally {
			service.terminate();
		}
	}

	@Test
	public void mappingReadsAndWritesDateTimeAndByteString() throws Exception
	{
		MappingConfiguration configuration = new MappingConfiguration()
				.withSchemas(new OpcUaSchema().withId("machine").withName("machine").withSchemaComponents(
						new OpcUaSchemaComponent().withNamespace(TestOpcUaServer.NAMESPACE).withId("Machine").withName("Machine")
								.withSchemaItems(
										new OpcUaSchemaItem().withExternalType(OpcUaExternalType.DATE_TIME).withId("Stamp")
												.withName("Stamp").withType(SchemaItemType.DATE),
										new OpcUaSchemaItem().withExternalType(OpcUaExternalType.BYTE_STRING).withId("Data")
												.withName("Data").withType(SchemaItemType.BYTE_ARRAY))))
				.withMappingSets(
						new MappingSet().withName("readMachine").withMappings(
								new Mapping().withSources(item("Stamp")).withTarget(item("Stamp")),
								new Mapping().withSources(item("Data")).withTarget(item("Data"))),
						new MappingSet().withName("writeMachine").withMappings(
								new Mapping().withSources(item("Stamp")).withTarget(item("Stamp"))));
		File file = _folder.newFile("MappingConfiguration.xml");
		Files.write(file.toPath(), new JaxbSerializer(ObjectFactory.class).serialize(configuration, true));
		MappingManagerImpl manager = new MappingManagerImpl(file.getPath());

		OpcUaServiceImpl service = new OpcUaServiceImpl("opcua", _server.getUri());
		service.setDeoEventDispatcher(dispatcher());
		service.initialize();
		try {
			MappingDao dao = service.getMappingDao().createMappingDao(manager, service);
			ReadablePropertyContainer read = dao.readData(manager.getMappingSet("readMachine"));
			// The server's Stamp node starts at TestOpcUaServer.STAMP, so the read date must equal
			// that instant.
			assertEquals(Date.from(Instant.parse(TestOpcUaServer.STAMP)), read.getDate("Stamp", null));
			assertArrayEquals(new byte[] { 1, 2, 3 }, read.getByteArray("Data", null));

			PropertyContainerImpl values = new PropertyContainerImpl("values");
			// The written time has 500 ms, and the server's DateTime must give back the same
			// instant, so milliseconds survive the write.
			values.setDate("Stamp", Date.from(Instant.parse("2026-12-18T04:30:00.500Z")));
			dao.writeData(manager.getMappingSet("writeMachine"), values);
			assertEquals(Instant.parse("2026-12-18T04:30:00.500Z"),
					((org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) _server.getValue("Stamp")).getJavaInstant());
		}
		finally {
			service.terminate();
		}
	}
}
