package de.melletor.util.data;

/**
 * Interface for objects that permit updating a value.
 * 
 * @param <T>
 *            The type of object.
 */
public interface WritableValue<T>
{
	/**
	 * Returns the current value of this {@link WritableValue} object.
	 * 
	 * @return The current value.
	 */
	T getValue();

	/**
	 * Sets the state of this {@link WritableValue} object. This may or may not
	 * result in a value change notification.
	 * 
	 * @param value
	 *            The new value of this property.
	 */
	void setValue(T value);
}
