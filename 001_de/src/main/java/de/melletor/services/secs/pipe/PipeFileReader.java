/*
 * Reads pipe entries from a named file through the PipeReader hooks: doStart opens the stream and
 * sets a 4096-byte buffer, readPipeEntry fills that buffer, reopenPipe swaps in a new stream on
 * the same path, and doStop closes it. If the file is missing at start, a daemon thread checks
 * every 10 seconds and calls start() again once it appears. The PipeReader.SinglePipeEntry
 * property chooses between one raw read and a byte-by-byte scan for an entry ending in '*'
 * followed by a newline.
 */
package de.melletor.services.secs.pipe;

import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * pipe reader implementation for files
 *
 */
public class PipeFileReader extends PipeReader {

	private String _filename;
	private FileInputStream _fis;
	/**
	 * Size of the shared read buffer and also the most characters the scan mode collects for one
	 * entry.
	 */
	protected static final int LENGTH_BUFFER = 4096;

	public PipeFileReader(String filename) {
		getLog().info("creating new PipeReader " + filename);
		_filename = filename;
	}

	/* (non-Javadoc)
	 * @see PipeReader#getName()
	 */
	@Override
	public String getName() {
		return getFilename();
	}

	public String getFilename() {
		return _filename;
	}

	/* (non-Javadoc)
	 * @see PipeReader#doStart()
	 */
	@Override
	protected boolean doStart() throws IOException {
		getLog().info("starting PipeReader thread");
		File file = new File(_filename);
		if (!file.exists()) {
			getLog().warn("WARNING: starting PipeReader not OK - Pipe does not exist!");
			new WaitForFileThread(this).start();
			// False reports that the start did not happen; the waiting thread retries later.
			return false;
		}
		try {
			getLog().info("starting FileReader at " + _filename);
			_fis = new FileInputStream(_filename);
			getLog().info("starting FileReader OK");
			// The buffer is only set once the stream is open, so a failed start leaves no buffer
			// behind.
			setBuffer(new byte[LENGTH_BUFFER]);
			return true;
		} catch (Exception x) {
			// Any open failure is logged and reported as false; unlike a missing file, no retry
			// thread is started here.
			getLog().error("Unable to open pipe!");
			return false;
		}
	}

	private class WaitForFileThread extends Thread {

		private IPipeReader _pr;

		public WaitForFileThread(IPipeReader pr){
			super("WaitForFileThread");
			_pr = pr;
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
				// Calls start on the outer reader, so doStart runs again and now finds the file.
				_pr.start();
			} catch (IOException x) {
				ErrorManager.handleError(x, this);
			}
		}
	}

	/* (non-Javadoc)
	 * @see PipeReader#doStop()
	 */
	@Override
	protected void doStop() throws IOException {
		getLog().info("stopping FileReader at " + _filename );
		// Assumes a successful doStart opened the stream.
		_fis.close();
		_fis = null;
	}

	/**
	 * Read the PIPE Stream handling the MRToolBox formatting delimeters
	 * of a pipe entry.
	 * 
	 * @param fis The PIPE file open out of which to read a line.
 	 * @param buffer The buffer into which to place the pipe entry string
	 * @return The number of bytes read.
	 */
	protected int readPipeEntry(InputStream fis, byte[] buffer) throws IOException {
		// The property is read on every call, so a change takes effect on the next entry.
		if (PropertyHelper.getProperty("PipeReader.SinglePipeEntry", "TRUE").equalsIgnoreCase("TRUE")) {
			// Returns whatever bytes one read delivers, up to 4096, or -1 at end of stream.
			return fis.read(buffer);
		} else {
			StringBuffer entry = new StringBuffer(LENGTH_BUFFER);
			char ch;
			char lastCh = 0;
			// For input "0034abc*\n" the loop stops right after the '\n', giving 9 characters;
			// with no terminator it stops after 4096.
			for (int i = 0; i < LENGTH_BUFFER; i++) {
				int b = fis.read();
				if (b == -1) {
					// -1 is returned only when nothing was read; a partial entry at end of stream
					// is still returned.
					if (entry.length() == 0) return -1;
					break;
				}
				// Each byte becomes a char from 0 to 255, and ISO-8859-1 maps those back to the
				// same bytes, so the copied length equals the count read.
				ch = (char) b;
				entry.append(ch);
				if ((lastCh == '*') && (ch == '\n')) {
					break;
				}
				lastCh = ch;
			}
			byte[] entryBytes = entry.toString().getBytes("ISO-8859-1");
			if (getLog().isDebugEnabled()) getLog().debug("read pipe entry '" + entry.toString() + "'");
			System.arraycopy(entryBytes, 0, buffer, 0, entryBytes.length);
			return entryBytes.length;
		}
	}

	/* (non-Javadoc)
	 * @see PipeReader#readPipeEntry()
	 */
	@Override
	protected int readPipeEntry() throws IOException {
		return (readPipeEntry(_fis, getBuffer()));
	}

	/* (non-Javadoc)
	 * @see PipeReader#reopenPipe()
	 */
	@Override
	protected void reopenPipe() throws IOException {
		getLog().info("<End Of Pipe: reopening pipe...>");
		_fis.close();
		// A failure to reopen leaves the old stream closed and propagates as IOException.
		_fis = new FileInputStream(_filename);
		getLog().info("<pipe reopened!>");
	}

}
