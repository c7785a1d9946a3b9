/*
 * Tests SerialPortServiceImpl against a pair of pseudo-terminals made by socat for each test. The
 * service opens one end, and the test reads and writes the other end as the device. Received bytes
 * reach the test through a synchronous subject listener that puts each parsed message into a
 * queue.
 */
package de.melletor.services.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.services.comm.data.CommMessage;
import de.melletor.services.comm.data.CommMessageParserCutOnByteSeq;
import de.melletor.services.comm.data.SerialPortParameters;
import de.melletor.services.comm.subject.SerialPortSubjectImpl;
import de.melletor.services.comm.subject.SerialPortSubjectListener;

/**
 * SerialPortServiceImpl writes, purges and receives on one end of a pty pair made by socat; the
 * test plays the device on the other end.
 */
public class SerialPortServiceTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * The socat process; it is started before each test and destroyed after it.
	 */
	private Process _socat;

	private File _servicePort;

	private File _devicePort;

	@Before
	public void startPtyPair() throws Exception
	{
		// Both links are placed in the temporary folder, so socat creates them there.
		_servicePort = new File(_folder.getRoot(), "ttyPac");
		_devicePort = new File(_folder.getRoot(), "ttyDevice");
		// raw and echo=0 pass the bytes between the ends unchanged and send nothing back.
		_socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + _servicePort, "pty,raw,echo=0,link=" + _devicePort).start();
		// Waits at most 50 × 100 ms = 5 s for socat to create both links.
		for (int i = 0; i < 50 && !(_servicePort.exists() && _devicePort.exists()); i++)
		{
			Thread.sleep(100);
		}
		assertTrue("socat pty pair", _servicePort.exists() && _devicePort.exists());
	}

	@After
	public void stopPtyPair()
	{
		_socat.destroy();
	}

	@Test
	public void writesPurgesAndReceivesMessages() throws Exception
	{
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		// The parser cuts the incoming bytes into messages at the byte sequence given here.
		SerialPortServiceImpl service = new SerialPortServiceImpl("serialTest",
				new SerialPortParameters(_servicePort.getAbsolutePath(), 9600, 8, 1, 0, true, true), new CommMessageParserCutOnByteSeq("0D0A"));
		SerialPortSubjectImpl subject = new SerialPortSubjectImpl("data");
		// The listener is synchronous and puts each message's text into the queue.
		subject.addCommSubjectLister(new SerialPortSubjectListener()
		{
			public void commMessageReceived(SerialPortService serialPortService, CommMessage commMessage)
			{
				received.add(new String(commMessage.getMessage()));
			}

			public boolean isAsyncSubjectListener()
			{
				return false;
			}
		});
		service.addSubject(subject);
		// The subject is added before initialize, so it receives data from the first byte on.
		service.initialize();
		// Both streams are on the device end, so the first reads what the service writes and the
		// second feeds the service.
		try (FileInputStream fromService = new FileInputStream(_devicePort); FileOutputStream toService = new FileOutputStream(_devicePort))
		{
			assertTrue(service.writeBytes("PING\r\n".getBytes()).isSuccessFul());
			byte[] ping = new byte[6];
			// Loops because one read can return fewer than the 6 bytes written.
			for (int count = 0; count < ping.length;)
			{
				count += fromService.read(ping, count, ping.length - count);
			}
			assertArrayEquals("PING\r\n".getBytes(), ping);

			assertTrue(service.purgePort(true, true).isSuccessFul());

			// Only the part up to and including "\r\n" is a complete message; the trailing "ST"
			// has no end yet and must not be delivered.
			toService.write("TEMP=21.5\r\nST".getBytes());
			toService.flush();
			// poll returns null after 5 s without a message, which fails the comparison.
			assertEquals("TEMP=21.5\r\n", received.poll(5, TimeUnit.SECONDS));
		}
		finally
		{
			// Terminated in finally so the port is released before socat is destroyed.
			service.terminate();
		}
	}
}
