/*
 * Keeps a tree of nodes in which each node holds its parent, its child list and its user object
 * through zpers references, and writes and reads those references with the node. Structure changes
 * go through insert and remove(int): insert detaches the child from any old parent first, and
 * remove(int) sets the child's parent to null, so the parent link and the parent's child list
 * change together. The child list is a ZList created only when a first child is inserted. The
 * queries and enumerations walk these links through getParent, getChildCount and getChildAt, and
 * each enumeration copies the nodes into a Vector when it is called.
 */
package de.melletor.structures;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZList;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tree node that zpers can store: the parent, the list of children and the user object are held
 * through ZPersObjectReferences, so a whole tree is written and read with its nodes. The walks and
 * enumerations follow javax.swing.tree.DefaultMutableTreeNode.
 */
public class DefaultMutableTreeNode extends ZComplexType implements MutableTreeNode {

	static final long serialVersionUID = -4298474751201349152L;
	private static final Log _log = LogFactory.getLog(DefaultMutableTreeNode.class);

	/** An enumeration that is always empty. */
	public static final Enumeration<TreeNode> EMPTY_ENUMERATION = new Vector<TreeNode>(0).elements();

	/**
	 * Holds the parent node; getParent reads it, and isRoot tests the result for null.
	 */
	private ZPersObjectReference _parent;
	/**
	 * Holds the ZList of child nodes, stored the first time getChildList is called with create
	 * set.
	 */
	private ZPersObjectReference _children;
	private ZPersObjectReference _userObject;
	/**
	 * While false, insert throws; setAllowsChildren(false) removes every child when it clears this
	 * flag.
	 */
	private boolean _allowsChildren;

	public DefaultMutableTreeNode() {
		this(true);
	}

	public DefaultMutableTreeNode(boolean allowsChildren) {
		super();
		_allowsChildren = allowsChildren;
		_parent = getNewReference();
		_children = getNewReference();
		_userObject = getNewReference();
	}

	public DefaultMutableTreeNode(ZIdentifierModel id, boolean allowsChildren) {
		super(id);
		_allowsChildren = allowsChildren;
		_parent = getNewReference();
		_children = getNewReference();
		_userObject = getNewReference();
	}

	/**
	 * Reads the fields in the order writeContent writes them: the flag, then the parent, children
	 * and user object references; a change on one side needs the same change on the other.
	 */
	public DefaultMutableTreeNode(DataInput in) throws IOException {
		super(in);
		_allowsChildren = in.readBoolean();
		_parent = getReferenceFromDB(in);
		_children = getReferenceFromDB(in);
		_userObject = getReferenceFromDB(in);
	}

