package de.melletor.ui.tester.parameter;

/**
 * paramter with Integer value, to be used by a tester trigger
 *
 */
public class IntegerParameter extends ParameterDefinition {
	
	/**
	 * constructor
	 * @param name the parameter name
	 */
	public IntegerParameter(final String name) {
		this(name, "");
	}

	/**
	 * constructor
	 * @param name parameter name
	 * @param description description for this parameter
	 */
	public IntegerParameter(final String name, final String description) {
		// The type is stored as "java.lang.Integer"; values outside the int range make parseInt
		// throw.
		super(name, Integer.class.getName(), description);
	}
}
