/*
 * Stores one class entry as a single reference to the next id, followed in the data area by an int
 * class id, a 2-byte name length and the name bytes. Getters decode these lazily through fill on
 * the first call; setters mark the adapter as filled so a later getter does not overwrite set
 * values. doReset clears all four fields so a cached adapter starts empty again.
 */
package de.melletor.zpers.adapter.fileAdapter;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.adapter.ZPersClassAdapter;

public class ZPersFileClassAdapter extends ZPersFileAdapter implements ZPersClassAdapter {

    private int _classId = -1;
    private String _className = null;
    private int _nextId = -1;
    /**
     * True once the fields hold values, either decoded by fill or assigned by a setter.
     */
    private boolean _filled = false;

    public ZPersFileClassAdapter(ZPersAdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    public int getType() {
        return ZPersAdapterFactory.ADAPTER_CLASS;
    }

    @Override
    protected void doReset() {
        _className = null;
        _classId = -1;
        _nextId = -1;
        _filled = false;
    }

    /**
     * The write order must match fill's read order: next id as a ref, then the class id, the name
     * length and the name.
     */
    protected void doFlush() {

        try {

            addRef(_nextId);

            writeInt(_classId);

            // the length prefix must count the encoded bytes that fill() reads back
            byte[] nameBytes = _className.getBytes();
            writeShort(nameBytes.length);
            write(nameBytes);

        } catch (Throwable t) {
            _af.getPage().getDb().fatalError("Can not write class " + _className + " to file", t);
        }

    }

    private void fill() {
        try {
        	
        	_nextId = getRef();
        	
            _classId = readInt();

            // The length is read as a signed short, pairing with writeShort in doFlush.
            short len = readShort();
            byte[] b = new byte[len];
            readFully(b);
            _className = new String(b);

            _filled = true;

        } catch (Throwable t) {
            _af.getPage().getDb().fatalError("Can not read class info from file", t);
        }
    }

    public int getNextId() {
        if (!_filled)
            fill();
        return _nextId;
    }

    public void setNextId(int id) {
        _nextId = id;
        _filled = true;
    }

    public String getClassName() {
        if (!_filled)
            fill();
        return _className;
    }

    public void setClassName(String name) {
        _className = name;
        _filled = true;
    }

    public int getClassId() {
        if (!_filled)
            fill();
        return _classId;
    }

    public void setClassId(int id) {
        _classId = id;
        _filled = true;
    }

}
