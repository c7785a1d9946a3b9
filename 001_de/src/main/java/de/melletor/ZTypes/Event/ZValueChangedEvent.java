package de.melletor.ZTypes.Event;

import de.melletor.ZModels.ZModel;

/** 
 * An event that signals a changed of a value.
 * NOTE: This event is NOT A ModelChangedEvent! 
 *
 */
public interface ZValueChangedEvent {
	/**
	 * Returns the model whose value changed, as given to the event.
	 */
	public ZModel getSource();
}
