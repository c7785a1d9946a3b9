/*
 * Shows a ValueSet on one line, giving its name qualified with an empty string, the fixed type
 * label " (ValueSet): " and its attribute value. All three come from the model held by
 * VMParameterValueLine, cast to ValueSet.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

public class VMValueSetLine extends VMParameterValueLine {
    public static final String VERSION = "";

    public VMValueSetLine(ValueSet model) {
		super(model);
	}

	/**
	 * convenience
	 *
	 * @return the qualified super model cast to ValueSet
	 */
	private ValueSet getValueSet() {
		return (ValueSet)getModel();
	}
	public ZModel getAttrNameQualifiedTo() {
        return new ZString(getValueSet().nameQualifiedTo(""));
	}

	public ZModel getAttrType() {
		return new ZString(" (ValueSet): ");
	}

	public ZModel getAttrValue() {
		return getValueSet().getAttributeValue();
	}

}
