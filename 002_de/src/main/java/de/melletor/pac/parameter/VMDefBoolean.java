package de.melletor.pac.parameter;

/**
 * view model class for ParameterDefinitionBoolean
 * 
 */
public final class VMDefBoolean extends VMParameterDefinition
{
	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * @param model definition model object for incoming definition
	 */
	public VMDefBoolean (DefBoolean model)
	{
		super(model);
	}
	
	
	/**
	 * get definition object out of view model
	 * @return boolean definition
	 */
	private DefBoolean getDefBoolean()
	{
		// The inherited model must be a DefBoolean; otherwise this throws a ClassCastException.
		return (DefBoolean)this.model;
	}
	
}
