/*
 * Allocates and frees fixed-size blocks inside the database file, using thirty size categories
 * whose block size is 16 bytes shifted left by the category index. Block pointers count 16-byte
 * units, so a new block starts at the current page size divided by 16. Each category keeps a
 * singly linked free list. Its root, the page size and the all and free block counts are kept in a
 * header area read and written through the page tool. getNewBlock pops a list head and grows the
 * file when the list is empty, and freeBlock pushes a block back. In restore mode the constructor
 * empties the lists and counts, and rebuildFreeLists refills them by walking every block from
 * pointer 64 to the old end of file.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersControlThread;
import de.melletor.zpers.ZPersException;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersPageBlockFactory {

	static private final Log _logger = LogFactory
			.getLog(ZPersPageBlockFactory.class);

	/**
	 * Category i holds blocks of 0x10 << i bytes, from 16 bytes for category 0 up to 8 GiB for
	 * category 29.
	 */
	private static final int BLOCK_SIZE_CATEGORY_COUNT = 30;

	private static final int OFFSET_MAX_INDEX = ZPersPage.FIRST_NOT_USED_OFFSET;

	private static final int SIZE_MAX_INDEX = 1;

	/**
	 * Header layout: the page size is a long at 39..46, then 30 four-byte free-list roots at
	 * 47..166, 30 all-block counts at 167..286 and 30 free-block counts at 287..406, so the area
	 * ends at 407.
	 */
	private static final int OFFSET_PAGE_SIZE = 39;

	private static final int SIZE_PAGE_SIZE = 8;

	private static final int OFFSET_FREE_LIST_ROOTS = 47;

	private static final int SIZE_FREE_LIST_ROOT = 4;

	private static final int OFFSET_BLOCK_COUNTS_ALL = 167;

	private static final int SIZE_BLOCK_COUNT_ALL = 4;

	private static final int OFFSET_BLOCK_COUNTS_FREE = 287;

	private static final int SIZE_BLOCK_COUNT_FREE = 4;

	static final int FIRST_NOT_USED_OFFSET = 407;

	private final ZPersPage _page;

	/**
	 * Reads and writes per-block data: type, used and checked flags, size category and the
	 * next-free pointer.
	 */
	private final ZPersPageBlock _block;

	private int _maxIndex;

	private ValueLong _pageSize;

	/**
	 * Per category, the pointer of the first free block, or -1 when the list is empty; the header
	 * copy is kept in step by writeFreeListRoot(s).
	 */
	private int _freeListRoots[];

	private ValueInt _blockCountsAll[];

	private ValueInt _blockCountsFree[];

	/**
	 * Collected counts and bytes exist only as in-memory values; no header area is read or written
	 * for them.
	 */
	private ValueInt _blockCountsCollected[];

	private ValueCompound _blockCountsAllParent = null;

	private ValueCompound _blockCountsFreeParent = null;

	private ValueCompound _blockCountsCollectedParent = null;

	private ValueLong _allBlockBytes;

	private ValueLong _freeBlockBytes;
	
	private ValueLong _collectedBlockBytes;

	private ValueString _state = null;

	private boolean _restoreActive = false;

	/**
	 * In restore mode, frees of pointers strictly between min and max are ignored; max is the old
	 * end of file in 16-byte units and min follows the rebuild scan.
	 */
	private int _restoreBlockPointerMax = 0;
	private int _restoreBlockPointerMin = 0;

	/**
	 * Registers the monitoring values, then either initialises a new header (create), reads the
	 * stored one, or, with restoreActive, keeps the stored page size but empties all lists and
	 * counts so rebuildFreeLists can refill them.
	 */
	protected ZPersPageBlockFactory(ZPersPage page, ValueCompound parentVal,
			boolean create, boolean restoreActive) throws ZPersException,
			IOException {

		_page = page;
		_block = new ZPersPageBlock(parentVal, _page.getPageTool());
		_restoreActive = restoreActive;

		_freeListRoots = new int[BLOCK_SIZE_CATEGORY_COUNT];

		_blockCountsAll = new ValueInt[BLOCK_SIZE_CATEGORY_COUNT];
		_blockCountsFree = new ValueInt[BLOCK_SIZE_CATEGORY_COUNT];
		_blockCountsCollected = new ValueInt[BLOCK_SIZE_CATEGORY_COUNT];

		ValueCompound vc = ValueCompound.getValue("Block Control", parentVal,
				"Controls the blocks in the databasefile",
				"This module controls all the blocks used in the databasefile",
				(byte) 11, 4);

		_state = ValueString.getValue("State", vc,
				"State of the block handler",
				"State of the blockhandler\n\n" +
						"Running : Do his normal work\n" +
						"Restore : Rebuild free list for recovery",
				(byte) 4, 1,
				false, null, "Running", null);

		_pageSize = ValueLong.getValue("PageSize", vc, "Page size",
				"Size of page in bytes", (byte) 4,
				1, false, null, 0, 0, Long.MAX_VALUE);

		_blockCountsAllParent = ValueCompound.getValue("All blocks", vc,
				"Shows the counts of all blocks",
				"Shows for every size the count of all blocks" +
						" in the database file ",
				(byte) 11,
				4);

		_blockCountsFreeParent = ValueCompound.getValue("Free blocks", vc,
				"Shows the counts of free blocks",
				"Shows for every size the count of free blocks" +
						" in the database file",
				(byte) 11,
				4);

		_blockCountsCollectedParent = ValueCompound.getValue("Collected blocks", vc,
				"Shows the counts of collected blocks",
				"Shows for every size the count of blocks that" +
						" were collected during the last garbage collector run",
				(byte) 11,
				4);


		// Byte totals are the sum of block size times count per category, taken from whatever the
		// values hold when obtained; later branches overwrite the all and free totals.
		long size = 0;
		long bytesAll = 0;
		long bytesFree = 0;
		long bytesCollected = 0;

		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			// Example: i = 3 gives 0x10 << 3 = 128 bytes.
			size = (0x10L << i);

			_blockCountsAll[i] = ValueInt.getValue("All " + size
					+ " byte blocks", _blockCountsAllParent, "Count of all"
					+ " blocks with size " + size + " byte in db",
					"Shows the count of all blocks with size " + size
							+ " byte created in the database file.",
					(byte) 4,
					1, false,
					null, 0, 0, Integer.MAX_VALUE);

			bytesAll += size * _blockCountsAll[i].get();

			_blockCountsFree[i] = ValueInt.getValue("Free " + size
					+ " byte blocks", _blockCountsFreeParent, "Count of free"
					+ " blocks with size " + size + " byte in db",
					"Shows the count of free blocks with size " + size
							+ " byte created in the database file.",
					(byte) 4,
					1, false,
					null, 0, 0, Integer.MAX_VALUE);

			bytesFree += size * _blockCountsFree[i].get();

			_blockCountsCollected[i] = ValueInt.getValue("Collected " + size
					+ " byte blocks", _blockCountsCollectedParent, "Count of collected"
					+ " blocks with size " + size + " byte in db",
					"Shows the count of blocks with size " + size
							+ " byte in the database file\n" + 
							"that were collected during the last garbage collector run.",
					(byte) 4,
					1, false,
					null, 0, 0, Integer.MAX_VALUE);

			bytesCollected += size * _blockCountsCollected[i].get();

		}

		_allBlockBytes = ValueLong.getValue("AllBlockBytes", vc,
				"Bytes of all blocks in db",
				"Shows the number of bytes of all blocks created in the database file.",
				(byte) 4,
				1, false, null, bytesAll,
				0, Long.MAX_VALUE);

		_freeBlockBytes = ValueLong.getValue("FreeBlockBytes", vc,
				"Bytes of free blocks in db",
				"Shows the number of bytes of free blocks available in the database file.",
				(byte) 4,
				1, false, null, bytesFree,
				0, Long.MAX_VALUE);

		_collectedBlockBytes = ValueLong.getValue("CollectedBlockBytes", vc,
				"Bytes of collected blocks in db",
				"Shows the number of bytes of blocks in the database file\n" +
				"that were collected during the last garbage collector run.",
				(byte) 4,
				1, false, null, bytesCollected,
				0, Long.MAX_VALUE);

		if (create) {
			// The max index is stored as a single byte.
			_maxIndex = -1;

			writeMaxIndex();

			// A new file starts at 1024 bytes, so the first appended block gets pointer 1024 >> 4
			// = 64, where the restore scans begin.
			_pageSize.set(1024L);

			writePageSize();

			initAllBlockSizeCategories();

			writeFreeListRoots();
			writeBlockCountsAll();
			writeBlockCountsFree();

		} else {
			readMaxIndex();
			readPageSize();

			if (_restoreActive) {
				_state.set("Restore");

				// One past the last existing block, in 16-byte units; blocks at or above it are
				// appended after the restore started.
				_restoreBlockPointerMax = (int) (_pageSize.get() >> 4);

				initAllBlockSizeCategories();

				writeFreeListRoots();
				writeBlockCountsAll();
				writeBlockCountsFree();
			} else {
				readFreeListRoots();
				readBlockCountsAll();
				readBlockCountsFree();
			}
		}
	}

	public final ZPersPageBlock getPageBlock() {
		return _block;
	}

	/**
	 * Returns a block of the smallest category holding at least size + 2 bytes, marked used with
	 * the given type; the free count changes only in memory until writeBlockCountsFree or doClose.
	 * A non-positive size is logged and yields -1.
	 */
	public final int getNewBlock(int blockType, int size) throws IOException {

		// A missing lock is only logged; the allocation still goes ahead.
		if(! _page.getSyncMonitor().isLocked() ) {
			_logger.error("!!!!!!!!!!!!!!!!!! Access to db without monitor.", new ZPersException("Access to db without monitor"));
		}

		if (size <= 0) {
			_logger.error("Illegal size for new Block --> Size = " + size);
			return -1;
		}

		// The category is the bit length of (size + 1) >> 4: size 14 gives 0 and category 0 (16
		// bytes), size 15 gives 1 and category 1 (32 bytes), size 30 gives 1 and category 1, size
		// 31 gives 2 and category 2 (64 bytes).
		int neededBlockSize = size + 2 - 1;
		int l = neededBlockSize >> 4;

		int sizeCategory = 0;

		while (l > 0) {
			l = l >> 1;
			sizeCategory++;
		}

		// An empty list (-1) is refilled by growing the file before the pop.
		if (_freeListRoots[sizeCategory] == -1) {
			appendNewBlocksToFreeList(sizeCategory);
		}

		int blockPointer = _freeListRoots[sizeCategory];

		// Pop: the next pointer stored in the head block becomes the new root.
		_freeListRoots[sizeCategory] 
		      = _block.readNextFreeBlockPointer(blockPointer);
		// Roots under 50 lie below the first block pointer 64 and are only logged.
		if(
				_freeListRoots[sizeCategory] < 50 &&
				_freeListRoots[sizeCategory] != -1
		) {
			_logger.error("Offset too small offset : " + _freeListRoots[sizeCategory] + " sizeCategory :" + sizeCategory);
		}

		_block.writeBlockType(blockPointer, blockType);
		_block.markUsed(blockPointer);

		// Only this category's root is rewritten in the header.
		writeFreeListRoot(sizeCategory);

		_blockCountsFree[sizeCategory].subQuick(1);
		_freeBlockBytes.subQuick((0x10L << sizeCategory));

		return blockPointer;
	}

	/**
	 * Appends 1024 >> sizeCategory blocks, at least one, to the file end. Category 0 adds 1024
	 * blocks of 16 bytes and category 4 adds 64 of 256 bytes, 16 KiB each. Categories 10 and above
	 * add one block.
	 */
	private final void appendNewBlocksToFreeList(int sizeCategory)
			throws IOException {

		int loopcount = (0x400 >> sizeCategory);

		if (loopcount <= 0) {
			loopcount = 1;
		}

		for (int i = 0; i < loopcount; i++) {

			long pageSize = _pageSize.get ();

			// Each block starts at the current end of file; the page size then grows by the block
			// size, so the next iteration lands right after it.
			int blockPointer = (int) (pageSize >> 4);

			// The block links to the old root, so the chain is built in reverse and the last
			// appended block becomes the root.
			_block.appendFreeBlock(blockPointer, sizeCategory,
					_freeListRoots[sizeCategory]);

			_pageSize.add(0x10L << sizeCategory);

			_freeListRoots[sizeCategory] = blockPointer;
			if(
					_freeListRoots[sizeCategory] < 50 &&
					_freeListRoots[sizeCategory] != -1
			) {
				_logger.error("Offset to small offset : " + _freeListRoots[sizeCategory] + " sizeCategory :" + sizeCategory);
			}
		}

		// The root is written and flushed before the new page size is written and flushed.
		writeFreeListRoot(sizeCategory);

		_page.getPageTool().doFlush();

		writePageSize();

		_page.getPageTool().doFlush();

		// Counts and byte totals change only in memory here.
		_blockCountsAll[sizeCategory].addQuick(loopcount);

		_blockCountsFree[sizeCategory].addQuick(loopcount);

		long bytes = (0x10L << sizeCategory) * loopcount; 
		
		_allBlockBytes.addQuick(bytes);
		_freeBlockBytes.addQuick(bytes);
	}

	public final void freeBlock(int blockPointer) throws IOException {
		freeBlock (blockPointer, false);
	}

	/**
	 * Pushes the block onto the front of the list for the category stored in the block; byGC also
	 * adds it to the collected counts. Only the root is persisted.
	 */
	protected final void freeBlock(int blockPointer, boolean byGC) throws IOException {

		if(! _page.getSyncMonitor().isLocked() ) {
			_logger.error("!!!!!!!!!!!!!!!!!! Access to db without monitor.", new ZPersException("Access to db without monitor"));
		}

		// Blocks between the scan position and the old end are skipped because rebuildFreeLists
		// reaches them later. It frees a block itself only when it is not used. It sets the
		// minimum to that block, so the block passes the strict > test.
		if (_restoreActive) {
			if ((blockPointer < _restoreBlockPointerMax) &&
				(blockPointer > _restoreBlockPointerMin)) {
				return;
			}
		}

		int sizeCategory = _block.readSizeCategory(blockPointer);

		_block.freeBlock(blockPointer, _freeListRoots[sizeCategory]);

		_freeListRoots[sizeCategory] = blockPointer;
		if(
				_freeListRoots[sizeCategory] < 50 &&
				_freeListRoots[sizeCategory] != -1
		) {
			_logger.error("Offset to small offset : " + _freeListRoots[sizeCategory] + " sizeCategory :" + sizeCategory);
		}

		writeFreeListRoot(sizeCategory);

		_blockCountsFree[sizeCategory].addQuick(1);
		
		long size = (0x10L << sizeCategory); 
		_freeBlockBytes.addQuick(size);
		
		if(byGC) {
			_blockCountsCollected[sizeCategory].addQuick(1);
			_collectedBlockBytes.addQuick(size);
		}

	}


	/**
	 * Clears collected counts and bytes, in memory only.
	 */
	protected final void resetBlockCountsCollected() {
		for(int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_blockCountsCollected[i].set(0);
		}
		_collectedBlockBytes.set(0);
	}

	/**
	 * Returns a copy taken now; later changes do not show in it.
	 */
	protected final int[] getBlockCountsAll() {
		int[] ret = new int[BLOCK_SIZE_CATEGORY_COUNT];
		for(int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			ret[i] = _blockCountsAll[i].get();
		}
		return ret;
	}

	protected final int[] getBlockCountsFree() {
		int[] ret = new int[BLOCK_SIZE_CATEGORY_COUNT];
		for(int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			ret[i] = _blockCountsFree[i].get();
		}
		return ret;
	}

	protected final int[] getBlockCountsCollected() {
		int[] ret = new int[BLOCK_SIZE_CATEGORY_COUNT];
		for(int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			ret[i] = _blockCountsCollected[i].get();
		}
		return ret;
	}

	/**
	 * Persists the all and free counts; roots and page size are written as they change.
	 */
	protected final void doClose() throws IOException {

		writeBlockCountsAll();
		writeBlockCountsFree();

	}

	/**
	 * True when the block's category size is at least needSize + 2, the rule getNewBlock uses: a
	 * 32-byte block fits needSize 30 but not 31. Any exception gives false.
	 */
	public final boolean checkSize(int blockPointer, int needSize) {

		try {
			int sizeCategory = _block.readSizeCategory(blockPointer);

			if(0x10L << sizeCategory <= needSize + 1) {
				return false;
			}

		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Walks every block from pointer 64 to the old end, clearing used and checked flags. Each step
	 * is 1 << category units of 16 bytes, read from the block itself, so the blocks must tile the
	 * range without gaps.
	 */
	protected final void markAllBlocksNotUsed(ZPersControlThread controlThread)
			throws IOException,
			ZPersControlThread.StoppedException {

		_logger.info("ZPers-->Recover : Remove used bit from all blocks");

		int nextBlockPointer = 64;

		// Ten progress thresholds at tenths of the range; with an old end of 1064, (1064 - 64) /
		// 10 = 100 gives 164, 264, ... 1064.
		int percentages[] = new int[10];

		for (int i = 0; i < 10; i++) {
			percentages[i] = nextBlockPointer
					+ ((_restoreBlockPointerMax - nextBlockPointer) / 10)
					* (i + 1);
		}

		int i = 0;
		int j = 0;

		while (nextBlockPointer < _restoreBlockPointerMax) {

			// Every 100 blocks, one threshold is tested and logged and controlThread.canContinue()
			// is called.
			if (i == 100) {
				if (nextBlockPointer >= percentages[j]) {
					j++;
					_logger
							.info("ZPers-->Recover : Remove used bit from all blocks: "
									+ j * 10 + "% done");
				}
				i = 0;

				controlThread.canContinue();

			}

			i++;

			_block.markNotUsed(nextBlockPointer);
			_block.markNotChecked(nextBlockPointer);

			nextBlockPointer += (1 << _block.readSizeCategory(nextBlockPointer));
		}

		_logger
				.info("ZPers-->Recover : Remove used bit from all blocks: complete");

		return;
	}

	protected final void markBlockUsed(int blockPointer)
			throws IOException {

		_block.markUsed(blockPointer);
	}

	/**
	 * True when the block's type bit is absent from BLOCKTYPES_NO_GC: type 3 tests 0x08, not in
	 * the mask, so true; type 0 tests 0x01, so false. Errors give false.
	 */
	protected boolean mustDoGC(int blockPointer) {
		try {
			int type = _block.readBlockType (blockPointer);

			if ((ZPersPageBlockTypes.BLOCKTYPES_NO_GC & (0x01 << type)) == 0) {
				return true;
			}

		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

	/**
	 * Returns the pointer when already checked (a second visit), -1 after marking it checked the
	 * first time, -2 on an error.
	 */
	protected final int markBlockChecked(int blockPointer) {
		try {
			if(_block.isChecked(blockPointer)) {
				return blockPointer;
			} else {
				_block.markChecked(blockPointer);
				return -1;
			}
		} catch(Exception e) {
			_logger.error("ZPers->Validate : Error checking Block : " + blockPointer, e);
			return -2;
		}
	}

	/**
	 * Walks each list and marks its blocks checked. It returns the first block that is used or
	 * already checked, whether by an earlier list entry or by markBlockChecked. It returns -2 on
	 * an exception and -1 when every list passes.
	 */
	protected final int checkFreeLists() {

		_logger.info("Check free list for all blocks");

		int deep = 0;

		try {
			for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
				// deep is the position within the current list, for the log messages.
				deep=0;
				int nextFreeBlockPointer = _freeListRoots[i];

				while(nextFreeBlockPointer != -1) {
					if(_block.isUsed(nextFreeBlockPointer)) {
						_logger.error("ZPers->Validate : Error checking Block : " + nextFreeBlockPointer);
						_logger.error("ZPers->Validate : Block in free list marked as used");
						return nextFreeBlockPointer;
					}
					if(_block.isChecked(nextFreeBlockPointer)) {
						_logger.error("ZPers->Validate : Error checking Block : " + nextFreeBlockPointer);
						_logger.error("ZPers->Validate : Block in free list marked as checked before. deep : " + deep);
						return nextFreeBlockPointer;
					}
					_block.markChecked(nextFreeBlockPointer);
					nextFreeBlockPointer = _block.readNextFreeBlockPointer(nextFreeBlockPointer);
					deep++;
				}
			}
		} catch (Exception e) {
			_logger.error("ZPers->Validate : Error checking free list with deep :" + deep, e);
			return -2;
		}

		_logger.info("Free list is OK");
		return -1;
	}

	/**
	 * Walks the same range as markAllBlocksNotUsed, frees each block not marked used and recounts
	 * all blocks per category, then leaves restore mode; it relies on the lists and counts emptied
	 * by the constructor's restore branch.
	 */
	protected final void rebuildFreeLists(ZPersControlThread controlThread)
			throws IOException,
			ZPersControlThread.StoppedException {

		_logger.info("ZPers-->Recover : Rebuild free list for all blocks");

		int nextBlockPointer = 64;

		int percentages[] = new int[10];

		for (int i = 0; i < 10; i++) {
			percentages[i] = nextBlockPointer
					+ ((_restoreBlockPointerMax - nextBlockPointer) / 10)
					* (i + 1);
		}

		int i = 0;
		int j = 0;

		while (nextBlockPointer < _restoreBlockPointerMax) {

			if (i == 100) {
				if (nextBlockPointer >= percentages[j]) {
					j++;
					_logger
							.info("ZPers-->Recover : Rebuild free list for all blocks: "
									+ j * 10 + "% done");
				}
				i = 0;

				controlThread.canContinue();

			} else {
				// Unlike markAllBlocksNotUsed, i is not incremented on a check iteration, so
				// checks come every 101 blocks.
				i++;
			}

			int sizeCategory = _block.readSizeCategory(nextBlockPointer);

			// Moving the minimum first lets this block through freeBlock's restore filter while
			// later blocks stay filtered.
			_restoreBlockPointerMin = nextBlockPointer; 
			
			if (! _block.isUsed(nextBlockPointer)) {
				freeBlock(nextBlockPointer);				
			}

			_blockCountsAll[sizeCategory].addQuick(1);
			_allBlockBytes.addQuick(0x10L << sizeCategory);

			nextBlockPointer += (1 << sizeCategory);
		}

		_logger
				.info("ZPers-->Recover : Rebuild free list for all blocks: complete");

		_restoreActive = false;
		_state.set("Running");

		return;
	}

	protected int getNewIdBlock(int size) throws IOException {
		return getNewBlock(ZPersPageBlockTypes.BLOCKTYPE_ID_BLOCK, size);
	}

	protected int getBlockSizeCategoryCount() {
		return BLOCK_SIZE_CATEGORY_COUNT;
	}

	private final void readMaxIndex() throws IOException {

		_page.getPageTool().doSeek(false, OFFSET_MAX_INDEX);

		_maxIndex = _page.getPageTool().doReadByte();
	}

	private final void writeMaxIndex() throws IOException {

		_page.getPageTool().doSeek(true, OFFSET_MAX_INDEX);

		_page.getPageTool().doWriteByte(true, _maxIndex);
	}

	public final long readPageSize() throws IOException {

		_page.getPageTool().doSeek(false, OFFSET_PAGE_SIZE);

		_pageSize.set(_page.getPageTool().doReadLong());

		return _pageSize.get();
	}

	private final void writePageSize() throws IOException {

		_page.getPageTool().doSeek(true, OFFSET_PAGE_SIZE);

		_page.getPageTool().doWriteLong(true, _pageSize.get());
	}

	/**
	 * Empties every list and zeroes all and free counts and bytes in memory; callers write them
	 * out afterwards.
	 */
	private final void initAllBlockSizeCategories() {

		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_freeListRoots[i] = -1;

			_blockCountsAll[i].set(0);
			_blockCountsFree[i].set(0);
		}
		
		_allBlockBytes.set(0);
		_freeBlockBytes.set(0);
	}

	/**
	 * Returns the live roots array, not a copy, so changing it changes the allocator.
	 */
	public final int[] readFreeListRoots() throws IOException {

		_page.getPageTool().doSeek(false, OFFSET_FREE_LIST_ROOTS);

		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_freeListRoots[i] = _page.getPageTool().doReadInt();
		}

		return _freeListRoots;
	}

	private final void writeFreeListRoots() throws IOException {

		_page.getPageTool().doSeek(true, OFFSET_FREE_LIST_ROOTS);

		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_page.getPageTool().doWriteInt(true, _freeListRoots[i]);
		}
	}

	private final void writeFreeListRoot(int sizeCategory) throws IOException {

		// Category c's root sits at 47 + 4c; category 3 at 59.
		_page.getPageTool().doSeek(true,
				OFFSET_FREE_LIST_ROOTS + (sizeCategory
						* SIZE_FREE_LIST_ROOT));

		_page.getPageTool().doWriteInt(true, _freeListRoots[sizeCategory]);
	}

	private final void readBlockCountsAll() throws IOException {

		_page.getPageTool().doSeek(false, OFFSET_BLOCK_COUNTS_ALL);

		long bytes = 0;
		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_blockCountsAll[i].set(_page.getPageTool().doReadInt());
			// Recomputes the byte total as well: 2 blocks of category 1 add 2 * 32 = 64 bytes.
			bytes += (0x10L << i)*(_blockCountsAll[i].get());
		}
		
		_allBlockBytes.set(bytes);
	}

	public final void writeBlockCountsAll() throws IOException {

		_page.getPageTool().doSeek(true, OFFSET_BLOCK_COUNTS_ALL);

		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_page.getPageTool().doWriteInt(true, _blockCountsAll[i].get());
		}
	}

	private final void readBlockCountsFree() throws IOException {

		_page.getPageTool().doSeek(false, OFFSET_BLOCK_COUNTS_FREE);

		long bytes = 0;
		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_blockCountsFree[i].set(_page.getPageTool().doReadInt());
			bytes += (0x10L << i)*(_blockCountsFree[i].get());
		}

		_freeBlockBytes.set(bytes);
	}

	public final void writeBlockCountsFree() throws IOException {

		_page.getPageTool().doSeek(true, OFFSET_BLOCK_COUNTS_FREE);

		for (int i = 0; i < BLOCK_SIZE_CATEGORY_COUNT; i++) {
			_page.getPageTool().doWriteInt(true, _blockCountsFree[i].get());
		}
	}
}
