package de.melletor.opint.oic.exchange.events.viewcontainer;

import de.melletor.opint.oic.viewcontainer.ViewContainer;

/**
 * Carries a ViewContainer and one of the type codes below to ViewContainerListener callbacks.
 */
public class ViewContainerEvent
{
	public static final int UNDEFINED = 0;

	public static final int DESTROYING = 1;

	public static final int FILLED = 3;

	private ViewContainer source;

	private int type;

	/**
	 * The type is stored without a check, so any int is accepted, not only the constants declared
	 * here.
	 */
	public ViewContainerEvent(ViewContainer source, int type)
	{
		this.setType(type);
		this.setSource(source);
	}

	/**
	 * Returns the source:
	 * 
	 * @return ViewContainer
	 */
	public ViewContainer getSource()
	{
		return source;
	}

	/**
	 * Sets the source:
	 * 
	 * @param source
	 *            The source to set
	 */
	public void setSource(ViewContainer source)
	{
		this.source = source;
	}

	/**
	 * Returns the type:
	 * 
	 * @return int
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Sets the type:
	 * 
	 * @param type
	 *            The type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}

}
