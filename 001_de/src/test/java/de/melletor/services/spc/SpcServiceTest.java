/*
 * Starts a TibService with a listener on SPC.> that answers as the SPC server, then an
 * SpcServiceImpl on the same service 7611 with pre-command subject SPC, whose isAlive and
 * addNewSample requests reach that listener. The listener unpacks the VFEI text from the Data
 * field, answers ECD 0 for isAlive or card CARD1 and otherwise ECD 17 with ETX unknown card, and
 * wraps the reply VFEI in a Data field again. A non-zero ECD comes back from addNewSample as a
 * ServiceOperationFailedException carrying the ETX text.
 */
package de.melletor.services.spc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceOperationFailedException;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.tib.TibSubjectImpl;
import de.melletor.services.tib.TibSubjectListener;
import de.melletor.zutil.ZProperties;

/**
 * SpcServiceImpl asks a stand-in of the SPC server on the loopback Rendezvous bus; the stand-in
 * answers VFEI with CMD and ECD as the SPC server does.
 */
public class SpcServiceTest
{
	private TibService _spcServer;

	private SpcServiceImpl _service;

	@After
	public void tearDown() throws Exception
	{
		// Each subject of the server-side service is terminated before both services.
		for (Object subject : _spcServer.getSubjects())
		{
			((TibSubjectImpl) subject).terminate();
		}
		_spcServer.terminate();
		_service.terminate();
	}

	@Test
	public void isAliveAndNewSampleAreAnsweredByTheSpcServer() throws Exception
	{
		_spcServer = new TibService("spcServerStandIn");
		_spcServer.setService("7611");
		_spcServer.initialize();
		TibSubjectImpl commands = new TibSubjectImpl("spcCommands", "SPC.>");
		commands.addTibSubjectListener(new TibSubjectListener()
		{
			public ZListModel onMessage(TibSubject subject, ZListModel message)
			{
				try
				{
					ZProperties request = new ZProperties(Vfei.Vfei2ZList(new ZProperties(message).getString("Data", "")));
					String cmd = request.getString("CMD", "");
					// isAlive needs no card; any other command counts as known only for CARDNAME
					// CARD1, so CARD9 gets ECD 17.
					boolean known = cmd.equals("isAlive") || "CARD1".equals(request.getString("CARDNAME", null));
					ZList<?> vfei = new ZList<>();
					ZProperties reply = new ZProperties(vfei);
					reply.setString("CMD", cmd);
					reply.setInt("ECD", known ? 0 : 17);
					reply.setString("ETX", known ? "" : "unknown card");
					ZList<?> answer = new ZList<>(ZConstantString.getConstant("reply"));
					new ZProperties(answer).setString("Data", Vfei.ZList2Vfei(vfei));
					return answer;
				}
				catch (Exception e)
				{
					// onMessage declares no checked exceptions, so VFEI failures are rethrown
					// unchecked.
					throw new IllegalStateException(e);
				}
			}

			public boolean isAsyncSubjectListener()
			{
				return false;
			}
		});
		_spcServer.addSubject(commands);
		commands.initialize();

		_service = new SpcServiceImpl("spc");
		_service.setService("7611");
		_service.setPreCommandSubject("SPC");
		_service.addOperation(new SpcIsAlive());
		_service.addOperation(new SpcAddNewSample());
		// Bounds, in milliseconds, how long each request waits for its reply.
		_service.setTimeout(5000);
		_service.initialize();

		SpcOperation.SpcOperationResult alive = _service.isAlive();
		assertTrue(alive.isSuccessFul());
		assertEquals("isAlive", alive.getCmd());

		// A named ZList with VALUE 4.2; the same list is sent for both cards.
		ZList<?> sample = new ZList<>(ZConstantString.getConstant("sample"));
		new ZProperties(sample).setString("VALUE", "4.2");
		assertTrue(_service.addNewSample("CARD1", sample).isSuccessFul());
		try
		{
			// CARD9 gets ECD 17, which addNewSample turns into an exception instead of a result.
			_service.addNewSample("CARD9", sample);
			fail("unknown card expected");
		}
		catch (ServiceOperationFailedException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("unknown card"));
		}
	}
}
