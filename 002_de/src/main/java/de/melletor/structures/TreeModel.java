/*
 * Describes a tree as a viewer sees it: a root, child lookup by parent and index, leaf tests, path
 * edits and listener registration.
 */
package de.melletor.structures;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTreeModel;

public interface TreeModel extends ZTreeModel {

    ZModel getRoot();
    Object getChild(Object obj, int index);
    int getChildCount(Object obj);
    boolean isLeaf(Object obj);
    void valueForPathChanged(TreePath path, Object value);
    int getIndexOfChild(Object obj, Object obj1);
    void addTreeModelListener(TreeModelListener l);
    void removeTreeModelListener(TreeModelListener l);

}
