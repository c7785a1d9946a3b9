package de.melletor.ui.tester.parameter;

/**
 * parameter with double value, to be used by a tester trigger.
 *
 */
public class DoubleParameter extends ParameterDefinition {

	/**
	 * constructor
	 * @param name the parameters name
	 */
	public DoubleParameter(String name) {
		this(name, "");
	}

	/**
	 * constructor
	 * @param name the parameter name
	 * @param description the description
	 */
	public DoubleParameter(String name, String description) {
		// The type is stored as "java.lang.Double"; empty input becomes 0 through parseDouble.
		super(name, Double.class.getName(), description);
	}
	
}
