package de.melletor.services.modbus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of a Modbus TCP device that keeps objects for the object messaging function 0x5B. A
 * request is the 10-byte OMP header (length, fragment byte, class, instance, service, attribute);
 * with data behind it, it writes the object and is answered with the header (length 10,
 * attribute 0); without data, it reads the object: header (length 11 + data length), two bytes
 * and the data, or, for an unknown object, a bare header whose attribute field holds error code 5.
 */
public class ObjectMessagingStandIn implements AutoCloseable
{
	public static final int UNKNOWN_OBJECT = 5;

	private final ServerSocket _serverSocket;
	private final Map<String, byte[]> _objects = new ConcurrentHashMap<String, byte[]>();

	public ObjectMessagingStandIn() throws IOException
	{
		_serverSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "omp-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort()
	{
		return _serverSocket.getLocalPort();
	}

	public byte[] getObject(int classId, int instance, int attribute)
	{
		return _objects.get(classId + "/" + instance + "/" + attribute);
	}

	private void serve()
	{
		while (!_serverSocket.isClosed()) {
			try (Socket socket = _serverSocket.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				OutputStream out = socket.getOutputStream();
				while (true) {
					byte[] mbap = new byte[7];
					in.readFully(mbap);
					byte[] pdu = new byte[((mbap[4] & 0xFF) << 8 | (mbap[5] & 0xFF)) - 1];
					in.readFully(pdu);
					byte[] request = Arrays.copyOfRange(pdu, 1, pdu.length);
					String key = field(request, 2) + "/" + field(request, 4) + "/" + field(request, 8);
					byte[] reply;
					if (request.length > 10) {
						_objects.put(key, Arrays.copyOfRange(request, 10, request.length));
						reply = Arrays.copyOf(request, 10);
						reply[0] = 10;
						reply[8] = 0;
						reply[9] = 0;
					}
					else if (_objects.containsKey(key)) {
						byte[] data = _objects.get(key);
						reply = new byte[12 + data.length];
						System.arraycopy(request, 0, reply, 0, 10);
						reply[0] = (byte) (11 + data.length);
						System.arraycopy(data, 0, reply, 12, data.length);
					}
					else {
						reply = Arrays.copyOf(request, 10);
						reply[0] = 10;
						reply[8] = 0;
						reply[9] = UNKNOWN_OBJECT;
					}
					byte[] frame = new byte[8 + reply.length];
					System.arraycopy(mbap, 0, frame, 0, 4);
					frame[4] = (byte) ((reply.length + 2) >> 8);
					frame[5] = (byte) (reply.length + 2);
					frame[6] = mbap[6];
					frame[7] = pdu[0];
					System.arraycopy(reply, 0, frame, 8, reply.length);
					out.write(frame);
					out.flush();
				}
			}
			catch (IOException e) {
				// connection closed, wait for the next one
			}
		}
	}

	private static int field(byte[] data, int offset)
	{
		return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
	}

	@Override
	public void close() throws IOException
	{
		_serverSocket.close();
	}
}
