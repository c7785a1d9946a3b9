/*
 * Describes a block type with no subclass fields of its own, so its flush and reset hooks do
 * nothing.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.dbFile.ZPersPageTool;

import java.io.IOException;

public class ZPersFileDbInfoAdapter extends ZPersFileAdapter {

    public ZPersFileDbInfoAdapter(ZPersAdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    public int getType() {
        return ZPersAdapterFactory.ADAPTER_DB_INFO;
    }

	protected void doFlush() {
	}

	protected void doReset() {
	}
	
    /**
     * Reads nothing from the tool and leaves the block id as it was; it only clears the ref count
     * so that getRefCount returns 0.
     */
    public void fillRef(int id, ZPersPageTool tool) throws IOException {
    	_refCount=0;
    }

}
