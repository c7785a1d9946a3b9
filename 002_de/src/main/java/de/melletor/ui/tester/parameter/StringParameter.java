package de.melletor.ui.tester.parameter;

/**
 * a string parameter
 *
 */
public class StringParameter extends ParameterDefinition {

	/**
	 * Constructor
	 * @param name the parameter name
	 */
	public StringParameter(final String name) {
		this(name, "");
	}

	/**
	 * Constructor
	 * @param name the parameter name
	 * @param description the parameter description
	 */
	public StringParameter(final String name, final String description) {
		// Without a field-type argument the parameter keeps the default TEXTFIELD.
		this(name, description, false);
	}

	/**
	 * Constructor, with field type dfinition
	 * @param name the parameter name
	 * @param description the parameter description
	 * @param isTextArea if true the vaadin representation is a textarea, else if false textfield
	 */
	public StringParameter(final String name, final String description, final boolean isTextArea) {
		// With String as the type, the value is passed to the binding unconverted, and null stays
		// null.
		super(name, String.class.getName(), description);
		// Only true changes the field type; false keeps the default TEXTFIELD.
		if (isTextArea) {
			setFieldType(FieldTypes.TEXTAREA);
		}
	}

}
