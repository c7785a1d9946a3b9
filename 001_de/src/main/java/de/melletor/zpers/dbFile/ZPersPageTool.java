/*
 * Gives the database pages one open random-access handle to the database file, with big-endian
 * read and write helpers. A cached offset lets doSeek skip the real seek when the file is already
 * at the requested position, so every read and write must update that offset. Each write also goes
 * to an optional protocol, together with the offset where it starts. When the caller passes all as
 * true, it also goes to an optional snapshot; setProtocol and setSnapshot install these. Totals of
 * bytes read and written are published as report values.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.zpers.dbFile.backup.ZPersSnapshot;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/* ZPersPageTool: base tool to access the db file directly
 */

public final class ZPersPageTool
{
	private ZPersPage _page;

	private File _dbFileName;
	private RandomAccessFile _dbFile; // database file
	private FileDescriptor _dbFileDesc; // database file descriptor
	/**
	 * Must always equal the real file pointer. A read or write that bypasses these methods would
	 * make doSeek skip a seek that is needed.
	 */
	private long _dbFileOffset; // current offset in database file
	private ZPersSnapshot _snapshot; // the current snapshot, if active.

	/**
	 * Scratch buffer shared by the short, int and long helpers; its contents last only until the
	 * next such call.
	 */
	private byte[] _buf; // one buffer for all. size 8 (long)

	private ValueLong sizeReadCount = null; // counts the size of all reading data
	private ValueLong sizeWriteCount = null; // counts the size of all writing data

	/**
	 * When false, doFlush does nothing: it neither syncs the file nor flushes the protocol.
	 */
	private boolean _flushActive = true;
	private ZPersPageProtocol _protocol;

	/**
	 * The file name is the database directory plus the database name with ".db" appended. The
	 * counters are registered before the file is opened.
	 */
	protected ZPersPageTool(ZPersPage page, ValueCompound parentVal, boolean flushActive) throws IOException
	{
		_page = page;

		// database file

		this._dbFileName = new File(this._page.getDb().getDbDirectory(), _page.getDb().getDbName() + ".db");

		this._flushActive = flushActive;

		this._buf = new byte[8];

		ValueCompound vc;

		vc = ValueCompound.getValue("File Writer",
			parentVal,
			"Show information of reading and writing from and to the database file",
			"Show information of reading and writing from and to the database file.",
			(byte) 4,
			4);

		sizeReadCount = ValueLong.getValue("Bytes read",
			vc,
			"Number of bytes read from the file",
			"This value reports the amount of bytes read from the\ndatabase file since the start of the program",
			(byte) 4,
			1,
			false,
			null,
			0,
			Long.MIN_VALUE,
			Long.MAX_VALUE);

		sizeWriteCount = ValueLong.getValue("Bytes written",
			vc,
			"Number of bytes written to the file",
			"This value reports the amount of bytes written to the\ndatabase file since the start of the program",
			(byte) 4,
			1,
			false,
			null,
			0,
			Long.MIN_VALUE,
			Long.MAX_VALUE);

		initFileAccess();
	}

	/**
	 * Opening in "rw" mode creates the file if it is absent. The cached offset is then taken from
	 * the new handle, which starts at 0.
	 */
	public void initFileAccess() throws FileNotFoundException, IOException
	{
		// open db file

		_dbFile = new RandomAccessFile(getDbFileName(), "rw");
		_dbFileDesc = _dbFile.getFD(); // file descriptor
		_dbFileOffset = _dbFile.getFilePointer(); // current file offset. Start is 0.
	}

	public void setSnapshot(ZPersSnapshot snapshot)
	{
		_snapshot = snapshot;
	}

	public void setProtocol(ZPersPageProtocol protocol)
	{
		_protocol = protocol;
	}

	public final File getDbFileName()
	{
		return this._dbFileName;
	}

	public final long doGetFileSize() throws IOException
	{
		return this._dbFile.length();
	}

