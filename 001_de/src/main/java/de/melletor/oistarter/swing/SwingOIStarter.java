package de.melletor.oistarter.swing;

import de.melletor.oistarter.OIClient;
import de.melletor.oistarter.OIEnvironment;
import de.melletor.oistarter.OIException;
import de.melletor.oistarter.OIRootView;
import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;
import de.melletor.oistarter.microkernel.ErrorHelper;
import de.melletor.oistarter.microkernel.OIClientProxy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

/**
 * Starts the Swing OI client in its own JVM: the client is an {@link OIClientProxy} that loads the
 * client resources from the OI server; its top level windows are JFrames. Shutting the client down
 * ends the JVM.
 */
public class SwingOIStarter implements OIEnvironment {

	private static final Log _logger = LogFactory.getLog(SwingOIStarter.class);

	private final String _host;

	private final int _port;

	private Properties _loginProperties;

	/** Guarded by the monitor on this. */
	private OIClient _client;

	/**
	 * Creates and starts the client.
	 * 
	 * @param host the host of the OI server
	 * @param port the port of the OI server
	 * @param loginProperties the login properties ("zlp*")
	 */
	public SwingOIStarter(String host, int port, Properties loginProperties) {
		_host = host;
		_port = port;
		_loginProperties = loginProperties;
		startClient();
	}

	private synchronized void startClient() {
		try {
			_client = new OIClientProxy(this, _host, _port, (Properties) _loginProperties.clone());
			_client.startup();
		} catch (OIException e) {
			_logger.error("Could not start", e);
			ErrorHelper.showErrorMessage("Error", "Could not start", e);
			System.exit(1);
		}
	}

	@Override
	public OIRootView initRootView() throws OIException {
		return new RootView();
	}

	@Override
	public void shutdownClient() {
		OIClient client;
		synchronized (this) {
			client = _client;
			_client = null;
		}
		_logger.info("Shutdown client");
		if (client != null) {
			client.shutdown();
		}
		System.exit(0);
	}

	@Override
	public void restartClient(Properties loginProperties) {
		OIClient client;
		synchronized (this) {
			client = _client;
			_client = null;
			if (loginProperties != null) {
				_loginProperties = loginProperties;
			}
		}
		_logger.info("Restart client");
		if (client != null) {
			client.shutdown();
		}
		startClient();
	}

	private void closeRequest() {
		OIClient client;
		synchronized (this) {
			client = _client;
		}
		if (client != null) {
			client.closeRequest();
		} else {
			shutdownClient();
		}
	}

	/**
	 * A JFrame as root view; closing the frame asks the client to close.
	 */
	private class RootView implements OIRootView {

		private JFrame _frame;

		private RootView() {
			_frame = new JFrame();
			_frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			_frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					closeRequest();
				}
			});
		}

		public void setTitle(String title) {
			_frame.setTitle(title);
		}

		public void setIcon(Image icon) {
			_frame.setIconImage(icon);
		}

		public void setContent(Component content) {
			_frame.getContentPane().removeAll();
			_frame.getContentPane().add(content);
			_frame.validate();
		}

		public void setMenuBar(JMenuBar menuBar) {
			_frame.setJMenuBar(menuBar);
		}

		public Point getLocation() {
			return _frame.getLocation();
		}

		public void setLocation(Point location) {
			_frame.setLocation(location);
		}

		public void setLocationRelativeTo(Component component) {
			_frame.setLocationRelativeTo(component);
		}

		public Dimension getSize() {
			return _frame.getSize();
		}

		public void setSize(Dimension size) {
			_frame.setSize(size);
		}

		public void setResizable(boolean resizable) {
			_frame.setResizable(resizable);
		}

		public void setAlwaysOnTop(boolean alwaysOnTop) {
			_frame.setAlwaysOnTop(alwaysOnTop);
		}

		public void setVisible(boolean visible) {
			_frame.setVisible(visible);
		}

		public void setUndecorated(boolean undecorated) {
			_frame.setUndecorated(undecorated);
		}

		public void close() {
			if (_frame != null) {
				_frame.dispose();
				_frame = null;
			}
		}

		public Window getWindow() {
			return _frame;
		}
	}
}
