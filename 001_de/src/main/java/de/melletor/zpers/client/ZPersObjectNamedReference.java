package de.melletor.zpers.client;

import de.melletor.zpers.ZPersException;
import de.melletor.zpers.transaction.ZPersSession;

import java.io.IOException;

/**
 * You use this class to set up a named object on the database. Setting the
 * object registers the name as a root name in the session bound to the
 * current thread.
 */
public class ZPersObjectNamedReference extends ZPersObjectReference {
    private static final long serialVersionUID = 1L;

    private String _name;

    /**
     * Name a zpers object, for accessing it by its name. If a root with this
     * name already exists, its id is used.
     * 
     * @param name
     *            of the named zpers object
     */
    public ZPersObjectNamedReference(String name) throws ZPersException {
        _name = name;
        RootNames rn = getThreadDb().getRootNames();
        int id = rn.getRootId(name);
        // -1 means no root has this name; otherwise the existing root's id is reused.
        if (id != -1) {
            _id = id;
        }
        _mask = PERSISTANT_FLAG;
    }

    @Override
    public void setObject(ZPersObjectInterface o) throws ZPersException, IOException, ClassNotFoundException {
        // The root name is registered with _id as it stands after super.setObject, so this order
        // matters.
        super.setObject(o);
        ZPersSession s = ZPersSession.getThreadSession();

        // Without a bound session the object is already set, but its name is not registered.
        if (s == null) {
            throw new ZPersException("ZPers error: No Session bound to thread");
        }

        s.addRootName(_name, _id);
    }

}
