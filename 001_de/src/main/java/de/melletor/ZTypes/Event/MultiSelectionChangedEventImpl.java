/*
 * Reports a change in a multi-selection as the old and new arrays of selected indexes plus an
 * action flag, which the three-argument constructor sets to false.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.MultiSelectionChangedEvent;
import de.melletor.ZModels.ZModel;

import java.util.Arrays;

public class MultiSelectionChangedEventImpl extends ModelChangedEventImpl implements MultiSelectionChangedEvent {

    public MultiSelectionChangedEventImpl(ZModel source, int[] oldSelections, int[] newSelections) {
    	this(source, oldSelections, newSelections, false);
	}

    public MultiSelectionChangedEventImpl(ZModel source, int[] oldSelections, int[] newSelections, boolean action) {
        super(source);
        _oldSelections = oldSelections;
        _newSelections = newSelections;
        _action = action;
	}
	
	@Override
    public ModelChangedEvent getCopy(ZModel source) {
        // The copy holds the same two arrays, not clones, so writing into either array later
        // changes both events.
        return new MultiSelectionChangedEventImpl(source, getOldSelections(), getNewSelections(), isAction());
    }

    public int[] getOldSelections() {
        return _oldSelections;
    }

    public int[] getNewSelections() {
        return _newSelections;
	}

	public boolean isAction() {
		return _action;
    }
    
    @Override
    public String toString() {
    	// Arrays.toString prints null for a missing array, so either side may be null here.
    	return super.toString() + "(oldSelections: " + Arrays.toString(getOldSelections())+", newSelections: " + Arrays.toString(getNewSelections()) + ", action: " + isAction() + ")";
    }

    private final int[] _oldSelections;
	private final int[] _newSelections;
	private final boolean _action;


}
