package de.melletor.util.data;

/**
 * Interface for observable values of type String. In contrast to
 * {@link ObservableValue} this interface has a method {@code get} which has a
 * return type of {@code String} instead of a generic type.
 */
public interface ObservableStringValue extends ObservableValue<String>
{
	/**
	 * Returns the current value of this {@link ObservableStringValue} object.
	 * 
	 * @return The current value.
	 */
	String get();
}
