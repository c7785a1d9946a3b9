package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;

import java.util.Enumeration;

/**
 * Adapter which adapts PSet model to ZTableList.
 *
 */
public class VMParameterSetListAdapter extends ZComplexType implements ZListModel, ModelChangedListener {

  private ParameterSet parameterSet = null;
  public VMParameterSetListAdapter(ParameterSet pSet) {
    // The adapter's name is taken from the set once, when it is constructed.
    super(ZConstantString.getConstant(pSet.getName()));
    parameterSet = pSet;
  }

  @Override
	public Enumeration elements() {
    return parameterSet.elements();
  }

  @Override
	public int getElementCount() {
    return parameterSet.getParameterDefinitionCount();
  }

  @Override
	public ZModel getElementAt(int index) {
    return parameterSet.getParameterDefinition(index);
  }


  /**
   * Add a model-changed listener
   */

  @Override
public synchronized void addModelChangedListener(ModelChangedListener listener)
  {
    // Unlike VMParameterSetHomogeneous, this adapter subscribes to the definition list rather than
    // to the set itself. It does so only when its first listener arrives and unsubscribes after
    // the last one leaves.
    boolean listening = areModelChangedListenersRegistered();
    // add listener
    super.addModelChangedListener(listener);
    if(listening == false)
    {
      // listener are now registered -> registerListener on underlying model
      parameterSet.getParameterDefinitionList().addModelChangedListener(this);

    }
  }

  /**
   * For removeModelChangedListener.
   *
   * @param listener  The listener to remove
   */
  @Override
public synchronized void removeModelChangedListener(ModelChangedListener listener)
  {
    super.removeModelChangedListener(listener);
    if(areModelChangedListenersRegistered()==false)
    {
     // no listeners registered anymore -> deregister listener on underlying model
    	parameterSet.getParameterDefinitionList().removeModelChangedListener(this);
    }
  }

  public void modelChanged(ModelChangedEvent event)
  {
    // Events are forwarded unchanged, so their source is still the underlying definition list.
    fireModelChangedEvent(event);
  }
}
