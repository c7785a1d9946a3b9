/*
 * Export adapter with empty flush and reset hooks. Its fillRef ignores both the id and the page
 * tool and only sets the inherited reference count to zero.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.dbFile.ZPersPageTool;

import java.io.IOException;

public class ZPersFileExportAdapter extends ZPersFileAdapter
{
	public ZPersFileExportAdapter(ZPersAdapterFactory adapterFactory)
	{
		super(adapterFactory);
	}

	public int getType()
	{
		return ZPersAdapterFactory.ADAPTER_EXPORT;	
	}

	protected void doFlush() {
	}

	protected void doReset() {
	}

	public void fillRef(int id, ZPersPageTool t) throws IOException {
		_refCount = 0;
	}
}
