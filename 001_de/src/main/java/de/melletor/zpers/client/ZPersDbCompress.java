package de.melletor.zpers.client;

import de.melletor.util.logging.Logging;
import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.ZPersClassListAdapter;
import de.melletor.zpers.adapter.ZPersRootListAdapter;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileClassAdapter;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileClassListAdapter;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileRootListAdapter;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.dbFile.ZPersPageBlockTypes;
import de.melletor.zpers.transaction.ZPersSession;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class can be used to reorganize a ZPersDb database file.
 * <p>
 * This is done in two steps.
 * <p>
 * For step 1 (done by compress1()) all used blocks reachable from the blocks
 * 0 to 100 are written to a dump file. Each block is written with a 4 byte
 * length prefix followed by the data written by the adapter.
 * <p>
 * For step 2 (done by compress2()) the existing database file is renamed to a
 * backup, and all the saved blocks in the dump file are read back in the saved
 * file order and are recreated in a new database file. Unless the blockIds
 * are kept, new blockIds are assigned and the mapping from old to new blockIds
 * is stored in a header file, which is then used to replace the old
 * references.
 */
public class ZPersDbCompress {
    /**
     * Used only to format change dates in console output.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

    private String _dbName;

    private File _dbFile;

    private File _saveFile;

    private File _headerFile;

    /**
     * Shared scratch buffer for every 4-byte big-endian int read or written here, so no two such
     * reads or writes may overlap.
     */
    private byte[] _buffer4 = new byte[4];

    /**
     * Reset in the finally blocks of compress1 and compress2, because replaceOldBlockIds reuses it
     * on the same instance.
     */
    private int _count;

    private int _countSinceLog;

    private ZPersClassListAdapter _classList;

    private ZPersRootListAdapter _rootList;

    public ZPersDbCompress(String dbName) {
        _dbName = dbName;
        _dbFile = new File(_dbName);
        // The dump and header files have fixed names next to the database file, so two
        // compressions in one directory overwrite each other's files.
        _saveFile = new File(_dbFile.getParentFile(), "save.bin");
        _headerFile = new File(_dbFile.getParentFile(), "header.bin");
    }

    /**
     * 
     * @param keepBlockIds
     *            flag to decide whether to keep the blockIds
     * @throws ZPersException
     * @throws IOException
     */
    public void compress(boolean keepBlockIds) throws ZPersException, IOException {
        // The change date read in step 1 is written into the new database in step 2, so the
        // reorganized file keeps it.
        compress2(compress1(), keepBlockIds);
    }

    /**
     * 
     * @return the changeDate of the file
     * @throws ZPersException
     * @throws IOException
     */
    public long compress1() throws ZPersException, IOException {
        long startTime = System.currentTimeMillis();
        ZPersDb db = new ZPersDb();
        db.setDbPath(_dbFile.getParent());
        db.setDbName(_dbFile.getName());
        // we do not want no side effects
        db.setGcActive(false);
        db.open();
        ZPersSession session = new ZPersSession(db);
        session.bind();
        ZPersPage page = (ZPersPage) db.getPage();

        if (_saveFile.exists()) {
            if (_saveFile.delete()) {
                System.out.println("Deleted old " + _saveFile);
            } else {
                System.err.println("Could not delete old " + _saveFile);
            }
        }
        RandomAccessFile saveFile = new RandomAccessFile(_saveFile, "rw");

        // ensure that we have the guarded monitor
        db.getSyncMonitor().getMonitor();

        // and read change date
        long changeDate = page.readChangeDate();
        System.out.println("Database has change date " + DATE_FORMAT.format(new Date(changeDate)));

        try {
            if (page.isRestoreActive()) {
                System.out.println("Database was not closed correctly!");
            }
            System.out.println("Start to write dump file " + _saveFile);

            // Every block starts unvisited before the walk.
            page.getIdBlockList().resetUsedMarksForGc();

            // Blocks 0 to 100 are the roots; they also keep their ids in step 2, and only ids
            // above 100 are renumbered.
            for (int blockId = 0; blockId <= ZPersPageBlockTypes.ID_MAX_SYSTEM; blockId++) {
                // start with the blocks 0 to 100 and follow their references
                writeBlockToSave(blockId, page, db.getAdapterFactory(), saveFile);
            }
            System.out.println("Finished dump file " + _saveFile + " after writing " + _count + " blocks");
        } finally {
            _count = 0;
            _countSinceLog = 0;
            session.confirm();
            session.unbind();
            // free the guarded monitor
            db.getSyncMonitor().freeMonitor(true);
            saveFile.close();
            db.close();
        }
        long duration = System.currentTimeMillis() - startTime;
        // For example 125000 ms prints as "2 min 5 sec".
        System.out.println("Compress1 needed " + duration / 60000 + " min " + (duration % 60000) / 1000 + " sec");
        return changeDate;
    }

