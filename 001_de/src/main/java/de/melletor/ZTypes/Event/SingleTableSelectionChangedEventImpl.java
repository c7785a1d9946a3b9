package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.SingleTableSelectionChangedEvent;
import de.melletor.ZModels.ZModel;

import java.util.Arrays;

/**
 * Standard implementation of 'SingleTableSelectionChangedEvent'.
 *  
 */
public class SingleTableSelectionChangedEventImpl
	extends
		ModelChangedEventImpl implements SingleTableSelectionChangedEvent {
	/**
	 * Instanciates a new 'SingleTableSelectionChangedEvent'.
	 * 
	 * @param source
	 *            The '{@link ZModel}' who fired the event.
	 * @param oldSelection
	 *            The array of selected indices before the change.
	 * @param newSelection
	 *            The array of selected indices after the change.
	 */
	public SingleTableSelectionChangedEventImpl(ZModel source,
			int[] oldSelection, int[] newSelection) {
		super(source);
		this.oldSelection = oldSelection;
		this.newSelection = newSelection;
	}
	/**
	 * Alternative constructor that initializes the event without a source.
	 * @param oldSelection
	 * @param newSelection
	 */
	public SingleTableSelectionChangedEventImpl(int[] oldSelection,
			int[] newSelection) {
		// No source is passed here; the superclass no-argument constructor runs implicitly.
		this.oldSelection = oldSelection;
		this.newSelection = newSelection;
	}

	/**
	 * The copy gets the given source but the same selection arrays as this event.
	 */
	public ModelChangedEvent getCopy(ZModel source) {
		return new SingleTableSelectionChangedEventImpl(source,
				getOldSelection(), getNewSelection());
	}

	/**
	 * Returns the stored array itself, so the caller, this event and any copy made by getCopy
	 * share one array.
	 */
	public int[] getOldSelection() {
		return oldSelection;
	}

	public int[] getNewSelection() {
		return newSelection;
	}

	private int[] oldSelection;
	private int[] newSelection;
	/**
	 * A simple string representation of this event. 
	 */
	public String toString(){
		return super.toString() + "(oldSelection: " + Arrays.toString(getOldSelection()) + ", newSelection: " + Arrays.toString(getNewSelection()) + ")";
	}

}
