/*
 * Reports a change of a single tree selection as the old and new selected model plus an action
 * flag. The four constructors cover the combinations of with or without a source and with or
 * without the flag. Those without a flag leave it false, and those without a source leave it null.
 * getCopy always passes the flag, so a copy keeps it.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.SingleSelectionTreeChangedEvent;
import de.melletor.ZModels.ZModel;

public class SingleSelectionTreeChangedEventImpl extends ModelChangedEventImpl implements SingleSelectionTreeChangedEvent {
    
    public SingleSelectionTreeChangedEventImpl(ZModel source, ZModel oldSelection, ZModel newSelection) {
        super(source);
        this.oldSelection = oldSelection; 
        this.newSelection = newSelection;
    }

    public SingleSelectionTreeChangedEventImpl(ZModel source, ZModel oldSelection, ZModel newSelection, boolean action) {
        super(source);
        this.oldSelection = oldSelection; 
        this.newSelection = newSelection;
        isAction = action;
    }
    
    /**
     * No source is set here; the event keeps a null source until setSource is called.
     */
    public SingleSelectionTreeChangedEventImpl(ZModel oldSelection, ZModel newSelection) {
        this.oldSelection = oldSelection;
        this.newSelection = newSelection;
    }
    
    public SingleSelectionTreeChangedEventImpl(ZModel oldSelection, ZModel newSelection, boolean action) {
        this.oldSelection = oldSelection;
        this.newSelection = newSelection;
      isAction = action;
  }
    
    @Override
    public ModelChangedEvent getCopy(ZModel source) {
        // The copy refers to the same selected model objects.
        return new SingleSelectionTreeChangedEventImpl(source, getOldSelection(), getNewSelection(), isAction());
    }

    @Override
    public ZModel getOldSelection() {
        return oldSelection;
    }

    @Override
    public ZModel getNewSelection() {
        return newSelection;
    }
    
    @Override
    public boolean isAction()
    {
      return isAction;
    }
    
    @Override
    public String toString() {
        // Prints each selection through its own toString, or null when none was given.
        return super.toString() + "(oldSelection: " + getOldSelection()+", newSelection: " + getNewSelection()+", isAction:"+isAction();
    }
    
    /**
     * Not final, so the constructors that omit the flag rely on the default false.
     */
    private boolean isAction;
    private ZModel oldSelection;
    private ZModel newSelection;
}
