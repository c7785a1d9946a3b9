/*
 * Editable, copyable named view model for a ProcessGroupComposition that exposes its processing
 * type, processing elements type and process group size as bindable attributes. Each accessor
 * casts the wrapped model and returns the composition's own attribute on every call, so no copy of
 * these values is held here. getViewDesign returns this class's fully qualified name as the key
 * for its view design.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMProcessGroupComposition extends VMNamedViewableCopyableEditable
{
	// ****************************************
	// *************** CONSTANTS **************
	// ****************************************

	public static final String VERSION = "";

	// ****************************************
	// ************* CONSTRUCTOR **************
	// ****************************************

	/**
	 * Constructor
	 * 
	 * @param model
	 *            The {@link ProcessGroupComposition} for this VM.
	 */
	public VMProcessGroupComposition(final ProcessGroupComposition model)
	{
		super(model);
	}

	// ****************************************
	// *************** METHODS ****************
	// ****************************************

	private ProcessGroupComposition getProcessGroupComposition()
	{
		return ((ProcessGroupComposition) model);
	}

	public ZModel getAttrProcessingType()
	{
		// The cast holds because the constructor accepts only a ProcessGroupComposition.
		return ((ProcessGroupComposition) model).getAttrProcessingType();
	}

	public ZModel getAttrProcessingElementsType()
	{
		return ((ProcessGroupComposition) model)
		        .getAttrProcessingElementsType();
	}

	public ZModel getAttrProcessGroupSize()
	{
		return ((ProcessGroupComposition) model).getAttrProcessGroupSize();
	}

	/**
	 * The view design.
	 * 
	 * @return The view design.
	 */
	@Override
	public String getViewDesign()
	{
		return "de.melletor.pac.machine.VMProcessGroupComposition";
	}
}
