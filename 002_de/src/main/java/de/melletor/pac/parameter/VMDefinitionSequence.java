package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;

/**
 * view model class for ParameterDefinitionSequence
 * 
 */
public final class VMDefinitionSequence extends VMParameterDefinition
{
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * @param model definition sequence model, defining the sequence
	 */
	public VMDefinitionSequence(DefinitionSequence model)
	{
		super(model);
	}

	/**
	 * @return DefinitionSequence Model
	 */
	private DefinitionSequence getDefinitionSequence()
	{

		return (DefinitionSequence) this.model;
	}
	
	/**
	 * returns the sequence definition
	 * 
	 * @return ZModel
	 */
	public ZModel getAttrSequenceDefinition()
	{
		// Casts model directly instead of calling getDefinitionSequence; both ways require model
		// to be a DefinitionSequence.
		return (((DefinitionSequence)this.model).getAttrSequenceDefinition());
	}

}
