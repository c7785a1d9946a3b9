/*
 * Presents a tree of TreeNodes to TreeModelListeners, storing the root through a zpers reference
 * and the asksAllowsChildren flag with the model. Change methods such as insertNodeInto,
 * removeNodeFromParent and setRoot first change the nodes, then report the change: they build the
 * path with getPathToRoot and fire a TreeModelEvent to each listener. The listener list is
 * transient and is created on the first add. The fire methods work on an array copy of it, so with
 * no listeners no call is made.
 */
package de.melletor.structures;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tree model that zpers can store: the root is held through a ZPersObjectReference. The
 * listeners are not stored; they are added again by whoever uses the model after loading. The
 * change methods follow javax.swing.tree.DefaultTreeModel.
 */
public class DefaultTreeModel extends ZComplexType implements TreeModel {

	static final long serialVersionUID = -2621068368932566998L;
	private static final Log _log = LogFactory.getLog(DefaultTreeModel.class);

	private ZPersObjectReference _root;
	/**
	 * When true, isLeaf asks getAllowsChildren instead of counting children.
	 */
	private boolean _asksAllowsChildren;
	/**
	 * Null until the first listener is added, and again after free.
	 */
	private transient Vector<TreeModelListener> _listeners;

	/**
	 * Starts without a root.
	 */
	public DefaultTreeModel(boolean asksAllowsChildren) {
		this((TreeNode) null, asksAllowsChildren);
	}

	public DefaultTreeModel(ZIdentifierModel id, boolean asksAllowsChildren) {
		super(id);
		_root = getNewReference();
		_asksAllowsChildren = asksAllowsChildren;
	}

	public DefaultTreeModel(TreeNode root) {
		this(root, false);
	}

