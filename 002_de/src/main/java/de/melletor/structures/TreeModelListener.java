/*
 * Callbacks a tree model fires when nodes change, are inserted or removed, or when the structure
 * changes.
 */
package de.melletor.structures;

import java.util.EventListener;

public interface TreeModelListener extends EventListener {

    void treeNodesChanged(TreeModelEvent treemodelevent);
    void treeNodesInserted(TreeModelEvent treemodelevent);
    void treeNodesRemoved(TreeModelEvent treemodelevent);
    void treeStructureChanged(TreeModelEvent treemodelevent);
}
