package de.melletor.pac.parameter;

/**
 * view model class for ParameterDefinitionString
 * 
 */
public final class VMDefString extends VMParameterDefinition
{
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * @param model definition model object for incoming definition
	 */
	public VMDefString (DefString model)
	{
		super(model);
	}
	
	/**
	 * get definition object out of view model
	 * @return string definition
	 */
	private DefString getDefString()
	{
		// The inherited model must be a DefString; otherwise this throws a ClassCastException.
		return (DefString)this.model;
	}
	
	/**
	 * returns a string representation of this view model
	 * 
	 * @return Description
	 */
	public String toString()
	{
		// Prefixes the inherited text with "VM: " so the view model can be told apart from its
		// model in output.
		return "VM: " + super.toString();
	}

}
