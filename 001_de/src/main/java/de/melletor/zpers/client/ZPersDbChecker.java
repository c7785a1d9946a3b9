/*
 * Walks a ZPersDb database from its named root objects, following each object's referenced ids
 * depth-first, to count reachable objects, report load errors and cross-check the page's block
 * flags. The constructor reads options and builds a class table indexed by class index. checkDb
 * then clears the checked flag on the page's blocks, marks the blocks reached from roots, then the
 * blocks on the free lists, and finally scans for blocks reached by neither; printSummary reports
 * the counters those passes fill. In mem mode, ids from a ".mem" file limit the walk and are split
 * into referenced and not-referenced sets that are written out afterwards. dumpContent writes the
 * reference tree, a per-block listing and the free lists to text files. main parses arguments,
 * opens the database and runs the check and the summary.
 */
package de.melletor.zpers.client;

import de.melletor.util.logging.Logging;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.ZPersUserAdapter;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.dbFile.ZPersPageBlock;
import de.melletor.zpers.dbFile.ZPersPageBlockFactory;
import de.melletor.zpers.dbFile.ZPersPageBlockTypes;
import de.melletor.zpers.transaction.ZPersSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * All walk state lives in instance fields, so one instance serves one run; checkDb and dumpContent
 * share the loadedNodes bits, so ids already marked by one are skipped by the other.
 */
public class ZPersDbChecker {

  private ZPersDb _db;
  private ZPersPage                 _page;
  private ZPersPageBlockFactory     _blockFactory;
  private ZPersPageBlock            _block;
  /**
   * List position equals each Info's index, with null in any gap; dumpContent looks up class names
   * here by the class id read from a block.
   */
  private List<Info>				_classInfos;
  
  /**
   * Flat pairs of inclusive bounds: the argument "0x10-0x20" appends 16 and 32, and a single "5"
   * appends 5 and 5.
   */
  private int idRegions[] = {};

  /**
   * One bit per id, set when a referenced id is first visited, so shared objects and cycles are
   * walked only once.
   */
  private byte loadedNodes[] = {};

  /**
   * count is the number of checkReferences calls, corrupt the number of those that threw.
   */
  private int count   = 0;
  private int corrupt = 0;

  private boolean memLoad = false;
  
  private boolean loadObjects = true;
  
  /**
   * BIT_MASKS[n] equals 1<<n and selects bit n of a byte.
   */
  private final int BIT_MASKS[] = {
      0x01,
      0x02,
      0x04,
      0x08,
      0x10,
      0x20,
      0x40,
      0x80,
  };
  
  /**
   * Growth step in bytes, so each increase adds 8,000,000 id bits.
   */
  private final int bufferIncreaseCount = 1000000;

  /**
   * loadedObjectsCount always equals the number of set bits, because the setters only adjust it
   * when a bit actually changes.
   */
  private byte loadedObjects[] = {};
  private int  loadedObjectsCount = 0;

  private byte referencedObjects[] = {};
  private int  referencedObjectsCount = 0;
  
  /**
   * totalDistance sums the absolute jumps between the block pointers of consecutively visited
   * objects; pointers 100, 40, 70 after a start of 0 give 100+60+30 = 190.
   */
  private int lastBlockPointer;
  private long totalDistance;
  
  /**
   * Countdown to the next progress line, printed every 1,000,000 visits.
   */
  private int countToLog = 1000000;

  /**
   * Filled only outside mem mode; printSummary derives the uncollected count as total minus used
   * minus free.
   */
  private int _totalBlocksCount;
  private int _usedBlocksCount;
  private int _freeBlocksCount;
  private int _usedBlocksMarkedFree;
  private int _freeBlocksMarkedUsed;
  private int _uncollectedBlocksMarkedFree;
  
