/*
 * Exposes the children of one PacTreeNode as a list model and forwards change events from the
 * node's children list to its own listeners. Subscription to that list is lazy: it starts when the
 * first listener arrives and ends when the last one is removed, so the adapter holds no listener
 * on the node while unused. It reports a list model type and provides logging helpers that put the
 * identifier's ZID in angle brackets before each message.
 */
package de.melletor.pac;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZComplexType;

import java.io.Serializable;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adapt the children of a PacTreeNode to a List to be able to use generated Views (Matrix, Table, List)
 *
 */
public class VMPacTreeNodeListAdapter extends ZComplexType implements Serializable, ZListModel, ModelChangedListener {
  public static final String VERSION = "";
  public VMPacTreeNodeListAdapter(PacTreeNode node) {
    super(node.getZIdentifier());
    this.node = node;
  }
  /**
   * @see ZListModel#elements()
   */
  public Enumeration elements() {
    return getNode().children();
  }


  protected final PacTreeNode getNode() {
    return this.node;
  }
  
  /**
   * @see ZListModel#getElementAt(int)
   */
  public ZModel getElementAt(int index) {
    return getNode().getChildAt(index);
  }

  /**
   * @see ZListModel#getElementCount()
   */
  public int getElementCount() {
    return getNode().getChildCount();
  }

  public void modelChanged(ModelChangedEvent e){
    super.fireModelChangedEvent(e);
  }

  public synchronized void removeModelChangedListener(ModelChangedListener listener){
    super.removeModelChangedListener(listener);
    if(!areModelChangedListenersRegistered()){
      unregisterAtListModel();
    }
  }

  /**
   * Registers at the node's children list when the first listener is added.
   */
  public synchronized void addModelChangedListener(ModelChangedListener listener){
    // The field is overwritten on every add with whether listeners existed beforehand. Only the
    // call that finds none registers at the children list.
    listening = areModelChangedListenersRegistered();
    super.addModelChangedListener(listener);
    if(!listening){
      registerAtListModel();
    }
  }

  /**
   * Both methods cast getAttrChildren() to ZListModel, so the node's children attribute must be a
   * list model. Each call adds or removes this adapter directly. Because they are public, calling
   * them outside the add and remove path can leave the adapter subscribed with no listeners, or
   * unsubscribed while listeners exist.
   */
  public void unregisterAtListModel(){
    ((ZListModel) getNode().getAttrChildren()).removeModelChangedListener(this);
  }

  public void registerAtListModel(){
    ((ZListModel) getNode().getAttrChildren()).addModelChangedListener(this);
  }

  private transient boolean listening;
  private transient PacTreeNode node;

  public byte getModelType(){
    return ZModelTypes.zList;
  }

  private Log _log;
  
  protected Log getLogger(){
    if(_log == null){
      _log = LogFactory.getLog(getClass());
    }
    return _log;
  }
  
  /**
   * A null identifier gives "<null>" by string concatenation; otherwise the ZID appears between
   * the angle brackets.
   */
  public final String getLogName(){
    ZIdentifierModel zid = getZIdentifier();
    if(zid == null){
      return "<" + zid + ">";
    } else {
      return "<" + zid.getZID() + ">";
    }
  }
  
  public void logInfo(String message){
    getLogger().info(getLogName() + message);
  }

  public void logDebug(String message){
    getLogger().debug(getLogName() + message);
  }

  public void logError(String message){
    getLogger().error(getLogName() + message);
  }

}
