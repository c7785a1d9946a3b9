package de.melletor.ui.tester.parameter;

/**
 * a parameter for the tester trigger
 *
 */
public class ParameterDefinition {

	/**
	 * the parameter name
	 */
	private final String _name;

	/**
	 * the parameter type
	 */
	private final String _type;

	/**
	 * the parameter description
	 */
	private final String _description;

	/**
	 * the fieldtype, default is textfield
	 */
	private FieldTypes _fieldType = FieldTypes.TEXTFIELD;

	/**
	 * the fieldtypes
	 */
	public enum FieldTypes {
		/**
		 * The field type only controls how the parameter is shown, never how its value is
		 * converted.
		 */
		TEXTFIELD,
		TEXTAREA
	}

	/**
	 * constrcutor
	 * @param name the parameter name
	 * @param type the parameter type
	 */
	public ParameterDefinition(final String name, final String type) {
		// The description defaults to the empty string.
		this(name, type, "");
	}

	/**
	 * Constructor
	 * @param name the parameter name
	 * @param type the parameter type
	 * @param description the parameter description
	 */
	public ParameterDefinition(final String name, final String type, final String description) {
		_name = name;
		// The type must be a fully qualified class name loadable with Class.forName. Only the
		// seven types handled in setParameterValue can actually receive a value.
		_type = type;
		_description = description;
	}

	/**
	 * @return the parameter name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @return the parameter type
	 */
	public String getType() {
		return _type;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * @return the field type @see {@link FieldTypes}
	 */
	public FieldTypes getFieldType() {
		return _fieldType;
	}

	/**
	 * defines the used field type for representation, default is fieldtype.TEXTFIELD
	 * @param fieldType the defined field type
	 */
	public void setFieldType(final FieldTypes fieldType) {
		// The field type is not final and can be changed after construction; any value, including
		// null, is stored.
		_fieldType = fieldType;
	}

}
