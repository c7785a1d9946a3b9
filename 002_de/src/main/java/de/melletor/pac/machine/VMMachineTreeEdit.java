package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.pac.ProcessAutomationController;

/**
 * view model of a machine tree and a machine
 */
public class VMMachineTreeEdit extends ZComposite
{
	public static final String VERSION = "$Header";

	/**
	 * model for the tree of a machine structure
	 */
	private VMMachineTree vmMachineTree;

	/**
	 * current selected machine
	 */
	private ZModel treeItem = null;

	/**
	 * default machine
	 */
	private ProcessMachine defaultMachine = new ProcessMachine("empty machine");

	private static int ncount = 100;
	private static int machCount = 100;
	private static int resCount = 300;

	private static final String[] resourceTypes =
			{	"ProcessResource",
				"CompositeProcessResource"};
	/**
	 * PROCESSRESOURCE and COMPOSITEPROCESSRESOURCE index into resourceTypes, so they must follow
	 * the array's order.
	 */
	private static int PROCESSRESOURCE = 0;
	private static int COMPOSITEPROCESSRESOURCE = 1;

	/**
	 * @param machineTree -
	 *            model of the machine tree
	 */
	public VMMachineTreeEdit(MachineTree machineTree)
	{
		// This edit view wraps its own VMMachineTree around the given model.
		this.vmMachineTree = new VMMachineTree(machineTree);
	}



	/**
	 * @return Returns the vmMachineTree.
	 */
	public ZModel getAttrVmMachineTree()
	{
		return vmMachineTree;
	}

	/**
	 * Returns null unless treeItem has been assigned.
	 */
	public ZModel getAttrTreeItem()
	{
		return treeItem;
	}

	public void doMthdShowTreeItem(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "ShowTreeItem"))
			return;
	}

}
