package de.melletor.services.openprotocol.message;

/**
 * Public entry type for MID 1202. Fields and wire handling come from the Dto base.
 */
public class Mid1202OperationResultObjectData extends Mid1202OperationResultObjectDataDto {

	/**************************************
	 *  C O N S T R U C T O R S
	 **************************************/
	protected Mid1202OperationResultObjectData(final OPHeader header) {
		super(header);
	}

	public Mid1202OperationResultObjectData(final int revision) {
		super(revision);
	}
}
