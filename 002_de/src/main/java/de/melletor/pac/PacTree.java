/*
 * Models a named, persistable tree whose root is a PacTreeNode and whose description text lives
 * behind a persistent reference. The root is told which tree owns it through setTree whenever it
 * is passed to a constructor or to setRoot. Nodes are addressed either by int index paths that
 * start with the root index 0, or by name deques that PacTreeNode.getNamePath builds leaf-first.
 * getCopy rebuilds the node structure with copies of each node, and getClone asks the root to
 * clone itself recursively. createInstance lets subclasses supply the concrete tree type for both.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.structures.DefaultTreeModel;
import de.melletor.structures.TreeNode;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

public abstract class PacTree extends DefaultTreeModel implements Serializable, Copyable, Viewable, Named, Editable,
		PacCloneable, ZCompositeModel {
	static final long serialVersionUID = -2717845235015141928L;
	private ZPersObjectReference textualDescription;
	protected final Log _log = LogFactory.getLog(getClass());

	/**
	 * Leaves the description reference unset; getAttrDescription creates it lazily on first use.
	 */
	protected PacTree(String name, boolean asksAllowsChildren) {
		super(asksAllowsChildren);
		setName(name);
	}

	/**
	 * Creates a PacTree with the given identifier.
	 *
	 * @param identifier         the identifier of the tree
	 * @param asksAllowsChildren
	 */
	protected PacTree(ZIdentifierModel identifier, boolean asksAllowsChildren) {
		super(identifier, asksAllowsChildren);
	}

	/**
	 * Creates a PacTree with the given root.
	 */
	public PacTree(PacTreeNode root) {
		this(root, null);
	}

	public PacTree(PacTreeNode root, String name) {
		this(root, name, true);
	}

	/**
	 * Registers this tree in the root, so that PacTreeNode.getTree resolves to it; a null name
	 * leaves the tree unnamed, so setName can still be called once later.
	 */
	public PacTree(PacTreeNode root, String name, boolean asksAllowsChildren) {

		super(root, asksAllowsChildren);
		root.setTree(this);
		if (name != null) {
			setName(name);
		}
		textualDescription = getNewReference(new ZString(""));
		addTreeModelListener(new PacTreeModelListener(null));
	}

	public PacTree(DataInput in) throws IOException {
		super(in);
		// Reads the byte writeContent writes after the superclass content; bit value 2 means a
		// stored description reference follows, otherwise a fresh empty one is made.
		byte refMask = in.readByte();
		if ((refMask & 2) != 0) {
			textualDescription = getReferenceFromDB(in);
		} else {
			textualDescription = getNewReference(new ZString());
		}

	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// The mask byte must come after the superclass content and before the reference, in the
		// same order the DataInput constructor reads them.
		int refMask = (textualDescription != null) ? 2 : 0;
		out.writeByte(refMask);
		if (textualDescription != null) {
			textualDescription.writeContent(out);
		}

	}

	public void freeInstance() {
	}

	/**
	 * A name can be set only once: null is ignored while unnamed, and any call once a name exists
	 * throws InvalidNameException, even with the same name.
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

	public String getName() {
		ZIdentifierModel zid = getZIdentifier();
		return zid == null ? null : zid.getZID();
	}

	/**
	 * Copies all details (except its reference name) to anotherInstance
	 * 
	 * @param object the tree to copy to
	 */
	public void copy(Object object) {
		// Copies only the children flag and the description, not the name or nodes; an object that
		// is not a PacTree fails with ClassCastException.
		PacTree anotherInstance = (PacTree) object;
		anotherInstance.setAsksAllowsChildren(asksAllowsChildren());
		anotherInstance.setDescription(getDescription());
	}

	/**
	 * Creates and returns a copy of this tree.
	 * 
	 * @return a copy of this tree
	 */
	public Object getCopy(String name) {
		// Walks the old tree breadth-first while a queue holds the new copies in the same order,
		// so each dequeued copy pairs with the old node being visited; each old child's copy is
		// added to its paired parent copy and queued for its own turn.
		PacTreeNode newNode, oldNode;
		oldNode = (PacTreeNode) getRoot();
		newNode = (PacTreeNode) oldNode.getCopy();

		Enumeration oldEnum = oldNode.breadthFirstEnumeration();
		LinkedBlockingDeque<PacTreeNode> queue = new LinkedBlockingDeque<PacTreeNode>();
		queue.add(newNode);
		while (oldEnum.hasMoreElements()) {
			oldNode = (PacTreeNode) oldEnum.nextElement();
			newNode = (PacTreeNode) queue.removeFirst();
			Enumeration e = (Enumeration) oldNode.children();
			while (e.hasMoreElements()) {
				PacTreeNode child, newChild;
				child = (PacTreeNode) e.nextElement();
				newChild = (PacTreeNode) child.getCopy();
				newNode.add(newChild);
				queue.add(newChild);
			}
		}
		// newNode is the last copy dequeued; getRoot climbs from it to the copied root.
		PacTree pacTree = createInstance((PacTreeNode) newNode.getRoot());
		copy(pacTree);
		pacTree.setName(name);
		return pacTree;
	}

	public Object getCopy() {
		return getCopy(getName());
	}

	public ZModel getClone(String newName) {
		PacTreeNode root = (PacTreeNode) ((PacTreeNode) getRoot()).getClone(newName);
		PacTree tree = createInstance(root);
		copy(tree);
		tree.setName(newName);
		return tree;
	}

	public ZModel getClone() {
		return getClone(getName());
	}

	/**
	 * Overwrites the original tree with this new one
	 * 
	 * @param object new PacTree with correct data
	 */
	public void setCopy(Object object) {
		// Copies in the opposite direction: the argument's details are written into this tree.
		PacTree anotherInstance = (PacTree) object;
		anotherInstance.copy(this);
	}

	public void setDescription(String textualDescription) {
		((ZString) getAttrDescription()).setStringValue(textualDescription);
	}

	/**
	 * Sets the root to root.
	 * 
	 * @param root the root of the new tree
	 */
	public synchronized void setRoot(TreeNode root) {
		// setTree runs only for a non-null root; a root that is not a PacTreeNode fails with
		// ClassCastException.
		super.setRoot(root);
		if (root != null) {
			((PacTreeNode) root).setTree(this);
		}
	}

	public Object edit(Object object) {
		return null;
	}

	public Object confirm(Object object) {
		return new Object();
	}

	public void cancel() {
	}

	public String getDescription() {
		return ((ZString) getAttrDescription()).getStringValue();
	}

	public void writeDescriptionXML(DataOutputXML out) throws IOException {
		// Writes nothing for an empty description. The text is escaped, so "a<b" becomes "a&lt;b".
		if (textualDescription != null && !((ZString) getAttrDescription()).getStringValue().equals("")) {
			out.writeBytes("<description>");
			out.writeBytes(escapeXml(getDescription()));
			out.writeBytes("</description>");
			out.newLine();
		}
	}

	/** escapes the characters that would break the surrounding xml element */
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void updateDescriptionXML(Node node, short mode) throws XMLException {
		// A missing description element, or one without child nodes, leaves the current
		// description unchanged; only the first child's value is used.
		Node descNode = XMLHelper.getElementByTagName(node, "description");
		if (descNode != null && descNode.getChildNodes().item(0) != null) {
			setDescription(descNode.getChildNodes().item(0).getNodeValue());
		}
	}

	/**
	 * The caller's deque is copied first, because the walk removes elements. For a node b under a
	 * under root r the deque is [b, a, r]: the last entry, the root's name, is dropped unchecked,
	 * and the root then resolves a and b.
	 */
	public PacTreeNode getNodeForNamePath(LinkedBlockingDeque<String> namePath) {
		LinkedBlockingDeque<String> path = new LinkedBlockingDeque<String>();
		Iterator<String> it = namePath.iterator();
		while (it.hasNext()) {
			path.add(new String(it.next()));
		}
		if (path.size() == 0) {
			return null;
		}
		String rootName = path.removeLast();
		PacTreeNode root = (PacTreeNode) getRoot();
		if (root == null) {
			return null;
		}
		return root.getNodeForNamePath(path);
	}

	public abstract PacTree createInstance(PacTreeNode root);

	public abstract PacTreeNode createNode(String name);

	/**
	 * Add the PacNode at position path
	 * 
	 * @param path     the path where the node has to be inserted
	 * @param treeNode
	 */
	public void insertNode(int[] path, PacNode treeNode) {
		// path[0] must be 0 for the root; later entries are child indices. {0} inserts below the
		// root, and {0, 2} inserts below the root's child at index 2.
		if (path.length <= 0) {
			return;
		}
		if (path[0] != 0) {
			return;
		}
		LinkedBlockingDeque<Integer> pathList = new LinkedBlockingDeque<Integer>();
		for (int i = 1; i < path.length; i++) {
			pathList.add(new Integer(path[i]));
		}
		((PacTreeNode) getRoot()).insertNode(pathList, treeNode);
	}

	public void deleteNode(int[] path) {
		// Needs at least two entries, so the root itself is never deleted here; {0, 1} removes the
		// root's child at index 1.
		if (path.length <= 1) {
			return;
		}
		if (path[0] != 0) {
			return;
		}
		LinkedBlockingDeque<Integer> pathList = new LinkedBlockingDeque<Integer>();
		for (int i = 1; i < path.length; i++) {
			pathList.add(new Integer(path[i]));
		}
		((PacTreeNode) getRoot()).deleteNode(pathList);
	}

	public PacNode getNode(int[] path) {
		// {0} returns the root; an empty path, or one not starting with 0, gives null.
		if (path.length <= 0) {
			return null;
		}
		if (path[0] != 0) {
			return null;
		}
		LinkedBlockingDeque<Integer> pathList = new LinkedBlockingDeque<Integer>();
		for (int i = 1; i < path.length; i++) {
			pathList.add(new Integer(path[i]));
		}
		return ((PacTreeNode) getRoot()).getNode(pathList);
	}

	public String getStringValue() {
		return getName();
	}

	public String getLogName() {
		// An unnamed tree shows as "<null>".
		return "<" + getName() + ">";
	}

	/**
	 * log a string with INFO level
	 */
	public void logInfo(String message) {
		_log.info(message);
	}

	public void logWarn(String message) {
		_log.warn(message);
	}

	public void logError(String message) {
		_log.error(message);
	}

	public ZModel getAttrName() {
		return getZIdentifier();
	}

	public ZModel getAttrDescription() {
		// Double-checked creation: the reference is made once, under this object's monitor and the
		// model lock, for trees built without one.
		if (textualDescription == null) {
			synchronized (this) {
				if (textualDescription == null) {
					lockModel();
					textualDescription = getNewReference(new ZString(""));
					unlockModel();
				}
			}
		}
		return getReferenceContent(textualDescription);
	}

	public ZModel getAttrRoot() {
		return getRoot();
	}

	public boolean contentEquals(ZModel obj) {
		return this == obj;
	}

	/**
	 * Must equal the number of indices the two switch methods below accept.
	 */
	protected int getNrOfVirtualModels() {
		return 1;
	}

	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
		case 0:
			return VMPacTreeListAdapter.class;
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
		case 0:
			return new ZModelUsage("NODE");
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	public void freeLink(boolean deep) {
		// Releases the description reference after the superclass has released its own links.
		super.freeLink(deep);
		freeLinkReference(deep, textualDescription);
	}

}
