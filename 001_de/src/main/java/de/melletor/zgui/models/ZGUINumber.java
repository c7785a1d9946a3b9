package de.melletor.zgui.models;

import de.melletor.ZModels.ZIdentifierModel;

import java.io.DataInput;
import java.io.IOException;

/**
 * Base for numeric string models; holds the zero-as-empty display flag.
 */
public abstract class ZGUINumber extends ZGUIString {

    public ZGUINumber() {
    }

    public ZGUINumber(String value) {
        super(value);
    }

    public ZGUINumber(ZIdentifierModel id) {
        super(id);
    }

    public ZGUINumber(ZIdentifierModel id, String value) {
        super(id, value);
    }

    public ZGUINumber(DataInput in) throws IOException {
        super(in);
    }

    /**
     * Sets whether zero values are displayed as an empty string.
     * 
     * @param newValue
     *            true to display zeros as an empty string
     */
    public void setDisplayZeroAsEmptyString(boolean newValue) {
        // The props are updated first, then their string form is stored, so the stored form keeps
        // the flag.
        getGUIProps().setDisplayZeroAsEmptyString(newValue);
        superSetStringValue(getGUIProps().toString());
    }

    /**
     * Whether zero values are displayed as an empty string.
     * 
     * @return true if zeros are displayed as an empty string
     */
    public boolean getDisplayZeroAsEmptyString() {
        return getGUIProps().isDisplayZeroAsEmptyString();
    }

}
