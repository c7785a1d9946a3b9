/*
 * Reads and writes the small header at the start of each block in the database file. A block
 * pointer becomes a byte position by shifting it left 4 bits, so blocks start on 16-byte
 * boundaries. The first header byte packs a used flag, a checked flag and a 5-bit size category.
 * The second byte holds the block type, and free blocks store a 4-byte next-free pointer after
 * that. Every access goes through the shared page tool and seeks to an absolute position before
 * reading or writing.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;

import java.io.IOException;

/**
 * General class for all kinds of blocks in front page of page-file.
 */
public final class ZPersPageBlock implements ZPersPageBlockTypes {
  protected static final int SIZE_BLOCK_POINTER = 4;
  private static final int OFFSET_SIZE_CATEGORY = 0;
  private static final int SIZE_SIZE_CATEGORY = 1;
  private static final int OFFSET_BLOCK_TYPE = OFFSET_SIZE_CATEGORY + SIZE_SIZE_CATEGORY;
  private static final int SIZE_BLOCK_TYPE = 1;
  private static final int OFFSET_NEXT_FREE_BLOCK_POINTER = OFFSET_BLOCK_TYPE + SIZE_BLOCK_TYPE;
  private static final int SIZE_NEXT_FREE_BLOCK_POINTER = 4;
  /**
   * Block data starts after the two header bytes, the same offset the next-free pointer uses, so
   * that pointer only has meaning for free blocks.
   */
  protected static final int OFFSET_AFTER_HEADER = 2;

  private ValueCompound _values;
	private final ZPersPageTool _tool;
	
	public static final int BLOCK_POS_SHIFT = 4;
  /**
   * 1 << 4 gives a minimum block size of 16 bytes, the same step as the pointer shift.
   */
  public static final long MIN_BLOCK_SIZE = (1 << BLOCK_POS_SHIFT);
	
	/**
	 * Bit 7 marks used, bit 6 marks checked, and bits 0-4 hold the size category, so categories
	 * range from 0 to 31.
	 */
	private static final byte USED_MASK = (byte)0x80;
  private static final byte CHECKED_MASK = (byte)0x40;
	private static final byte SIZE_CATEGORY_MASK = (byte)0x1F;

  /**
   * Creates a new ZPersPageBlock object.
   */
  protected ZPersPageBlock(ValueCompound valParent, ZPersPageTool tool) {
    _values = ValueCompound.getValue(
      "Block",
      valParent,
      "Block defines",
      "This part contains all values which define the structure\n"
        + "of a block in the database file",
      (byte)11,
      4);
    ValueLong.getValue("Min Block Size",
    _values,
    "Minimum size of DB block",
    "This value defines the minimal size of a block in the\n"
    + "database file. Every block in the file has this size or\n"
    + "a size of [value] * 2**n.",
    (byte)11,
    1,
    false,
    null,
    MIN_BLOCK_SIZE,
    MIN_BLOCK_SIZE,
    256);
		_tool = tool;
	}
	
  /**
   * The cast to long comes before the shift, so pointers above 2^27 do not overflow int. For
   * example, pointer 3 gives position 48.
   */
  public static final long getFilePos(int blockPointer) {
		return (long)blockPointer << BLOCK_POS_SHIFT;
	}
	
  /**
   * Pointer 3 gives 48 + 2 = 50, the first byte after the block header.
   */
  public static final long getFilePosAfterHeader(int blockPointer) {
		return ((long)blockPointer << BLOCK_POS_SHIFT) + OFFSET_AFTER_HEADER;
	}
	
	/**
	 * The size category is written as the whole first byte, which also clears the used and checked
	 * bits. For example, category 5 is stored as 0x05.
	 */
	protected final void appendFreeBlock(int blockPointer, int sizeCategory, int nextFreeBlockPointer)
  throws IOException {
		writeSizeCategory(blockPointer, sizeCategory);
		writeBlockType(blockPointer, BLOCKTYPE_UNDEFINED);
		writeNextFreeBlockPointer(blockPointer, nextFreeBlockPointer);
	}
	
	/**
	 * Unlike appendFreeBlock, this keeps the size category and the checked bit and clears only the
	 * used bit.
	 */
	protected final void freeBlock(int blockPointer, int nextFreeBlockPointer)
  throws IOException {
		markNotUsed(blockPointer);
		writeBlockType(blockPointer, BLOCKTYPE_UNDEFINED);
		writeNextFreeBlockPointer(blockPointer, nextFreeBlockPointer);
	}
	
  public final int readSizeCategory(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		byte header = _tool.doReadByte();
		// The mask drops the flag bits, so header 0x85 yields category 5.
		return (int)(header & SIZE_CATEGORY_MASK);
	}
	
	private final void writeSizeCategory(int blockPointer, int sizeCategory)
  throws IOException {
		_tool.doSeek(true, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		_tool.doWriteByte(true, (byte)sizeCategory);
	}
	
  public final boolean isUsed(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		byte header = _tool.doReadByte();
		if ((header & USED_MASK) != 0)
			return true;
		else
			return false;
	}

	/**
	 * This is a read-modify-write that keeps the other bits. It seeks again before writing because
	 * the read moved the file position forward by one byte.
	 */
	protected final void markUsed(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		byte header = _tool.doReadByte();
		header = (byte)(header | USED_MASK);
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		_tool.doWriteByte(false, header);
	}

	protected final void markNotUsed(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		byte header = _tool.doReadByte();
    header = (byte)(header & ~USED_MASK);
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		_tool.doWriteByte(false, header);
	}
  
  public final boolean isChecked(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		byte header = _tool.doReadByte();
		if ((header & CHECKED_MASK) != 0)
			return true;
		else
			return false;
	}
  
  public final void markChecked(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		byte header = _tool.doReadByte();
		header = (byte)(header | CHECKED_MASK);
    _tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
		_tool.doWriteByte(false, header);
  }

  public final void markNotChecked(int blockPointer)
  throws IOException {
    _tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
    byte header = _tool.doReadByte();
    header = (byte)(header & ~CHECKED_MASK);
    _tool.doSeek(false, getFilePos(blockPointer) + OFFSET_SIZE_CATEGORY);
    _tool.doWriteByte(false, header);
  }

  public final int readBlockType(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_BLOCK_TYPE);
		return _tool.doReadByte();
	}

	protected final void writeBlockType(int blockPointer, int blockType)
  throws IOException {
		_tool.doSeek(true, getFilePos(blockPointer) + OFFSET_BLOCK_TYPE);
		_tool.doWriteByte(true, blockType);
	}

	/**
	 * The result is meaningful only for a block that freeBlock or appendFreeBlock has written,
	 * since used blocks keep data at this offset.
	 */
	public final int readNextFreeBlockPointer(int blockPointer)
  throws IOException {
		_tool.doSeek(false, getFilePos(blockPointer) + OFFSET_NEXT_FREE_BLOCK_POINTER);
		return _tool.doReadInt();
	}

	private final void writeNextFreeBlockPointer(int blockPointer, int nextFreeBlockPointer)
  throws IOException {
		_tool.doSeek(true, getFilePos(blockPointer) + OFFSET_NEXT_FREE_BLOCK_POINTER);
		_tool.doWriteInt(true, nextFreeBlockPointer);
	}

}
