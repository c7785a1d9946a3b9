/*
 * Wraps ZPersObjectReference and ZPersObjectInfo calls for collection code that cannot throw
 * checked exceptions, turning each ZPersException, IOException or ClassNotFoundException into a
 * ZPersRuntimeException.
 */
package de.melletor.zpers.data;

import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.IOException;

public class ZPersDataHelper {

    public static void lock(ZPersObjectInfo zPersObjectInfo) {
        // A null info is skipped, so a collection with no object info changes without any lock.
        if (zPersObjectInfo != null) {
            try {
                zPersObjectInfo.lock();
            }
            catch (ZPersException e) {
                throw new ZPersRuntimeException(e);
            }
        }
    }

    public static ZPersObjectInterface getReferenceContent(ZPersObjectReference reference) {
        try {
            // May read the object from the database page when it is not held in memory.
            return reference.getObject();
        }
        catch (ZPersException e) {
            throw new ZPersRuntimeException(e);
        }
        catch (ClassNotFoundException e) {
            throw new ZPersRuntimeException(e);
        }
        catch (IOException e) {
            throw new ZPersRuntimeException(e);
        }
    }

    public static void setReferenceContent(ZPersObjectReference reference, ZPersObjectInterface content) {
        try {
            reference.setObject(content);
        }
        catch (ZPersException e) {
            throw new ZPersRuntimeException(e);
        }
        catch (IOException e) {
            throw new ZPersRuntimeException(e);
        }
        catch (ClassNotFoundException e) {
            throw new ZPersRuntimeException(e);
        }
    }

    /**
     * IOException passes through unchanged because callers already declare it; only ZPersException
     * is wrapped.
     */
    public static ZPersObjectReference readReference(DataInput in) throws IOException {
        try {
            return new ZPersObjectReference(in);
        }
        catch (ZPersException e) {
            throw new ZPersRuntimeException(e);
        }
    }
}
