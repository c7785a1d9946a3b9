/*
 * Reports a change in a tree multi-selection as arrays of the old and new selected models plus an
 * action flag; the three-argument constructor passes false for the flag.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.MultiSelectionTreeChangedEvent;
import de.melletor.ZModels.ZModel;

import java.util.Arrays;

public class MultiSelectionTreeChangedEventImpl extends ModelChangedEventImpl implements MultiSelectionTreeChangedEvent {
    
    public MultiSelectionTreeChangedEventImpl(ZModel source, ZModel[] oldSelections, ZModel[] newSelections) {
		this(source, oldSelections, newSelections, false);
    }

    public MultiSelectionTreeChangedEventImpl(ZModel source, ZModel[] oldSelections, ZModel[] newSelections, boolean action) {
        super(source);
        _oldSelections=oldSelections; 
		_newSelections=newSelections;
        _isAction = action;
    }

    @Override
    public ModelChangedEvent getCopy(ZModel source) {
        // The copy shares both arrays, and the models in them, with this event.
        return new MultiSelectionTreeChangedEventImpl(source, getOldSelections(), getNewSelections(), isAction());
    }

    @Override
    public ZModel[] getOldSelections() {
        return _oldSelections;
    }

    @Override
    public ZModel[] getNewSelections() {
        return _newSelections;
    }

    @Override
    public boolean isAction()
    {
        return _isAction;
    }
    
    @Override
    public String toString() {
        // Arrays.toString calls toString on each selected model and prints null for a null array.
        return super.toString() + "(oldSelections: " + Arrays.toString(getOldSelections()) + ", newSelections: " + Arrays.toString(getNewSelections()) + ", isAction:" + isAction();
    }

    private final boolean _isAction;
    private final ZModel[] _oldSelections;
    private final ZModel[] _newSelections;
}