    private final void writeBlockToSave(int blockId, ZPersPage page, ZPersAdapterFactory adapterFactory,
            RandomAccessFile saveFile) throws ZPersException, IOException {
        // This returns the previous mark and sets it, so a block reached through several
        // references is written once and cycles end.
        if (page.getIdBlockList().getAndMarkUsedForGc(blockId)) {
            // don't write the same block twice
            return;
        }
        // Blocks are written depth-first in pre-order, and step 2 hands out new ids in this order.
        ZPersFileAdapter adapter = (ZPersFileAdapter) page.getFilledAdapter(blockId, adapterFactory);
        if (adapter != null) {
            // only write blocks, which are used
            long pos = saveFile.getFilePointer();
            // Reserve 4 bytes for the length, which is known only after the adapter has written
            // its data; it is filled in afterwards.
            saveFile.seek(pos + 4);
            int length = adapter.write(saveFile);
            // write 4 bytes length
            saveFile.seek(pos);
            // Big-endian, for example length 300 gives 00 00 01 2C.
            _buffer4[0] = (byte) ((length >>> 24) & 0xFF);
            _buffer4[1] = (byte) ((length >>> 16) & 0xFF);
            _buffer4[2] = (byte) ((length >>> 8) & 0xFF);
            _buffer4[3] = (byte) ((length) & 0xFF);
            saveFile.write(_buffer4);
            // Move past the record so the next one is appended.
            saveFile.seek(pos + 4 + length);

            _count++;
            if (++_countSinceLog == 100000) {
                System.out.println("Wrote " + _count + " blocks; Used memory: "
                        + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
                _countSinceLog = 0;
            }

            // call recoursive(!) for all references
            for (int i = 0; i < adapter.getRefCount(); i++) {
                // Each call returns the next reference; negative values point to no block and are
                // not followed.
                int nextId = adapter.getRef();
                if (nextId >= 0) {
                    writeBlockToSave(nextId, page, adapterFactory, saveFile);
                }
            }
        }
    }

    /**
     * 
     * @param dbChangeDate
     *            if 0 or smaller using the changeDate of current db
     * @param keepBlockIds
     *            flag to decide whether to keep the blockIds
     * @throws ZPersException
     * @throws IOException
     */
    public void compress2(long dbChangeDate, boolean keepBlockIds) throws ZPersException, IOException {
        long startTime = System.currentTimeMillis();
        // _dbName has no extension. The old file is kept as <name>.bak, and an older backup is
        // removed first so the rename can take its name.
        File existingDbFile = new File(_dbName + ".db");
        if (existingDbFile.exists()) {
            File bakDbFile = new File(_dbName + ".bak");
            if (bakDbFile.exists()) {
                if (bakDbFile.delete()) {
                    System.out.println("Deleted old backup " + bakDbFile);
                } else {
                    System.err.println("Could not delete old backup " + bakDbFile);
                }
            }
            if (existingDbFile.renameTo(bakDbFile)) {
                System.out.println("Renamed existing db file " + existingDbFile + " to " + bakDbFile);
            } else {
                System.err.println("Could not rename existing db file " + existingDbFile + " to " + bakDbFile);
                throw new IOException("Could not rename existing db file " + existingDbFile + " to " + bakDbFile);
            }
        }
        ZPersDb db = new ZPersDb();
        db.setDbPath(_dbFile.getParent());
        db.setDbName(_dbFile.getName());
        // we do not want no side effects
        db.setRecoveryLevel(ZPersDb.RECOVERY_LEVEL_NO_RECOVERY);
        db.setGcActive(false);
        db.setRestoreFromBackup(false);

        db.open();
        ZPersSession session = new ZPersSession(db);
        session.bind();
        ZPersPage page = (ZPersPage) db.getPage();

        // set the changeDate
        if (dbChangeDate > 0) {
            System.out.println("Set database change date to " + DATE_FORMAT.format(new Date(dbChangeDate)));
            page.writeChangeDate(dbChangeDate);
        } else {
            System.out.println("Database has change date " + DATE_FORMAT.format(new Date(page.readChangeDate())));
        }

        InputStream saveFile = null;

        RandomAccessFile headerFile = null;
        try {
            saveFile = new BufferedInputStream(new FileInputStream(_saveFile));
            // Without a header file the import keeps every old id, and the replacement of references
            // is skipped.
            if (keepBlockIds) {
                System.out.println("BlockIds will not be changed! ==> The BlockId list will not be compressed!");
            } else {
                if (_headerFile.exists()) {
                    if (_headerFile.delete()) {
                        System.out.println("Deleted old " + _headerFile);
                    } else {
                        System.err.println("Could not delete old " + _headerFile);
                    }
                }
                headerFile = new RandomAccessFile(_headerFile, "rw");
            }
        } catch (IOException e) {
            if (saveFile != null) {
                saveFile.close();
            }
            session.confirm();
            session.unbind();
            db.close();
            throw e;
        }

        // ensure we have the guarded monitor
        db.getSyncMonitor().getMonitor();

        try {
            importBlocksFromSave(page, db.getAdapterFactory(), saveFile, headerFile);

            // The marks are cleared again so replaceOldBlockIds can use them as its visited set.
            page.getIdBlockList().resetUsedMarksForGc();

            if (headerFile != null) {
                replaceOldBlockIds(page, db.getAdapterFactory(), headerFile);
            }
        } finally {
            _count = 0;
            _countSinceLog = 0;
            session.confirm();
            session.unbind();
            // free the guarded monitor
            db.getSyncMonitor().freeMonitor(true);
            saveFile.close();
            if (headerFile != null) {
                headerFile.close();
            }
            db.close();
        }
        long duration = System.currentTimeMillis() - startTime;
        System.out.println("Compress2 needed " + duration / 60000 + " min " + (duration % 60000) / 1000 + " sec");
    }

    private final int doReadInt(InputStream inputStream) throws IOException {
        if (inputStream.read(_buffer4, 0, 4) < 4) {
            throw new EOFException();
        }
        return (((int) _buffer4[0] & 0xFF) << 24) + (((int) _buffer4[1] & 0xFF) << 16)
                + (((int) _buffer4[2] & 0xFF) << 8) + (((int) _buffer4[3] & 0xFF));
    }

    private final int doReadInt(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.read(_buffer4, 0, 4) < 4) {
            throw new EOFException();
        }
        return (((int) _buffer4[0] & 0xFF) << 24) + (((int) _buffer4[1] & 0xFF) << 16)
                + (((int) _buffer4[2] & 0xFF) << 8) + (((int) _buffer4[3] & 0xFF));
    }