	/**
	 * Writes the superclass content, the allowsChildren flag and the three references, in the
	 * order the DataInput constructor reads them.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		out.writeBoolean(_allowsChildren);
		_parent.writeContent(out);
		_children.writeContent(out);
		_userObject.writeContent(out);
	}

	/**
	 * Releases the links of this node to its children and user object.
	 */
	public void freeLink(boolean deep) {
		super.freeLink(deep);
		// freeLinkReference logs a failing release instead of throwing, so a failure on the
		// children still lets the user object be released.
		freeLinkReference(deep, _children);
		freeLinkReference(deep, _userObject);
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
	 * Frees this node and its subtree: the node leaves its parent, all children are freed and
	 * removed, and the links are released.
	 */
	public void free() {
		removeFromParent();
		// Each child's free removes it from this node, so the count falls by one per pass and
		// index 0 always holds the next child; without that removal the loop would not end.
		while (getChildCount() > 0) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) getChildAt(0);
			child.free();
		}
		freeLink(true);
	}

	public void freeInstance() {
	}

	@SuppressWarnings("unchecked")
	private ZList<ZModel> getChildList(boolean create) {
		// Returns null while no list is stored and create is false; with create true, the first
		// call stores a new empty ZList in the children reference.
		ZList<ZModel> children = (ZList<ZModel>) getReferenceContent(_children);
		if (children == null && create) {
			lockModel();
			children = new ZList<ZModel>();
			setReferenceContent(_children, children);
		}
		return children;
	}

	/**
	 * The children as a list model, or null while the node has none.
	 */
	public ZModel getChildren() {
		return getChildList(false);
	}

	// ------------------------------------------------------------------ structure

	public void insert(MutableTreeNode newChild, int childIndex) {
		// All checks run before any change, so a rejected child stays where it was. isNodeAncestor
		// counts this node itself, so inserting a node into itself fails too.
		if (!_allowsChildren) {
			throw new IllegalStateException("node does not allow children");
		} else if (newChild == null) {
			throw new IllegalArgumentException("new child is null");
		} else if (isNodeAncestor(newChild)) {
			throw new IllegalArgumentException("new child is an ancestor");
		}
		MutableTreeNode oldParent = (MutableTreeNode) newChild.getParent();
		// The old parent's remove(int) sets the child's parent to null, so setParent(this) must
		// come after it or the new link would be cleared.
		if (oldParent != null) {
			oldParent.remove(newChild);
		}
		newChild.setParent(this);
		lockModel();
		// When the child already belonged to this node, childIndex refers to the list after its
		// removal; add relies on this.
		getChildList(true).insertElement(newChild, childIndex);
	}

	public void remove(int childIndex) {
		// getChildAt throws for a bad index, or for a node without a child list, before the list
		// is touched.
		MutableTreeNode child = (MutableTreeNode) getChildAt(childIndex);
		lockModel();
		getChildList(true).removeElementAt(childIndex);
		// Clearing the parent keeps the child's parent link in step with this node's list.
		child.setParent(null);
	}

	public void setParent(MutableTreeNode newParent) {
		lockModel();
		setReferenceContent(_parent, newParent);
	}

	public TreeNode getParent() {
		return (TreeNode) getReferenceContent(_parent);
	}

	public TreeNode getChildAt(int index) {
		ZList<ZModel> children = getChildList(false);
		if (children == null) {
			// A node that never had children has no list, and gets the same exception as an index
			// out of range.
			throw new ArrayIndexOutOfBoundsException("node has no children");
		}
		return (TreeNode) children.getElementAt(index);
	}

	public int getChildCount() {
		ZList<ZModel> children = getChildList(false);
		return children == null ? 0 : children.getElementCount();
	}

	/**
	 * The index of the given child, or -1 if it is not a child of this node.
	 */
	public int getIndex(TreeNode aChild) {
		if (aChild == null) {
			throw new IllegalArgumentException("argument is null");
		}
		ZList<ZModel> children = getChildList(false);
		if (children == null) {
			return -1;
		}
		for (int i = 0; i < children.getElementCount(); i++) {
			// Compares by identity, not equals, so an equal but distinct node is not found.
			if (children.getElementAt(i) == aChild) {
				return i;
			}
		}
		return -1;
	}

	public Enumeration children() {
		ZList<ZModel> children = getChildList(false);
		if (children == null) {
			return EMPTY_ENUMERATION;
		}
		// A snapshot, so that callers may change the children while enumerating.
		Vector<ZModel> copy = new Vector<ZModel>();
		for (int i = 0; i < children.getElementCount(); i++) {
			copy.add(children.getElementAt(i));
		}
		return copy.elements();
	}

	public void setAllowsChildren(boolean allows) {
		if (allows != _allowsChildren) {
			lockModel();
			_allowsChildren = allows;
			// Switching children off drops every child; switching back on brings none of them
			// back.
			if (!_allowsChildren) {
				removeAllChildren();
			}
		}
	}

	public boolean getAllowsChildren() {
		return _allowsChildren;
	}

	public void setUserObject(ZModel userObject) {
		lockModel();
		setReferenceContent(_userObject, userObject);
	}

	public ZModel getUserObject() {
		return getReferenceContent(_userObject);
	}

	public void removeFromParent() {
		MutableTreeNode parent = (MutableTreeNode) getParent();
		if (parent != null) {
			parent.remove(this);
		}
	}

	public void remove(MutableTreeNode aChild) {
		if (aChild == null) {
			throw new IllegalArgumentException("argument is null");
		}
		if (!isNodeChild(aChild)) {
			throw new IllegalArgumentException("argument is not a child");
		}
		remove(getIndex(aChild));
	}

	public void removeAllChildren() {
		// Runs from the last index down, so the indices still to be removed do not shift; each
		// remove also clears that child's parent.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			remove(i);
		}
	}

	public void add(MutableTreeNode newChild) {
		// If newChild is already a child here, insert first removes it, so the end index after
		// that removal is count minus one. Example: children [a, b, c], add(a) inserts at 2 into
		// [b, c] and gives [b, c, a].
		if (newChild != null && newChild.getParent() == this) {
			insert(newChild, getChildCount() - 1);
		} else {
			insert(newChild, getChildCount());
		}
	}

	// ------------------------------------------------------------------ queries

	public boolean isNodeAncestor(TreeNode anotherNode) {
		if (anotherNode == null) {
			return false;
		}
		TreeNode ancestor = this;
		// Starts at this node itself, so a node counts as its own ancestor.
		do {
			if (ancestor == anotherNode) {
				return true;
			}
		} while ((ancestor = ancestor.getParent()) != null);
		return false;
	}

	public boolean isNodeDescendant(DefaultMutableTreeNode anotherNode) {
		if (anotherNode == null) {
			return false;
		}
		// Since a node is its own ancestor, it is also its own descendant.
		return anotherNode.isNodeAncestor(this);
	}

	/**
	 * The nearest common ancestor of this node and the given one, or null if they are in
	 * different trees.
	 */
	public TreeNode getSharedAncestor(DefaultMutableTreeNode aNode) {
		if (aNode == this) {
			return this;
		} else if (aNode == null) {
			return null;
		}
		int level1 = getLevel();
		int level2 = aNode.getLevel();
		int diff;
		TreeNode node1;
		TreeNode node2;
		// node1 becomes the deeper node. Example: this at level 3, aNode at level 1: diff is 2,
		// node1 climbs two parents to level 1, then both climb together until they meet or node1
		// passes the top.
		if (level2 > level1) {
			diff = level2 - level1;
			node1 = aNode;
			node2 = this;
		} else {
			diff = level1 - level2;
			node1 = this;
			node2 = aNode;
		}
		while (diff > 0) {
			node1 = node1.getParent();
			diff--;
		}
		do {
			if (node1 == node2) {
				return node1;
			}
			node1 = node1.getParent();
			node2 = node2.getParent();
		} while (node1 != null);
		return null;
	}

	/**
	 * The number of levels above this node; 0 for a root.
	 */
	public int getLevel() {
		int levels = 0;
		TreeNode ancestor = this;
		// Counts the parents above this node; a node under a parent under a root gives 2.
		while ((ancestor = ancestor.getParent()) != null) {
			levels++;
		}
		return levels;
	}

	public TreeNode getRoot() {
		TreeNode ancestor = this;
		TreeNode previous;
		// The loop keeps the last node before getParent returns null, so a root returns itself.
		do {
			previous = ancestor;
			ancestor = ancestor.getParent();
		} while (ancestor != null);
		return previous;
	}

	public boolean isRoot() {
		return getParent() == null;
	}

	public boolean isNodeChild(TreeNode aNode) {
		// Decides by the given node's parent link only, once this node has any children.
		if (aNode == null || getChildCount() == 0) {
			return false;
		}
		return aNode.getParent() == this;
	}

	public TreeNode getChildAfter(TreeNode aChild) {
		int index = getIndex(aChild);
		if (index == -1) {
			throw new IllegalArgumentException("node is not a child");
		}
		// The last child has no successor and gives null.
		return index < getChildCount() - 1 ? getChildAt(index + 1) : null;
	}

	public TreeNode getChildBefore(TreeNode aChild) {
		int index = getIndex(aChild);
		if (index == -1) {
			throw new IllegalArgumentException("argument is not a child");
		}
		return index > 0 ? getChildAt(index - 1) : null;
	}

	public DefaultMutableTreeNode getNextSibling() {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) getParent();
		return parent == null ? null : (DefaultMutableTreeNode) parent.getChildAfter(this);
	}

	public DefaultMutableTreeNode getPreviousSibling() {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) getParent();
		return parent == null ? null : (DefaultMutableTreeNode) parent.getChildBefore(this);
	}

	public boolean isLeaf() {
		return getChildCount() == 0;
	}

	public DefaultMutableTreeNode getFirstLeaf() {
		DefaultMutableTreeNode node = this;
		while (!node.isLeaf()) {
			node = (DefaultMutableTreeNode) node.getChildAt(0);
		}
		return node;
	}

	public DefaultMutableTreeNode getLastLeaf() {
		DefaultMutableTreeNode node = this;
		while (!node.isLeaf()) {
			node = (DefaultMutableTreeNode) node.getChildAt(node.getChildCount() - 1);
		}
		return node;
	}

	/**
	 * The leaf after this one in the whole tree, or null if this is the last leaf.
	 */
	public DefaultMutableTreeNode getNextLeaf() {
		// A root has no next leaf. Otherwise the next sibling's first leaf follows, and without a
		// next sibling the search moves up to the parent. Example: b2, the last child of b, whose
		// next sibling c has the first leaf c1, gives c1.
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) getParent();
		if (parent == null) {
			return null;
		}
		DefaultMutableTreeNode nextSibling = getNextSibling();
		if (nextSibling != null) {
			return nextSibling.getFirstLeaf();
		}
		return parent.getNextLeaf();
	}

	/**
	 * The leaf before this one in the whole tree, or null if this is the first leaf.
	 */
	public DefaultMutableTreeNode getPreviousLeaf() {
		// Mirrors getNextLeaf: the previous sibling's last leaf, or else the parent's previous
		// leaf.
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) getParent();
		if (parent == null) {
			return null;
		}
		DefaultMutableTreeNode previousSibling = getPreviousSibling();
		if (previousSibling != null) {
			return previousSibling.getLastLeaf();
		}
		return parent.getPreviousLeaf();
	}

	public int getLeafCount() {
		int count = 0;
		// A node without children counts as a leaf, so a node standing alone gives 1.
		Enumeration<TreeNode> e = breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			if (e.nextElement().isLeaf()) {
				count++;
			}
		}
		return count;
	}

	// ------------------------------------------------------------------ enumerations

	public Enumeration<TreeNode> preorderEnumeration() {
		Vector<TreeNode> nodes = new Vector<TreeNode>();
		// Collects the whole subtree up front by recursion, each parent before its children; later
		// changes to the tree do not show in the returned enumeration.
		addPreorder(this, nodes);
		return nodes.elements();
	}

	private static void addPreorder(TreeNode node, Vector<TreeNode> nodes) {
		nodes.add(node);
		for (int i = 0; i < node.getChildCount(); i++) {
			addPreorder(node.getChildAt(i), nodes);
		}
	}

	public Enumeration<TreeNode> breadthFirstEnumeration() {
		Vector<TreeNode> nodes = new Vector<TreeNode>();
		nodes.add(this);
		// The vector serves as the queue: next walks forward while children are appended behind
		// it, and the loop ends once next reaches the size.
		for (int next = 0; next < nodes.size(); next++) {
			TreeNode node = nodes.get(next);
			for (int i = 0; i < node.getChildCount(); i++) {
				nodes.add(node.getChildAt(i));
			}
		}
		return nodes.elements();
	}

	/**
	 * The path from the given ancestor down to this node, both included.
	 */
	public Enumeration<TreeNode> pathFromAncestorEnumeration(TreeNode ancestor) {
		Stack<TreeNode> stack = new Stack<TreeNode>();
		TreeNode current = this;
		// Climbs from this node and throws once the climb passes the top without meeting the
		// ancestor.
		while (current != ancestor) {
			if (current == null) {
				throw new IllegalArgumentException("node " + ancestor + " is not an ancestor of " + this);
			}
			stack.push(current);
			current = current.getParent();
		}
		stack.push(ancestor);
		Vector<TreeNode> path = new Vector<TreeNode>();
		// The stack holds this node first and the ancestor last, so popping yields the ancestor
		// down to this node. Example: c under b under a, with ancestor a: pushes c, b, a and
		// returns a, b, c.
		while (!stack.isEmpty()) {
			path.add(stack.pop());
		}
		return path.elements();
	}

}
