/*
 * Sends print jobs and queue commands to a line printer daemon following RFC 1179. Each public
 * operation opens a new socket through open, writes one command byte with its operands and reads
 * the daemon's answer. printJob has the longest exchange: it builds a control file from the format
 * and banner fields, then sends it and the data through command and sendFile, each of which waits
 * for a zero acknowledge byte. Only those two fields and the shared job counter persist between
 * calls, so disconnect and reconnect have nothing to do.
 */
package de.melletor.services.lpr;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Line printer daemon client after RFC 1179. Every command opens its own TCP connection to the LPD
 * of the host, as the protocol wants. The host may be given as "host:port"; the port defaults to
 * 515.
 */
public class LinePrintConnectionImpl extends ServiceConnectionImpl implements LinePrintConnection
{
	private static final long serialVersionUID = 1L;

	private static final int LPD_PORT = 515;

	/**
	 * Milliseconds, used as both the connect timeout and the read timeout, so a daemon that stays
	 * silent this long ends the call with an IOException.
	 */
	private static final int SOCKET_TIMEOUT = 30000;

	/**
	 * Static, so it counts jobs across all instances in this process.
	 */
	private static final AtomicInteger JOB_COUNTER = new AtomicInteger();

	private final String _host;

	private final String _queue;

	/**
	 * Format letter of the control file: 'f' plain text, 'o' PostScript, 'l' leaving control
	 * characters.
	 */
	private char _format = 'f';

	private boolean _printBannerPage = false;

	public LinePrintConnectionImpl(String name, String host, String queue)
	{
		super(name);
		_host = host;
		_queue = queue;
	}

	@Override
	public void setFormatToPostscript()
	{
		_format = 'o';
	}

	@Override
	public void setFormatToPlainText()
	{
		_format = 'f';
	}

	@Override
	public void setFormatToLeavingControlCharacters()
	{
		_format = 'l';
	}

	@Override
	public void setPrintBannerPage(boolean bannerPrint)
	{
		_printBannerPage = bannerPrint;
	}

	@Override
	public void disconnect() throws ServiceException
	{
		// every command closes its own connection
	}

	@Override
	public void reconnect() throws ServiceException
	{
		// every command opens its own connection
	}

	@Override
	public void testConnect() throws ServiceException
	{
		try
		{
			open(_host).close();
		}
		catch (IOException e)
		{
			throw new ServiceException("LPD of queue '" + _queue + "' on " + _host + " not reachable: " + e.getMessage(), e);
		}
	}

	@Override
	public String print(String queue, String text) throws ServiceException
	{
		return printJob(queue, text.getBytes(), "label");
	}

