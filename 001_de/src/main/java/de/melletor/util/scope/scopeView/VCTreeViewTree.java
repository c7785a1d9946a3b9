package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree part of the VCTreeView: shows the nested ValueCompounds of a value by name. Selecting a
 * node hands its path to the detail view, which looks the compounds up by the names of the path.
 */
public class VCTreeViewTree extends JScrollPane {
	private static final long serialVersionUID = 1L;
	JTree _tree = new JTree(new DefaultMutableTreeNode());
	VCTreeViewDetail _detail = null;

	public VCTreeViewTree() {
		_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		_tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				if ((_detail != null) && (e.getNewLeadSelectionPath() != null)) {
					_detail.setPath(e.getNewLeadSelectionPath());
				}
			}
		});
		getViewport().add(_tree, null);
	}

	/**
	 * Builds the tree from the compound v. Nothing is selected: the detail view is set up only after
	 * this call (VCTreeView), so it shows a node once the user selects one.
	 */
	public void init(ValueCompound v, VCTreeViewDetail detail) {
		_detail = detail;
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(v.getName());
		addCompounds(root, v);
		_tree.setModel(new javax.swing.tree.DefaultTreeModel(root));
	}

	/** Only values of type 11 (ValueCompound) become nodes. */
	private void addCompounds(DefaultMutableTreeNode node, ValueCompound v) {
		for (int i = 0; i < v.length(); i++) {
			Value child = v.get(i);
			if ((child != null) && (child.getType() == ValueTypes.T_VALUE_COMPOUND)) {
				DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child.getName());
				node.add(childNode);
				addCompounds(childNode, (ValueCompound) child);
			}
		}
	}
}
