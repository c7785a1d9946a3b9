package de.melletor.zpers.dbFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class FileBasedBlockedFlags allows to manipulate flags using a memory mapped file.
 * The flags are stored in blocks, each block is mapped to its own region of the file.
 * 
 * If an exception occur when using this class, is is highly recommended to restart the application to make sure that all resources are closed properly.
 */
public class FileBasedBlockedFlags
	{
	private static final Log LOGGER=LogFactory.getLog(FileBasedBlockedFlags.class);

	private final String _logPrefix;
	private final int _bytesPerBlock;
	private File _file;
	private FileChannel _fileChannel;
	private List<FlagsBlock> _blocks;

	/**
	 * Instantiates a new file based block flags.
	 * 
	 * @param fileName the name of the file
	 * @param blockSize the block size (amount of flags per block) which has to be a multiple of 8
	 * @throws IOException if block size is not allowed
	 */
	public FileBasedBlockedFlags(String fileName,int blockSize) throws IOException
		{
		// Integer division drops any remainder, so the multiply-back check rejects a size like 20
		// (20/8=2, 2*8=16).
		_bytesPerBlock=blockSize/8;
		if(_bytesPerBlock*8!=blockSize)
			throw new IOException("Block size must be a multiple of 8");

		// The file is not opened here; until clear() is first called, blocks have no mapping and
		// their flag methods throw IOException.
		_file=new File(fileName);
		_logPrefix=_file.getName()+": ";
		_blocks=new ArrayList<FlagsBlock>();

		LOGGER.info(getLogPrefix()+"Created flags");
		}

	/**
	 * Provide the FlagsBlock for a given index.
	 * If a block was already requested before for this index, the same object is provided again.
	 * Missing blocks up to the given index are created and mapped to the file if it is open.
	 * 
	 * @param blockIndex the block to request
	 * @return the FlagsBlock
	 * @throws IOException if access to the file fails
	 */
	public FlagsBlock getBlock(int blockIndex) throws IOException
		{
		// Missing blocks are created in order, so a block's list position always equals its own
		// index.
		while(_blocks.size()<=blockIndex)
			_blocks.add(new FlagsBlock(_blocks.size()));

		return _blocks.get(blockIndex);
		}

	/**
	 * Clear the file. This clears also the possibility to rebuild old data.
	 * All requested blocks will still exist, the flags are reset to 0.
	 * 
	 * @throws IOException if command failed
	 */
	public void clear() throws IOException
		{
		// Logs only when a file was already open; the first call just opens it.
		if(_fileChannel!=null)
			LOGGER.info(getLogPrefix()+"Clear flags");
		// Closing first forces and drops every mapping before the file is renamed and truncated.
		closeFile();
		openFile();
		}

	/**
	 * Close the flags. All blocks became disconnected.
	 * 
	 * @throws IOException if command failed
	 */
	public void close() throws IOException
		{
		closeFile();
		_blocks=null;
		LOGGER.info(getLogPrefix()+"Closed flags");
		}

	/**
	 * Open the file and connect blocks that already exist.
	 * 
	 * @throws IOException if command failed
	 */
	private void openFile() throws IOException
		{
		// The older .bak is deleted and the current file becomes the new .bak, so one earlier
		// generation is kept; failures are only logged.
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
		// Content can remain here only if the rename failed.
		if(randomAccessFile.length()>0)
			{
			LOGGER.warn(getLogPrefix()+"File should be empty but has size "+randomAccessFile.length()+". File will be cleared now by resetting size.");
			try
				{
				randomAccessFile.setLength(0);
				LOGGER.info(getLogPrefix()+"Cleared file by resetting it's size.");
				}
			catch(IOException e)
				{
				LOGGER.warn(getLogPrefix()+"Clearing file by resetting size failed. File will be cleared now by overwriting it with 0.");
				int length=(int)randomAccessFile.length();
				for(int i=0;i<length;i++)
					randomAccessFile.write(0);
				LOGGER.info(getLogPrefix()+"Cleared file by overwriting it with 0.");
				}
			}

		_fileChannel=randomAccessFile.getChannel();
		// Existing block objects are remapped to the fresh file, so references handed out earlier
		// keep working.
		for(int i=0;i<_blocks.size();i++)
			_blocks.get(i).connect();
		}

	/**
	 * Close the file. Each created block will be disconnected, but this block instances will survive.
	 * 
	 * @throws IOException if command failed
	 */
	private void closeFile() throws IOException
		{
		if(_fileChannel!=null)
			{
			for(int i=0;i<_blocks.size();i++)
				_blocks.get(i).disconnect();

			_fileChannel.close();
			_fileChannel=null;
			}
		}

	/**
	 * The Class FlagsBlock represents an block of flags that is stored in a file.
	 */
	public class FlagsBlock
		{
		private int _blockIndex;
		private MappedByteBuffer _buffer;

		private FlagsBlock(int blockIndex) throws IOException
			{
			_blockIndex=blockIndex;
			connect();
			}

		/** Connect to the file. */
		private void connect() throws IOException
			{
			if(_fileChannel!=null)
				_buffer=_fileChannel.map(FileChannel.MapMode.READ_WRITE,_blockIndex*_bytesPerBlock,_bytesPerBlock);
			}

		/** Disconnect from the file. */
		private void disconnect()
			{
			if(_buffer!=null)
				{
				_buffer.force();
				_buffer=null;
				}
			}

		/**
		 * Set the flag at a given index.
		 * 
		 * @param index the index of the flag
		 * @param flag the new value of the flag
		 * @throws IOException if command failed or the block is not connected to the file
		 */
		public void set(int index,boolean flag) throws IOException
			{
			try
				{
				// Flag n lives in byte n>>3 at bit n&7, so flag 13 is bit 5 of byte 1. An index at
				// or above the block size throws IndexOutOfBoundsException, not IOException.
				int bufferIndex=index>>3;
				byte b=_buffer.get(bufferIndex);
				if(flag)
					b|=(1<<(index&7));
				else
					b&=~(1<<(index&7));
				_buffer.put(bufferIndex,b);
				}
			catch(NullPointerException e)
				{
				// A null buffer means the block is not mapped, either before the file was opened
				// or after it was closed.
				throw new IOException("Not connected to file");
				}
			}

		/**
		 * Set the flag at a given index.
		 * 
		 * @param index the index of the flag
		 * @throws IOException if command failed or the block is not connected to the file
		 */
		public void set(int index) throws IOException
			{
			try
				{
				int bufferIndex=index>>3;
				byte b=_buffer.get(bufferIndex);
				b|=(1<<(index&7));
				_buffer.put(bufferIndex,b);
				}
			catch(NullPointerException e)
				{
				throw new IOException("Not connected to file");
				}
			}

		/**
		 * Unset the flag at a given index.
		 * 
		 * @param index the index of the flag
		 * @throws IOException if command failed or the block is not connected to the file
		 */
		public void unset(int index) throws IOException
			{
			try
				{
				int bufferIndex=index>>3;
				byte b=_buffer.get(bufferIndex);
				b&=~(1<<(index&7));
				_buffer.put(bufferIndex,b);
				}
			catch(NullPointerException e)
				{
				throw new IOException("Not connected to file");
				}
			}

		/**
		 * Test if flag at a given index is set.
		 * 
		 * @param index the index of the flag
		 * @return the value of the flag
		 * @throws IOException if command failed or the block is not connected to the file
		 */
		public boolean isSet(int index) throws IOException
			{
			try
				{
				return (_buffer.get(index>>3)&(1<<(index&7)))!=0;
				}
			catch(NullPointerException e)
				{
				throw new IOException("Not connected to file");
				}
			}

		@Override
		public String toString()
			{
			return getLogPrefix()+"Block["+_blockIndex+"]";
			}
		}

	/**
	 * Get the log prefix.
	 * 
	 * @return the log prefix
	 */
	private final String getLogPrefix()
		{
		return _logPrefix;
		}
	}
