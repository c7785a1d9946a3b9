/*
 * Holds a float as the text of its ZGUIString base, swapping '.' for the first character of the
 * configured decimal separator when writing and back when reading. The class's static block maps
 * it to the ComplexStringViewImpl template when the class loads. Every constructor marks the type
 * "FLOAT", and the property "OI.AlternateDecimalSeparator", if set, is used as the default
 * separator. setText is blocked, so the text changes only through setFloatValue.
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.util.PropertyHelper;
import de.melletor.zgui.views.ComplexStringViewImpl;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZGUIFloat extends ZGUIFraction {
	private static final long serialVersionUID = 1L;

    /**
     * Null when the property is absent; initialize then leaves the separator unchanged.
     */
    private static String _defaultDecSep = PropertyHelper.getProperty("OI.AlternateDecimalSeparator",null);

    private static Log _log = LogFactory.getLog(ZGUIFloat.class);

    static {
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString.getConstant("Template"), ComplexStringViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(ZGUIFloat.class.getName(),
                                                              new ViewSetting(setting));
        } catch (Exception e) {
            _log.error("Could not register ViewSetting", e);
        }
    }

    public ZGUIFloat() {
        initialize();
    }

    public ZGUIFloat(float value) {
        initialize();
        setFloatValue(value);
    }

    public ZGUIFloat(float value, String decSeparator) {
        initialize();
        setDecimalSeparator(decSeparator);
        setFloatValue(value);
    }

    public ZGUIFloat(ZIdentifierModel id) {
        super(id);
        initialize();
    }

    public ZGUIFloat(DataInput in) throws IOException {
        super(in);
        // Saved before initialize, which may replace it with the default, and restored afterwards,
        // so a separator read from the stream wins.
        String storedDecSep = getDecimalSeparator();
        initialize();
        if (storedDecSep != null) {
            setDecimalSeparator(storedDecSep);
        }
    }

    private void initialize() {
        setType("FLOAT");
        if (_defaultDecSep != null) {
            setDecimalSeparator(_defaultDecSep);
        }
    }

    public void setFloatValue(float newValue) {
        String textValue = String.valueOf(newValue);
        // Example: 2.25f with separator "," is stored as "2,25"; only the first character of the
        // separator is used.
        if (getDecimalSeparator() != null && !getDecimalSeparator().equals("")) {
            textValue = textValue.replace('.', getDecimalSeparator().charAt(0));
        }
        // Calls super because the overriding setText always throws.
        super.setText(textValue);
    }

    public float getFloatValue() {
        String textValue = super.getText();
        if (getDecimalSeparator() != null && !getDecimalSeparator().equals("")) {
            // Turns "2,25" back into "2.25" before parsing.
            textValue = textValue.replace(getDecimalSeparator().charAt(0), '.');
        }
        float returnValue = (float) -1.0;
        try {
            returnValue = Float.parseFloat(textValue);
        } catch (NumberFormatException nfEx) {
            nfEx.printStackTrace();
            _log.error(this + " TextValue is  " + textValue + " DecimalSeparator is "
                    + getDecimalSeparator());
            // After logging the text and separator, the NumberFormatException reaches the caller.
            throw nfEx;
        }
        return returnValue;
    }

    /**
     * Not supported; use {@link #setFloatValue(float)} instead.
     * 
     * @param text
     *            Ignored
     */
    public void setText(String text) {
        throw new java.lang.UnsupportedOperationException("please to not use this");
    }
}
