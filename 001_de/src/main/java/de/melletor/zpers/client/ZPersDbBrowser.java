/*
 * Shows a ZPers database as a Swing tree, with a text panel for the selected node, and offers menu
 * searches over its blocks. Construction opens or adopts a ZPersDb, builds the top-level nodes
 * (named roots, objects listed in the .memNotRef file in memory mode, one free list per size
 * category, the id block list) and lays out a split pane. Children are created lazily: expanding a
 * node first selects it, the selection listener stores it in selectedNode, and loadReferences then
 * calls its loadAllDetails, which inserts children through the shared treeModel. Page reads are
 * bracketed by the database's sync monitor and, for UI events, a session, and closing the window
 * closes the database.
 */
package de.melletor.zpers.client;

import de.melletor.util.HexString;
import de.melletor.util.logging.Logging;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;
import de.melletor.zpers.dbFile.FileBasedBlockedFlags;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.dbFile.ZPersPageBlock;
import de.melletor.zpers.dbFile.ZPersPageBlockFactory;
import de.melletor.zpers.dbFile.ZPersPageIdBlock;
import de.melletor.zpers.dbFile.ZPersPageTool;
import de.melletor.zpers.transaction.ZPersSession;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeSelectionModel;

/**
 * Opens a Frame to view the stored tree
 */
