package de.melletor.pac.parameter;

/**
 * View ViewModel class for ParameterDefinitionArrayOfBoolean
 */
public final class VMDefArrayOfBoolean extends VMParameterDefinition
{
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * constructor
	 */
	public VMDefArrayOfBoolean(DefArrayOfBoolean model)
	{
		super(model);
	}

	/**
	 * internal get DefArrayOfBoolean Model
	 * 
	 * @return DefArrayOfBoolean model used by View
	 */
	private DefArrayOfBoolean getDefArrayOfBoolean()
	{
		// The inherited model must be a DefArrayOfBoolean; otherwise this throws a
		// ClassCastException.
		return (DefArrayOfBoolean)this.model;
	}

}
