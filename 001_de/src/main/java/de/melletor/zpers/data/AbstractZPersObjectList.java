/*
 * Presents a list of persistent objects, but stores each element as a ZPersObjectReference in a
 * backing list that the subclass supplies. Reads resolve the reference through ZPersDataHelper,
 * which may load the object and turns checked failures into ZPersRuntimeException. add and remove
 * first lock the list's own object info when it is set, while set only repoints an existing
 * reference. The stored form is an int count followed by each reference's content, and the
 * DataInput constructor reads it back in that order.
 */
package de.melletor.zpers.data;

import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * Serialization of this list itself also causes serialization of all the contained elements.
 *
 * @param <E> type of objects being contained by the list
 */
public abstract class AbstractZPersObjectList<E extends ZPersObjectInterface> extends AbstractList<E> implements ZPersObjectList<E> {

    private static final long serialVersionUID = -1209269329519944165L;
    private static final ZPersObjectReference[] EMPTY_REFERENCE_ARRAY = new ZPersObjectReference[0];
    /**
     * Holds one reference per element in list order; the subclass picks the implementation, such
     * as ArrayList.
     */
    private final List<ZPersObjectReference> _elements;
    private ZPersObjectInfo _zPersObjectInfo;

    protected AbstractZPersObjectList(List<ZPersObjectReference> listImplementation) {
        _elements = listImplementation;
    }

    protected AbstractZPersObjectList(List<ZPersObjectReference> listImplementation, Collection<? extends E> collection) {
        _elements = listImplementation;
        // AbstractList.addAll ends in add(int, E) once per element, so each element gets its own
        // new reference, and because _zPersObjectInfo is still null here no lock is taken.
        addAll(collection);
    }

    protected AbstractZPersObjectList(List<ZPersObjectReference> listImplementation, DataInput in) throws IOException {
        _elements = listImplementation;

        final int size = in.readInt();

        for (int i = 0; i < size; i++) {
            _elements.add(ZPersDataHelper.readReference(in));
        }
    }

    public void writeContent(DataOutput out) throws IOException {
        final ZPersObjectReference[] references = _elements.toArray(EMPTY_REFERENCE_ARRAY);
        out.writeInt(references.length);

        // Writing a reference whose target has no id yet makes that target persistent first, so
        // storing the list can also store its new elements.
        for (ZPersObjectReference reference : references) {
            reference.writeContent(out);
        }
    }

    public final void setZPersObjectInfo(ZPersObjectInfo info) {
        _zPersObjectInfo = info;
    }

    public final ZPersObjectInfo getZPersObjectInfo() {
        return _zPersObjectInfo;
    }

    public int size() {
        return _elements.size();
    }

    public E get(int index) {
        final ZPersObjectReference reference = _elements.get(index);
        return (E) ZPersDataHelper.getReferenceContent(reference);
    }

    public E set(int index, E element) {
        final ZPersObjectReference reference = _elements.get(index);
        // The old element is resolved before the reference is repointed, which may load it from
        // the database just to return it.
        final E oldElement = (E) ZPersDataHelper.getReferenceContent(reference);
        ZPersDataHelper.setReferenceContent(reference, element);
        return oldElement;
    }

    public void add(int index, E element) {
        ZPersDataHelper.lock(_zPersObjectInfo);
        _elements.add(index, new ZPersObjectReference(element));
    }

    public E remove(int index) {
        ZPersDataHelper.lock(_zPersObjectInfo);
        final ZPersObjectReference reference = _elements.remove(index);
        return (E) ZPersDataHelper.getReferenceContent(reference);
    }
}
