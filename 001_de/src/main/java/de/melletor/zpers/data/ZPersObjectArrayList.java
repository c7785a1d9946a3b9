package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * Serialization of this list itself also causes serialization of all the contained elements. Supports fast (generally constant time) index
 * based access through the RandomAccess interface.
 *
 * @param <E> type of objects being contained by the list
 */
public class ZPersObjectArrayList<E extends ZPersObjectInterface> extends AbstractZPersObjectList<E> implements RandomAccess {

    private static final long serialVersionUID = -3490567621923453394L;

    public ZPersObjectArrayList() {
        // The ArrayList backing gives the constant time index access promised by RandomAccess.
        super(new ArrayList<ZPersObjectReference>());
    }

    public ZPersObjectArrayList(Collection<? extends E> collection) {
        super(new ArrayList<ZPersObjectReference>(), collection);
    }

    /**
     * Private. A stored list is read back only through getNewInstance.
     */
    private ZPersObjectArrayList(DataInput in) throws IOException {
        super(new ArrayList<ZPersObjectReference>(), in);
    }

    /**
     * Factory that builds the list from its stored form: a count followed by that many references.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZPersObjectArrayList(in);
    }
}
