/*
 * Exposes the children of a PacTree's root node as a flat list model, so list, table or matrix
 * views can show the first level of the tree. It relays change events from the root node to its
 * own listeners. It is subscribed to the root only while at least one listener is registered.
 */
package de.melletor.pac;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Adapt a Tree to a List to be able to use generated Views (Matrix, Table, List)
 *
 */
public class VMPacTreeListAdapter extends ZComplexType implements Serializable, ZListModel, ModelChangedListener {
  public static final String VERSION = "";
  public VMPacTreeListAdapter(PacTree tree) {
    super(tree.getZIdentifier());
    this.tree = tree;
  }
  /**
   * @see ZListModel#elements()
   */
  public Enumeration elements() {
    // Every list method reads tree.getRoot() anew and casts it to PacTreeNode, so the root must be
    // a PacTreeNode.
    return ((PacTreeNode) tree.getRoot()).children();
  }

  /**
   * @see ZListModel#getElementCount()
   */
  public int getElementCount() {
    return ((PacTreeNode) tree.getRoot()).getChildCount();
  }

  /**
   * @see ZListModel#getElementAt(int)
   */
  public ZModel getElementAt(int index) {
    return ((PacTreeNode) tree.getRoot()).getChildAt(index);
  }

  public void modelChanged(ModelChangedEvent e){
    super.fireModelChangedEvent(e);
  }

  public synchronized void removeModelChangedListener(ModelChangedListener listener){
    super.removeModelChangedListener(listener);
    if(!areModelChangedListenersRegistered()){
      tree.getRoot().removeModelChangedListener(this);
    }
  }

  /**
   * Checks for listeners before adding, so the root subscription happens only on the change from
   * zero listeners to one.
   */
  public synchronized void addModelChangedListener(ModelChangedListener listener){
    boolean listening = areModelChangedListenersRegistered();
    super.addModelChangedListener(listener);
    if(!listening){
      tree.getRoot().addModelChangedListener(this);
    }
  }
  protected transient PacTree tree;
}
