/*
 * Runs a minimal LPD server for tests. The constructor binds a loopback socket on a free port and
 * starts a daemon thread, which reads one job per connection and puts it on _jobs, where a test
 * polls for it. close ends the accept loop.
 */
package de.melletor.services.lpr;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test stand-in of a line printer daemon (RFC 1179): accepts "receive job" commands on a loopback
 * port and hands each received job (queue, control file, data file) to the test.
 */
class LpdStandIn implements Closeable
{
	static class Job
	{
		String _queue;

		String _control;

		String _data;
	}

	/**
	 * Backlog of 5; port 0 lets the system choose, and getPort reads the result back.
	 */
	private final ServerSocket _serverSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());

	final BlockingQueue<Job> _jobs = new LinkedBlockingQueue<Job>();

	LpdStandIn() throws IOException
	{
		Thread thread = new Thread(this::serve, "LpdStandIn");
		thread.setDaemon(true);
		thread.start();
	}

	int getPort()
	{
		return _serverSocket.getLocalPort();
	}

	private void serve()
	{
		while (!_serverSocket.isClosed())
		{
			try (Socket socket = _serverSocket.accept())
			{
				InputStream in = socket.getInputStream();
				OutputStream out = socket.getOutputStream();
				// Only the receive-job command, byte 2, is handled; any other first byte drops the
				// connection.
				if (in.read() != 2)
				{
					continue;
				}
				Job job = new Job();
				job._queue = readLine(in);
				out.write(0);
				int command;
				// Subcommands 2 and 3 carry the control file and the data file; their operand line
				// starts with the byte count. Any other byte, or end of stream, ends the job.
				while ((command = in.read()) == 2 || command == 3)
				{
					String[] operands = readLine(in).split(" ");
					out.write(0);
					byte[] content = in.readNBytes(Integer.parseInt(operands[0]));
					// Skips the single byte that follows each file before acknowledging it.
					in.read();
					out.write(0);
					if (command == 2)
					{
						job._control = new String(content);
					}
					else
					{
						job._data = new String(content);
					}
				}
				_jobs.add(job);
			}
			catch (IOException e)
			{
				// closed
			}
		}
	}

	private static String readLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		// Stops at a newline, which is dropped, or at end of stream.
		while ((c = in.read()) != '\n' && c != -1)
		{
			line.write(c);
		}
		return line.toString();
	}

	@Override
	public void close() throws IOException
	{
		_serverSocket.close();
	}
}
