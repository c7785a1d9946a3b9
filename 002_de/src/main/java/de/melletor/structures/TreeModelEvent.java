/*
 * Carries a tree model change to its listeners as the path to the parent node plus, optionally,
 * parallel arrays of child indices and child objects. The array-path constructors wrap a non-null
 * array in a TreePath and then delegate, and a null array stays a null path. The two array getters
 * hand out clones, so a listener that changes its copy leaves the event's arrays unchanged.
 */
package de.melletor.structures;

import java.util.EventObject;

/**
 * Describes a change of a TreeModel: the path to the parent of the changed nodes, their indices
 * and the nodes themselves, as javax.swing.event.TreeModelEvent does.
 */
public class TreeModelEvent extends EventObject {

	static final long serialVersionUID = 1L;
	protected TreePath path;
	/**
	 * Nothing checks that this array and children have the same length.
	 */
	protected int[] childIndices;
	protected Object[] children;

	public TreeModelEvent(Object source, Object[] path, int[] childIndices, Object[] children) {
		this(source, path == null ? null : new TreePath(path), childIndices, children);
	}

	public TreeModelEvent(Object source, TreePath path, int[] childIndices, Object[] children) {
		super(source);
		this.path = path;
		this.childIndices = childIndices;
		this.children = children;
	}

	public TreeModelEvent(Object source, Object[] path) {
		this(source, path == null ? null : new TreePath(path));
	}

	public TreeModelEvent(Object source, TreePath path) {
		super(source);
		this.path = path;
		// A path-only event gets an empty index array but leaves children null, so getChildIndices
		// returns an empty array while getChildren returns null.
		this.childIndices = new int[0];
	}

	public TreePath getTreePath() {
		return path;
	}

	public Object[] getPath() {
		return path == null ? null : path.getPath();
	}

	public int[] getChildIndices() {
		return childIndices == null ? null : childIndices.clone();
	}

	public Object[] getChildren() {
		return children == null ? null : children.clone();
	}
}
