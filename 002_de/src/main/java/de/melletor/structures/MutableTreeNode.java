/*
 * Adds to a tree node the operations for inserting and removing children, setting its model object
 * and re-parenting it.
 */
package de.melletor.structures;

import de.melletor.ZModels.ZModel;

public interface MutableTreeNode extends TreeNode {

    void insert(MutableTreeNode node, int index);
    void remove(int index);
    void remove(MutableTreeNode node);
    void setUserObject(ZModel object);
    void removeFromParent();
    void setParent(MutableTreeNode node);
}
