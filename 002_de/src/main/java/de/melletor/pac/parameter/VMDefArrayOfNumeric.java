package de.melletor.pac.parameter;

/**
 * view model class for ParameterDefArrayOfNumeric
 */
public final class VMDefArrayOfNumeric extends VMParameterDefinition
{
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * @param model definition model object for incoming definition
	 */
	public VMDefArrayOfNumeric (DefArrayOfNumeric model)
	{
		super(model);
	}
	
	
	/**
	 * get numeric definition object out of view model
	 * @return numeric definition
	 */
	private DefArrayOfNumeric getDefArrayOfNumeric()
	{
		// The inherited model must be a DefArrayOfNumeric; otherwise this throws a
		// ClassCastException.
		return (DefArrayOfNumeric)this.model;
	}
	
	
}
