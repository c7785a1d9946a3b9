package de.melletor.services.secs.data;

import de.melletor.ZTypes.ZChangeable;

/**
 * Variable data object for Secs data group. 
 * 
 * @deprecated replaced by {@link SecsVariableItem}
 */
@Deprecated
public class SecsDataItem extends SecsVariableItem
{
	private static final long	serialVersionUID	= 1L;

	public SecsDataItem(ZChangeable data, int type, long vid)
	{
		super(data, type, vid);
	}

	public SecsDataItem(ZChangeable data, int type, String vid)
	{
		super(data, type, vid);
	}

	public SecsDataItem(ZChangeable data)
	{
		super(data);
	}

}
