package de.melletor.pac.parameter;

/**
 * view model class for ParameterDefinitionDate
 * - Main ViewModel: PAC
 *
 */
public final class VMDefDate extends VMParameterDefinition
{
	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param model definition model object for incoming definition
	 */
	public VMDefDate (DefDate model)
	{
		// Only passes the model on to the superclass constructor.
		super(model);
	}
	

}
