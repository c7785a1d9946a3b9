/*
 * Tests S7PlcServiceImpl over a Moka7Connection against an iot-communication S7PLCServer. The
 * server offers data block 10 on a free loopback port. Each test gets a new server and an
 * initialized service, and they are torn down in reverse order. Values are written through typed
 * methods, through generic addresses with converters, by a polling subject and through a mapping
 * DAO, then read back from the same place.
 */
package de.melletor.services.plc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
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

import com.github.xingshuangs.iot.protocol.s7.service.S7PLCServer;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.MappingManagerImpl;
import de.melletor.pac.mapping.data.Mapping;
import de.melletor.pac.mapping.data.MappingConfiguration;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.ObjectFactory;
import de.melletor.pac.mapping.data.S7PlcExternalTypes;
import de.melletor.pac.mapping.data.S7PlcSchema;
import de.melletor.pac.mapping.data.S7PlcSchemaComponent;
import de.melletor.pac.mapping.data.S7PlcSchemaItem;
import de.melletor.pac.mapping.data.SchemaItemRef;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.util.jaxb.JaxbSerializer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.ReadablePropertyContainer;
import de.melletor.services.plc.converter.IntConverter;
import de.melletor.services.plc.converter.siemens.S5TimeConverter;
import de.melletor.services.plc.converter.siemens.S7StringConverter;
import de.melletor.services.plc.moka7.Moka7Connection;
import de.melletor.services.plc.subject.siemens.S7PlcIntegerSubject;
import de.melletor.services.plc.subject.siemens.S7PlcSubject;

/**
 * The S7 PLC service over Moka7Connection against the S7 server of iot-communication on a
 * loopback port.
 */
