/*
 * Editor view model for a ValueDate parameter; it exposes the model's date attribute for the view
 * to bind to.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;

public class VMValueDate extends VMParameterValue {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance.
	 */
	public VMValueDate(ValueDate model) {
		super(model);
	}
    
	private ValueDate getValueDate() {
		return (ValueDate) model;
	}
	public ZModel getAttrValueDate() {
		return ((ValueDate) model).getAttrValueDate();
	}

}