public class ZPersDbBrowser extends JFrame implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * The open database; dispose closes it whether the browser opened it or received it from the
     * caller.
     */
    private ZPersDb _db;

    /**
     * Page of _db, fetched once in init; it supplies the id block list, the page tool, reference
     * lists and filled adapters to every node and search.
     */
    private ZPersPage _page;

    private ZPersPageBlockFactory _blockFactory;

    /**
     * Block reader used for size categories, free-list chains and block types, all addressed by
     * block pointer rather than block id.
     */
    private ZPersPageBlock _block;

    private DetailView detailView = new DetailView();

    /**
     * Node last reported by the selection listener; loadReferences expands whatever is stored
     * here, which is why treeWillExpand selects the expanding path first.
     */
    private ZPersNode selectedNode = null;

    /**
     * Model of _tree; children are added through insertNodeInto so that the view is notified while
     * it is expanding a node.
     */
    private DefaultTreeModel treeModel = null;

    private JTree _tree;

    /**
     * Maps a block id to the first ZPersObjectNode created for it; any later reference to the same
     * id is shown as a ZPersObjectNodeLink, which keeps a cyclic object graph from expanding
     * without end.
     */
    private Hashtable<Integer /* blockId */, ZPersNode> loadedNodes = new Hashtable<Integer /* blockId */, ZPersNode>();

    /**
     * Set from the constructor argument; when true, the .memNotRef and .memRef lists are read and
     * child nodes are classified against them.
     */
    private boolean _showMemLoad = false;

    /**
     * Shared value for the two id sets below, because Hashtable accepts no null values; only their
     * keys are ever queried.
     */
    private Object dummy = new Object();

    /**
     * Block ids read from the .memRef file; filled only in memory mode.
     */
    private Hashtable<Integer /* blockId */, Object /* dummy */> referencedObjects = new Hashtable<Integer /* blockId */, Object /* dummy */>();

    /**
     * Block ids read from the .memNotRef file; each of them also gets its own top-level node.
     */
    private Hashtable<Integer /* blockId */, Object /* dummy */> notReferencedObjects = new Hashtable<Integer /* blockId */, Object /* dummy */>();

    /**
     * Root of the ValueCompound tree that mirrors the named roots; built in initializeRoots and
     * returned by getDbTree.
     */
    private ValueCompound _root;

    // Menu-Items:
    private JMenuItem _searchAllPathsToBlockId;

    private JMenuItem _searchBlockIdsForBlockPointer;

    private JMenuItem _searchBlockIdInTransactions;

    private JMenuItem _showObjectAtBlockPointer;

    private JMenuItem _showBlockSizeSum;

    /**
     * Accepts the name with or without ".db": "data/test.db" becomes "data/test", the existence
     * check uses "data/test.db", and the database is opened with path "data" and name "test".
     */
    public ZPersDbBrowser(String databaseName, boolean showMemLoad) throws ZPersException, FileNotFoundException,
            IOException {
        if (databaseName.endsWith(".db"))
            databaseName = databaseName.substring(0, databaseName.length() - 3);
        File dbFile = new File(databaseName + ".db");
        if (!dbFile.exists()) {
            throw new FileNotFoundException(dbFile + " does not exist");
        }
        File file = new File(databaseName);
        // The database is opened here, with its GC flag set to false, before init reads its page;
        // a missing file fails earlier with FileNotFoundException.
        ZPersDb db = new ZPersDb();
        db.setDbPath(file.getParent());
        db.setDbName(file.getName());
        db.setGcActive(false);
        db.open();

        init(db, showMemLoad);
    }

    /**
     * Adopts a database that is already open; dispose will still close it when the window goes
     * away.
     */
    public ZPersDbBrowser(ZPersDb db, boolean showMemLoad) {
        init(db, showMemLoad);
    }

    /**
     * Order matters: page, block factory and block reader must be set before initializeRoots reads
     * the free list roots, and the session helper must point at _db before requireSession. All
     * menu items share this frame as listener, so actionPerformed tells them apart by event
     * source.
     */
    private void init(ZPersDb db, boolean showMemLoad) {
        _showMemLoad = showMemLoad;
        _db = db;

        _page = (ZPersPage)_db.getPage();
        _blockFactory = _page.getBlockFactory();
        _block = _blockFactory.getPageBlock();
        // Building the roots resolves named references, so it runs inside a session bound to _db
        // that is confirmed afterwards.
        ZPersSessionHelper.setZPersDb(_db);
        ZPersSessionHelper.requireSession();
        ZPersNode rootNode = initializeRoots();
        initializeTree(rootNode);
        ZPersSessionHelper.confirmSession();
        // Closing the window calls dispose, which in turn closes _db.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Menu-Bar
        JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);
        JMenu searchMenu = new JMenu("Search");
        menuBar.add(searchMenu);
        _searchAllPathsToBlockId = new JMenuItem("All paths to BlockId");
        searchMenu.add(_searchAllPathsToBlockId);
        _searchAllPathsToBlockId.addActionListener(this);
        _searchBlockIdsForBlockPointer = new JMenuItem("BlockIds for BlockPointer");
        searchMenu.add(_searchBlockIdsForBlockPointer);
        _searchBlockIdsForBlockPointer.addActionListener(this);
        _searchBlockIdInTransactions = new JMenuItem("BlockId in transactions");
        searchMenu.add(_searchBlockIdInTransactions);
        _searchBlockIdInTransactions.addActionListener(this);
        JMenu showMenu = new JMenu("Show");
        menuBar.add(showMenu);
        _showObjectAtBlockPointer = new JMenuItem("Object at BlockPointer");
        showMenu.add(_showObjectAtBlockPointer);
        _showObjectAtBlockPointer.addActionListener(this);
        _showBlockSizeSum = new JMenuItem("Sum of block sizes");
        showMenu.add(_showBlockSizeSum);
        _showBlockSizeSum.addActionListener(this);
    }

    /**
     * Closes the database before releasing the window; a close failure is only printed, so the
     * frame is disposed anyway.
     */
    @Override
    public void dispose() {
        try {
            _db.close();
        } catch (ZPersException e) {
            e.printStackTrace();
        }
        super.dispose();
    }

    /**
     * Builds the tree and the detail view inside a split pane
     * 
     * @param rootNode
     */
    private void initializeTree(ZPersNode rootNode) {

        setTitle("ZPersDbBrowser: " + _db.getDbName());

        getContentPane().setLayout(new BorderLayout());

        treeModel = new DefaultTreeModel(rootNode);
        _tree = new JTree(treeModel);
        _tree.setEditable(false);
        // The root holds only the top-level nodes, so it is hidden and its children form the first
        // visible level.
        _tree.setRootVisible(false);

        // Single selection keeps getLastSelectedPathComponent equal to the one node shown in the
        // detail view.
        _tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        _tree.setCellRenderer(renderer);

        _tree.addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                // An empty selection leaves the detail view showing the previous node.
                selectedNode = getSelectedNode();
                if (selectedNode == null)
                    return;
                // getDetails reads from the page, so it runs inside a session.
                ZPersSessionHelper.requireSession();
                detailView.setDetail(selectedNode);
                ZPersSessionHelper.confirmSession();
            }
        });

        _tree.addTreeWillExpandListener(new TreeWillExpandListener() {

            @Override
            public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
                // Selecting the expanding path fires the selection listener synchronously, which
                // sets selectedNode to this node; loadReferences then loads its children before
                // Swing asks the model for them. Without this step the previously selected node
                // would be loaded instead.
                _tree.setSelectionPath(event.getPath());

                ZPersSessionHelper.requireSession();
                loadReferences();
                ZPersSessionHelper.confirmSession();
            }

            @Override
            public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
            }
        });

        JScrollPane treeView = new JScrollPane(_tree);

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setLeftComponent(treeView);
        splitPane.setRightComponent(detailView);
        // The tree initially gets 500 of the 1000-pixel preferred width.
        splitPane.setDividerLocation(500);
        splitPane.setPreferredSize(new Dimension(1000, 700));
        getContentPane().add(splitPane, BorderLayout.CENTER);
    }

    /**
     * @return the invisible root node of the tree
     */
    private ZPersNode initializeRoots() {

        // Initialize the ValueCompound-tree:
        _root = ValueCompound.getValue("Root", null, "", "", (byte)1, 0);
        // Invisible root; its id -1 is the same value the nodes use for a null reference.
        ZPersNode rootNode = new ZPersObjectNamedNode("RootReferences", -1);
        RootNames rootNames = _db.getRootNames();
        @SuppressWarnings("unchecked")
        Set<String> keys = rootNames.getNames();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String name = it.next();
            try {
                // Resolving a name to its block id can throw; any failure prints the trace and
                // ends the whole process with status -1.
                int id = new ZPersObjectNamedReference(name)._id;
                rootNode.add(new ZPersObjectNamedNode(name, id));
                // Mirrors each root as a child of _root whose value is its block id in decimal, so
                // id 0x1a is stored as "26".
                ValueCompound.getValue(name, _root, String.valueOf(id), "", (byte)1, 0);

            } catch (Exception e) {
                e.printStackTrace();
                System.exit(-1);
            }
        }

        if (_showMemLoad) {
            // Both files are read until parsing fails at the end of the file
            try {
                FileReader reader = new FileReader(new File(_db.getDbDirectory(), _db.getDbName() + ".memNotRef"));
                BufferedReader in = new BufferedReader(reader);
                try {
                    // The loop has no normal exit: at end of file readLine returns null and
                    // Integer.parseInt throws, which is how reading stops. Each listed id becomes
                    // a top-level node and is registered in loadedNodes, so later references to it
                    // show as links.
                    while (true) {
                        String line = in.readLine();
                        int id = Integer.parseInt(line);
                        notReferencedObjects.put(new Integer(id), dummy);

                        ZPersNode node = new ZPersObjectNode(id);
                        loadedNodes.put(new Integer(id), node);

                        rootNode.add(node);
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // .memRef is read in the catch, so it is read after .memNotRef ends (which always
                // happens by an exception) and also when .memNotRef is missing. Every error here,
                // including the end-of-file parse failure, is swallowed.
                try {
                    FileReader reader = new FileReader(new File(_db.getDbDirectory(), _db.getDbName() + ".memRef"));
                    BufferedReader in = new BufferedReader(reader);
                    try {
                        while (true) {
                            String line = in.readLine();
                            int id = Integer.parseInt(line);
                            referencedObjects.put(new Integer(id), dummy);
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e2) {
                }
            }
        }

        try {
            // One free list node per size category, the array index being the category; if the
            // roots cannot be read the trace is printed and the tree is built without free lists.
            int[] freeListRoots = _blockFactory.readFreeListRoots();
            for (int i = 0; i < freeListRoots.length; i++) {
                rootNode.add(new ZPersFreeListNode(i, freeListRoots[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Added last, so the id block list is the bottom entry of the first level.
        rootNode.add(new ZPersIdBlockListNode());

        return rootNode;
    }

    /**
     * Loads the selected Tree component references
     */
    public void loadReferences() {
        // Runs during expansion after the selection step; loads the node's children, which is a
        // no-op once loaded, and refreshes the detail text, which for object nodes then gains the
        // data section.
        if (selectedNode != null) {
            selectedNode.loadAllDetails();
            detailView.setDetail(selectedNode);
        }
    }

    /**
     * Base class of compound/object nodes
     */
    private abstract class ZPersNode extends DefaultMutableTreeNode {

        private static final long serialVersionUID = 1L;

        /**
         * Set once by setAllDetailsLoaded and never reset; nodes that must never expand set it in
         * their constructors.
         */
        private boolean _allDetailsLoaded = false;

        /**
         * Constructor
         */
        public ZPersNode() {
        }

        @Override
        public boolean isLeaf() {
            // Unloaded nodes claim to have children so the tree draws an expand handle; after
            // loading the real child count decides, so an object without references becomes a leaf
            // on first expansion. This reads the field, not areAllDetailsLoaded, so link nodes are
            // always leaves.
            if (!_allDetailsLoaded)
                return false;
            return super.isLeaf();
        }

        protected boolean areAllDetailsLoaded() {
            return _allDetailsLoaded;
        }

        protected void setAllDetailsLoaded() {
            _allDetailsLoaded = true;
        }

        /**
         * Adds children through the tree model or caches detail text; the implementations return
         * at once when already loaded.
         */
        public abstract void loadAllDetails();

        public abstract String getDetails();
    }

    /**
     * node for the free list of one size category
     */
    private class ZPersFreeListNode extends ZPersNode {

        private static final long serialVersionUID = 1L;

        /**
         * Index of this free list; its block size is 16 shifted left by this value.
         */
        private int _sizeCategory;

        /**
         * Head of the chain as read from the free list roots.
         */
        private int _blockPointer;

        private StringBuffer _details;

        /**
         * Constructor
         */
        public ZPersFreeListNode(int sizeCategory, int blockPointer) {
            _sizeCategory = sizeCategory;
            _blockPointer = blockPointer;
        }

        @Override
        public void loadAllDetails() {

            if (!areAllDetailsLoaded()) {
                // The flag is set before reading, so a failed read is not retried and keeps
                // whatever partial text was built.
                setAllDetailsLoaded();

                // The monitor is released in finally, so an exception while walking the chain
                // still frees it.
                _db.getSyncMonitor().getMonitor();
                try {
                    _details = new StringBuffer();
                    // Follows the chain of free blocks until a negative pointer is read. Each
                    // block is appended, the final negative terminator is not. A negative
                    // starting pointer gives an empty list.
                    for (int blockPointer = _blockPointer; blockPointer >= 0;) {
                        _details.append('\n').append(blockPointer);
                        blockPointer = _block.readNextFreeBlockPointer(blockPointer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    _db.getSyncMonitor().freeMonitor();
                }
            }
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersNode#getDetails()
         */
        @Override
        public String getDetails() {
            // After loading, every free block pointer follows on its own line in decimal; before,
            // only the head pointer is shown. No children are ever added, so after loading the
            // node is a leaf.
            if (areAllDetailsLoaded())
                return "Free blocks" + _details;
            else
                return "First BlockPointer: " + _blockPointer;
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Shows 16 shifted by the category: category 0 gives "Free list [16]", category 3
            // gives "Free list [128]"; the long shift keeps large categories from wrapping as an
            // int would.
            return "Free list [" + (16L << _sizeCategory) + "]";
        }
    }

    /**
     * node for the list of id blocks
     */
    private class ZPersIdBlockListNode extends ZPersNode {

        private static final long serialVersionUID = 1L;

        /**
         * Constructor
         */
        public ZPersIdBlockListNode() {
        }

        @Override
        public void loadAllDetails() {
            if (!areAllDetailsLoaded()) {
                setAllDetailsLoaded();
                // One child per id block in list order; position i in this array is also the upper
                // half of the block ids held there, as the searches compute them with i << 16 | j.
                ZPersPageIdBlock[] idBlocks = _page.getIdBlockList().getIdBlocks();
                for (int i = 0; i < idBlocks.length; i++) {
                    treeModel.insertNodeInto(new ZPersIdBlockNode(idBlocks[i]), this, getChildCount());
                }
            }
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersNode#getDetails()
         */
        @Override
        public String getDetails() {
            // Reads the list again on each call, so the count follows the current page.
            return "Block count: " + _page.getIdBlockList().getIdBlocks().length;
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "ZPersPageIdBlockList";
        }
    }

    /**
     * node for a single id block
     */
    private class ZPersIdBlockNode extends ZPersNode {

        private static final long serialVersionUID = 1L;

        private ZPersPageIdBlock _idBlock;

        private StringBuffer _details;

        /**
         * Constructor
         */
        public ZPersIdBlockNode(ZPersPageIdBlock idBlock) {
            _idBlock = idBlock;
        }

        @Override
        public void loadAllDetails() {
            if (!areAllDetailsLoaded()) {
                setAllDetailsLoaded();
                final int blockPointer = _idBlock.getBlockPointer();
                _details = new StringBuffer("Block pointer: ").append(Integer.toHexString(blockPointer)).append('\n');

                _db.getSyncMonitor().getMonitor();
                try {
                    ZPersPageTool tool = _page.getPageTool();
                    // Layout read from the block body: a short at offset 4 holds the first free
                    // index, and 8-byte entries start at offset 6, each a short whose bit 0x8000
                    // marks the entry free, a short next free index and an int block pointer.
                    // Entry j sits at 6 + j * 8, so entry 3 is at offset 30.
                    long filePosAfterHeader = ZPersPageBlock.getFilePosAfterHeader(blockPointer);
                    tool.doSeek(false, filePosAfterHeader + 4);
                    int firstFreeIndex = tool.doReadShort();
                    _details.append("First free index: ").append(Integer.toHexString(firstFreeIndex)).append(
                            '\n');
                    _details.append("index | free/used | nextFreeIndex | blockPointer\n");
                    // All 65528 entries are listed, one line each, so the text of a single id
                    // block is large.
                    for (int i = 0; i < 65528; i++) {
                        _details.append(Integer.toHexString(i)).append(" | ");
                        // Each entry is reached by an absolute seek, so the three reads below
                        // always start at that entry's first short.
                        tool.doSeek(false, filePosAfterHeader + 6 + (i << 3));
                        boolean free = (tool.doReadShort() & 0x8000) != 0;
                        _details.append(free ? "free" : "used").append(" | ");
                        _details.append(Integer.toHexString(tool.doReadShort())).append(" | ");
                        _details.append(Integer.toHexString(tool.doReadInt())).append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    _db.getSyncMonitor().freeMonitor();
                }
            }
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersNode#getDetails()
         */
        @Override
        public String getDetails() {
            if (areAllDetailsLoaded())
                return _details.toString();
            else
                return "Block pointer: " + Integer.toHexString(_idBlock.getBlockPointer());
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Label is this block's index in the id block list, in hex.
            return Integer.toHexString(_idBlock.getIdBlockIndex());
        }
    }

    /**
     * A persistent object node
     */
    private class ZPersObjectNode extends ZPersNode {

        private static final long serialVersionUID = 1L;

        /**
         * -1 stands for a null reference, as used by ZPersObjectNullNode and the reference lists.
         */
        private int blockId = -1;

        /**
         * Constructor
         * 
         * @param blockId
         */
        public ZPersObjectNode(int blockId) {
            this.blockId = blockId;
        }

        /**
         * @return the blockId
         */
        public int getBlockId() {
            return blockId;
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersNode#getDetails()
         */
        @Override
        public String getDetails() {
            // Reads the block afresh on every call under the sync monitor: pointer from the id
            // block list, size from the size category, then class id and reference count from a
            // filled adapter. Data bytes and the materialized object are added only once the node
            // has been expanded. Errors appear as a stack trace in the text, and the adapter is
            // handed back with doCache in all cases.
            StringBuffer details = new StringBuffer("BlockId = ").append(Long.toHexString(blockId)).append(
                    " (").append(blockId).append(")");
            _db.getSyncMonitor().getMonitor();
            ZPersFileAdapter adapter = null;
            try {
                int blockPointer = _page.getIdBlockList().getBlockPointer(blockId);
                details.append("\nBlockPointer = ").append(blockPointer);
                // Size is 16 shifted by the size category, so category 2 reads as 64.
                details.append("\nSize = ").append(16L << _block.readSizeCategory(blockPointer));
                adapter = (ZPersFileAdapter)_page.getFilledAdapter(blockId, _db.getAdapterFactory());
                int classId = adapter.readInt();
                details.append('\n').append(getClassName(classId));

                int[] refs = null;
                // All references are drained from the adapter, but only their count is shown; a
                // block with none is labelled "leaf".
                if (adapter.getRefCount() > 0) {
                    refs = new int[adapter.getRefCount()];
                    for (int i = 0; i < refs.length; i++) {
                        refs[i] = adapter.getRef();
                    }
                }
                if (refs != null)
                    details.append("\nrefCount = ").append(refs.length);
                else
                    details.append("\nleaf ");

                if (areAllDetailsLoaded()) {
                    details.append("\ndataCount = ").append(adapter.getAvailableDataCount());
                    byte[] data = new byte[adapter.getAvailableDataCount()];
                    adapter.readFully(data);
                    // The same bytes are shown twice, as hex and decoded with the platform default
                    // charset.
                    details.append("\ndata = ").append(HexString.bufferToHex(data)).append('\n');
                    details.append("\ndata = ").append(new String(data)).append('\n');

                    // Builds a persistent reference to this id and asks it for the object; its
                    // class name and toString are printed when it is not null.
                    ZPersObjectReference ref = new ZPersObjectReference();
                    ref._id = blockId;
                    ref._mask = ZPersObjectReference.PERSISTANT_FLAG;
                    Object obj = ref.getObject();
                    if (obj != null)
                        details.append('\n').append(obj.getClass().getName())
                                .append(".toString() = ").append(obj);

                }
            } catch (Exception e) {
                details.append('\n').append(getStackTraceString(e));
                e.printStackTrace();
            } finally {
                if (adapter != null)
                    adapter.doCache();
                _db.getSyncMonitor().freeMonitor();
            }
            return details.toString();
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersNode#loadAllDetails()
         */
        @Override
        public void loadAllDetails() {
            // Creates one child per entry of the block's reference list, in order, each appended
            // at the end. A -1 entry becomes a null node, an id already in loadedNodes becomes a
            // link to that node, and any other id gets a new real node registered in loadedNodes,
            // so a repeated id in the same list is a link after its first use.
            if (!areAllDetailsLoaded()) {
                setAllDetailsLoaded();
                _db.getSyncMonitor().getMonitor();
                try {
                    // A null list means the block has no references; the node then has no children
                    // and becomes a leaf.
                    int[] refs = _page.getReferencedBlocks(blockId);
                    if (refs != null) {
                        // Memory mode, tested in order: this block in the .memNotRef set and the
                        // target in the .memRef set gives a living link; an already loaded target
                        // gives a link; a target in neither set gives a not-loaded node; otherwise
                        // a new real node. A target 0x42 in neither file shows as "42 not loaded".
                        if (_showMemLoad) {
                            for (int i = 0; i < refs.length; i++) {
                                ZPersObjectNode childNode = null;
                                if (refs[i] == -1) // null
                                    childNode = new ZPersObjectNullNode();
                                else {
                                    Integer key = new Integer(refs[i]);
                                    if (notReferencedObjects.containsKey(new Integer(getBlockId()))
                                            && referencedObjects.containsKey(key))
                                        childNode = new ZPersObjectNodeLivingLink(refs[i]);
                                    else if (loadedNodes.containsKey(key))
                                        childNode = new ZPersObjectNodeLink(refs[i], (ZPersObjectNode)loadedNodes
                                                .get(key));
                                    else if (!notReferencedObjects.containsKey(key)
                                            && !referencedObjects.containsKey(key))
                                        childNode = new ZPersObjectNotLoadedNode(refs[i]);
                                    else {
                                        childNode = new ZPersObjectNode(refs[i]);
                                        loadedNodes.put(key, childNode);
                                    }
                                }
                                treeModel.insertNodeInto(childNode, this, getChildCount());
                            }
                        } else {
                            for (int i = 0; i < refs.length; i++) {
                                ZPersObjectNode childNode = null;
                                if (refs[i] == -1) // null
                                    childNode = new ZPersObjectNullNode();
                                else {
                                    Integer key = new Integer(refs[i]);
                                    if (loadedNodes.containsKey(key))
                                        childNode = new ZPersObjectNodeLink(refs[i], (ZPersObjectNode)loadedNodes
                                                .get(key));
                                    else {
                                        childNode = new ZPersObjectNode(refs[i]);
                                        loadedNodes.put(key, childNode);
                                    }
                                }
                                treeModel.insertNodeInto(childNode, this, getChildCount());
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    _db.getSyncMonitor().freeMonitor();
                }
            }
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Label is the id in hex: 255 gives "ff", and -1 gives "ffffffff".
            return Long.toHexString(blockId);
        }
    }

    /**
     * A node for a named root reference
     */
    private class ZPersObjectNamedNode extends ZPersObjectNode {

        private static final long serialVersionUID = 1L;

        private String name = "";

        /**
         * Constructor
         * 
         * @param name
         * @param blockId
         */
        public ZPersObjectNamedNode(String name, int blockId) {
            // The block id passed here is the object the name refers to.
            super(blockId);
            this.name = name;
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersNode#loadAllDetails()
         */
        @Override
        public void loadAllDetails() {
            // Adds exactly one child, the referenced object, classified like a reference in
            // ZPersObjectNode but without the living-link case.
            if (!areAllDetailsLoaded()) {
                setAllDetailsLoaded();
                _db.getSyncMonitor().getMonitor();
                try {
                    if (_showMemLoad) {
                        ZPersObjectNode childNode = null;
                        if (getBlockId() == -1) // null
                            childNode = new ZPersObjectNullNode();
                        else {
                            Integer key = new Integer(getBlockId());
                            if (loadedNodes.containsKey(key))
                                childNode = new ZPersObjectNodeLink(getBlockId(), (ZPersObjectNode)loadedNodes
                                        .get(key));
                            else if (!notReferencedObjects.containsKey(key)
                                    && !referencedObjects.containsKey(key))
                                childNode = new ZPersObjectNotLoadedNode(getBlockId());
                            else {
                                childNode = new ZPersObjectNode(getBlockId());
                                loadedNodes.put(key, childNode);
                            }
                        }
                        treeModel.insertNodeInto(childNode, this, getChildCount());
                    } else {
                        ZPersObjectNode childNode = null;
                        if (getBlockId() == -1) // null
                            childNode = new ZPersObjectNullNode();
                        else {
                            Integer key = new Integer(getBlockId());
                            if (loadedNodes.containsKey(key))
                                childNode = new ZPersObjectNodeLink(getBlockId(), (ZPersObjectNode)loadedNodes
                                        .get(key));
                            else {
                                childNode = new ZPersObjectNode(getBlockId());
                                loadedNodes.put(key, childNode);
                            }
                        }
                        treeModel.insertNodeInto(childNode, this, getChildCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    _db.getSyncMonitor().freeMonitor();
                }
            }
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersObjectNode#getDetails()
         */
        @Override
        public String getDetails() {
            // Unlike the label of object nodes, the id here is printed in decimal.
            return "Named Reference: " + name + '\n' + "Referenced Object: " + getBlockId();
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "Root reference: " + name;
        }
    }

    /**
     * A link to an object node that is already shown elsewhere in the tree
     */
    private class ZPersObjectNodeLink extends ZPersObjectNode {

        private static final long serialVersionUID = 1L;

        /**
         * The real node shown elsewhere, taken from loadedNodes when this link is built.
         */
        private ZPersObjectNode ref = null;

        /**
         * Constructor
         */
        public ZPersObjectNodeLink(int blockId, ZPersObjectNode ref) {
            super(blockId);
            this.ref = ref;
            // Marking loaded makes isLeaf true, so a link never expands; the referenced children
            // are seen under ref.
            setAllDetailsLoaded();
        }

        @Override
        public boolean areAllDetailsLoaded() {
            // Delegates so getDetails shows the data section only once the real node has been
            // expanded.
            return ref.areAllDetailsLoaded();
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Label repeats the real node's label, such as "1a (link)".
            return ref.toString() + " (link)";
        }
    }

    /**
     * A reference to an object that is still alive in memory
     */
    private class ZPersObjectNodeLivingLink extends ZPersObjectNode {

        private static final long serialVersionUID = 1L;

        /**
         * Constructor
         */
        public ZPersObjectNodeLivingLink(int blockId) {
            super(blockId);
            // Marked loaded, so the node is a leaf and its inherited getDetails includes the data
            // section straight away.
            setAllDetailsLoaded();
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersObjectNode#getDetails()
         */
        @Override
        public String getDetails() {
            // Prefix precedes the full object details read from the page.
            return "Reference to living Object" + '\n' + super.getDetails();
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return super.toString() + " (living Object)";
        }
    }

    /**
     * A persistent object node referencing null
     */
    private class ZPersObjectNullNode extends ZPersObjectNode {

        private static final long serialVersionUID = 1L;

        /**
         * Constructor
         */
        public ZPersObjectNullNode() {
            // Marked loaded, so the node is a leaf; getDetails is overridden so no page read
            // happens for id -1.
            super(-1);
            setAllDetailsLoaded();
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersNode#getDetails()
         */
        @Override
        public String getDetails() {
            return "null";
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "null";
        }

    }

    /**
     * An object node whose object was not loaded to memory
     */
    private class ZPersObjectNotLoadedNode extends ZPersObjectNode {

        private static final long serialVersionUID = 1L;

        /**
         * Constructor
         */
        public ZPersObjectNotLoadedNode(int blockId) {
            super(blockId);
            // Marked loaded, so the node is a leaf, while its inherited getDetails still reads the
            // block with the data section.
            setAllDetailsLoaded();
        }

        /**
         * @see de.melletor.zpers.client.ZPersDbBrowser.ZPersObjectNode#getDetails()
         */
        @Override
        public String getDetails() {
            return "Object was not loaded to memory" + '\n' + super.getDetails();
        }

        /**
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return super.toString() + " not loaded";
        }
    }

    /**
     * panel for showing the selected component details
     */
    private class DetailView extends JPanel {

        private static final long serialVersionUID = 1L;

        JLabel id = new JLabel();

        JTextArea details = new JTextArea();

        /**
         * Constructor
         */
        public DetailView() {
            details.setEditable(false);
            setLayout(new BorderLayout());
            add(id, BorderLayout.NORTH);
            add(new JScrollPane(details), BorderLayout.CENTER);
        }

        /**
         * @param node
         */
        public void setDetail(ZPersNode node) {
            // The label shows the node's toString and the text area its getDetails; setting the
            // caret to 0 scrolls long texts, such as id block listings, back to the top.
            id.setText(node.toString());
            details.setText(node.getDetails());
            details.setCaretPosition(0);
        }
    }

    /**
     * returns the CompoundTree of the database
     * 
     * @return ValueCompound "Root"
     */
    public ValueCompound getDbTree() {
        // Set during construction in initializeRoots, so it is not null once the browser exists.
        return _root;
    }

    /**
     * main entry point
     * 
     * @param args
     * @throws ZPersException
     * @throws IOException
     */
    public static void main(String[] args) throws FileNotFoundException, ZPersException, IOException {
        // One or two arguments are accepted; any second argument turns memory mode on, only the
        // count is checked.
        if (args.length < 1 || args.length > 2) {
            System.out.println("Usage: ZPersDb databaseName [mem]");
            System.exit(1);
        }

        // The properties are set before logging starts and before the database is opened.
        System.setProperty("ZPersDb.CopyDbOnFatalError", "false");
        System.setProperty("ZPersDb.ExitOnFatalError", "false");
        Logging.initialize();

        boolean mem = false;
        if (args.length == 2)
            mem = true;

        ZPersDbBrowser browser = new ZPersDbBrowser(args[0], mem);

        // windowClosed fires after dispose has closed the database, so the process exits only
        // then.
        browser.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
        browser.pack();
        browser.setVisible(true);
    }

    private String getClassName(int classId) {
        // Linear search over the class info for the entry whose index equals classId; an unknown
        // id falls back to the bare number.
        ZClassInfo classInfo = _db.getClassInfo();
        Collection<Info> values = classInfo.values();
        Iterator<Info> it = values.iterator();
        while (it.hasNext()) {
            Info info = it.next();
            int index = info.index;
            if (index == classId) {
                if (info.co.getName().equalsIgnoreCase("de.melletor.pac.recipe.RecipeTreeNode"))
                    System.out.println("de.melletor.pac.recipe.RecipeTreeNode " + classId);
                return "classId=" + classId + ": " + info.co.getName();
            }
        }
        return "classId=" + classId;
    }

    /**
     * Get Stack-Trace of exception
     * 
     * @param th
     * @return stackTrace
     */
    private static String getStackTraceString(Throwable th) {
        // Captures the full trace as text so it can be shown inside the detail view or the result
        // dialog.
        StringWriter writer = new StringWriter();
        th.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Depth-first walk building paths such as "root->1a->2b". The match is checked before the
     * visited flags, so the target is reported each time it is reached, but a block's references
     * are followed only on its first visit; a later route through an already visited block stops
     * there. A ZPersException reading one block's references is recorded at its path and the walk
     * goes on with its siblings.
     */
    private void searchAllPathsToBlockId(int idToFind, int currentId, String parent,
            FileBasedBlockedFlags flags, StringBuffer result) throws IOException {
        String path = parent + "->" + Integer.toHexString(currentId);
        if (idToFind == currentId)
            result.append(path).append('\n');
        // Flags are addressed by id block and entry: id 0x20005 tests bit 5 of flag block 2.
        if (!flags.getBlock(currentId >> 16).isSet(currentId & 65535)) {
            flags.getBlock(currentId >> 16).set(currentId & 65535);
            try {
                int[] refs = _page.getReferencedBlocks(currentId);
                if (refs != null) {
                    for (int i = 0; i < refs.length; i++) {
                        int curRef = refs[i];
                        if (curRef != -1) {
                            searchAllPathsToBlockId(idToFind, curRef, path, flags, result);
                        }
                    }
                }
            } catch (ZPersException e) {
                result.append("ERROR at ").append(path).append(": ").append(e.toString()).append(
                        '\n');
            }
        }
    }

    /**
     * Ereignisbehandlungsroutine fuer Menu-Aktionen
     * 
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A fresh session is bound and the sync monitor held for the whole action, including while
        // an input dialog waits. The finally block releases both and restores the cursor even when
        // the user cancels. A cancel, or an unknown source, returns without the result dialog; any
        // exception's stack trace is appended to result and shown.
        StringBuffer result = new StringBuffer();
        ZPersSession session = new ZPersSession(_db);
        try {
            session.bind();
            _db.getSyncMonitor().getMonitor();
            if (e.getSource() == _searchAllPathsToBlockId) {
                String blockIdString = JOptionPane.showInputDialog(this,
                        "Insert BlockId (in Hex) to search");
                if (blockIdString == null)
                    return;
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                searchAllPathsToBlockId(result, blockIdString);
            } else if (e.getSource() == _searchBlockIdsForBlockPointer) {
                String blockPointerString = JOptionPane
                        .showInputDialog(this, "Insert BlockPointer (in Hex)");
                if (blockPointerString == null)
                    return;
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                searchBlockIdsForBlockPointer(result, blockPointerString);
            } else if (e.getSource() == _searchBlockIdInTransactions) {
                String blockIdString = JOptionPane
                        .showInputDialog(this, "Insert BlockId (in Hex)");
                if (blockIdString == null)
                    return;
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                searchBlockIdInTransactions(result, blockIdString);
            } else if (e.getSource() == _showObjectAtBlockPointer) {
                String blockPointerString = JOptionPane
                        .showInputDialog(this, "Insert BlockPointer (in Hex)");
                if (blockPointerString == null)
                    return;
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                showObjectAtBlockId(result, blockPointerString);
            } else if (e.getSource() == _showBlockSizeSum) {
                ZPersNode node = getSelectedNode();
                // Only object nodes carry a block id to sum from; other selections do nothing.
                if (node == null || !(node instanceof ZPersObjectNode)) {
                    return;
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                showBlockSizeSum(result, (ZPersObjectNode)node);
            } else {
                return;
            }
        } catch (Exception ex) {
            result.append('\n').append(getStackTraceString(ex));
        } finally {
            _db.getSyncMonitor().freeMonitor(true);
            session.confirm();
            session.unbind();
            setCursor(Cursor.getDefaultCursor());
        }
        // The result is shown in a scrollable, read-only area inside a message dialog.
        JTextArea textArea = new JTextArea(result.toString());
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(new Dimension(1024, 768));
        scrollPane.getHorizontalScrollBar().setUnitIncrement(25);
        scrollPane.getVerticalScrollBar().setUnitIncrement(25);
        JOptionPane.showMessageDialog(this, scrollPane);
    }

    /**
     * @param result
     * @param blockPointerString
     * @throws IOException
     * @throws ZPersException
     * @throws ClassNotFoundException
     */
    private void showObjectAtBlockId(StringBuffer result, String blockPointerString)
            throws IOException, ZPersException, ClassNotFoundException {
        // The input is parsed as hex; a non-hex string throws NumberFormatException, which
        // actionPerformed shows as a stack trace.
        int blockPointer = Integer.parseInt(blockPointerString, 16);
        result.append("BlockPointer = ").append(Integer.toHexString(blockPointer));
        ZPersFileAdapter adapter = null;
        // The block id is the used id-block entry that holds the pointer, read as in
        // searchBlockIdsForBlockPointer. The seeks come before the block is read below.
        int blockId = -1;
        ZPersPageIdBlock[] idBlocks = _page.getIdBlockList().getIdBlocks();
        ZPersPageTool tool = _page.getPageTool();
        // Scanning stops at the first used matching entry, with -1 as the not-found marker; a
        // match in id block 1, entry 0x10 gives id 0x10010.
        for (int i = 0; blockId < 0 && i < idBlocks.length; i++) {
            long filePosAfterHeader = ZPersPageBlock.getFilePosAfterHeader(idBlocks[i].getBlockPointer());
            for (int j = 0; blockId < 0 && j < 65528; j++) {
                tool.doSeek(false, filePosAfterHeader + 6 + (j << 3));
                boolean free = (tool.doReadShort() & 0x8000) != 0;
                tool.doReadShort();
                if (tool.doReadInt() == blockPointer && !free)
                    blockId = i << 16 | j;
            }
        }
        if (blockId < 0)
            throw new ZPersException("No used BlockId for BlockPointer " + Integer.toHexString(blockPointer));
        // Size and type come from the block header at the pointer; the adapter for that type is
        // then filled through the found id.
        result.append("\nSize = ").append(16L << _block.readSizeCategory(blockPointer));
        int blockType = _block.readBlockType(blockPointer);
        try {
            adapter = (ZPersFileAdapter)_db.getAdapterFactory().getAdapter(blockType);
            adapter.fill(blockId, _page.getPageTool());
            int classId = adapter.readInt();
            result.append('\n').append(getClassName(classId));

            int[] refs = null;
            if (adapter.getRefCount() > 0) {
                refs = new int[adapter.getRefCount()];
                for (int i = 0; i < refs.length; i++) {
                    refs[i] = adapter.getRef();
                }
            }
            if (refs != null)
                result.append("\nrefCount = ").append(refs.length);
            else
                result.append("\nleaf ");

            // Unlike the tree view, the data section is always shown here.
            result.append("\ndataCount = ").append(adapter.getAvailableDataCount());
            byte[] data = new byte[adapter.getAvailableDataCount()];
            adapter.readFully(data);
            result.append("\ndata = ").append(HexString.bufferToHex(data)).append('\n');
            result.append("\ndata = ").append(new String(data)).append('\n');

            ZPersObjectReference ref = new ZPersObjectReference();
            ref._id = blockId;
            ref._mask = ZPersObjectReference.PERSISTANT_FLAG;
            Object obj = ref.getObject();
            if (obj != null)
                result.append('\n').append(obj.getClass().getName()).append(".toString() = ").append(
                        obj);
        } finally {
            if (adapter != null)
                adapter.doCache();
        }
    }

    /**
     * @param result
     * @param blockPointerString
     * @throws IOException
     */
    private void searchBlockIdsForBlockPointer(StringBuffer result, String blockPointerString)
            throws IOException {
        // Scans every entry of every id block, with the same layout as ZPersIdBlockNode, and lists
        // each id whose pointer equals the input, marked free or used, so free entries that still
        // hold the pointer are listed too.
        int blockPointer = Integer.parseInt(blockPointerString, 16);
        result.append("BlockIds referencing BlockPointer ").append(Integer.toHexString(blockPointer))
                .append('\n');
        ZPersPageIdBlock[] idBlocks = _page.getIdBlockList().getIdBlocks();
        ZPersPageTool tool = _page.getPageTool();
        for (int i = 0; i < idBlocks.length; i++) {
            ZPersPageIdBlock idBlock = idBlocks[i];
            long filePosAfterHeader = ZPersPageBlock.getFilePosAfterHeader(idBlock
                    .getBlockPointer());
            tool.doSeek(false, filePosAfterHeader + 6);
            for (int j = 0; j < 65528; j++) {
                tool.doSeek(false, filePosAfterHeader + 6 + (j << 3));
                boolean free = (tool.doReadShort() & 0x8000) != 0;
                tool.doReadShort();
                int pointer = tool.doReadInt();
                if (pointer == blockPointer) {
                    // The id joins id block index and entry index: block 2, entry 5 gives 0x20005.
                    int blockId = (i << 16 | j);
                    result.append(Integer.toHexString(blockId)).append(free ? " free" : " used")
                            .append('\n');
                }
            }
        }
    }

    /**
     * @param result
     * @param blockIdString
     * @throws IOException
     * @throws ZPersException
     */
    private void searchAllPathsToBlockId(StringBuffer result, String blockIdString)
            throws IOException, ZPersException {
        // Starts one walk per named root, all sharing one flag set, so a block already walked
        // under an earlier root is not walked again under a later one. The flags live in a
        // temporary file in the database directory, are cleared first and deleted in finally.
        int blockId = Integer.parseInt(blockIdString, 16);
        result.append("All Paths to ").append(Integer.toHexString(blockId)).append(":\n");
        RootNames rootNames = _db.getRootNames();
        @SuppressWarnings("unchecked")
        Set<String> keys = rootNames.getNames();
        Iterator<String> it = keys.iterator();
        File flagsFile = new File(_db.getDbDirectory(), "inspected_flags.tmp");
        FileBasedBlockedFlags flags = new FileBasedBlockedFlags(flagsFile.getPath(), 65528);
        try {
            flags.clear();
            while (it.hasNext()) {
                String name = it.next();
                searchAllPathsToBlockId(blockId, new ZPersObjectNamedReference(name)._id, name, flags,
                        result);
            }
        } finally {
            flags.close();
            flagsFile.delete();
        }
    }

    /**
     * @param result
     * @param blockIdString
     * @throws IOException
     * @throws ZPersException
     */
    private void searchBlockIdInTransactions(StringBuffer result, String blockIdString)
            throws IOException, ZPersException {
        // Reads each .rf file of the backup directory in pathname order, as kept by the TreeSet,
        // and reports files holding the block id and records that reference it.
        int blockIdToSearch = Integer.parseInt(blockIdString, 16);
        result.append("Transactions containing BlockId ")
                .append(Integer.toHexString(blockIdToSearch)).append(":\n");
        File backupDir = new File(_db.getDbDirectory(), _db.getDbName() + ".backup");
        if (backupDir.exists()) {
            File[] files = backupDir.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".rf");
                }
            });
            TreeSet<File> sortedFiles = new TreeSet<File>();
            for (int i = 0; i < files.length; i++) {
                sortedFiles.add(files[i]);
            }
            // The array passed in has exactly the set's size, so toArray refills that same array
            // in sorted order.
            files = sortedFiles.toArray(files);
            for (int i = 0; i < files.length; i++) {
                File rollForwardFile = files[i];
                FileChannel channel = new FileInputStream(rollForwardFile).getChannel();
                try {
                    MappedByteBuffer rollForward = channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            0,
                            rollForwardFile.length());
                    rollForward.position(0);

                    // Header of 28 bytes: a long data size, two longs that are skipped and an int
                    // state.
                    long dataSize = rollForward.getLong();
                    rollForward.getLong();
                    rollForward.getLong();
                    int state = rollForward.getInt();

                    // Only files whose state equals 3 are scanned; any other state is reported and
                    // the file skipped.
                    if (state != 3) {
                        result.append(rollForwardFile).append(" has wrong state ").append(state).append(
                                '\n');
                    } else {
                        // Each record: int block id, one skipped byte, one skipped int, int ref
                        // size in bytes, the refs, int data length and the data, which is jumped
                        // over. Records are read while 8 bytes fit before 28 + dataSize; with
                        // dataSize 100 a record starting at 120 is read, one at 121 is not.
                        while (rollForward.position() + 8 <= 28 + dataSize) {
                            int blockId = rollForward.getInt();
                            if (blockId == blockIdToSearch)
                                result.append(rollForwardFile).append('\n');
                            rollForward.get();
                            rollForward.getInt();
                            int refSize = rollForward.getInt();
                            // The ref size counts bytes, so 12 bytes give 3 refs.
                            int refCount = refSize >> 2/* SIZE_OF_INT == 4 , 2^2=4 */;
                            for (int j = 0; j < refCount; j++) {
                                int ref = rollForward.getInt();
                                if (ref == blockIdToSearch)
                                    result.append(rollForwardFile).append("->").append(
                                            Integer.toHexString(blockId)).append(" has reference")
                                            .append('\n');
                            }
                            int blockDataSize = rollForward.getInt();
                            rollForward.position(rollForward.position() + blockDataSize);
                        }
                    }
                } finally {
                    channel.close();
                }
            }
        } else {
            result.append("Backup directory ").append(backupDir).append(" does not exist!\n");
        }
    }

    /**
     * @param result
     * @param node
     * @throws IOException
     * @throws ZPersException
     */
    private void showBlockSizeSum(StringBuffer result, ZPersObjectNode node) throws IOException,
            ZPersException {
        // Uses the same temporary flag file as the path search, cleared before and deleted after,
        // so each block is counted once.
        File flagsFile = new File(_db.getDbDirectory(), "inspected_flags.tmp");
        FileBasedBlockedFlags flags = new FileBasedBlockedFlags(flagsFile.getPath(), 65528);
        try {
            flags.clear();
            result.append("Sum of block sizes: ").append(sumUpBlockSizes(node.getBlockId(), flags));
        } finally {
            flags.close();
            flagsFile.delete();
        }
    }

    /**
     * @param blockId
     * @param flags
     * @return size
     * @throws IOException
     * @throws ZPersException
     */
    private long sumUpBlockSizes(int blockId, FileBasedBlockedFlags flags) throws IOException,
            ZPersException {
        // Adds each reachable block's size once, using the flags to skip blocks already counted: a
        // 64-byte block that references the same 32-byte block twice sums to 96. Null references
        // are skipped.
        long sum = 0;
        if (!flags.getBlock(blockId >> 16).isSet(blockId & 65535)) {
            flags.getBlock(blockId >> 16).set(blockId & 65535);
            int blockPointer = _page.getIdBlockList().getBlockPointer(blockId);
            sum += 16L << _block.readSizeCategory(blockPointer);
            int[] refs = _page.getReferencedBlocks(blockId);
            if (refs != null) {
                for (int i = 0; i < refs.length; i++) {
                    int curRef = refs[i];
                    if (curRef != -1) {
                        sum += sumUpBlockSizes(curRef, flags);
                    }
                }
            }
        }
        return sum;
    }

    private ZPersNode getSelectedNode() {
        // Returns null when nothing is selected; the cast holds because every node placed in the
        // tree is a ZPersNode.
        return (ZPersNode)_tree.getLastSelectedPathComponent();
    }

    /**
     * Reads a ByteBuffer from its current position onwards, advancing that position as bytes are
     * consumed.
     */
    class ByteBufferBackedInputStream extends InputStream {

        ByteBuffer buf;

        ByteBufferBackedInputStream(ByteBuffer buf) {
            this.buf = buf;
        }

        @Override
        public synchronized int read() throws IOException {
            if (!buf.hasRemaining()) {
                return -1;
            }
            // Masks to 0..255 so a stored byte such as 0xFF is not mistaken for the end marker -1.
            return buf.get() & 0xFF;
        }

        @Override
        public synchronized int read(byte[] bytes, int off, int len) throws IOException {
            // A request for zero bytes returns 0 even when the buffer is exhausted; only a
            // positive request signals the end with -1.
            if (len > 0 && !buf.hasRemaining()) {
                return -1;
            }
            // Read only what's left
            len = Math.min(len, buf.remaining());
            buf.get(bytes, off, len);
            return len;
        }
    }

    /**
     * Writes into a ByteBuffer at its position; the buffer does not grow, so writing past its
     * limit makes put throw BufferOverflowException.
     */
    class ByteBufferBackedOutputStream extends OutputStream {

        ByteBuffer buf;

        ByteBufferBackedOutputStream(ByteBuffer buf) {
            this.buf = buf;
        }

        @Override
        public synchronized void write(int b) throws IOException {

            buf.put((byte)b);

        }

        @Override
        public synchronized void write(byte[] bytes, int off, int len) throws IOException {

            buf.put(bytes, off, len);

        }
    }

}
