/*
 * Runs TibService and ZMsgBusTibco6 on TIBCO Rendezvous, each test on its own service number from
 * 7601 to 7604. A TibService request to a subject is answered by a TibSubjectImpl listener on the
 * same service, whose returned ZList becomes the reply; a request nobody serves ends in a
 * ServiceException mentioning timeout. ZMsgBusTibco6 buses on one service carry VFEI text in a
 * Data field, received through Listener and waitMsgTo. A bus closed after a refused second
 * Listener call no longer answers requests on its subject.
 */
package de.melletor.services.tib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.tibco.tibrv.TibrvRvdTransport;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZMsgBus.ZMsgBus;
import de.melletor.ZMsgBus.ZMsgBusTibco6;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.zutil.ZProperties;

/**
 * TIBCO Rendezvous through the loopback replacement in stubs/: a TibService requests and listens,
 * ZMsgBusTibco6 sends and receives VFEI.
 */
public class TibServiceTest
{
	/**
	 * Set only by the two TibService tests; JUnit makes a new instance per test, so it stays null
	 * in the bus tests and tearDown skips it.
	 */
	private TibService _service;

	@After
	public void tearDown() throws Exception
	{
		if (_service != null)
		{
			// Subjects are terminated before the service that holds them.
			for (Object subject : _service.getSubjects())
			{
				((TibSubjectImpl) subject).terminate();
			}
			_service.terminate();
		}
	}

