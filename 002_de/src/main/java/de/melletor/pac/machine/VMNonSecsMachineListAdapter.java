/*
 * Tree list adapter for a NonSecsMachine. The parent constructor asks createVirtualModel for the
 * machine's view model, and the override here supplies a VMNonSecsMachine, so the adapter's
 * forwarded actions reach that class.
 */
package de.melletor.pac.machine;

public class VMNonSecsMachineListAdapter extends VMProcessMachine2ListAdapter
{
	// ******************************
	// ********** FIELDS ************
	// ******************************
	
	private static final long serialVersionUID = 1L;
	
	// ******************************
	// ******* CONSTRUCTOR **********
	// ******************************

	public VMNonSecsMachineListAdapter(final NonSecsMachine machine)
	{
		super(machine);
	}
	
	// ******************************
	// ************ METHODS *********
	// ******************************

	@Override
	VMProcessMachine2 createVirtualModel(final ProcessMachine2 machine)
	{
		// The parent constructor passes in the NonSecsMachine given to this class's constructor,
		// so the cast holds for that call.
		return new VMNonSecsMachine((NonSecsMachine) machine);
	}
}
