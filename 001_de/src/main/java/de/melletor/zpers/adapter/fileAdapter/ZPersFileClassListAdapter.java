package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.adapter.ZPersClassListAdapter;

/**
 * Type 0 block whose only content is one reference, the first class id.
 */
public class ZPersFileClassListAdapter extends ZPersFileAdapter implements ZPersClassListAdapter {

    private boolean _firstIdRead;
    private int _firstId;

    public ZPersFileClassListAdapter(ZPersAdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    public int getType() {
        return ZPersAdapterFactory.ADAPTER_CLASS_LIST;
    }

    public int getFirstId() {
        // Reads at the ref cursor once and keeps the value, so each call returns the same first id.
        if (!_firstIdRead) {
            _firstId = getRef();
            _firstIdRead = true;
        }
        return _firstId;
    }

    public void setFirstId(int id) {
        addRef(id);
    }

	protected void doFlush() {
	}

	protected void doReset() {
		_firstIdRead = false;
	}

}
