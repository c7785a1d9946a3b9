package de.melletor.util.data;

/**
 * Interface for observable values of type Boolean. In contrast to
 * {@link ObservableValue} this interface has a method {@code get} which has a
 * return type of {@code boolean} instead of {@link java.lang.Boolean}.
 */
public interface ObservableBooleanValue extends ObservableValue<Boolean>
{
	/**
	 * Returns the current value of this {@link ObservableBooleanValue} object.
	 * 
	 * @return The current value.
	 */
	boolean get();
}