    private final void doWriteInt(RandomAccessFile randomAccessFile, int intValue) throws IOException {
        _buffer4[0] = (byte) ((intValue >>> 24) & 0xFF);
        _buffer4[1] = (byte) ((intValue >>> 16) & 0xFF);
        _buffer4[2] = (byte) ((intValue >>> 8) & 0xFF);
        _buffer4[3] = (byte) ((intValue) & 0xFF);
        randomAccessFile.write(_buffer4);
    }

    /**
     * Each header entry takes 8 bytes: the old id at oldId*8 and the new id 4 bytes later. For
     * example old id 101 gives the entry at 808 and the new id at 812.
     */
    private final int readNewBlockId(int oldBlockId, RandomAccessFile headerFile) throws IOException {
        headerFile.seek((oldBlockId << 3) + 4);
        return doReadInt(headerFile);
    }

    private void importBlocksFromSave(ZPersPage page, ZPersAdapterFactory adapterFactory, InputStream saveFile,
            RandomAccessFile headerFile) throws IOException, ZPersException {
        System.out.println("Start to create adapters");
        int count = 0;
        int countSinceLog = 0;

        int length = doReadInt(saveFile);
        boolean firstClass = true;
        ZPersFileClassAdapter currentClass = null;
        // Record layout: length, blockId, type byte, block size, ref byte count, refs, data byte
        // count, data. A length of 0 or end of file ends the loop.
        while (length > 0) {
            // read blockId, adapterType, block size, refCount, refCount*refId,
            // dataCount and data.
            int oldBlockId = doReadInt(saveFile);
            int newBlockId = oldBlockId;
            // Ids 0 to 100 keep their ids, so the entry points stay fixed.
            if (oldBlockId > ZPersPageBlockTypes.ID_MAX_SYSTEM && headerFile != null) {
                // each header entry holds the old and the new blockId
                headerFile.seek(oldBlockId << 3);
                // copy the original 4 bytes blockId
                doWriteInt(headerFile, oldBlockId);
                // get a new blockId from the page
                newBlockId = page.getNewBlockId();
                // and write the new id
                doWriteInt(headerFile, newBlockId);
            }
            byte adapterType = (byte) saveFile.read();
            ZPersFileAdapter adapter = (ZPersFileAdapter) adapterFactory.getAdapter(adapterType);
            adapter.setId(newBlockId);

            switch (adapterType) {
            case ZPersAdapterFactory.ADAPTER_CLASS_LIST:
                _classList = (ZPersClassListAdapter) adapter;
                break;
            case ZPersAdapterFactory.ADAPTER_CLASS:
                // Type 1 adapters are chained. Each one is written only when the next one is read,
                // because only then is its next id known.
                if (firstClass) {
                    firstClass = false;
                    ((ZPersFileClassListAdapter) _classList).setFirstId(newBlockId);
                } else {
                    // link the previous class adapter to this one
                    currentClass.setNextId(newBlockId);
                    currentClass.addRef(newBlockId);

                    // "create" the finished block (old one)
                    currentClass.writeToDb(true);
                }
                currentClass = (ZPersFileClassAdapter) adapter;
                break;
            case ZPersAdapterFactory.ADAPTER_ROOT_LIST:
                _rootList = (ZPersRootListAdapter) adapter;
                break;
            case ZPersAdapterFactory.ADAPTER_ROOT:
                ((ZPersFileRootListAdapter) _rootList).addRef(newBlockId);
                break;
            default:
                break;
            }

            // skip the stored block size
            doReadInt(saveFile);
            int refCount = doReadInt(saveFile);
            // /4 is ONLY because of 4*bytes being used
            refCount = refCount >> 2;
            for (int i = 0; i < refCount; i++) {
                oldBlockId = doReadInt(saveFile);
                // Refs of types 0, 1 and 2 are dropped because the import rebuilds them: first id,
                // next id chain, root list refs. Other types keep their old ids until
                // replaceOldBlockIds.
                if (adapterType != ZPersAdapterFactory.ADAPTER_CLASS_LIST && adapterType != ZPersAdapterFactory.ADAPTER_CLASS && adapterType != ZPersAdapterFactory.ADAPTER_ROOT_LIST) {
                    // only needed if links are stored into this block
                    adapter.addRef(oldBlockId);
                }
            }
            int dataCount = doReadInt(saveFile);
            if (dataCount > 0) {
                byte data[] = new byte[dataCount];
                saveFile.read(data);
                adapter.write(data);
                if (adapterType == ZPersAdapterFactory.ADAPTER_CLASS) {
                    // The first 4 bytes are the class id, big-endian, and the class name starts at
                    // byte 6.
                    int classId = (((int) data[0] & 0xFF) << 24) + (((int) data[1] & 0xFF) << 16)
                            + (((int) data[2] & 0xFF) << 8) + (((int) data[3] & 0xFF));
                    ((ZPersFileClassAdapter) adapter).setClassId(classId);
                    ((ZPersFileClassAdapter) adapter).setClassName(new String(data, 6, dataCount - 6));
                }
            }
            count++;
            if (++countSinceLog == 100000) {
                System.out.println("Created " + count + " adapters; Used memory: "
                        + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
                countSinceLog = 0;
            }

            // Types 0, 1 and 2 are written only after the loop, once their refs are complete.
            if (adapterType == ZPersAdapterFactory.ADAPTER_ROOT || adapterType == ZPersAdapterFactory.ADAPTER_USER) {
                // these adapter types are written immediately
                adapter.writeToDb(true);
            }
            // while loop will be broken now, if there was an EOFException
            try {
                length = doReadInt(saveFile);
            } catch (EOFException e) {
                length = 0;
            }
        }
        System.out.println("Create root list adapter");
        // create the root list adapter
        ((ZPersFileAdapter) _rootList).writeToDb(true);
        // create the specific class list adapter
        System.out.println("Creat class list adapter");
        ((ZPersFileAdapter) _classList).writeToDb(true);
        // "create" the last added block
        if (currentClass != null) {
            // -1 ends the class chain. Negative refs are never followed in the dump walk and are
            // kept unchanged when references are replaced.
            currentClass.addRef(-1);
            currentClass.writeToDb(true);
        }
        System.out.println("Finished creating " + count + " adapters");
    }

    private final void replaceOldBlockIds(ZPersPage page, ZPersAdapterFactory adapterFactory,
            RandomAccessFile headerFile) throws IOException, ZPersException {
        System.out.println("Start to replace old references");
        for (int blockId = 0; blockId <= ZPersPageBlockTypes.ID_MAX_SYSTEM; blockId++) {
            // start with the blocks 0 to 100 and follow their references
            replaceOldBlockIds(blockId, page, adapterFactory, headerFile);
        }
        System.out.println("Finished replacing " + _count + " old references");
    }

    private final void replaceOldBlockIds(int oldBlockId, ZPersPage page, ZPersAdapterFactory adapterFactory,
            RandomAccessFile headerFile) throws ZPersException, IOException {
        // Every id, including the roots 0 to 100, is processed only once.
        if (page.getIdBlockList().getAndMarkUsedForGc(oldBlockId)) {
            // don't write the same block twice
            return;
        }
        // The walk runs over the new file, so every id passed in here is already a new id.
        ZPersFileAdapter adapter = (ZPersFileAdapter) page.getFilledAdapter(oldBlockId, adapterFactory);

        // Counts every visited id, including those without an adapter.
        _count++;
        if (++_countSinceLog == 100000) {
            System.out.println("Replaced " + _count + " references; Used memory: "
                    + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
            _countSinceLog = 0;
        }

        if (adapter != null) {
            byte adapterType = (byte) adapter.getType();
            int refCount = adapter.getRefCount();
            for (int i = 0; i < refCount; i++) {
                int nextOldBlockId = adapter.getRef();
                // Refs of other types still hold old ids; ids above 100 are mapped through the
                // header, roots keep their ids. Types 0, 1 and 2 already hold new ids from the import.
                if (adapterType != ZPersAdapterFactory.ADAPTER_CLASS_LIST && adapterType != ZPersAdapterFactory.ADAPTER_CLASS && adapterType != ZPersAdapterFactory.ADAPTER_ROOT_LIST) {
                    if (nextOldBlockId >= 0) {
                        int newBlockId = nextOldBlockId <= ZPersPageBlockTypes.ID_MAX_SYSTEM ? nextOldBlockId
                                : readNewBlockId(nextOldBlockId, headerFile);
                        // Every ref goes back through replaceRef, negative ones unchanged, so the
                        // refs keep their positions. The adapter is written once, after the last
                        // ref.
                        adapter.replaceRef(newBlockId);
                        if (i == refCount - 1) {
                            // write once after the last reference
                            adapter.writeToDb(false);
                        }
                        // Continue with the new id, since that is the block's id in the new file.
                        replaceOldBlockIds(newBlockId, page, adapterFactory, headerFile);
                    } else {
                        // keep negative ids unchanged
                        adapter.replaceRef(nextOldBlockId);
                        if (i == refCount - 1) {
                            // write once after the last reference
                            adapter.writeToDb(false);
                        }
                    }
                } else {
                    if (nextOldBlockId >= 0) {
                        replaceOldBlockIds(nextOldBlockId, page, adapterFactory, headerFile);
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws IOException, ZPersException {
        String dbName = null;
        if (args.length > 0) {
            dbName = args[0];
        }
        // Step 0 runs both steps. keepBlockIds may follow the step or stand in its place. Anything
        // else, or more than 3 arguments, prints the usage.
        int step = 0;
        boolean keepBlockIds = false;
        if (args.length > 1) {
            if ("step1".equalsIgnoreCase(args[1])) {
                step = 1;
            } else if ("step2".equalsIgnoreCase(args[1])) {
                step = 2;
            } else if ("keepBlockIds".equalsIgnoreCase(args[1])) {
                keepBlockIds = true;
            } else {
                dbName = null;
            }
        }
        if (args.length > 2) {
            if ("keepBlockIds".equalsIgnoreCase(args[2]) && !keepBlockIds) {
                keepBlockIds = true;
            } else {
                dbName = null;
            }
        }
        if (dbName == null || args.length > 3) {
            System.out.println("Usage: ZPersDbCompress <databaseName> [step1|step2] [keepBlockIds]");
            System.exit(1);
        }

        // initialize logging mechanism
        Logging.initialize();
        ZPersDbCompress dbCompress = new ZPersDbCompress(dbName);
        if (step == 0) {
            dbCompress.compress(keepBlockIds);
        } else if (step == 1) {
            // Step 1 ignores keepBlockIds.
            dbCompress.compress1();
        } else {
            dbCompress.compress2(0, keepBlockIds);
        }
    }

}
