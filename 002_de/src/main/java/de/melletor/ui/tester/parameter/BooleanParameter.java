package de.melletor.ui.tester.parameter;

/**
 * parameter of type boolean
 *
 */
public class BooleanParameter extends ParameterDefinition {

	/**
	 * Constructor
	 * @param name the name
	 */
	public BooleanParameter(final String name) {
		this(name, "");
	}

	/**
	 * Constructor
	 * @param name the name
	 * @param description the description
	 */
	public BooleanParameter(final String name, final String description) {
		// The type is stored as "java.lang.Boolean", which TesterProvider loads by name and fills
		// via parseBoolean.
		super(name, Boolean.class.getName(), description);
	}

}
