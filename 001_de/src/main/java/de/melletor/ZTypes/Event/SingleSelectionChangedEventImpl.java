/*
 * Reports a change of a single selection as the old and new index plus an action flag. The
 * three-argument constructor passes false for the flag, and the deprecated two-argument one also
 * passes a null source.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.ZModel;

public class SingleSelectionChangedEventImpl extends ModelChangedEventImpl implements SingleSelectionChangedEvent {

    public SingleSelectionChangedEventImpl(ZModel source, int oldSelection, int newSelection) {
    	this(source, oldSelection, newSelection, false);
	}

    public SingleSelectionChangedEventImpl(ZModel source, int oldSelection, int newSelection, boolean action) {
        super(source);
        _oldSelection = oldSelection;
        _newSelection = newSelection;
        _action = action;
	}
	
	/**
	 * @deprecated
	 */
	public SingleSelectionChangedEventImpl(int oldSelection, int newSelection) {
        this(null, oldSelection, newSelection);
    }

	@Override
    public ModelChangedEvent getCopy(ZModel source) {
        // All fields are primitives, so the copy is fully independent of this event.
        return new SingleSelectionChangedEventImpl(source, getOldSelection(), getNewSelection(), isAction());
    }

    public int getOldSelection() {
        return _oldSelection;
    }

    public int getNewSelection() {
        return _newSelection;
	}

	public boolean isAction() {
		return _action;
    }
    
    @Override
    public String toString() {
    	// Example: old 1, new 3 and no action gives the class name followed by (oldSelection: 1,
    	// newSelection: 3, action: false).
    	return super.toString() + "(oldSelection: " + getOldSelection()+", newSelection: " + getNewSelection() + ", action: " + isAction() + ")";
    }

    private final int _oldSelection;
	private final int _newSelection;
	private final boolean _action;


}