  public ZPersDbChecker(ZPersDb db, boolean useMemLoad, boolean dontLoadObjects, String regions[]) {
    // In mem mode the page's block flags are left untouched and only ids from the file are
    // followed.
    if (useMemLoad == true) {
      // load mem file if used
      memLoad = true;
      
      try {
        // Expects "<dbName>.mem" in the database directory with one decimal id per line.
        FileReader     reader = new FileReader(new File(db.getDbDirectory(),db.getDbName()+".mem"));
        BufferedReader in     = new BufferedReader(reader);
        try {
          // reads ids until the end of the file ends the loop with an exception
          while (true) {
            // At end of file readLine returns null and parseInt throws NumberFormatException; the
            // empty catch below swallows that, a missing file or a bad line alike, so reading
            // stops there with the ids read so far.
            setObjectLoaded(Integer.parseInt(in.readLine()));
          }
        }
        finally {
          in.close();
        }
      }
      catch (Exception ex) {
      }
    }
    
    if (dontLoadObjects == true) {
      loadObjects = false;
    }

    if (regions != null) {
      for (int i=0;i<regions.length;i++) {
        int splitIndex = regions[i].indexOf('-');
        // Each region grows the array by one pair; the new pair is written into its last two
        // slots.
        int newIdRegions[] = new int[idRegions.length + 2];
        System.arraycopy(idRegions, 0, newIdRegions, 0, idRegions.length);
        idRegions = newIdRegions;
        if (splitIndex >= 0) {
          // Integer.decode accepts decimal, "0x" hex and leading-zero octal forms.
          idRegions[idRegions.length-2] = Integer.decode(regions[i].substring(0, splitIndex)).intValue();
          idRegions[idRegions.length-1] = Integer.decode(regions[i].substring(splitIndex+1)).intValue();
        }
        else {
          idRegions[idRegions.length-2] = Integer.decode(regions[i]).intValue();
          idRegions[idRegions.length-1] = idRegions[idRegions.length-2];
        }
        System.out.println("Search for references in region "
                           +Integer.toHexString(idRegions[idRegions.length-2])
                           +" - "
                           +Integer.toHexString(idRegions[idRegions.length-1]));
      }
    }
    
    System.out.println("path = "+db.getDbDirectory());
    System.out.println("name = "+db.getDbName());

    _db           = db;
    _page         = (ZPersPage) _db.getPage();
    _blockFactory = _page.getBlockFactory();
    // This single block accessor serves every pointer-based read and flag write in the class.
    _block        = _blockFactory.getPageBlock();

    _classInfos = new ArrayList<Info>();
    // Each Info is stored at its own index, padding the list with nulls until that index exists.
    Iterator<Info> i = _db.getClassInfo().values().iterator();
    while (i.hasNext()) {
      Info ci = i.next();
      int index = ci.index;
      System.out.println(index+": "+ci.co.getName());
      while (index >= _classInfos.size()) {
    	  _classInfos.add(null);
      }
      _classInfos.set(index, ci);
    }
  }

