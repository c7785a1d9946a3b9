package de.melletor.pac.parameter;

/**
 * view model class for ParameterDefinitionNumeric
 *  
 */
public final class VMDefNumeric extends VMParameterDefinition
{
	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * @param model definition model object for incoming definition
	 */
	public VMDefNumeric (DefNumeric model)
	{
		super(model);
	}
	
	
	/**
	 * get numeric definition object out of view model
	 * @return numeric definition
	 */
	private DefNumeric getDefNumeric()
	{
		// The inherited model must be a DefNumeric; otherwise this throws a ClassCastException
		// here.
		return (DefNumeric)this.model;
	}
	

}
