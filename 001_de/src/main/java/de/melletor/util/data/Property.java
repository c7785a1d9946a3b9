package de.melletor.util.data;

import de.melletor.util.data.event.ChangeListener;
import de.melletor.util.data.event.ChangeListenerList;
import de.melletor.util.data.event.ChangeListeners;
import de.melletor.util.data.event.WeakChangeListenerList;

/**
 * Default implementation of interface {@link ObservableValue}. This class also
 * provides all required functionality to be used similar to the property
 * concept in Java beans.
 * 
 * @param <T>
 *            The type of the property.
 */
public class Property<T> implements ObservableValue<T>, WritableValue<T>
{
	/**
	 * The value to wrap.
	 */
	private T _value;

	/**
	 * Listeners registered with this property.
	 */
	private final ChangeListeners<T> _changeListeners;

	/**
	 * Creates a new {@link Property} instance initially having an undefined
	 * value (i.e. {@code null}).
	 * 
	 * The returned instance is based on a {@link ChangeListenerList} instance
	 * which uses strong references to {@link ChangeListener} objects which are
	 * used with this property.
	 * 
	 * @see Property#getValue()
	 */
	public Property()
	{
		this(null, false);
	}

	/**
	 * Creates a new {@link Property} instance initially having an undefined
	 * value (i.e. {@code null}).
	 * 
	 * Whether the returned instance is based on {@link ChangeListenerList} or
	 * {@link WeakChangeListenerList} depends on the given
	 * {@code weakListeners} parameter. {@link WeakChangeListenerList} instances
	 * do not hold strong references on {@link ChangeListener} objects and thus
	 * allows these objects to become garbage-collected.
	 * 
	 * @param weakListeners
	 *            Specifies whether to use a {@link WeakChangeListenerList}
	 *            instance or not to managed registered listeners.
	 * @see Property#getValue()
	 */
	public Property(final boolean weakListeners)
	{
		this(null, weakListeners);
	}

	/**
	 * Creates a new {@link Property} instance initially having the given
	 * {@code initialValue}.
	 * 
	 * The returned instance is based on a {@link ChangeListenerList} instance
	 * which uses strong references to {@link ChangeListener} objects which are
	 * used with this property.
	 * 
	 * @param initialValue
	 *            The value of this property to be returned by {@link #getValue}.
	 * @see Property#getValue()
	 */
	public Property(final T initialValue)
	{
		this(initialValue, false);
	}

	/**
	 * Creates a new {@link Property} instance initially having the given
	 * {@code initialValue}.
	 * 
	 * Whether the returned instance is based on {@link ChangeListenerList} or
	 * {@link WeakChangeListenerList} depends on the given
	 * {@code weakListeners} parameter. {@link WeakChangeListenerList} instances
	 * do not hold strong references on {@link ChangeListener} objects and thus
	 * allows these objects to become garbage-collected.
	 * 
	 * @param initialValue
	 *            The value of this property to be returned by {@link #getValue}.
	 * @param weakListeners
	 *            Specifies whether to use a {@link WeakChangeListenerList}
	 *            instance or not to managed registered listeners.
	 * @see Property#getValue()
	 */
	public Property(final T initialValue, final boolean weakListeners)
	{
		this._value = initialValue;
		if (weakListeners)
		{
			this._changeListeners = new WeakChangeListenerList<T>();
		}
		else
		{
			this._changeListeners = new ChangeListenerList<T>();
		}
	}

	/**
	 * Sets the state of this property. This may or may not result in a value
	 * change notification.
	 * 
	 * @param value
	 *            The new value of this property.
	 */
	@Override
	public void setValue(final T value)
	{
		final T oldValue = this._value;
		if (oldValue == null)
		{
			if (value == null)
			{
				return;
			}
		}
		else
		{
			if (oldValue.equals(value))
			{
				return;
			}
		}

		// Store new value and notify listeners
		this._value = value;
		this._changeListeners.notifyListeners(this, oldValue, value);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Property
	 * @see Property#setValue(Object)
	 */
	@Override
	public T getValue()
	{
		return this._value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addListener(final ChangeListener<? super T> listener)
			throws NullPointerException
	{
		this._changeListeners.addListener(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeListener(final ChangeListener<? super T> listener)
			throws NullPointerException
	{
		this._changeListeners.removeListener(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		return String.valueOf(this.getValue());
	}
}
