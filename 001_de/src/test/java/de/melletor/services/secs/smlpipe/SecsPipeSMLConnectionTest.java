/*
 * Runs SecsPipeSMLConnection against a thread on a local ServerSocket acting as the pipe driver.
 * That thread reads length-prefixed frames and answers each frame whose text starts with 0061 with
 * a 0091 frame holding SML. The connection's writer and reader both point at that port, and an
 * SMLResultHandler turns the reply text into a ZSecsMsg. The second test shows that connect throws
 * SecsConnectionException while nothing listens and succeeds on a later call once the port is
 * served.
 */
package de.melletor.services.secs.smlpipe;

import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.pipe.PipeSocketReader;
import de.melletor.services.secs.pipe.PipeSocketWriter;
import de.melletor.zsecs.SecsMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * SecsPipeSMLConnection sends a message over the socket pipe transport to a plain stand-in of the
 * external pipe driver, which answers with the SML reply under code 91.
 */
public class SecsPipeSMLConnectionTest {

	@Test
	public void messageIsExchangedWithPipeDriver() throws Exception {
		// Port 0 lets the system pick a free port, which is read back with getLocalPort for writer
		// and reader.
		final ServerSocket server = new ServerSocket(0);
		// Carries each received frame text from the driver thread to the test thread.
		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
		// stand-in of the pipe driver: frames are 4 length bytes, a 4 digit code and the text
		Thread driver = new Thread() {
			@Override
			public void run() {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					while (true) {
						// readInt takes the 4-byte big-endian length and readFully blocks until
						// the whole frame is in; a closed socket ends the endless loop through the
						// catch.
						byte[] frame = new byte[in.readInt()];
						in.readFully(frame);
						String text = new String(frame);
						received.add(text);
						if (text.startsWith("0061")) {
							// The reply text is code 0091, the SML of S1F2 with its closing
							// period, then a comma and an asterisk.
							byte[] reply = "0091S1F2 <L <A \"EQ\"> <A \"1.0\">>.,*".getBytes();
							out.writeInt(reply.length);
							out.write(reply);
							out.flush();
						}
					}
				} catch (Exception e) {
					// connection closed by the test
				}
			}
		};
		// As a daemon the thread, still blocked in readInt after the test, cannot keep the JVM
		// running.
		driver.setDaemon(true);
		driver.start();

		SecsPipeSMLConnection connection = new SecsPipeSMLConnection("SmlPipe");
		connection.setPipeWriter(new PipeSocketWriter("127.0.0.1", server.getLocalPort()));
		connection.setPipeReader(new PipeSocketReader("127.0.0.1", server.getLocalPort()));
		connection.setPipeResultHandler(Collections.singletonList(new SMLResultHandler()));
		connection.connect();
		try {
			ZSecsMsg reply = connection.requestMessage(MsgConverter.convertToZSecsMsg(SecsMessage.createFromSML("S1F1 W.")));

			// poll waits at most 5 seconds; if no frame came, request is null and the match below
			// fails the test instead of hanging.
			String request = received.poll(5, TimeUnit.SECONDS);
			// (?s) lets .* span line breaks; the request text must start with 0061 followed by the
			// fields ST 1, FU 1 and WB 1 separated by whitespace.
			assertTrue(request, request.matches("(?s)0061ST 1\\s+FU 1\\s+WB 1.*"));
			assertEquals("S1F2", reply.getHeader());
			assertEquals("S1F2\n<L\n  <A \"EQ\">\n  <A \"1.0\">\n>.", MsgConverter.convertToSecsMsg(reply).getSML(false));
		} finally {
			connection.disconnect();
			server.close();
		}
	}

	@Test
	public void connectSucceedsAfterDriverWasNotReachable() throws Exception {
		int port;
		// Binding port 0 and closing at once gives a port that was free a moment ago, so the first
		// connect finds nothing listening there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		SecsPipeSMLConnection connection = new SecsPipeSMLConnection("SmlPipeRetry");
		connection.setPipeWriter(new PipeSocketWriter("127.0.0.1", port));
		connection.setPipeReader(new PipeSocketReader("127.0.0.1", port));
		connection.setPipeResultHandler(Collections.singletonList(new SMLResultHandler()));
		try {
			connection.connect();
			fail("connected without pipe driver");
		} catch (SecsConnectionException e) {
			// the pipe driver is not started yet
		}
		// The server binds that same port only after the failed connect, so the second connect
		// call has to reach it afresh.
		final ServerSocket server = new ServerSocket(port);
		// stand-in of the pipe driver, answering the message under code 91
		Thread driver = new Thread() {
			@Override
			public void run() {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					while (true) {
						byte[] frame = new byte[in.readInt()];
						in.readFully(frame);
						if (new String(frame).startsWith("0061")) {
							// An empty list is enough, since only the reply header is checked.
							byte[] reply = "0091S1F2 <L>.,*".getBytes();
							out.writeInt(reply.length);
							out.write(reply);
							out.flush();
						}
					}
				} catch (Exception e) {
					// connection closed by the test
				}
			}
		};
		driver.setDaemon(true);
		driver.start();
		connection.connect();
		try {
			ZSecsMsg reply = connection.requestMessage(MsgConverter.convertToZSecsMsg(SecsMessage.createFromSML("S1F1 W.")));
			assertEquals("S1F2", reply.getHeader());
		} finally {
			connection.disconnect();
			server.close();
		}
	}
}