public class S7PlcServiceTest
{
	/**
	 * Holds the mapping configuration file; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private S7PLCServer _server;
	private S7PlcServiceImpl _service;

	@Before
	public void start() throws Exception
	{
		int port;
		// With port 0 the OS picks a free port; the socket is closed so the S7 server can bind
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		_server = new S7PLCServer(port);
		// Data block 10 is the only one created, and every data block address below uses it.
		_server.addDBArea(10);
		_server.start();
		// The service name "plc" becomes the source of its DEO events, as
		// pollingSubjectFiresOnChange checks.
		_service = new S7PlcServiceImpl("plc", new Moka7Connection("127.0.0.1:" + port, 1, 0, StandardCharsets.ISO_8859_1, 10));
		_service.initialize();
	}

	@After
	public void stop() throws Exception
	{
		// The service terminates before the server stops, so it closes its connection while the
		// peer is still up.
		_service.terminate();
		_server.stop();
	}

	@Test
	public void readsAndWritesEachTypeAndTheGenericVariables() throws Exception
	{
		assertTrue(_service.isConnected());

		// a bit is set in the byte on the PLC; the other bits stay
		_service.writeBoolean(10, 0, 3, true);
		_service.writeBoolean(10, 0, 5, true);
		_service.writeBoolean(10, 0, 3, false);
		// Bit 3 was set and then cleared, while bit 5 stays set: 1 << 5 = 0x20.
		assertEquals(Byte.valueOf((byte) 0x20), _service.readByte(10, 0));
		assertTrue(_service.readBoolean(10, 0, 5));
		assertFalse(_service.readBoolean(10, 0, 3));
		// Eight flags fill byte 1; index 7 is the last flag, which is true.
		_service.writeBooleanArray(10, 1, new boolean[] { true, false, false, false, false, false, false, true });
		assertEquals(Boolean.TRUE, _service.readBooleanArray(10, 1)[7]);

		_service.writeByte(10, 2, (byte) -7);
		_service.writeChar(10, 3, 'Z');
		_service.writeShort(10, 4, (short) -1234);
		_service.writeWord(10, 6, 65000);
		_service.writeInteger(10, 8, 40000);
		// 4000000000 is above the int range, so the double word comes back as a Long.
		_service.writeDWord(10, 10, 4000000000L);
		_service.writeLong(10, 14, 3000000000L);
		_service.writeReal(10, 18, 3.25f);
		_service.writeLReal(10, 22, -2.0E100);
		_service.writeString(10, 30, "plain", 8);
		_service.writeS7String(10, 40, "s7text", 10);
		// clear() removes the current time's fields first. Milliseconds 123 are set to check that
		// they survive the round trip.
		Calendar when = Calendar.getInstance();
		when.clear();
		when.set(2024, Calendar.FEBRUARY, 29, 13, 45, 7);
		when.set(Calendar.MILLISECOND, 123);
		_service.writeDate(10, 60, when.getTime());
		_service.writeShortArray(10, 70, new Short[] { 1, 2, 3 });

		assertEquals(Byte.valueOf((byte) -7), _service.readByte(10, 2));
		assertEquals(Character.valueOf('Z'), _service.readChar(10, 3));
		assertEquals(Short.valueOf((short) -1234), _service.readShort(10, 4));
		assertEquals(Integer.valueOf(65000), _service.readWord(10, 6));
		assertEquals(Integer.valueOf(40000), _service.readInteger(10, 8));
		assertEquals(Long.valueOf(4000000000L), _service.readDWord(10, 10));
		assertEquals(Long.valueOf(3000000000L), _service.readLong(10, 14));
		assertEquals(3.25f, _service.readReal(10, 18), 0f);
		assertEquals(-2.0E100, _service.readLReal(10, 22), 0d);
		// readString returns all 8 bytes, so trim removes what is left after the five characters.
		assertEquals("plain", _service.readString(10, 30, 8).trim());
		// An S7 string keeps its length in a byte, so it reads back without trimming.
		assertEquals("s7text", _service.readS7String(10, 40, 10));
		assertEquals(when.getTime(), _service.readDate(10, 60));
		assertArrayEquals(new Short[] { 1, 2, 3 }, _service.readShortArray(10, 70, 3));

		// S5TIME keeps three digits: 12.34 s is stored with the 100 ms base
		_service.writeVariable(new DataBlockVariableAddress(10, 80), new S5TimeConverter(), 12340);
		// With three digits at the 100 ms base, 12340 ms becomes 123 × 100 = 12300.
		assertEquals(Integer.valueOf(12300), _service.readVariable(new DataBlockVariableAddress(10, 80), new S5TimeConverter()));

		// generic variables: flags are written, inputs and outputs only read
		_service.writeVariable(new S7VariableAddress(S7MemoryType.Merker, 4), new IntConverter(), (short) 321);
		assertEquals(Short.valueOf((short) 321), _service.readVariable(new S7VariableAddress(S7MemoryType.Merker, 4), new IntConverter()));
		assertEquals(Short.valueOf((short) 0), _service.readVariable(new S7VariableAddress(S7MemoryType.Input, 0), new IntConverter()));
		assertEquals(Short.valueOf((short) 0), _service.readVariable(new S7VariableAddress(S7MemoryType.Output, 0), new IntConverter()));
		// The service refuses writes to the output area and throws WriteAccessDisabledException.
		try {
			_service.writeVariable(new S7VariableAddress(S7MemoryType.Output, 0), new IntConverter(), (short) 1);
			fail("writing outputs must be refused");
		}
		catch (WriteAccessDisabledException e) {
			// expected
		}
	}

	/**
	 * The length byte of an S7 string counts encoded bytes; a text longer than the string is cut to
	 * its maximum length.
	 */
	@Test
	public void s7StringLengthCountsBytesAndLongTextIsCut() throws Exception
	{
		// At most 10 bytes in UTF-8. The five characters take seven bytes, because ü and ß take
		// two each.
		S7StringConverter utf8 = new S7StringConverter(10, StandardCharsets.UTF_8);
		_service.writeVariable(new DataBlockVariableAddress(10, 100), utf8, "gr\u00fc\u00dfe");
		assertEquals("gr\u00fc\u00dfe", _service.readVariable(new DataBlockVariableAddress(10, 100), utf8));

		// Thirteen characters into a maximum of 8: only the first 8, "much too", are kept.
		_service.writeS7String(10, 120, "much too long", 8);
		assertEquals("much too", _service.readS7String(10, 120, 8));
	}

