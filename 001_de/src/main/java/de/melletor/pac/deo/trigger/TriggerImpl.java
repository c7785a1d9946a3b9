/*
 * Holds one trigger with its provider, category, binding parameters, a wiring counter, a
 * validation message and an invalid-wirings flag. Changing the flag through setInvalidWirings
 * notifies the registered state listeners, and setDeoWiringCount clears the flag when the count is
 * set to zero. The counter and the comment flag are guarded by this object's monitor. Listeners
 * sit in a synchronized list that is copied before each notification.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterSet;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TriggerImpl extends ZLoggableComposite implements Trigger
{
  private static final long     serialVersionUID = 1L;
  private final TriggerCategory _category;
  private final TriggerProvider provider;

  private final BindingParameterSet _triggerBindingParameters     = new BindingParameterSet();

  /**
   * Private and read or written only through hasInvalidWirings and setInvalidWirings.
   */
  private final ZBoolean           _invalidWirings                = new ZBoolean(false);
  private final ZString            _validationInfoMessage = new ZString();

  private int _deoWiringCnt = 0;
  private boolean _deoWiringCommentSet = false;
  
  /**
   * Synchronized so listeners can be added or removed from other threads; duplicates are allowed,
   * so a listener added twice is notified twice.
   */
  private final List<StateListener> _stateListener = Collections.synchronizedList(new ArrayList<StateListener>());

  public TriggerImpl(TriggerProvider provider, TriggerCategory category, String name, List<BindingParameter> bindingParameters)
  {
    super(name);
    this.provider = provider;
    this._category = category;
    // A null list leaves the binding parameter set as constructed.
    if (bindingParameters != null)
      this._triggerBindingParameters.setTriggerBindingParameters(bindingParameters);
  }
  
  public void setInvalidWirings(boolean invalid)
  {
    this._invalidWirings.setBooleanValue( invalid);
    // Listeners are told on every call, even when the value does not change.
    this.informStateListeners();
  }

  public boolean hasInvalidWirings()
  {
    return this._invalidWirings.getBooleanValue();
  }

  public final TriggerCategory getCategory()
  {
    return this._category;
  }

  public final TriggerProvider getProvider()
  {
    return this.provider;
  }
  
  public final String toString()
  {
    // Renders provider/category/id, e.g. provider p, category c and trigger t give "p/c/t"; a
    // missing provider prints "null", but the category must be non-null.
    String ms = (this.getProvider() == null) ? "null" : this.getProvider().getId();
    return ms + "/" + this.getCategory().getId() + "/" + this.getId();
  }

  public List<BindingParameter> getBindingParameters()
  {
    return this._triggerBindingParameters.getTriggerBindingParameters();
  }

  public void setBindingParameters(List<BindingParameter> parameters)
  {
    this._triggerBindingParameters.setTriggerBindingParameters( parameters);
  }

  public void addBindingParameter(BindingParameter parameter)
  {
    _triggerBindingParameters.addTriggerBindingParameter(parameter);
  }
  
  public void addStateListener(StateListener listener)
  {
    this._stateListener.add( listener);
  }
  
  public void removeStateListener( StateListener listener)
  {
    this._stateListener.remove( listener); 
  }

  private void informStateListeners()
  {
    // The snapshot is taken under the list's lock, so a listener can add or remove listeners
    // inside stateChanged, and the callbacks run outside that lock.
    List<StateListener> copy = new ArrayList<StateListener>();
    synchronized ( this._stateListener)
    {
      copy.addAll( this._stateListener);
    }
    for ( StateListener stateListener : copy)
    {
      try
      {
        // A failing listener is reported to ErrorManager and the remaining listeners are still
        // notified.
        stateListener.stateChanged();
      }
      catch ( Throwable th)
      {
        ErrorManager.handleError( th, this);
      }
    }
  }

  public synchronized int getDeoWiringCnt()
  {
    return _deoWiringCnt;
  }

  public synchronized void setDeoWiringCount( int cnt)
  {
    this._deoWiringCnt = cnt;
    // A zero count also clears the invalid-wirings flag, which notifies listeners while this
    // object's monitor is held.
    if (cnt == 0)
      this.setInvalidWirings( false);
  }

  public synchronized void incrementDeoWiringCnt()
  {
    // The count is lowered only through setDeoWiringCount.
    this._deoWiringCnt++;
  }

  public synchronized void setDeoWiringCommentSet(boolean bool)
  {
    this._deoWiringCommentSet = bool;
  }

  public synchronized boolean isDeoWiringCommentSet()
  {
    return this._deoWiringCommentSet;
  }

  public void setValidationInfoMessage( String validationInfoMessage)
  {
    this._validationInfoMessage.setStringValue( validationInfoMessage);
  }

  public String getValidationInfoMessage()
  {
    return this._validationInfoMessage.getStringValue();
  }
}
