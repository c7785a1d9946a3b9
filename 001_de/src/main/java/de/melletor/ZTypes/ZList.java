package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.Set.ZListSet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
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
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Observable one-dimensional ordered list of models, addressed by index. Unlike ZKeyedList it
 * accepts the same element or identifier more than once, and it also holds null elements.
 */
public class ZList<T extends ZModel> extends ZChangeable implements ZListGet<T>, ZListSet<T>, ZPersObjectInterface, Externalizable, List<T> {

	static final long serialVersionUID = 1L;

	/**
	 * One persistence reference per element, in list order, so the elements are loaded on demand.
	 * A null element is kept as a reference without content. Read and change it only while
	 * holding this list's monitor.
	 */
	private ArrayList<ZPersObjectReference> _elements = null;

	// modification counter for fail-fast iteration
	private transient int _modCount = 0;

	// -------------------------------------------------------
	// constructors
	// -------------------------------------------------------

	/**
	 * Constructor
	 */
	public ZList() {
		_elements = new ArrayList<ZPersObjectReference>();
	}

	/**
	 * Constructor
	 * 
	 * @param id
	 *            Identifier
	 */
	public ZList(ZIdentifierModel id) {
		super(id);
		_elements = new ArrayList<ZPersObjectReference>();
	}

	/**
	 * Constructor
	 * 
	 * @param initSize
	 *            Preallocated size of the internal data structure
	 */
	public ZList(int initSize) {
		_elements = new ArrayList<ZPersObjectReference>(initSize);
	}

	/**
	 * Constructor
	 * 
	 * @param id
	 *            Identifier
	 * @param initSize
	 *            Preallocated size of the internal data structure
	 */
	public ZList(ZIdentifierModel id, int initSize) {
		super(id);
		_elements = new ArrayList<ZPersObjectReference>(initSize);
	}

	/**
	 * for persistence module
	 * 
	 * @param in
	 * @throws IOException
	 */
	protected ZList(DataInput in) throws IOException {
		super(in);
		_elements = readElementsFrom(in);
	}

	/**
	 * Is called from persistence service.
	 * 
	 * @param in
	 * @return an ZList
	 * @throws IOException
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ZList<ZModel>(in);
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
		// Stream layout after the super content: the element count, then one reference per
		// element. readElementsFrom must keep this order.
		synchronized (this) {
			out.writeInt(_elements.size());
			for (ZPersObjectReference element : _elements) {
				element.writeContent(out);
			}
		}
	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		ArrayList<ZPersObjectReference> elements = readElementsFrom(in);
		synchronized (this) {
			_elements = elements;
			_modCount++;
		}
	}

	/**
	 * Reads the count and the element references written by writeContent.
	 * 
	 * @param in
	 * @return the references in list order
	 * @throws IOException
	 *             if the count is negative
	 */
	private static ArrayList<ZPersObjectReference> readElementsFrom(DataInput in)
			throws IOException {
		int count = readCount(in);
		ArrayList<ZPersObjectReference> elements = new ArrayList<ZPersObjectReference>(
				Math.min(count, 1024));
		for (int i = 0; i < count; i++) {
			elements.add(getReferenceFromDB(in));
		}
		return elements;
	}

	public void writeExternal(ObjectOutput o) throws IOException {
		super.writeExternal(o);

		// The count and the references are written under the monitor, so no change can slip in
		// between. Each reference writes the element it points to.
		synchronized (this) {
			o.writeInt(_elements.size());
			for (ZPersObjectReference element : _elements) {
				o.writeObject(element);
			}
		}
	}

	public void readExternal(ObjectInput s) throws IOException,
			ClassNotFoundException {
		super.readExternal(s);

		// Replaces the current content, since the list was already built by the public
		// constructor. Owners such as ZKeyedList rely on this when they read their element list.
		int count = readCount(s);
		ArrayList<ZPersObjectReference> elements = new ArrayList<ZPersObjectReference>(
				Math.min(count, 1024));
		for (int i = 0; i < count; i++) {
			elements.add((ZPersObjectReference) s.readObject());
		}
		synchronized (this) {
			_elements = elements;
			_modCount++;
		}
	}

