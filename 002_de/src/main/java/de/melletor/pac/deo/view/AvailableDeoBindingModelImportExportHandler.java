/*
 * Drag-and-drop handler for a table list of DeoBindingModel rows. Export wraps the whole table
 * list in new transfer data and needs no follow-up. Import inserts nothing: it only reports
 * whether the dropped rows are binding models, and every drop is allowed up front.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZModels.dnd.ZDnDTransferData;
import de.melletor.ZModels.dnd.ZModelRow;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.dnd.ZDnDTransferDataImpl;

import java.util.Iterator;
import java.util.List;

public class AvailableDeoBindingModelImportExportHandler implements ZDnDExportHandler, ZDnDImportHandler
{
	private TableList<DeoBindingModel> _tableList;

	public AvailableDeoBindingModelImportExportHandler(TableList<DeoBindingModel> tableList)
	{
		_tableList = tableList;
	}

	public void exportData(ZDnDTransferData zDnDTransferData)
	{
		// nothing to do
	}

	public ZDnDTransferData getExportData()
	{
		return new ZDnDTransferDataImpl(_tableList);
	}

	public boolean importData(ZDnDTransferData transferData, int insertionRow)
	{
		List<ZModelRow> trData = transferData.getTransferData();

		if (trData == null)
		{
			return false;
		}

		for (Iterator<ZModelRow> iter = trData.iterator(); iter.hasNext();)
		{
			ZModelRow zModelRow = iter.next();
			// Only the first row is checked, because both branches return and the loop never
			// reaches a second row. An empty list falls through to false below.
			if (zModelRow.getZModel() instanceof DeoBindingModel)
			{
				return true;
			}
			else
			{
				return false;
			}

		}
		return false;
	}

	public boolean isImportAllowed(ZDnDTransferData transferData, int insertionRow)
	{
		return true;
	}

}
