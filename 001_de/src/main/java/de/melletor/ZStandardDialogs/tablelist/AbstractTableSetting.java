/*
 * Gives a default answer for each TableSetting query here, so subclasses override only what
 * differs. Background and the three sizes return -1, both selection colors return null and
 * selection mode returns 0. Sortable and Swing table return true, and the other flags return
 * false.
 */
package de.melletor.ZStandardDialogs.tablelist;

public abstract class AbstractTableSetting implements TableSetting
{
	@Override
	public int getBackground()
	{
		return -1;	
	}
	
	@Override
	public int getCellHeight()
	{
		return -1;
	}
	
	@Override
	public int getHeaderHeight()
	{
		return -1;
	}
	
	@Override
	public int getPreferredWidth()
	{
		return -1;
	}
	
	@Override
	public String getSelectionBackgroundColor()
	{
		return null;
	}
	
	@Override
	public String getSelectionForegroundColor()
	{
		return null;
	}
	
	@Override
	public boolean isClipboardEnabled()
	{
		return false;
	}
	
	@Override
	public boolean isEditable()
	{
		return false;
	}
	
	@Override
	public boolean isHomogeneous()
	{
		return false;
	}
	
	@Override
	public boolean isInvertedOrderAtModel()
	{
		return false;
	}
	
	@Override
	public boolean isReorderingAllowed()
	{
		return false;
	}
	
	@Override
	public boolean isScrollingToSelection()
	{
		return false;
	}
	
	/**
	 * Sorting is on by default, unlike the other flags.
	 */
	@Override
	public boolean isSortable()
	{
		return true;
	}
	
	@Override
	public boolean isSwingTable()
	{
		return true;	
	}
	
	@Override
	public boolean isTooltipEnabled()
	{
		return false;	
	}
	@Override
	public byte getSelectionMode()
	{
		return 0;
	}

}
