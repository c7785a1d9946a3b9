/*
 * Editor view model for a ValueBoolean parameter that passes the wrapped model's boolean attribute
 * through to the view.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;

/**
 * Editor for Parameter.
 */
public class VMValueBoolean extends VMParameterValue {
	public static final String VERSION = "";

	/**
	 * Creates a new instance.
	 */
	public VMValueBoolean(ValueBoolean model) {
		super(model);
	}
	
private ValueBoolean getValueBoolean() {
	return (ValueBoolean) model;
}

public ZModel getAttrValueBoolean() {
	return ((ValueBoolean) model).getAttrValueBoolean();
}
}
