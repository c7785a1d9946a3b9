/*
 * Sets up a TibService with one subject on PDP.updatePdpParameters, whose
 * PdpUpdateParameterSubjectListener hands received event reports to a list. The test then sends
 * one report through PdpTibServiceImpl and checks both the returned result and what arrived. Both
 * sides use service 7621 on this host. tearDown terminates the receiving subjects first, then the
 * receiving service, then the client.
 */
package de.melletor.services.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import de.melletor.services.pdp.data.EventReport;
import de.melletor.services.pdp.data.ProcessDataValue;
import de.melletor.services.pdp.operation.FactoryXmlOperationResult;
import de.melletor.services.pdp.operation.UpdatePdpParameters;
import de.melletor.services.pdp.subject.PdpUpdateParameterSubjectListener;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.TibSubjectImpl;

/**
 * PdpTibServiceImpl sends process data as Factory XML, validated against the shipped XSDs, to a
 * stand-in of the PDP server on the loopback Rendezvous bus; the stand-in is the code's own
 * receiving side (PdpUpdateParameterSubjectListener), which validates and answers with ECD.
 */
public class PdpTibServiceTest
{
	private TibService _pdpServer;

	private PdpTibServiceImpl _service;

	@BeforeClass
	public static void classpathUrls()
	{
		// as the PAC sets it through PropertyHelper: "classpath:" URLs name the shipped XSDs
		System.setProperty("java.protocol.handler.pkgs", "de.melletor.protocols");
	}

	@After
	public void tearDown() throws Exception
	{
		for (Object subject : _pdpServer.getSubjects())
		{
			((TibSubjectImpl) subject).terminate();
		}
		_pdpServer.terminate();
		if (_service != null)
		{
			_service.terminate();
		}
	}

	@Test
	public void processDataIsSentAndAcknowledged() throws Exception
	{
		final List<EventReport> received = new CopyOnWriteArrayList<EventReport>();
		_pdpServer = new TibService("pdpServerStandIn");
		_pdpServer.setService("7621");
		_pdpServer.initialize();
		TibSubjectImpl subject = new TibSubjectImpl("pdpUpdates", "PDP.updatePdpParameters");
		PdpUpdateParameterSubjectListener listener = new PdpUpdateParameterSubjectListener();
		// Collects the decoded reports so the test can compare them with what was sent.
		listener.setPdPEventReportListener(reports -> received.addAll(java.util.Arrays.asList(reports)));
		subject.addTibSubjectListener(listener);
		_pdpServer.addSubject(subject);
		subject.initialize();

		_service = new PdpTibServiceImpl();
		// The same service as the receiving side, so both meet on one bus.
		_service.setService("7621");
		// The prefix PDP matches the first part of the subject PDP.updatePdpParameters that the
		// receiving side listens on.
		_service.setPreCommandSubject("PDP");
		_service.addOperation(new UpdatePdpParameters());
		_service.setTimeout(5000);
		_service.initialize();

		// One equipment, one job and one float value with a fixed timestamp; the equipment id and
		// the value are compared after the round trip.
		EventReport report = new EventReport("ETCH1", "PJ-4711", new ProcessDataValue[] {
				new ProcessDataValue("TEMP", "21.5", ProcessDataValue.PARAMETER_VALUE_TYPE_FLOAT, 1700000000000L) });
		FactoryXmlOperationResult result = _service.updatePdpParameters(new EventReport[] { report });
		assertTrue(result.isSuccessFul());
		assertEquals("", result.getEtx());
		// Checked right after the call returns, without waiting, so the report must have been
		// handed to the list before the answer reached the client.
		assertEquals(1, received.size());
		assertEquals("ETCH1", received.get(0).getEquipmentId());
		assertEquals("21.5", received.get(0).getProcessDataValues()[0].getValue());
	}
}
