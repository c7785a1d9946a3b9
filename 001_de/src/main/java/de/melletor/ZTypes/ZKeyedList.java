package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZKeyedListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.CompositeListModelChangedEventImpl;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Observable one-dimensional ordered list of models.
 */
public class ZKeyedList<T extends ZModel> extends ZChangeable implements ZKeyedListGet<T>, ZPersObjectInterface, Externalizable, Set<T> {

	static final long serialVersionUID = 1L;

	/**
	 * Elements live in a ZList reached through a persistence reference, so read them through
	 * getElements(). Each identifier occurs at most once: put replaces an element with that
	 * identifier, and insertElement ignores a duplicate.
	 */
	private ZPersObjectReference elements = null;

	// modification counter for fail-fast iteration
    protected transient int modCount = 0;

	// -------------------------------------------------------
	// constructors
	// -------------------------------------------------------

	/**
	 * Constructor
	 */
	public ZKeyedList() {
		elements = getNewReference(new ZList<T>());

	}

	/**
	 * Constructor
	 * 
	 * @param initSize
	 *            Preallocated size of the internal data structure
	 */
	public ZKeyedList(int initSize) {
		elements = getNewReference(new ZList<T>(initSize));
	}

	/**
	 * Constructor
	 * 
	 * @param id
	 *            Identifier
	 */
	public ZKeyedList(ZIdentifierModel id) {
		super(id);
		elements = getNewReference(new ZList<T>());

	}

	/**
	 * Constructor
	 * 
	 * @param id
	 *            Identifier
	 * @param initSize
	 *            Preallocated size of the internal data structure
	 */
	public ZKeyedList(ZIdentifierModel id, int initSize) {
		super(id);
		elements = getNewReference(new ZList<T>(initSize));

	}

	/**
	 * for persistence module
	 * 
	 * @param in
	 * @throws IOException
	 */
	public ZKeyedList(DataInput in) throws IOException {
		super(in);
		elements = getReferenceFromDB(in);
	}

	/**
	 * Is called from persistence service.
	 * 
	 * @param in
	 * @return an ZKeyedList
	 * @throws IOException
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ZKeyedList(in);
	}

	/**
	 * Is called from the persistence server, when an instance of this class
	 * shall be destroyed.
	 */
	public void freeInstance() {
		// do nothing
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		elements.writeContent(out);
	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		elements = getReferenceFromDB(in);
	}

	public void writeExternal(ObjectOutput o) throws IOException {
		super.writeExternal(o);

		// The element list writes its own external form; readExternal must read it back in the
		// same order.
		getElements().writeExternal(o);

	}

	public void readExternal(ObjectInput s) throws IOException,
			ClassNotFoundException {
		super.readExternal(s);

		getElements().readExternal(s);
	}

	public boolean contains(ZIdentifierModel key) {
		return _contains(key);
	}

	/**
	 * ZIdentifiable-independent variant of contains()
	 * 
	 * @param key
	 * @see #contains(ZIdentifierModel key)
	 */
	protected final boolean _contains(Object key) {
		return (indexOf(key) >= 0);
	}

	/**
	 * Get the element at the specified position
	 * 
	 * @param index
	 *            Position in the internal data structure
	 * @return The element in the list or null
	 */
	public final synchronized T getElementAt(int index)
			throws ArrayIndexOutOfBoundsException {
		return getElements().getElementAt(index);
	}

	public final void insertElement(T element, int index)
			throws NullPointerException, ZLockingException {
		ModelChangedEvent evnt;
		// An element whose identifier is already present is ignored, with no event and no
		// modCount change. A null element throws NullPointerException here.
		if (indexOf(element.getZIdentifier()) != -1) {
			//not changed
			return;
		}
		lockModel();
		synchronized (this) {
			if (indexOf(element.getZIdentifier()) != -1) {
				//not changed
				return;
			}
			getElements().insertElement(element, index);

			evnt = CompositeListModelChangedEventImpl.createTypeInsert(this,
					index, element.getZIdentifier().getZID(), element);
			modCount++;
		}
		fireModelChangedEvent(evnt);

	}

	/**
	 * Get the element assigned to a key
	 * 
	 * @param key
	 *            The identifying key
	 * @return The element in the list or null
	 */
	public final T getElement(ZIdentifierModel key) {
		return _getElement(key);
	}

