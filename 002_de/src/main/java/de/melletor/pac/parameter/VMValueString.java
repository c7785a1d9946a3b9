/*
 * Value view of a ValueString that exposes the string's character attribute model through the
 * inherited model field.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;

public class VMValueString extends VMParameterValue {
	public static final String VERSION = "";
	public VMValueString(ValueString model) {
		super(model);
	}
    private ValueString getValueString() {
		return (ValueString)model;
	}

	public ZModel getAttrChars() {
		return ((ValueString) model).getAttrChars();
	}

}
