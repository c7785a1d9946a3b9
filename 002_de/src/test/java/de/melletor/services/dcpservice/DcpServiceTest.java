/*
 * Before each test, a PlcStandIn is started, the dcp profile of mesContext.xml is loaded with
 * plc.xml and the PLC's port, the recording dispatcher is wired in and the service is connected
 * through an ExternalServiceLifeCycle, waiting for ConnectedToPlc so every test starts connected.
 * Tests drive the PLC side with sendEvent, sendAlarm and dropLink and read what it received by
 * stream and function. Triggers are read from the observer by category and name, including names
 * that plc.xml defines, such as LotStart and Overheat.
 */
package de.melletor.services.dcpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.melletor.eiframe.session.dcp.DCPEventReply;
import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.inframe.secs.secs2.data_structures.E5Float;
import de.melletor.inframe.secs.secs2.data_structures.E5Integer;
import de.melletor.inframe.secs.secs2.data_structures.E5List;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.MesContext;
import de.melletor.services.RecordingTriggerObserver;
import de.melletor.services.RecordingTriggerObserver.Fired;
import de.melletor.services.lifecycle.ExternalServiceLifeCycle;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The DCP service of mesContext.xml with a PLC configuration file against a stand-in PLC on loopback, joined to a
 * DEO event dispatcher through the service life cycle as the PAC does.
 */
public class DcpServiceTest {

	private PlcStandIn _plc;
	private RecordingTriggerObserver _observer;
	private GenericApplicationContext _context;
	private DcpServiceImpl _service;
	private ExternalServiceLifeCycle _lifeCycle;

	@Before
	public void start() throws Exception {
		_plc = new PlcStandIn("1.1");
		_observer = new RecordingTriggerObserver();
		DeoEventDispatcher dispatcher = RecordingTriggerObserver.createDispatcher(_observer);
		// plc.xml is found on the classpath beside this class and handed over as a file path.
		String config = new File(getClass().getResource("plc.xml").toURI()).getPath();
		_context = MesContext.load("dcp", "Dcp.ConfigurationFile", config, "Dcp.Port", Integer.toString(_plc.getPort()));
		_service = _context.getBean(DcpServiceImpl.class);
		_service.setDeoEventDispatcher(dispatcher);
		_lifeCycle = new ExternalServiceLifeCycle(_service, dispatcher);
		_lifeCycle.register();
		_lifeCycle.initializeConnection(true);
		// Waits up to 5 s; a null result fails the setup instead of leaving later tests to time
		// out.
		assertNotNull(_observer.await("PLC", "ConnectedToPlc", 5000));
	}

	@After
	public void stop() throws Exception {
		_lifeCycle.terminateConnection();
		_plc.close();
		_context.close();
	}

