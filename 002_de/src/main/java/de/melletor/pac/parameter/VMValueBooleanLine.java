/*
 * One-line view of a boolean parameter, made of its qualified name, the fixed type label "
 * (Boolean): " and the model's boolean attribute.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

/**
 * Editor for parameter.
 */
public class VMValueBooleanLine extends VMParameterValueLine {
	public static final String VERSION = "";

	/**
	 * Creates a new instance.
	 */
	public VMValueBooleanLine(ValueBoolean model) {
		super(model);
	}

	private ValueBoolean getValueBoolean() {
		return (ValueBoolean) getModel();
	}
	public ZModel getAttrNameQualifiedTo() {
		return new ZString(getValueBoolean().nameQualifiedTo(""));
	}

	public ZModel getAttrType() {
		return new ZString(" (Boolean): ");
	}

	public ZModel getAttrValue() {
		return getValueBoolean().getAttrValueBoolean();
	}

}
