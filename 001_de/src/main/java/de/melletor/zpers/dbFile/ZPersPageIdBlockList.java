/*
 * Maps 32-bit block ids to block pointers through a growing chain of id blocks kept in one page.
 * The high 16 bits of an id select the id block and the low 16 bits select the entry inside it.
 * The page header holds the highest id block index and the pointer to the first id block. Every
 * later id block is reached through its predecessor's next pointer, both when the chain is read on
 * open and when a block is appended. Two file-backed flag sets, shared by all id blocks, hold the
 * memory-load flags and the GC used marks. Cursor fields let callers walk memory-loaded or unused
 * ids a few steps at a time across block boundaries.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.zpers.ZPersControlThread;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersPageIdBlockList
{
  private static final Log     _logger                        = LogFactory.getLog( ZPersPageIdBlockList.class );

  private final static int     MAX_ID_BLOCK_COUNT             = 65535;

  final static int             SIZE_ID_BLOCK_INDEX            = 2;                                                                                                                                                  // short
  final static int             SIZE_BLOCK_ID                  = 4;                                                                                                                                                  // index + pos

  /**
   * Header layout inside the page: the highest id block index is an int at the first offset the
   * block factory leaves free, and the first id block pointer is an int four bytes later.
   */
  private final static int     OFFSET_ID_BLOCKS_MAX_INDEX     = ZPersPageBlockFactory.FIRST_NOT_USED_OFFSET;
  private final static int     SIZE_ID_BLOCKS_MAX_INDEX       = 4;                                                                                                                                                  // int

  private final static int OFFSET_FIRST_ID_BLOCK_POINTER  = OFFSET_ID_BLOCKS_MAX_INDEX + SIZE_ID_BLOCKS_MAX_INDEX;
  private final static int SIZE_FIRST_ID_BLOCK_POINTER    = 4;

  /**
   * First page offset after this class's 8-byte header.
   */
  final static int FIRST_NOT_USED_OFFSET           = OFFSET_FIRST_ID_BLOCK_POINTER + SIZE_FIRST_ID_BLOCK_POINTER;

  /**
   * Results of getNextMemLoadId and getNextNotUsedId: LAST_ENTRY_REACHED ends the walk, and
   * MAX_STEPS_REACHED asks the caller to call again.
   */
  public static final int LAST_ENTRY_REACHED           = -1;
  public static final int MAX_STEPS_REACHED            = -2;

  private final ZPersPage      _page;

  private final FileBasedBlockedFlags _memLoadFlags;
  private final FileBasedBlockedFlags _markUsedFlags;

  /**
   * Holds one entry per id block, indexed 0 to _idBlocksMaxIndex. Each append replaces the array
   * with a copy one longer, so its length is always _idBlocksMaxIndex + 1.
   */
  private ZPersPageIdBlock[]          _idBlocks;
  private int                  _idBlocksMaxIndex;

  /**
   * Id block where getNewBlockId starts looking. It moves forward as blocks fill up and is
   * mirrored into _currentIdBlock.
   */
  private int                  _currentBlock;
  /**
   * Memory-load walk cursor: the block index, plus whether the next call must start that block
   * with getFirstMemLoadId. The index is -1 until getFirstMemLoadId runs, so getNextMemLoadId must
   * not be called before it.
   */
  private int                  _currentMemLoadBlock   = -1;

  private boolean              _firstGetMemLoad       = true;

  /**
   * Cursor for the not-used walk, kept apart from the memory-load cursor so both walks can be in
   * progress.
   */
  private int                  _currentNotUsedBlock   = -1;

  private boolean              _firstGetNotMaskUsed = true;

  private boolean              _gcActive            = false;

  /**
   * Set when the database is opened for restore. _restoreBlock holds the highest id block index
   * that existed on open, which is the range doRestore rebuilds.
   */
  private boolean              _restoreActive       = false;
  private int                  _restoreBlock        = 0;

  private final ValueInt       _numberIdBlocks;
  private final ValueInt       _currentIdBlock;

  public ZPersPageIdBlockList(ZPersPage page, boolean create, ValueCompound parentVal, boolean restoreActive) throws ZPersException, IOException
  {
    super();

    _page = page;
    ValueCompound vc = ValueCompound.getValue( "BlockId Control", parentVal, "Management of database BlockId's", "This page contains the settings and values for the\nmanagement of the BlockId's in the database\n",
      (byte) 4,
      4 );
    _numberIdBlocks = ValueInt.getValue( "Number IdBlocks", vc, "Number of IdBlocks used", "This value reports the count of created IdBlocks",
      (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE );
    _currentIdBlock = ValueInt.getValue( "Current IdBlock", vc, "IdBlock used for new BlockId", "IdBlock used for new BlockId",
      (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE );
    
    // The flag files sit beside the database as <dbName>.ml and <dbName>.mu in the database
    // directory.
    String fileNameBase = new File(getPage().getDb().getDbDirectory(), getPage().getDb().getDbName() + ".").getPath();
    _memLoadFlags = new FileBasedBlockedFlags(fileNameBase + "ml", 65528);
    // Memory-load flags are cleared on every open. Used marks are kept until resetUsedMarksForGc
    // clears them.
    _memLoadFlags.clear();
    _markUsedFlags = new FileBasedBlockedFlags(fileNameBase + "mu", 65528);

    if (create)
    {
      _idBlocksMaxIndex = 0;

      _idBlocks = new ZPersPageIdBlock[_idBlocksMaxIndex + 1];
      _numberIdBlocks.set(1);
      _currentBlock = 0;
      _currentIdBlock.set(0);

      // A new database starts with a single id block. bind() places it and returns its pointer,
      // which goes into the header together with max index 0.
      _idBlocks[0] = new ZPersPageIdBlock( this, 0, _memLoadFlags, _markUsedFlags );

      int firstIdBlock = _idBlocks[0].bind();
      writeIdBlocksMaxIndex();
      writeFirstIdBlockPointer( firstIdBlock );
    }
    else
    {
      _currentBlock = 0;
      _currentIdBlock.set(0);

      // Rebuilds the chain: the header gives the highest index and block 0's pointer. Each further
      // block is bound to the next pointer stored in its predecessor, so blocks must be created in
      // index order.
      readIdBlocksMaxIndex();
      int firstIdBlock = readFirstIdBlockPointer();

      _numberIdBlocks.set(_idBlocksMaxIndex + 1);

      _idBlocks = new ZPersPageIdBlock[_idBlocksMaxIndex + 1];
      _idBlocks[0] = new ZPersPageIdBlock( this, 0, _memLoadFlags, _markUsedFlags );
      _idBlocks[0].bind( firstIdBlock );
      for (int i = 1; i <= _idBlocksMaxIndex; i++)
      {
        _idBlocks[i] = new ZPersPageIdBlock( this, i, _memLoadFlags, _markUsedFlags );
        _idBlocks[i].bind( _idBlocks[i - 1].getNextIdBlock() );
      }

      // For a restore, remembers the old highest index and appends an empty id block at once.
      // createNewIdBlock also makes that block current, so new ids are taken from it rather than
      // from blocks whose free lists doRestore has yet to rebuild.
      if (restoreActive)
      {
        _restoreActive = true;
        _restoreBlock = _idBlocksMaxIndex;
        createNewIdBlock();
      }
    }
  }

  protected final ZPersPage getPage()
  {
    return _page;
  }

  
  public ZPersPageIdBlock[] getIdBlocks()
  {
    return _idBlocks;
  }
 
  /**
   * Asks the current id block for a free id and moves on while it reports -1, wrapping from the
   * last block to block 0. On coming back to the start index it appends a new id block, which
   * becomes current. Example with blocks 0 to 2 and current 1: it tries 1, 2 and 0, then appends
   * block 3 and takes its id. In restore mode the start is 0, so when the fresh block fills, the
   * wrap to 0 appends another block at once and the old blocks are never searched.
   */
  protected final int getNewBlockId() throws IOException, ZPersException
  {
    final int startIdBlockIndex;
    if (_restoreActive)
    {
      startIdBlockIndex = 0;
    }
    else
    {
      startIdBlockIndex = _currentBlock;
    }

    while (true)
    {
      int blockId = _idBlocks[_currentBlock].getNewBlockId();
      if (blockId != -1)
      {
        return blockId;
      }

      // search next idBlock
      _currentBlock++;
      _currentIdBlock.set(_currentBlock);
      if (_currentBlock > _idBlocksMaxIndex)
      {
        _currentBlock = 0;
        _currentIdBlock.set(_currentBlock);
      }
      if (_currentBlock == startIdBlockIndex)
      {
        createNewIdBlock();
      }
    }
  }

  /**
   * Grows the array by one, makes the new block current, binds it and links it behind the previous
   * last block. It then writes the new max index to the header and flushes the page.
   */
  private void createNewIdBlock() throws IOException, ZPersException
  {
    ZPersPageIdBlock[] iblt = new ZPersPageIdBlock[_idBlocksMaxIndex + 2];
    System.arraycopy( _idBlocks, 0, iblt, 0, _idBlocks.length );
    _idBlocks = iblt;
    _idBlocksMaxIndex++;
    _numberIdBlocks.set(_idBlocksMaxIndex + 1);
    _currentBlock = _idBlocksMaxIndex;
    _currentIdBlock.set(_currentBlock);
    _idBlocks[_idBlocksMaxIndex] = new ZPersPageIdBlock( this, _idBlocksMaxIndex, _memLoadFlags, _markUsedFlags );

    int idBlock = _idBlocks[_idBlocksMaxIndex].bind();
    _idBlocks[_idBlocksMaxIndex - 1].appendIdBlock( idBlock );

    writeIdBlocksMaxIndex();
    getPage().getPageTool().doFlush();
  }

  /**
   * Ids are split as index = id >> 16 and entry = id & 0xffff; for example, 0x00030005 goes to id
   * block 3, entry 5. Every per-id method below uses the same split.
   */
  public final void setBlockPointer(int blockId, int blockPointer) throws IOException
  {
    _idBlocks[blockId >> 16].setBlockPointer( blockId & 0xffff, blockPointer );
  }

  public final int getBlockPointer(int blockId) throws IOException, ZPersException
  {
    return _idBlocks[blockId >> 16].getBlockPointer( blockId & 0xffff );
  }

  /**
   * Unlike getBlockPointer, this first appends id blocks until the id's index exists. An id with
   * index 5 while the max index is 2 creates blocks 3, 4 and 5 first.
   */
  public final int getBlockPointerForce(int blockId) throws IOException, ZPersException
  {
    while ((blockId >> 16) > _idBlocksMaxIndex)
    {
      createNewIdBlock();
    }
    return _idBlocks[blockId >> 16].getBlockPointerForce( blockId & 0xffff );
  }

  protected final void freeBlockId(int blockId) throws IOException
  {
    // Clears the memory-load flag before returning the entry to the id block's free list.
    _idBlocks[blockId >> 16].setMemLoadFlag( blockId & 0xffff, false );
    _idBlocks[blockId >> 16].makeBlockRefFree( blockId & 0xffff );
  }

  protected final void setMemLoadFlag(int blockId, boolean val) throws IOException
  {
    _idBlocks[blockId >> 16].setMemLoadFlag( blockId & 0xffff, val );
  }

  protected final boolean getMemLoadFlag(int blockId) throws IOException
  {
    return _idBlocks[blockId >> 16].getMemLoadFlag( blockId & 0xffff );
  }

  /**
   * Restarts the memory-load walk at block 0 and begins with the block's first-entry call.
   */
  protected int getFirstMemLoadId(int maxSteps) throws IOException
  {
    _currentMemLoadBlock = 0;
    _firstGetMemLoad = true;
    return getNextMemLoadId( maxSteps );
  }

  /**
   * Each call asks the current block for at most maxSteps more entries. When a block reports
   * LAST_ENTRY_REACHED and more blocks follow, the cursor moves on and MAX_STEPS_REACHED is
   * returned, so the caller calls again. Only the end of the last block gives LAST_ENTRY_REACHED.
   * Any other value, including a block's own MAX_STEPS_REACHED, is passed through.
   */
  protected final int getNextMemLoadId(int maxSteps) throws IOException
  {
    int id;
    if (_firstGetMemLoad)
    {
      id = _idBlocks[_currentMemLoadBlock].getFirstMemLoadId( maxSteps );
      _firstGetMemLoad = false;
    }
    else
    {
      id = _idBlocks[_currentMemLoadBlock].getNextMemLoadId( maxSteps );
    }
    if (id != LAST_ENTRY_REACHED)
    {
      return id;
    }

    if (_currentMemLoadBlock < _idBlocksMaxIndex)
    {
      ++_currentMemLoadBlock;
      _firstGetMemLoad = true;
      return MAX_STEPS_REACHED;
    }

    return LAST_ENTRY_REACHED;
  }

  /**
   * Like getBlockPointerForce, this appends id blocks until the index exists, then takes the entry
   * out of the free list.
   */
  public final void makeBlockIdNotFree(int blockId) throws IOException, ZPersException
  {
    while ((blockId >> 16) > _idBlocksMaxIndex)
    {
      createNewIdBlock();
    }
    _idBlocks[blockId >> 16].makeBlockRefNotFree( blockId & 0xffff );
  }

  /**
   * Only records whether a GC run is in progress; within this class only isGcActive reads the
   * flag.
   */
  protected final void setGcRunning()
  {
    _gcActive = true;
  }

  protected final void setGcFinished()
  {
    _gcActive = false;
  }

  protected final boolean isGcActive()
  {
    return _gcActive;
  }

  public final void resetUsedMarksForGc() throws IOException
  {
    // A single call clears the used marks of every id block, because they all share this flag
    // file.
    _markUsedFlags.clear();
  }

  protected final void markUsedForGc(int blockId) throws IOException
  {
    _idBlocks[blockId >> 16].markUsedForGc( blockId & 0xffff );
  }

  public final boolean getAndMarkUsedForGc(int blockId) throws IOException
  {
    return _idBlocks[blockId >> 16].getAndMarkUsedForGc( blockId & 0xffff );
  }

  protected final boolean isMarkedUsedForGc(int blockId) throws IOException
  {
    return _idBlocks[blockId >> 16].isMarkedUsedForGc( blockId & 0xffff );
  }

  /**
   * Uses the same stepwise walk as the memory-load one, with its own cursor, over ids the id
   * blocks report as not used.
   */
  protected int getFirstNotUsedId(int maxSteps) throws IOException
  {
    _currentNotUsedBlock = 0;
    _firstGetNotMaskUsed = true;
    return getNextNotUsedId( maxSteps );
  }

  protected final int getNextNotUsedId(int maxSteps) throws IOException
  {
    int id;
    if (_firstGetNotMaskUsed)
    {
      id = _idBlocks[_currentNotUsedBlock].getFirstNotUsedId( maxSteps );
      _firstGetNotMaskUsed = false;
    }
    else
    {
      id = _idBlocks[_currentNotUsedBlock].getNextNotUsedId( maxSteps );
    }

    if (id != LAST_ENTRY_REACHED)
    {
      return id;
    }

    if (_currentNotUsedBlock < _idBlocksMaxIndex)
    {
      ++_currentNotUsedBlock;
      _firstGetNotMaskUsed = true;
      return MAX_STEPS_REACHED;
    }

    return LAST_ENTRY_REACHED;
  }

  /**
   * Rebuilds blocks 0 through _restoreBlock, the ones that existed on open. It then leaves restore
   * mode, so getNewBlockId again starts from the current block.
   */
  protected final void doRestore(ZPersControlThread controlThread) throws IOException, ZPersControlThread.StoppedException
  {
    for (int i = 0; i <= _restoreBlock; i++)
    {
      _logger.info( "Rebuild free id list for IdBlock : " + i + "/" + (_restoreBlock + 1) );
      _idBlocks[i].doRestore( controlThread );
    }
    _restoreActive = false;
  }

  protected final void markIdBlocksUsed() throws IOException
  {
    // Covers every id block, including the ones appended since open.
    for (int i = 0; i <= _idBlocksMaxIndex; i++)
    {
      _idBlocks[i].markBlockUsed();
    }
  }

  /**
   * Access the file to get the referenced blocks.
   */
  protected int[] getReferencedBlocks(int blockId) throws IOException, ZPersException
  {
    // Returns null rather than an empty array when the block has no references. Otherwise it reads
    // them one after another in the adapter's order. doCache runs in both cases.
    ZPersFileAdapter adapter = (ZPersFileAdapter) getPage().getFilledAdapter( blockId, getPage().getDb().getAdapterFactory() );
    int[] refs = null;
    if (adapter.getRefCount() > 0)
    {
      refs = new int[adapter.getRefCount()];
      for (int i = 0; i < refs.length; i++)
      {
        refs[i] = adapter.getRef();
      }
    }
    adapter.doCache();
    return refs;
  }

  private final void readIdBlocksMaxIndex() throws IOException
  {
    // The boolean passed to doSeek is false for the reads here and true for the writes.
    getPage().getPageTool().doSeek( false, OFFSET_ID_BLOCKS_MAX_INDEX );
    _idBlocksMaxIndex = getPage().getPageTool().doReadInt();
  }

  private final void writeIdBlocksMaxIndex() throws IOException
  {
    getPage().getPageTool().doSeek( true, OFFSET_ID_BLOCKS_MAX_INDEX );
    getPage().getPageTool().doWriteInt( true, _idBlocksMaxIndex );
  }

  private final int readFirstIdBlockPointer() throws IOException
  {
    getPage().getPageTool().doSeek( false, OFFSET_FIRST_ID_BLOCK_POINTER );
    return getPage().getPageTool().doReadInt();
  }

  private final void writeFirstIdBlockPointer(int firstIdBlockPointer) throws IOException
  {
    getPage().getPageTool().doSeek( true, OFFSET_FIRST_ID_BLOCK_POINTER );
    getPage().getPageTool().doWriteInt( true, firstIdBlockPointer );
  }

}