	@Test
	public void firesEventsAndAlarmsAndSendsCommandsAndReplies() throws Exception {
		assertTrue(_service.isConnected());
		// This firing happened during setup's connect; await also finds firings recorded before it
		// is called.
		Fired versions = _observer.await("PLC", "PlcSoftwareVersionDiffers", 1000);
		assertNotNull(versions);
		assertNotNull(versions.input.get("DcpSoftwareVersions"));

		// Event 100 carries an F4 and a U4 item; plc.xml names them Temp and Count, as the
		// assertions show, and the event fires both PLC/Event and PlcEvents/LotStart.
		_plc.sendEvent(100, new E5Float(DataItem.F4, 180.5), new E5Integer(DataItem.U4, 7));
		assertNotNull(_observer.await("PLC", "Event", 2000));
		Fired fired = _observer.await("PlcEvents", "LotStart", 2000);
		assertNotNull(fired);
		DcpEvent event = (DcpEvent) fired.input.get("DcpEvent");
		assertEquals(100, event.getId());
		assertEquals(180.5f, event.getValue("Temp"));
		// The U4 value arrives as Long 7 and the F4 value as Float 180.5.
		assertEquals(7L, event.getValue("Count"));
		assertEquals(Long.valueOf(7), event.getPropertyContainer().getLong("Count", null));

		_service.sendEventReply(event.getId(), event.getTransactionId(), DCPEventReply.ACCEPTED);
		// The reply goes to the PLC as S6F12, whose system bytes equal the event's transaction id
		// and whose binary body is 0 for ACCEPTED.
		PlcStandIn.Received reply = _plc.await(6, 12, 2000);
		assertNotNull(reply);
		assertEquals(event.getTransactionId(), reply.systemBytes);
		assertEquals(0, ((E5Binary) reply.body).getFirstByteAsUnsignedInt());

		// Alarm 5 set with text Overheat fires PLC/Alarm and PlcAlarms/Overheat.
		_plc.sendAlarm(5, true, "Overheat");
		assertNotNull(_observer.await("PLC", "Alarm", 2000));
		fired = _observer.await("PlcAlarms", "Overheat", 2000);
		assertNotNull(fired);
		assertTrue(((DcpAlarm) fired.input.get("DcpAlarm")).isActive());

		PropertyContainer parameters = new PropertyContainerImpl("START");
		parameters.setString("Recipe", "R1");
		parameters.setFloat("Temp", 175.0f);
		// The synchronous call returns the acknowledge: HCACK 0 and 0 for the parameter Recipe.
		DcpRemoteCommandAck ack = _service.sendRemoteCommandSynchron("START", parameters);
		assertEquals(0, ack.getHcack());
		assertEquals(Integer.valueOf(0), ack.getPropertyContainer().getInteger("Recipe", null));
		// The PLC received S2F41: the command name, then a list of name and value pairs.
		PlcStandIn.Received command = _plc.await(2, 41, 2000);
		List<DataItem> items = ((E5List) command.body).getDataItems();
		assertEquals("START", items.get(0).toValueString());
		List<DataItem> sent = ((E5List) items.get(1)).getDataItems();
		assertEquals(2, sent.size());
		// The pairs are matched by name because their order is not fixed.
		for (DataItem parameter : sent) {
			List<DataItem> nameValue = ((E5List) parameter).getDataItems();
			if ("Temp".equals(nameValue.get(0).toValueString())) {
				assertEquals(175.0, ((E5Float) nameValue.get(1)).getValue(), 1e-6);
			} else {
				assertEquals("R1", nameValue.get(1).toValueString());
			}
		}

		_service.sendRemoteCommand("START", parameters);
		// The asynchronous call delivers the same acknowledge as the RemoteCommandAck trigger.
		fired = _observer.await("PLC", "RemoteCommandAck", 2000);
		assertNotNull(fired);
		assertEquals(0, ((DcpRemoteCommandAck) fired.input.get("DcpRemoteCommandAck")).getHcack());
	}

	@Test
	public void rejectsUnconfiguredCommandsAndWrongTypes() throws Exception {
		PropertyContainer parameters = new PropertyContainerImpl("STOP");
		try {
			_service.sendRemoteCommand("STOP", parameters);
			fail("unknown command sent");
		} catch (RemoteCommandNotConfiguredException e) {
			assertTrue(e.getMessage().contains("STOP"));
		}
		parameters = new PropertyContainerImpl("START");
		parameters.setInteger("Temp", 175);
		try {
			_service.sendRemoteCommand("START", parameters);
			fail("integer sent as Real");
		} catch (WrongDataTypeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Float"));
		}
		parameters = new PropertyContainerImpl("START");
		parameters.setString("Speed", "fast");
		try {
			_service.sendRemoteCommand("START", parameters);
			fail("unknown parameter sent");
		} catch (ParameterNotConfiguredException e) {
			assertTrue(e.getMessage().contains("Speed"));
		}
	}

	@Test
	public void sendsCommandsAgainAfterTerminateAndInitialize() throws Exception {
		_lifeCycle.terminateConnection();
		_lifeCycle.initializeConnection(false);
		PropertyContainer parameters = new PropertyContainerImpl("START");
		parameters.setString("Recipe", "R1");
		parameters.setFloat("Temp", 175.0f);
		// After terminate and a new initialize, commands are acknowledged again with HCACK 0.
		assertEquals(0, _service.sendRemoteCommandSynchron("START", parameters).getHcack());
	}

	@Test
	public void lostLinkFiresItsTrigger() throws Exception {
		_plc.dropLink();
		// Dropping the link fires ConnectionToPlcLost, and isConnected is false afterwards.
		assertNotNull(_observer.await("PLC", "ConnectionToPlcLost", 5000));
		assertFalse(_service.isConnected());
		// the channel connects again by itself
		assertNotNull(_observer.await("PLC", "ConnectedToPlc", 5000));
		assertTrue(_service.isConnected());
	}
}
