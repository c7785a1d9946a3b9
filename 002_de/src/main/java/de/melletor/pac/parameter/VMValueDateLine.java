/*
 * One-line view of a date parameter built from three parts: its qualified name, the fixed label "
 * (Date): " and the model's date attribute.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

public class VMValueDateLine extends VMParameterValueLine {

    private static final long serialVersionUID = 1L;

    /**
	 * Creates a new instance.
	 */
	public VMValueDateLine(ValueDate model) {
		super(model);
	}

	private ValueDate getValueDate() {
		return (ValueDate) getModel();
	}
	
	public ZModel getAttrNameQualifiedTo() {
		return new ZString(getValueDate().nameQualifiedTo(""));
	}

	public ZModel getAttrType() {
		return new ZString(" (Date): ");
	}

	public ZModel getAttrValue() {
		return getValueDate().getAttrValueDate();
	}

}
