/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs;

import de.melletor.eiframe.plc.channel.IChannel;
import de.melletor.eiframe.plc.channel.secs.e30.handler.AlarmHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.CommunicationStateHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.EventReportHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.LinkTestHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.RemoteCommandHandler;
import de.melletor.eiframe.plc.configuration.plc.PLCConfiguration;
import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5List;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * HSMS channel (active side) to a PLC. A background thread connects, selects and asks S1F1; it
 * then reads messages and hands primaries to the E30 handlers. A lost link is reported and the
 * channel connects again after a pause.
 */
public class SecsChannel implements IChannel {

	private static final Log LOG = LogFactory.getLog(SecsChannel.class);

	private static final int SELECT_REQ = 1;
	private static final int SELECT_RSP = 2;
	private static final int LINKTEST_REQ = 5;
	private static final int LINKTEST_RSP = 6;
	private static final int SEPARATE_REQ = 9;
	private static final long REPLY_TIMEOUT = 10000;
	private static final long RECONNECT_PAUSE = 1000;

	private final String _name;
	private final String _host;
	private final int _port;
	private final int _deviceId;
	private final PLCConfiguration _configuration;
	private final Map<Class<?>, Object> _handlers = new HashMap<Class<?>, Object>();
	private final Map<Integer, BlockingQueue<Object>> _waiting = new ConcurrentHashMap<Integer, BlockingQueue<Object>>();
	private final AtomicInteger _systemBytes = new AtomicInteger();
	private final Object _sendLock = new Object();
	private volatile Socket _socket;
	private volatile boolean _running;
	private Thread _thread;

