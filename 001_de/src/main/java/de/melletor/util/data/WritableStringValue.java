package de.melletor.util.data;

/**
 * Interface for writing and reading values of type String. In contrast to
 * {@link WritableValue} this interface has specialized methods {@code set} and
 * {@code get} with a return and parameter type of {@code String} instead of a
 * generic type.
 */
public interface WritableStringValue extends WritableValue<String>
{
	/**
	 * Returns the current value of this {@link WritableStringValue} object.
	 * 
	 * @return The current value.
	 */
	String get();

	/**
	 * Sets the state of this {@link WritableStringValue} object. This may or may
	 * not result in a value change notification.
	 * 
	 * @param value
	 *            The new value of this property.
	 */
	void set(final String value);
}
