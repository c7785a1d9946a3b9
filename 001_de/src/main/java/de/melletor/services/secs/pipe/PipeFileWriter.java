/*
 * Writes messages to a named file used as a pipe, opening a new FileOutputStream without append
 * for every write and closing it afterwards. doStart only checks that the file exists; if it does
 * not, a daemon thread checks every 10 seconds and calls start() again. writeMsg rejects text too
 * long for one block before passing it to PipeWriter, and writeMsgToPipe turns each queued message
 * into one fixed 4096-byte block: the code formatted to LENGTH_CODE digits, then the message text
 * with newlines replaced by spaces, then zero padding.
 */
package de.melletor.services.secs.pipe;

import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;

/**
 *
 * pipe writer implementation for simple files
 *
 */
public class PipeFileWriter extends PipeWriter {

	/**
	 * Every block written by writeMsgToPipe has exactly this many bytes.
	 */
	protected static final int LENGTH_BUFFER = 4096;

	private String _filename;
	private File _file;

	/**
	 * constructor
	 *
	 * @param filename the filename
	 */
	public PipeFileWriter(String filename) {
		getLog().info("creating new PipeWriter " + filename);
		_filename = filename;
	}

	/* (non-Javadoc)
	 * @see PipeWriter#getName()
	 */
	@Override
	public String getName() {
		return getFilename();
	}

	public String getFilename() {
		return _filename;
	}

	/* (non-Javadoc)
	 * @see PipeWriter#doStart()
	 */
	@Override
	protected boolean doStart() throws IOException {
		getLog().info("starting PipeWriter at " + _filename);
		_file = new File(_filename);
		if (!_file.exists()) {
			getLog().warn("WARNING: starting PipeWriter not OK - Pipe does not exist!");
			new WaitForFileThread(this).start();
			// False reports that the start did not happen; the waiting thread retries later.
			return false;
		}
		return true;
	}

	private class WaitForFileThread extends Thread {

		private IPipeWriter _pw;

		public WaitForFileThread(IPipeWriter pw){
			super("WaitForFileThread");
			_pw = pw;
			setDaemon(true);
		}

		@Override
		public void run() {
			do {
				getLog().info("waiting 10 seconds for pipe creation ...");
				try {
					Thread.sleep(10000);
				} catch (InterruptedException x) {
				}
			} while (!(new File(_filename).exists()));
			try {
				// Restarts the outer writer, so doStart runs again and now finds the file.
				_pw.start();
			} catch (IOException x) {
				ErrorManager.handleError(x, this);
			}
		}
	}
	/* (non-Javadoc)
	 * @see PipeWriter#doStop()
	 */
	@Override
	protected void doStop() {
		// Nothing stays open between writes, so stopping only drops the file reference.
		_file = null;
	}

	@Override
	public void write(String s, boolean newLine) throws SecsServiceException, IOException {
		if (!isStarted()) {
			// Writing before a successful start fails with a connection exception.
			throw new SecsConnectionException("Not started");
		}
		if (getLog().isDebugEnabled()) getLog().debug("writing line:\n " + s);

		FileOutputStream fos = new FileOutputStream(_file);
		try {
			// No charset is given, so the platform default encoding is used.
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);
			// Replacing newlines keeps the message on one line; the newLine flag then adds the
			// only line separator written.
			bw.write(replaceLineFeeds(s));
			if (newLine) {
				bw.newLine();
			}
			bw.flush();
		} finally {
			// The buffered writer is flushed above before the underlying stream is closed here.
			fos.close();
		}
	}

	private String replaceLineFeeds(String s) {
		return s.replace('\n', ' ');
	}

	/* (non-Javadoc)
	 * @see PipeWriter#writeMsg(int, java.lang.String)
	 */
	@Override
	public void writeMsg(int code, String s) throws SecsServiceException {
		// The check counts characters plus the code length against 4096, so a 5000-character
		// message is rejected before reaching PipeWriter.
		if ((s.length() + LENGTH_CODE) <= LENGTH_BUFFER) {
			super.writeMsg(code, s);
		} else {
			throw new SecsServiceException("Message is too long for pipe buffer: " + s.length());
		}
	}

	/* (non-Javadoc)
	 * @see PipeWriter#writeMsgToPipe(PipeWriter.QueuedMessage)
	 */
	@Override
	protected void writeMsgToPipe(PipeWriter.QueuedMessage qMsg) {
		byte[] buffer = new byte[LENGTH_BUFFER];
		NumberFormat nf = NumberFormat.getInstance();
		// No grouping and exactly LENGTH_CODE integer digits: with four digits, code 34 becomes
		// "0034".
		nf.setGroupingUsed(false);
		nf.setMinimumIntegerDigits(LENGTH_CODE);
		nf.setMaximumIntegerDigits(LENGTH_CODE);
		nf.setMaximumFractionDigits(0);
		String cstr = nf.format(qMsg.getCode());
		byte[] ba = cstr.getBytes();

		//copy in the code
		buffer[0] = ba[0];
		// Only the first four bytes of the formatted code are copied, so it must format to at
		// least four bytes.
		buffer[1] = ba[1];
		buffer[2] = ba[2];
		buffer[3] = ba[3];

		//copy in the message
		ba = replaceLineFeeds(qMsg.getMsg()).getBytes();
		int len = ba.length;
		// Text longer than the space after the code is cut off; unused bytes remain zero.
		if (len > (LENGTH_BUFFER - LENGTH_CODE)) {
			len = (LENGTH_BUFFER - LENGTH_CODE);
		}
		System.arraycopy(ba, 0, buffer, LENGTH_CODE, len);

		try {
			if (getLog().isDebugEnabled()) getLog().debug("writing code " + cstr + " to pipe " + _filename);
			FileOutputStream fos = new FileOutputStream(_file);
			try {
				// The whole buffer is written, including the zero padding after the message.
				fos.write(buffer);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException x) {
			// Write errors are only logged; the caller is not told the message was lost.
			getLog().error("Error writing to Pipe: " + _file.getName());
		}
	}

}
