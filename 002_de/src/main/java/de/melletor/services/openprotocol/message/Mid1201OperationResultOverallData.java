package de.melletor.services.openprotocol.message;

/**
 * Public entry type for MID 1201. Fields and wire handling come from the Dto base.
 */
public class Mid1201OperationResultOverallData extends Mid1201OperationResultOverallDataDto {

	/**************************************
	 *  C O N S T R U C T O R S
	 **************************************/
	protected Mid1201OperationResultOverallData(final OPHeader header) {
		super(header);
	}

	public Mid1201OperationResultOverallData(final int revision) {
		super(revision);
	}

}
