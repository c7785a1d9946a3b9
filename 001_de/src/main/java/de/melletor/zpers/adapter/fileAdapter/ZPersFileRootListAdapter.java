/*
 * Keeps root adapter ids as this adapter's references: setRootIds and addRootId append them.
 * getRootIds rewinds the read pointer to zero before reading getRefCount ids in order, so every
 * call returns the whole list.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.adapter.ZPersRootListAdapter;

public class ZPersFileRootListAdapter extends ZPersFileAdapter implements ZPersRootListAdapter
{
	public ZPersFileRootListAdapter(ZPersAdapterFactory adapterFactory)
	{
		super(adapterFactory);
	}

	public int getType() {
		return ZPersAdapterFactory.ADAPTER_ROOT_LIST;
	}

	public int[] getRootIds() {
		_refPtr = 0;
		int[] ri = new int[getRefCount()];
		for (int i = 0; i < getRefCount(); i++) {
			ri[i] = getRef();
		}
		return ri;
	}
	
	public void setRootIds(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			addRef(ids[i]);
		}
	}
	
	public void addRootId(int rootId) {
		addRef(rootId);
	}

	protected void doFlush() {
	}

	protected void doReset() {
	}

}
