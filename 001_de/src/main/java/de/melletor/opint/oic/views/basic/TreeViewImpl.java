/*
 * Shows a tree of nodes in a JTree inside a scroll pane, placed in a BorderLayout panel that
 * serves as the view's representation. setRootNode must run before most other methods: it applies
 * the container's view properties, then builds the DefaultTreeModel, the tree and their listeners,
 * which kill removes again. Selections are exchanged with callers as arrays of child indices
 * starting at the root. Selection changes, double clicks and expansions are forwarded to the
 * TreeUnderlayer or the nodes. Most model updates are queued on the Swing event thread, and a
 * selection change that arrives while the tree lacks focus is held until it gains focus.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;
import de.melletor.opint.oic.viewevents.tools.ParentViewEventImpl;
import de.melletor.opint.oic.viewinterfaces.TreeView;
import de.melletor.opint.oic.views.tools.MouseClickedListener;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.tools.treeview.ComponentTreeCellRenderer;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNode;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf;
import de.melletor.opint.oic.views.underlayer.TreeUnderlayer;
import de.melletor.opint.util.GlS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Basic tree view.
 * @see MultipleViewImpl
 */
public class TreeViewImpl extends MultipleViewImpl implements TreeView,
        MouseClickedListener, TreeExpansionListener, ViewContainerListener, TreeSelectionListener, TreeModelListener,
        FocusListener {
    private static final Log _logger = LogFactory.getLog(TreeViewImpl.class);

    public Log getLogger() {
        return _logger;
    }

    /**
     * Guards treeNodesChanged so the root is expanded only once.
     */
    private boolean            rootExpanded;
    /**
     * True by default; initialize sets it false when the setting says so, and back to true only
     * when a setting lacks the key.
     */
    private boolean            rootDisplayed;
    private JTree              tree;
    private JScrollPane        treeScrollPane;
    private TreeModel          treeModel;
    private TreeViewNodeItf    rootNode;
    /**
     * Grows only; starts at 1 in setRootNode and is raised by noticeNodeFilled (capped at 20) and
     * by insertedElementWithHeight.
     */
    private int                rowHeight;
    /**
     * Grows only, like rowHeight; used to decide whether a filled node calls for a full repaint.
     */
    private int                lineWidth;
    /**
     * Depth to which refreshNode expands a node; 0, the default, means no automatic expansion.
     */
    private int                expandLevel;
    /**
     * Set when a selection change arrives while the tree lacks focus; focusGained forwards the
     * change and clears the flag.
     */
    private volatile boolean   _pendingSelectionEvent;
    /**
     * The shared InvisibleViewContainer instance, listened to from setRootNode until kill.
     */
    private ViewContainer      rootContainer;
    /**
     * Mouse adapter created for this view in setRootNode and attached to the tree; cleared and
     * dropped in kill.
     */
    private ViewMouseAdapter   vma;

    public TreeViewImpl() {
        super();
        this.rootExpanded = false;
        this.rootDisplayed = true;
        // The panel is the representation from construction on; the tree is added to it only when
        // setRootNode runs.
        super.setRepresentation(new JPanel());

        JPanel representation = (JPanel) super.getRepresentation();
        representation.setLayout(new BorderLayout());
        representation.setVisible(true);
    }

    /**
     * Assumes setRootNode has run, since tree, vma and rootContainer are dereferenced without
     * checks.
     */
    public void kill() {
        tree.setVisible(false);
        getRepresentation().setVisible(false);
        tree.removeMouseListener(vma);
        tree.removeFocusListener(this);
        tree.removeTreeExpansionListener(this);
        tree.removeTreeSelectionListener(this);
        vma.clearAll();
        vma = null;
        rootContainer.removeViewContainerListener(this);
        super.kill();
    }

    public void setRootNode(TreeViewNodeItf newVal) {
        this.rootNode = newVal;
        _logger.debug("TreeViewImpl: setting rootNode:" + newVal);
        // Properties are applied first, so rootDisplayed and expandLevel are known before the tree
        // is built and the root handling below runs.
        Map<?, ?> viewProperties = getViewContainer().getViewProperties();

        if (viewProperties != null) {
            initialize(viewProperties);
        }

        treeModel = new DefaultTreeModel(rootNode);
        treeModel.addTreeModelListener(this);
        tree = new JTree(treeModel);
        ToolTipManager.sharedInstance().registerComponent(tree);
        // The panel's name moves to the tree and the panel's name is cleared, so the name now
        // identifies the tree component.
        tree.setName(getRepresentation().getName());
        tree.addFocusListener(this);
        getRepresentation().setName("");
        // Both measures restart at 1 for a new root, so noticeNodeFilled raises them to the size
        // of the first filled node.
        this.rowHeight = 1;
        this.lineWidth = 1;

        DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
        tree.setSelectionModel(selectionModel);
        // The repaint queued below later sets the row height to -1, so rows then take the
        // renderer's height for each row.
        tree.setRowHeight(rowHeight);
        tree.setCellRenderer(new ComponentTreeCellRenderer());
        treeScrollPane = new JScrollPane(tree);
        vma = new ViewMouseAdapter(this);
        tree.addMouseListener(vma);
        tree.addTreeExpansionListener(this);
        tree.addTreeSelectionListener(this);
        treeScrollPane.setVisible(true);

        JPanel representation = (JPanel) getRepresentation();
        representation.add(treeScrollPane, BorderLayout.CENTER);
        tree.setVisible(true);
        representation.revalidate();
        repaint();

        rootContainer = InvisibleViewContainer.getInstance();
        rootContainer.addViewContainerListener(this);

        if (isDebugEnabled()) logDebug("TreeViewImpl:created");

        // With a hidden root, root handles are shown and the root is selected so its children can
        // still be opened; the root node is told it is expanded even if the tree is gone by then.
        if (!rootDisplayed) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (tree != null) {
                        tree.setShowsRootHandles(true);
                        tree.setSelectionPath(new TreePath(rootNode));
                        tree.setRootVisible(rootDisplayed);
                    }

                    rootNode.nodeExpanded();
                }
            });
        }
    }

    /**
     * The listener is not stored; selection changes reach the underlayer through valueChanged
     * instead.
     */
    public void addViewSelectionListener(ViewSelectionListener listener) {
    }

    public void ensureValidity() {
        repaint();
    }

    /**
     * path holds the node objects from the root down, not indices; the expansion runs later on the
     * event thread and is skipped when no tree exists.
     */
    public void expandPath(final Object[] path) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (tree != null) {
                    tree.expandPath(new TreePath(path));
                    tree.repaint();
                }
            }
        });
    }

    public ViewContainer getRootContainer() {
        return rootContainer;
    }

    public TreeViewNodeItf getRootNode() {
        return rootNode;
    }

    /**
     * Each selected TreePath becomes an int array: entry 0 stands for the root, each later entry
     * is the node's index within its parent. Example: root, its child at index 2, and that child's
     * child at index 0 give {0, 2, 0}. With no selection an empty array, not null, is returned.
     * Every path element must be a TreeViewNode.
     */
    public int[][] getSelectedPaths() {
        if (isDebugEnabled()) logDebug("TreeViewImpl: delivering selection list of tree:" + tree);
        TreePath[] paths = tree.getSelectionPaths();
        int[][] res = null;

        if (paths != null) {
            res = new int[paths.length][];

            for (int pathIndex = 0; pathIndex < paths.length; pathIndex++) {
                TreePath path = paths[pathIndex];
                int[] singleRes = new int[path.getPathCount()];
                res[pathIndex] = singleRes;
                singleRes[0] = 0; // dummy root, always index 0 of path ...
                Object[] tmp = path.getPath();
                if (isDebugEnabled()) logDebug("TreeViewImpl: selected path=" + tmp);

                if (tmp != null) {
                    for (int i = 0; i < tmp.length - 1; i++) {
                        int n = ((TreeViewNode) tmp[i]).getIndex((TreeNode) tmp[i + 1]);
                        singleRes[i + 1] = n;
                    }
                }
            }

            if (isDebugEnabled()) logDebug("TreeViewImpl: delivering selection list with:" + res.length + " elements");
        } else {
            res = new int[0][];
        }

        return res;
    }

    public void mouseClicked(MouseEvent event) {
        if (!isAlive()) {
            return;
        }

        setCursor_Wait(tree);

        if (isDebugEnabled()) logDebug("TreeViewImpl:EVENT: mouse event");

        // The popup is built for the currently selected node, not the node under the pointer: a
        // ParentViewEventImpl is sent to its collapsed container, and the event's details are then
        // read as the JPopupMenu to show at the click point.
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0 && GlS.isContextMenusEnabled()) { // right button
            TreePath selPath = tree.getSelectionPath();

            if (selPath != null) {
                TreeViewNode selNode = (TreeViewNode) selPath.getLastPathComponent();
                ParentViewEventImpl pevent = new ParentViewEventImpl(1);
                selNode.getCollapsedContainer().transmitParentViewEvent(pevent);
                JPopupMenu pm = (JPopupMenu) pevent.getDetails();
                pm.show(tree, event.getX(), event.getY());
            } else {
                super.mouseClicked(event);
            }
        } else {
            // Any double click not handled above goes to the underlayer and returns early, which
            // is why the normal cursor is restored inside this branch as well.
            if (event.getClickCount() == 2) {
                ((TreeUnderlayer) getUnderlayer()).doubleClickTriggered();
                setCursor_Normal(tree);

                return;
            } else {
                super.mouseClicked(event);
            }
        }

        setCursor_Normal(tree);
    }

    /**
     * Runs on the event thread; exceptions are logged rather than passed to the caller, and
     * nothing happens before setRootNode has built the model.
     */
    public void refreshNodeStructure(final TreeViewNodeItf node) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (treeModel != null) {
                        ((DefaultTreeModel) treeModel).nodeStructureChanged(node);
                    }
                } catch (Exception ex) {
                    logError("Warning tree node refresh exc " + ex.getMessage(), ex);
                }
            }
        });
    }

    /**
     * Unlike the refresh methods, this and nodeWasRemoved update the model on the calling thread,
     * reporting a single child at index under node; the model must already exist.
     */
    public void nodeWasInserted(final TreeViewNodeItf node, final int index) {
        int[] indices = new int[1];
        indices[0] = index;
        ((DefaultTreeModel) treeModel).nodesWereInserted(node, indices);
        tree.treeDidChange();
    }

    /**
     * removed is the child that sat at index before removal, as DefaultTreeModel.nodesWereRemoved
     * expects.
     */
    public void nodeWasRemoved(final TreeViewNodeItf node, final int index, final TreeViewNodeItf removed) {
        int[] indices = new int[1];
        indices[0] = index;
        TreeNode[] removeds = new TreeNode[1];
        removeds[0] = removed;
        ((DefaultTreeModel) treeModel).nodesWereRemoved(node, indices, removeds);
        tree.treeDidChange();
    }

    /**
     * After the node-changed event, a positive expandLevel expands the node to that depth again;
     * repaint calls this on the root, so the configured expansion is restored after each reload.
     */
    public void refreshNode(final TreeViewNodeItf node) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    if (treeModel != null) {
                        ((DefaultTreeModel) treeModel).nodeChanged(node);
                    }

                    if (expandLevel > 0 && node != null) {
                        node.expand(expandLevel);
                    }
                } catch (Exception ex) {
                    logError("Warning tree node refresh exc " + ex.getMessage(), ex);
                }
            }
        });
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    }

    /**
     * Tells the expanded node itself; the last path component must be a TreeViewNode.
     */
    public void treeExpanded(TreeExpansionEvent event) {
        TreePath path = event.getPath();
        ((TreeViewNode) path.getLastPathComponent()).nodeExpanded();
    }

    /**
     * Example: with rowHeight 16 and lineWidth 100 and a container preferring 35 x 120, height is
     * capped to 20, so rowHeight becomes 20 and lineWidth 120 and the whole tree is repainted; if
     * neither measure grows, only this node is refreshed.
     */
    public void noticeNodeFilled(TreeViewNodeItf node) {
        if (isDebugEnabled()) logDebug("TreeViewImpl: noticed node filled/ rowHeight is:" + rowHeight);

        ViewContainer container = node.getCollapsedContainer();
        Dimension dim = container.getRepresentation().getPreferredSize();
        int height = dim.height;

        if (height > 20) { // cap the row height
            height = 20;
        }

        int width = dim.width;
        if (isDebugEnabled()) logDebug("TreeViewImpl: current rowHeight is:" + rowHeight + " / filled height is:"
                + height + " / current width:" + lineWidth + " filled width:" + width);

        boolean needRepaint = false;

        if (height > rowHeight) {
            if (isDebugEnabled()) logDebug("TreeViewImpl: increasing height from:" + rowHeight + " to:"
                    + height);
            rowHeight = height;
            needRepaint = true;
        }

        if (width > lineWidth) {
            if (isDebugEnabled()) logDebug("TreeViewImpl: increasing height from:" + rowHeight + " to:"
                    + height);
            lineWidth = width;
            needRepaint = true;
        }

        if (needRepaint) {
            repaint();
        } else {
            refreshNode(node);
        }
    }

    /**
     * The event-thread task switches the tree to per-row heights (-1) and reloads the model;
     * refreshNode then queues its own task, which runs after the reload because invokeLater keeps
     * order, so the root is expanded to expandLevel on the reloaded model.
     */
    public void repaint() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (tree != null) {
                    tree.setRowHeight(-1);
                }

                if (treeModel != null) {
                    ((DefaultTreeModel) treeModel).reload();
                }
            }
        });
        refreshNode(rootNode);
    }

    /**
     * Only a larger height is kept; the value set here lasts until the queued repaint resets the
     * row height to -1.
     */
    public void insertedElementWithHeight(int height) {
        if (height > rowHeight) {
            rowHeight = height;
        }

        tree.setRowHeight(rowHeight);
        repaint();
    }

    // ==================================================================
    // === TreeSelectionListener ========================================
    // ==================================================================
    public void valueChanged(TreeSelectionEvent ev) {
        // A change made while the focus is elsewhere, for example one applied by selectPath, is
        // not forwarded now; several such changes lead to a single notification on the next
        // focusGained.
        if (!tree.hasFocus()) {
            _logger.info("ValueChanged but tree does not have the focus. Pending selection event.");
            _pendingSelectionEvent = true;
            return;
        }
        ((TreeUnderlayer) getUnderlayer()).viewSelectionChanged();
    }

    // ==================================================================
    // === ViewContainerListener ========================================
    // ==================================================================
    public void viewContainerDestroying(ViewContainerEvent ev) {
    }

    public void viewContainerFilled(ViewContainerEvent ev) {
        if (isDebugEnabled()) logDebug("TreeViewImpl: view container filled");
    }

    public void viewContainerPropsChanged(ViewContainer source, Properties newProps) {
    }

    protected String getType() {
        return "TREE";
    }

    public void initialize(Map<?, ?> setting) {
        super.initialize(setting);

        // A null setting leaves rootDisplayed and expandLevel unchanged; the casts require a
        // Boolean and an Integer.
        if (setting != null) {
            Boolean displayed = (Boolean) setting.get(VSK.IKEY_TREE_ROOT);

            if (displayed == null) {
                rootDisplayed = true;
            } else {
                if (!displayed.booleanValue()) {
                    rootDisplayed = false;
                }
            }

            Integer expanded = (Integer) setting.get(VSK.IKEY_TREE_EXP);

            if (expanded == null) {
                expandLevel = 0;
            } else {
                expandLevel = expanded.intValue();
            }
        }
    }

    /**
     * Expands the root node on the first model change.
     */
    public void treeNodesChanged(TreeModelEvent ev) {
        // The flag is set at once on the calling thread, so later model changes do not queue the
        // expansion again; changes that arrive while the root still has no underlayer leave the
        // flag false, so a later change can still expand it.
        if (!rootExpanded && rootNode.getUnderlayer() != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (rootNode != null) {
                        rootNode.expand();
                        rootNode.nodeExpanded();
                    }
                }
            });
            rootExpanded = true;
        }
    }

    public void treeNodesInserted(TreeModelEvent ev) {
    }

    public void treeNodesRemoved(TreeModelEvent ev) {
    }

    public void treeStructureChanged(TreeModelEvent ev) {
    }

    /**
     * Delivers at most one held selection change and clears the flag before forwarding.
     */
    public void focusGained(FocusEvent e) {
        if (_pendingSelectionEvent) {
            _logger.info("Focus gained. Sending pending selection event.");
            _pendingSelectionEvent = false;
            ((TreeUnderlayer) getUnderlayer()).viewSelectionChanged();
        }
    }

    public void focusLost(FocusEvent e) {
        // Do nothing.
    }

    /**
     * path has the format of getSelectedPaths: path[0] stands for the root and is not read, and
     * each later entry is a child index in the previous node. A null or empty path clears the
     * selection at once; otherwise the lookup runs on a new thread, so the method returns before
     * the selection changes.
     */
    public void selectPath(final int[] path) {
        if (path == null || path.length == 0) {
            tree.clearSelection();
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                // Slot 0 is the model root, and each later slot is filled by index lookup in the
                // loop below.
                final Object[] pathArray = new Object[path.length];
                Object root = treeModel.getRoot();
                pathArray[0] = root;
                boolean displayed = false;
                long startingTime = System.currentTimeMillis();
                long timeElapsed = 0;

                // After a failed lookup or a node not yet visible the thread sleeps 150 ms before
                // checking again. The selection is then applied on the event thread, whether or not
                // every node became visible; nodes not found by then are left out of the path.
                if (path.length > 1) {
                    // wait up to 5 seconds for the nodes of the path to become visible
                    while (!displayed && timeElapsed < 5000L) {
                        try {
                            displayed = true;

                            for (int i = 0; i < pathArray.length; i++) {
                                if (i + 1 < pathArray.length) {
                                    pathArray[i + 1] = treeModel.getChild(pathArray[i], path[i + 1]);
                                }

                                // A pass succeeds only when every node of the path, the root
                                // included, has a visible collapsed-container representation.
                                if (!((TreeViewNode) pathArray[i]).getCollapsedContainer().getRepresentation().isVisible()) {
                                    displayed = false;
                                }
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            // A lookup that throws ArrayIndexOutOfBoundsException counts like a
                            // node not yet displayed, so the pass is retried.
                            displayed = false;
                        }

                        if (!displayed) {
                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException e2) {
                            }
                        }

                        timeElapsed = System.currentTimeMillis() - startingTime;
                    }
                }

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        int loaded = 0;

                        // Example: for path {0, 3, 1}, if only the root and its child 3 were
                        // found, loaded is 2 and that two-element path is made visible and
                        // selected.
                        while (loaded < pathArray.length && pathArray[loaded] != null) {
                            loaded++;
                        }

                        TreePath treePath = new TreePath(Arrays.copyOf(pathArray, loaded));
                        // makeVisible expands the ancestors first so the selected row can be
                        // shown.
                        tree.makeVisible(treePath);
                        tree.setSelectionPath(treePath);
                    }
                });
            }
        }).start();
    }
}
