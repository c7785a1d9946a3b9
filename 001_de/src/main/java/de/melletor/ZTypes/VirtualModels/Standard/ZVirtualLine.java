/*
 * Pairs a non-null source model with its identifier. They are exposed as the identifier and value
 * attributes of a virtual composite.
 */
package de.melletor.ZTypes.VirtualModels.Standard;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZVirtualComposite;

public class ZVirtualLine extends ZVirtualComposite
{
	private static final long serialVersionUID = 8447676822198168542L;
	private ZModel source;

	/**
	 * Creates a new Instance of ZVirtualLine
	 */
	public ZVirtualLine(ZModel source)
	{
		super(source.getZIdentifier());
		this.source= source;
	}


	public ZIdentifierModel getAttrIdentifier()
	{
		return this.getZIdentifier();
	}


	public ZModel getAttrValue()
	{
		return source;
	}
}
