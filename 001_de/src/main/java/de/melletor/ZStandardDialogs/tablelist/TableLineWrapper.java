package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.ZModel;

/**
 * Merges a model object into a set of other model objects. This indirection
 * gives the possibility to use painters in a mvc environment.
 */
public interface TableLineWrapper
{
	/**
	 * Returns the number of model objects in an object.
	 *
	 * @return Number of model objects in the wrapper
	 */
	public int getElementCount();

	/**
	 * Renders the elements of the row into a list of rendered objects.
	 *
	 * @param modelObject the current row object
	 * @param row the number of the row according to the model
	 * @param column the number of the column
	 * @return Element selector, <code>null</code> means no element. Instance of @link ZModel, e.g. ZString, ZLargeString, ZInteger or similar
	 */
	public ZModel getElementAt(final ZModel modelObject, final int row, final int column);
}
