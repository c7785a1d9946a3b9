package de.melletor.zpers.dbFile.backup;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.dbFile.ZPersPageBlock;
import de.melletor.zpers.dbFile.ZPersPageTool;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The class for the online backup rollforward mechanism.
 */
public class ZPersRollForward
{

	private static final Log _logger = LogFactory.getLog(ZPersRollForward.class);

	/**
	 * The names are zero-padded and in UTC, so name order is the same as ID order; the sorting and
	 * name comparisons below depend on this.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
	static
	{
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Header: data size (8), previous ID (8), own ID (8), state (4) = 28 bytes. The ID is at
	 * offset 16 and the state at offset 24.
	 */
	private static final int ROLLFORWARD_HEADER_SIZE = 3 * 8 + 4;

	private ZPersPage _page;
	private ZPersPageTool _tool;

	private File _backupDir;

	private byte[] _buffer = new byte[0];
	private File _tempRollForwardFile;
	private RandomAccessFile _rollForward;

	private ValueLong _lastRollForwardId;
	private ValueInt _finishedCount;

	private boolean _mustStop = false;

	ZPersRollForward(ZPersPage page, File backupDir, ValueCompound parentVal) throws IOException
	{
		_page = page;
		_tool = getPage().getPageTool();
		_backupDir = backupDir;
		_tempRollForwardFile = new File(_backupDir, ".rollforward.tmp");
		ValueCompound rollForwardCompound = ValueCompound.getValue("RollForward",
			parentVal, "Show information about the rollforward files",
			"Show information about the rollforward files",
			(byte) 4, 4);
		_lastRollForwardId = ValueLong.getValue("LastRollForwardId",
			rollForwardCompound, "ID of the last rollforward file",
			"ID of the last rollforward file",
			(byte) 4, 1, false, null,
			0l, 0l, Long.MAX_VALUE);
		_finishedCount = ValueInt.getValue("FinishedCount",
			rollForwardCompound, "Finished rollforwards since startup",
			"Number of finished rollforward files since startup",
			(byte) 4, 1, false, null,
			0, 0, Integer.MAX_VALUE);
		// Seeds the last ID from the newest file, so the next file links to it. The header is read
		// at offset 16.
		File[] files = getRollForwardFiles();
		if (files.length > 0)
		{
			RandomAccessFile rollForward = new RandomAccessFile(files[files.length - 1], "r");
			rollForward.seek(8 + 8);
			setLastRollForwardId(rollForward.readLong());
			rollForward.close();
		}
	}

	/**
	 * @return the database page object
	 */
	private final ZPersPage getPage()
	{
		return _page;
	}

	/**
	 * @return the page tool
	 */
	private final ZPersPageTool getTool()
	{
		return _tool;
	}

	/**
	 * Closes the file and ignores errors.
	 * @param file the file or null
	 */
	private static void closeQuietly(RandomAccessFile file)
	{
		if (file != null)
		{
			try
			{
				file.close();
			}
			catch (IOException e)
			{
				// ignored
			}
		}
	}

	/**
	 * Starts a rollforward by creating a rollforward file.
	 * @param dataSize the size of all data written to the rollforward file
	 * @return the ID of the rollforward or -1 if the file could not be written
	 */
	public final long startRollForward(long dataSize)
	{
		long rollForwardId = System.currentTimeMillis();
		// IDs must rise strictly: they name the files and link the chain, so two starts in the
		// same millisecond become last+1.
		if (rollForwardId <= getLastRollForwardId())
			rollForwardId = getLastRollForwardId() + 1l;
		try
		{
			// "rw" reuses the temp file without truncating it, so bytes past 28+dataSize may be
			// stale; readers stop at dataSize.
			_rollForward = new RandomAccessFile(_tempRollForwardFile, "rw");
			_rollForward.seek(0);
			_rollForward.writeLong(dataSize);
			// The previous ID is written before the last ID advances; this link lets gaps in the
			// chain be detected.
			_rollForward.writeLong(getLastRollForwardId());
			_rollForward.writeLong(rollForwardId);
			setLastRollForwardId(rollForwardId);
			// state: contains data
			_rollForward.writeInt(2);
			_logger.debug("Started rollforward log for "+dataSize+" bytes");
			return rollForwardId;
		}
		catch (IOException e)
		{
			_page.getDb().nonFatalError("Could not start rollforward log "+DATE_FORMAT.format(new Date(rollForwardId)), e);
			closeQuietly(_rollForward);
			_rollForward = null;
		}
		return -1l;
	}

