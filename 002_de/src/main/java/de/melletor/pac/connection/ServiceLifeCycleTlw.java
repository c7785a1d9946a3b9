/*
 * Describes how a table shows service life cycles as five read-only columns: name, state,
 * connection state, state info and last-update time, with localized headers and relative widths.
 * getElementAt casts each row element to ServiceLifeCycle and picks the value by column index, and
 * getRenderingProperties adds date formatting for column 4 only when its value is a ZDate. The
 * column order in getElementAt, getHeader and getHeaderSize must stay aligned, since each switches
 * on the same index on its own.
 */
package de.melletor.pac.connection;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.services.lifecycle.ServiceLifeCycle;

import java.util.Properties;

/**
 * {@link RenderedTableLineWrapper} and {@link TableColumnSetting} for
 * {@link ServiceLifeCycle}.
 */
public class ServiceLifeCycleTlw extends AbstractTableSetting
	implements RenderedTableLineWrapper, TableColumnSetting
{
	@SuppressWarnings("hiding")
	private static final String HEADER_CONNECTIONSTATE = "ServiceLifeCycleTlw.Header.ConnectionState";
	@SuppressWarnings("hiding")
	private static final String HEADER_STATE = "ServiceLifeCycleTlw.Header.State";
	@SuppressWarnings("hiding")
	private static final String HEADER_STATEINFO = "ServiceLifeCycleTlw.Header.StateInfo";
	@SuppressWarnings("hiding")
	private static final String HEADER_NAME = "ServiceLifeCycleTlw.Header.Name";
	@SuppressWarnings("hiding")
	private static final String HEADER_LASTUPDATED = "ServiceLifeCycleTlw.Header.LastUpdated";
	/**
	 * Passed as the dateFormat rendering property for the last-updated column: day, month, year,
	 * then hours, minutes and seconds.
	 */
	static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
	
	/** Constructor. */
	public ServiceLifeCycleTlw()
	{
	}

	/** {@inheritDoc} */
	@Override
	public byte getSelectionMode()
	{
		return 1;
	}

	/** {@inheritDoc} */
	@Override
	public int getElementCount()
	{
		return 5;
	}

	/** {@inheritDoc} */
	@Override
	public ZModel getElementAt(ZModel element, int pos, int row)
	{
		// Rows must be ServiceLifeCycle instances; any other element type fails here with a
		// ClassCastException.
		ServiceLifeCycle service = (ServiceLifeCycle) element;

		switch (pos)
		{
			case 0:
				return ZConstantString.getConstant(service.getName());
			case 1:
				return service.getStateString();
			case 2:
				return service.getConnectionStateString();
			case 3:
				return service.getStateInfo();
			case 4:
				return service.getConnectionLastUpdatedTime();
			default:
				// An out-of-range position yields visible placeholder text instead of throwing,
				// e.g. position 7 gives "invalid column7".
				return ZConstantString.getConstant("invalid column" + pos);
		}
	}

	/** {@inheritDoc} */
	@Override
	public Properties getRenderingProperties(ZModel rowElement, ZModel element, int row, int column)
	{
		// Both checks are needed: a column 4 value that is not a ZDate, such as null, gets no date
		// properties.
		if ((column == 4) && (element instanceof ZDate))
		{
			Properties dateProperty = new Properties();
			dateProperty.put("type", "date");
			dateProperty.setProperty("dateFormat", DATE_FORMAT);
			return dateProperty;
		}
		
		// Null means the cell gets no special rendering properties.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public ZModel getHeader(int column)
	{
		switch (column)
		{
			case 0:
				return ZConstantString.getConstant(PacI18n.localize(HEADER_NAME));
			case 1:
				return ZConstantString.getConstant(PacI18n.localize(HEADER_STATE));
			case 2:
				return ZConstantString.getConstant(PacI18n.localize(HEADER_CONNECTIONSTATE));
			case 3:
				return ZConstantString.getConstant(PacI18n.localize(HEADER_STATEINFO));
			case 4:
				return ZConstantString.getConstant(PacI18n.localize(HEADER_LASTUPDATED));
		}
		// Any column outside 0 to 4 gets the header text "Error".
		return ZConstantString.getConstant("Error");
	}

	/** {@inheritDoc} */
	@Override
	public int getHeaderPixelSize(int column)
	{
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public byte getHeaderSize(int column)
	{
		// Relative width per column; e.g. the state info column (3) gets 40, twice the 20 of the
		// name column, and out-of-range columns get 0.
		switch (column)
		{
			case 0:
				return 20;
			case 1:
				return 12;
			case 2:
				return 12;
			case 3:
				return 40;
			case 4:
				return 15;
			default:
				return 0;
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean isEditable(int column)
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isHandlingColumnChanges(int column)
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isHideable(int column)
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isTooltipEnabled()
	{
		return true;
	}
}
