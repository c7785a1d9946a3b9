/*
 * Abstract tree node for a ProcessMachine2 whose children are the machine's parameter sets,
 * machine resources and process jobs, in that order. The constructor asks the subclass for a
 * matching VMProcessMachine2 through createVirtualModel and keeps it. The resource and reset
 * actions forward to that view model, and getProcessMachine reaches the machine through it.
 * Deleting the machine and deleting a machine resource each ask the user for confirmation first.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.VMListAdapter;
import de.melletor.pac.resources.i18n.PacI18n;

import java.io.Serializable;
import java.util.Enumeration;

public abstract class VMProcessMachine2ListAdapter extends VMListAdapter
		implements Serializable, ZListModel
{

	private static final long serialVersionUID = 1L;

	private static final String VMPRMACH_LA_DEL_MACH_RESOURCE = "VMProcessMachineListAdapter.DEL_MACH_RESOURCE";


	// attributes
	private transient VMMachine vmMachine;

	// tree content of the wrapped machine plus sub categories including machine
	// resources
	private final ZList<ZModel> _machineContents;

	public VMProcessMachine2ListAdapter(final ProcessMachine2 machine)
	{
		super(machine, false);
		// createVirtualModel runs inside this constructor, before any subclass fields are
		// initialized, so an implementation can rely only on its machine argument.
		this.vmMachine = createVirtualModel(machine);
		_machineContents = new ZList<ZModel>();

		_machineContents.addElement(machine.getAttrParameterSets());
		_machineContents.addElement(machine.getAttrMachineResources());
		_machineContents.addElement(machine.getAttrProcessJobs());
	}

	abstract VMProcessMachine2 createVirtualModel(ProcessMachine2 machine);

	protected ProcessMachine2 getProcessMachine()
	{
		return (ProcessMachine2) getVmMachine().getMachine();
	}

	private VMMachine getVmMachine()
	{
		return this.vmMachine;
	}

	public Enumeration elements()
	{
		return _machineContents.elements();
	}

	public ZModel getElementAt(final int index)
	{
		return _machineContents.getElementAt(index);
	}

	public int getElementCount()
	{
		return _machineContents.getElementCount();
	}

	/**
	 * Deletes the machine wrapped by this VM
	 */
	public void doMthdDelete()
	{
		String machineName = getProcessMachine().getName();
		boolean result = getUser().showAreYouSureRequest(PacI18n.localize("DELETE"),
				PacI18n.localize("DELETE") + machineName
				+ PacI18n.localize("ARE_YOU_SURE"));
		if (!result)
		{
			return;
		}
		// remove
		getProcessMachine().getMachineTreeNode().removeMachine();
	}

	public void doMthdCreateProcessResource(final ZMethodInvoker invoker)
	{
		getVmMachine().doMthdCreateProcessResource(invoker);
	}

	public void doMthdCreateCompositeProcessResource()
	{
		getVmMachine().doMthdCreateCompositeProcessResource();
	}

	public void doMthdDeleteMachineResource()
	{
		// The confirmation shows this adapter's own ZID, and the actual deletion is left to the
		// view model.
		String mrName = getZIdentifier().getZID();
		boolean result = getUser().showAreYouSureRequest(PacI18n.localize(VMPRMACH_LA_DEL_MACH_RESOURCE),
				PacI18n.localize("DELETE") + mrName
				+ PacI18n.localize("ARE_YOU_SURE"));
		if (!result)
		{
			return;
		}
		getVmMachine().doMthdDeleteMachineResource();
	}

	/**
	 * Resets the wrapped machine via its virtual model.
	 */
	public void doMthdReset()
	{
		getVmMachine().doMthdReset();
	}

	@Override
	public byte getModelType()
	{
		// Reports zList so this node is handled as a list.
		return ZModelTypes.zList;
	}

	ZList<ZModel> getTreeContentList()
	{
		return this._machineContents;
	}
}
