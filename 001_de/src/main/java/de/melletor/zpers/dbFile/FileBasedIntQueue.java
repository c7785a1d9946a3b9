package de.melletor.zpers.dbFile;

import java.io.IOException;
import java.util.NoSuchElementException;

/**
 * The Class FileBasedIntQueue allows to queue integers using a file and buffering by ByteBuffers.
 * After dequeuing data, they cannot be retrieved again, the file just grows and never shrinks.
 * 
 * If an exception occur when using this class, is is highly recommended to restart the application to make sure that all resources are closed properly.
 */
public class FileBasedIntQueue extends FileBasedQueue
	{
	public FileBasedIntQueue(String fileName, int blockSize) throws IOException
		{
		// Each int takes 4 bytes, so a blockSize of 1024 gives 4096-byte buffers.
		super(fileName, blockSize, 4);
		}

	/**
	 * Put an integer value at the end of the queue.
	 * 
	 * @param value the value to put
	 * @throws IOException if command failed
	 */
	public synchronized void enqueue(int value) throws IOException
		{
		getEnqueueBuffer().putInt(value);
		}

	/**
	 * Get an integer value from the begin of the queue. Values are consumed in order of enqueuing.
	 * 
	 * @return the value to get
	 * @throws IOException if command failed
	 * @throws NoSuchElementException if no further elements are available
	 */
	public synchronized int dequeue() throws IOException, NoSuchElementException
		{
		// Java evaluates the receiver before the argument, so the buffer can switch and reset the
		// read position before that position is taken.
		return getDequeueBuffer().getInt(getAndIncReadPos());
		}
	}