	private static int readCount(DataInput in) throws IOException {
		int count = in.readInt();
		if (count < 0) {
			throw new IOException("Negative element count in stream: " + count);
		}
		return count;
	}

	/**
	 * Get the element at the specified position
	 * 
	 * @param index
	 *            Position in the list, from 0 to getElementCount() - 1
	 * @return The element in the list, which may be null
	 * @throws ArrayIndexOutOfBoundsException
	 *             if index is outside the list
	 */
	@SuppressWarnings("unchecked")
	public synchronized T getElementAt(int index)
			throws ArrayIndexOutOfBoundsException {
		checkIndex(index, _elements.size());
		return (T) getReferenceContent(_elements.get(index));
	}

	/**
	 * Number of stored objects
	 * 
	 * @return Number of elements
	 */
	public synchronized int getElementCount() {
		return _elements.size();
	}

	/**
	 * Returns an enumeration of the element of the list.
	 * 
	 * @return Enumeration of internally stored elements
	 */
	public Enumeration<T> elements() {
		return new Enumerator();
	}

	/**
	 * Reads the list by index on every step, so it sees changes made while enumerating, as the
	 * enumeration of a Vector does.
	 */
	private class Enumerator implements Enumeration<T> {

		private int index = 0;

		public boolean hasMoreElements() {
			return index < getElementCount();
		}

		public T nextElement() throws NoSuchElementException {
			try {
				return getElementAt(index++);
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			}
		}
	}

	/**
	 * Add an element at the end of the list
	 * 
	 * @param element
	 *            The new element, null is allowed
	 * @throws ZLockingException
	 */
	public void addElement(T element) throws ZLockingException {
		int index;
		lockModel();
		synchronized (this) {
			_elements.add(getNewReference(element));
			index = _elements.size() - 1;
			_modCount++;
		}
		// Fired outside the synchronized block, so listeners do not run while this call holds the
		// list's monitor. The add event carries the new last index: with 3 elements before, it
		// reports index 3.
		fireModelChangedEvent(ListModelChangedEventImpl.createTypeAdd(this,
				index, element));
	}

