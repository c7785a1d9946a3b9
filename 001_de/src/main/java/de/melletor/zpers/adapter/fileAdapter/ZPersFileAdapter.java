/*
 * Holds one stored block as two growable byte buffers: a reference area of 4-byte big-endian block
 * ids and a data area of primitive values, each with a capacity, a used count and a read/write
 * cursor. A block is either loaded with fill or fillRef from a page tool, or started empty with
 * setId or newId, which call prepareWrite. Subclasses read their fields through getRef and the
 * readX methods, and write them in doFlush through addRef and the writeX methods. Finished content
 * goes to the page file through writeToDb, or to a recovery file or RandomAccessFile through
 * write. doCache then resets the adapter and hands it back to the factory's cache.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.ZPersAdapter;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.dbFile.ZPersPageBlock;
import de.melletor.zpers.dbFile.ZPersPageBlockFactory;
import de.melletor.zpers.dbFile.ZPersPageIdBlockList;
import de.melletor.zpers.dbFile.ZPersPageRecoveryFile;
import de.melletor.zpers.dbFile.ZPersPageTool;

import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class ZPersFileAdapter implements ZPersAdapter {

    /**
     * Supplies the page, the per-type adapter config that tallies buffer allocations, and the
     * cache that doCache returns this adapter to.
     */
    protected ZPersAdapterFactory _af;
    /**
     * Stays -1 while no block is attached; reset sets it back to -1.
     */
    protected int _blockId = -1;

    /**
     * Capacity of _ref, which can exceed _refCount so that a reused adapter keeps its array.
     */
    protected int _refSize = 0;
    /**
     * Number of used bytes in _ref, always four per reference.
     */
    protected int _refCount = 0;
    /**
     * Byte cursor into _ref shared by getRef, addRef and replaceRef.
     */
    protected int _refPtr = 0;
    protected byte[] _ref = null;

    /**
     * Data counterparts of the ref fields: capacity, used bytes, and the cursor shared by every
     * readX and writeX method.
     */
    protected int _dataSize = 0;
    protected int _dataCount = 0;
    protected int _dataPtr = 0;
    protected byte[] _data = null;

    public ZPersFileAdapter(ZPersAdapterFactory adapterFactory) {
        super();
        _af = adapterFactory;
    }

    public abstract int getType();

    protected abstract void doFlush();

    protected abstract void doReset();

    /**
     * Reads the body that writeToDb produces: an int ref byte count, the ref bytes, an int data
     * byte count, then the data bytes. A buffer is replaced only when it is smaller than the
     * incoming count, so a cached adapter keeps its larger array. For example, _refSize 16 and a
     * count of 40 allocate 40 bytes and add 24 to the config tally. After a successful read the
     * page marks the block as loaded and records it in its change log.
     */
    public void fill(int id, ZPersPageTool tool) throws IOException {
        _blockId = id;

        _refCount = tool.doReadInt();
        if (_refSize < _refCount) {
            _af.getAdapterConfig(getType()).addIncrementRefSize(_refCount - _refSize);
            _af.getAdapterConfig(getType()).addCountIncrementRefSize();
            _ref = new byte[_refCount];
            _refSize = _refCount;
        }
        // With a count of 0 nothing is read, and _ref may still be null if no buffer was ever
        // allocated.
        if (_refCount > 0) {
            tool.doReadBytes(_ref, 0, _refCount);
        }

        _dataCount = tool.doReadInt();
        if (_dataSize < _dataCount) {
            _af.getAdapterConfig(getType()).addIncrementDataSize(_dataCount - _dataSize);
            _af.getAdapterConfig(getType()).addCountIncrementDataSize();
            _data = new byte[_dataCount];
            _dataSize = _dataCount;
        }
        if (_dataCount > 0) {
            tool.doReadBytes(_data, 0, _dataCount);
        }

        // Both cursors restart at 0 so that the subclass reads its fields from the beginning of
        // the buffers.
        _refPtr = 0;
        _dataPtr = 0;

        ZPersPage p = (ZPersPage) _af.getPage();

        try {
            p.setMemLoadFlag(_blockId);
            p.addBlockIdToChangeLog(_blockId);

        } catch (Exception ex) {
            p.getDb().fatalError("Can not fill adapter for BlockId " + _blockId, ex);
        }
    }

    /**
     * Loads only the reference section and leaves the data count and buffer as they were. Unlike
     * fill, it does not touch the page's load flag or change log.
     */
    public void fillRef(int id, ZPersPageTool tool) throws IOException {
        _blockId = id;

        _refCount = tool.doReadInt();
        if (_refSize < _refCount) {
            _af.getAdapterConfig(getType()).addIncrementRefSize(_refCount - _refSize);
            _af.getAdapterConfig(getType()).addCountIncrementRefSize();
            _ref = new byte[_refCount];
            _refSize = _refCount;
        }
        if (_refCount > 0) {
            tool.doReadBytes(_ref, 0, _refCount);
        }

        _refPtr = 0;
        _dataPtr = 0;
    }

    /**
     * Gives each empty buffer the configured default capacity and clears the counts and cursors.
     * Writes that follow overwrite any old content from offset 0, and growth by refResize and
     * dataResize starts from this nonzero size.
     */
    public void prepareWrite() {
        if (_refSize == 0) {
            _refSize = _af.getAdapterConfig(getType()).getDefaultRefSize();
            _ref = new byte[_refSize];
            _af.getAdapterConfig(getType()).addIncrementRefSize(_refSize);
        }
        if (_dataSize == 0) {
            _dataSize = _af.getAdapterConfig(getType()).getDefaultDataSize();
            _data = new byte[_dataSize];
            _af.getAdapterConfig(getType()).addIncrementDataSize(_dataSize);
        }

        _refPtr = 0;
        _dataPtr = 0;

        _refCount = 0;
        _dataCount = 0;
    }

    /**
     * Binds the adapter to an existing block id and empties it for rewriting; nothing is read from
     * storage.
     */
    public void setId(int id) throws ZPersException {
        _blockId = id;
        prepareWrite();
    }

    public int getId() {
        return _blockId;
    }

    /**
     * Takes a fresh block id from the page. The block is marked as loaded and logged as changed,
     * just as fill does for a block read from disk.
     */
    public void newId() {
        ZPersPage p = (ZPersPage) _af.getPage();
        _blockId = p.getNewBlockId();
        prepareWrite();

        try {
            p.setMemLoadFlag(_blockId);
            p.addBlockIdToChangeLog(_blockId);

        } catch (Exception ex) {
            _af.getPage().getDb().fatalError("Can not init new BlockId " + _blockId, ex);
        }

    }

    /**
     * The order matters: doFlush serializes the subclass fields into the buffers first, then the
     * recovery file records them. doCache then resets the adapter and caches it, so the caller
     * must not use this instance afterwards.
     */
    public void write(ZPersPageRecoveryFile rf) throws ZPersException {
        doFlush();
        rf.addData(_blockId, getType(), _ref, _refCount, _data, _dataCount);
        doCache();
    }

    /**
     * Records the buffers exactly as they stand, with no doFlush and no caching; the adapter stays
     * usable.
     */
    public void writeWithoutFlush(ZPersPageRecoveryFile rf) throws ZPersException {
        rf.addData(_blockId, getType(), _ref, _refCount, _data, _dataCount);
    }

    /**
     * Writes a 13-byte header, then the ref bytes, a 4-byte data count and the data bytes, and
     * returns the total bytes written. The header holds the block id, one type byte, a length and
     * the ref count. For example, 8 ref bytes and 20 data bytes give len 36 and a return value of
     * 45.
     */
    public int write(RandomAccessFile f) throws ZPersException {

        byte[] header = new byte[13];

        try {
            header[0] = (byte) ((_blockId >>> 24) & 0xFF);
            header[1] = (byte) ((_blockId >>> 16) & 0xFF);
            header[2] = (byte) ((_blockId >>> 8) & 0xFF);
            header[3] = (byte) ((_blockId >>> 0) & 0xFF);

            header[4] = (byte) (getType() & 0xFF);

            // This length covers the two 4-byte count fields plus both payloads; it does not
            // include the id and type bytes.
            int len = _refCount + _dataCount + 8;

            header[5] = (byte) ((len >>> 24) & 0xFF);
            header[6] = (byte) ((len >>> 16) & 0xFF);
            header[7] = (byte) ((len >>> 8) & 0xFF);
            header[8] = (byte) ((len >>> 0) & 0xFF);

            header[9] = (byte) ((_refCount >>> 24) & 0xFF);
            header[10] = (byte) ((_refCount >>> 16) & 0xFF);
            header[11] = (byte) ((_refCount >>> 8) & 0xFF);
            header[12] = (byte) ((_refCount >>> 0) & 0xFF);

            f.write(header);

            if (_refCount > 0) {

                f.write(_ref, 0, _refCount);

            }

            // The header array is reused as scratch space for the 4-byte data count.
            header[0] = (byte) ((_dataCount >>> 24) & 0xFF);
            header[1] = (byte) ((_dataCount >>> 16) & 0xFF);
            header[2] = (byte) ((_dataCount >>> 8) & 0xFF);
            header[3] = (byte) ((_dataCount >>> 0) & 0xFF);

            f.write(header, 0, 4);

            if (_dataCount > 0) {

                f.write(_data, 0, _dataCount);

            }

        } catch (Exception e) {
            _af.getPage().getDb().fatalError("Can not write content of adapter to file for BlockId " + _blockId, e);
        }

        return 13 + 4 + _refCount + _dataCount;

    }

    /**
     * Detaches the block id. A buffer is dropped only when its capacity exceeds the configured
     * maximum, so normal-sized arrays survive for reuse from the cache. It always returns true.
     */
    public boolean reset() {
        _blockId = -1;

        if (_refSize > _af.getAdapterConfig(getType()).getMaxRefSize()) {

            _af.getAdapterConfig(getType()).addDecrementRefSize(_refSize);
            _af.getAdapterConfig(getType()).addCountDecrementRefSize();
            _refSize = 0;
            _ref = null;

        }

        if (_dataSize > _af.getAdapterConfig(getType()).getMaxDataSize()) {

            _af.getAdapterConfig(getType()).addDecrementDataSize(_dataSize);
            _af.getAdapterConfig(getType()).addCountDecrementDataSize();
            _dataSize = 0;
            _data = null;

        }

        doReset();

        return true;
    }

    // ------- for reference ------------

    private void refResize(int addElements) {
        byte b[];
        while (_refPtr + addElements > _refSize) {

            int addRefSize = _refSize;
            if (addRefSize > _af.getAdapterConfig(getType()).getMaxIncrementRefSize()) {
                addRefSize = _af.getAdapterConfig(getType()).getMaxIncrementRefSize();
            }

            _refSize += addRefSize;

            b = new byte[_refSize];
            if (_refPtr != 0) {
                System.arraycopy(_ref, 0, b, 0, _refPtr);
            }
            _ref = b;
            _af.getAdapterConfig(getType()).addIncrementRefSize(addRefSize);
            _af.getAdapterConfig(getType()).addCountIncrementRefSize();
        }
    }

    /**
     * Uses the same growth rule as refResize, applied to the data buffer; only bytes before
     * _dataPtr are kept.
     */
    private void dataResize(int addElements) {
        byte b[];
        while (_dataPtr + addElements > _dataSize) {

            int addDataSize = _dataSize;
            if (addDataSize > _af.getAdapterConfig(getType()).getMaxIncrementDataSize()) {
                addDataSize = _af.getAdapterConfig(getType()).getMaxIncrementDataSize();
            }

            _dataSize += addDataSize;

            b = new byte[_dataSize];
            if (_dataPtr != 0) {
                System.arraycopy(_data, 0, b, 0, _dataPtr);
            }
            _data = b;
        }
    }

    /**
     * Decodes the big-endian id at the cursor. The cursor advances by 4 even if the read fails, in
     * which case 0 is returned if fatalError returns. The message reports the reference index,
     * _refPtr / 4.
     */
    public final int getRef() {
        int blockId = 0;
        try {
            blockId = (((_ref[_refPtr] & 0xFF) << 24) | ((_ref[_refPtr + 1] & 0xFF) << 16)

                    | ((_ref[_refPtr + 2] & 0xFF) << 8) | (_ref[_refPtr + 3] & 0xFF));

        } catch (Exception e) {
            _af.getPage().getDb().fatalError(

                    "Can not return the reference at position " + (_refPtr / 4) + " for BlockId " + _blockId, e);
        }

        _refPtr += 4;

        return blockId;

    }

    /**
     * Appends at the cursor and raises the count by 4; this assumes the cursor sits at the end, as
     * it does after prepareWrite.
     */
    public final void addRef(int blockId) {
        refResize(4);

        _ref[_refPtr] = (byte) ((blockId >>> 24) & 0xFF);
        _ref[_refPtr + 1] = (byte) ((blockId >>> 16) & 0xFF);
        _ref[_refPtr + 2] = (byte) ((blockId >>> 8) & 0xFF);
        _ref[_refPtr + 3] = (byte) ((blockId >>> 0) & 0xFF);

        _refCount += 4;
        _refPtr += 4;

    }

    /**
     * Overwrites the 4 bytes just before the cursor, that is the reference last read or added, and
     * leaves the cursor and count unchanged.
     */
    public final void replaceRef(int newBlockId) {
        _refPtr -= 4;

        _ref[_refPtr] = (byte) ((newBlockId >>> 24) & 0xFF);
        _ref[_refPtr + 1] = (byte) ((newBlockId >>> 16) & 0xFF);
        _ref[_refPtr + 2] = (byte) ((newBlockId >>> 8) & 0xFF);
        _ref[_refPtr + 3] = (byte) ((newBlockId >>> 0) & 0xFF);

        _refPtr += 4;
    }

    // --------------- for Data ------------

    public final int getAvailableDataCount() {
        return _dataCount - _dataPtr;
    }

    /**
     * Any nonzero byte reads as true, matching writeBoolean's 1 or 0.
     */
    public final boolean readBoolean() throws java.io.IOException {

        char ch = (char) _data[_dataPtr];

        _dataPtr++;

        if (ch == 0) {
            return false;
        } else {
            return true;
        }
    }

    public final byte readByte() throws java.io.IOException {

        byte retVal = _data[_dataPtr];

        _dataPtr++;

        return retVal;
    }

    /**
     * Reads a single byte zero-extended, the same one-byte form that writeChar produces.
     */
    public final char readChar() throws java.io.IOException {

        char retVal = (char) (_data[_dataPtr] & 0xFF);

        _dataPtr++;

        return retVal;
    }

    /**
     * Assembles eight big-endian bytes into the raw bits that writeDouble stored via writeLong.
     */
    public final double readDouble() throws java.io.IOException {

        long longBits = (

                ((_data[_dataPtr + 0] & 0xFFL) << 56) |

                        ((_data[_dataPtr + 1] & 0xFFL) << 48)

                        | ((_data[_dataPtr + 2] & 0xFFL) << 40) |

                        ((_data[_dataPtr + 3] & 0xFFL) << 32)

                        | ((_data[_dataPtr + 4] & 0xFFL) << 24) |

                        ((_data[_dataPtr + 5] & 0xFFL) << 16)

                        | ((_data[_dataPtr + 6] & 0xFFL) << 8) |

                        ((_data[_dataPtr + 7] & 0xFFL) << 0)
        );

        _dataPtr += 8;

        return Double.longBitsToDouble(longBits);

    }

    public final float readFloat() throws java.io.IOException {

        int intbits = ((_data[_dataPtr] & 0xFF) << 24) |

                ((_data[_dataPtr + 1] & 0xFF) << 16) |

                ((_data[_dataPtr + 2] & 0xFF) << 8) |

                ((_data[_dataPtr + 3] & 0xFF) << 0);

        _dataPtr += 4;

        return Float.intBitsToFloat(intbits);

    }

    public final void readFully(byte b[], int off, int len)
            throws java.io.IOException {

        System.arraycopy(_data, _dataPtr, b, off, len);

        _dataPtr += len;

    }

    public final void readFully(byte b[]) throws java.io.IOException {

        System.arraycopy(_data, _dataPtr, b, 0, b.length);

        _dataPtr += b.length;

    }

    /**
     * The cursor advances first, so the bytes are addressed at offsets -4 to -1 from the new
     * position.
     */
    public final int readInt() throws java.io.IOException {

        _dataPtr += 4;

        return ((_data[_dataPtr - 4] & 0xFF) << 24) |

                ((_data[_dataPtr - 3] & 0xFF) << 16) |

                ((_data[_dataPtr - 2] & 0xFF) << 8) |

                ((_data[_dataPtr - 1] & 0xFF) << 0);

    }

    public final String readLine() throws java.io.IOException {
        return null;
    }

    public final long readLong() throws java.io.IOException {

        _dataPtr += 8;

        return (((_data[_dataPtr - 8] & 0xFFL) << 56) | ((_data[_dataPtr - 7] & 0xFFL) << 48)

                | ((_data[_dataPtr - 6] & 0xFFL) << 40) | ((_data[_dataPtr - 5] & 0xFFL) << 32)

                | ((_data[_dataPtr - 4] & 0xFFL) << 24) | ((_data[_dataPtr - 3] & 0xFFL) << 16)

                | ((_data[_dataPtr - 2] & 0xFFL) << 8) | ((_data[_dataPtr - 1] & 0xFFL) << 0));

    }

    public final short readShort() throws java.io.IOException {

        _dataPtr += 2;

        return (short)

                (((_data[_dataPtr - 2] & 0xFF) << 8) |

                        ((_data[_dataPtr - 1] & 0xFF) << 0));

    }

    public final int readUnsignedByte() throws java.io.IOException {

        int result = _data[_dataPtr] & 0xFF;

        _dataPtr++;

        return result;

    }

    public final int readUnsignedShort() throws java.io.IOException {

        _dataPtr += 2;

        int result =

                ((_data[_dataPtr - 2] & 0xFF) << 8) |

                        ((_data[_dataPtr - 1] & 0xFF) << 0);

        return result;

    }

    /**
     * Expects the 4-byte length prefix written by writeUTF, then decodes that many bytes with the
     * platform default charset.
     */
    public final String readUTF() throws java.io.IOException {

        int len = readInt();

        String text = new String(_data, _dataPtr, len);

        _dataPtr += len;

        return text;

    }

    /**
     * Returns the cursor position after the skip, not the number of bytes skipped.
     */
    public final int skipBytes(int n) throws java.io.IOException {

        _dataPtr += n;

        return _dataPtr;

    }

    /**
     * Each write sets the used count to the cursor, so the count marks the end of the last write.
     */
    public final void write(byte b[], int off, int len)

            throws java.io.IOException {

        dataResize(len);

        System.arraycopy(b, off, _data, _dataPtr, len);

        _dataPtr += len;
        _dataCount = _dataPtr;

    }

    public final void write(byte b[]) throws java.io.IOException {
        dataResize(b.length);

        System.arraycopy(b, 0, _data, _dataPtr, b.length);

        _dataPtr += b.length;
        _dataCount = _dataPtr;

    }

    public final void write(int b) throws java.io.IOException {
        dataResize(1);

        _data[_dataPtr] = (byte) (b & 0xFF);

        _dataPtr++;
        _dataCount = _dataPtr;

    }

    public final void writeBoolean(boolean v) throws java.io.IOException {

        dataResize(1);

        if (v) {
            _data[_dataPtr] = 1;
        } else {
            _data[_dataPtr] = 0;
        }

        _dataPtr++;
        _dataCount = _dataPtr;

    }

    public final void writeByte(int v) throws java.io.IOException {

        dataResize(1);

        _data[_dataPtr] = (byte) (v & 0xFF);

        _dataPtr++;
        _dataCount = _dataPtr;

    }

    /**
     * The bytes use the platform default charset and carry no length prefix.
     */
    public final void writeBytes(String s) throws java.io.IOException {
        if (s == null || s.length() == 0) {
            return;
        }
        dataResize(s.length());
        write(s.getBytes());
    }

    /**
     * Stores only the low 8 bits of v, matching readChar's one-byte read.
     */
    public final void writeChar(int v) throws java.io.IOException {
        dataResize(1);

        _data[_dataPtr] = (byte) (v & 0xFF);

        _dataPtr++;
        _dataCount = _dataPtr;

    }

    /**
     * Delegates to writeBytes, so the characters are stored as default-charset bytes rather than
     * two bytes each.
     */
    public final void writeChars(String s) throws java.io.IOException {
        writeBytes(s);
    }

    public final void writeDouble(double v) throws java.io.IOException {
        writeLong(Double.doubleToLongBits(v));
    }

    public final void writeFloat(float v) throws java.io.IOException {
        writeInt(Float.floatToIntBits(v));
    }

    public final void writeInt(int v) throws java.io.IOException {
        dataResize(4);

        _data[_dataPtr + 0] = (byte) ((v >>> 24) & 0xFF);
        _data[_dataPtr + 1] = (byte) ((v >>> 16) & 0xFF);
        _data[_dataPtr + 2] = (byte) ((v >>> 8) & 0xFF);
        _data[_dataPtr + 3] = (byte) ((v >>> 0) & 0xFF);

        _dataPtr += 4;
        _dataCount = _dataPtr;
    }

    public final void writeLong(long v) throws java.io.IOException {

        dataResize(8);

        _data[_dataPtr + 0] = (byte) ((v >>> 56) & 0xFF);
        _data[_dataPtr + 1] = (byte) ((v >>> 48) & 0xFF);
        _data[_dataPtr + 2] = (byte) ((v >>> 40) & 0xFF);
        _data[_dataPtr + 3] = (byte) ((v >>> 32) & 0xFF);

        _data[_dataPtr + 4] = (byte) ((v >>> 24) & 0xFF);
        _data[_dataPtr + 5] = (byte) ((v >>> 16) & 0xFF);
        _data[_dataPtr + 6] = (byte) ((v >>> 8) & 0xFF);
        _data[_dataPtr + 7] = (byte) ((v >>> 0) & 0xFF);

        _dataPtr += 8;
        _dataCount = _dataPtr;

    }

    public final void writeShort(int v) throws java.io.IOException {

        dataResize(2);

        _data[_dataPtr + 0] = (byte) ((v >>> 8) & 0xFF);
        _data[_dataPtr + 1] = (byte) ((v >>> 0) & 0xFF);

        _dataPtr += 2;
        _dataCount = _dataPtr;

    }

    public final void writeUTF(String str) throws java.io.IOException {
        // the length prefix must count the encoded bytes that readUTF reads back
        byte[] bytes = str.getBytes();
        writeInt(bytes.length);
        write(bytes);
    }

    /**
     * The adapter is reset before it is cached, so a later user of the cached adapter never sees
     * this block's id.
     */
    public final void doCache() {
        reset();
        _af.cacheAdapter(this, getType());
    }

    /**
     * Converts the byte count to a reference count; 12 bytes give 3.
     */
    public int getRefCount() {
        return _refCount >> 2;
    }

    /**
     * Builds the same body that fill reads: ref count, refs, data count, data. The flag chooses
     * which id-list lookup finds the current block pointer. An existing block that checkSize
     * accepts is overwritten in place; otherwise a new block is taken, written and entered in the
     * id list before the old one is freed.
     */
    public final void writeToDb(boolean forceBlockId) {

        ZPersPage p = (ZPersPage) _af.getPage();
        ZPersPageIdBlockList idBlockList = p.getIdBlockList();
        ZPersPageBlockFactory blockFactory = p.getBlockFactory();
        ZPersPageTool pageTool = p.getPageTool();

        try {

            int blockId = _blockId;
            int bufSize = _refCount + _dataCount + 8;
            byte type = (byte) getType();
            byte[] buf = new byte[bufSize];
            buf[0] = (byte) ((_refCount >>> 24) & 0xFF);
            buf[1] = (byte) ((_refCount >>> 16) & 0xFF);
            buf[2] = (byte) ((_refCount >>> 8) & 0xFF);
            buf[3] = (byte) ((_refCount >>> 0) & 0xFF);
            if (_refCount > 0) {
                System.arraycopy(_ref, 0, buf, 4, _refCount);
            }

            buf[4 + _refCount] = (byte) ((_dataCount >>> 24) & 0xFF);
            buf[5 + _refCount] = (byte) ((_dataCount >>> 16) & 0xFF);
            buf[6 + _refCount] = (byte) ((_dataCount >>> 8) & 0xFF);
            buf[7 + _refCount] = (byte) ((_dataCount >>> 0) & 0xFF);
            if (_dataCount > 0) {
                System.arraycopy(_data, 0, buf, (8 + _refCount), _dataCount);
            }

            int blockPointer = 0;
            if (forceBlockId) {
                blockPointer = idBlockList.getBlockPointerForce(blockId);
            } else {
                blockPointer = idBlockList.getBlockPointer(blockId);
            }

            // A pointer of 0 or less means the id has no block yet, so the else branch allocates
            // one.
            if (blockPointer > 0 && blockFactory.checkSize(blockPointer, bufSize)) {
                // just rewrite

                pageTool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
                pageTool.doWriteBytes(true, buf, 0, bufSize);

            } else {
                // get new block and write

                int oldBlockPointer = blockPointer;

                blockPointer = blockFactory.getNewBlock(type, bufSize);

                pageTool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
                pageTool.doWriteBytes(true, buf, 0, bufSize);

                idBlockList.setBlockPointer(blockId, blockPointer);

                // free old block
                if (oldBlockPointer > 0) {
                    blockFactory.freeBlock(oldBlockPointer);
                }

            }

            // Flushes the page tool once after either branch, so both paths end with the bytes
            // handed on.
            pageTool.doFlush();

        } catch (Exception e) {
            _af.getPage().getDb().fatalError("Can not write block for BlockId " + _blockId, e);
        }

    }

    /**
     * Any Throwable while gathering details, including a failing page lookup, falls back to
     * Object's default string.
     */
    public String toString() {
        String ret = null;

        try {

            ret = "\nAdapter " + this.getClass() + "\n Type=" + getType() + " Id=" + _blockId + " RefNo=" + (_refCount >> 2)
                    + " DataSize=" + _dataCount;

            ZPersPage page = (ZPersPage) _af.getPage();
            int[] refs = page.getReferencedBlocks(_blockId);

            ret += "\nRefs ";
            if (refs != null) {
                for (int i = 0; i < refs.length; i++) {
                    ret += " " + refs[i] + " ";
                }
            }

            return ret;

        } catch (Throwable t) {
            return super.toString();
        }
    }

}
