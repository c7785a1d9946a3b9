package de.melletor.zutil.container;

/**
 * A filter for the property porting from properties source to target location
 * that copies every property under its source name.<br>
 * <br>
 *
 */
public class PropertyCopyAllFilter implements PropertyCopyFilter
{
	/**
	 * Create new filter instance.
	 */
	public PropertyCopyAllFilter()
	{
		// empty constructor!
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean copyProperty(final String id)
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPropertyTargetName(final String id, final int pos)
	{
		// The index is ignored, so every copied property keeps its source id.
		return id;
	}
}