	/**
	 * Adds the information about a written block to the rollforward.
	 * @param blockId the ID of the block
	 * @param type the type of the block
	 * @param blockSize the size of the data
	 * @param data the data of the block
	 */
	public final void addToRollForward(int blockId, byte type, int blockSize, byte[] data)
	{
		if (_rollForward != null)
		{
			try
			{
				_rollForward.writeInt(blockId);
				_rollForward.writeByte(type);
				_rollForward.writeInt(blockSize);
				_rollForward.write(data, 0, blockSize);
			}
			catch (IOException e)
			{
				_page.getDb().nonFatalError("Could not add data to rollforward log "+DATE_FORMAT.format(new Date(getLastRollForwardId())), e);
				closeQuietly(_rollForward);
				_rollForward = null;
			}
		}
	}

	/**
	 * Finishes a rollforward by updating the state and renaming the file.
	 */
	public final void finishRollForward()
	{
		if (_rollForward == null)
			return;
		try
		{
			// Offset 24 is the state field. State 3 is written and synced before the rename, so a
			// file named *.rf is complete.
			_rollForward.seek(24);
			// state: commit 1 success
			_rollForward.writeInt(3);
			_rollForward.getFD().sync();
			_rollForward.close();
			File rollForwardFile = new File(_backupDir, DATE_FORMAT.format(new Date(getLastRollForwardId()))+".rf");
			// The temp name does not end in ".rf", so an unfinished log is never listed or
			// replayed.
			if (!_tempRollForwardFile.renameTo(rollForwardFile))
			{
				_page.getDb().nonFatalError("Could not rename "+_tempRollForwardFile+" to "+rollForwardFile);
				return;
			}
			_finishedCount.addQuick(1);
			_logger.debug("Finished rollforward log "+rollForwardFile);
		}
		catch (IOException e)
		{
			_page.getDb().nonFatalError("Could not finish rollforward log "+DATE_FORMAT.format(new Date(getLastRollForwardId())), e);
		}
		finally
		{
			closeQuietly(_rollForward);
			_rollForward = null;
		}
	}

