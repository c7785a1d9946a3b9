/*
 * Keeps an int-keyed B-tree whose nodes hold up to nine entries, each entry and child stored
 * through a persistence reference rather than a direct field. Callers work on the root: search and
 * replace walk down by key order, while insert and remove return the node that must be kept as the
 * new root. Insertion splits any full node on its way down, so the leaf it reaches has room;
 * deletion reports underflow upward, and each parent repairs its child by borrowing from a sibling
 * or by merging. Mutating steps lock the nodes they change first, and writeContent must agree with
 * the stream constructor and readContent on one byte layout.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * ZBTreeNode represents a B*-Tree node with the size from 4 to 9 entries. A
 * leaf node will have no children, a non-leaf node will have always one more
 * child than entries.
 */
public class ZBTreeNode implements ZPersObjectInterface {

	/**
	 * Every slot, used or not, gets its own reference object, because setEntry and setChild only
	 * change what an existing reference points to; children has one slot more than entries.
	 */
	public ZBTreeNode() {
		entries = new ZPersObjectReference[maxSize];
		for (int i = 0; i < maxSize; i++) {
			entries[i] = new ZPersObjectReference();
		}
		keys = new int[maxSize];
		children = new ZPersObjectReference[maxSize + 1];
		for (int i = 0; i < maxSize + 1; i++) {
			children[i] = new ZPersObjectReference();
		}
		size = 0;
	}

	/**
	 * Reads the layout writeContent produces: a size byte, then entry, key and left child for each
	 * used slot, then the last child. With size 2 it reads entry0, key0, child0, entry1, key1,
	 * child1, child2, and then fills entries 2 to 8 and children 3 to 9 with empty references.
	 */
	public ZBTreeNode(DataInput _input) throws java.lang.ClassNotFoundException,
			java.io.IOException, ZPersException {
		entries = new ZPersObjectReference[maxSize];
		keys = new int[maxSize];
		children = new ZPersObjectReference[maxSize + 1];
		size = _input.readByte();
		for (int i = 0; i < size; i++) {
			entries[i] = new ZPersObjectReference(_input);
			keys[i] = _input.readInt();
			children[i] = new ZPersObjectReference(_input);
		}
		children[size] = new ZPersObjectReference(_input);

		for (int i = size; i < maxSize; i++) {
			entries[i] = new ZPersObjectReference();
			children[i + 1] = new ZPersObjectReference();
		}
	}

