/*
 * Adapter of the user type with empty flush and reset hooks. Its getMask reads nothing from the
 * input and returns a zero mask.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.adapter.ZPersUserAdapter;

import java.io.DataInput;

public class ZPersFileUserAdapter extends ZPersFileAdapter implements
		ZPersUserAdapter {

	public ZPersFileUserAdapter(ZPersAdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	public int getType() {
		return ZPersAdapterFactory.ADAPTER_USER;
	}

	protected void doFlush() {
	}

	protected void doReset() {
	}

	public byte getMask(DataInput di) {
		return 0;
	}

}