  /**
   * Recursive depth-first visit; parent is the path of hex ids from the root name and is used only
   * in messages. Any Throwable, including a deep-recursion StackOverflowError, is counted as
   * corrupt, and the caller's loop goes on with the next sibling.
   */
  private void checkReferences(int id, String parent) {
    count++;

    try {
      // Translates the object id into the pointer of the block that holds it.
      int blockPointer = _page.getIdBlockList().getBlockPointer(id);

      // Marking the block checked lets the free-list pass detect blocks that are also on a free
      // list and lets the final scan find unreached blocks; a reached block without the used flag
      // counts as used but marked free.
      if (memLoad == false) {
        _block.markChecked(blockPointer);
        if (!_block.isUsed(blockPointer)) {
          _usedBlocksMarkedFree++;
        }
        _usedBlocksCount++;
      }

      long distance = blockPointer-lastBlockPointer;
      if (distance < 0) {
        totalDistance -= distance;
      }
      else {
        totalDistance += distance;
      }
      lastBlockPointer = blockPointer;
      
      if (--countToLog <= 0) {
        System.out.println("Total distance after "+count+" references: "+totalDistance+" | Average distance: "+(totalDistance/count));
        countToLog = 1000000;
      }
      
      // The loaded object is discarded; only a thrown exception matters, and it skips the
      // reference loop below, so children of an unreadable object are not walked.
      loadObject(id);

      int refs[] = _page.getReferencedBlocks(id);

      if (refs != null) {
        for (int i=0; i<refs.length; i++) {
          int curRef = refs[i];
          // Entries of -1 are empty reference slots.
          if (curRef != -1) {
            // print additional information if this is a reference to a special id
            printInfoAboutRef(curRef, parent, id);
            
            // In mem mode, only references to ids from the .mem file are followed and recorded as
            // referenced.
            if (memLoad && !isObjectLoaded(curRef)) {
              continue;
            }
            
            if (memLoad) {
              setObjectReferenced(curRef);
              setObjectLoaded(curRef);
            }
            
            // Testing and setting the bit before recursing stops cycles from recursing forever.
            if (!isNodeLoaded(curRef)) {
              setNodeLoaded(curRef);
              checkReferences(curRef, parent+"->"+Integer.toHexString(id));
            }
          }
        }
      }
    }
    catch (Throwable ex) {
      corrupt++;
      System.out.println("Error in "+parent+"->"+Integer.toHexString(id)+": "+ex);
      ex.printStackTrace();
    }
  }

  /**
   * Reads the class id as the first int from the object's filled adapter, builds the instance from
   * the remaining data and attaches a new object reference to it; returns null when object loading
   * is off.
   */
  private Object loadObject(int id) throws ZPersException, IOException {
    ZPersObjectInterface o = null;

    if (loadObjects) {
      ZPersUserAdapter ua    = (ZPersUserAdapter) _page.getFilledAdapter(id, _db.getAdapterFactory());
      int              cId   = ua.readInt();   // read class id
      o = (ZPersObjectInterface) _db.getClassInfo().getInstance(cId, ua);

      ua.doCache();

      // attach a new object reference to the loaded instance
      ZObjRef nr = ZObjRef.getNewObjRef(_db.getObjRefs(), id, o, (byte) 10, cId);
      o.setZPersObjectInfo(nr);
    }

    return o;
  }

  /**
   * Grows the array and retries until the id's byte exists; id 20,000,000 maps to byte 2,500,000,
   * so an empty array grows three times to 3,000,000 bytes.
   */
  private void setNodeLoaded(int id) {
    while (true) {
      try {
        setBit(loadedNodes, id);
        return;
      }
      catch (IndexOutOfBoundsException ex) {
        // do nothing, first increase buffer size, see next statement
      }
      loadedNodes = increaseByteArray(loadedNodes, "loadedNodes");
    }
  }

  /**
   * An id beyond the array has never been set, so false is returned without growing it.
   */
  private boolean isNodeLoaded(int id) {
    try {
      return isBitSet(loadedNodes, id);
    }
    catch (IndexOutOfBoundsException ex) {
      return false;
    }
  }

  /**
   * The count rises only on the first set, so duplicate ids from the .mem file are counted once.
   */
  private void setObjectLoaded(int id) {
    while (true) {
      try {
        if (!isBitSet(loadedObjects, id)) {
          loadedObjectsCount++;
        }
        setBit(loadedObjects, id);
        return;
      }
      catch (IndexOutOfBoundsException ex) {
        // do nothing, first increase buffer size, see next statement
      }
      loadedObjects = increaseByteArray(loadedObjects, "loadedObjects");
    }
  }

  /**
   * The count drops only when the bit was set, keeping it equal to the number of set bits.
   */
  private void setObjectNotLoaded(int id) {
    while (true) {
      try {
        if (isBitSet(loadedObjects, id)) {
          loadedObjectsCount--;
        }
        unsetBit(loadedObjects, id);
        return;
      }
      catch (IndexOutOfBoundsException ex) {
        // do nothing, first increase buffer size, see next statement
      }
      loadedObjects = increaseByteArray(loadedObjects, "loadedObjects");
    }
  }

