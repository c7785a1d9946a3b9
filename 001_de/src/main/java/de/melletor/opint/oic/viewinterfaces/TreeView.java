package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf;

/**
 * This interface defines a view to handle tree views.
 * @see de.melletor.opint.oic.viewinterfaces.View

 */

public interface TreeView extends View {

    /**
     * adds a listener for selection events of this tree view
     * @param vsl view selection listener for selection events
     */

    public void addViewSelectionListener(ViewSelectionListener vsl);

    /**
     * expands the tree view path for given object array
     * @param path object array for path to expand
     */

    public void expandPath(Object[] path);

    /**
     * selects the path defined by given int array
     * @param pathAsInt child indexes of path to select
     */

    public void selectPath(int[] pathAsInt);

    /**
     * ensures validity of this tree view
     */

    public void ensureValidity();

    /**
     * gets root container from this tree view
     * @return root container of this tree view
     */

    public ViewContainer getRootContainer();
    /**
     * gets the root node (node item) of this tree view
     * @return root node of this tree view
     */

    public TreeViewNodeItf getRootNode();
    /**
     * get array of selection path
     * @return the selected paths as child indexes
     */
    public int[][] getSelectedPaths();

    /**
     * should be called as a Notification by the controller that the
     * TreeNode Structure changed. needed because Containers are added to the TreeView
     * and the TreeView is needed to register Containers, which thould be added
     * @param index       index of the inserted node
     */
    public void nodeWasInserted(TreeViewNodeItf node,int index);

    /**
     * should be called as a Notification by the controller that the
     * TreeNode Structure changed. needed because Containers are added to the TreeView
     * and the TreeView is needed to register Containers, which should be added
     *
     */
    public void nodeWasRemoved(TreeViewNodeItf node,int index,TreeViewNodeItf parent);

    /**
     * notification that a node has been filled with data after inserting it
     * @param node the node to fill
     */
    public void noticeNodeFilled(TreeViewNodeItf node);

    /**
     * repaints this treeview
     */

    public void repaint();
    /**
     * refreshes the given tree view node.
     * @param node node to refresh
     */

    public void refreshNode(TreeViewNodeItf node);
    /**
     * refreshes the structure of the given node
     * @param node node to refresh
     */
    public void refreshNodeStructure(TreeViewNodeItf node);


    /**
     * sets root node item for this tree view
     * @param node root node item to set
     */
    public void setRootNode(TreeViewNodeItf node);
}
