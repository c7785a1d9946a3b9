/*
 * Presents a PacTree as a tree model whose root is the tree's root node, looked up on every call.
 * It has no expandable node definitions and reports the model type zTree.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZTreeModel;
import de.melletor.ZTypes.ZComplexType;

import java.io.Serializable;

/**
 * Adapts the class PacTree to a tree model
 *
 */

public class VMPacTreeTreeAdapter extends ZComplexType implements Serializable, ZTreeModel {
  /**
   * @param tree
   */
  public VMPacTreeTreeAdapter(PacTree tree) {
    super(tree.getZIdentifier());
    this.tree = tree;
  }
  
  private transient PacTree tree;

  public ZModel getRoot() {
    return tree.getRoot();
  }

  public ZListModel getExpandableNodeDefinitions() {
    // Returns null rather than an empty list.
    return null;
  }
  
  public byte getModelType(){
    return ZModelTypes.zTree;
  }
  
  
}
