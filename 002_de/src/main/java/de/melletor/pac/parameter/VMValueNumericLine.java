/*
 * One-line view of a numeric parameter: its qualified name, a type label taken from the model, and
 * the numeric attribute.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZTypes.ZString;

public class VMValueNumericLine extends VMParameterValueLine {
	public static final String VERSION = "";

	/**
	 * Creates a new instance.
	 */
	public VMValueNumericLine(ValueNumeric model) {
		super(model);
	}

	private ValueNumeric getValueNumeric() {
		return (ValueNumeric) getModel();
	}

	public ZModel getAttrNameQualifiedTo() {
		return new ZString(getValueNumeric().nameQualifiedTo(""));
	}

	public ZModel getAttrType() {
		ZModel zType = getValueNumeric().getAttrNumericType();
		// The numeric type attribute must be a ZStringModel or this cast throws
		// ClassCastException; a type of Double gives the label " (Double): ".
		String type = ((ZStringModel) zType).getStringValue();
		return new ZString(" (" + type + "): ");
	}

	public ZModel getAttrValue() {
		return getValueNumeric().getAttrNumeric();
	}

}
