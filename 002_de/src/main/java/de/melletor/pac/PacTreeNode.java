/*
 * Implements a named tree node that keeps its description and its owning tree behind persistent
 * references. Names are unique among a node's children: add and insert reject a duplicate with
 * InvalidNameException. Nodes are found either by a deque of child indices consumed from the
 * front, or by a leaf-first name deque consumed from the back, as getNamePath builds it. Only the
 * root's tree reference is read; every other node asks its root. copy transfers one node's
 * details, while getClone copies a whole subtree recursively.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZString;
import de.melletor.structures.DefaultMutableTreeNode;
import de.melletor.structures.MutableTreeNode;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PacTreeNode extends DefaultMutableTreeNode implements Serializable, Editable, Copyable, Named, Viewable, PacNode, PacCloneable, ZCompositeModel {
	static final long serialVersionUID = 4870649376691724520L;
	private ZPersObjectReference textualDescription;
	private ZPersObjectReference tree;
	private final Log _log = LogFactory.getLog(getClass());

	public PacTreeNode() {
		this((String) null);
	}

	/**
	 * Creates a tree node.
	 * 
	 * @param name the name of the tree node
	 */
	public PacTreeNode(String name) {
		// Children are allowed; the tree reference starts empty until the owning tree calls
		// setTree.
		super(true);
		textualDescription = getNewReference(new ZString(""));
		tree = getNewReference();
		if (name != null) {
			setName(name);
		}
	}

	public PacTreeNode(DataInput in) throws IOException {
		super(in);
		// Bit value 1 marks a stored description reference and bit value 2 a stored tree
		// reference; a missing one stays null.
		byte refMask = in.readByte();
		if ((refMask & 1) != 0) {
			textualDescription = getReferenceFromDB(in);
		} else {
			textualDescription = null;
		}
		if ((refMask & 2) != 0) {
			tree = getReferenceFromDB(in);
		} else {
			tree = null;
		}

	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// Both references present gives 1 | 2 = 3; only the tree present gives 2.
		int refMask = ((textualDescription != null) ? 1 : 0) | ((tree != null) ? 2 : 0);
		out.writeByte(refMask);
		if (textualDescription != null) {
			textualDescription.writeContent(out);
		}
		if (tree != null) {
			tree.writeContent(out);
		}
	}

	public void freeInstance() {
	}

	/**
	 * Returns the tree.
	 * 
	 * @return the tree
	 */
	public PacTree getTree() {
		// Non-root nodes delegate to their root, so their own tree reference is never consulted.
		if (isRoot()) {
			return (PacTree) getReferenceContent(tree);
		} else {
			return ((PacTreeNode) getRoot()).getTree();
		}
	}

	/**
	 * Sets the tree this node belongs to.
	 * 
	 * @param tree the tree of the tree node
	 */
	synchronized void setTree(PacTree tree) {
		lockModel();
		setReferenceContent(this.tree, tree);
		unlockModel();
	}

	/**
	 * Sets the name of this tree node
	 */
	public void setName(String name) {
		if (this.getName() == null) {
			if (name == null) {
				return;
			}
			initializeID(new ZMultiLanguageConstant(name));
		} else {
			throw new InvalidNameException(this, name, "name can only be assigned once");
		}
	}

	/**
	 * Gets the name of this tree node.
	 * 
	 * @return the name of this tree node
	 */
	public String getName() {
		ZIdentifierModel zid = getZIdentifier();
		return zid == null ? null : zid.getZID();
	}

	/**
	 * @param obj
	 */
	public void copy(Object obj) {
		copy(obj, getName());
	}

	/**
	 * @param obj
	 * @param name
	 */
	public void copy(Object obj, String name) {
		PacTreeNode anotherInstance = (PacTreeNode) obj;
		anotherInstance.setDescription(this.getDescription());
		// The name is set only on an unnamed target, because setName throws once a name exists.
		// Only a root passes on its tree, and children are never copied.
		if (anotherInstance.getName() == null) {
			anotherInstance.setName(name);
		}
		anotherInstance.setAllowsChildren(getAllowsChildren());
		if (isRoot()) {
			anotherInstance.setTree(getTree());
		} else {
			anotherInstance.setTree(null);
		}
	}

	public Object getCopy(String name) {
		PacTreeNode pacTreeNode = createInstance();
		copy(pacTreeNode, name);
		return pacTreeNode;
	}

	/**
	 * @return pacTreeNode
	 */
	public Object getCopy() {
		return getCopy(getName());
	}

	public ZModel getClone() {
		return getClone(getName());
	}

	public ZModel getClone(String name) {
		// getCopy gives a fresh node without children; each child clone is inserted at its
		// original index, so order and names are kept through all levels.
		PacTreeNode node = (PacTreeNode) getCopy(name);
		node.removeAllChildren();
		for (int i = 0; i < getChildCount(); i++) {
			PacTreeNode child = (PacTreeNode) getChildAt(i);
			child = (PacTreeNode) child.getClone();
			node.insert(child, i);
		}
		return node;
	}

	/**
	 * Overwrites the original tree with this new one
	 * 
	 * @param obj new PacTree with correct data
	 */
	public void setCopy(Object obj) {
		PacTreeNode anotherInstance = (PacTreeNode) obj;
		anotherInstance.copy(this);
	}

	synchronized public void setDescription(String description) {
		lockModel();
		((ZString) getAttrDescription()).setStringValue(description);
		unlockModel();
	}

	public Object edit(Object object) {
		return new Object();
	}

	public Object confirm(Object object) {
		return new Object();
	}

	public void cancel() {
	}

	public void show() {
	}

	public String getDescription() {
		return ((ZString) getAttrDescription()).getStringValue();
	}

	/**
	 * @return the tree node
	 */
	public PacTreeNode createInstance() {
		return new PacTreeNode();
	}

	public boolean testName(PacTreeNode parentNode, String name) {
		// Valid means non-empty and not already used by a child of parentNode; with no parent any
		// non-empty name passes.
		if ((name == null) || (name.equals("")))
			return false;
		if (parentNode != null) {
			return parentNode.getChildWithName(name) == null;
		} else {
			return true;
		}
	}

	public void add(MutableTreeNode newChild) {
		Enumeration e = children();
		PacTreeNode newNode = (PacTreeNode) newChild;
		// Any existing child with the same name rejects the new one before it is attached.
		while (e.hasMoreElements()) {
			PacTreeNode node = (PacTreeNode) e.nextElement();
			if (newNode.getName().equals(node.getName())) {
				throw new InvalidNameException("PacTree " + getName() + ": tried to insert new child with name '" + newNode.getName() + "' which alredy exists");
			}
		}
		super.add(newChild);
	}

	public void insert(MutableTreeNode newChild, int childIndex) {
		Enumeration e = children();
		PacTreeNode newNode = (PacTreeNode) newChild;
		while (e.hasMoreElements()) {
			PacTreeNode node = (PacTreeNode) e.nextElement();
			// A child with the same name that already sits at childIndex is not treated as a
			// clash.
			if ((newNode.getName().equals(node.getName())) && (getIndex(node) != childIndex)) {
				throw new InvalidNameException("PacTree " + getName() + ": tried to insert new child with name '" + newNode.getName() + "' which alredy exists");
			}
		}
		super.insert(newChild, childIndex);
	}

	public PacTreeNode getChildWithName(String name) {
		synchronized (this) {
			Enumeration e = children();
			while (e.hasMoreElements()) {
				PacTreeNode node = (PacTreeNode) e.nextElement();
				if ((node.getName().equals(name))) {
					return node;
				}
			}
			return null;
		}
	}

	public LinkedBlockingDeque<String> getNamePath() {
		LinkedBlockingDeque<String> list = new LinkedBlockingDeque<String>();
		return getNamePath(list);
	}

	/**
	 * Collects names from this node up to the root, so a node b under a under root r yields [b, a,
	 * r].
	 */
	public LinkedBlockingDeque<String> getNamePath(LinkedBlockingDeque<String> path) {
		path.add(this.getName());
		if (this.isRoot()) {
			return path;
		}
		return ((PacTreeNode) getParent()).getNamePath(path);
	}

	public PacTreeNode getNodeForNamePath(LinkedBlockingDeque<String> path) {
		if (path.size() == 0) {
			return this;
		}
		// Consumes the path from its end and mutates the caller's deque; an empty deque resolves
		// to this node.
		String childName = (String) path.removeLast();
		PacTreeNode child = (PacTreeNode) getChildWithName(childName);
		if (child == null) {
			return null;
		}
		return child.getNodeForNamePath(path);
	}

	public PacNode getNode(LinkedBlockingDeque<Integer> path) {
		if (path.size() == 0) {
			return this;
		}
		if (isLeaf()) {
			return null;
		}
		// Indices are consumed from the front: [1, 0] goes to child 1, then that child's child 0.
		// A leaf with indices left yields null.
		int childPos = ((Integer) path.removeFirst()).intValue();
		return ((PacTreeNode) getChildAt(childPos)).getNode(path);
	}

	public void insertNode(LinkedBlockingDeque<Integer> path, PacNode node) {
		// Adding here still applies add's duplicate-name check; at a leaf with indices left the
		// node is silently dropped.
		if (path.size() == 0) { // end of the path reached: add as child of this node
			this.add((PacTreeNode) node);
		} else {
			if (isLeaf()) {
				return;
			}
			int childPos = ((Integer) path.removeFirst()).intValue();
			((PacTreeNode) getChildAt(childPos)).insertNode(path, node);
		}
	}

	public void freeLink(boolean deep) {
		super.freeLink(deep);
		// Releases the tree reference after the superclass has released its links.
		freeLinkReference(deep, tree);
	}

	public PacNode deleteNode(LinkedBlockingDeque<Integer> path) {
		if (path.size() == 0) { // do not allow deletion of a PacTreeNode itself...
			// this has to happen via a PacTree
			return null;
		}
		if (isLeaf()) {
			return null;
		}
		// The last index names the child to remove, and the rest locates its parent from this
		// node: [1, 2] removes child 2 of child 1. The removed node is returned.
		int childPos = ((Integer) path.removeLast()).intValue();
		PacTreeNode parent = (PacTreeNode) getNode(path);
		PacTreeNode node = (PacTreeNode) parent.getChildAt(childPos);
		parent.remove(childPos);
		return node;
	}

	public ZModel getAttrName() {
		return getZIdentifier();
	}

	public ZModel getAttrDescription() {
		return getReferenceContent(textualDescription);
	}

	public ZModel getAttrChildren() {
		return getChildren();
	}

	public boolean contentEquals(ZModel obj) {
		return this == obj;
	}

	public String getStringValue() {
		return getName();
	}

	protected int getNrOfVirtualModels() {
		// Must equal the number of indices the two switch methods below accept.
		return 2;
	}

	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
		case 0:
			return VMPacTreeNode.class;
		case 1:
			return VMPacTreeNodeListAdapter.class;
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	protected String getLogName() {
		return "<" + getName() + ">";
	}

	/**
	 * log a string with INFO level
	 */
	public void logInfo(String message) {
		_log.info(message);
	}

	/**
	 * log a string with DEBUG level
	 */
	public void logDebug(String message) {
		_log.debug(message);
	}

	/**
	 * log a string with INFO level
	 */
	public static void logInfo(Class<?> cl, String message) {
		// Logs through the logger of the given class rather than this node's logger.
		LogFactory.getLog(cl).info(message);
	}

	/**
	 * log a string with ERROR level
	 */
	public void logError(String message) {
		_log.error(message);
	}

	/**
	 * log a string with ERROR level
	 */
	public void logError(String message, Throwable exception) {
		_log.error(message, exception);
	}

}
