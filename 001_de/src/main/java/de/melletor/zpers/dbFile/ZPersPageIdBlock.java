/*
 * Manages one on-disk id block: a table of 8-byte references that map 16-bit indices to block
 * pointers, with unused entries chained into a singly linked free list. After the header come the
 * next-id-block pointer, the head of the free list, and the reference array. Each reference holds
 * a short with the free flag and this block's index, a short with the next free index, and an int
 * block pointer. An id is `(_idBlockIndex << 16) | index`. Separate flag blocks track which
 * entries are loaded into memory and which were reached by garbage collection, and the GC marks
 * can rebuild the free list.
 */
package de.melletor.zpers.dbFile;

import de.melletor.zpers.ZPersControlThread;
import de.melletor.zpers.ZPersException;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersPageIdBlock {
    
    private static final Log _logger = LogFactory.getLog(ZPersPageIdBlock.class);
    
    protected static final int SIZE_REF_INDEX              = 2;// Short
    /**
     * Ends the free list and marks "no free entry"; it is never a valid index, because indices
     * stop at MAX_REF_COUNT-1.
     */
    private static final int   LAST_INDEX                  = 0xffff; // 2^16-1
    private static final int   FREE_FLAG                   = 0x8000; // 2^15
    
    private static final int   OFFSET_ID_BLOCK_INDEX       = 0; // short
    private static final int   SIZE_ID_BLOCK_INDEX         = 2;
    private static final int   OFFSET_NEXT_FREE_INDEX      = 2; // short
    private static final int   SIZE_NEXT_FREE_INDEX        = 2; 
    private static final int   OFFSET_BLOCK_POINTER        = 4; // int
    private static final int   SIZE_BLOCK_REF              = 8;
    private static final int   INDEX_SHIFT                 = 3; // 2^3
    
    private static final int   OFFSET_NEXT_ID_BLOCK_POINTER = 0;
    private static final int   SIZE_NEXT_ID_BLOCK_POINTER   = 4; // int
    private static final int   OFFSET_FIRST_FREE_INDEX      = 4;
    private static final int   SIZE_FIRST_FREE_INDEX        = 2;
    private static final int   OFFSET_BLOCK_REFS            = OFFSET_FIRST_FREE_INDEX+SIZE_FIRST_FREE_INDEX; // 6
    /**
     * 65536 - 8 = 65528 entries, so the highest index is 65527, which stays below the LAST_INDEX
     * sentinel.
     */
    protected static final int MAX_REF_COUNT                = LAST_INDEX+1-(1<<INDEX_SHIFT);
    /**
     * 6 header bytes + 65528 * 8 = 524230 bytes requested from the block factory by bind().
     */
    private static final int   COMPLETE_DATA_SIZE           = OFFSET_BLOCK_REFS+MAX_REF_COUNT*SIZE_BLOCK_REF;
    
    private int _idBlockIndex;
    private long _filePosAfterHeader; 
    
    /**
     * Flag blocks taken from the shared flag files at this id block's index, so bit `index`
     * belongs to entry `index` of this block.
     */
    private final FileBasedBlockedFlags.FlagsBlock _memLoadFlags;
    private final FileBasedBlockedFlags.FlagsBlock _markUsedFlags;
    
    /**
     * Cursor for the resumable memory-load scan; it persists between calls so a scan cut short by
     * maxSteps continues where it stopped.
     */
    private int _currentFindIndex = 0;
    
    /**
     * Cursor for the resumable scan over entries not marked by GC, kept in the same way as
     * _currentFindIndex.
     */
    private int _currentNotUsedIndex = 0;
    
    /**
     * Stays 0 until one of the bind methods sets it; every read and write depends on
     * _filePosAfterHeader, which bind also derives.
     */
    private int _blockPointer;
    
    /**
     * Predecessor hint for removing entries from the free list; -1 means the entry found was the
     * head of the list.
     */
    private int _possiblePrevFreeIndex; 
    
    private final ZPersPageIdBlockList _idBlockList;
    
    
    protected ZPersPageIdBlock(final ZPersPageIdBlockList idBlockList, final int idBlockIndex, final FileBasedBlockedFlags memLoadFlags, final FileBasedBlockedFlags markUsedFlags) throws ZPersException, IOException {
        _idBlockList = idBlockList;
        _idBlockIndex = idBlockIndex;
        _blockPointer = 0;
        _memLoadFlags = memLoadFlags.getBlock(_idBlockIndex);
        _markUsedFlags = markUsedFlags.getBlock(_idBlockIndex);
    }
    
    public int getIdBlockIndex() {
        return _idBlockIndex;
    }
    
    public int getBlockPointer() {
        return _blockPointer;
    }
    
    /**
     * Allocates and formats a fresh id block. The loop runs from the top index down, so each entry
     * i links to i+1 and the last one links to LAST_INDEX. The list head ends up as 0 and the data
     * is flushed before the pointer is returned.
     */
    protected final int bind() throws ZPersException, IOException {
        _blockPointer = _idBlockList.getPage().getBlockFactory().getNewIdBlock(COMPLETE_DATA_SIZE);
        _filePosAfterHeader = ZPersPageBlock.getFilePosAfterHeader(_blockPointer);
        markBlockUsed();
        writeNextIdBlockPointer(-1);
        int nextFreeIndex = LAST_INDEX;
        for (int i = MAX_REF_COUNT-1; i >= 0; i--) {
            writeNextFreeIndexAndMarkFree(i, nextFreeIndex);
            nextFreeIndex = i;
        }
        writeFirstFreeIndex(nextFreeIndex);
        _idBlockList.getPage().getPageTool().doFlush();
        return _blockPointer;
    }
    
    /**
     * Attaches to an existing block without changing its contents; only the block is marked as
     * used.
     */
    protected final void bind(final int blockPointer) throws IOException, ZPersException {
        _blockPointer = blockPointer;
        _filePosAfterHeader = ZPersPageBlock.getFilePosAfterHeader(_blockPointer);
        markBlockUsed();
    }
    
    /**
     * Pops the head of the free list and returns -1 when the list is empty. For example, with id
     * block 3 and head 5, the head becomes the old next of entry 5, the entry's pointer is set to
     * -1, and the id 0x30005 is returned.
     */
    protected final int getNewBlockId() throws IOException {
        final int index = readFirstFreeIndex();
        if (index == LAST_INDEX) return -1;
        writeFirstFreeIndex(readNextFreeIndex(index));
        markNotFree(index);
        writeBlockPointer(index, -1);
        if (_idBlockList.isGcActive()) {
            markUsedForGc(index);
        } 
        return (_idBlockIndex << 16)|index;
    }
    
    /**
     * Pushes the entry onto the head of the free list, so the next getNewBlockId reuses it first.
     */
    protected final void makeBlockRefFree(final int index) throws IOException {
        writeNextFreeIndexAndMarkFree(index, readFirstFreeIndex());
        writeFirstFreeIndex(index);
    }
    
    /**
     * Unlinks an arbitrary free entry. It first tries the cached predecessor, which is valid only
     * if that entry is still free and still links to index. Otherwise it walks the list from its
     * head while tracking the predecessor. If index is not in the list, nothing changes.
     */
    final void makeBlockRefNotFree(final int index) throws IOException {
        // Checking isFree guards against a stale hint whose entry was reallocated; its next-index
        // short would then no longer mean a link.
        if (_possiblePrevFreeIndex >= 0 && isFree(_possiblePrevFreeIndex)
                && readNextFreeIndex(_possiblePrevFreeIndex) == index) {
            makeBlockRefNotFree(index, _possiblePrevFreeIndex);
            return;
        }
        // Resets the hint to -1 so that a match at the head is unlinked by rewriting the
        // first-free index.
        int curIndex = readFirstFreeIndex();
        _possiblePrevFreeIndex = -1;
        while (curIndex != LAST_INDEX) {
            if (curIndex == index) {
                makeBlockRefNotFree(index, _possiblePrevFreeIndex);
                return;
            }
            _possiblePrevFreeIndex = curIndex;
            curIndex = readNextFreeIndex(curIndex);
        }
    }
    
    /**
     * Bypasses the predecessor: prevFreeIndex -1 rewrites the list head, any other value rewrites
     * that entry's link. The entry is then made allocated, just as getNewBlockId does.
     */
    private void makeBlockRefNotFree(final int index, final int prevFreeIndex) throws IOException {
        final int nextFreeIndex = readNextFreeIndex(index);
        if (prevFreeIndex == -1) writeFirstFreeIndex(nextFreeIndex);
        else writeNextFreeIndex(prevFreeIndex, nextFreeIndex);
        markNotFree(index);
        writeBlockPointer(index, -1);
        if (_idBlockList.isGcActive()) {
            markUsedForGc(index);
        }
    }
    
    protected final void appendIdBlock(final int blockPointer) throws IOException {
        writeNextIdBlockPointer(blockPointer);
    }
    
    protected final int getNextIdBlock() throws IOException {
        return readNextIdBlockPointer();
    }
    
    protected final void setBlockPointer(final int index, final int blockPointer) throws IOException {
        writeBlockPointer(index, blockPointer);
    }
    
    /**
     * Reads the whole 8-byte reference. The sign bit of the long is the FREE_FLAG bit of the
     * leading short, so a free entry raises ZPersException instead of returning a stale pointer.
     */
    protected final int getBlockPointer(final int index) throws IOException, ZPersException {
        long ref = readBlockReference(index);
        if ((ref & 0x8000000000000000L) != 0L) {
            final String errorMessage = "Internal error: " + Integer.toHexString((_idBlockIndex << 16)|index) + " is free; BlockReference=" + Long.toHexString(ref) + "; BlockPointer=" + Integer.toHexString((int)(ref & ~0L));
            _logger.error(errorMessage);
            throw new ZPersException(errorMessage);
        }
        // The cast keeps only the low 32 bits, which is the int block-pointer field.
        return (int)(ref & ~0L);
    }
    
    /**
     * Accepts an entry that is still free by first unlinking it from the free list, which leaves
     * its pointer at -1, and then reads it.
     */
    protected final int getBlockPointerForce(final int index) throws IOException, ZPersException {
        if (isFree(index)) {
            makeBlockRefNotFree(index);
        }
        return getBlockPointer(index);
    }
    
    protected final void setMemLoadFlag(int index, boolean val) throws IOException {
        assert index < MAX_REF_COUNT : index;
        _memLoadFlags.set(index, val);
    }
    
    protected final boolean getMemLoadFlag(final int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        return _memLoadFlags.isSet(index);
    }
    
    protected final int getFirstMemLoadId(final int maxSteps) throws IOException {
        _currentFindIndex = 0;
        return getNextMemLoadId(maxSteps);
    }
    
    
    /**
     * Scans forward from the cursor for entries that are allocated and have the memory-load flag
     * set, and returns the id of the first match. It returns -1 at the end of the table and -2
     * when maxSteps entries were skipped without a match. The cursor is kept, so repeated calls
     * page through the table.
     */
    protected final int getNextMemLoadId(final int maxSteps) throws IOException {
        assert maxSteps <= MAX_REF_COUNT : maxSteps;
        int steps = 0;
        while (_currentFindIndex < MAX_REF_COUNT) {
            // Only entries that do not match count as steps, so a call with maxSteps 10 may
            // inspect 11 entries when the 11th matches.
            if (steps == maxSteps) return -2;
            if (!isFree(_currentFindIndex) && getMemLoadFlag(_currentFindIndex)) {
                _currentFindIndex++;
                return (_idBlockIndex << 16) | (_currentFindIndex-1);
            }
            steps++;
            _currentFindIndex++;
        }
        return -1;
    }
    
    
    protected final void markUsedForGc(final int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        _markUsedFlags.set(index);
    }
    
    /**
     * Test-and-set: returns true if the entry was already marked, and otherwise marks it and
     * returns false.
     */
    protected final boolean getAndMarkUsedForGc(final int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        if (isMarkedUsedForGc(index)) return true;
        markUsedForGc(index);
        return false;
    }
    
    protected final boolean isMarkedUsedForGc(final int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        return _markUsedFlags.isSet(index);
    }
    
    
    protected final int getFirstNotUsedId(final int maxSteps) throws IOException {
        _currentNotUsedIndex = 0;
        return getNextNotUsedId(maxSteps);
    }
    
    
    /**
     * Same resumable scan as getNextMemLoadId, but it matches allocated entries that GC has not
     * marked, and uses its own cursor.
     */
    protected final int getNextNotUsedId(final int maxSteps) throws IOException {
        assert maxSteps <= MAX_REF_COUNT : maxSteps;
        int steps = 0;
        while (_currentNotUsedIndex < MAX_REF_COUNT) {
            if (steps == maxSteps) return -2;
            if (!isFree(_currentNotUsedIndex) && !isMarkedUsedForGc(_currentNotUsedIndex)) {
                _currentNotUsedIndex++;
                return (_idBlockIndex << 16) | (_currentNotUsedIndex-1);
            }
            steps++;
            _currentNotUsedIndex++;
        }
        return -1;
    }
    
    /**
     * Rebuilds the free list from the GC marks. Marked entries get their free flag cleared and
     * keep their pointers. Unmarked entries are linked in ascending order because the loop runs
     * downward, and the head becomes the lowest unmarked index.
     */
    protected final void doRestore(ZPersControlThread controlThread) throws IOException, ZPersControlThread.StoppedException {
        markBlockUsed();
        int lastFoundFreeIndex = LAST_INDEX;
        int counter = 0;
        for (int index = MAX_REF_COUNT-1; index >= 0; index--) {
            // Gives the control thread a chance to stop the restore once every 101 entries; a
            // StoppedException ends the loop before the list head is written.
            if (counter == 100) {
                counter = 0;
                controlThread.canContinue();
            } else counter++;
            if (isMarkedUsedForGc(index)) {
                markNotFree(index);
            } else {
                writeNextFreeIndexAndMarkFree(index, lastFoundFreeIndex);
                lastFoundFreeIndex = index;
            }
        }
        // When every entry is marked, this writes LAST_INDEX, which means the list is empty.
        writeFirstFreeIndex(lastFoundFreeIndex);
        _idBlockList.getPage().getPageTool().doFlush();
    }
    
    protected final void markBlockUsed() throws IOException {
        _idBlockList.getPage().getBlockFactory().markBlockUsed(_blockPointer);
    }
    
    
    private final int readNextIdBlockPointer() throws IOException {
        _idBlockList.getPage().getPageTool().doSeek(false, _filePosAfterHeader + OFFSET_NEXT_ID_BLOCK_POINTER);
        return _idBlockList.getPage().getPageTool().doReadInt();
    }
    
    private final void writeNextIdBlockPointer(final int nextIdBlockPointer) throws IOException {
        _idBlockList.getPage().getPageTool().doSeek(true, _filePosAfterHeader + OFFSET_NEXT_ID_BLOCK_POINTER);
        _idBlockList.getPage().getPageTool().doWriteInt(true, nextIdBlockPointer);
    }
    
    private final int readFirstFreeIndex() throws IOException {
        _idBlockList.getPage().getPageTool().doSeek(false, _filePosAfterHeader + OFFSET_FIRST_FREE_INDEX);
        return _idBlockList.getPage().getPageTool().doReadShort();
    }
    
    private final void writeFirstFreeIndex(final int firstFreeIndex) throws IOException {
        assert firstFreeIndex <= LAST_INDEX : firstFreeIndex;
        _idBlockList.getPage().getPageTool().doSeek(true, _filePosAfterHeader + OFFSET_FIRST_FREE_INDEX);
        _idBlockList.getPage().getPageTool().doWriteShort(true, firstFreeIndex);
    }
    
    /**
     * Entry i starts at _filePosAfterHeader + 6 + i*8; for example, index 2 is at byte 22.
     */
    private final boolean isFree(int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        _idBlockList.getPage().getPageTool().doSeek(false, _filePosAfterHeader + OFFSET_BLOCK_REFS + (index << INDEX_SHIFT) + OFFSET_ID_BLOCK_INDEX);
        return (_idBlockList.getPage().getPageTool().doReadShort() & FREE_FLAG) != 0;
    }
    
    private final void markNotFree(int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        _idBlockList.getPage().getPageTool().doSeek(true, _filePosAfterHeader + OFFSET_BLOCK_REFS + (index << INDEX_SHIFT) + OFFSET_ID_BLOCK_INDEX);
        // Writes only the first short, so the next-free and pointer fields are left unchanged. The
        // block index must fit in 15 bits to stay clear of FREE_FLAG.
        _idBlockList.getPage().getPageTool().doWriteShort(true, _idBlockIndex & ~FREE_FLAG);
    }
    
    private final void writeNextFreeIndexAndMarkFree(final int index, final int nextFreeIndex) throws IOException {
        assert index < MAX_REF_COUNT : index;
        assert nextFreeIndex <= LAST_INDEX : nextFreeIndex;
        _idBlockList.getPage().getPageTool().doSeek(true, _filePosAfterHeader + OFFSET_BLOCK_REFS + (index << INDEX_SHIFT) + OFFSET_ID_BLOCK_INDEX);
        // One int write fills both shorts. For example, block 3 with next index 7 gives
        // 0x80030007, which sets the flag, the block index and the link at once.
        _idBlockList.getPage().getPageTool().doWriteInt(true, ((FREE_FLAG | _idBlockIndex) << 16)|nextFreeIndex);
    }
    
    private final int readNextFreeIndex(final int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        _idBlockList.getPage().getPageTool().doSeek(false, _filePosAfterHeader + OFFSET_BLOCK_REFS + (index << INDEX_SHIFT) + OFFSET_NEXT_FREE_INDEX);
        return _idBlockList.getPage().getPageTool().doReadShort();
    }
    
    private final void writeNextFreeIndex(final int index, final int nextFreeIndex) throws IOException {
        assert index < MAX_REF_COUNT : index;
        assert nextFreeIndex <= LAST_INDEX : nextFreeIndex;
        _idBlockList.getPage().getPageTool().doSeek(true, _filePosAfterHeader + OFFSET_BLOCK_REFS + (index << INDEX_SHIFT) + OFFSET_NEXT_FREE_INDEX);
        _idBlockList.getPage().getPageTool().doWriteShort(true, nextFreeIndex);
    }
    
    private final void writeBlockPointer(final int index, final int blockPointer) throws IOException {
        assert index < MAX_REF_COUNT : index;
        _idBlockList.getPage().getPageTool().doSeek(true, _filePosAfterHeader + OFFSET_BLOCK_REFS + (index << INDEX_SHIFT) + OFFSET_BLOCK_POINTER);
        _idBlockList.getPage().getPageTool().doWriteInt(true, blockPointer);
    }
    
    private final long readBlockReference(final int index) throws IOException {
        assert index < MAX_REF_COUNT : index;
        // Seeks to the start of the entry, so the long read covers all three fields: flag and
        // block index, next index, and pointer.
        _idBlockList.getPage().getPageTool().doSeek(false, _filePosAfterHeader + OFFSET_BLOCK_REFS + (index << INDEX_SHIFT));
        return _idBlockList.getPage().getPageTool().doReadLong();
    }
    
}
