package de.melletor.zpers.client;

/**
 * A <code>ZPersXYZ</code> class has to implements this interface if it wants
 * to be informed by the <code>ZPers</code> platform that a object has been
 * changed.
 */
public interface ZPersObjectChangedListner {
    /**
     * This method will be called from the <code>ZPers</code> for all objects
     * with changes.
     */
    void ObjectChanged();
}
