package de.melletor.pac.parameter;

/**
 * View ViewModel class for ParameterDefinitionArrayOfString
 * - Main ViewModel: PAC
 * 
 */
public final class VMDefArrayOfString extends VMParameterDefinition
{
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * constructor
	 */
	public VMDefArrayOfString (DefArrayOfString model)
	{
		super(model);
	}
	
	/**
	 * internal get DefArrayOfString Model
	 * 
	 * @return DefArrayOfString model used by View
	 */
	private DefArrayOfString getDefArrayOfString()
	{
		// The inherited model must be a DefArrayOfString; otherwise this throws a
		// ClassCastException.
		return (DefArrayOfString)this.model;
	}

}
