package de.melletor.zutil.pers;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;

/**
 * Class that holds a transient root list of ZKeyedList 
 * (used, when no persistence usage is needed)
 *
 */
public class CachedKeyedList implements PersistentRootList {

    private ZKeyedList _reference = null;
    
    @SuppressWarnings("unchecked")
    public CachedKeyedList(String identifier) throws InstantiationException {
        // create the one-and-only root element
        _reference = new ZKeyedList(ZConstantString.getConstant(identifier));
    }

    /**
     * Always returns the same list created in the constructor; nothing is persisted, so its
     * contents live only as long as this object.
     */
    @SuppressWarnings("unchecked")
    public ZKeyedList getRootMap() {

        return _reference;
    }

}
