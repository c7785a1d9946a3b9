package de.melletor.ZModels;

import de.melletor.ZModels.Get.ZListGet;

/**
 * a Cursor allows it to iterate through a List without using its internal position-index
 * of elements.
 * this may be useful to iterate through a trusted List without receiving Locks again and
 * again as it is done within a do while loop of all of the transferred ZModels
 *
 */
public interface ZHomogeneousListCursorModel extends ZListGet<ZModel> {
	
	/**
	 * Bounds for moveTo; a row outside 0 to this count minus 1 raises IndexOutOfBoundsException.
	 */
	public int getListElementCount();
	
	/**
	 * as the list was created a definition model is given to the cursor.
	 * this method waits until all locks are received for the purpose to change the current
	 * content-values of the definition to its own values, common for any list element.
	 * this prohibits other cursor methods to be called, until the current get-definition 
	 * procedure finished.
	 */
	public void moveToDefinition();
	
	
	/**
	 * Positions the cursor on one row, so its get methods read that element's values.
	 */
	public void moveTo(int row) throws IndexOutOfBoundsException;


}
