package de.melletor.ui.tester;

import de.melletor.ui.tester.parameter.ParameterDefinition;

import java.util.List;

/**
 * Tester trigger definition.
 *
 */
public final class TesterTrigger {

	/**
	 * for the name
	 */
	private final String _name;

	/**
	 * for the description
	 */
	private final String _description;

	/**
	 * for the parameters
	 */
	private final List<ParameterDefinition> _parameterDefinitionList;

	/**
	 * Constructor
	 * @param name the trigger name
	 * @param parameterDefinitionList the trigger parameters
	 */
	public TesterTrigger(final String name, final List<ParameterDefinition> parameterDefinitionList) {
		// The description defaults to the empty string.
		this(name, "", parameterDefinitionList);
	}

	/**
	 * Constructor
	 * @param name the trigger name
	 * @param description the description for the trigger
	 * @param parameterDefinitionList the trigger parameters
	 */
	public TesterTrigger(final String name, final String description,
			final List<ParameterDefinition> parameterDefinitionList) {
		_name = name;
		_description = description;
		// The list is stored as given and may be null. TesterProvider then declares only the
		// logger and result parameters for this trigger.
		_parameterDefinitionList = parameterDefinitionList;
	}

	/**
	 * @return the trigger name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @return the list of parameter definitions
	 */
	public List<ParameterDefinition> getParameterDefinitions() {
		return _parameterDefinitionList;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return _description;
	}

}