	public DefaultTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super();
		_root = getNewReference(root);
		_asksAllowsChildren = asksAllowsChildren;
	}

	/**
	 * Reads the flag before the root reference, in the order writeContent writes them.
	 */
	public DefaultTreeModel(DataInput in) throws IOException {
		super(in);
		_asksAllowsChildren = in.readBoolean();
		_root = getReferenceFromDB(in);
	}

	/**
	 * Writes the superclass content, the asksAllowsChildren flag and the root reference, in the
	 * order the DataInput constructor reads them.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		out.writeBoolean(_asksAllowsChildren);
		_root.writeContent(out);
	}

	public void freeLink(boolean deep) {
		super.freeLink(deep);
		freeLinkReference(deep, _root);
	}

	/**
	 * Releases the link of one reference held by a subclass; a null reference is ignored.
	 */
	protected void freeLinkReference(boolean deep, ZPersObjectReference reference) {
		if (reference == null) {
			return;
		}
		try {
			reference.freeLink(deep);
		} catch (Exception e) {
			_log.error("freeing link failed", e);
		}
	}

	/**
	 * Frees the model: its listeners are dropped and its links released. The root is freed by
	 * the caller.
	 */
	public void free() {
		_listeners = null;
		freeLink(true);
	}

	public void freeInstance() {
	}

	public void setAsksAllowsChildren(boolean newValue) {
		lockModel();
		_asksAllowsChildren = newValue;
	}

	public boolean asksAllowsChildren() {
		return _asksAllowsChildren;
	}

	public void setRoot(TreeNode root) {
		// The old root is read before it is replaced, to tell a cleared tree from a new one.
		Object oldRoot = getRoot();
		lockModel();
		setReferenceContent(_root, root);
		// Clearing a root fires a structure change without a path; any other change reports the
		// new root. Setting null over null fires nothing, as nodeStructureChanged ignores null.
		if (root == null && oldRoot != null) {
			fireTreeStructureChanged(this, null);
		} else {
			nodeStructureChanged(root);
		}
	}

	public ZModel getRoot() {
		return getReferenceContent(_root);
	}

	public ZListModel<ZModel> getExpandableNodeDefinitions() {
		// This model offers no expandable node definitions.
		return null;
	}

	public int getIndexOfChild(Object parent, Object child) {
		// A null parent or child gives -1; otherwise the parent's getIndex decides.
		if (parent == null || child == null) {
			return -1;
		}
		return ((TreeNode) parent).getIndex((TreeNode) child);
	}

	public Object getChild(Object parent, int index) {
		return ((TreeNode) parent).getChildAt(index);
	}

	public int getChildCount(Object parent) {
		return ((TreeNode) parent).getChildCount();
	}

	public boolean isLeaf(Object node) {
		if (_asksAllowsChildren) {
			// Example: a node without children that allows them is no leaf while this flag is set,
			// and a leaf otherwise.
			return !((TreeNode) node).getAllowsChildren();
		}
		return ((TreeNode) node).isLeaf();
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		MutableTreeNode aNode = (MutableTreeNode) path.getLastPathComponent();
		// newValue must be a ZModel, or the cast throws.
		aNode.setUserObject((ZModel) newValue);
		nodeChanged(aNode);
	}

	/**
	 * Inserts newChild under parent at index and tells the listeners.
	 */
	public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
		parent.insert(newChild, index);
		int[] newIndexs = new int[1];
		newIndexs[0] = index;
		// The event reads the new child back from parent at this index.
		nodesWereInserted(parent, newIndexs);
	}

	/**
	 * Removes node from its parent and tells the listeners.
	 */
	public void removeNodeFromParent(MutableTreeNode node) {
		MutableTreeNode parent = (MutableTreeNode) node.getParent();
		if (parent == null) {
			throw new IllegalArgumentException("node does not have a parent.");
		}
		int[] childIndex = new int[1];
		Object[] removedArray = new Object[1];
		// The index is taken before the removal, as getIndex no longer finds the node afterwards.
		childIndex[0] = parent.getIndex(node);
		parent.remove(childIndex[0]);
		removedArray[0] = node;
		nodesWereRemoved(parent, childIndex, removedArray);
	}

	public void nodeChanged(TreeNode node) {
		// Without listeners nothing is reported. A child is reported by its parent's path and its
		// index, the root by its own path without indices; a parentless node that is not the root
		// gives no event.
		if (_listeners != null && node != null) {
			TreeNode parent = node.getParent();
			if (parent != null) {
				int anIndex = parent.getIndex(node);
				if (anIndex != -1) {
					fireTreeNodesChanged(this, getPathToRoot(parent), new int[] { anIndex }, new Object[] { node });
				}
			} else if (node == getRoot()) {
				fireTreeNodesChanged(this, getPathToRoot(node), null, null);
			}
		}
	}

	public void nodesWereInserted(TreeNode node, int[] childIndices) {
		// The children are read back at the given indices, so this must be called after the
		// insert.
		if (_listeners != null && node != null && childIndices != null && childIndices.length > 0) {
			Object[] newChildren = new Object[childIndices.length];
			for (int counter = 0; counter < childIndices.length; counter++) {
				newChildren[counter] = node.getChildAt(childIndices[counter]);
			}
			fireTreeNodesInserted(this, getPathToRoot(node), childIndices, newChildren);
		}
	}

	public void nodesWereRemoved(TreeNode node, int[] childIndices, Object[] removedChildren) {
		// Unlike the insert case, listeners are not checked here; with none, listeners() yields an
		// empty array and nothing is called.
		if (node != null && childIndices != null) {
			fireTreeNodesRemoved(this, getPathToRoot(node), childIndices, removedChildren);
		}
	}

	public void nodeStructureChanged(TreeNode node) {
		if (node != null) {
			fireTreeStructureChanged(this, getPathToRoot(node), null, null);
		}
	}

	/**
	 * The nodes from the root down to aNode, both included.
	 */
	public TreeNode[] getPathToRoot(TreeNode aNode) {
		Vector<TreeNode> path = new Vector<TreeNode>();
		// Walks up from aNode and puts each node in front, stopping at the model's root. Example:
		// root r, child a and grandchild b give [r, a, b]; a null aNode gives an empty array; a
		// node outside this root's tree climbs to its own top.
		for (TreeNode node = aNode; node != null; node = node.getParent()) {
			path.add(0, node);
			if (node == getRoot()) {
				break;
			}
		}
		return path.toArray(new TreeNode[path.size()]);
	}

	public void addTreeModelListener(TreeModelListener l) {
		// Created on the first add, so a model without listeners keeps the field null.
		if (_listeners == null) {
			_listeners = new Vector<TreeModelListener>();
		}
		_listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		if (_listeners != null) {
			_listeners.remove(l);
		}
	}

	private TreeModelListener[] listeners() {
		// Reads the field once and copies it, so a listener may add or remove listeners while an
		// event is delivered.
		Vector<TreeModelListener> listeners = _listeners;
		if (listeners == null) {
			return new TreeModelListener[0];
		}
		return listeners.toArray(new TreeModelListener[listeners.size()]);
	}

	protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners()) {
			l.treeNodesChanged(e);
		}
	}

	protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners()) {
			l.treeNodesInserted(e);
		}
	}

	protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners()) {
			l.treeNodesRemoved(e);
		}
	}

	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : listeners()) {
			l.treeStructureChanged(e);
		}
	}

	private void fireTreeStructureChanged(Object source, TreePath path) {
		// setRoot calls this with a null path when the root is cleared.
		TreeModelEvent e = new TreeModelEvent(source, path);
		for (TreeModelListener l : listeners()) {
			l.treeStructureChanged(e);
		}
	}
}
