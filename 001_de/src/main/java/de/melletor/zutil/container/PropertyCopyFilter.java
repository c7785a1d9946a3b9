package de.melletor.zutil.container;

/**
 * Policy to port (e.g. copy) property data from
 * a <code>PropertyContainer</code> into another.
 * <br>
 *
 */
public interface PropertyCopyFilter
{
	/**
	 * @param id
	 *            the source property location.
	 * @return true, if the property with given id should be copied, else false.
	 */
	public boolean copyProperty(final String id);


	/**
	 * @param id
	 *            the source property location.
	 * @param index
	 *            the position (as index within a list) of the created property.
	 *            First position is at index zero (0).
	 * @return the target property id if deviating from the source location.
	 */
	public String getPropertyTargetName(final String id, final int index);
}
