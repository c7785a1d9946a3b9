package de.melletor.pac;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Messages.ModalMessage;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.util.StackTracer;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is the base class for an adapterlike. In some cases it is necessary that a model
 * has to be adapted into a list model for a list or table view.
 * <p>
 * Default Behaviour by this class is only to register a listener at <code>getModel()</code>
 * while listeners are registered at this adapter.
 * This behaviour may be overridden by overiding
 * <code>addModelChangedListener()</code> and
 * <code>removeModelChangedListener()</code>
 * </p>
 *
 */
public abstract class VMListAdapter extends ZComplexType implements Serializable, ZListModel, ModelChangedListener{
  private transient ZModel model;

  /**
   * When false, the adapter never subscribes or unsubscribes at the model itself, and its
   * listeners receive only events that reach modelChanged some other way.
   */
  transient boolean register = true;

  protected PacUser getUser(){
    PacUserManager pacUserManager =
      ProcessAutomationController.getProcessAutomationController().getPacUserManager();
    // Always the user named "processor", not the user who triggered the action.
    PacUser user = pacUserManager.getUser("processor");
    return user;

  }

  /**
   * @param model
   * @param reg
   */
  public VMListAdapter (ZModel model, boolean reg){
    this(model);
    // Set after this(model) has run; the constructors register nothing, so the flag applies from
    // the first listener on.
    register = reg;
  }


  /**
   * @param identifier
   * @param model
   */
  public VMListAdapter(ZIdentifierModel identifier, ZModel model){
    super(identifier);
    this.model = model;
  }


  /**
   * @param model
   */
  public VMListAdapter(ZModel model){
    this(model.getZIdentifier(), model);
  }

  /**
   * Gets the model object
   * @return model
   */
  protected final ZModel getModel() {
    return this.model;
  }


  public byte getModelType(){
    return ZModelTypes.zList;
  }

   /**
    * Propagates the events received from the model
    * @param e undifferentiated event
    */
   public void modelChanged(ModelChangedEvent e){
    fireModelChangedEvent(e);
   }


  /**
   * Unsubscribes to the event fired by the model of this adapter
   * once no listener is registered at this adapter any more.
   *
   * @param listener ModelChangedListener that unsubscribes
   * @see de.melletor.ZModels.Event.ModelChangedListener
   */
  public synchronized void removeModelChangedListener(ModelChangedListener listener){
    super.removeModelChangedListener(listener);
    // Once the last listener is gone the adapter detaches, so the model stops delivering events to
    // it.
    if(!areModelChangedListenersRegistered() && register){
      getModel().removeModelChangedListener(this);
    }
  }

  /**
   * Subscribes to the event fired by the model of this adapter
   * when the first listener registers at this adapter.
   *
   * @param listener ModelChangedListener that subscribes
   * @see de.melletor.ZModels.Event.ModelChangedListener
   */
  public synchronized void addModelChangedListener(ModelChangedListener listener){
    // Checked before adding, so the adapter subscribes to the model only when the first listener
    // arrives and never twice.
    boolean listening = areModelChangedListenersRegistered();
    super.addModelChangedListener(listener);
    if(!listening && register){
      getModel().addModelChangedListener(this);
    }
  }

  protected void showError(ZMethodInvoker mi, String message, Throwable t){
    // The stack trace text is appended after a line break, so it shows up both in the log and in
    // the message.
    showError(mi,message + "\n" + StackTracer.getString(t));
  }

  protected void showError(ZMethodInvoker mi, String message){
    logError(message);

    // The error is logged before the modal message opens.
    new ModalMessage(mi, new ZString(message));
  }

  private Log _log;

  protected Log getLogger(){
    if(_log == null){
      _log = LogFactory.getLog(getClass());
    }
    return _log;
  }


  public final String getLogName(){
    ZIdentifierModel zid = getZIdentifier();
    // Concatenating null gives "<null>", so a missing identifier still yields a readable prefix.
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