  private boolean isObjectLoaded(int id) {
    try {
      return isBitSet(loadedObjects, id);
    }
    catch (IndexOutOfBoundsException ex) {
      return false;
    }
  }
  
  private void setObjectReferenced(int id) {
    while (true) {
      try {
        if (!isBitSet(referencedObjects, id)) {
          referencedObjectsCount++;
        }
        setBit(referencedObjects, id);
        return;
      }
      catch (IndexOutOfBoundsException ex) {
        // do nothing, first increase buffer size, see next statement
      }
      referencedObjects = increaseByteArray(referencedObjects, "referencedObjects");
    }
  }
  
  /**
   * id 13 gives byte index 1 and bit 5, mask 0x20; the ArrayIndexOutOfBoundsException thrown for a
   * short array is a subclass of the IndexOutOfBoundsException the callers catch.
   */
  private void setBit(byte arr[], int id) throws ArrayIndexOutOfBoundsException {
    int index = (id >> 3);
    
    int bit = id & 0x07;
    arr[index] |= BIT_MASKS[bit];
  }

  private void unsetBit(byte arr[], int id) throws ArrayIndexOutOfBoundsException {
    int index = (id >> 3);
    
    int bit = id & 0x07;
    arr[index] &= ~BIT_MASKS[bit];
  }

  private boolean isBitSet(byte arr[], int id) throws ArrayIndexOutOfBoundsException {
    int index = (id >> 3);
    
    int bit = id & 0x07;
    return (arr[index] & BIT_MASKS[bit]) != 0;
  }
  
  /**
   * The log reports the new capacity in bits, that is, length times eight.
   */
  private byte[] increaseByteArray(byte arr[], String debugName) {
    byte newArr[] = new byte[arr.length+bufferIncreaseCount];
    if (arr.length > 0) {
      System.arraycopy(arr, 0, newArr, 0, arr.length);
    }
    System.out.println("Increased "+debugName+" to "+(newArr.length<<3)+" bits");
    return newArr;
  }
  
  /**
   * Order: bind a session, take the sync monitor, clear checked flags, walk every root, walk the
   * free lists, then scan for unreached blocks. The monitor is freed after the catch blocks, so
   * also after a ZPersException or IOException.
   */
  public void checkDb() {
    try {
      ZPersSession session = new ZPersSession(_db);

      session.bind();

      // check the root objects
      RootNames rootNames = _db.getRootNames();
      Set<String> keys = rootNames.getNames();
      Iterator<String> it = keys.iterator();

      _db.getSyncMonitor().getMonitor();

      if (memLoad == false) {
        // Clearing first keeps checked flags left by any earlier run from counting as reached.
        markAllBlocksNotChecked();
      }

      while (it.hasNext()) {
        String  name = (String) it.next();

        try {

          if (memLoad) {
            // check only objects from .mem file and remove reference after check
            // to see references from other memory objects
            ZPersObjectNamedReference nr = new ZPersObjectNamedReference(name);
            // A root not listed in the .mem file is skipped entirely in mem mode.
            if (isObjectLoaded(nr._id)) {
              checkReferences(nr._id, name);
              // Moves the root id from the loaded set to the referenced set, so the summary counts
              // it as referenced.
              setObjectNotLoaded((new ZPersObjectNamedReference(name))._id);
              setObjectReferenced(nr._id);
            }
          }
          else {
            checkReferences((new ZPersObjectNamedReference(name))._id, name);
          }

        }
        catch (Exception ex) {
          ex.printStackTrace();
          // checkReferences catches its own Throwables, so this exit with -1 is mainly reached
          // when building the named reference fails.
          System.exit(-1);
        }
      }

      if (memLoad == false) {
        // One list per size class; 16L<<i labels list 0 as 16 and list 2 as 64.
        int freeListRoots[] = _blockFactory.readFreeListRoots();
        for (int i=0; i<freeListRoots.length; i++) {
          int blockPointer = freeListRoots[i];
          while (blockPointer >= 0) {
            // A block already checked here was either reached from a root or met earlier on a free
            // list.
            if (_block.isChecked(blockPointer)) {
              System.out.println("Error: Block "+Integer.toHexString(blockPointer)+" is already checked and is part of free list "+(16L<<i));
            }
            _block.markChecked(blockPointer);
            if (_block.isUsed(blockPointer)) {
              System.out.println("Error: Free block "+Integer.toHexString(blockPointer)+" is marked as used");
              _freeBlocksMarkedUsed++;
            }
            _freeBlocksCount++;
            // Follows the chain until a negative pointer ends the list.
            blockPointer = _block.readNextFreeBlockPointer(blockPointer);
          }
        }

        checkIfAllBlocksAreReached();
      }

      session.confirm();
      session.unbind();
    }
    catch (ZPersException esperanto) {
      esperanto.printStackTrace();
    }
    catch (IOException esperanto) {
      esperanto.printStackTrace();
    }
    _db.getSyncMonitor().freeMonitor(true);
  }

