/*
 * Presents a map from String keys to persistent objects, with each value held as a
 * ZPersObjectReference inside a ZPersEntry in a backing map chosen by the subclass. Lookups
 * resolve the entry's reference through ZPersDataHelper. Adding a new key, removing, clearing and
 * iterator removal first lock the map's object info when it is set, but overwriting an existing
 * key only repoints that entry's reference. entrySet is a lazily built view whose iterator hands
 * out the live ZPersEntry objects, so setValue on them writes through. The stored form is a run of
 * true-flagged entry records ended by a false flag.
 */
package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Serialization of this map itself also causes serialization of all the contained elements and keys cannot be null.
 *
 * @param <E> type of objects being contain as values of the map
 */
public abstract class AbstractZPersObjectMap<E extends ZPersObjectInterface> extends AbstractMap<String, E> implements ZPersObjectMap<E> {

    private static final long serialVersionUID = -8793553883498226217L;
    /**
     * Maps each key to the entry that also holds it, so the entry view can return these entries
     * directly.
     */
    private final Map<String, ZPersEntry> _backingMap;
    private ZPersObjectInfo _zPersObjectInfo;

    protected AbstractZPersObjectMap(Map<String, ZPersEntry> mapImplementation) {
        _backingMap = mapImplementation;
    }

    protected AbstractZPersObjectMap(Map<String, ZPersEntry> mapImplementation, Map<String, ? extends E> m) {
        _backingMap = mapImplementation;
        // AbstractMap.putAll calls put for each mapping; _zPersObjectInfo is still null here, so
        // the lock in put does nothing.
        putAll(m);
    }

    protected AbstractZPersObjectMap(Map<String, ZPersEntry> mapImplementation, DataInput in) throws IOException {
        _backingMap = mapImplementation;

        // Each entry is preceded by true and the run stops at the first false, e.g. true, entry,
        // true, entry, false yields two entries.
        while (in.readBoolean()) {
            final ZPersEntry entry = new ZPersEntry(in);
            _backingMap.put(entry.getKey(), entry);
        }
    }

    public void writeContent(DataOutput out) throws IOException {
        // Entries are written in the backing map's value order, so a LinkedHashMap keeps insertion
        // order across a store and reload.
        final ZPersEntry[] entries = _backingMap.values().toArray(new AbstractZPersObjectMap.ZPersEntry[0]);

        for (ZPersEntry entry : entries) {
            out.writeBoolean(true);
            entry.writeContent(out);
        }

        out.writeBoolean(false);
    }

    public final void setZPersObjectInfo(ZPersObjectInfo info) {
        _zPersObjectInfo = info;
    }

    public final ZPersObjectInfo getZPersObjectInfo() {
        return _zPersObjectInfo;
    }

    public int size() {
        return _backingMap.size();
    }

    public E get(Object key) {
        final ZPersEntry entry = _backingMap.get(key);
        // A missing key and a key whose reference holds no object both give null; containsKey
        // tells them apart.
        return (entry == null ? null : entry.getValue());
    }

    public boolean containsKey(Object key) {
        return _backingMap.containsKey(key);
    }

    public E put(String key, E value) {
        final ZPersEntry entry = _backingMap.get(key);
        final E oldValue;

        // An existing key keeps its entry and only the reference target changes, so only a new
        // key, which changes the map's structure, takes the lock.
        if (entry != null) {
            oldValue = entry.setValue(value);
        }
        else {
            ZPersDataHelper.lock(_zPersObjectInfo);
            oldValue = null;
            _backingMap.put(key, new ZPersEntry(key, value));
        }

        return oldValue;
    }

    public E remove(Object key) {
        final ZPersEntry e = removeEntryForKey(key);
        return (e == null ? null : e.getValue());
    }

    private final ZPersEntry removeEntryForKey(Object key) {
        // The lock is taken before the removal, so it happens even when the key turns out to be
        // absent.
        ZPersDataHelper.lock(_zPersObjectInfo);
        return _backingMap.remove(key);
    }

    public void clear() {
        ZPersDataHelper.lock(_zPersObjectInfo);
        _backingMap.clear();
    }

    private Entry<String, E> getEntry(Object key) {
        return _backingMap.get(key);
    }

