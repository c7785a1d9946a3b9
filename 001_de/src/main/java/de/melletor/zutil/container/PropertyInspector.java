package de.melletor.zutil.container;

/**
 * Callback for reflective inspection of properties of an
 * {@link ReadablePropertyContainer}. Called by the
 * {@link ReadablePropertyContainer#inspectProperties(PropertyInspector)} method.
 * <br>
 * <br>
 *
 */
public interface PropertyInspector
{
	/**
	 * Called during the inspection of properties of an
	 * {@link ReadablePropertyContainer}. Per property this method is called once.
	 *
	 * @param id
	 *            the inspected {@link PropertyContainer} property id.
	 * @param data
	 *            the property data.
	 * @param bytesize
	 *            the data size of the property.
	 */
	public void inspect(String id, Object data, int bytesize);
}
