/*
 * Read-only view of a tree node as a model: its parent, indexed children, a child enumeration and
 * leaf flags.
 */
package de.melletor.structures;

import de.melletor.ZModels.ZModel;

import java.util.Enumeration;

public interface TreeNode extends ZModel {

    TreeNode getChildAt(int childIndex);
    int getChildCount();
    TreeNode getParent();
    int getIndex(TreeNode node);
    boolean getAllowsChildren();
    boolean isLeaf();
    Enumeration children();
    
}
