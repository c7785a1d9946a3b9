/*
 * Sends server-to-client messages over one channel through a RemoteForwarder. Callers obtain a
 * buffer from getByteArrayOutputStream(), which already starts with the channel id, write their
 * content and pass the buffer as job data to processJobv() for one-way delivery or to processJob()
 * for a request with a reply. After disable() no data is sent and processJob returns null. Send
 * failures are logged and reported to the session, so setSession must have been called before a
 * failing job runs.
 */
package de.melletor.opint.ois;

import de.melletor.opint.OIRemoteForwarder;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.util.jobqueue.JobProcessor;
import de.melletor.remote.RemoteForwarder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class S2CForwarder implements JobProcessor, OIRemoteForwarder {

	private final static Log _logger = LogFactory.getLog(S2CForwarder.class);

	private static Log getLogger() {
		return _logger;
	}

	private RemoteForwarder _forwarder;
	private boolean _enabled;
	private Session _session;
	private int _channelId;

	public S2CForwarder(RemoteForwarder forwarder, int channelId) {
		_forwarder = forwarder;
		_enabled = true;
		_channelId = channelId;
	}

	/**
	 * Only later sends are blocked; forward and forwardReturn check the flag once, before sending.
	 */
	public void disable() {
		_enabled = false;
	}

	/**
	 * The id is written with DataOutputStream.writeInt as four big-endian bytes, so channel 7
	 * starts the buffer with 00 00 00 07. A write failure is only logged and the buffer is
	 * returned as it is.
	 */
	public ByteArrayOutputStream getByteArrayOutputStream() {
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(res);
		try {
			dos.writeInt(_channelId);
		} catch (IOException ex) {
			getLogger().error(
					debug_me() + ": initializing forward stream raised:", ex);
		}
		return res;
	}

	public RemoteForwarder getRemoteForwarder() {
		return _forwarder;
	}

	public void setSession(Session newVal) {
		_session = newVal;
	}

	/**
	 * A failed send is logged and rethrown so that processJobv can report it to the session.
	 */
	private void forward(ByteArrayOutputStream bos) throws Exception {
		if (_enabled) {
			byte[] data = bos.toByteArray();
			if (getLogger().isTraceEnabled()) {
				getLogger().trace(
						debug_me() + ": S2CForwarder: instructing client..");
			}

			try {
				_forwarder.forward(data);
				if (getLogger().isTraceEnabled()) {
					getLogger().trace(
							debug_me() + ": S2CForwarder: instruct client done");
				}
			} catch (Exception ex) {
				if (getLogger().isInfoEnabled()) {
					getLogger().info(
							"S2CForwarder: instructing client failed:" + ex);
				}
				throw ex;
			}
		} else {
			if (getLogger().isTraceEnabled()) {
				getLogger().trace(
						debug_me() + "DISABLED. NOT instructing client");
			}
		} // of enabled
	}

	/**
	 * Returns the reply bytes wrapped in a stream, or null when disabled.
	 */
	private ByteArrayInputStream forwardReturn(ByteArrayOutputStream bos)
			throws Exception {

		if (_enabled) {
			byte[] data = bos.toByteArray();
			if (getLogger().isTraceEnabled()) {
				getLogger().trace(
						debug_me() + "S2CForwarder: instructing client");
			}
			byte[] ret;
			try {
				ret = _forwarder.forwardReturn(data);
			} catch (Exception ex) {
				if (getLogger().isInfoEnabled()) {
					getLogger().info(
							"S2CForwarder: instructing client failed:" + ex);
				}

				throw ex;
			}
			ByteArrayInputStream res = new ByteArrayInputStream(ret);
			return res;
		}
		if (getLogger().isTraceEnabled()) {
			getLogger().trace(
					debug_me() + "DISABLED. NOT instructing client");
		}

		return null;
	}

	private String debug_me() {
		return ("S2CForwarder");
	}

	public int getChannelId() {
		return _channelId;
	}

	/*============================ JobProcessor stuff ========================*/

	public void processJobv(Object jobData) {
		if (getLogger().isDebugEnabled()) {
			getLogger().debug("");
			getLogger().debug(" START send job");
		}
		try {
			forward((ByteArrayOutputStream) jobData);
		} catch (Exception e) {
			getLogger()
					.warn(debug_me() + " send job raised:" + e);
			_session.instructionFailure(e);
		}
		if (getLogger().isDebugEnabled()) {
			getLogger().debug(" END send job");
			getLogger().debug("");
		}
	}

	/**
	 * Returns null both when disabled and after a failure; only the failure case calls
	 * instructionFailure.
	 */
	public Object processJob(Object jobData) {

		if (getLogger().isDebugEnabled()) {
			getLogger().debug("");
			getLogger().debug(" START send job return");
		}
		Object res;
		try {
			res = (Object) forwardReturn((ByteArrayOutputStream) jobData);
		} catch (Exception e) {
			getLogger().warn(
					debug_me() + " send return job raised:", e);
			res = null;
			_session.instructionFailure(e);
		}
		if (getLogger().isDebugEnabled()) {
			getLogger().debug(debug_me() + " END send job return");
			getLogger().debug("");
		}
		return (res);
	}
}
