/*
 * Shows a ValueString on one line, giving its name qualified with an empty string, the fixed type
 * label " (String): " and its character attribute as the value. All three are read from the model
 * held by VMParameterValueLine.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

public class VMValueStringLine extends VMParameterValueLine {
    public static final String VERSION = "";

    public VMValueStringLine(ValueString model) {
        super(model);
    }

    private ValueString getValueString() {
        return (ValueString) getModel();
    }

    public ZModel getAttrNameQualifiedTo() {
        return new ZString(getValueString().nameQualifiedTo(""));
    }

    public ZModel getAttrType() {
        return new ZString(" (String): ");
    }

    public ZModel getAttrValue() {
        return getValueString().getAttrChars();
    }
}