	/**
	 * ZIdentifiable-independent variant of getElement()
	 * 
	 * @param key
	 *            The identifying key
	 * @return The element in the list or null
	 * @see #getElement(ZIdentifierModel key)
	 */
	protected synchronized final T _getElement(Object key) {
		T element = null;
		int index = indexOf(key);
		if (index >= 0) {
			try {
				element = getElementAt(index);
			} catch (ArrayIndexOutOfBoundsException exception) {
				// do nothing
				element = null;
			}
		}
		return element;
	}

	/**
	 * Finds an element by string
	 * 
	 * @param key
	 *            The identifying string-key
	 * @return The element in the list
	 */
	public synchronized T getElement(String key) {
		T element = null;
		int n = getElements().getElementCount();
		for (int i = 0; i < n; i++) {
			element = (T) getElements().getElementAt(i);
			// Linear scan comparing the string with each element's ZID. The first match wins, and
			// a null key throws NullPointerException.
			if (key.equals(element.getZIdentifier().getZID()) == true) {
				return element;
			}
		}
		return null;

	}

	/**
	 * Method for add/change a (keyed) model
	 * 
	 * @param value
	 *            The new typisized model
	 * @return The replaced element or null
	 * @throws NullPointerException
	 *             Will be thrown on attempts to set invalid(null) elements
	 * @throws ZLockingException
	 *             Will be thrown on error
	 */
	public T put(T value) throws NullPointerException, ZLockingException {
		ModelChangedEvent evnt;
		T oldValue = null;
		ZIdentifierModel key = value.getZIdentifier();
		lockModel();
		synchronized (this) {
			int index = indexOf(key);
			// A new key is appended at the end, so the insert event carries the last index: with 3
			// elements before, the event reports index 3.
			if (index < 0) {
				// neue Daten
				getElements().addElement(value);
				modCount++;
				evnt = CompositeListModelChangedEventImpl.createTypeInsert(this,
						getElementCount() - 1, key.getZID(), value);
			} else {
				// ersetze bisherige Daten
				try {
					oldValue = getElementAt(index);
					getElements().replaceElement(value, index);
				} catch (ArrayIndexOutOfBoundsException exception) {
					oldValue = null;
					// should not happen
				}
				evnt = CompositeListModelChangedEventImpl.createTypeReplace(
						this, index, key.getZID(), oldValue, value);
				// Replacing counts as a change for open iterators.
				modCount++;
			}
		}
		// Fired outside the synchronized block, so listeners do not run while this call holds the
		// list's monitor.
		fireModelChangedEvent(evnt);
		return oldValue;

	}

	/**
	 * Force the notification of an element's change event. Used to propagate
	 * the changes of contained elements to the backed model and its listeners.
	 * 
	 * @param key
	 *            The element's primary key
	 */
	public void fireElementChanged(ZIdentifierModel key) {
		// Reports a replace of the element by itself at its current index. The list is neither
		// locked nor changed, and modCount stays the same. An unknown key does nothing.
		int index = indexOf(key);
		if (index >= 0) {
			T element = getElements().getElementAt(index);
			fireModelChangedEvent(CompositeListModelChangedEventImpl
					.createTypeReplace(this, index, key.getZID(), element,
							element));
		}
	}

	/**
	 * Swaps the elements on the given indices.
	 * 
	 * @param index1
	 * @param index2
	 * @throws ArrayIndexOutOfBoundsException
	 * @throws ZLockingException
	 */
	public void swapElements(int index1, int index2)
			throws ArrayIndexOutOfBoundsException, ZLockingException {
		T elem1, elem2;
		lockModel();
		synchronized (this) {
			elem1 = getElements().getElementAt(index1);
			elem2 = getElements().getElementAt(index2);

			getElements().swapElements(index1, index2);
			modCount++;
		}
		// One replace event per index, with old and new swapped: with A at 0 and B at 2, the
		// events are (0, A to B) and (2, B to A).
		fireModelChangedEvent(CompositeListModelChangedEventImpl
				.createTypeReplace(this, index1, elem1.getZIdentifier().getZID(),
						elem1, elem2));
		fireModelChangedEvent(CompositeListModelChangedEventImpl
				.createTypeReplace(this, index2, elem2.getZIdentifier().getZID(),
						elem2, elem1));
	}

