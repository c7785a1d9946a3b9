/*
 * Pairs one root name with a root id, stored as a reference followed by a length-prefixed name.
 * The getters read that record lazily through fill unless a setter or an earlier read has set
 * _filled. doReset clears both values, so the next getter reads again.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.adapter.ZPersRootAdapter;

public class ZPersFileRootAdapter extends ZPersFileAdapter implements ZPersRootAdapter {

	private int _rootId = -1;
	private String _rootName = null;
	private boolean _filled = false;

	public ZPersFileRootAdapter(ZPersAdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	public int getType() {
		return ZPersAdapterFactory.ADAPTER_ROOT;
	}

	protected void doReset() {
		_rootName = null;
		_rootId = -1;
		_filled = false;
	}

	protected void doFlush() {
		try {
			addRef(_rootId);
			// The name bytes use the platform default charset, as new String(b) in fill does, so
			// the name reads back as written only under the same charset.
			byte[] nameBytes = _rootName.getBytes();
			writeShort(nameBytes.length);
			write(nameBytes);
		}
		catch (Throwable t) {
			_af.getPage().getDb().fatalError("Can not write root reference '" + _rootName + "' to file", t);
		}
	}

	private void fill() {
		try {
			_rootId = getRef();
			short len = readShort();
			byte[] b = new byte[len];
			readFully(b);
			_rootName = new String(b);
			_filled = true;
		}
		catch (Throwable t) {
			_af.getPage().getDb().fatalError("Can not read root reference from file", t);
		}
	}

	public String getRootName() {
		if (!_filled) fill();
		return _rootName;
	}

	public void setRootName(String name) {
		_rootName = name;
		_filled = true;
	}

	public int getRootId() {
		if (!_filled) fill();
		return _rootId;
	}

	public void setRootId(int id) {
		_rootId = id;
		_filled = true;
	}
}
