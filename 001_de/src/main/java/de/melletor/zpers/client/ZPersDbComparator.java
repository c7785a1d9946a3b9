package de.melletor.zpers.client;

import de.melletor.util.logging.Logging;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;
import de.melletor.zpers.dbFile.ZPersPage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * This class can be used to compare two ZPers databases or database files.
 *
 */
public class ZPersDbComparator {
    /** name of first database */
    private String _dbName1;
    /** name of second database */
    private String _dbName2;
    /** reference to first database */
    private ZPersDb _db1;
    /** reference to second database */
    private ZPersDb _db2;
    /** bitfield of already loaded nodes */
    private byte[] _loadedNodes = new byte[0];
    /** total number of checked nodes */
    private int _checked = 0;
    /** number of corrupt nodes (error is logged to sys.err) */
    private int _corrupt = 0;
    /** number of different nodes (error is logged to sys.err) */
    private int _different = 0;
    /** bit masks for setting bits in bit field */
    private final int[] BIT_MASKS = {1, 2, 4, 8, 16, 32, 64, 128};
    /** number of bytes added to _loadedNodes when it has to grow */
    private final int BUFFER_INCREASE_COUNT = 1000000;
    /** number of checked nodes since the last progress message */
    private int _countSinceLog;

    /**
     * Create a ZPersDbComparator instance and open both databases.
     *
     * @param dbName1 name of the first database file
     * @param dbName2 name of the second database file
     *
     * @throws ZPersException if dbs could not be opened
     * @throws FileNotFoundException opening the database failed
     * @throws IOException          opening the database failed
     */
    public ZPersDbComparator(String dbName1, String dbName2) throws ZPersException, FileNotFoundException, IOException {
        _dbName1 = dbName1;
        _dbName2 = dbName2;

        File file1 = new File(_dbName1);
        File file2 = new File(_dbName2);

        _db1 = new ZPersDb();
        _db1.setDbPath(file1.getParent());
        _db1.setDbName(file1.getName());
        _db1.setGcActive(false);
        _db1.open();

        boolean opened = false;
        try {
            _db2 = new ZPersDb();
            _db2.setDbPath(file2.getParent());
            _db2.setDbName(file2.getName());
            _db2.setGcActive(false);
            _db2.open();
            opened = true;
        }
        finally {
            if (!opened) {
                try {
                    _db1.close();
                }
                catch (ZPersException e) {
                    // the failure to open the second database is reported instead
                }
            }
        }
    }

    /**
     * Create a ZPersDbComparator instance for two already opened databases.
     *
     * @param db1 first database
     * @param db2 second database
     */
    public ZPersDbComparator(ZPersDb db1, ZPersDb db2) {
        _db1 = db1;
        _db2 = db2;

        // This combined path is used only to name the databases in messages.
        _dbName1 = new File(db1.getDbDirectory(), db1.getDbName()).toString();
        _dbName2 = new File(db2.getDbDirectory(), db2.getDbName()).toString();
    }

