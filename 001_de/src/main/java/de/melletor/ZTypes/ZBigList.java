package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * ZBigList is a list model whose elements are stored in a B*-Tree of
 * ZBTreeNode objects. Every change fires a model changed event.
 */
public class ZBigList<T extends ZModel> extends ZComplexType
		implements ZListGet<T>, ZPersObjectInterface {

	final static public int First = 0; // Add element at list begin
	final static public int Last = 1; // Add element at list end

	public ZBigList() {
		container = new ZBTreeNode();
	}

	public ZBigList(ZIdentifierModel _identifierModel) {
		super(_identifierModel);
		container = new ZBTreeNode();
	}

	public ZBigList(DataInput _input)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		super(_input);
		startIndex = _input.readInt();
		endIndex = _input.readInt();
		container = ZBTreeNode.getNewInstance(_input);
	}

	/**
	 * Add an element to either end of the list (begin or end)
	 * 
	 * @param elem
	 *            The element to add
	 * @param position
	 *            The position to store the element at (First, Last).<br>
	 *            <b>First:</b> Add to beginning.<br>
	 *            <b>Last:</b> Add to end.
	 * @throws ZLockingException
	 */
	public void addElement(T elem, int position) throws ZLockingException {
		// The key is claimed before the insert. container is reassigned because insert may return
		// a new root.
		int idx = 0;
		synchronized (this) {
			lockModel();
			if (position == Last) {
				idx = endIndex++;
			} else {
				idx = --startIndex;
			}
			try {
				container = container.insert(idx, elem);
			} catch (Exception _e) {
				_e.printStackTrace();
				throw new ZLockingException(_e.getMessage());
			}
		}

		// The event is fired outside the monitor, so listeners do not run while the list is
		// locked.
		fireModelChangedEvent(
				ListModelChangedEventImpl.createTypeAdd(this, position, elem));
	}

	/**
	 * Removes an element from either end of the list (First, Last)
	 * 
	 * @throws ZLockingException
	 */
	@SuppressWarnings("unchecked")
	public void removeElement(int position) throws ZLockingException {
		int idx = 0;
		T removedElement;

		synchronized (this) {
			if (endIndex == startIndex) {
				throw new ArrayIndexOutOfBoundsException();
			}
			lockModel();
			if (position == Last) {
				idx = endIndex - 1;
			} else {
				idx = startIndex;
			}
			try {
				// The element is looked up before removal so the event can report it. remove may
				// return a new root.
				removedElement = (T) container.search(idx);
				container = container.remove(idx);
				if (position == Last) {
					endIndex = idx;
				} else {
					startIndex = idx + 1;
				}
			} catch (Exception _e) {
				_e.printStackTrace();
				throw new ZLockingException(_e.getMessage());
			}
		}
		
		fireModelChangedEvent(
				ListModelChangedEventImpl.createTypeRemove(this, position, removedElement));
	}

	/**
	 * Replaces the element at position with the element elem
	 * 
	 * @param elem
	 *            The element to be stored
	 * @param position
	 *            The position to store the element at
	 * @throws ArrayIndexOutOfBoundsException
	 *             , ZLockingException
	 */
	public void replaceElement(T elem, int position)
			throws ArrayIndexOutOfBoundsException, ZLockingException {

		T oldElement;

		synchronized (this) {
			// The range check and the replace both take position as a tree key in [startIndex,
			// endIndex), not as an offset from startIndex.
			if (position < startIndex || position >= endIndex) {
				throw new ArrayIndexOutOfBoundsException();
			}
			lockModel();
			try {
				oldElement = getElementAt(position - startIndex);
				container.replace(position, elem);
			} catch (Exception e) {
				throw new ZLockingException(e.getMessage());
			}
		}
		
		fireModelChangedEvent(
				ListModelChangedEventImpl.createTypeReplace(this, position, oldElement, elem));
	}

	/**
	 * Returns the element at position
	 * 
	 * @param index
	 * @throws ArrayIndexOutOfBoundsException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized T getElementAt(int index) throws ArrayIndexOutOfBoundsException {
		if (index > getElementCount() - 1) {
			throw new ArrayIndexOutOfBoundsException();
		}
		try {
			// index counts from the first element. With startIndex -1, index 0 reads key -1.
			return (T)container.search(index + startIndex);
		} catch (Exception _e) {
			_e.printStackTrace();
			throw new ZLockingException(_e.getMessage());
		}
	}

	/**
	 * Return an enumeration of the list.
	 */
	@Override
	public Enumeration<T> elements() {
		// The enumerator calls getElementAt on each step, so it sees changes made while
		// enumerating.
		return new Enumerator();
	}

	/**
	 * Returns the number of elements in the model
	 */
	@Override
	public synchronized int getElementCount() {
		return endIndex - startIndex;
	}

	/**
	 * Returns the type of the model.
	 */
	@Override
	public byte getModelType() {
		return ZModelTypes.zList;
	}

	public static ZPersObjectInterface getNewInstance(DataInput input)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		return new ZBigList<>(input);
	}

	public void freeInstance() {

	}

	@Override
	public void writeContent(DataOutput _output) throws java.io.IOException {
		super.writeContent(_output);
		// Must match the DataInput constructor: superclass content, then both bounds, then the
		// tree.
		_output.writeInt(startIndex);
		_output.writeInt(endIndex);
		container.writeContent(_output);
	}

	/**
	 * Enumeration class for the list model.
	 */
	protected class Enumerator implements Enumeration<T> {

		private int index = 0;

		public Enumerator() {
		}

		@Override
		public boolean hasMoreElements() {
			return index < getElementCount();
		}

		@Override
		public T nextElement() throws NoSuchElementException {
			try {
				return getElementAt(index++);
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			}
		}
	}
	
    /**
     * Returns the class of a virtual Model identified by its index.<br>
     *
     * With n being the number of virtual models of the super class:
     * <ul>
     * <li>index 0..n-1 are the virtual models of the super class</li>
     * <li>index n is this list itself</li>
     * <li>index n+1 is ZVirtualTree</li>
     * </ul>
     *
     * @return the Class for the virtual Model
     * @param index int used to identify the virtual model
     * @exception ArrayIndexOutOfBoundsException if index is greater then possible
     */
    @Override
    protected Class<?> getVirtualModelClass(int index) 
                 throws ArrayIndexOutOfBoundsException {
        if(index < super.getNrOfVirtualModels() ) {
            return super.getVirtualModelClass(index);
        } else if(index == super.getNrOfVirtualModels())  {
            return getClass();
        } else if(index == super.getNrOfVirtualModels() + 1)  {
            return ZVirtualTree.class;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Returns the ModelUsage of a virtual Model identified by its index.<br>
     *
     * With n being the number of virtual models of the super class:
     * <ul>
     * <li>index 0..n-1 are the virtual models of the super class</li>
     * <li>index n is used as a node</li>
     * <li>index n+1 is used as a tree</li>
     * </ul>
     *
     * @return the ModelUsage for the virtual Model
     * @param index int used to identify the virtual model
     * @exception ArrayIndexOutOfBoundsException if index is greater then possible
     */
    @Override
    protected ZModelUsage getVirtualModelUsage(int index) 
                 throws ArrayIndexOutOfBoundsException {
        if(index < super.getNrOfVirtualModels() ) {
            return super.getVirtualModelUsage(index);
        }else if(index == super.getNrOfVirtualModels())  {
            return ZModelUsage.USAGE_NODE;
        } else if(index == super.getNrOfVirtualModels() + 1)  {
            return ZModelUsage.USAGE_TREE;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

	/**
	 * Elements occupy tree keys startIndex to endIndex - 1. Adding at the front lowers startIndex,
	 * so keys may be negative. After three Last adds and one First add, the keys are -1 to 2 and
	 * the count is 4.
	 */
	private int startIndex = 0;
	private int endIndex = 0;
	private ZBTreeNode container = null;

	final static long serialVersionUID = 1;

}