	/**
	 * The real seek runs only when the cached offset differs. With all true, the snapshot is told
	 * about the seek in every case, because it tracks its own position.
	 */
	public final void doSeek(boolean all, long off) throws IOException
	{
		if(this._dbFileOffset != off)
		{
			// real seek needed
			this._dbFile.seek(off);
			this._dbFileOffset = off; // remember new file offset
		}

		if(all && this._snapshot != null)
			this._snapshot.doSeek(off);
	}

	public final void doFlush() throws IOException
	{
		if(_flushActive)
		{
			// Forces the file contents to the storage device before the protocol is flushed.
			_dbFileDesc.sync();
			if(_protocol != null)
				_protocol.doFlush();
		}
	}

	public final void close() throws IOException
	{
		this._dbFile.close();
		if(this._protocol != null)
			this._protocol.close();
	}

	/**
	 * The protocol is called before the write and receives the offset where the bytes will land.
	 * The snapshot receives the bytes only when all is true.
	 */
	public final void doWriteBytes(boolean all, byte[] bytes, int off, int len) throws IOException
	{
		if(this._protocol != null)
			_protocol.write(isDbGcThread(), _dbFileOffset, bytes, off, len);
		this._dbFile.write(bytes, off, len);
		this._dbFileOffset += len;
		this.sizeWriteCount.addQuick(len);

		if(all && this._snapshot != null)
			this._snapshot.doWriteBytes(bytes, off, len);
	}

	protected final void doWriteByte(boolean all, int data) throws IOException
	{
		if(this._protocol != null)
			_protocol.writeByte(isDbGcThread(), _dbFileOffset, data);
		this._dbFile.writeByte(data);
		this._dbFileOffset += 1;
		this.sizeWriteCount.addQuick(1);

		if(all && this._snapshot != null)
			this._snapshot.doWriteByte(data);
	}

	/**
	 * Never mirrored to the snapshot, which is why this helper takes no all flag.
	 */
	protected final void doWriteBoolean(boolean data) throws IOException
	{
		if(this._protocol != null)
			_protocol.writeBoolean(isDbGcThread(), _dbFileOffset, data);
		this._dbFile.writeBoolean(data);
		this._dbFileOffset += 1;
		this.sizeWriteCount.addQuick(1);

		// this function does not influence the snapshot
	}

	/**
	 * Writes the low 16 bits, high byte first; 0x1234 goes out as 0x12 then 0x34.
	 */
	protected final void doWriteShort(boolean all, int data) throws IOException
	{
		this._buf[0] = (byte) ((data >>> 8) & 0xff);
		this._buf[1] = (byte) (data & 0xff);
		if(this._protocol != null)
			_protocol.write(isDbGcThread(), _dbFileOffset, this._buf, 0, 2);
		this._dbFile.write(this._buf, 0, 2);
		this._dbFileOffset += 2;
		this.sizeWriteCount.addQuick(2);

		if(all && this._snapshot != null)
			this._snapshot.doWriteBytes(this._buf, 0, 2);
	}

	protected final void doWriteInt(boolean all, int data) throws IOException
	{
		this._buf[0] = (byte) ((data >>> 24) & 0xff);
		this._buf[1] = (byte) ((data >>> 16) & 0xff);
		this._buf[2] = (byte) ((data >>> 8) & 0xff);
		this._buf[3] = (byte) (data & 0xff);
		if(this._protocol != null)
			_protocol.write(isDbGcThread(), _dbFileOffset, this._buf, 0, 4);
		this._dbFile.write(this._buf, 0, 4);
		this._dbFileOffset += 4;
		this.sizeWriteCount.addQuick(4);

		if(all && this._snapshot != null)
			this._snapshot.doWriteBytes(this._buf, 0, 4);
	}