    /**
     * Recursive method that compares the given objects and all objects referenced by them
     *
     * @param id1      id of first object
     * @param id2      id of second object
     * @param parent1  path of the parent of the first object
     * @param parent2  path of the parent of the second object
     */
    private void compareReferences(int id1, int id2, String parent1, String parent2) {
        // Every visit is counted, including visits that later fail or differ.
        _checked++;
        _countSinceLog++;

        // A progress line is printed every 100,000 nodes. Used memory is the total heap minus the
        // free heap.
        if (_countSinceLog == 100000) {
            System.out.println("Checked " + _checked + " nodes; Used memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
            _countSinceLog = 0;
        }

        try {
            ZPersFileAdapter adapter1 = (ZPersFileAdapter)((ZPersPage)_db1.getPage()).getFilledAdapter(id1, _db1.getAdapterFactory());
            ZPersFileAdapter adapter2 = (ZPersFileAdapter)((ZPersPage)_db2.getPage()).getFilledAdapter(id2, _db2.getAdapterFactory());

            int classId1 = adapter1.readInt();
            int classId2 = adapter2.readInt();
            Class<?> class1 = getClass(classId1, _db1);
            Class<?> class2 = getClass(classId2, _db2);

            // The checks run from coarse to fine: class, reference count, data size, then data
            // bytes. Only the first mismatch found is reported, and references are followed only
            // when everything matches.
            if(class1.equals(class2)) {
                if (adapter1.getRefCount() == adapter2.getRefCount()) {
                    int[] refs1 = null;
                    int[] refs2 = null;
                    if (adapter1.getRefCount() > 0) {
                        refs1 = new int[adapter1.getRefCount()];
                        refs2 = new int[refs1.length];

                        // References are read in pairs, so index i in both arrays refers to the
                        // same slot of the two objects.
                        for(int i=0; i<refs1.length; i++) {
                            refs1[i] = adapter1.getRef();
                            refs2[i] = adapter2.getRef();
                        }
                    }

                    if(adapter1.getAvailableDataCount() == adapter2.getAvailableDataCount()) {
                        byte[] data1 = new byte[adapter1.getAvailableDataCount()];
                        byte[] data2 = new byte[adapter2.getAvailableDataCount()];

                        adapter1.readFully(data1);
                        adapter2.readFully(data2);
                        
                        boolean dataEqual = true;
                        // The loop stops at the first differing byte, but the message below prints
                        // both arrays in full.
                        for (int i = 0; dataEqual && i < data1.length; i++) {
                            if(data1[i] != data2[i]) {
                                dataEqual = false;
                            }
                        }

                        if (dataEqual) {
                            // Every branch that does not throw calls doCache on both adapters. A
                            // new branch should do the same.
                            adapter1.doCache();
                            adapter2.doCache();

                            if(refs1 != null) {
                                // This makes a node count once in _different however many
                                // reference slots disagree, while each differing slot still gets
                                // its own error line.
                                boolean isDifferent = false;
                                for(int i=0; i<refs1.length; i++) {
                                    // A reference value of -1 stands for null. Only pairs where
                                    // both sides are non-null are followed further.
                                    if(refs1[i] != -1) {
                                        if(refs2[i] != -1) {
                                            // Visited nodes are tracked by their id in the first
                                            // database only, and a node is marked before the
                                            // recursive call, so a reference cycle stops at the
                                            // second visit instead of recursing forever. Root ids
                                            // are not marked here.
                                            if (! isNodeChecked(refs1[i])) {
                                                setNodeChecked(refs1[i]);
                                                compareReferences(refs1[i], refs2[i], parent1 + "->" + Long.toHexString(id1), parent2 + "->" + Long.toHexString(id2));
                                            }
                                        }
                                        else {
                                            if(!isDifferent) {
                                                isDifferent = true;
                                                _different++;
                                            }
                                            System.err.println(parent1 + "->" + Long.toHexString(id1) + " references " + Long.toHexString(refs1[i]) + " but " + parent2 + "->" + Long.toHexString(id2) + " references null at index " + i);
                                        }
                                    }
                                    else {
                                        if (refs2[i] != -1) {
                                            if(!isDifferent) {
                                                isDifferent = true;
                                                _different++;
                                            }
                                            System.err.println(parent1 + "->" + Long.toHexString(id1) + " references null but " + parent2 + "->" + Long.toHexString(id2) + " references " + Long.toHexString(refs2[i]) + " at index " + i);
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            adapter1.doCache();
                            adapter2.doCache();
                            _different++;
                            System.err.println(parent1 + "->" + Long.toHexString(id1) + " and " + parent2 + "->" + Long.toHexString(id2) + " have different data: " + getHexString(data1) + "<==> " + getHexString(data2));
                        }
                    }
                    else {
                        adapter1.doCache();
                        adapter2.doCache();
                        _different++;
                        System.err.println(parent1 + "->" + Long.toHexString(id1) + " and " + parent2 + "->" + Long.toHexString(id2) + " have different data size: " + adapter1.getAvailableDataCount() + "<==>" + adapter2.getAvailableDataCount());
                    }
                }
                else {
                    adapter1.doCache();
                    adapter2.doCache();
                    _different++;
                    System.err.println(parent1 + "->" + Long.toHexString(id1) + " and " + parent2 + "->" + Long.toHexString(id2) + " have different number of references: " + adapter1.getRefCount() + "<==>" + adapter2.getRefCount());
                }
            }
            else {
                adapter1.doCache();
                adapter2.doCache();
                _different++;
                System.err.println(parent1 + "->" + Long.toHexString(id1) + " and " + parent2 + "->" + Long.toHexString(id2) + " have different types: " + class1.getName() + "<==>" + class2.getName());
            }
        }
        catch (Throwable e) {
            _corrupt++;
            System.err.println("Error in " + parent1 + "->" + Long.toHexString(id1) + " and " + parent2 + "->" + Long.toHexString(id2) + ": " + e);
            e.printStackTrace();
        }
    }

    /**
     * Get the class associated with the given class Id.
     *
     * @param classId classId
     * @param db database
     *
     *  @return Class
     */
    private Class<?> getClass(int classId, ZPersDb db) {
        ZClassInfo classInfo = db.getClassInfo();
        Collection<Info> values = classInfo.values();
        Iterator<Info> it = values.iterator();
        // This is a linear scan over all class infos, done twice for every compared node.
        while(it.hasNext()) {
           Info info = it.next();
           int index = info.index;
           if(index == classId) {
               return info.co;
           }
        }
        // Null is returned when no class info entry has this index. The equals call in
        // compareReferences then throws, and the node is counted as corrupt.
        return null;
    }

    /**
     * Convert the given byte array to a string, interpreting every byte in hexadecimal code.
     *
     * @param data byte array to be converted to a string
     *
     * @return string representation
     */
    private String getHexString(byte[] data) {
        StringBuffer str = new StringBuffer();

        for(int i=0; i<data.length; i++) {
            // The mask stops sign extension: byte -1 would otherwise print as "ffffffff" instead
            // of "ff". A single digit is padded, so 0x0a prints as "0a".
            String hexValue = Integer.toHexString(data[i] & 0xff);
            if (hexValue.length() < 2) {
                str.append('0');
            }
            str.append(hexValue);
            str.append(" ");
        }
        return str.toString();
    }

    /**
     * Mark the node with the given id as checked.
     * @param id  node id
     */
    private void setNodeChecked(int id) {
        // Each failed attempt grows the bitmap by 1,000,000 bytes, which is 8,000,000 ids, and
        // then retries. For example, id 20,000,000 needs byte index 2,500,000, so three growths
        // reach 3,000,000 bytes.
        while (true) {
            try {
                setBit(_loadedNodes, id);
                return;
            }
            catch (IndexOutOfBoundsException e) {
                _loadedNodes = increaseByteArray(_loadedNodes, "loadedNodes");
            }
        }
    }

    /**
     * Return if the node with the given id is already marked as checked.
     * @param id  node id
     *
     * @return if the node is already marked as checked
     */
    private boolean isNodeChecked(int id) {
        // An id beyond the current bitmap size has never been set, so it reads as unchecked.
        // Reading never grows the array.
        try {
            return isBitSet(_loadedNodes, id);
        }
        catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Set the bit for the given id in the given bitfield.
     *
     * @param ba   byte array that contains a bitmap
     * @param id   id of the bit to be set
     *
     * @throws ArrayIndexOutOfBoundsException if the byte array is too small for the given id
     */
    private void setBit(byte[] ba, int id) throws ArrayIndexOutOfBoundsException {
        // id >> 3 selects the byte and id & 7 the bit within it. For example, id 19 gives byte 2,
        // bit 3, mask 8.
        int idx = id >> 3;
        int bit = id & 0x7;
        ba[idx] |= BIT_MASKS[bit];
    }

    /**
     * Return if the bit for the given id in the given bitfield is set.
     *
     * @param ba   byte array that contains a bitmap
     * @param id   id of the bit to look for
     *
     * @return boolean if bit if set or not
     *
     * @throws ArrayIndexOutOfBoundsException if the byte array is too small for the given id
     */
    private boolean isBitSet(byte[] ba, int id) throws ArrayIndexOutOfBoundsException {
          int idx = id >> 3;
          int bit = id & 0x7;
          return ((ba[idx] & BIT_MASKS[bit]) != 0);
    }

    /**
     * Return a copy of the given byte array that is BUFFER_INCREASE_COUNT bytes larger.
     *
     * @param ba byte array to increase
     * @param debugName Name to identify array
     *
     * @return new byte array with increased size
     */
    private byte[] increaseByteArray(byte[] ba, String debugName) {
        byte[] newByteArray = new byte[ba.length + BUFFER_INCREASE_COUNT];
        if (ba.length > 0) {
            System.arraycopy(ba, 0, newByteArray, 0, ba.length);
        }
        // Capacity is reported in ids (bits), that is bytes << 3.
        System.out.println("Increased " + debugName + " to " + (newByteArray.length << 3) + " bits");
        return newByteArray;
    }

    /**
     * Compare the two databases.
     *
     */
    public void compareDatabases() {
        RootNames rootNames1 = _db1.getRootNames();
        RootNames rootNames2 = _db2.getRootNames();
        Set<String> namesSet1 = rootNames1.getNames();
        Set<String> namesSet2 = rootNames2.getNames();

        // Equal size plus containsAll means the two sets are equal. Any mismatch counts as one
        // difference, and no nodes are compared at all.
        if(namesSet1.size() != namesSet2.size() || !namesSet1.containsAll(namesSet2)) {
            System.err.println("Root names are different!");
            System.err.println(_dbName1 + " contains: ");
            for(Iterator<String> i=namesSet1.iterator(); i.hasNext();) {
                System.err.println("    " +i.next());
            }
            System.err.println(_dbName2 + " contains: ");
            for(Iterator<String> i=namesSet2.iterator(); i.hasNext();) {
                System.err.println("    " +i.next());
            }
            _different++;
        }
        else {
            // request the mutex of both databases before the comparison, free it afterwards
            _db1.getSyncMonitor().getMonitor();
            // Both monitors are held for the whole traversal and released only after every root
            // has been compared.
            _db2.getSyncMonitor().getMonitor();

            for(Iterator<String> i =namesSet1.iterator(); i.hasNext();) {
                String name = i.next();
                int rootId1 = rootNames1.getRootId(name);
                int rootId2 = rootNames2.getRootId(name);
                // Each root starts a path string named after the root. Deeper nodes append "->"
                // and the hex id, for example "x->1a" for id 26.
                compareReferences(rootId1, rootId2, name, name);
            }
            _db1.getSyncMonitor().freeMonitor(true);
            _db2.getSyncMonitor().freeMonitor(true);
        }
    }

    /**
     * Get number of checked elements.
     *
     * @return number of checked elements.
     */
    public final int getChecked() {
        return _checked;
    }

    /**
     * Get number of corrupt elements.
     *
     * @return number of corrupt elements.
     */
    public final int getCorrupt() {
        return _corrupt;
    }

    /**
     * Get number of different elements.
     *
     * @return number of different elements.
     */
    public final int getDifferent() {
        return _different;
    }

    /**
     * Print summary to std.out.
     */
    public void printSummary() {
        System.out.println("Checked elements: " + getChecked());
        System.out.println("Corrupt elements: " + getCorrupt());
        System.out.println("Different elements: " + getDifferent());
        if (getCorrupt() > 0) {
            System.err.println("WARNING: At least one database is corrupt!");
        }
        if (getDifferent() > 0) {
            System.err.println("WARNING: Databases are different!");
        }
        if (getCorrupt() == 0 && getDifferent() == 0) {
            System.out.println("Databases are equal!");
        }
    }

    /**
     * Close this class.
     *
     * @throws ZPersException if database could not be closed
     */
    public void close() throws ZPersException {
        _db1.close();
        _db1 = null;

        _db2.close();
        _db2 = null;

        _loadedNodes = null;
    }

    /**
     * Main method to directly execute this class
     *
     * @param args  args
     *
     * @throws ZPersException exception
     * @throws FileNotFoundException exception
     * @throws IOException    exception
     */
    public static void main(String[] args) throws ZPersException, FileNotFoundException, IOException {
        if(args.length != 2) {
            System.out.println("Usage: ZPersDbComparator databaseName1 databaseName2");
            // Exit code 1 signals a wrong argument count.
            System.exit(1);
        }

        Logging.initialize();

        ZPersDbComparator comparator = new ZPersDbComparator(args[0], args[1]);
        comparator.compareDatabases();
        // Closing before printing works because close clears only the database references and the
        // bitmap, and the counters stay readable.
        comparator.close();
        comparator.printSummary();
    }
}
