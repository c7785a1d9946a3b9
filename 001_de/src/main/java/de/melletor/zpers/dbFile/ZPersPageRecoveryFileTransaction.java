/*
 * Keeps one numbered recovery file beside the database file so that a set of block writes reaches
 * the database as a unit. A writer claims a clean file with setUsed, appends block records with
 * addData, and marks the batch complete with stopAddData. It then either replays the batch into
 * the database with writeToDb or discards it with cancelWriteToDb. A 28-byte header at the start
 * of the file holds data size, time stamp, global transaction id and state, and each of these
 * steps rewrites it. On construction, an existing file whose header says the batch was complete is
 * replayed, so a crash between completing and applying a batch is repaired at the next start.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.dbFile.backup.ZPersRollForward;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ZPersPageRecoveryFileTransaction implements ZPersPageRecoveryFile
{
	private static final String S_UNKNOWN = "Unknown";
	private static final String S_CLEAN = "Free";
	private static final String S_CONTAINS_DATA = "Filling";
	private static final String S_COMMIT_1_SUCCESS = "Waiting Commit 2";

	private ZPersPage _page;
	private ZPersPageTool _tool;
	private ZPersRollForward _rollForward;
	private ZPersPageBlockFactory _blockFactory;
	private ZPersPageIdBlockList _idBlockList;
	private ValueInt _localInstance;
	private ValueString _fileName;
	private ValueString _stringState;
	private ValueLong _timeStamp;
	private ValueLong _size;
	private ValueLong _globalTransaction;
	private ValueLong _usedCount;

	/**
	 * Holds one of the I_ state codes, mirrored in text by _stringState. The constructor,
	 * writeToDb and cancelWriteToDb set I_CLEAN, setUsed sets I_CONTAINS_DATA, and stopAddData
	 * sets I_COMMIT_1_SUCCESS.
	 */
	private int _state;
	/**
	 * Set by checkDataHeader when walking the records fails; the constructor tests it before
	 * replaying.
	 */
	private boolean _headerCorrupt = false;

	/**
	 * Null while no batch file is open. The constructor leaves it null after deleting a stale
	 * file, and setUsed opens it again.
	 */
	private RandomAccessFile _transactionFile = null;
	private FileDescriptor _fileDescriptor = null;
	private byte[] _byteBuffer = null; // 1 + 4 + 4 + 4

	/**
	 * Header layout: size long at offset 0, time stamp long at 8, global transaction long at 16,
	 * state int at 24.
	 */
	private static final int HEADER_SIZE = 28; // 8 + 8 + 8 + 4

	/**
	 * Registers the report values under a compound named after the instance, then inspects any
	 * file left over from an earlier run. The instance ends up clean, or the constructor throws.
	 */
	protected ZPersPageRecoveryFileTransaction(ZPersPage page,
		ZPersPageTool tool,
		ZPersRollForward rollForward,
		int localInstance,
		final ValueCompound parentVal)
		throws ZPersException, IOException
	{
		ValueCompound vc;

		_page = page;
		_tool = tool;
		_rollForward = rollForward;
		_byteBuffer = new byte[13]; // 4 + 4 + 4 + 1
		_idBlockList = _page.getIdBlockList();
		_blockFactory = _page.getBlockFactory();

		vc = ValueCompound.getValue("Recovery file " + localInstance,
			parentVal,
			"Report state of one recovery file",
			"Reports all settings and states of one recovery file",
			(byte) 4,
			4);

		this._localInstance = ValueInt.getValue("Instance",
			vc,
			"Instance number of recovery file",
			"Instance number of recovery file",
			(byte) 4,
			1,
			false,
			null,
			localInstance,
			0,
			Integer.MAX_VALUE);

		this._fileName = ValueString.getValue("Filename",
			vc,
			"Name of file",
			"Name of the file used for this instance.",
			(byte) 4,
			1,
			false,
			null,
			new File(this._page.getDb().getDbDirectory(), this._page.getDb().getDbName()) + ".r" + localInstance,
			null);

		this._state = I_UNKNOWN;
		this._stringState = ValueString.getValue("State",
			vc,
			"State of the component",
			"State of the component\n\nFree             : File currently not used\nFilling          : Adding data to this file\nWaiting Commit 2 : All data flushed to file. Need a Commit 2\n                   call for writing data to the database file.\nDo Commit 2      : Writing data to database file. Writing is\n                   repeated for every db start until successful\n                   write all the data.",
			(byte) 4,
			1,
			false,
			null,
			S_UNKNOWN,
			null);

		this._timeStamp = ValueLong.getValue("Time Stamp",
			vc,
			"Date of last state change",
			"Reports the date of last changed state",
			(byte) 4,
			13,
			false,
			null,
			System.currentTimeMillis(),
			0,
			Long.MAX_VALUE);

		this._size = ValueLong.getValue("Size of data",
			vc,
			"Size of the data",
			"Amount of the data currently stored in the file.\nThis value represents not the filesize. The filesize\ncan be equel or greater then this value.",
			(byte) 4,
			1,
			false,
			null,
			0,
			0,
			Long.MAX_VALUE);

		this._globalTransaction = ValueLong.getValue("Global Transaction",
			vc,
			"Id of the global transaction",
			"Reports the id of the global transaction bound to\nthis instance. If the id is less or equal than 0 no transaction is bound.",
			(byte) 4,
			1,
			false,
			null,
			0,
			Long.MIN_VALUE,
			Long.MAX_VALUE);

		this._usedCount = ValueLong.getValue("Used Count",
			vc,
			"Instance used counter",
			"This value reports how often this instance was used\nin this database run.",
			(byte) 4,
			1,
			false,
			null,
			0,
			0,
			Long.MAX_VALUE);

		File f;

		f = new File(this._fileName.get());
		if(f.exists())
		{
			this._transactionFile = new RandomAccessFile(this._fileName.get(), "rw");

			// A file too short to hold the header cannot describe a batch, so it is deleted and
			// the instance starts clean.
			if(f.length() < HEADER_SIZE)
			{
				this._transactionFile.close();
				this._transactionFile = null;
				f.delete();
				this._state = I_CLEAN;
				this._stringState.set(S_CLEAN);
				this._timeStamp.set(System.currentTimeMillis());
			}
			else
			{
				// Reads the header fields in order, keeping only size and state. This leaves the
				// file pointer at HEADER_SIZE.
				this._size.set(this._transactionFile.readLong());
				this._transactionFile.readLong(); // time stamp
				this._transactionFile.readLong(); // global transaction
				int state = this._transactionFile.readInt();

				// A batch still being filled, or one holding no data, never reached commit 1, so
				// the database was not touched and the file is simply dropped.
				if(state == I_CLEAN || state == I_CONTAINS_DATA || this._size.get() == 0)
				{
					/* Clean recovery file or start from crash in commit 1 phase
					 */

					this._transactionFile.close();
					this._transactionFile = null;
					f.delete();
					this._state = I_CLEAN;
					this._stringState.set(S_CLEAN);
					this._timeStamp.set(System.currentTimeMillis());
					this._globalTransaction.set(-1);
				}
				else if(state == I_COMMIT_1_SUCCESS)
				{
					/* Crash in commit 2. Write all data again
					 */

					checkDataHeader();
					// checkDataHeader has walked all records and reserved their block ids; a
					// failure during that walk sets the flag tested here.
					if(this._headerCorrupt)
					{
						this._transactionFile.close();
						throw new ZPersException("Found corrupt recovery file " + this._fileName.get());
					}
					// writeToDb reports errors through fatalError instead of throwing, so a state
					// other than I_CLEAN afterwards is how a failed replay shows up here.
					writeToDb();
					if(this._state != I_CLEAN)
					{
						this._transactionFile.close();
						throw new ZPersException("Can not write to recovery file " + this._fileName.get());
					}
					// The replay counts as the first use of this instance in this run.
					this._usedCount.set(1);
					this._fileDescriptor = null;
					this._transactionFile.close();
					this._transactionFile = null;
					f.delete();
					this._state = I_CLEAN;
					this._stringState.set(S_CLEAN);
					this._timeStamp.set(System.currentTimeMillis());
					this._globalTransaction.set(-1);
				}
				else
				{
					// Any other state value is not one this class ever writes.
					this._transactionFile.close();
					throw new ZPersException("Found corrupt recovery file " + this._fileName.get());
				}
			}
		}
		else
		{
			this._state = I_CLEAN;
			this._stringState.set(S_CLEAN);
			this._timeStamp.set(System.currentTimeMillis());
			this._globalTransaction.set(-1);
		}
		f = null;
	}

	/* Read data from recovery file and write to data file.
	 * To open the file header is skipped.
	 */

	@Override
	public final void writeToDb()
	{
		// Each record is 9 header bytes (4-byte block id, type byte, 4-byte big-endian payload
		// length) followed by the payload, which is copied as one block body. The database is
		// flushed before the header is reset to clean. If the process stops before that reset, the
		// header still says commit 1 and the constructor replays the batch again at the next
		// start.
		try
		{
			byte[] buf = null;

			this._transactionFile.seek(HEADER_SIZE);

			int blockId = 0;
			int bufSize = 0;
			int blockPointer;
			int old_bp;

			byte type = 0;
			long transactionId = -1;

			if(_rollForward != null)
				transactionId = _rollForward.startRollForward(_size.get());

			// The roll forward may supply the transaction id; without one, or when it returns 0 or
			// less, the current time is used. The id becomes the database change date and the
			// recovery header time stamp.
			if(transactionId <= 0)
				transactionId = System.currentTimeMillis();

			// Continues while at least 8 bytes remain before the end of the recorded data. With
			// size 30, one record is read from offset 28, and the loop then stops at 58.
			while((_transactionFile.getFilePointer() + 8) <= (HEADER_SIZE + _size.get()))
			{
				this._transactionFile.read(this._byteBuffer, 0, 9);

				// Big-endian decode matching the byte order addData writes.
				blockId = ((this._byteBuffer[0] & 0xff) << 24) | ((this._byteBuffer[1] & 0xff) << 16) | ((this._byteBuffer[2] & 0xff) << 8) | ((this._byteBuffer[3] & 0xff));
				type = this._byteBuffer[4];
				bufSize = ((this._byteBuffer[5] & 0xff) << 24) | ((this._byteBuffer[6] & 0xff) << 16) | ((this._byteBuffer[7] & 0xff) << 8) | ((this._byteBuffer[8] & 0xff));

				// The payload buffer is reused across records and only ever grown, so it may be
				// longer than bufSize.
				if(buf == null || buf.length < bufSize)
					buf = new byte[bufSize];

				this._transactionFile.read(buf, 0, bufSize);

				if(_rollForward != null)
					_rollForward.addToRollForward(blockId, type, bufSize, buf);

				blockPointer = this._idBlockList.getBlockPointer(blockId);

				// A block is overwritten in place only when the id already maps to a block
				// (pointer above 0) and checkSize accepts the payload length for it.
				if(blockPointer > 0 && this._blockFactory.checkSize(blockPointer, bufSize))
				{
					// write after id

					this._tool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
					this._tool.doWriteBytes(true, buf, 0, bufSize);
				}
				else
				{
					// write in new block
					old_bp = blockPointer;

					// Otherwise the payload goes into a newly allocated block and the id is
					// repointed to it. Only then is the old block freed, so the id never points at
					// a freed block.
					blockPointer = this._blockFactory.getNewBlock(type, bufSize);
					this._tool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
					this._tool.doWriteBytes(true, buf, 0, bufSize);
					this._idBlockList.setBlockPointer(blockId, blockPointer);
					if(old_bp > 0)
						_blockFactory.freeBlock(old_bp);
				}

			}

			_page.writeChangeDate(transactionId);

			// Makes the database writes durable before the recovery header is cleared below.
			this._tool.doFlush();

			/* Commit2
			 */

			this._transactionFile.seek(0L);
			// Size 0 and state I_CLEAN mark the batch as applied; the record bytes behind the
			// header are left in place.
			this._transactionFile.writeLong(0L);
			this._transactionFile.writeLong(transactionId);
			this._transactionFile.writeLong(-1); // globalTransaction is -1 = no global transaction
			this._transactionFile.writeInt(I_CLEAN);

			this._state = I_CLEAN;
			this._stringState.set(S_CLEAN);
			this._timeStamp.set(transactionId);
			this._globalTransaction.set(-1);

			if(this._fileDescriptor == null)
				this._fileDescriptor = this._transactionFile.getFD();
			// The descriptor is fetched once and kept until the file is closed.
			this._fileDescriptor.sync();

			if(_rollForward != null)
				_rollForward.finishRollForward();
		}
		catch(Exception e)
		{
			// Errors are reported, not thrown, and leave _state unchanged.
			_page.getDb().fatalError("Can not write to recovery file " + this._fileName.get(), e);
		}
	}

	/**
	 * Abandons a batch without touching the database by writing a clean header with the current
	 * time and syncing it. The records stay in the file, but size 0 hides them from every reader.
	 */
	@Override
	public final void cancelWriteToDb()
	{
		try
		{
			this._transactionFile.seek(HEADER_SIZE);

			this._transactionFile.seek(0L);
			this._transactionFile.writeLong(0L);

			long ts = System.currentTimeMillis();
			this._transactionFile.writeLong(ts);
			this._transactionFile.writeLong(-1); // globalTransaction is -1 = no global transaction
			this._transactionFile.writeInt(I_CLEAN);

			this._state = I_CLEAN;
			this._stringState.set(S_CLEAN);
			this._timeStamp.set(ts);
			this._globalTransaction.set(-1);

			if(this._fileDescriptor == null)
				this._fileDescriptor = this._transactionFile.getFD();
			this._fileDescriptor.sync();
		}
		catch(Exception e)
		{
			_page.getDb().fatalError("Can not cancel writing to recovery file " + this._fileName.get(), e);
		}
	}

	/**
	 * Claims the instance for a new batch, but only when it is clean; otherwise it returns false.
	 * It opens the file if needed, writes a header with size 0 and state I_CONTAINS_DATA, and
	 * leaves the file pointer at HEADER_SIZE, where addData appends. The header is not synced
	 * here, and a file found in this state at start-up is discarded.
	 */
	@Override
	public boolean setUsed(long globalTransaction) throws IOException
	{
		if(this._state != I_CLEAN)
			return false;

		if(this._state == I_CLEAN)
		{
			if(this._transactionFile == null)
				this._transactionFile = new RandomAccessFile(this._fileName.get(), "rw");
			this._transactionFile.seek(0L);
			long ts = System.currentTimeMillis();
			this._transactionFile.writeLong(0L);
			this._transactionFile.writeLong(ts);
			this._transactionFile.writeLong(globalTransaction);
			this._transactionFile.writeInt(I_CONTAINS_DATA);
			this._state = I_CONTAINS_DATA;
			this._size.set(0L);
			this._stringState.set(S_CONTAINS_DATA);
			this._globalTransaction.set(globalTransaction);
			this._usedCount.addQuick(1);
			this._timeStamp.set(ts);
		}

		return true;
	}

	/**
	 * Appends one record at the current file position, so calls must follow setUsed with no seek
	 * in between. Layout, all big-endian: 4-byte block id, type byte, 4-byte length, 4-byte
	 * refLength, ref bytes, 4-byte dataLength, data bytes. For example, refLength 3 and dataLength
	 * 10 give a length field of 21, and _size grows by 9 + 8 + 3 + 10 = 30.
	 */
	@Override
	public final void addData(int blockId, int type, byte[] ref, int refLength, byte[] data, int dataLength)
	{
		try
		{
			// generate recovery block header

			this._byteBuffer[0] = (byte) ((blockId >>> 24) & 0xff);
			this._byteBuffer[1] = (byte) ((blockId >>> 16) & 0xff);
			this._byteBuffer[2] = (byte) ((blockId >>> 8) & 0xff);
			this._byteBuffer[3] = (byte) (blockId & 0xff);
			this._byteBuffer[4] = (byte) (type & 0xff);

			// The 8 counts the two 4-byte length fields that sit inside the length.
			int len = refLength + dataLength + 8;

			this._byteBuffer[5] = (byte) ((len >>> 24) & 0xff);
			this._byteBuffer[6] = (byte) ((len >>> 16) & 0xff);
			this._byteBuffer[7] = (byte) ((len >>> 8) & 0xff);
			this._byteBuffer[8] = (byte) (len & 0xff);

			this._byteBuffer[9] = (byte) ((refLength >>> 24) & 0xff);
			this._byteBuffer[10] = (byte) ((refLength >>> 16) & 0xff);
			this._byteBuffer[11] = (byte) ((refLength >>> 8) & 0xff);
			this._byteBuffer[12] = (byte) (refLength & 0xff);

			this._transactionFile.write(this._byteBuffer);

			if(refLength > 0)
				this._transactionFile.write(ref, 0, refLength);

			this._byteBuffer[0] = (byte) ((dataLength >>> 24) & 0xff);
			this._byteBuffer[1] = (byte) ((dataLength >>> 16) & 0xff);
			this._byteBuffer[2] = (byte) ((dataLength >>> 8) & 0xff);
			this._byteBuffer[3] = (byte) (dataLength & 0xff);

			this._transactionFile.write(this._byteBuffer, 0, 4);

			if(dataLength > 0)
				this._transactionFile.write(data, 0, dataLength);

			this._size.addQuick(9 + 8 + refLength + dataLength);
		}
		catch(Exception e)
		{
			_page.getDb().fatalError("Can not add data to recovery file " + this._fileName.get(), e);
		}
	}

	/**
	 * Commit 1: writes the final data size at offset 0 and state I_COMMIT_1_SUCCESS at offset 24,
	 * then syncs. The time stamp at offset 8 keeps the value written by setUsed; only the reported
	 * time stamp changes. Unlike the other steps, a failure here is both reported and thrown.
	 */
	@Override
	public void stopAddData() throws ZPersException
	{
		try
		{
			this._transactionFile.seek(0L);

			long ts = System.currentTimeMillis();
			this._transactionFile.writeLong(this._size.get());
			this._transactionFile.seek(24L); // commit state in header
			this._transactionFile.writeInt(I_COMMIT_1_SUCCESS);

			this._state = I_COMMIT_1_SUCCESS;
			this._stringState.set(S_COMMIT_1_SUCCESS);
			if(this._fileDescriptor == null)
				this._fileDescriptor = this._transactionFile.getFD();
			this._fileDescriptor.sync();

			this._timeStamp.set(ts);
		}
		catch(Exception e)
		{
			_page.getDb().fatalError("Can not commit to recovery file " + this._fileName.get(), e);
			throw new ZPersException("Recovery File write error", e);
		}
	}

	/**
	 * Walks the records using only their headers, skipping the payloads, and marks each block id
	 * as not free in the id block list. This reserves those ids before writeToDb replays them. A
	 * read error sets _headerCorrupt instead of throwing.
	 */
	@Override
	public final void checkDataHeader()
	{
		try
		{
			this._transactionFile.seek(HEADER_SIZE);

			int blockId;
			int skipSize;

			while((this._transactionFile.getFilePointer() + 8) <= (HEADER_SIZE + this._size.get()))
			{
				blockId = this._transactionFile.readInt();
				this._transactionFile.skipBytes(1); // type
				skipSize = this._transactionFile.readInt();
				this._transactionFile.skipBytes(skipSize);
				this._idBlockList.makeBlockIdNotFree(blockId);
			}
		}
		catch(Exception e)
		{
			_page.getDb().fatalError("Found corrupt recovery file " + this._fileName.get(), e);
			this._headerCorrupt = true;
		}
	}

	/**
	 * Removes the file only when the instance is clean and no global transaction (id above 0) is
	 * bound; otherwise it returns false.
	 */
	@Override
	public boolean delete()
	{
		try
		{
			if(this._state != I_CLEAN || this._globalTransaction.get() > 0)
				return false;
			if(this._transactionFile != null)
			{
				this._fileDescriptor = null;
				this._transactionFile.close();
				this._transactionFile = null;
			}
			File f = new File(this._fileName.get());
			if(f.exists())
				f.delete();
			return true;
		}
		catch(Exception e)
		{
		}

		return true;
	}

	@Override
	public int getInstanceId()
	{
		return this._localInstance.get();
	}
}