	/**
	 * Builds a new line indented by _position spaces, so nested nodes appear two columns further
	 * right than their parent.
	 */
	private String print(String _value, int _position) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _position; i++) {
			sb.append(' ');
		}
		String s = new String(sb);
		return "\n" + s + _value;
	}

	@Override
	public String toString() {
		return toFormattedString(0);
	}

	/**
	 * Renders the subtree in key order, with each child's block placed between the keys it lies
	 * between. Any exception is printed and the text built so far is returned.
	 */
	public String toFormattedString(int _position) {
		String s = "";
		try {
			s += print("{", _position);
			if (children[0] != null && getChild(0) != null) {
				s += getChild(0).toFormattedString(_position + 2);
			}
			for (int i = 0; i < size; i++) {
				if (entries[i] != null) {
					if (getEntry(i) != null) {
						s += print("{" + keys[i] + "} [" + getEntry(i).toString() + "]", _position + 2);
					} else {
						s += print("{" + keys[i] + "} ->null", _position + 2);
					}
				} else {
					s += print("{" + keys[i] + "} null", _position + 2);
				}
				if (children[i + 1] != null && getChild(i + 1) != null) {
					s += getChild(i + 1).toFormattedString(_position + 2);
				}
			}
			s += print("}", _position);
		} catch (Exception _e) {
			_e.printStackTrace();
		}
		return s;
	}

	/**
	 * Dumps only this node to standard output: its keys with their references, then each child
	 * reference with the node it resolves to.
	 */
	public void print() {
		System.out.println("size:" + size);
		System.out.println("entries:");
		for (int i = 0; i < size; i++) {
			System.out.println("[" + keys[i] + "] " + entries[i]);
		}
		System.out.println("children:");
		int i = 0;
		try {
			for (; i < size + 1; i++) {
				System.out.println(children[i] + " " + getChild(i));
			}
		} catch (Exception _e) {
			_e.printStackTrace();
		}
	}

	/**
	 * Search for the digit key and returns the entry attached to this key.
	 */
	public synchronized ZPersObjectInterface search(int _key) throws java.lang.ClassNotFoundException,
			java.io.IOException, ZPersException {
		// Keys are sorted ascending, so the first key above _key marks the child whose range holds
		// it. With keys 10 and 20, searching 15 passes 10 and descends into child 1; searching 25
		// passes both and descends into the last child. When the needed child is null, the result
		// is null.
		for (int i = 0; i < size; i++) {
			if (keys[i] > _key) {
				if (getChild(i) != null) {
					return getChild(i).search(_key);
				} else {
					return null;
				}
			}
			if (keys[i] == _key) {
				return getEntry(i);
			}
		}
		if (getChild(size) != null) {
			return getChild(size).search(_key);
		}
		return null;
	}

	/**
	 * Replace the entry for the digit key with the new Object.
	 */
	public synchronized void replace(int _key, ZPersObjectInterface _newObject)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		replaceIntern(_key, _newObject);
	}
	
	/**
	 * Insert an entry to the B*-Tree node with the digit key as the index. If
	 * the node is full the node will be split and the new formed root will be
	 * returned. If not the node will be returned.
	 */
	public synchronized ZBTreeNode insert(int _key, ZPersObjectInterface _entry)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		// A full root cannot take another key, so a new empty root adopts it as child 0 and splits
		// it; the new root holds the middle key, and the insert continues in whichever half covers
		// _key. The caller must store the returned node, since after a split this node is no
		// longer the root.
		ZBTreeNode root = this;
		ZBTreeNode insNode = this;
		if (size == maxSize) {
			root = new ZBTreeNode();
			root.lockModel();
			root.setChild(0, this);
			insNode = root.splitChild(0, this, _key);
		}
		insNode.insertNonFull(_key, _entry);
		return root;
	}

	/**
	 * Remove the entry with the digit key as index. If the node is empty the
	 * child will be returned. If not the node will be returned.
	 */
	public synchronized ZBTreeNode remove(int _key)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		// delete returns true when this node has dropped below minSize, which is allowed for the
		// root. Only when the root is left with no keys but still has a child does that child
		// become the returned root. A key that is not present leaves the tree unchanged.
		ZBTreeNode root = this;
		if (delete(_key)) {
			if ((size == 0) && (getChild(0) != null)) {
				root = getChild(0);
			}
		}
		return root;
	}

	public byte getPage() {
		return 0;
	}

	public void ZPersUpdate(Object _o) throws ZPersException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
	}

	@Override
	public void writeContent(DataOutput _output)
			throws java.io.IOException {
		// size fits in one byte because it never exceeds 9. The order of entry, key and left child
		// per slot, then the last child, must match the stream constructor and readContent, or
		// stored nodes can no longer be read.
		_output.writeByte(size);
		for (int i = 0; i < size; i++) {
			entries[i].writeContent(_output);
			_output.writeInt(keys[i]);
			children[i].writeContent(_output);
		}
		children[size].writeContent(_output);
	}

	public static ZBTreeNode getNewInstance(DataInput input)
			throws java.lang.ClassNotFoundException, java.io.IOException,
			ZPersException {
		return new ZBTreeNode(input);
	}

	public void freeInstance() {

	}

	/**
	 * Replaces all three arrays, so earlier contents are dropped; the layout read is the one the
	 * stream constructor reads.
	 */
	public void readContent(DataInput _input)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		entries = new ZPersObjectReference[maxSize];
		keys = new int[maxSize];
		children = new ZPersObjectReference[maxSize + 1];
		size = _input.readByte();
		for (int i = 0; i < size; i++) {
			entries[i] = new ZPersObjectReference(_input);
			keys[i] = _input.readInt();
			children[i] = new ZPersObjectReference(_input);
		}
		children[size] = new ZPersObjectReference(_input);

		for (int i = size; i < maxSize; i++) {
			entries[i] = new ZPersObjectReference();
			children[i + 1] = new ZPersObjectReference();
		}
	}

	/**
	 * Locks this node through its info object, if it has one.
	 * 
	 * @throws ZLockingException
	 */
	public synchronized void lockModel() throws ZLockingException {
		// Nodes with no info object attached are changed without any lock. A failed lock is
		// printed and rethrown as ZLockingException.
		ZPersObjectInfo obj = getZPersObjectInfo();
		if (obj != null) {
			try {
				obj.lock();
			} catch (ZPersException _e) {
				System.out.println("lockModel: " + _e);
				throw new ZLockingException(_e.toString());
			}
		}
	}

	/**
	 * ZPersObjectInterface, not intended for public usage.&nbsp;Sets the info
	 * object for this model.
	 * 
	 * @param theObjectInfo
	 *            the info object
	 */
	@Override
	final public void setZPersObjectInfo(ZPersObjectInfo theObjectInfo) {
		objInfo = theObjectInfo;
	}

	/**
	 * ZPersObjectInterface, not intended for public usage.&nbsp;Returns the info
	 * object for this model.
	 * 
	 * @return the info object
	 */
	@Override
	final public ZPersObjectInfo getZPersObjectInfo() {
		return objInfo;
	}

	/**
	 * Split the child node on the given insertIndex and return the new sibling or the 
	 * the child itself depending on the comparison between the right sibling
	 * smallest key index and the insert key.
	 */
	private ZBTreeNode splitChild(int _insertIndex, ZBTreeNode _childToSplit, int _key)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		// Both the parent and the full child are locked before either one is changed.
		lockModel();
		_childToSplit.lockModel();
		ZBTreeNode newNode = null;
		try {
			newNode = new ZBTreeNode();
			// Opens a gap at _insertIndex in the parent for the child's middle key and a gap at
			// _insertIndex + 1 for the new right node. The parent is never full here: insert
			// splits a full root before descending, and insertNonFull only splits children of a
			// node that is not full.
			System.arraycopy(entries, _insertIndex, entries, _insertIndex + 1,
					size - _insertIndex);
			System.arraycopy(keys, _insertIndex, keys, _insertIndex + 1, size
					- _insertIndex);

			System.arraycopy(children, _insertIndex + 1, children,
					_insertIndex + 2, size - _insertIndex);

			// arraycopy copies references, so the gap slots still share reference objects with
			// their right neighbours; fresh ones are needed, or setEntry and setChild below would
			// also change the shifted slots.
			entries[_insertIndex] = new ZPersObjectReference();
			children[_insertIndex + 1] = new ZPersObjectReference();

			// The child's middle slot moves up. With child keys 10, 20, ..., 90 and _key 35, key
			// 50 moves into the parent, keys 10 to 40 stay in the child, and keys 60 to 90 go to
			// the new node.
			setEntry(_insertIndex, _childToSplit.getEntry(4));
			keys[_insertIndex] = _childToSplit.keys[4];
			setChild(_insertIndex + 1, newNode);
			size++;

			// The new node takes entries and keys 5 to 8 and children 5 to 9, reusing the child's
			// reference objects.
			System.arraycopy(_childToSplit.entries, 5, newNode.entries, 0, 4);
			System.arraycopy(_childToSplit.keys, 5, newNode.keys, 0, 4);
			System.arraycopy(_childToSplit.children, 5, newNode.children, 0, 5);
			// The child's slots from 4 on get fresh references so that the two nodes share no
			// reference object; the middle entry has already been set on the parent.
			for (int i = 4; i < maxSize; i++) {
				_childToSplit.entries[i] = new ZPersObjectReference();
				_childToSplit.children[i + 1] = new ZPersObjectReference();
			}

			// Four keys in each half plus the one moved up account for all 9.
			_childToSplit.size = 4;
			newNode.size = 4;
		} catch (Exception _e) {
			_e.printStackTrace();
			throw _e;
		}
		// The key continues in the left half when it is not above the key that moved up.
		// With the example above, 35 goes left and 75 goes right.
		return ((_key > keys[_insertIndex])) ? newNode : _childToSplit;

	}

	/**
	 * Insert an entry to the *B-Tree
	 */
	private void insertNonFull(int _key, ZPersObjectInterface _entry)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		// Precondition: this node is not full, so the shift in the leaf branch stays inside the
		// arrays.
		int insertIndex = 0;

		if (getChild(0) == null) {
			lockModel();
			try {
				// Walks from the right, moving each larger key one slot right until a smaller key
				// is found. With keys 10, 30, 50 and _key 40, 50 moves to slot 3, 30 is copied to
				// slot 2, and the new key then overwrites slot 2. A key equal to an existing one
				// is not rejected and lands before it.
				for (int i = size - 1; i >= 0; i--) {
					setEntry(i + 1, getEntry(i));
					keys[i + 1] = keys[i];
					setChild(i + 1, null);
					if (_key > keys[i]) {
						insertIndex = i + 1;
						break;
					}
				}
				setEntry(insertIndex, _entry);
				keys[insertIndex] = _key;
				setChild(insertIndex, null);
				size++;
			} catch (Exception _e) {
				_e.printStackTrace();
				throw _e;
			}
			return;
		}

		// insertIndex becomes the count of keys smaller than _key, which selects the child
		// covering it; with keys 20 and 40 and _key 30 it is 1. A full child is split first, and
		// splitChild returns the half in which to continue.
		for (int i = size - 1; i >= 0; i--) {
			if (_key > keys[i]) {
				insertIndex = i + 1;
				break;
			}
		}
		ZBTreeNode child = getChild(insertIndex);
		if (child.size == maxSize) {
			child = splitChild(insertIndex, child, _key);
		}
		child.insertNonFull(_key, _entry);
		return;
	}

	/**
	 * Remove the entry with the digit key as the index, starting at this
	 * B*-Tree node. If the node has a child and the node is on its minimum
	 * size, the process of correcting the under flow will be initiated.
	 */
	private boolean delete(int _key) throws java.lang.ClassNotFoundException,
			java.io.IOException, ZPersException {
		// Returns true only when this node has fallen below minSize, which tells the caller to
		// repair it.
		boolean correctChildsUnderflow = true;
		int deleteIndex = 0;
		// Leaf: the key is removed by shifting later slots left and clearing the last one; a
		// missing key changes nothing.
		if (getChild(0) == null) {
			boolean found = false;
			for (int i = 0; i < size; i++) {
				if (_key == keys[i]) {
					deleteIndex = i;
					found = true;
					break;
				}
			}
			if (found == false) {
				return false;
			}
			lockModel();
			try {
				for (int i = deleteIndex; i < size - 1; i++) {
					setEntry(i, getEntry(i + 1));
					keys[i] = keys[i + 1];
					setChild(i, null);
				}
				setEntry(size - 1, null);
				keys[size - 1] = 0;
				setChild(size - 1, null);
				size--;
			} catch (Exception _e) {
				_e.printStackTrace();
			}
			return ((size < minSize));
		}
		// Scans from the right: a smaller key sends the delete into child i + 1, and an equal key
		// marks it as held by this node. With keys 20 and 40, deleting 30 selects child 1;
		// deleting 40 sets index 1, and the next step keeps that index.
		for (int i = size - 1; i >= 0; i--) {
			if (_key > keys[i]) {
				deleteIndex = i + 1;
				break;
			}
			if (_key == keys[i]) {
				deleteIndex = i;
				correctChildsUnderflow = false;
			}
		}

		// The key lies below this node; if the child underflows, this node repairs it and passes
		// on whether it underflowed itself.
		if (correctChildsUnderflow) {
			ZBTreeNode child = getChild(deleteIndex);
			if (child.delete(_key)) {
				return correctUnderflow(child, deleteIndex);
			}
		} else {
			// The key sits in this inner node, so it is swapped with the smallest key of the right
			// subtree, found by following child 0 down to a leaf. The recursive delete then finds
			// it in that leaf, because it is now smaller than every other key in that subtree.
			ZBTreeNode child = getChild(deleteIndex + 1);
			while (child.getChild(0) != null) {
				child = child.getChild(0);
			}
			int tempKey = child.keys[0];
			ZPersObjectInterface tempEntry = child.getEntry(0);
			lockModel();
			child.lockModel();

			try {
				child.keys[0] = keys[deleteIndex];
				child.setEntry(0, getEntry(deleteIndex));
				keys[deleteIndex] = tempKey;
				setEntry(deleteIndex, tempEntry);
			} catch (Exception _e) {
				_e.printStackTrace();
			}
			if (getChild(deleteIndex + 1).delete(_key)) {
				return correctUnderflow(getChild(deleteIndex + 1),
						deleteIndex + 1);
			}
		}
		return false;
	}

	/**
	 * Correct the under flow for the given child.
	 */
	private boolean correctUnderflow(ZBTreeNode _child, int _deleteIndex)
			throws java.lang.ClassNotFoundException, java.io.IOException,
			ZPersException {
		// Repairs an underflowed child at _deleteIndex in one of three ways, tried in order:
		// borrow from the right sibling, borrow from the left sibling, or merge. Borrowing leaves
		// this node's size unchanged and returns false; merging removes one key here and returns
		// whether this node underflowed.
		ZBTreeNode helpNode = null;
		lockModel();
		_child.lockModel();
		try {
			// Borrowing from the right moves the separator down to the end of the child, moves the
			// sibling's first key up, and makes the sibling's first child the child's last child.
			// The sibling needs more than minSize so that it keeps at least minSize.
			if ((_deleteIndex < size)
					&& (getChild(_deleteIndex + 1).size > minSize)) {
				helpNode = getChild(_deleteIndex + 1);
				helpNode.lockModel();

				_child.setEntry(_child.size, getEntry(_deleteIndex));
				_child.keys[_child.size] = keys[_deleteIndex];
				_child.setChild(_child.size + 1, helpNode.getChild(0));
				_child.size++;
				setEntry(_deleteIndex, helpNode.getEntry(0));
				keys[_deleteIndex] = helpNode.keys[0];
				System.arraycopy(helpNode.entries, 1, helpNode.entries, 0,
						helpNode.size - 1);
				System.arraycopy(helpNode.keys, 1, helpNode.keys, 0,
						helpNode.size - 1);
				System.arraycopy(helpNode.children, 1, helpNode.children, 0,
						helpNode.size);
				// After the left shift, the last used slots share reference objects with their
				// left neighbours, so new ones replace them.
				helpNode.entries[helpNode.size - 1] = new ZPersObjectReference();
				helpNode.children[helpNode.size] = new ZPersObjectReference();

				helpNode.size--;
				return false;
			} else if ((_deleteIndex > 0)
					&& (getChild(_deleteIndex - 1).size > minSize)) {
				// Borrowing from the left shifts the child right by one, puts the separator in
				// front and the left sibling's last child at slot 0, and moves the sibling's last
				// key up.
				helpNode = getChild(_deleteIndex - 1);
				helpNode.lockModel();
				_deleteIndex--;
				System.arraycopy(_child.entries, 0, _child.entries, 1,
						_child.size);
				System.arraycopy(_child.keys, 0, _child.keys, 1, _child.size);
				System.arraycopy(_child.children, 0, _child.children, 1,
						_child.size + 1);
				// Slot 0 otherwise shares its reference objects with slot 1 after the shift.
				_child.entries[0] = new ZPersObjectReference();
				_child.children[0] = new ZPersObjectReference();
				_child.setEntry(0, getEntry(_deleteIndex));
				_child.keys[0] = keys[_deleteIndex];
				_child.setChild(0, helpNode.getChild(helpNode.size));
				_child.size++;
				setEntry(_deleteIndex, helpNode.getEntry(helpNode.size - 1));
				keys[_deleteIndex] = helpNode.keys[helpNode.size - 1];
				helpNode.setEntry(helpNode.size - 1, null);
				helpNode.keys[helpNode.size - 1] = 0;
				helpNode.setChild(helpNode.size, null);
				helpNode.size--;
				return false;
			} else {

				// Merging right joins the child, the separator and the right sibling into one
				// node, taking over the sibling's reference objects; with 3 keys left in the child
				// and 4 in the sibling, the result holds 3 + 1 + 4 = 8. The separator and the
				// sibling's slot are then removed from this node.
				if (_deleteIndex < size) {
					helpNode = getChild(_deleteIndex + 1);
					helpNode.lockModel();
					_child.setEntry(_child.size, getEntry(_deleteIndex));
					_child.keys[_child.size] = keys[_deleteIndex];
					_child.setChild(_child.size + 1, helpNode.getChild(0));
					System.arraycopy(helpNode.entries, 0, _child.entries,
							_child.size + 1, helpNode.size);
					System.arraycopy(helpNode.keys, 0, _child.keys,
							_child.size + 1, helpNode.size);
					System.arraycopy(helpNode.children, 1, _child.children,
							_child.size + 2, helpNode.size);
					_child.size += 1 + helpNode.size;
					System.arraycopy(entries, _deleteIndex + 1, entries,
							_deleteIndex, size - _deleteIndex - 1);
					System.arraycopy(keys, _deleteIndex + 1, keys, _deleteIndex,
							size - _deleteIndex - 1);
					System.arraycopy(children, _deleteIndex + 2, children,
							_deleteIndex + 1, size - _deleteIndex - 1);

					entries[size - 1] = new ZPersObjectReference();
					children[size] = new ZPersObjectReference();
					size--;
					return ((size < minSize));
				} else {
					// Merging left is used when the child is the last one: the left sibling
					// absorbs the separator and the child, and the child's slot is removed here.
					helpNode = getChild(_deleteIndex - 1);
					helpNode.lockModel();
					_deleteIndex--;
					helpNode.setEntry(helpNode.size, getEntry(_deleteIndex));
					helpNode.keys[helpNode.size] = keys[_deleteIndex];
					helpNode.setChild(helpNode.size + 1, _child.getChild(0));
					System.arraycopy(_child.entries, 0, helpNode.entries,
							helpNode.size + 1, _child.size);
					System.arraycopy(_child.keys, 0, helpNode.keys,
							helpNode.size + 1, _child.size);
					System.arraycopy(_child.children, 1, helpNode.children,
							helpNode.size + 2, _child.size);
					helpNode.size += 1 + _child.size;
					System.arraycopy(entries, _deleteIndex + 1, entries,
							_deleteIndex, size - _deleteIndex - 1);
					System.arraycopy(keys, _deleteIndex + 1, keys, _deleteIndex,
							size - _deleteIndex - 1);
					System.arraycopy(children, _deleteIndex + 2, children,
							_deleteIndex + 1, size - _deleteIndex - 1);

					entries[size - 1] = new ZPersObjectReference();
					children[size] = new ZPersObjectReference();
					size--;
					return ((size < minSize));
				}
			}
		} catch (Exception _e) {
			_e.printStackTrace();
			throw _e;
		}
	}

	/**
	 * Replace the entry for the digit key with the new Object. Starts on this
	 * B*-Tree node.
	 */
	private void replaceIntern(int _key, ZPersObjectInterface _newObject)
			throws java.lang.ClassNotFoundException, java.io.IOException, ZPersException {
		// Follows the same key order as search; when the key is found in this node, the node is
		// locked and the entry's reference is pointed at the new object. A key absent from the
		// tree changes nothing.
		for (int i = 0; i < size; i++) {
			if (keys[i] > _key) {
				if (getChild(i) == null) {
					return;
				} else {
					getChild(i).replaceIntern(_key, _newObject);
				}
			}
			if (keys[i] == _key) {
				lockModel();
				setEntry(i,_newObject);
				return;
			}
		}
		if (getChild(size) != null) {
			getChild(size).replaceIntern(_key, _newObject);
			return;
		}
	}

	/***************************************************************************
	 * General convenience methods
	 **************************************************************************/

	private ZPersObjectInterface getEntry(int i)
			throws ClassNotFoundException, IOException, ZPersException {
		return (ZPersObjectInterface) (entries[i].getObject());
	}

	/**
	 * Changes only the object that the existing reference points to, not the slot, so slots
	 * sharing one reference object would change together.
	 */
	private void setEntry(int i, ZPersObjectInterface o)
			throws ClassNotFoundException, IOException, ZPersException {
		entries[i].setObject(o);
	}

	private ZBTreeNode getChild(int i) throws ClassNotFoundException,
			IOException, ZPersException {
		return (ZBTreeNode) (children[i].getObject());
	}

	private void setChild(int i, ZBTreeNode child)
			throws ClassNotFoundException, IOException, ZPersException {
		children[i].setObject(child);
	}

	private final static int degree = 5;
	/**
	 * A split of a full node leaves both halves at minSize, and delete treats fewer than minSize
	 * keys as underflow.
	 */
	private final static int minSize = 4;
	private final static int maxSize = 9;

	/**
	 * Kept as a byte because writeContent writes it with writeByte.
	 */
	private byte size;
	private ZPersObjectReference[] entries = null;
	private int[] keys = null;
	private ZPersObjectReference[] children = null;
	/**
	 * Set through setZPersObjectInfo and read by lockModel; transient, so it is left out of the
	 * object's serialized form.
	 */
	private transient ZPersObjectInfo objInfo = null;

	final static long serialVersionUID = 1;

}
