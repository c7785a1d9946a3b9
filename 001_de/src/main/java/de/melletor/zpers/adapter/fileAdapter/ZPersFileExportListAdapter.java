/*
 * Export-list adapter whose flush and reset do nothing. Its fillRef reads nothing from the page
 * tool and only sets the inherited reference count back to zero.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.dbFile.ZPersPageTool;

import java.io.IOException;

public class ZPersFileExportListAdapter extends ZPersFileAdapter
{
	public ZPersFileExportListAdapter(ZPersAdapterFactory adapterFactory)
	{
		super(adapterFactory);
	}
	public int getType()
	{
		return ZPersAdapterFactory.ADAPTER_EXPORT_LIST;	
	}

	protected void doFlush() {
	}

	protected void doReset() {
	}
	public void fillRef(int id, ZPersPageTool t) throws IOException {
		_refCount = 0;
	}

}
