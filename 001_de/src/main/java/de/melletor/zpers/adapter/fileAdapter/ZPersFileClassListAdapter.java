package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.adapter.ZPersClassListAdapter;

/**
 * Type 0 block whose only content is one reference, the first class id.
 */
public class ZPersFileClassListAdapter extends ZPersFileAdapter implements ZPersClassListAdapter {

    public ZPersFileClassListAdapter(ZPersAdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    public int getType() {
        return 0;
    }

    public int getFirstId() {
        // Reads at the ref cursor and moves it on, so each call returns the next reference.
        int id = getRef();
        return id;
    }

    public void setFirstId(int id) {
        addRef(id);
    }

	protected void doFlush() {
	}

	protected void doReset() {
	}

}
