package de.melletor.opint.oic.controller;

import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.views.tools.treeview.MenuTreeViewNode;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf;

/**
 * 
 * <p>
 * A TreeMenuCController is very similar to the parent class {@link TreeCController}.
 * The difference is that this controller uses a MenuTreeViewNode as the root
 * node of the tree.
 * </p>
 *
 */
public class TreeMenuCController extends TreeCController {
	
	public TreeMenuCController(ClientKernel kernel){
		super(kernel);
	}
	
	/**
	 * Only the root node differs, as a MenuTreeViewNode; tree building and selection handling are
	 * inherited unchanged.
	 */
	@Override
	protected TreeViewNodeItf createRootViewNode(){
		return new MenuTreeViewNode(null, null);
	}
}
