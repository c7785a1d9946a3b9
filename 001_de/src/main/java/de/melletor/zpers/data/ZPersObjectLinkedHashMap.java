package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serialization of this map itself also causes serialization of all the contained elements. Generally offers constant time access to elements
 * based on their keys. Also guarantees the order of the keys.
 *
 * @param <E> type of objects being contain as values of the map
 */
public class ZPersObjectLinkedHashMap<E extends ZPersObjectInterface> extends AbstractZPersObjectMap<E> {

    private static final long serialVersionUID = 4667400554603205967L;

    public ZPersObjectLinkedHashMap() {
        // LinkedHashMap keeps insertion order. writeContent writes entries in that order, so
        // reading them back restores it.
        super(new LinkedHashMap<String, ZPersEntry>());
    }

    public ZPersObjectLinkedHashMap(Map<String, ? extends E> m) {
        super(new LinkedHashMap<String, ZPersEntry>(), m);
    }

    private ZPersObjectLinkedHashMap(DataInput in) throws IOException {
        super(new LinkedHashMap<String, ZPersEntry>(), in);
    }

    /**
     * Factory that builds the map from its stored form, keeping the stored entry order.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZPersObjectLinkedHashMap(in);
    }
}
