package de.melletor.zpers.client;

import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * A ZPersXYZ class has to implement this interface to enable the ZPers
 * platform to store and load objects on/from the database.
 */
public interface ZPersObjectInterface extends Serializable {
    /**
     * Store a <code>ZPerObjectInfo</code> instance into the object.
     * 
     * @param info
     *            the ZPersObjectInfo instance
     */
    public void setZPersObjectInfo(ZPersObjectInfo info);

    /**
     * Get the <code>ZPerObjectInfo</code> instance.
     * 
     * @return the ZPersObjectInfo instance
     */ 
    public ZPersObjectInfo getZPersObjectInfo();

    /**
     * This method will be called by <code>ZPers</code> to write the real object
     * data on the <code>ZPers</code> database.
     * 
     * @param out
     *            The <code>DataOutput</code> to write to.
     * @throws IOException
     */
    public void writeContent(DataOutput out) throws IOException;
}
