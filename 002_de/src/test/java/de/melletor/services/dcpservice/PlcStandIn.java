package de.melletor.services.dcpservice;

import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5Ascii;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.inframe.secs.secs2.data_structures.E5Integer;
import de.melletor.inframe.secs.secs2.data_structures.E5List;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plain stand-in of a PLC speaking DCP (SECS E30 messages over HSMS, passive side) on a loopback
 * port: it accepts select and link tests, answers S1F1 with its software version and remote
 * commands S2F41 with S2F42 (HCACK 0, each parameter acknowledged), and sends the event and alarm
 * reports the test asks for. Every data message it receives is kept.
 */
public class PlcStandIn implements AutoCloseable {

	/** A received data message. */
	public static class Received {
		final int stream;
		public final int function;
		final int systemBytes;
		public final DataItem body;

		Received(int stream, int function, int systemBytes, DataItem body) {
			this.stream = stream;
			this.function = function;
			this.systemBytes = systemBytes;
			this.body = body;
		}
	}

	private final ServerSocket _server;
	private final String _softwareVersion;
	private final BlockingQueue<Received> _received = new LinkedBlockingQueue<Received>();
	private final AtomicInteger _systemBytes = new AtomicInteger(1000);
	private volatile Socket _client;

	public PlcStandIn(String softwareVersion) throws IOException {
		_softwareVersion = softwareVersion;
		_server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "PlcStandIn");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return _server.getLocalPort();
	}

	private void serve() {
		while (!_server.isClosed()) {
			try (Socket client = _server.accept()) {
				_client = client;
				DataInputStream in = new DataInputStream(client.getInputStream());
				while (true) {
					int length = in.readInt();
					byte[] header = new byte[10];
					in.readFully(header);
					byte[] body = new byte[length - 10];
					in.readFully(body);
					int sType = header[5];
					int systemBytes = ByteBuffer.wrap(header, 6, 4).getInt();
					if (sType == 1 || sType == 5) {
						write(control(sType + 1, systemBytes));
					} else if (sType == 0) {
						int stream = header[2] & 0x7F;
						int function = header[3] & 0xFF;
						DataItem item = body.length > 0 ? DataItem.decode(ByteBuffer.wrap(body)) : null;
						_received.add(new Received(stream, function, systemBytes, item));
						answer(stream, function, systemBytes, item);
					}
				}
			} catch (IOException e) {
				_client = null;
			}
		}
	}

	private void answer(int stream, int function, int systemBytes, DataItem body) throws IOException {
		if (stream == 1 && function == 1) {
			send(1, 2, false, systemBytes, new E5List(new E5Ascii("OVEN"), new E5Ascii(_softwareVersion)));
		} else if (stream == 2 && function == 41) {
			List<DataItem> acks = new ArrayList<DataItem>();
			for (DataItem parameter : ((E5List) ((E5List) body).getDataItems().get(1)).getDataItems()) {
				acks.add(new E5List(((E5List) parameter).getDataItems().get(0), new E5Binary((byte) 0)));
			}
			send(2, 42, false, systemBytes, new E5List(new E5Binary((byte) 0), new E5List(acks)));
		}
	}

	/**
	 * Sends an event report S6F11 of the given CEID with one report of the given values.
	 */
	public void sendEvent(long ceid, DataItem... values) throws IOException {
		send(6, 11, true, _systemBytes.incrementAndGet(), new E5List(new E5Integer(DataItem.U4, 1), new E5Integer(DataItem.U4, ceid),
				new E5List(new E5List(new E5Integer(DataItem.U4, ceid), new E5List(values)))));
	}

	/**
	 * Sends an alarm report S5F1; set alarms have bit 8 of ALCD set.
	 */
	void sendAlarm(long alid, boolean set, String text) throws IOException {
		send(5, 1, true, _systemBytes.incrementAndGet(), new E5List(new E5Binary((byte) (set ? 0x84 : 0x04)),
				new E5Integer(DataItem.U4, alid), new E5Ascii(text)));
	}

	/**
	 * Waits for the next data message of the given stream and function.
	 */
	public Received await(int stream, int function, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		Received received;
		while ((received = _received.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
			if (received.stream == stream && received.function == function) {
				return received;
			}
		}
		return null;
	}

	/** Drops the host's link, as a PLC that is switched off. */
	void dropLink() throws IOException {
		Socket client = _client;
		if (client != null) {
			client.close();
		}
	}

	private void send(int stream, int function, boolean wbit, int systemBytes, DataItem body) throws IOException {
		byte[] data = body.toBytes();
		ByteBuffer buffer = ByteBuffer.allocate(14 + data.length);
		buffer.putInt(10 + data.length).putShort((short) 0).put((byte) (stream | (wbit ? 0x80 : 0))).put((byte) function)
				.put((byte) 0).put((byte) 0).putInt(systemBytes).put(data);
		write(buffer.array());
	}

	private static byte[] control(int sType, int systemBytes) {
		return ByteBuffer.allocate(14).putInt(10).putShort((short) 0xFFFF).put((byte) 0).put((byte) 0).put((byte) 0)
				.put((byte) sType).putInt(systemBytes).array();
	}

	private void write(byte[] bytes) throws IOException {
		Socket client = _client;
		if (client == null) {
			throw new IOException("no host connected");
		}
		OutputStream out = client.getOutputStream();
		synchronized (this) {
			out.write(bytes);
			out.flush();
		}
	}

	@Override
	public void close() throws IOException {
		_server.close();
		dropLink();
	}
}