	/**
	 * Insert an element in front of the given position
	 * 
	 * @param element
	 *            The new element, null is allowed
	 * @param index
	 *            Position of the new element, from 0 to getElementCount(); the element count
	 *            appends the element
	 * @throws ArrayIndexOutOfBoundsException
	 * @throws ZLockingException
	 */
	public void insertElement(T element, int index)
			throws ArrayIndexOutOfBoundsException, ZLockingException {
		lockModel();
		synchronized (this) {
			checkIndex(index, _elements.size() + 1);
			_elements.add(index, getNewReference(element));
			_modCount++;
		}
		fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this,
				index, element));
	}

	/**
	 * Replaces the element at the given position. Takes any ZModel, so callers that hold the new
	 * element only as a ZModel need no cast; its type is not checked against the list's.
	 * 
	 * @param element
	 *            The new element, null is allowed
	 * @param index
	 *            Position of the replaced element
	 * @throws ArrayIndexOutOfBoundsException
	 * @throws ZLockingException
	 */
	@SuppressWarnings("unchecked")
	public void replaceElement(ZModel element, int index)
			throws ArrayIndexOutOfBoundsException, ZLockingException {
		_replaceElement((T) element, index);
	}

	/**
	 * Variant of replaceElement() that also returns the replaced element
	 * 
	 * @see #replaceElement(ZModel, int)
	 */
	private T _replaceElement(T element, int index)
			throws ArrayIndexOutOfBoundsException, ZLockingException {
		T oldElement;
		lockModel();
		synchronized (this) {
			oldElement = getElementAt(index);
			_elements.set(index, getNewReference(element));
			// Replacing counts as a change for open iterators.
			_modCount++;
		}
		fireModelChangedEvent(ListModelChangedEventImpl.createTypeReplace(this,
				index, oldElement, element));
		return oldElement;
	}

	/**
	 * Remove the element at the given position
	 * 
	 * @param index
	 *            Position of the element
	 * @return The removed element
	 * @throws ArrayIndexOutOfBoundsException
	 * @throws ZLockingException
	 */
	public T removeElementAt(int index) throws ArrayIndexOutOfBoundsException,
			ZLockingException {
		T removedElem;
		lockModel();
		synchronized (this) {
			removedElem = getElementAt(index);
			_elements.remove(index);
			_modCount++;
		}
		fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this,
				index, removedElem));
		return removedElem;
	}

	/**
	 * Remove all elements
	 * 
	 * @throws ZLockingException
	 */
	public void removeAllElements() throws ZLockingException {
		lockModel();
		synchronized (this) {
			_elements.clear();
			_modCount++;
		}
		fireModelChangedEvent();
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
			elem1 = getElementAt(index1);
			elem2 = getElementAt(index2);

			ZPersObjectReference ref1 = _elements.get(index1);
			_elements.set(index1, _elements.get(index2));
			_elements.set(index2, ref1);
			_modCount++;
		}
		// One replace event per index, with old and new swapped: with A at 0 and B at 2, the
		// events are (0, A to B) and (2, B to A).
		fireModelChangedEvent(ListModelChangedEventImpl.createTypeReplace(this,
				index1, elem1, elem2));
		fireModelChangedEvent(ListModelChangedEventImpl.createTypeReplace(this,
				index2, elem2, elem1));
	}

	/**
	 * Force the notification of an element's change event. Used to propagate
	 * the changes of contained elements to the backed model and its listeners.
	 * 
	 * @param index
	 *            The element's position
	 */
	public void fireElementChanged(int index) {
		// Reports a replace of the element by itself at its index. The list is neither locked nor
		// changed. An index outside the list does nothing.
		T element;
		synchronized (this) {
			if (index < 0 || index >= _elements.size()) {
				return;
			}
			element = getElementAt(index);
		}
		fireModelChangedEvent(ListModelChangedEventImpl.createTypeReplace(this,
				index, element, element));
	}

	/**
	 * Add several elements from another list
	 * 
	 * @param source
	 *            The source list
	 * @throws ZLockingException
	 */
	public void addContentsOf(ZListModel<? extends T> source)
			throws ZLockingException {
		// A null or empty source returns before events are suppressed, so no event is fired at
		// all.
		if (source == null || source.getElementCount() == 0) {
			//if nothing to do, return
			return;
		}
		// The count is taken once, so adding a list to itself doubles it instead of running on.
		int n = source.getElementCount();
		//copy values without fireing events.
		disableModelChangedEvent();
		try {
			// addElement is used, so subclasses check each element as usual.
			for (int i = 0; i < n; i++) {
				addElement(source.getElementAt(i));
			}
		} finally {
			// One general change event replaces the suppressed per-element events.
			enableModelChangedEvent(new ModelChangedEventImpl(this));
		}
	}

	/**
	 * Replaces the content of a list with the content of another.
	 * 
	 * @param source
	 *            Source list to replace the content of this one
	 * @throws ZLockingException
	 */
	public void copy(ZListModel<? extends T> source) throws ZLockingException {
		if (source == this) {
			// Clearing first would lose the content to copy.
			return;
		}
		// Listeners get two events: one for clearing and, for a non-empty source, one for the
		// added contents.
		removeAllElements();
		addContentsOf(source);
	}

	/**
	 * Position of the first element whose identifier equals the key
	 * 
	 * @param key
	 *            The identifying key
	 * @return The index or -1
	 * @throws NullPointerException
	 *             if key is null
	 */
	public synchronized int indexOfKey(ZIdentifierModel key)
			throws NullPointerException {
		int n = _elements.size();
		for (int i = 0; i < n; i++) {
			// Same match as in ZKeyedList: the key is the receiver, so its own equals method
			// decides. Null elements never match.
			T element = getElementAt(i);
			if (element != null && key.equals(element.getZIdentifier())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Checks for an element whose identifier equals the key
	 * 
	 * @param key
	 *            The identifying key
	 * @see #indexOfKey(ZIdentifierModel)
	 */
	public boolean containsKey(ZIdentifierModel key) {
		return indexOfKey(key) >= 0;
	}

	/**
	 * Override method {@link ZModel#freeLink ZModel.freeLink}
	 * 
	 * @param deep
	 *            Indication for recursive deletion
	 */
	public void freeLink(boolean deep) {
		super.freeLink(deep);
		synchronized (this) {
			for (ZPersObjectReference element : _elements) {
				// A failure on one reference is logged; the remaining ones are still freed.
				freeLink(element, deep);
			}
		}
	}

	/**
	 * Frees the link to the element at the given position only, so a persistent element is
	 * loaded again on its next access. The element itself stays in the list.
	 * 
	 * @param index
	 *            Position of the element
	 * @param deep
	 *            Indication for recursive deletion
	 * @throws ArrayIndexOutOfBoundsException
	 *             if index is outside the list
	 */
	public void freeLink(int index, boolean deep)
			throws ArrayIndexOutOfBoundsException {
		ZPersObjectReference element;
		synchronized (this) {
			checkIndex(index, _elements.size());
			element = _elements.get(index);
		}
		freeLink(element, deep);
	}

	private void freeLink(ZPersObjectReference element, boolean deep) {
		try {
			element.freeLink(deep);
		} catch (Exception e) {
			_logger.error(this + ": freeLink(" + deep + ") failed", e);
		}
	}

	// Requirement of ZModel
	public final byte getModelType() {
		return ZModelTypes.zList;
	}

	public boolean contentEquals(ZModel obj) {
		if (this == obj) {
			return true;
		}
		if (obj != null && (obj instanceof ZList<?>)) {
			return sameElements((ZList<?>) obj);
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

	protected Class<?> getVirtualModelClass(int index)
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

	/**
	 * Throws if index is not in [0, size). Callers catch ArrayIndexOutOfBoundsException, and as
	 * an IndexOutOfBoundsException it also meets the java.util.List contract.
	 */
	private static void checkIndex(int index, int size)
			throws ArrayIndexOutOfBoundsException {
		if (index < 0 || index >= size) {
			throw new ArrayIndexOutOfBoundsException("Index: " + index
					+ ", Size: " + size);
		}
	}

	/* for LIST */

	// Query Operations
	public int size() {
		return getElementCount();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public boolean contains(Object o) {
		return indexOf(o) >= 0;
	}

	/**
	 * Position of the first element equal to o, compared with equals as java.util.List requires.
	 * Use indexOfKey to search by identifier.
	 */
	public synchronized int indexOf(Object o) {
		int n = _elements.size();
		for (int i = 0; i < n; i++) {
			if (equals(o, getElementAt(i))) {
				return i;
			}
		}
		return -1;
	}

	public synchronized int lastIndexOf(Object o) {
		for (int i = _elements.size() - 1; i >= 0; i--) {
			if (equals(o, getElementAt(i))) {
				return i;
			}
		}
		return -1;
	}

	private static boolean equals(Object one, Object two) {
		return ((one == two) || (one != null && one.equals(two)));
	}

	public T get(int index) {
		return getElementAt(index);
	}

	public Iterator<T> iterator() {
		return new Itr(0);
	}

	public ListIterator<T> listIterator() {
		return new Itr(0);
	}

	public ListIterator<T> listIterator(int index) {
		checkIndex(index, size() + 1);
		return new Itr(index);
	}

	private class Itr implements ListIterator<T> {
		/**
		 * Index of element to be returned by subsequent call to next.
		 */
		int cursor;
		/**
		 * Index of element returned by most recent call to next or previous.
		 * Reset to -1 if this element is deleted by a call to remove or add.
		 */
		int lastRet = -1;
		/**
		 * Captured at creation. Any later change that increments the modification counter
		 * outside this iterator makes its methods throw ConcurrentModificationException.
		 */
		int expectedModCount = _modCount;

		Itr(int index) {
			cursor = index;
		}

		public boolean hasNext() {
			// Compared with the live size, so it reflects additions and removals made since
			// creation.
			return cursor != ZList.this.size();
		}

		public T next() {
			checkForComodification();
			try {
				T next = ZList.this.getElementAt(cursor);
				lastRet = cursor++;
				return next;
			} catch (IndexOutOfBoundsException e) {
				checkForComodification();
				throw new NoSuchElementException();
			}
		}

		public boolean hasPrevious() {
			return cursor != 0;
		}

		public T previous() {
			checkForComodification();
			try {
				T previous = ZList.this.getElementAt(cursor - 1);
				lastRet = --cursor;
				return previous;
			} catch (IndexOutOfBoundsException e) {
				checkForComodification();
				throw new NoSuchElementException();
			}
		}

		public int nextIndex() {
			return cursor;
		}

		public int previousIndex() {
			return cursor - 1;
		}

		public void remove() {
			if (lastRet == -1) {
				throw new IllegalStateException();
			}
			checkForComodification();

			try {
				ZList.this.removeElementAt(lastRet);
				// Stepping back keeps the next element from being skipped: after next returned
				// index 2 the cursor is 3, and the removal moves it to 2.
				if (lastRet < cursor) {
					cursor--;
				}
				lastRet = -1;
				// The removal above changed the counter itself; resyncing keeps this iterator
				// usable.
				expectedModCount = _modCount;
			} catch (IndexOutOfBoundsException e) {
				throw new ConcurrentModificationException();
			}
		}

		public void set(T e) {
			if (lastRet == -1) {
				throw new IllegalStateException();
			}
			checkForComodification();

			try {
				ZList.this.replaceElement(e, lastRet);
				expectedModCount = _modCount;
			} catch (IndexOutOfBoundsException ex) {
				throw new ConcurrentModificationException();
			}
		}

		public void add(T e) {
			checkForComodification();

			try {
				ZList.this.insertElement(e, cursor++);
				lastRet = -1;
				expectedModCount = _modCount;
			} catch (IndexOutOfBoundsException ex) {
				throw new ConcurrentModificationException();
			}
		}

		final void checkForComodification() {
			if (_modCount != expectedModCount) {
				throw new ConcurrentModificationException();
			}
		}
	}

	public synchronized Object[] toArray() {
		Object[] r = new Object[_elements.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = getElementAt(i);
		}
		return r;
	}

	@SuppressWarnings("unchecked")
	public synchronized <AT> AT[] toArray(AT[] a) {
		int size = _elements.size();
		// The given array is reused when it is large enough. If it has room to spare, the slot
		// after the last element is set to null: 3 elements in a length-5 array set index 3 to
		// null.
		AT[] r = a.length >= size ? a : (AT[]) java.lang.reflect.Array
				.newInstance(a.getClass().getComponentType(), size);
		for (int i = 0; i < size; i++) {
			r[i] = (AT) getElementAt(i);
		}
		if (r.length > size) {
			r[size] = null; // null-terminate
		}
		return r;
	}

	// Modification Operations
	public boolean add(T e) {
		addElement(e);
		return true;
	}

	public void add(int index, T element) {
		insertElement(element, index);
	}

	public T set(int index, T element) {
		return _replaceElement(element, index);
	}

	public T remove(int index) {
		return removeElementAt(index);
	}

	public boolean remove(Object o) {
		// Only the first equal element is removed.
		int index = indexOf(o);
		if (index >= 0) {
			removeElementAt(index);
			return true;
		}
		return false;
	}

	// Bulk Operations
	public boolean containsAll(Collection<?> c) {
		for (Object object : c) {
			if (!contains(object)) {
				return false;
			}
		}
		return true;
	}

	public boolean addAll(Collection<? extends T> c) {
		// An empty collection returns false without touching events. Otherwise the per-element
		// events are replaced by one general change event.
		if (c.isEmpty()) {
			return false;
		}
		disableModelChangedEvent();
		try {
			for (T element : c) {
				addElement(element);
			}
		} finally {
			enableModelChangedEvent(new ModelChangedEventImpl(this));
		}
		return true;
	}

	public boolean addAll(int index, Collection<? extends T> c) {
		checkIndex(index, size() + 1);
		if (c.isEmpty()) {
			return false;
		}
		disableModelChangedEvent();
		try {
			for (T element : c) {
				insertElement(element, index++);
			}
		} finally {
			enableModelChangedEvent(new ModelChangedEventImpl(this));
		}
		return true;
	}

	public boolean removeAll(Collection<?> c) {
		boolean modified = false;
		Iterator<T> e = iterator();
		while (e.hasNext()) {
			if (c.contains(e.next())) {
				// Removal goes through the iterator so its modification count stays in sync.
				e.remove();
				modified = true;
			}
		}
		return modified;
	}

	public boolean retainAll(Collection<?> c) {
		boolean modified = false;
		Iterator<T> e = iterator();
		while (e.hasNext()) {
			if (!c.contains(e.next())) {
				e.remove();
				modified = true;
			}
		}
		return modified;
	}

	public void clear() {
		removeAllElements();
	}

	/**
	 * Returns a view of the range from fromIndex (inclusive) to toIndex (exclusive). Changes
	 * through the view reach this list and fire its events; after structural changes made
	 * directly on this list the view must not be used any more.
	 */
	public List<T> subList(int fromIndex, int toIndex) {
		return new ListView().subList(fromIndex, toIndex);
	}

	/**
	 * Plain java.util view of this list, on which AbstractList builds the sub list.
	 */
	private class ListView extends AbstractList<T> {

		public T get(int index) {
			return ZList.this.getElementAt(index);
		}

		public int size() {
			return ZList.this.size();
		}

		public T set(int index, T element) {
			return ZList.this.set(index, element);
		}

		public void add(int index, T element) {
			ZList.this.insertElement(element, index);
			modCount++;
		}

		public T remove(int index) {
			T removed = ZList.this.removeElementAt(index);
			modCount++;
			return removed;
		}
	}

	// Comparison and hashing

	/**
	 * Element by element comparison with equals. Both lists are read under their own monitors,
	 * one after the other, never while holding both.
	 */
	private boolean sameElements(List<?> other) {
		Object[] mine = toArray();
		Object[] others = other.toArray();
		if (mine.length != others.length) {
			return false;
		}
		for (int i = 0; i < mine.length; i++) {
			if (!equals(mine[i], others[i])) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// ZModels are compared by the superclass, other Lists element by element as
		// java.util.List requires, and any other object is unequal.
		if (obj instanceof ZModel) {
			return super.equals(obj);
		} else {
			if (obj instanceof List<?>) {
				return sameElements((List<?>) obj);
			} else {
				return false;
			}
		}
	}

	public int hashCode() {
		// Combined as the List contract defines; overflow simply wraps.
		int h = 1;
		for (Object obj : toArray()) {
			h = 31 * h + (obj == null ? 0 : obj.hashCode());
		}
		return h;
	}

	private static final Log _logger = LogFactory.getLog(ZList.class);
}
