package de.melletor.pac.parameter;

/**
 * View ViewModel class for Parameter View DefBinaryArray
 * - Main ViewModel: PAC
 * 
 */
public final class VMDefArrayOfBinary extends VMParameterDefinition
{
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * constructor
	 */
	public VMDefArrayOfBinary (DefArrayOfBinary model)
	{
		super(model);
	}
	
	/**
	 * internal get DefArrayOfBinary Model
	 * 
	 * @return DefArrayOfBinary model used by View
	 */
	private DefArrayOfBinary getDefArrayOfBinary()
	{
		// The inherited model must be a DefArrayOfBinary; otherwise this throws a
		// ClassCastException.
		return (DefArrayOfBinary)this.model;
	}

}
