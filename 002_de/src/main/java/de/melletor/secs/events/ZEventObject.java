/*
 * Event base on top of ZComposite with an optional identifier, keeping a transient source like
 * EventObject. A null source is rejected in the constructor, so getSource never returns null on a
 * freshly built instance.
 */
package de.melletor.secs.events;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZComposite;

public abstract class ZEventObject
		extends ZComposite
{

	protected transient Object source;

	public ZEventObject(Object pSource)
	{
		this(pSource, null);
	}

	public ZEventObject(Object pSource, ZIdentifierModel pId)
	{
		super(pId);
		if (pSource == null)
		{
			throw new IllegalArgumentException("null source");
		}
		source = pSource;
	}

	public Object getSource()
	{
		return source;
	}

	public String toString()
	{
		return getClass().getName() + "[source=" + source + " id="
				+ getZIdentifier().getZID() + "]";
	}
}