	public final T remove(T element) throws ZLockingException {
		return _removeElementAt(element.getZIdentifier());
	}

	/**
	 * Remove element assigned to key
	 * 
	 * @param key
	 *            The identifying key
	 * @return The removed element or null
	 */
	public final T removeElementAt(ZIdentifierModel key)
			throws ZLockingException {
		return _removeElementAt(key);
	}

	public final T removeElementAt(int index)
			throws ArrayIndexOutOfBoundsException, ZLockingException {
		lockModel();
		T removedElem;
		synchronized (this) {
			removedElem = getElementAt(index);
			getElements().removeElementAt(index);
			modCount++;
		}
		fireModelChangedEvent(CompositeListModelChangedEventImpl
				.createTypeRemove(this, index, removedElem.getZIdentifier()
						.getZID(), removedElem));
		return removedElem;
	}

	/**
	 * ZIdentifiable-independent variant of removeElementAt()
	 * 
	 * @param key
	 * @see #getElements()
	 */
	protected final T _removeElementAt(Object key) throws ZLockingException {
		int index;
		T removedElem = null;
		// The model is locked even when the key turns out to be absent. In that case null is
		// returned and no event is fired.
		lockModel();
		synchronized (this) {
			index = indexOf(key);
			if (index >= 0) {
				removedElem = getElementAt(index);
				getElements().removeElementAt(index);
				modCount++;
			}
		}
		if (index >= 0) {
			fireModelChangedEvent(CompositeListModelChangedEventImpl
					.createTypeRemove(this, index, removedElem.getZIdentifier()
							.getZID(), removedElem));
		}
		return removedElem;
	}

	/**
	 * Remove all elements
	 * 
	 * @throws ZLockingException
	 */
	public final void removeAllElements() throws ZLockingException {
		lockModel();
		synchronized (this) {
			getElements().removeAllElements();
			modCount++;
		}
		fireModelChangedEvent();
	}

