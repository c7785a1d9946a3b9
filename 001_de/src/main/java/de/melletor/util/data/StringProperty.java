package de.melletor.util.data;

/**
 * Property implementation for String values. In contrast to {@link Property}
 * this implementation uses a getter and a setter with specialized return type
 * {@code String}.
 */
public class StringProperty extends Property<String> implements
		ObservableStringValue, WritableStringValue
{
	/**
	 * Create a new instance of {@link StringProperty} initially having
	 * {@code null} (i.e. undefined) value.
	 */
	public StringProperty()
	{
		this(null);
	}

	/**
	 * Create a new instance of {@link StringProperty} initially having the given
	 * {@code initialValue}.
	 * 
	 * @param initialValue
	 *            The initial state of this property.
	 */
	public StringProperty(final String initialValue)
	{
		super(initialValue);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see StringProperty#get()
	 */
	@Override
	public void set(final String value)
	{
		this.setValue(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String get()
	{
		return this.getValue();
	}

}
