package de.melletor.util.appnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.zgui.models.ZClientAppNotificationModel;

/**
 * App notification on this machine: the first AppNotificationService runs the server, a second one
 * joins it, and AppNotificationSender reaches the application it names.
 */
public class AppNotificationTest
{
	private static class RecordingListener implements AppNotificationListener
	{
		private final List<String> _received = new ArrayList<String>();

		public synchronized boolean notifyApp(String appName, String instanceName, String[] args)
		{
			_received.add(appName + "/" + instanceName + Arrays.asList(args));
			return true;
		}

		synchronized List<String> received()
		{
			return new ArrayList<String>(_received);
		}
	}

	@Test
	public void senderNotifiesTheNamedApplication() throws Exception
	{
		int port;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		RecordingListener viewer = new RecordingListener();
		RecordingListener editor = new RecordingListener();
		AppNotificationService viewerService = new AppNotificationService(port, "viewer", null, viewer);
		AppNotificationService editorService = new AppNotificationService(port, "editor", "one", editor);
		PrintStream out = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(output, true));
			AppNotificationSender.main(new String[] { String.valueOf(port), "notifyApp", "editor", "open", "file.txt" });
		} finally {
			System.setOut(out);
		}
		// the result line among the lines that the programs log to the console
		assertTrue(output.toString(), Arrays.asList(output.toString().split("\\R")).contains("true"));
		assertEquals("[editor/null[open, file.txt]]", editor.received().toString());
		assertTrue(viewer.received().isEmpty());

		assertTrue(AppNotificationSender.notifyApp(port, "viewer", null, new String[] { "show" }, 5000));
		assertEquals("[viewer/null[show]]", viewer.received().toString());

		// an instance the editor does not run, and an application nobody runs, are not notified
		assertFalse(AppNotificationSender.notifyApp(port, "editor", "two", new String[0], 5000));
		assertFalse(AppNotificationSender.notifyApp(port, "mailer", null, new String[0], 5000));
		assertEquals(1, editor.received().size());

		editorService.shutdown();
		viewerService.shutdown();
	}

	/**
	 * The host of the server goes away while its port stays bound and nobody listens there, so the
	 * first reconnect fails; the service keeps trying and hosts the server once the port is free.
	 */
	@Test(timeout = 60000)
	public void serviceReconnectsAfterAFailedTry() throws Exception
	{
		ServerSocket host = new ServerSocket(0);
		int port = host.getLocalPort();
		RecordingListener editor = new RecordingListener();
		AppNotificationService editorService = new AppNotificationService(port, "editor", null, editor);
		Socket connection = host.accept();
		Socket blocker = new Socket();
		// the service reconnects under its own lock, so it waits until the port is blocked
		synchronized (editorService) {
			connection.setSoLinger(true, 0);
			connection.close();
			host.close();
			blocker.bind(new InetSocketAddress(port));
		}
		Thread.sleep(2000);
		blocker.close();
		boolean notified = false;
		for (int i = 0; i < 20 && !notified; i++) {
			Thread.sleep(500);
			notified = AppNotificationSender.notifyApp(port, "editor", null, new String[] { "open" }, 5000);
		}
		editorService.shutdown();
		assertTrue("the service did not come back", notified);
		assertEquals("[editor/null[open]]", editor.received().toString());
	}

	/**
	 * The server side of a client notification: a client that answers while the request is still
	 * being handed on is not missed, so notifyApp returns its answer without waiting out its time.
	 */
	@Test
	public void modelReturnsAnAnswerGivenBeforeItWaits() throws Exception
	{
		final ZClientAppNotificationModel model = new ZClientAppNotificationModel();
		model.addModelChangedListener(new ModelChangedListener() {
			public void modelChanged(ModelChangedEvent e)
			{
				model.setByteArray(null, new byte[] { ZClientAppNotificationModel.NOTIFY_APP, 1 });
			}
		});
		long start = System.currentTimeMillis();
		assertTrue(model.notifyApp(4711, "editor", null, new String[] { "open" }, 20000));
		assertTrue(System.currentTimeMillis() - start < 10000);
	}
}
