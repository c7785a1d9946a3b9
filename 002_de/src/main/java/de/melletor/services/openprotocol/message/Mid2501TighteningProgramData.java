package de.melletor.services.openprotocol.message;

/**
 * Public entry type for MID 2501. Fields and wire handling come from the Dto base.
 */
public class Mid2501TighteningProgramData extends Mid2501TighteningProgramDataDto {

	/**************************************
	 *  C O N S T R U C T O R S
	 **************************************/
	protected Mid2501TighteningProgramData(final OPHeader header) {
		super(header);
	}

	public Mid2501TighteningProgramData(final int revision) {
		super(revision);
	}

}
