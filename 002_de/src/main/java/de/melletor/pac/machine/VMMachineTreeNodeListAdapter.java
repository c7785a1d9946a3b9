/*
 * Lists the contents of one machine tree node for the UI and offers the editing actions for that
 * node. A leaf shows at most its single machine, while inner nodes fall back to the superclass
 * list. The doMthd actions, each guarded by a rights check for its operation name, add a child
 * node, delete this node after confirmation, or attach a new process machine. The machine's class
 * is picked from a comma-separated property, which is reread on every add and kept in the public
 * static AVAILABLE_CLASSES.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMPacTreeNodeListAdapter;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * tree node listadapter of a machine tree node.
 * 
 * 
 */
public class VMMachineTreeNodeListAdapter extends VMPacTreeNodeListAdapter implements Serializable, MachineConstants
{
	private static final long serialVersionUID = 1L;

	public static final String VMMT_NODELA_ADD_MTNODE = "VMMachineTreeNodeListAdapter.ADD_MTNODE";

	public static final String VMMT_NODELA_TYPE_NODENAME = "VMMachineTreeNodeListAdapter.TYPE_NODENAME";

	public static final String VMMT_NODELA_OP_ADDNODE_FAILED = "VMMachineTreeNodeListAdapter.OP_ADDNODE_FAILED";

	public static final String VMMT_NODELA_DEL_MACHTREENODE = "VMMachineTreeNodeListAdapter.DEL_MACHTREENODE";

	public static final String VMMT_NODELA_CANT_DEL_ROOTNODE = "VMMachineTreeNodeListAdapter.CANT_DEL_ROOTNODE";

	public static final String VMMT_NODELA_OP_DELMACH_FAILED = "VMMachineTreeNodeListAdapter.OP_DELMACH_FAILED";

	public static final String VMMT_NODELA_ADD_MACHINE = "VMMachineTreeNodeListAdapter.ADD_MACHINE";

	public static final String VMMT_NODELA_CANT_ADD_SUBNODE = "VMMachineTreeNodeListAdapter.CANT_ADD_SUBNODE";

	public static final String VMMT_NODELA_TYPE_MACHINENAME = "VMMachineTreeNodeListAdapter.TYPE_MACHINENAME";

	public static final String VMMT_NODELA_OP_ADDMACH_FAILED = "VMMachineTreeNodeListAdapter.OP_ADDMACH_FAILED";

	public static final String VMMT_NODELA_ADDPM = "VMMachineTreeNodeListAdapter.ADDPM";

	public static final String VMMACH_SELECT_CLASS = "VMMachineManager.SELECT_CLASS";

	public static final String VMMT_NODELA_OP_ADDPM_FAILED = "VMMachineTreeNodeListAdapter.OP_ADDPM_FAILED";

	/**
	 * Property key read through PropertyHelper; its value lists machine class identifiers
	 * separated by commas.
	 */
	public static final String S_MACHINE_CLASSES = "de.melletor.pac.machine.MachineClasses";

	/**
	 * Default-name counters start at 200 and are shared by every adapter instance; each is
	 * incremented as soon as its dialog is prepared, even if the user then cancels.
	 */
	private static int nodeCount = 200;

	private static int machineCount = 200;

	/**
	 * list with all classes that are allowd for creation in machine manager
	 * container
	 */
	public static String AVAILABLE_CLASSES = null;

	public VMMachineTreeNodeListAdapter(MachineTreeNode node)
	{
		super(node);
	}

	/**
	 * 
	 * @return - this as TreeNode
	 */
	private MachineTreeNode getMachineTreeNode()
	{
		return (MachineTreeNode) getNode();
	}

	
	/**
	 * @param index -
	 *            index of element
	 * @return - element at index
	 */
	public ZModel getElementAt(int index)
	{
		// On a leaf the index is ignored and the node's machine is returned, which may be null;
		// getElementCount reports 0 in that case.
		if (getNode().isLeaf())
		{
			return ((MachineTreeNode) getNode()).getMachine();
		}
		return super.getElementAt(index);
	}

	public int getElementCount()
	{
		// Example: a leaf with a machine counts 1, a leaf without one counts 0, and inner nodes
		// use the superclass count.
		if (this.getNode().isLeaf())
		{
			if (((MachineTreeNode) getNode()).getMachine() != null)
				return 1;
			else
				return 0;
		}
		return super.getElementCount();
	}

