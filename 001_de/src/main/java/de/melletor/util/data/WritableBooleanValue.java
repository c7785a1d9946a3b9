package de.melletor.util.data;

/**
 * Interface for writing and reading values of type Boolean. In contrast to
 * {@link WritableValue} this interface has specialized methods {@code set} and
 * {@code get} with a return and parameter type of {@code boolean} instead of
 * {@link java.lang.Boolean}.
 */
public interface WritableBooleanValue extends WritableValue<Boolean>
{
	/**
	 * Returns the current value of this {@link WritableBooleanValue} object.
	 * 
	 * @return The current value.
	 */
	boolean get();

	/**
	 * Sets the state of this {@link WritableBooleanValue} object. This may or
	 * may not result in a value change notification.
	 * 
	 * @param value
	 *            The new value of this property.
	 */
	void set(final boolean value);
}
