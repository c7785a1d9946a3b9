package de.melletor.secs;

import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The SecsAdapter of the external pipe SECS driver, loaded by {@link SecsAdapter#getSecsAdapter()} when
 * property <code>SecsDriver</code> is <code>pipe</code> (the default). It holds one
 * {@link PipeEquipmentAdapter} per device id and port; each talks to the driver over its own pair of
 * pipes, found through these settings (read with PropertyHelper):
 * <ul>
 * <li><code>Pipe.&lt;deviceId&gt;.&lt;port&gt;.Host</code> and <code>Pipe.&lt;deviceId&gt;.&lt;port&gt;.Port</code>:
 * socket pipes to the driver listening at host and port;</li>
 * <li><code>Pipe.&lt;deviceId&gt;.&lt;port&gt;.Port</code> alone: socket pipes on that local port, the driver
 * connects (<code>Pipe.SocketConnection.AcceptTimeout</code> applies);</li>
 * <li><code>Pipe.&lt;deviceId&gt;.&lt;port&gt;.ReadPipe</code> and <code>Pipe.&lt;deviceId&gt;.&lt;port&gt;.WritePipe</code>:
 * the named pipe files from and to the driver (for example <code>DVM_QS330_10_DTOA_MBX</code> and
 * <code>DVM_QS330_10_ATOD_MBX</code>); a file that does not exist yet is waited for.</li>
 * </ul>
 * Replies are waited for <code>PipeReplyTimeout</code> seconds (10). Recipes pass through the directory
 * <code>Pipe.ProgramDirectory</code> as files with the extension <code>Pipe.ProgramFileExt</code> (.RCP). An
 * equipment without pipe settings is logged and never communicates.
 */
public class PipeSecsAdapter extends SecsAdapter {

	private static PipeSecsAdapter _instance = null;

	private Log _log = LogFactory.getLog(PipeSecsAdapter.class);

	protected PipeSecsAdapter() {
		super();
	}

	/**
	 * Returns the one instance, created on the first call.
	 */
	public static synchronized PipeSecsAdapter getPipeSecsAdapter() {
		if (_instance == null) {
			_instance = new PipeSecsAdapter();
		}
		return _instance;
	}

	/**
	 * Returns the equipment adapter of the device id and port, created and registered on the first
	 * call. It is not started here; its pipes open with {@link EquipmentAdapter#start()}.
	 */
	@Override
	public synchronized EquipmentAdapter getEquipmentAdapter(int deviceId, int port) {
		for (Enumeration<EquipmentAdapter> e = getEquipments().elements(); e.hasMoreElements();) {
			EquipmentAdapter eq = e.nextElement();
			if (eq.getDeviceNr() == deviceId && eq.getPortNr() == port) {
				return eq;
			}
		}
		EquipmentAdapter eq = new PipeEquipmentAdapter(deviceId, port);
		addEquipmentAdapter(eq);
		return eq;
	}

	/**
	 * The address (the driver's configuration file that SystemCommunication names) belongs to the
	 * driver; the adapter only notes that it is started.
	 */
	@Override
	public void start(String address) {
		_log.info("Pipe SECS driver started with configuration " + address);
		setStarted(true);
	}

	@Override
	public void startEquipmentAdapters() {
		for (Enumeration<EquipmentAdapter> e = getEquipments().elements(); e.hasMoreElements();) {
			e.nextElement().start();
		}
	}

}
