/*
 * Queues block ids through a FileBasedIntQueue in a file named after the database with a .cl
 * suffix, in the database directory. startLogging opens the queue and stopLogging closes it.
 * addBlockId enqueues only while it is open and always returns 1; getNextBlockId dequeues. All
 * methods synchronize on the instance.
 */
package de.melletor.zpers.dbFile;

import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;

public class ZPersPageChangeLog {

	private static final int BLOCK_SIZE = 16383;
	private final String _queueFilePath;
	private FileBasedIntQueue _queue;

	protected ZPersPageChangeLog(ZPersPage page) {
		_queueFilePath = new File (page.getDb ().getDbDirectory (), page.getDb ().getDbName () + ".cl").getPath ();

	}

	public final synchronized void startLogging(boolean restoreActive) throws IOException {
		_queue = new FileBasedIntQueue(_queueFilePath, BLOCK_SIZE);
	}

	public final synchronized int addBlockId (int blockId) throws IOException {
		if(_queue != null) {
			_queue.enqueue (blockId);
		}
		return 1;
	}

	public final synchronized int getNextBlockId () throws NoSuchElementException, IOException {
		try {
			return _queue.dequeue ();
		} catch (NullPointerException e) {
			throw new NoSuchElementException ();
		}
	}

	public final synchronized void stopLogging () throws IOException {
		if (_queue != null) {
			_queue.close ();
			_queue = null;
		}
	}
}