	public SecsChannel(String name, String host, int port, int deviceId, PLCConfiguration configuration) {
		_name = name;
		_host = host;
		_port = port;
		_deviceId = deviceId;
		_configuration = configuration;
		_handlers.put(EventReportHandler.class, new EventReportHandler(this));
		_handlers.put(AlarmHandler.class, new AlarmHandler(this));
		_handlers.put(RemoteCommandHandler.class, new RemoteCommandHandler(this));
		_handlers.put(CommunicationStateHandler.class, new CommunicationStateHandler(this));
		_handlers.put(LinkTestHandler.class, new LinkTestHandler(this));
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public <T> T getHandler(Class<T> handlerClass) {
		return handlerClass.cast(_handlers.get(handlerClass));
	}

	public PLCConfiguration getConfiguration() {
		return _configuration;
	}

	public boolean isConnected() {
		return _socket != null;
	}

	/**
	 * Starts the connection thread once; later calls do nothing.
	 */
	public synchronized void start() {
		if (_thread != null) {
			return;
		}
		_running = true;
		_thread = new Thread(this::run, "SecsChannel-" + _name);
		_thread.setDaemon(true);
		_thread.start();
	}

	/**
	 * Sends separate.req, closes the link and ends the connection thread.
	 */
	public synchronized void stop() {
		_running = false;
		Socket socket = _socket;
		if (socket != null) {
			try {
				sendControl(SEPARATE_REQ, _systemBytes.incrementAndGet());
			} catch (IOException e) {
				LOG.debug("separate.req not sent: " + e.getMessage());
			}
			close(socket);
		}
		if (_thread != null) {
			_thread.interrupt();
			_thread = null;
		}
	}

	private void run() {
		while (_running) {
			Socket socket = null;
			boolean selected = false;
			try {
				socket = new Socket();
				socket.connect(new InetSocketAddress(_host, _port), 5000);
				socket.setTcpNoDelay(true);
				DataInputStream in = new DataInputStream(socket.getInputStream());
				_socket = socket;
				int select = _systemBytes.incrementAndGet();
				sendControl(SELECT_REQ, select);
				Frame frame = readFrame(in);
				if (frame.sType != SELECT_RSP || frame.header[3] != 0) {
					throw new IOException("select refused");
				}
				selected = true;
				LOG.info("HSMS selected with " + _host + ":" + _port);
				Thread online = new Thread(this::communicate, "SecsChannel-S1F1-" + _name);
				online.setDaemon(true);
				online.start();
				while (_running) {
					dispatch(readFrame(in));
				}
			} catch (IOException e) {
				LOG.debug("HSMS link " + _host + ":" + _port + ": " + e.getMessage());
			} finally {
				_socket = null;
				if (socket != null) {
					close(socket);
				}
				for (BlockingQueue<Object> queue : _waiting.values()) {
					queue.offer(Boolean.FALSE);
				}
				if (selected) {
					getHandler(CommunicationStateHandler.class).communicationLost();
				}
			}
			try {
				Thread.sleep(RECONNECT_PAUSE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * S1F1 after select; the S1F2 reply carries the PLC software version.
	 */
	private void communicate() {
		SecsMessage reply = sendAndWait(new SecsMessage(1, 1, true, null));
		if (reply == null) {
			return;
		}
		String softwareVersion = null;
		if (reply.getBody() instanceof E5List && ((E5List) reply.getBody()).dataLength() > 1) {
			softwareVersion = ((E5List) reply.getBody()).getDataItems().get(1).toValueString();
		}
		getHandler(CommunicationStateHandler.class).communicated(softwareVersion);
	}

	private void dispatch(Frame frame) throws IOException {
		if (frame.sType == LINKTEST_REQ) {
			sendControl(LINKTEST_RSP, frame.systemBytes);
			return;
		}
		if (frame.sType == SEPARATE_REQ) {
			throw new EOFException("separated by peer");
		}
		if (frame.sType == LINKTEST_RSP) {
			release(frame.systemBytes, Boolean.TRUE);
			return;
		}
		if (frame.sType != 0) {
			return;
		}
		int stream = frame.header[2] & 0x7F;
		boolean wbit = (frame.header[2] & 0x80) != 0;
		int function = frame.header[3] & 0xFF;
		DataItem body = frame.body.length > 0 ? DataItem.decode(ByteBuffer.wrap(frame.body)) : null;
		SecsMessage message = new SecsMessage(stream, function, wbit, body);
		message.setSystemBytes(frame.systemBytes);
		LOG.debug("received " + message);
		if (function % 2 == 0) {
			release(frame.systemBytes, message);
		} else if (stream == 6 && function == 11) {
			getHandler(EventReportHandler.class).onEventReport(message);
		} else if (stream == 5 && function == 1) {
			getHandler(AlarmHandler.class).onAlarmReport(message);
		} else if (wbit) {
			send(new SecsMessage(9, 5, false, null), frame.systemBytes);
		}
	}

	private void release(int systemBytes, Object reply) {
		BlockingQueue<Object> queue = _waiting.get(systemBytes);
		if (queue != null) {
			queue.offer(reply);
		}
	}

	/**
	 * Sends a primary message with new system bytes and returns them.
	 */
	public int send(SecsMessage message) {
		int systemBytes = _systemBytes.incrementAndGet();
		try {
			send(message, systemBytes);
		} catch (IOException e) {
			LOG.error("send failed: " + message + ": " + e.getMessage());
		}
		return systemBytes;
	}

	/**
	 * Sends a message under the given system bytes (a reply uses those of its primary).
	 */
	public void send(SecsMessage message, int systemBytes) throws IOException {
		message.setSystemBytes(systemBytes);
		byte[] body = message.getBody() == null ? new byte[0] : message.getBody().toBytes();
		ByteBuffer buffer = ByteBuffer.allocate(14 + body.length);
		buffer.putInt(10 + body.length).putShort((short) _deviceId)
				.put((byte) (message.getStream() | (message.isWbit() ? 0x80 : 0))).put((byte) message.getFunction())
				.put((byte) 0).put((byte) 0).putInt(systemBytes).put(body);
		write(buffer.array());
		LOG.debug("sent " + message);
	}

	/**
	 * Sends a primary with wait bit and waits for its reply; null on timeout or lost link.
	 */
	public SecsMessage sendAndWait(SecsMessage message) {
		int systemBytes = _systemBytes.incrementAndGet();
		BlockingQueue<Object> queue = new ArrayBlockingQueue<Object>(1);
		_waiting.put(systemBytes, queue);
		try {
			send(message, systemBytes);
			Object reply = queue.poll(REPLY_TIMEOUT, TimeUnit.MILLISECONDS);
			return reply instanceof SecsMessage ? (SecsMessage) reply : null;
		} catch (IOException e) {
			LOG.error("send failed: " + message + ": " + e.getMessage());
			return null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		} finally {
			_waiting.remove(systemBytes);
		}
	}

	/**
	 * Sends linktest.req and waits for linktest.rsp.
	 */
	public boolean linkTest(long timeoutMillis) {
		int systemBytes = _systemBytes.incrementAndGet();
		BlockingQueue<Object> queue = new ArrayBlockingQueue<Object>(1);
		_waiting.put(systemBytes, queue);
		try {
			sendControl(LINKTEST_REQ, systemBytes);
			return Boolean.TRUE.equals(queue.poll(timeoutMillis, TimeUnit.MILLISECONDS));
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		} finally {
			_waiting.remove(systemBytes);
		}
	}

	private void sendControl(int sType, int systemBytes) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(14);
		buffer.putInt(10).putShort((short) 0xFFFF).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) sType)
				.putInt(systemBytes);
		write(buffer.array());
	}

	private void write(byte[] bytes) throws IOException {
		Socket socket = _socket;
		if (socket == null) {
			throw new IOException("not connected");
		}
		synchronized (_sendLock) {
			OutputStream out = socket.getOutputStream();
			out.write(bytes);
			out.flush();
		}
	}

	private static Frame readFrame(DataInputStream in) throws IOException {
		int length = in.readInt();
		Frame frame = new Frame();
		in.readFully(frame.header);
		frame.sType = frame.header[5] & 0xFF;
		frame.systemBytes = ByteBuffer.wrap(frame.header, 6, 4).getInt();
		frame.body = new byte[length - 10];
		in.readFully(frame.body);
		return frame;
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			LOG.debug("close: " + e.getMessage());
		}
	}

	private static class Frame {
		final byte[] header = new byte[10];
		int sType;
		int systemBytes;
		byte[] body;
	}
}