	@Test
	public void serviceRequestIsAnsweredByASubjectListener() throws Exception
	{
		_service = new TibService("tibTest");
		_service.setService("7601");
		_service.setSubject("TEST.CMD");
		_service.setHeaderRequestor("junit");
		_service.initialize();
		assertTrue(_service.isConnected());

		// The latch shows that the listener itself ran, apart from what the reply holds.
		final CountDownLatch received = new CountDownLatch(1);
		// The trailing > wildcard matches the subject TEST.ECHO.A used by the request below.
		TibSubjectImpl subject = new TibSubjectImpl("echo", "TEST.ECHO.>");
		subject.addTibSubjectListener(new TibSubjectListener()
		{
			public boolean isAsyncSubjectListener()
			{
				return false;
			}

			public ZListModel onMessage(TibSubject tibSubject, ZListModel message)
			{
				received.countDown();
				String text = new ZProperties(message).getString("Text", "");
				ZList<ZString> reply = new ZList<ZString>(ZConstantString.getConstant("reply"));
				// The reply named reply holds Answer, the request's Text in upper case: hello
				// gives HELLO.
				reply.addElement(new ZString(ZConstantString.getConstant("Answer"), text.toUpperCase()));
				return reply;
			}
		});
		_service.addSubject(subject);
		subject.initialize();

		TibConnection connection = (TibConnection) _service.getConnection();
		// The ZList's name is the subject the request is sent to.
		ZList<ZString> request = new ZList<ZString>(ZConstantString.getConstant("TEST.ECHO.A"));
		request.addElement(new ZString(ZConstantString.getConstant("Text"), "hello"));
		// Waits up to 5000 ms for the listener's reply.
		ZList reply = connection.sendTibRequest(request, 5000);
		assertTrue(received.await(1, TimeUnit.SECONDS));
		assertEquals("HELLO", new ZProperties(reply).getString("Answer", null));
		assertEquals("junit", new ZProperties(reply).getString("MsgHdrRequestor", "junit"));

		// nobody answers on another subject: the request times out
		ZList<ZString> lost = new ZList<ZString>(ZConstantString.getConstant("TEST.NOBODY"));
		lost.addElement(new ZString(ZConstantString.getConstant("Text"), "x"));
		try
		{
			// 200 ms keeps the expected timeout short.
			connection.sendTibRequest(lost, 200);
			fail("timeout expected");
		}
		catch (ServiceException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("timeout"));
		}
	}

	@Test
	public void numericArrayOfAReplyKeepsItsValues() throws Exception
	{
		_service = new TibService("tibArray");
		_service.setService("7603");
		_service.setSubject("TEST.CMD");
		_service.initialize();
		TibSubjectImpl subject = new TibSubjectImpl("counts", "TEST.COUNTS.>");
		subject.addTibSubjectListener(new TibSubjectListener()
		{
			public boolean isAsyncSubjectListener()
			{
				return false;
			}

			public ZListModel onMessage(TibSubject tibSubject, ZListModel message)
			{
				ZList<ZIntegerArray> reply = new ZList<ZIntegerArray>(ZConstantString.getConstant("reply"));
				// Two ints, 3 and 5; getString on the reply yields the text checked below, with
				// the values in their order.
				reply.addElement(new ZIntegerArray(ZConstantString.getConstant("Counts"), new int[] { 3, 5 }));
				return reply;
			}
		});
		_service.addSubject(subject);
		subject.initialize();

		// An empty ZList named TEST.COUNTS.A is enough, since the listener does not read the
		// request.
		ZList reply = ((TibConnection) _service.getConnection()).sendTibRequest(new ZList(ZConstantString.getConstant("TEST.COUNTS.A")), 5000);
		assertEquals("TibrvMsg ??:[3, 5]", new ZProperties(reply).getString("Counts", null));
	}

	@Test
	public void msgBusSendsAndReceivesVfei() throws Exception
	{
		ZMsgBusTibco6 receiver = new ZMsgBusTibco6("7602", null, null);
		// Receiver and sender are separate bus objects on the same service 7602, with the other
		// two constructor arguments null.
		ZMsgBusTibco6 sender = new ZMsgBusTibco6("7602", null, null);
		try
		{
			// Listener is called before Send so the receiver is subscribed when the message is
			// published.
			receiver.Listener(ZConstantString.getConstant("EQ.VFEI"), 10);
			ZList<ZString> data = new ZList<ZString>(ZConstantString.getConstant("LOT_START"));
			data.addElement(new ZString(ZConstantString.getConstant("LOT_ID"), "L0815"));
			ZList<ZString> message = new ZList<ZString>(ZConstantString.getConstant("EQ.VFEI"));
			// The VFEI text of the LOT_START list travels as the string field Data of a message
			// named EQ.VFEI; the receiver turns it back with Vfei2ZList.
			message.addElement(new ZString(ZConstantString.getConstant("Data"), Vfei.ZList2Vfei(data)));
			sender.Send(message);

			// Waits up to 5000 ms; null would mean nothing arrived.
			ZList received = receiver.waitMsgTo(5000);
			assertNotNull(received);
			String vfei = new ZProperties(received).getString("Data", null);
			ZList parsed = Vfei.Vfei2ZList(vfei);
			assertEquals("L0815", new ZProperties(parsed).getString("LOT_ID", null));

			// listening again after a stop waits for the next message
			receiver.StopListening();
			receiver.Listener(ZConstantString.getConstant("EQ.VFEI"), 10);
			// The send runs 300 ms later on another thread, so waitMsgTo is already waiting when
			// the message comes.
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						Thread.sleep(300);
					}
					catch (InterruptedException e)
					{
					}
					sender.Send(message);
				}
			}).start();
			assertNotNull(receiver.waitMsgTo(5000));
		}
		finally
		{
			receiver.close();
			sender.close();
		}
	}

	@Test
	public void secondListenerCallLeavesNoListenerBehindOnAClosedBus() throws Exception
	{
		// The transport is made here and passed in, so the test can destroy it itself after the
		// receiver is closed.
		TibrvRvdTransport transport = ZMsgBusTibco6.createTibrvRvdTransport("7604", null, null);
		ZMsgBusTibco6 receiver = new ZMsgBusTibco6(transport);
		ZMsgBusTibco6 sender = new ZMsgBusTibco6("7604", null, null);
		try
		{
			receiver.Listener(ZConstantString.getConstant("EQ.STATE"), 10);
			try
			{
				// A second Listener call while the bus already listens throws
				// ZMsgBusListenerException.
				receiver.Listener(ZConstantString.getConstant("EQ.STATE"), 10);
				fail("second Listener call accepted");
			}
			catch (ZMsgBus.ZMsgBusListenerException e)
			{
				// already listening
			}
			// Closing must remove every listener the receiver had, including any left by the
			// refused second call.
			receiver.close();

			// nothing listens on the subject any more, so nobody answers the request
			try
			{
				// Expects an answer within 300 ms; ZMsgBusTimeoutException shows that nothing on
				// EQ.STATE answered.
				sender.SendWithAnswerTo(new ZList(ZConstantString.getConstant("EQ.STATE")), 300);
				fail("the closed bus still answered");
			}
			catch (ZMsgBus.ZMsgBusTimeoutException e)
			{
				// no answer
			}
		}
		finally
		{
			sender.close();
			// The transport made by the test is destroyed last, after the sender is closed.
			transport.destroy();
		}
	}
}
