package de.melletor.ZModels;

/**
 * The tree's structure comes from the root's nested lists, not from methods on this interface.
 */
public interface ZTreeModel extends ZComplexModel {

	/**
	 * a tree is represented by a hierarchic list. all children of the root-node
	 * shall be returned by the ZListGet of the root-node.
	 * @p>the Type of the hierarchic list with its nodes must be recursive, means,
	 * the containment must be itself. all the excluded tags of tree-nodes
	 * must be also allowed to be embedded into the tree-node element.
	 * the recursive type is described in the attribute 'allowedSubNodes'
	 * @return ZModel - ZListModel<T extends ZModel>
	 */
	public ZModel getRoot();
	
	/**
	 * as a ZModel can only be edited, if its allowedChildNodes are
	 * declared before
	 * @return simple list all of all possible nodes of this tree
	 */
	public ZListModel<ZModel> getExpandableNodeDefinitions();
	
}
