/*
 * Presents a ZTranslation as an identifier/value pair: the identifier comes from the translation's
 * identifier and the value comes from its meaning. Both are read from the wrapped translation on
 * every call.
 */
package de.melletor.ZTypes.VirtualModels.MultiLanguage;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZTranslation;
import de.melletor.ZTypes.VirtualModels.ZVirtualComposite;

public class LineTranslation extends ZVirtualComposite
{
	private static final long serialVersionUID = -50856966739288384L;
	private ZTranslation source;

	public LineTranslation(ZTranslation source)
	{
		// The source must be non-null. Its identifier also becomes this composite's identifier.
		super(source.getZIdentifier());
		this.source= source;
	}


	public ZModel getAttrIdentifier()
	{
		return getSource().getZIdentifier();
	}


	public ZModel getAttrValue()
	{
		return getSource().getAttrMeaning();
	}


	/**
	 * Returns ZVirtualLine's class name as the view design string.
	 */
	@Override
	public String getViewDesign()
	{
		return "de.melletor.ZTypes.VirtualModels.Standard.ZVirtualLine";
	}


	private ZTranslation getSource()
	{
		return source;
	}
}
