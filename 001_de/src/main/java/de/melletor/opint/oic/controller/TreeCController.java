package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_Tree;
import de.melletor.opint.instructions.s2c.CInstr_Tree;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;
import de.melletor.opint.oic.viewinterfaces.TreeView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNode;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf;
import de.melletor.opint.oic.views.underlayer.TreeUnderlayer;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShTree;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tree controller whose only inner controller is the root node controller, created here rather
 * than by the factory.
 */
public class TreeCController extends MultipleCController implements
		ViewSelectionListener, TreeUnderlayer {

	private static final Log _logger = LogFactory
			.getLog(TreeCController.class);

	/**
	 * Returns this classes logger
	 * 
	 * @return
	 */
	@Override
    public Log getLogger() {
		return _logger;
	}

	/**
	 * The root node of the view.
	 */
	private TreeViewNodeItf rootNode;

	public TreeCController(ClientKernel kernel) {
		super(kernel);
	}

	@Override
    public void createInnerCContrs() {
		if (isDebugEnabled())
			logDebug(" creating root controller... " + this);
		ShTree sh = (ShTree) shadow;
		Sh innerSh = sh.getRoot();
		TreeNodeCController rootContr = new TreeNodeCController(kernel);
		// The root node must exist before setView_afterInsert, which assigns it the view;
		// createInnerCContrs has to run first.
		rootNode = createRootViewNode();
		rootContr.setNode(rootNode);
		getIcs().add(rootContr);
		rootContr.setShadow(innerSh);
		rootContr.setChildDescription("Root");
		// createInnerCContrs might set his parent again, dont care
		// we only need it to inject instructions up in hierarchy
		rootContr.setParentContr(this);
		if (isDebugEnabled())
			logDebug(" start creating inner contrs of root controller...");
		rootContr.createInnerCContrs();
		if (isDebugEnabled())
			logDebug(" stop creating inner contrs of root controller...");
	}

	/**
	 * Creates the root view node, and may be overriden.
	 * 
	 * @return
	 */
	protected TreeViewNodeItf createRootViewNode() {
		return new TreeViewNode(null, null);
	}

	@Override
    public ViewContainer getInnerViewContainer(Object key) {
		// The key is ignored; the only inner container is the tree's root container.
		return ((TreeView) getView()).getRootContainer();
	}

	/**
	 * Sets the view which is controlled by this controller. Views are stored
	 * and managed by their view container.
	 * 
	 * @param v
	 *            the view which is controlled by this controller
	 */
	@Override
	protected void setView_afterInsert(View v) {
		super.setView_afterInsert(v);
		TreeView tv = (TreeView) v;
		rootNode.setView(tv);
		tv.setRootNode(rootNode);
		// now select all what we already know
		// (this is called after childcontr filling)
		ShTree sh = (ShTree) shadow;
		// Applied after the child controllers have been filled, so the selected path's nodes
		// already exist.
		int[] selection = sh.getSelection();
		if (selection != null) {
			((TreeView) getView()).selectPath(selection);
		}
	}

	@Override
    public byte getType() {
		return 13;
	}

	/**
	 * Called whenever the view registrates, that a selection has been made in
	 * it. The indexing is done by the underlying tree.
	 */
	@Override
    public void viewSelectionChanged() {
		TreeView tv = (TreeView) getView();
		if (tv != null) {
			SInstr_Tree instr = new SInstr_Tree();
			instr.setOperation(SInstr_Tree.OP_SEL_CHANGED);
			// naive approach, refine later (only totally new selections)
			instr.selections = tv.getSelectedPaths();
			super.sendBlockingSInstruction(instr);
		} else
			logWarning(" selection change but view is null");
	}

	/**
	 * Called whenever a double click appears within the tree.
	 */
	@Override
    public void doubleClickTriggered() {
		TreeView tv = (TreeView) getView();
		if (tv != null) {
			SInstr_Tree instr = new SInstr_Tree();
			instr.setOperation(SInstr_Tree.OP_DOUBLE_CLICK);
			// naive approach, refine later (only totally new selections)
			instr.selections = tv.getSelectedPaths();
			super.sendBlockingSInstruction(instr);
		} else
			logWarning(" double click in tree but view is null");
	}

	@Override
    public void vinstruct(CInstruction instr) {
		// The superclass handles the instruction first; only type 36 tree instructions are
		// processed here.
		super.vinstruct(instr);
		if (instr.getType() == CInstruction.T_TREE) {
			CInstr_Tree instrTree = (CInstr_Tree) instr;
			logInfo("start performing tree instruction ");
			switch (instrTree.getOperation()) {
			case CInstr_Tree.OP_SET_SELECTION:
				int[][] selIndices = instrTree.getSelIndices();
				// Only the first path is selected; a null or empty array changes nothing.
				if (selIndices != null && selIndices.length > 0) {
					((TreeView) getView()).selectPath(selIndices[0]);
				}
				break;
			}

			_logger.info(debug_me() + "end performing tree instr ");

		} else
			_logger.debug(debug_me()
					+ " CInstruction has not tree type:" + instr);
	}

}
