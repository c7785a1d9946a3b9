package de.melletor.zpers.client;

import de.melletor.zpers.ZPersException;

/**
 * A ZPersXYZ class has to implement this interface to enable the ZPers
 * platform to get locks.
 */
public interface ZPersObjectInfo {
    /**
     * Get a lock.
     * 
     * @param lockNow
     *            lock flag
     * @return the lock result
     * @throws ZPersException
     */
    public int lock(boolean lockNow) throws ZPersException;

    /**
     * Get a lock.
     * 
     * @return the lock result
     * @throws ZPersException
     */
    public int lock() throws ZPersException;
}
