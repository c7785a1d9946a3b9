/*
 * Presents the recipe manager's recipe containers as a list model named after the manager.
 * Enumeration comes from the manager's container elements, while count and indexed access read the
 * machine-to-container map cast to ZKeyedList. While the adapter has listeners, it subscribes to
 * that map and re-fires its change events. The subscription is added with the first listener and
 * removed with the last.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;

import java.util.Enumeration;

public class VMRecipeManagerListAdapter extends ZComplexType implements
		ZListModel, ModelChangedListener
{
	public static final String VERSION = "";

	// =======================
	// State
	// =======================

	private RecipeManager rm;

	
	public VMRecipeManagerListAdapter(RecipeManager rm)
	{
		// The model name is taken from the manager once, at construction, and does not follow
		// later renames.
		super(ZConstantString.getConstant(rm.getName()));
		this.rm = rm;
	}
	
	/**
	 * @see de.melletor.ZModels.ZListModel#elements()
	 */
	public Enumeration elements()
	{
		return rm.recipeContainerElements();
	}
	
	/**
	 * @see de.melletor.ZModels.ZListModel#getElementCount()
	 */
	public int getElementCount()
	{
		// Requires the map attribute to be a ZKeyedList; otherwise the cast fails.
		return ( (ZKeyedList)rm.getAttrMachineToRecipeContainerMap() ).getElementCount();
	}
	
	/**
	 * @see de.melletor.ZModels.ZListModel#getElementAt(int)
	 */
	public ZModel getElementAt(int index)
	{
		return ( (ZKeyedList)rm.getAttrMachineToRecipeContainerMap()).getElementAt(index);
	}

	public synchronized void addModelChangedListener(ModelChangedListener listener)
	{   	    		        
	    // If no other listener exists we register with the core recipe manager
	    boolean listening = areModelChangedListenersRegistered();
	    
	    // Listener state is read before adding, because afterwards it is always true.
	    super.addModelChangedListener(listener);
	    
	    if (!listening)
	       ((ZKeyedListModel)rm.getMachineToRecipeContainerMap()).addModelChangedListener(this);
		    	
	}
	
	public synchronized void removeModelChangedListener(ModelChangedListener listener)
	{
	    // If no other listener remains we unregister from the core recipe manager
	    super.removeModelChangedListener(listener);
	    
	    // Unsubscribes only once no listener remains, mirroring the add path.
	    if (!areModelChangedListenersRegistered())
	    	((ZKeyedListModel)rm.getMachineToRecipeContainerMap()).removeModelChangedListener(this);
	}
	
	/**
	 * @see de.melletor.ZModels.Event.ModelChangedListener#modelChanged(ModelChangedEvent)
	 */
	public void modelChanged(ModelChangedEvent event)
	{
		fireModelChangedEvent(event);
		
	}
}