    private final Entry<String, E> removeMapping(Object o) {
        if (!(o instanceof Map.Entry))
            return null;

        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
        Object key = entry.getKey();
        ZPersEntry candidate = _backingMap.get(key);
        // Removal needs both the key and the resolved stored value to match the given entry; the
        // lock is taken only after that match is confirmed.
        if (candidate == null || !candidate.equals(entry))
            return null;
        ZPersDataHelper.lock(_zPersObjectInfo);
        return _backingMap.remove(key);
    }

    /**
     * Built on first use in entrySet0 and reused afterwards; transient, so Java serialization
     * skips it.
     */
    private transient Set<Map.Entry<String, E>> entrySet = null;

    public Set<Map.Entry<String, E>> entrySet() {
        return entrySet0();
    }

    private Set<Map.Entry<String, E>> entrySet0() {
        Set<Map.Entry<String, E>> es = entrySet;
        return es != null ? es : (entrySet = new EntrySet());
    }

    private final class EntrySet extends AbstractSet<Map.Entry<String, E>> {

        public Iterator<Map.Entry<String, E>> iterator() {
            return newEntryIterator();
        }

        public boolean contains(Object o) {
            if (!(o instanceof Map.Entry))
                return false;

            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            Entry<?, ?> candidate = getEntry(e.getKey());
            return candidate != null && candidate.equals(e);
        }

        public boolean remove(Object o) {
            return removeMapping(o) != null;
        }

        public int size() {
            return AbstractZPersObjectMap.this.size();
        }

        public void clear() {
            AbstractZPersObjectMap.this.clear();
        }

    }

    Iterator<Map.Entry<String, E>> newEntryIterator() {
        return new EntryIterator();
    }

    private final class EntryIterator implements Iterator<Entry<String, E>> {

        private final Iterator<ZPersEntry> _backingIterator;
        ZPersEntry _current;

        private EntryIterator() {
            _backingIterator = _backingMap.values().iterator();
        }

        public Entry<String, E> next() {
            _current = _backingIterator.next();
            // Returns the backing entry itself, so setValue on it changes the stored reference.
            return _current;
        }

        public boolean hasNext() {
            return _backingIterator.hasNext();
        }

        public void remove() {
            // _current is null before the first next and after a remove, and then the call fails
            // as the Iterator contract requires.
            if (_current == null)
                throw new IllegalStateException();
            _current = null;
            ZPersDataHelper.lock(_zPersObjectInfo);
            _backingIterator.remove();
        }

    }

    /**
     * Each call to getValue, equals, hashCode or toString resolves the value reference again,
     * which may load the object.
     */
    protected class ZPersEntry implements Map.Entry<String, E> {

        private final String _key;
        private ZPersObjectReference _valueReference;

        private ZPersEntry(String key, E value) {
            _key = key;
            _valueReference = new ZPersObjectReference(value);
        }

        private ZPersEntry(DataInput in) throws IOException {
            _key = in.readUTF();
            _valueReference = ZPersDataHelper.readReference(in);
        }

        public ZPersEntry(Map.Entry<? extends String, ? extends E> entry) {
            _key = entry.getKey();
            _valueReference = new ZPersObjectReference(entry.getValue());
        }

        private void writeContent(DataOutput out) throws IOException {
            // The key is written before the reference, the same order the DataInput constructor
            // reads them in.
            out.writeUTF(_key);
            _valueReference.writeContent(out);
        }

        public String getKey() {
            return _key;
        }

        public E getValue() {
            return (E) ZPersDataHelper.getReferenceContent(_valueReference);
        }

        public E setValue(E value) {
            final E oldValue = (E) ZPersDataHelper.getReferenceContent(_valueReference);
            ZPersDataHelper.setReferenceContent(_valueReference, value);
            return oldValue;
        }

        public boolean equals(Object o) {
            if (!(o instanceof Map.Entry))
                return false;

            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            return eq(_key, e.getKey()) && eq(ZPersDataHelper.getReferenceContent(_valueReference), e.getValue());
        }

        public int hashCode() {
            final ZPersObjectInterface value = ZPersDataHelper.getReferenceContent(_valueReference);
            // Follows the Map.Entry rule: key hash XOR value hash, with 0 for null, so equal
            // entries of other Map.Entry types get the same hash.
            return (_key == null ? 0 : _key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        public String toString() {
            return _key + "=" + ZPersDataHelper.getReferenceContent(_valueReference);
        }

    }

    /**
     * Two nulls count as equal; a null and a non-null do not.
     */
    private static boolean eq(Object o1, Object o2) {
        return (o1 == null ? o2 == null : o1.equals(o2));
    }

}
