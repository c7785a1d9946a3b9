/*
 * List adapter for a SecsMachine that adds the machine's device-communication attribute to the
 * tree content and builds VMSecsMachine virtual models for the machines it lists.
 */
package de.melletor.pac.machine;

public class VMSecsMachineListAdapter extends VMProcessMachine2ListAdapter
{

    private static final long serialVersionUID = 1L;

    private static final String VMPRMACH_LA_CONNECT_TO_EQU = "VMProcessMachineListAdapter.CONNECT_TO_EQU";

    private static final String VMPRMACH_LA_OP_CONTOEQ_FAILED = "VMProcessMachineListAdapter.OP_CONTOEQ_FAILED";

    public VMSecsMachineListAdapter(SecsMachine machine)
    {
        super(machine);
        // Added after super(machine), so it follows whatever entries the superclass constructor
        // put into the tree content list.
        getTreeContentList().addElement(machine.getAttrDeviceCommunication());
    }

    @Override
    VMProcessMachine2 createVirtualModel(ProcessMachine2 machine)
    {
        // The cast throws ClassCastException if a machine other than a SecsMachine is passed in.
        return new VMSecsMachine((SecsMachine)machine);
    }

    public void doMthdTestConnect()
    {
        getProcessMachine().doMthdTestConnect();
    }

}
