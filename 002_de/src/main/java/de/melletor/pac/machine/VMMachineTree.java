/*
 * Exposes a machine tree's operations to the UI as methods the user can invoke. Each doMthd entry
 * point first checks the invoker's rights for its named operation and returns silently when they
 * are refused, then drives modal dialogs and hands the real work to the wrapped MachineTree model.
 * Recipe download looks up a recipe container by the tree's name, lets the user pick one recipe
 * tree and passes it to the model. ASCII export asks for a file name, confirms any overwrite and
 * writes through IOHelper. Node add and delete act on the single selection of the root wrapper,
 * while synchronize and connection test call the model and report failures in message boxes.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMPacTree;
import de.melletor.pac.io.AsciiOutput;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;

import java.io.FileNotFoundException;
import java.io.IOException;

public class VMMachineTree extends VMPacTree
{
	private static final long serialVersionUID = 1L;

	private static final String VMMACH_TREE_DOWNLOAD_REC =
			"VMMachineTree.DOWNLOAD_REC";

	private static final String VMMACH_TREE_NO_REC_FOR_MTREE =
			"VMMachineTree.NO_REC_FOR_MTREE";

	private static final String VMMACH_TREE_SELECT_RECTREE =
			"VMMachineTree.SELECT_RECTREE";

	private static final String VMMACH_TREE_OP_DOWNLOAD_REC_FAILED =
			"VMMachineTree.OP_DOWNLOAD_REC_FAILED";

	private static final String VMMACH_TREE_EXPORT_MACHASCII =
			"VMMachineTree.EXPORT_MACHASCII";

	private static final String VMMACH_TREE_EXPORT_MACHTREE =
			"VMMachineTree.EXPORT_MACHTREE";

	private static final String VMMACH_TREE_OVERWRITE_FILE =
			"VMMachineTree.OVERWRITE_FILE";

	private static final String VMMACH_TREE_ADD_MACH_TREENODE =
			"VMMachineTree.ADD_MACH_TREENODE";

	private static final String VMMACH_TREE_TYPE_NODE_NAME =
			"VMMachineTree.TYPE_NODE_NAME";

	private static final String VMMACH_TREE_OP_ADDNODE_FAILED =
			"VMMachineTree.OP_ADDNODE_FAILED";

	private static final String VMMACH_TREE_SYNCH_AT_ONCE =
			"VMMachineTree.SYNCH_AT_ONCE";

	private static final String VMMACH_TREE_SYNCH_AT_ONCE_INFO =
			"VMMachineTree.SYNCH_AT_ONCE_INFO";

	private static final String VMMACH_TREE_OP_ESTCONN_FAILED =
			"VMMachineTree.OP_ESTCONN_FAILED";

	private static final String VMMACH_TREE_TEST_CONNECT =
			"VMMachineTree.TEST_CONNECT";

	private static final String VMMACH_TREE_TEST_CONN_FAILED =
			"VMMachineTree.TEST_CONN_FAILED";

	/**
	 * Static, so default names such as "node 100", "node 101" keep rising across every
	 * VMMachineTree instance in the JVM.
	 */
	private static int _nodeCount = 100;

	public VMMachineTree(MachineTree model)
	{
		super(model);
	}

	/**
	 * The constructor passes a MachineTree to the superclass, so this cast relies on getModel
	 * still returning that model.
	 */
	private MachineTree getMachineTree()
	{
		return (MachineTree) this.getModel();
	}

	public ZModel getAttrSystemCommunication()
	{
		return getMachineTree().getAttrSystemCommunication();
	}

	public void doMthdDownloadRecipe(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DownloadRecipe"))
			return;
		try
		{
			// Recipe containers are found by the machine tree's name, so a tree without a
			// container of the same name ends in the "no recipe" message below.
			RecipeContainer rc = MachineManager.getRecipeManager().getNamedRecipeContainer(getMachineTree().getName());
			if (rc == null)
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_DOWNLOAD_REC),
						ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_NO_REC_FOR_MTREE)
								+ getMachineTree().getName()), 3);
				return;
			}
			// The user picks one of the container's recipe trees; a cancelled dialog returns with
			// no message, while a confirmed dialog with nothing chosen gets the NO_ELEMENT_SELECT
			// notice.
			PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMMACH_TREE_DOWNLOAD_REC), 
				ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_SELECT_RECTREE)),
				(ZListModel) rc.getAttrRecipeTrees(), 1);
			if (!dialog.isInputValid())
				return;
			RecipeTree rTree = (RecipeTree) dialog.getSelectedElement();
			if (rTree == null)
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_DOWNLOAD_REC), 
					ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);
				return;
			}
			// Only this call computes and sends the recipe; any Throwable from the lookup, the
			// dialogs or the download lands in the catch, goes to ErrorManager and is shown with
			// the exception text.
			getMachineTree().calculateAndDownloadRecipe(rTree);
		}
		catch (Throwable e)
		{
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_DOWNLOAD_REC),
				ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_OP_DOWNLOAD_REC_FAILED)
					+ getMachineTree().getName() + PacI18n.localize("WITH_EXCEPTION") + e), 3);
		}
	}

	public void doMthdExportMachineAscii(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "ExportMachineAscii"))
			return;

		MachineTree machineTree = getMachineTree();
		String machineTreeName = machineTree.getZIdentifier().getZID();
		// The default path is the tree's ZID under a fixed Windows directory, e.g. ZID "M1" gives
		// c:\Maps\M1; the name the user enters is read back from this same ZString after the
		// dialog.
		ZString fileName = new ZString("c:\\Maps\\" + machineTreeName);

		PacInputDialog inputDialog = new PacInputDialog(invoker, PacI18n.localize(VMMACH_TREE_EXPORT_MACHASCII),
				ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_EXPORT_MACHTREE) + machineTreeName
						+ PacI18n.localize("PLEASE_ENTER_FILE")), fileName, 1);
		if (!inputDialog.isInputValid())
			return;

		// Trimmed so that spaces typed before or after the name don't become part of the path.
		String strFileName = fileName.getStringValue().trim();
		AsciiOutput asciiOutput = null;

		try
		{
			// FileNotFoundException must be caught before IOException, its superclass; it is taken
			// to mean a missing directory and shown to the user, while any other IOException is
			// only logged and given to ErrorManager with no dialog.
			asciiOutput = new AsciiOutput(strFileName);
		}
		catch (FileNotFoundException e)
		{
			logInfo(strFileName + ": Directory not found.");
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_EXPORT_MACHASCII),
					ZConstantString.getConstant("ERROR:  " + strFileName + ": "
							+ PacI18n.localize("DIR_NOT_FOUND")), 3);
			return;
		}
		catch (IOException e)
		{
			logDebug("IOException: MachineTree - Export");
			ErrorManager.handleError(e, this);
			return;
		}

		// if file already exist ask if we may overwrite it
		if (asciiOutput.checkFile())
		{
			// The overwrite dialog serves as an OK/Cancel question; the value in this constant is
			// not read afterwards.
			ZConstantString checkFileString = ZConstantString.getConstant(strFileName);
			PacInputDialog checkFileDialog = new PacInputDialog(invoker, PacI18n.localize(VMMACH_TREE_EXPORT_MACHASCII),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_OVERWRITE_FILE) + strFileName + ") ?"),
					checkFileString, 1);
			if (!checkFileDialog.isInputValid())
			{
				logInfo("File exist !! --> Cancel");
				return;
			}
			logInfo("File exist !! --> Overwrite File:" + strFileName);
		}

		try
		{
			logInfo("Start with export " + machineTreeName);
			// Writing starts only once the overwrite question is settled; an IOException here is
			// logged and passed to ErrorManager without a message box.
			IOHelper.writeAscii(machineTree, asciiOutput);
			logInfo("Finish with export " + machineTreeName);
		}
		catch (IOException e)
		{
			logDebug("IOException: MachineTreeExport");
			ErrorManager.handleError(e, this);
			return;
		}
	}

	public void doMthdAddMachineTreeNode(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "AddMachineTreeNode"))
			return;
		try
		{
			// The root attribute is cast to a single-selection wrapper; the new node goes under
			// whatever node is selected there, not necessarily under the tree root.
			ZSingleSelectionTreeWrapper wrapper = (ZSingleSelectionTreeWrapper) this.getAttrRoot();
			ZModel selected = wrapper.getSelection();
			if (null == selected)
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_ADD_MACH_TREENODE),
						ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);
				return;
			}
			// Selections that are not a MachineTreeNode are ignored without any message.
			if (selected instanceof MachineTreeNode)
			{
				// The counter advances before the dialog opens, so a cancelled dialog still uses
				// up a number.
				ZString name = new ZString("node " + _nodeCount++);
				PacInputDialog dialog = new PacInputDialog(invoker, PacI18n.localize(VMMACH_TREE_ADD_MACH_TREENODE), 
						ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_TYPE_NODE_NAME)), name, 1);
				if (dialog.isInputValid())
				{
					// createNode only builds the node; it becomes part of the tree when it is
					// added to the selected node.
					MachineTreeNode newNode = (MachineTreeNode) getMachineTree().createNode(name.getStringValue());
					((MachineTreeNode) selected).add(newNode);
				}
			}
		}
		catch (Throwable e)
		{
			// This catch does not call ErrorManager, so the failure is only shown to the user.
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_ADD_MACH_TREENODE),
				ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_OP_ADDNODE_FAILED)
					+ getMachineTree().getName() + PacI18n.localize("WITH_EXCEPTION") + e), 3);
		}
	}

	public void doMthdDeleteMachineTreeNode(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DeleteMachineTreeNode"))
			return;
		try
		{
			ZSingleSelectionTreeWrapper wrapper = (ZSingleSelectionTreeWrapper) this.getAttrRoot();
			ZModel selected = wrapper.getSelection();
			if (null == selected)
			{
				new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_ADD_MACH_TREENODE),
						ZConstantString.getConstant(PacI18n.localize("NO_ELEMENT_SELECT")), 3);
				return;
			}
			if (selected instanceof MachineTreeNode)
			{
				// A selected node whose parent is null is left in place without a message; unlike
				// the list adapter's delete, no confirmation is asked.
				MachineTreeNode parent = (MachineTreeNode) ((MachineTreeNode) selected).getParent();
				if (parent != null)
				{
					parent.remove((MachineTreeNode) selected);
				}
			}
		}
		catch (Throwable e)
		{
			// The message carries the full stack trace from StackTracer rather than only the
			// exception's string form.
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_ADD_MACH_TREENODE),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_OP_ADDNODE_FAILED)
							+ getMachineTree().getName() + PacI18n.localize("WITH_EXCEPTION")
							+ StackTracer.getString(e)), 3);
		}
	}

	public void doMthdSynchronizeAtOnce(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SynchronizeAtOnce"))
			return;

		// syncMessage stays null when synchronizeAtOnce throws, so the error box and the info box
		// never both appear for one call; a null result shows nothing at all.
		String syncMessage = null;
		logInfo("establish connection");
		try
		{
			syncMessage = getMachineTree().synchronizeAtOnce();
		}
		catch (Exception e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_SYNCH_AT_ONCE),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_OP_ESTCONN_FAILED)
							+ getMachineTree().getName() + PacI18n.localize("WITH_EXCEPTION") + e),
							3);
		}
		if (syncMessage != null)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_SYNCH_AT_ONCE),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_SYNCH_AT_ONCE_INFO) + syncMessage),
					3);
		}
	}

	public void doMthdTestConnect(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "TestConnect"))
			return;

		logInfo("test connection");
		try
		{
			// Success shows no dialog; only an Exception produces a message, and an Error is not
			// caught here.
			getMachineTree().testConnect();
		}
		catch (Exception e)
		{
			new PacModalMessage(invoker, PacI18n.localize(VMMACH_TREE_TEST_CONNECT),
					ZConstantString.getConstant(PacI18n.localize(VMMACH_TREE_TEST_CONN_FAILED)
							+ getMachineTree().getName() + "'\n" + PacI18n.localize("WITH_EXCEPTION") + e),
							3);
		}
	}

	//----------------------------------------------------------------------------------
	//    V view
	//----------------------------------------------------------------------------------
	public String getViewDesign()
	{
		// The view design is named by this class's fully qualified name, so a subclass still
		// reports VMMachineTree unless it overrides this.
		return VMMachineTree.class.getName();
	}
}