	public void doMthdAddMachineTreeNode(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "AddMachineTreeNode"))
			return;
		logInfo("add node method triggered");
		try
		{
			// The new node is attached to this adapter's own node, whereas VMMachineTree attaches
			// to the current tree selection.
			ZString name = new ZString("node " + nodeCount++);
			PacInputDialog dialog = new PacInputDialog(invoker, PacI18n
					.localize(VMMT_NODELA_ADD_MTNODE), ZConstantString.getConstant(PacI18n
					.localize(VMMT_NODELA_TYPE_NODENAME)), name, 1);
			if (dialog.isInputValid())
			{
				// The owning tree creates the node, and it joins the tree only when it is added as
				// a child on the next line.
				MachineTreeNode newNode = (MachineTreeNode) getNode().getTree().createNode(
						name.getStringValue());
				getNode().add(newNode);
			}
		}
		catch (Throwable e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMT_NODELA_ADD_MTNODE), ZConstantString
					.getConstant(PacI18n.localize(VMMT_NODELA_OP_ADDNODE_FAILED) + getNode().getName()
							+ PacI18n.localize("WITH_EXCEPTION") + e), 3);
		}
	}

	public void doMthdDeleteMachineTreeNode(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"DeleteMachineTreeNode"))
			return;
		logInfo("add machine method triggered");
		try
		{
			// The root cannot be deleted; a message is shown in place of the confirmation dialog.
			if (this.getMachineTreeNode().isRoot())
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMT_NODELA_DEL_MACHTREENODE),
						ZConstantString.getConstant(PacI18n.localize(VMMT_NODELA_CANT_DEL_ROOTNODE)),
						3);
				return;
			}
			String treeNodeName = this.getMachineTreeNode().getName();
			PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, PacI18n
					.localize(VMMT_NODELA_DEL_MACHTREENODE), ZConstantString.getConstant(PacI18n
					.localize("DELETE")
					+ treeNodeName + PacI18n.localize("ARE_YOU_SURE")), 1);
			if (!inputDialog.isInputValid())
				return;

			// Runs only after the user confirms in the OK dialog.
			this.getMachineTreeNode().removeFromParent();
		}
		catch (Throwable e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMT_NODELA_DEL_MACHTREENODE),
					ZConstantString.getConstant(PacI18n.localize(VMMT_NODELA_OP_DELMACH_FAILED)
							+ this.getMachineTreeNode().getName() + PacI18n.localize("WITH_EXCEPTION")
							+ e), 3);
		}
	}

	/**
	 * Add machine to node
	 */
	public void doMthdAddMachine(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "AddMachine"))
			return;
		logInfo("add machine method triggered");
		try
		{
			// A node holds at most one machine, so a second add is refused before any dialog is
			// shown.
			if (this.getMachineTreeNode().getMachine() != null)
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMT_NODELA_ADD_MACHINE), ZConstantString
						.getConstant(PacI18n.localize(VMMT_NODELA_CANT_ADD_SUBNODE)),
						3);
				return;
			}
			ZString name = new ZString("machine " + machineCount++);
			PacInputDialog dialog = new PacInputDialog(invoker, PacI18n
					.localize(VMMT_NODELA_ADD_MACHINE), ZConstantString.getConstant(PacI18n
					.localize(VMMT_NODELA_TYPE_MACHINENAME)), name, 1);
			if (!dialog.isInputValid())
				return;

			// The property is reread on each call and stored in the static field; if it is
			// missing, the method returns after the name dialog without any message.
			AVAILABLE_CLASSES = PropertyHelper.getProperty(S_MACHINE_CLASSES);

			logInfo(" Following classes are available for creation : " + AVAILABLE_CLASSES);
			if (AVAILABLE_CLASSES == null)
				return;

			// Splitting on commas alone keeps surrounding spaces, e.g. "A, B" yields "A" and " B",
			// and these become the list entries exactly as written.
			StringTokenizer st = new StringTokenizer(AVAILABLE_CLASSES, ",", false);
			ZList<ZConstantString> selectableMachineClasses = new ZList<ZConstantString>();
			while (st.hasMoreTokens())
			{
				String machineName = st.nextToken(); // could have
														// a whitespace
				logInfo(machineName);
				selectableMachineClasses.addElement(ZConstantString.getConstant(machineName));
			}

			PacListSelection listDialog = new PacListSelection(invoker, "Create Machine",
					ZConstantString.getConstant(PacI18n.localize(VMMACH_SELECT_CLASS)),
					selectableMachineClasses, 1);

			if (listDialog.isInputValid())
			{
				ZConstantString selectedClass = (ZConstantString) listDialog.getSelectedElement();
				// The selected entry's ZID is passed as the class identifier together with the
				// name entered earlier, and setMachine then makes the new machine this leaf's
				// single element.
				ProcessMachine pm = StaticMachineFactory.createNewProcessMachine(selectedClass.getZID(),
						name.getStringValue(), true);
				getMachineTreeNode().setMachine(pm);
			}

		}
		catch (Throwable e)
		{
			// This action both shows the failure to the user and passes it to ErrorManager.
			new PacModalMessage(invoker, PacI18n.localize(VMMT_NODELA_ADD_MACHINE), ZConstantString
					.getConstant(PacI18n.localize(VMMT_NODELA_OP_ADDMACH_FAILED)
							+ getMachineTreeNode().getName() + PacI18n.localize("WITH_EXCEPTION") + e),
					3);
			ErrorManager.handleError(e, this);
		}
	}
}