	/**
	 * Replays all rollforward logs that are newer than the last rollforward ID.<br>
	 * The IDs of the rollforward are continuously updated. The ID should be set to the ID
	 * of the snapshot at the beginning so that all existing rollforward files up to the
	 * date of the snapshot can be ignored.
	 * @throws IOException for IO errors
	 * @throws ZPersException if the rollforward contains corrupted DB information or if at least one rollforward is missing
	 */
	public void replayRollForwardLogs() throws IOException, ZPersException
	{
		int replayCount = 0;
		long totalSize = 0;
		_logger.info("Start to replay rollforward logs after "+DATE_FORMAT.format(new Date(getLastRollForwardId())));
		String firstName = DATE_FORMAT.format(new Date(getLastRollForwardId()))+".rf";
		File[] files = getRollForwardFiles();
		for (int i = 0; i < files.length; i++)
		{
			File rollForwardFile = files[i];
			// Files up to and including the start ID are already covered, such as those before the
			// snapshot.
			if (rollForwardFile.getName().compareTo(firstName) <= 0)
				continue;
			RandomAccessFile rollForward = new RandomAccessFile(rollForwardFile, "r");
			try
			{
			rollForward.seek(0);
			long dataSize = rollForward.readLong();
			long previousRollForwardId = rollForward.readLong();
			// A previous ID newer than the current one means a file in between is missing, so the
			// replay cannot go on.
			if (previousRollForwardId > getLastRollForwardId())
				throw new ZPersException("Missing at least one rollforward file "+DATE_FORMAT.format(new Date(previousRollForwardId))+".rf");
			// A file that links to an older ID is on a side chain and is skipped.
			if (previousRollForwardId == getLastRollForwardId())
			{
				replayCount++;
				totalSize += dataSize;
				setLastRollForwardId(rollForward.readLong());
				int state = rollForward.readInt();
				// only files in state "commit 1 success" are complete
				if (state != 3)
					throw new ZPersException(rollForwardFile+" has wrong state "+state);
				// -8 because the ID and type will also be written with 4 and 1 bytes
				while (rollForward.getFilePointer()+8 <= ROLLFORWARD_HEADER_SIZE+dataSize)
				{
					int blockId = rollForward.readInt();
					byte type = rollForward.readByte();
					int blockSize = rollForward.readInt();
					if (_buffer.length < blockSize)
						_buffer = new byte[blockSize];
					rollForward.readFully(_buffer, 0, blockSize);
					int blockPointer = getPage().getIdBlockList().getBlockPointerForce(blockId);
					// The block is overwritten in place only if it exists and its size fits.
					if (blockPointer > 0 &&
						getPage().getBlockFactory().checkSize(blockPointer, blockSize))
					{
						getTool().doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
						getTool().doWriteBytes(true, _buffer, 0, blockSize);
					}
					else
					{
						int old_bp = blockPointer;
						// The new block is written and the ID pointed at it before the old block
						// is freed, so the ID never points at a freed block.
						blockPointer = getPage().getBlockFactory().getNewBlock(type, blockSize);
						getTool().doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
						getTool().doWriteBytes(true, _buffer, 0, blockSize);
						getPage().getIdBlockList().setBlockPointer(blockId, blockPointer);
						if (old_bp > 0)
							getPage().getBlockFactory().freeBlock(old_bp);
					}
				}
				// The change date is stored and flushed per file, so it matches the last fully
				// replayed log.
				getPage().writeChangeDate(getLastRollForwardId());
				getTool().doFlush();
				_logger.info("Replayed "+rollForwardFile+" with "+dataSize+" bytes");
			}
			else
				_logger.debug("Skipped "+rollForwardFile);
			}
			finally
			{
				rollForward.close();
			}
		}
		// Written after the loop, so it also happens when no log was replayed.
		getTool().doSeek(false, ZPersPage.OFFSET_READY_STATE);
		getTool().doWriteLong(false, ZPersPage.STATE_READY);
		getTool().doFlush();
		_logger.info("Replayed "+replayCount+" rollforward logs with "+totalSize+" bytes");
	}

	/**
	 * Stops the running loops.
	 */
	public final void shutDown()
	{
		_mustStop = true;
	}

	/**
	 * Deletes rollforward logs older than the specified limit.
	 * @param lastRollForwardId the limit
	 */
	public final void deleteOldRollForwards(long lastRollForwardId)
	{
		_logger.info("Start to delete old rollforward logs up to "+DATE_FORMAT.format(new Date(lastRollForwardId)));
		int deleteCount = 0;
		try
		{
			File[] files = getRollForwardFiles();
			try
			{
				// Files are sorted by ID, so the first one at or past the limit ends the loop; the
				// finally block still logs the count. shutDown also stops the loop early.
				for (int i = 0; i < files.length && !_mustStop; i++)
				{
					File rollForwardFile = files[i];
					try
					{
						RandomAccessFile rollForward = new RandomAccessFile(rollForwardFile, "r");
						long rollForwardId;
						try
						{
							rollForward.seek(8+8);
							rollForwardId = rollForward.readLong();
						}
						finally
						{
							rollForward.close();
						}
						if (rollForwardId >= lastRollForwardId)
							return;
						if (rollForwardFile.delete())
						{
							deleteCount++;
							_logger.debug("Deleted old rollforward log "+rollForwardFile);
						}
						else
							_page.getDb().nonFatalError("Could not delete old rollforward log "+rollForwardFile);
					}
					catch (IOException e)
					{
						// A file that cannot be read is reported and skipped, and the others are
						// still checked.
						_page.getDb().nonFatalError("Could not check rollforward log "+rollForwardFile, e);
					}
				}
			}
			finally
			{
				_logger.info("Deleted "+deleteCount+" old rollforward logs");
			}
		}
		catch (IOException e)
		{
			_page.getDb().nonFatalError("Could not check for rollforward logs to delete", e);
		}
	}

