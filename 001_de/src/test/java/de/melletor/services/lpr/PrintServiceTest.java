/*
 * Checks two printer services against loopback servers. LinePrintServiceImpl prints to an
 * LpdStandIn, and the test asserts the queue name, the data file and one line of the control file
 * of the job it receives. PostScriptPrintServiceImpl prints to a plain ServerSocket that collects
 * every byte sent on one connection.
 */
package de.melletor.services.lpr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.services.postscript.PostScriptPrintServiceImpl;
import de.melletor.services.postscript.PostScriptPrinting;

/**
 * LinePrintServiceImpl prints labels to an LPD stand-in on the queue it names and keeps a local
 * copy; PostScriptPrintServiceImpl prints raw to a socket stand-in.
 */
public class PrintServiceTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void labelIsPrintedToTheConfiguredQueue() throws Exception
	{
		try (LpdStandIn lpd = new LpdStandIn())
		{
			LinePrintServiceImpl service = new LinePrintServiceImpl("labelPrinter");
			// Host and port in one string, pointing at the free port LpdStandIn bound.
			service.setHost("127.0.0.1:" + lpd.getPort());
			service.setQueue("zebra1");
			service.setWorkingDirectory(_folder.getRoot().getAbsolutePath());
			service.addOperation(new LabelPrinting());
			service.initialize();

			service.printLabel("^XA^FDL0815^FS^XZ", "CPN1");

			// null here means no job arrived within five seconds; assertNotNull then fails clearly
			// instead of a later NullPointerException.
			LpdStandIn.Job job = lpd._jobs.poll(5, TimeUnit.SECONDS);
			assertNotNull(job);
			assertEquals("zebra1", job._queue);
			assertEquals("^XA^FDL0815^FS^XZ", job._data);
			assertTrue(job._control, job._control.contains("\nfdfA"));
			// The local copy is expected in the save subfolder of the working directory: exactly
			// one file whose name starts with the second argument of printLabel followed by a dot.
			assertEquals(1, new java.io.File(_folder.getRoot(), "save").list((dir, name) -> name.startsWith("CPN1.")).length);
		}
	}

	@Test
	public void postScriptIsSentToTheSocketPrinter() throws Exception
	{
		try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			// Accepts one connection and reads until the client closes it, so the future completes
			// only after the service has finished and closed the socket.
			CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = printer.accept(); InputStream in = socket.getInputStream())
				{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					in.transferTo(bytes);
					return bytes.toByteArray();
				}
				catch (Exception e)
				{
					throw new IllegalStateException(e);
				}
			});
			PostScriptPrintServiceImpl service = new PostScriptPrintServiceImpl("psPrinter");
			SocketConnection connection = new SocketConnection("psSocket", "127.0.0.1", printer.getLocalPort());
			service.setConnection(connection);
			service.addOperation(new PostScriptPrinting());
			service.initialize();

			byte[] postScript = "%!PS\n/Helvetica findfont 12 scalefont setfont\n(L0815) show showpage\n".getBytes();
			service.printPostScript(postScript);
			// The bytes must arrive unchanged, within five seconds.
			assertArrayEquals(postScript, received.get(5, TimeUnit.SECONDS));
		}
	}
}
