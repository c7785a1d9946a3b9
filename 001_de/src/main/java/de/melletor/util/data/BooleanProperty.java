package de.melletor.util.data;

/**
 * Property implementation for boolean values. In contrast to {@link Property}
 * this implementation offers accessors using {@code boolean} instead of
 * {@link java.lang.Boolean}.
 */
public class BooleanProperty extends Property<Boolean> implements
		ObservableBooleanValue, WritableBooleanValue
{
	/**
	 * Create a new instance of {@link BooleanProperty} initially having a
	 * {@code false} value.
	 */
	public BooleanProperty()
	{
		this(false);
	}

	/**
	 * Create a new instance of {@link BooleanProperty} initially having the
	 * given {@code initialValue}.
	 * 
	 * @param initialValue
	 *            The initial state of this property.
	 */
	public BooleanProperty(final boolean initialValue)
	{
		super(Boolean.valueOf(initialValue));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void set(final boolean value)
	{
		this.setValue(value);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see BooleanProperty#set(boolean)
	 */
	@Override
	public boolean get()
	{
		return this.getValue().booleanValue();
	}

}