	@Test
	public void pollingSubjectFiresOnChange() throws Exception
	{
		BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		// Subject named Counter, watching the integer at offset 200 of data block 10.
		S7PlcIntegerSubject subject = new S7PlcIntegerSubject("Counter", 10, 200, 20);
		_service.setSubjectList(Arrays.<S7PlcSubject<?>> asList(subject));
		// The dispatcher field is set by reflection to a proxy. The proxy queues the arguments of
		// each notifyEvent call and returns null for every method.
		Field dispatcher = S7PlcSubject.class.getDeclaredField("_deoEventDispatcher");
		dispatcher.setAccessible(true);
		dispatcher.set(subject, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DeoEventDispatcher.class },
				(proxy, method, args) -> {
					if (method.getName().equals("notifyEvent"))
						events.add(args);
					return null;
				}));
		// terminate in the finally block ends the subject's work even if an assertion fails.
		subject.initialize();
		try {
			// The short wait lets the subject see the first value, 0, so writing 5 shows up as a
			// change from 0 to 5.
			Thread.sleep(100);
			_service.writeInteger(10, 200, 5);
			// Waits up to 5 seconds for an event from the subject's thread.
			Object[] event = events.poll(5, TimeUnit.SECONDS);
			assertNotNull("no DEO event", event);
			// notifyEvent arguments: the service name, the category PlcItemChange, the subject
			// name, and a map holding OldValue and NewValue.
			assertEquals("plc", event[0]);
			assertEquals("PlcItemChange", event[1]);
			assertEquals("Counter", event[2]);
			@SuppressWarnings("unchecked")
			Map<String, Object> parameters = (Map<String, Object>) event[3];
			assertEquals(0, parameters.get("OldValue"));
			assertEquals(5, parameters.get("NewValue"));
		}
		finally {
			subject.terminate();
		}
	}

	/**
	 * Refers to an item of component DB10 in schema plc; each mapping uses it for both source and
	 * target.
	 */
	private static SchemaItemRef item(String id)
	{
		return new SchemaItemRef().withSchemaId("plc").withSchemaComponentId("DB10").withSchemaItemId(id);
	}

	@Test
	public void mappingReadsAndWritesMappedValues() throws Exception
	{
		// Ready is bit 6 of byte 0, of type BIT; Speed is a REAL at offset 18.
		MappingConfiguration configuration = new MappingConfiguration()
				.withSchemas(new S7PlcSchema().withId("plc").withName("plc").withSchemaComponents(
						new S7PlcSchemaComponent().withDatablock(10).withId("DB10").withName("DB10").withSchemaItems(
								new S7PlcSchemaItem().withAddress(0).withIndex(6).withExternalType(S7PlcExternalTypes.BIT)
										.withId("Ready").withName("Ready").withType(SchemaItemType.BOOLEAN),
								new S7PlcSchemaItem().withAddress(18).withExternalType(S7PlcExternalTypes.REAL)
										.withId("Speed").withName("Speed").withType(SchemaItemType.FLOAT))))
				.withMappingSets(new MappingSet().withName("line").withMappings(
						new Mapping().withSources(item("Ready")).withTarget(item("Ready")),
						new Mapping().withSources(item("Speed")).withTarget(item("Speed"))));
		File file = _folder.newFile("MappingConfiguration.xml");
		// The configuration is serialized to XML, and the manager reads it back from this file.
		Files.write(file.toPath(), new JaxbSerializer(ObjectFactory.class).serialize(configuration, true));
		MappingManagerImpl manager = new MappingManagerImpl(file.getPath());
		// The DAO reads and writes through this service.
		MappingDao dao = _service.getMappingDao().createMappingDao(manager, _service);

		// Bit 1 is set first to show that the mapped write keeps it: 0x02 | 0x40 = 0x42.
		_service.writeBoolean(10, 0, 1, true);
		PropertyContainerImpl values = new PropertyContainerImpl("values");
		values.setBoolean("Ready", true);
		values.setFloat("Speed", 12.5f);
		dao.writeData(manager.getMappingSet("line"), values);
		// the mapped bit is set beside the bit already there
		assertEquals(Byte.valueOf((byte) 0x42), _service.readByte(10, 0));

		// Reading the same mapping set gives back the values just written.
		ReadablePropertyContainer read = dao.readData(manager.getMappingSet("line"));
		assertEquals(Boolean.TRUE, read.getBoolean("Ready", null));
		assertEquals(Float.valueOf(12.5f), read.getFloat("Speed", null));
	}
}
