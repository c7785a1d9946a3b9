package de.melletor.ZTypes.Event;

import de.melletor.ZModels.ZModel;

/**
 * Standard implementation of 'ZValueChangedEvent'.
 *  
 */
public class ZValueChangedEventImpl implements ZValueChangedEvent {
	/**
	 * Assigned only in the constructor and never changed afterwards.
	 */
	private ZModel source;
	/** Constructor
	 * @param source The model that changed
	 */
	public ZValueChangedEventImpl(ZModel source) {
		this.source = source;
	}
	/** 
	 * @see ZValueChangedEvent#getSource()
	 */
	public ZModel getSource() {
		return source;
	}
}
