package de.melletor.ZModels.Event;

import de.melletor.ZTypes.zLibrary.StructuredName;

/**
 * This event is used with a Morning tree structure to inform about a change
 * of structure, add of an element, update of value, remove of element.
 */
public interface NodeChangedEvent extends ModelChangedEvent
{
	// static ints for type
	
    
	/** Structure has changed and causes adding of a node. 
	 * The node provides the operations and parents available for it. */
	public static final int typeAdd = 1;
	
	/** The structure is unchanged, but the node has changed one or more of it's
	 * GUI-Properties (visibility and text view properties). Other GUI-Properties 
	 * (such as TextColor) are later added and might as well cause this event. */
	public static final int typeUpdate = 2;
	
	/** Structure has changed and causes dropping of a node. 
	 * The node DOES NOT any more provides the operations and parents available 
	 * for it - and should eventually be dropped by the listener as well.*/
	public static final int typeRemove = 4;

	/**
	 * Returns an int with bit-Array of event-types .
	 * @return
	 */
	public int getType();
	
	/**
	 * returns the path to which the path has changed (Add, Update or Remove)
	 * @return
	 */
	public StructuredName getPath();
	
}// NodeChangedEvent
