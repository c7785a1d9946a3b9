package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMPacTreeNode;

/**
 * view model for a machine/job node - holds a reference to a machine
 * 
 * 
 */
public class VMMachineTreeNode extends VMPacTreeNode
{
	public static final String	VERSION = "";
	
	/**
	 * @param model -
	 *            model of the tree node
	 */
	public VMMachineTreeNode(MachineTreeNode model)
	{
		super(model);
	}

	/**
	 * @return - MachineTreeNode model
	 */
	private MachineTreeNode getMachineTreeNode()
	{
		// The model must be a MachineTreeNode, because both getters cast getModel to it.
		return (MachineTreeNode) getModel();
	}

	/**
	 * @return = value model of machine
	 */
	public ZModel getAttrMachine()
	{
		return ((MachineTreeNode) getModel()).getAttrMachine();
	}
}
