/*
 * Drag-and-drop handler for a table list of DeoDefinitionModelImpl rows, built like the
 * binding-model handler. Export hands out the whole table list as new transfer data. Import adds
 * nothing: it only answers whether the dropped rows are DeoReferenceModel instances, and every
 * drop is allowed in advance.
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

public class AvailableDeoImportExportHandler implements ZDnDExportHandler, ZDnDImportHandler
{

	private final TableList<DeoDefinitionModelImpl> _tableList;

	public AvailableDeoImportExportHandler(TableList<DeoDefinitionModelImpl> tableList)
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
			// Only the first dropped row decides, since both branches return. An empty list falls
			// through to false.
			if (zModelRow.getZModel() instanceof DeoReferenceModel)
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