	@Override
	public String print(String queue, File text) throws ServiceException
	{
		try
		{
			return printJob(queue, Files.readAllBytes(text.toPath()), text.getName());
		}
		catch (IOException e)
		{
			throw new ServiceException("Cannot read print file " + text + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Sends a "receive job" command with a control file and one data file; returns the job
	 * number.
	 */
	private String printJob(String queue, byte[] data, String title) throws ServiceException
	{
		// The counter is cut to three digits for the file names: the 1005th job gives 1005 % 1000
		// = 5, written "005", so numbers repeat after 1000 jobs.
		String jobNumber = String.format("%03d", JOB_COUNTER.incrementAndGet() % 1000);
		String localHost = localHostName();
		String dataFile = "dfA" + jobNumber + localHost;
		String controlFile = "cfA" + jobNumber + localHost;
		String user = System.getProperty("user.name");

		StringBuilder control = new StringBuilder();
		control.append('H').append(localHost).append('\n');
		control.append('P').append(user).append('\n');
		// J and L ask for a banner page carrying the job title and the user; without them no
		// banner is requested.
		if (_printBannerPage)
		{
			control.append('J').append(title).append('\n');
			control.append('L').append(user).append('\n');
		}
		// The format-letter line names the data file to print, U lets the daemon delete that file
		// afterwards, and N gives the name shown in queue listings.
		control.append(_format).append(dataFile).append('\n');
		control.append('U').append(dataFile).append('\n');
		control.append('N').append(title).append('\n');
		byte[] controlBytes = control.toString().getBytes();

		logInfo("Print job " + jobNumber + " to queue '" + queue + "' on " + _host);
		try (Socket socket = open(_host))
		{
			OutputStream out = socket.getOutputStream();
			InputStream in = socket.getInputStream();
			// The protocol order is receive-job for the queue (code 2), then the control-file
			// subcommand (2) with its byte count and name, then the data-file subcommand (3). Each
			// file is sent with a trailing zero byte and must be acknowledged, else
			// checkAcknowledge aborts with an IOException.
			command(out, in, 2, queue + "\n");
			command(out, in, 2, controlBytes.length + " " + controlFile + "\n");
			sendFile(out, in, controlBytes);
			command(out, in, 3, data.length + " " + dataFile + "\n");
			sendFile(out, in, data);
		}
		catch (IOException e)
		{
			throw new ServiceException("Print to queue '" + queue + "' on " + _host + " failed: " + e.getMessage(), e);
		}
		return jobNumber;
	}

	@Override
	public boolean printWaitingJobs(String printerQueue) throws ServiceException
	{
		try (Socket socket = open(_host))
		{
			socket.getOutputStream().write(("\001" + printerQueue + "\n").getBytes());
			socket.getOutputStream().flush();
			// True only if the first answer byte is 0; end of stream reads -1 and gives false.
			return socket.getInputStream().read() == 0;
		}
		catch (IOException e)
		{
			throw new ServiceException("Start of queue '" + printerQueue + "' on " + _host + " failed: " + e.getMessage(), e);
		}
	}

	@Override
	public boolean removeJob(String host, String queue, String jobNumber) throws ServiceException
	{
		try (Socket socket = open(host))
		{
			socket.getOutputStream().write(("\005" + queue + " " + System.getProperty("user.name") + " " + jobNumber + "\n").getBytes());
			socket.getOutputStream().flush();
			// Closing the output side marks the request as complete; readAll then reads until the
			// daemon closes, and that text is discarded.
			socket.shutdownOutput();
			readAll(socket.getInputStream());
			return true;
		}
		catch (IOException e)
		{
			throw new ServiceException("Removing job " + jobNumber + " of queue '" + queue + "' on " + host + " failed: " + e.getMessage(), e);
		}
	}

	@Override
	public String getQueueState(String queue, boolean longForm) throws IOException, ServiceException
	{
		try (Socket socket = open(_host))
		{
			// Code 4 asks for the long listing and 3 for the short one; the text is read until the
			// daemon closes the connection.
			socket.getOutputStream().write(((longForm ? "\004" : "\003") + queue + "\n").getBytes());
			socket.getOutputStream().flush();
			socket.shutdownOutput();
			return readAll(socket.getInputStream());
		}
	}

	private void command(OutputStream out, InputStream in, int code, String operands) throws IOException
	{
		out.write(code);
		out.write(operands.getBytes());
		out.flush();
		checkAcknowledge(in);
	}

	private void sendFile(OutputStream out, InputStream in, byte[] content) throws IOException
	{
		out.write(content);
		out.write(0);
		out.flush();
		checkAcknowledge(in);
	}

	private void checkAcknowledge(InputStream in) throws IOException
	{
		int ack = in.read();
		// Any answer but 0, including -1 at end of stream, counts as a refusal.
		if (ack != 0)
		{
			throw new IOException("LPD refused the command (answer " + ack + ")");
		}
	}

	private String readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[DEFAULT_BYTE_ARRAY_SIZE];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			bytes.write(buffer, 0, count);
		}
		return bytes.toString();
	}

	private Socket open(String host) throws IOException
	{
		String hostName = host;
		int port = LPD_PORT;
		int colon = host.lastIndexOf(':');
		// colon > 0 splits "printer:9100" into host "printer" and port 9100, while a plain host
		// keeps port 515; a non-numeric port throws NumberFormatException.
		if (colon > 0)
		{
			hostName = host.substring(0, colon);
			port = Integer.parseInt(host.substring(colon + 1));
		}
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(hostName, port), SOCKET_TIMEOUT);
		socket.setSoTimeout(SOCKET_TIMEOUT);
		return socket;
	}

	private String localHostName()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (IOException e)
		{
			// Fallback used in the H line and in both file names when the local name can't be
			// resolved.
			return "localhost";
		}
	}
}
