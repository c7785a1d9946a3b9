package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serialization of this map itself also causes serialization of all the contained elements. Generally offers constant time access to elements
 * based on their keys. Does not guarantee the order of the keys.
 *
 * @param <E> type of objects being contain as values of the map
 */
public class ZPersObjectHashMap<E extends ZPersObjectInterface> extends AbstractZPersObjectMap<E> {

    private static final long serialVersionUID = 4667400554603205967L;

    public ZPersObjectHashMap() {
        // HashMap backing: iteration order, and so the order in which entries are written, is not
        // fixed.
        super(new HashMap<String, ZPersEntry>());
    }

    public ZPersObjectHashMap(Map<String, ? extends E> m) {
        super(new HashMap<String, ZPersEntry>(), m);
    }

    private ZPersObjectHashMap(DataInput in) throws IOException {
        super(new HashMap<String, ZPersEntry>(), in);
    }

    /**
     * Factory that builds the map from its stored form: entries preceded by true, ended by false.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZPersObjectHashMap(in);
    }
}