	public final void doWriteLong(boolean all, long data) throws IOException
	{
		this._buf[0] = (byte) ((data >>> 56) & 0xff);
		this._buf[1] = (byte) ((data >>> 48) & 0xff);
		this._buf[2] = (byte) ((data >>> 40) & 0xff);
		this._buf[3] = (byte) ((data >>> 32) & 0xff);
		this._buf[4] = (byte) ((data >>> 24) & 0xff);
		this._buf[5] = (byte) ((data >>> 16) & 0xff);
		this._buf[6] = (byte) ((data >>> 8) & 0xff);
		this._buf[7] = (byte) (data & 0xff);
		if(this._protocol != null)
			_protocol.write(isDbGcThread(), _dbFileOffset, this._buf, 0, 8);
		this._dbFile.write(this._buf, 0, 8);
		this._dbFileOffset += 8;
		this.sizeWriteCount.addQuick(8);

		if(all && this._snapshot != null)
			this._snapshot.doWriteBytes(this._buf, 0, 8);
	}

	private boolean isDbGcThread()
	{
		return _page.getDb().isDbGcThread();
	}

	/**
	 * readFully may consume some bytes before failing, so the cached offset is reloaded from the
	 * real file pointer before the exception is rethrown.
	 */
	private void readFullyOrResync(byte[] bytes, int off, int len) throws IOException
	{
		try
		{
			this._dbFile.readFully(bytes, off, len);
		}
		catch(IOException e)
		{
			this._dbFileOffset = this._dbFile.getFilePointer();
			throw e;
		}
	}

	public final byte doReadByte() throws IOException
	{
		this.sizeReadCount.addQuick(1);
		this._dbFileOffset += 1;
		return this._dbFile.readByte();
	}

	public final boolean doReadBoolean() throws IOException
	{
		this.sizeReadCount.addQuick(1);
		this._dbFileOffset += 1;
		return this._dbFile.readBoolean();
	}

	public final void doReadBytes(byte[] bytes, int off, int len) throws IOException
	{
		readFullyOrResync(bytes, off, len);
		this._dbFileOffset += len;
		this.sizeReadCount.addQuick(len);
	}

	public final int doReadShort() throws IOException
	{
		readFullyOrResync(this._buf, 0, 2);
		this._dbFileOffset += 2;
		this.sizeReadCount.addQuick(2);
		// The result is unsigned: bytes 0xFF 0xFE give 65534, not -2.
		return ((this._buf[0] & 0xff) << 8) | (this._buf[1] & 0xff);
	}

	public final int doReadInt() throws IOException
	{
		readFullyOrResync(this._buf, 0, 4);
		this._dbFileOffset += 4;
		this.sizeReadCount.addQuick(4);
		return ((this._buf[0] & 0xff) << 24) | ((this._buf[1] & 0xff) << 16) | ((this._buf[2] & 0xff) << 8) | (this._buf[3] & 0xff);
	}

	public final long doReadLong() throws IOException
	{
		readFullyOrResync(this._buf, 0, 8);
		this._dbFileOffset += 8;
		this.sizeReadCount.addQuick(8);
		// Each byte is widened to long before shifting, so shifts of 32 or more keep the high
		// bytes.
		return
			(((long) this._buf[0] & 0xff) << 56) |
			(((long) this._buf[1] & 0xff) << 48) |
			(((long) this._buf[2] & 0xff) << 40) |
			(((long) this._buf[3] & 0xff) << 32) |
			(((long) this._buf[4] & 0xff) << 24) |
			(((long) this._buf[5] & 0xff) << 16) |
			(((long) this._buf[6] & 0xff) << 8) |
			(((long) this._buf[7] & 0xff));
	}

	/**
	 * Passes the time stamp on to the protocol; without a protocol nothing happens.
	 */
	public void deleteOldProtocols(long oldestTimestamp)
	{
		if(_protocol != null)
			_protocol.deleteOldProtocols(oldestTimestamp);
	}

	public void switchProtocolFile()
	{
		if(this._protocol != null)
			this._protocol.switchToNewFile();
	}

}