  /**
   * Writes "<name>_tree.txt" with the reference tree from the roots, "<name>_blocks.txt" with one
   * line per block, and "<name>_free.txt" with the free lists. The finally block closes the last
   * writer and frees the monitor even after the early returns; closing an already closed
   * PrintWriter has no effect.
   */
  public void dumpContent() {
    PrintWriter writer = null;
    try {
      ZPersSession session = new ZPersSession(_db);

      session.bind();

      _db.getSyncMonitor().getMonitor();

      File       dumpFile;
      
      dumpFile = new File(_db.getDbDirectory(), _db.getDbName()+"_tree.txt");
      writer = new PrintWriter(new FileWriter(dumpFile));

      // dump the tree of the root objects
      Iterator<String> rootNames = _db.getRootNames().getNames().iterator();

      _db.getSyncMonitor().getMonitor();

      if (memLoad == false) {
        // Clears checked flags so that dumpReferences marks only the blocks reached in this run.
        markAllBlocksNotChecked();
      }

      while (rootNames.hasNext()) {
        String  name = (String) rootNames.next();

        try {
          dumpReferences((new ZPersObjectNamedReference(name))._id, name, writer);

        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      writer.close();

      dumpFile = new File(_db.getDbDirectory(), _db.getDbName()+"_blocks.txt");
      writer = new PrintWriter(new FileWriter(dumpFile));

      System.out.println("Dump all blocks to "+dumpFile);
      long pageSize = _blockFactory.readPageSize();
  
      int blockPointer;
      int posCount = 0;
      // The pointer limit is the page size shifted right by four, and scanning starts at 4*16, as
      // in the other block scans.
      int blockPointerMax = (int) (pageSize>>4);
      // Ten progress thresholds at equal steps: start 64 and limit 1064 give a step of 100 and
      // thresholds 164, 264 up to 1064; they are tested only every 100 blocks, so at most one
      // message appears per 100 blocks.
      int ps[] = new int[10];
      int curPs = 0;
      blockPointer = 4*16;
      for (int i=0; i<ps.length; i++) {
        ps[i] = blockPointer+((blockPointerMax-blockPointer)/ps.length)*(i+1);
      }

      long blockSize;
      Object obj;
      int blockType;
      int classId;
      blockPointer = 4*16;
      while (blockPointer < blockPointerMax) {
        if (posCount == 100) {
          if (blockPointer >= ps[curPs]) {
            curPs++;
            System.out.println("Dump all blocks: "+(curPs*10)+"% done");
          }
          posCount = 0;
        }
        posCount++;

        // Block size is two to the power of its size category, so category 5 advances the pointer
        // by 32.
        blockSize = (1<<_block.readSizeCategory(blockPointer));
        
        // Each line reads pointer;size;type, then for user blocks ;class name with hex refs and,
        // when loading, ;object text, and always ends with ';'.
        writer.print(blockPointer);
        writer.print(';');
        writer.print(blockSize);
        writer.print(';');

        blockType = _block.readBlockType(blockPointer);
        writer.print(blockType);
        if (blockType >= 0 && blockType == ZPersPageBlockTypes.BLOCKTYPE_USER) {
          ZPersFileAdapter adapter = (ZPersFileAdapter) _db.getAdapterFactory().getAdapter(blockType);
          // try to print information about the object
          try {
            adapter.fill(1, _page.getPageTool());
            classId = adapter.readInt();
            writer.print(';');
            // A class id with no entry throws, and the catch below writes the exception text
            // instead.
            writer.print(_classInfos.get(classId).co.getName());
            if (adapter.getRefCount() > 0) {
              for (int i=0; i<adapter.getRefCount(); i++) {
                writer.print(' ');
                writer.print(Integer.toHexString(adapter.getRef()));
              }
            }

            if (loadObjects) {
              adapter.doCache();

              // Fetches a new adapter and reads the class id again so the instance is built from a
              // freshly filled adapter.
              blockType = _block.readBlockType(blockPointer);
              adapter = (ZPersFileAdapter) _db.getAdapterFactory().getAdapter(blockType);
              adapter.fill(1, _page.getPageTool());
              classId = adapter.readInt();
              obj = _db.getClassInfo().getInstance(classId, adapter);
              writer.print(';');
              writer.print(obj);
            }

          }
          catch (Exception ex) {
            writer.print(ex);
          }
          adapter.doCache();
        }
        writer.println(';');
        
        blockPointer += blockSize;
      }
      
      writer.close();
      System.out.println("Dump all blocks: 100% done");


      dumpFile = new File(_db.getDbDirectory(), _db.getDbName()+"_free.txt");
      writer = new PrintWriter(new FileWriter(dumpFile));

      System.out.println("Dump all free blocks to "+dumpFile);
      int freeListRoots[] = _blockFactory.readFreeListRoots();
      for (int i=0; i<freeListRoots.length; i++) {
        writer.println("Free list ["+(16L<<i)+"]");
        blockPointer = freeListRoots[i];
        while (blockPointer >= 0) {
          writer.println(blockPointer);
          blockPointer = _block.readNextFreeBlockPointer(blockPointer);
        }
      }
      
      writer.close();

      session.confirm();
      session.unbind();
    }
    catch (ZPersException esperanto) {
      esperanto.printStackTrace();
      return;
    }
    catch (IOException esperanto) {
      esperanto.printStackTrace();
      return;
    }
    finally {
      if (writer != null) {
        writer.close();
      }
      _db.getSyncMonitor().freeMonitor(true);
    }
  }

  /**
   * Writes one line per visited id as hex id, then "->" and its block pointer, then "->" and the
   * object text when loading is on. Unlike checkReferences it keeps no counters and ignores mem
   * mode; errors are written into the file.
   */
  private void dumpReferences(int id, String parent, PrintWriter writer) {
    writer.print(Integer.toHexString(id));
    writer.print("->");
    try {
      int blockPointer = _page.getIdBlockList().getBlockPointer(id);

      writer.print(blockPointer);
      
      if (loadObjects) {
        writer.print("->");
        writer.println(loadObject(id));
      }
      else {
        writer.println();
      }
      
      _block.markChecked(blockPointer);

      lastBlockPointer = blockPointer;
      
      int refs[] = _page.getReferencedBlocks(id);

      if (refs != null) {
        for (int i=0; i<refs.length; i++) {
          int curRef = refs[i];
          if (curRef != -1) {

            if (isNodeLoaded(curRef)) {
              continue;
            }

            setNodeLoaded(curRef);
            dumpReferences(curRef, parent+"->"+Integer.toHexString(id), writer);
          }
        }
      }
    }
    catch (Throwable ex) {
      writer.println("Error in "+parent+"->"+Integer.toHexString(id)+": "+ex);
      ex.printStackTrace();
    }
  }
  
  /**
   * Steps from block to block by each block's size, so the running total counts every block from
   * the start offset up to the limit.
   */
  private void markAllBlocksNotChecked() throws IOException {
      long pageSize;
      int blockPointer;
      System.out.println("Remove checked bit from all blocks");
      pageSize = _blockFactory.readPageSize();
  
      int posCount = 0;
      int blockPointerMax = (int) (pageSize>>4);
      int ps[] = new int[10];
      int curPs = 0;
      blockPointer = 4*16;
      for (int i=0; i<ps.length; i++) {
        ps[i] = blockPointer+((blockPointerMax-blockPointer)/ps.length)*(i+1);
      }
      
      while (blockPointer < blockPointerMax) {
        if (posCount == 100) {
          if (blockPointer >= ps[curPs]) {
            curPs++;
            System.out.println("Remove checked bit from all blocks: "+(curPs*10)+"% done");
          }
          posCount = 0;
        }
        posCount++;

        _block.markNotChecked(blockPointer);
        _totalBlocksCount++;
        
        blockPointer += (1<<_block.readSizeCategory(blockPointer));
      }
      System.out.println("Remove checked bit from all blocks: complete");
  }

  /**
   * A block that is neither reached from a root nor on a free list, yet marked free, counts as
   * uncollected but marked free.
   */
  private void checkIfAllBlocksAreReached() throws IOException {
      long pageSize;
      int blockPointer;
      System.out.println("Check if all blocks are reached");
      pageSize = _blockFactory.readPageSize();
  
      int posCount = 0;
      int blockPointerMax = (int) (pageSize>>4);
      int ps[] = new int[10];
      int curPs = 0;
      blockPointer = 4*16;
      for (int i=0; i<ps.length; i++) {
        ps[i] = blockPointer+((blockPointerMax-blockPointer)/ps.length)*(i+1);
      }
      
      while (blockPointer < blockPointerMax) {
        if (posCount == 100) {
          if (blockPointer >= ps[curPs]) {
            curPs++;
            System.out.println("Check if all blocks are reached: "+(curPs*10)+"% done");
          }
          posCount = 0;
        }
        posCount++;

        if (!_block.isChecked(blockPointer) && !_block.isUsed(blockPointer)) {
          _uncollectedBlocksMarkedFree++;
        }
        
        blockPointer += (1<<_block.readSizeCategory(blockPointer));
      }
  }

  /**
   * Writes the id of each set bit in ascending order, one per line; byte 2 bit 3 gives id 19.
   * Closing the writer also closes the given stream.
   */
  private void writeObjectIDs(byte arr[], OutputStream out) {
    PrintWriter writer = new PrintWriter(out);
    for (int i=0; i<arr.length; i++) {
      byte tmp = arr[i];
      for (int j=0; j<8; j++) {
        if ((tmp & BIT_MASKS[j]) != 0) {
          writer.println((i<<3)|j);
        }
      }
    }
    writer.close();
  }

  /**
   * With no regions the loop never runs; bounds are inclusive, and one line is printed even if
   * several regions match.
   */
  private void printInfoAboutRef(int referencedId, String parent, int id) {
    // test only if any region is defined
    for (int i=0; i<idRegions.length; i+=2) {
      if (referencedId >= idRegions[i] && referencedId <= idRegions[i+1]) {
        System.out.println("Id "+Integer.toHexString(referencedId)+" Parent "+parent+"->"+Integer.toHexString(id));
        return;
      }
    }
  }

  /**
   * In mem mode writes the still-loaded ids to ".memNotRef" and the referenced ids to ".memRef".
   * Otherwise prints the walk counters; total 100, used 70 and free 25 give 5 uncollected blocks.
   */
  public void printSummary() {
    if (memLoad) {
      try { writeObjectIDs(loadedObjects, new FileOutputStream(new File(_db.getDbDirectory(), _db.getDbName()+".memNotRef"))); } catch (Throwable ex) { ex.printStackTrace(); }
      try { writeObjectIDs(referencedObjects, new FileOutputStream(new File(_db.getDbDirectory(), _db.getDbName()+".memRef"))); } catch (Throwable ex) { ex.printStackTrace(); }

      System.out.println();
      System.out.println("Checked elements      : "+(referencedObjectsCount+loadedObjectsCount));
      System.out.println("Referenced objects    : "+referencedObjectsCount);
      System.out.println("Not referenced objects: "+loadedObjectsCount);
    }
    else {
      System.out.println();
      System.out.println("Checked elements: "+count);
      System.out.println("Corrupt elements: "+corrupt);
      // The guard avoids division by zero when no element was checked.
      System.out.println("Total distance: "+totalDistance+" | Average distance: "+(count > 0 ? totalDistance/count : 0));
      System.out.println("Total blocks: "+_totalBlocksCount);
      System.out.println("Used blocks: "+_usedBlocksCount+" (marked free: "+_usedBlocksMarkedFree+")");
      System.out.println("Free blocks: "+_freeBlocksCount+" (marked used: "+_freeBlocksMarkedUsed+")");
      System.out.println("Uncollected blocks: "+(_totalBlocksCount-_usedBlocksCount-_freeBlocksCount)+" (marked free: "+_uncollectedBlocksMarkedFree+")");
      System.out.println();
    }
  }
  
  /**
   * Arguments: database name, optionally "mem", optionally "dontLoadObjects", then region specs
   * such as "0x100-0x1ff".
   */
  public static void main(String args[]) throws ZPersException, IOException {
    if (args.length < 1) {
      System.out.println("Usage: ZPersDb databaseName [mem] [dontLoadObjects] {<id>|<id1>-<id2>}");
      System.exit(1);
    }

    // set that we want to see all errors and do not do any automatic actions
    // in case of a fatal error
    System.setProperty("ZPersDb.CopyDbOnFatalError", "false");
    System.setProperty("ZPersDb.ExitOnFatalError"  , "false");
    
    // use the standard logging functionality
    Logging.initialize();
    
    // by default the name of the ZPers database is the first argument
    String  dbName        = args[0];
    
    // by default we use no memory load file
    boolean argMem        = false;

    // by default objects are loaded
    boolean dontLoadObjects = false;

    // Stays null when no region specs follow the flags.
    String  refIds[]      = null;
    
    int pos = 1;

    if (args.length >= 2) {
      // "mem" is recognized only directly after the name and "dontLoadObjects" only right after
      // that; any other word starts the region list.
      if (args[pos].equalsIgnoreCase("mem")) {
        pos++;
        argMem = true;
      }
      
      if (pos < args.length && args[pos].equalsIgnoreCase("dontLoadObjects")) {
        pos++;
        dontLoadObjects = true;
      }
      
      // take all other arguments as identifiers to search for
      if (pos < args.length) {
        refIds = new String[args.length-pos];
        System.arraycopy(args, pos, refIds, 0, refIds.length);
      }
    }
    
    // Stripping ".db" lets the name be given with or without it; existence is always tested on
    // "<name>.db".
    if (dbName.endsWith(".db")) {
      dbName = dbName.substring(0, dbName.length()-3);
    }

    // ensure that the given database exists
    File checkFile = new File(dbName+".db");
    if (!checkFile.exists()) {
      throw new FileNotFoundException(checkFile+" does not exist");
    }
    
    File f = new File(dbName);
    ZPersDb db = new ZPersDb();
    db.setDbPath(f.getParent());
    db.setDbName(f.getName());
    db.setGcActive(false);
    db.open();

    ZPersDbChecker checker = new ZPersDbChecker(db, argMem, dontLoadObjects, refIds);
    // Only the check and the summary run here; dumpContent is not called.
    checker.checkDb();
    checker.printSummary();

    db.close();
  }
}