	/**
	 * Override method {@link ZModel#freeLink ZModel.freeLink}
	 * 
	 * @param deep
	 *            Indication for recursive deletion
	 */
	public void freeLink(boolean deep) {
		super.freeLink(deep);
		try {
			// Failures while freeing the element reference are printed and swallowed; the
			// superclass link has already been freed at this point.
			elements.freeLink(deep);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an enumeration of the element of the list.
	 * 
	 * @return Enumeration of internally stored elements
	 */
	public final Enumeration<T> elements() {
		return getElements().elements();
	}

	/**
	 * Number of stored objects
	 * 
	 * @return Number of elements
	 */
	public final int getElementCount() {
		return getElements().getElementCount();
	}

	/**
	 * Add several elements from another list
	 * 
	 * @param source
	 *            The source list
	 * 
	 * @exception NullPointerException
	 *                if source contains null values.
	 * @throws ZLockingException
	 */
	public void addContentsOf(ZListModel<? extends T> source)
			throws ZLockingException {
		// A null or empty source returns before events are suppressed, so no event is fired at
		// all.
		if (source == null || (source != null && source.getElementCount() == 0)) {
			//if nothing to do, return
			return;
		}
		//copy values without fireing events.
		disableModelChangedEvent();
		// Per-element events from put are suppressed; one general change event replaces them once
		// all elements are added.
		for (int i = 0; i < source.getElementCount(); i++) {
			put((T) source.getElementAt(i));
		}
		enableModelChangedEvent(new ModelChangedEventImpl(this));
	}

	/**
	 * Replaces the content of a list with the content of another.
	 * 
	 * @param source
	 *            Source list to replace the content of this one
	 * @throws ZLockingException
	 */
	public void copy(ZListModel<? extends T> source) throws ZLockingException {
		// Listeners get two events: one for clearing and, for a non-empty source, one for the
		// added contents.
		removeAllElements();
		addContentsOf(source);
	}

	// Requirement of ZModel
	public final byte getModelType() {
		return ZModelTypes.zKeyedList;
	}

	public boolean contentEquals(ZModel obj) {
		if (this == obj) {
			return true;
		}
		if (obj != null && (obj instanceof ZKeyedList<?>)) {
			return getElements().equals(((ZKeyedList<?>) obj).getElements());
		} else {
			return false;
		}
	}

	// Entries for virtual ZModels
	protected int getNrOfVirtualModels() {
		// Two virtual models follow the inherited ones. With 3 inherited, they get indices 3
		// (atom) and 4 (line), and both report a null class.
		return super.getNrOfVirtualModels() + 2;
	}

	protected Class getVirtualModelClass(int index)
			throws ArrayIndexOutOfBoundsException {
		if (index < super.getNrOfVirtualModels()) {
			return super.getVirtualModelClass(index);
		}
		if (index == super.getNrOfVirtualModels()) {
			return null;
		}
		if (index == super.getNrOfVirtualModels() + 1) {
			return null;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	protected ZModelUsage getVirtualModelUsage(int index)
			throws ArrayIndexOutOfBoundsException {
		if (index < super.getNrOfVirtualModels()) {
			return super.getVirtualModelUsage(index);
		}
		if (index == super.getNrOfVirtualModels()) {
			return ZModelUsage.USAGE_ATOM;
		}
		if (index == super.getNrOfVirtualModels() + 1) {
			return ZModelUsage.USAGE_LINE;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	private synchronized ZList<T> getElements() {

		return (ZList<T>) getReferenceContent(elements);
	}

	/* for SET */

	public synchronized int indexOf(Object key) throws NullPointerException {
		int n = getElements().getElementCount();
		for (int i = 0; i < n; i++) {
			// Linear search. The match is decided by keyIsKeyOfElement, which subclasses may
			// override. A null key throws NullPointerException.
			if (keyIsKeyOfElement(key, getElements().getElementAt(i))) {
				return i;
			}

		}
		return -1;
	}
	
	protected boolean keyIsKeyOfElement(Object key, ZModel element) {
		// The key is the receiver, so its own equals method decides the match.
		return key.equals(element.getZIdentifier());
	}

	// Query Operations
	public int size() {
		return getElementCount();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public boolean contains(Object o) {
		if (o instanceof ZModel) {
			final ZIdentifierModel id = ((ZModel) o).getZIdentifier();
			if (id != null) {
				return indexOf(id) >= 0;
			}
		}
		return false;
	}

	public Iterator<T> iterator() {
		return new Itr();
	}

	private class Itr implements Iterator<T> {
		/**
		 * Index of element to be returned by subsequent call to next.
		 */
		int cursor = 0;
		/**
		 * Index of element returned by most recent call to next.
		 * Reset to -1 if this element is deleted by a call to remove.
		 */
		int lastRet = -1;
        /**
         * Captured at creation. Any later change that increments modCount outside this iterator
         * makes next and remove throw ConcurrentModificationException.
         */
        int expectedModCount = modCount;

		public boolean hasNext() {
			// Compared with the live size, so it reflects additions and removals made since
			// creation.
			return cursor != ZKeyedList.this.size();
		}

		public T next() {
			checkForComodification();
			try {
				T next = ZKeyedList.this.getElementAt(cursor);
				lastRet = cursor++;
				return next;
			} catch (IndexOutOfBoundsException e) {
				checkForComodification();
				throw new NoSuchElementException();
			}
		}

		public void remove() {
			if (lastRet == -1) {
				throw new IllegalStateException();
			}
			checkForComodification();

			try {
				ZKeyedList.this.removeElementAt(lastRet);
				// Stepping back keeps the next element from being skipped: after next returned
				// index 2 the cursor is 3, and the removal moves it to 2.
				if (lastRet < cursor) {
					cursor--;
				}
				lastRet = -1;
                // The removal above incremented modCount itself; resyncing keeps this iterator
                // usable.
                expectedModCount = modCount;
			} catch (IndexOutOfBoundsException e) {
				throw new ConcurrentModificationException();
			}
		}

		final void checkForComodification() {
			if (modCount != expectedModCount) {
				throw new ConcurrentModificationException();
			}
		}
	}

	public synchronized Object[] toArray() {
		int size = size();
		Object[] r = new Object[size];
		for (int i = 0; i < r.length; i++) {
			r[i] = getElementAt(i);
		}
		return r;
	}

	public synchronized <AT> AT[] toArray(AT[] a) {
		int size = size();
		// The given array is reused when it is large enough. If it has room to spare, the slot
		// after the last element is set to null: 3 elements in a length-5 array set index 3 to
		// null.
		AT[] r = a.length >= size ? a : (AT[]) java.lang.reflect.Array
				.newInstance(a.getClass().getComponentType(), size);
		Iterator<T> it = iterator();

		for (int i = 0; i < r.length; i++) {
			if (!it.hasNext()) { // fewer elements than expected
				if (a == r) {
					r[i] = null; // null-terminate
				} else {
                    return Arrays.copyOf(r, i);
				}
				return r;
			}
			r[i] = (AT) it.next();
		}
		// more elements than expected
		return it.hasNext() ? finishToArray(r, it) : r;
	}

	private static <AT> AT[] finishToArray(AT[] r, Iterator<?> it) {
		int i = r.length;
		while (it.hasNext()) {
			int cap = r.length;
			if (i == cap) {
				// Grows by about half: capacity 10 becomes 18. If the product overflows, the
				// capacity is pinned to Integer.MAX_VALUE, and at that limit the call fails.
				int newCap = ((cap / 2) + 1) * 3;
				if (newCap <= cap) { // integer overflow
					if (cap == Integer.MAX_VALUE)
						throw new OutOfMemoryError("Required array size too large");
					newCap = Integer.MAX_VALUE;
				}
				r = Arrays.copyOf(r, newCap);
			}
			r[i++] = (AT) it.next();
		}
		// trim if overallocated
		return (i == r.length) ? r : Arrays.copyOf(r, i);
	}

	// Modification Operations
	public boolean add(T e) {
		final T oldElement = put(e);
		// True unless put returned an element equal to e. Putting an equal element still replaces
		// it and fires an event, but reports false.
		return !equals(e, oldElement);
	}

	private static boolean equals(Object one, Object two) {
		return ((one == two) || (one != null && one.equals(two)));
	}

	public boolean remove(Object o) {
		if (o instanceof ZModel) {
			final ZIdentifierModel id = ((ZModel) o).getZIdentifier();
			if (id != null) {
				return removeElementAt(id) != null;
			}
		}
		return false;
	}

	// Bulk Operations
	public boolean containsAll(Collection<?> c) {
		Iterator e = c.iterator();
		while (e.hasNext())
			if (!contains(e.next())) {
				return false;
			}
		return true;
	}

	public boolean addAll(java.util.Collection<? extends T> c) {
		// An empty collection returns false without touching events. Otherwise true is returned,
		// even if every element was merely replaced.
		if (c.isEmpty()) {
			return false;
		}
		disableModelChangedEvent();
		Iterator<? extends T> e = c.iterator();
		while (e.hasNext()) {
			final T element = e.next();
			put(element);
		}
		enableModelChangedEvent(new ModelChangedEventImpl(this));
		return true;

	}

	public boolean removeAll(Collection<?> c) {
		boolean modified = false;
		for (Object object : c) {
			if (remove((Object) object)) {
				modified = true;
			}
		}
		return modified;
	}

	public boolean retainAll(Collection<?> c) {
		boolean modified = false;
		Iterator<T> e = iterator();
		while (e.hasNext()) {
			if (!c.contains((Object) e.next())) {
				// Removal goes through the iterator so its modification count stays in sync.
				e.remove();
				modified = true;
			}
		}
		return modified;
	}

	public void clear() {
		removeAllElements();
	}

	// Comparison and hashing

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// ZModels are compared by the superclass, other Sets by size and containment as
		// java.util.Set requires, and any other object is unequal.
		if (obj instanceof ZModel) {
			return super.equals(obj);
		} else {
			if (obj instanceof Set<?>) {
				Collection<?> c = (Collection<?>) obj;
				if (c.size() != this.size()) {
					return false;
				}
				try {
					// Exceptions from the other set's containment checks mean unequal, as in
					// AbstractSet.
					return c.containsAll(this);
				} catch (ClassCastException unused) {
					return false;
				} catch (NullPointerException unused) {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	public int hashCode() {
		// Sum of element hash codes, as the Set contract defines; overflow simply wraps.
		int h = 0;
		Iterator<T> i = iterator();
		while (i.hasNext()) {
			T obj = i.next();
			if (obj != null) {
				h += obj.hashCode();
			}

		}
		return h;
	}
}
