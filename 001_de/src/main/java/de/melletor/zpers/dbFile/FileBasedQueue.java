package de.melletor.zpers.dbFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.NoSuchElementException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The abstract class FileBasedQueue allows to queue objects using a file
 * together with a write buffer, a read buffer and a pooled buffer to cache data.
 * After dequeuing data, they cannot be retrieved again, the file just grows and never shrinks.
 * 
 * If an exception occur when using this class, is is highly recommended to restart the application to make sure that all resources are closed properly.
 */
public abstract class FileBasedQueue
	{
	private static final Log LOGGER=LogFactory.getLog(FileBasedQueue.class);

	private final String _logPrefix;
	private final int _bytesPerEntry;
	private File _file;
	private FileChannel _fileChannel;

	private ByteBuffer _writeBuffer;
	private ByteBuffer _readBuffer;
	private ByteBuffer _pooledBuffer;
	/**
	 * Both file positions are multiples of the buffer capacity; equal values mean the reader is on
	 * the region still being written.
	 */
	private long _writeBufferFilePos;
	private long _readBufferFilePos;
	/**
	 * Byte offset of the next entry in the read buffer; readable data ends at the read buffer's
	 * position(), whether it is the live write buffer or was filled from the file.
	 */
	private int _readPos;

	/**
	 * Instantiates a new file based queue.
	 * 
	 * @param fileName the name of the file
	 * @param blockSize the block size (amount of entries to place in a single buffer)
	 * @param bytesPerEntry the size of a single entry in bytes
	 * @throws IOException if the file cannot be opened
	 */
	protected FileBasedQueue(String fileName,int blockSize,int bytesPerEntry) throws IOException
		{
		_bytesPerEntry=bytesPerEntry;

		_file=new File(fileName);
		_logPrefix=_file.getName()+": ";
		// Opening before allocating means any existing file is moved to .bak and the queue always
		// starts empty.
		openFile();

		// Capacity is a whole number of entries, so a buffer is flushed only when full and no
		// entry straddles two regions; 1024 entries of 4 bytes give 4096.
		_writeBuffer=ByteBuffer.allocateDirect(blockSize*bytesPerEntry);
		_readBuffer=_writeBuffer;
		_pooledBuffer=ByteBuffer.allocateDirect(_writeBuffer.capacity());

		LOGGER.info(getLogPrefix()+"Created queue");
		}

	/**
	 * Provide the ByteBuffer to use for enqueuing new entries.
	 * 
	 * @return the buffer to use
	 * @throws IOException if problem to write buffer-channel
	 */
	protected final synchronized ByteBuffer getEnqueueBuffer() throws IOException
		{
		if(_fileChannel==null)
			throw new IOException("Queue closed");

		if(_writeBuffer.limit()-_writeBuffer.position()>=_bytesPerEntry)
			{
			// Write buffer is large enough, don't change it
			}
		else
			{
			_writeBuffer.flip();
			_fileChannel.write(_writeBuffer,_writeBufferFilePos);
			LOGGER.debug(getLogPrefix()+"Stored write buffer to file at position "+_writeBufferFilePos);

			// The reader still holds this buffer object, so writing moves to the pooled buffer
			// instead of overwriting unread data.
			if(_writeBufferFilePos==_readBufferFilePos)
				{
				// Switch write buffer with pooled buffer to have an free buffer
				ByteBuffer bufferToPool=_writeBuffer;
				_writeBuffer=_pooledBuffer;
				_pooledBuffer=bufferToPool;
				LOGGER.debug(getLogPrefix()+"Switched write buffer and pooled buffer");
				}
			else
				{
				// The write buffer is not used for reading, so it is just reused with a new file position.
				LOGGER.debug(getLogPrefix()+"Cleared current write buffer");
				}

			_writeBuffer.clear();
			// For example, with 4096-byte buffers the first flush moves the write region from 0 to
			// 4096.
			_writeBufferFilePos+=_writeBuffer.capacity();
			}
		return _writeBuffer;
		}

	/**
	 * Provide the ByteBuffer to use for dequeuing existing entries.
	 * 
	 * @return the buffer to use
	 * @throws NoSuchElementException if no further entries are available
	 * @throws IOException if problem to read buffer-channel
	 */
	protected final synchronized ByteBuffer getDequeueBuffer() throws IOException, NoSuchElementException
		{
		if(_fileChannel==null)
			throw new IOException("Queue closed");

		if(_readPos>=_readBuffer.position())
			{
			// The current read buffer is consumed, so we need a new read buffer

			if(_readBufferFilePos==_writeBufferFilePos)
				throw new NoSuchElementException();

			// Try to reuse the write buffer first
			_readBufferFilePos+=_readBuffer.capacity();
			// The next region is still in memory, so it is read straight from the write buffer,
			// not the file.
			if(_readBufferFilePos==_writeBufferFilePos)
				{
				_pooledBuffer=_readBuffer;
				LOGGER.debug(getLogPrefix()+"Put read buffer to pool");
				_readBuffer=_writeBuffer;
				LOGGER.debug(getLogPrefix()+"Use current write buffer as read buffer");
				}
			else
				{
				// We cannot reuse the write buffer, so we need a new buffer

				if(_readBuffer!=_pooledBuffer)
					{
					// After a write-side swap the read buffer already is the pooled one and is
					// refilled in place.
					_readBuffer=_pooledBuffer;
					LOGGER.debug(getLogPrefix()+"Get read buffer from pool");
					}
				_readBuffer.clear();

				// Fill the read buffer
				_fileChannel.read(_readBuffer,_readBufferFilePos);
				LOGGER.debug(getLogPrefix()+"Filled read buffer from file at position "+_readBufferFilePos);
				}

			_readPos=0;
			}

		return _readBuffer;
		}

	/**
	 * Gets the current read position and increase it.
	 * 
	 * @return the current read position
	 */
	protected final synchronized int getAndIncReadPos()
		{
		int readPos=_readPos;
		// Callers must fetch the buffer first; this only advances by one entry size.
		_readPos+=_bytesPerEntry;

		return readPos;
		}

	/**
	 * Get the log prefix.
	 * 
	 * @return the log prefix
	 */
	protected final String getLogPrefix()
		{
		return _logPrefix;
		}

	/**
	 * Clear the file and internal buffers. This cleans also the possibility to rebuild old data.
	 * 
	 * @throws IOException if command failed
	 */
	public final synchronized void clear() throws IOException
		{
		// A separate read buffer goes back to the pool before both sides restart on the write
		// buffer.
		if(_readBufferFilePos!=_writeBufferFilePos)
			_pooledBuffer=_readBuffer;
		_readBuffer=_writeBuffer;

		_writeBuffer.clear();
		_pooledBuffer.clear();

		_writeBufferFilePos=0;
		_readBufferFilePos=0;
		_readPos=0;

		closeFile();
		openFile();

		LOGGER.info(getLogPrefix()+"Cleared queue");
		}

	/**
	 * Close the queue.
	 * 
	 * @throws IOException if command failed
	 */
	public final synchronized void close() throws IOException
		{
		closeFile();
		_writeBuffer=null;
		_readBuffer=null;
		_pooledBuffer=null;

		LOGGER.info(getLogPrefix()+"Closed queue");
		}

	/**
	 * Open the file.
	 * 
	 * @throws IOException if command failed
	 */
	private void openFile() throws IOException
		{
		File bakFile=new File(_file.getParentFile(),_file.getName()+".bak");
		if(bakFile.exists())
			{
			if(!bakFile.delete())
				LOGGER.warn(getLogPrefix()+"Could not delete "+bakFile);
			else
				LOGGER.debug(getLogPrefix()+"Deleted "+bakFile);
			}
		if(_file.exists())
			{
			if(!_file.renameTo(bakFile))
				LOGGER.warn(getLogPrefix()+"Could not rename "+_file+" to "+bakFile);
			else
				LOGGER.debug(getLogPrefix()+"Renamed "+_file+" to "+bakFile);
			}

		RandomAccessFile randomAccessFile=new RandomAccessFile(_file,"rw");
		if(randomAccessFile.length()>0)
			{
			LOGGER.warn(getLogPrefix()+"File should be empty but has size "+randomAccessFile.length()+". File will be cleared now.");
			randomAccessFile.setLength(0);
			}

		_fileChannel=randomAccessFile.getChannel();
		}

	/**
	 * Close the file.
	 * 
	 * @throws IOException if command failed
	 */
	private void closeFile() throws IOException
		{
		if(_fileChannel!=null)
			{
			_fileChannel.close();
			_fileChannel=null;
			}
		}
	}