	/**
	 * Checks the chain of rollforward files after the specified ID up to the
	 * specified expected last rollforward ID. If the ID of the most recent rollforward
	 * file does not match the expected ID or a rollforward file of the chain is missing
	 * or incomplete, then <code>false</code> is returned.
	 * @param firstId the ID after which the check starts
	 * @param expectedLastId the id of the most recent rollforward for the DB previously written in the DB date
	 * @return true if the check was successful
	 * @throws IOException if a rollforward file could not be read
	 */
	public boolean areRollForwardLogsComplete(long firstId, long expectedLastId) throws IOException
	{
		_logger.info("Start to check rollforward logs after "+DATE_FORMAT.format(new Date(firstId)));
		long lastId = firstId;
		String firstName = DATE_FORMAT.format(new Date(firstId))+".rf";
		File[] files = getRollForwardFiles();
		for (int i = 0; i < files.length; i++)
		{
			File rollForwardFile = files[i];
			if (rollForwardFile.getName().compareTo(firstName) <= 0)
				continue;
			RandomAccessFile rollForward = new RandomAccessFile(rollForwardFile, "r");
			try
			{
			rollForward.seek(0);
			rollForward.readLong();
			long previousRollForwardId = rollForward.readLong();
			_logger.debug("Previous: "+DATE_FORMAT.format(new Date(previousRollForwardId)) +
				" Last: "+DATE_FORMAT.format(new Date(lastId)));
			// Uses the same chain rules as the replay, but reports a problem by returning false
			// instead of throwing.
			if (previousRollForwardId > lastId)
			{
				_logger.warn("Missing at least one rollforward file "+DATE_FORMAT.format(new Date(previousRollForwardId))+".rf");
				return false;
			}
			if (previousRollForwardId == lastId)
			{
				lastId = rollForward.readLong();
				int state = rollForward.readInt();
				if (state != 3)
				{
					_logger.warn(rollForwardFile+" has wrong state "+state);
					return false;
				}
				_logger.debug("Checked "+rollForwardFile);
			}
			else
				_logger.debug("Skipped "+rollForwardFile);
			}
			finally
			{
				rollForward.close();
			}
		}
		if (lastId < expectedLastId)
		{
			_logger.warn("Most recent rollforward file "+DATE_FORMAT.format(new Date(lastId)) +
				".rf is older than database change date " + DATE_FORMAT.format(new Date(expectedLastId)));
			return false;
		}
		// Logs newer than the stored change date are treated as a fatal error, not just an
		// incomplete chain.
		if (lastId > expectedLastId)
		{
			_page.getDb().fatalError("Most recent rollforward file "+DATE_FORMAT.format(new Date(lastId)) +
				".rf is younger than database change date " + DATE_FORMAT.format(new Date(expectedLastId)));
			return false;
		}
		_logger.info("Checked rollforward logs are OK");
		return true;
	}

	/**
	 * Sets the ID of the last rollforward.
	 * @param lastRollForwardId the ID
	 */
	protected final void setLastRollForwardId(long lastRollForwardId)
	{
		_lastRollForwardId.setQuick(lastRollForwardId);
	}

	/**
	 * @return the ID of the last rollforward
	 */
	private final long getLastRollForwardId()
	{
		return _lastRollForwardId.get();
	}

	/**
	 * @return all rollforward files in an ordered manner
	 * @throws IOException if the backup directory could not be read
	 */
	private File[] getRollForwardFiles() throws IOException
	{
		File[] files = _backupDir.listFiles(new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".rf");
			}
		});
		// Within one directory, File order is name order, which is ID order here.
		TreeSet<File> sortedFiles = new TreeSet<File>();
		for (int i = 0; i < files.length; i++)
			sortedFiles.add(files[i]);
		return sortedFiles.toArray(files);
	}

}
