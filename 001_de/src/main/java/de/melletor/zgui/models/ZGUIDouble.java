/*
 * Holds a double as the text of its ZGUIString base, swapping '.' for the first character of the
 * configured decimal separator when writing and back when reading. The class's static block maps
 * it to the ComplexStringViewImpl template when the class loads. Every constructor marks the type
 * "DOUBLE", and the property "OI.AlternateDecimalSeparator", if set, is used as the default
 * separator.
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
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZGUIDouble extends ZGUIFraction {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the property is absent; initialize then leaves the separator unchanged.
     */
    private static String _defaultDecSep = PropertyHelper.getProperty("OI.AlternateDecimalSeparator",null);

    private static Log _log = LogFactory.getLog(ZGUIDouble.class);

    static {
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString.getConstant("Template"), ComplexStringViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(ZGUIDouble.class.getName(),
                    new ViewSetting(setting));
        } catch (Exception e) {
            _log.error("Could not register ViewSetting", e);
        }
    }

    public ZGUIDouble() {
        initialize();
    }

    public ZGUIDouble(double value) {
        initialize();
        setDoubleValue(value);
    }

    public ZGUIDouble(double value, String decSeparator) {
        initialize();
        setDecimalSeparator(decSeparator);
        setDoubleValue(value);
    }

    public ZGUIDouble(ZIdentifierModel id) {
        super(id);
        initialize();
    }

    public ZGUIDouble(DataInput in) throws IOException {
        super(in);
        // The separator read from the stream is saved before initialize, which may overwrite it
        // with the default, and put back afterwards, so the stored value wins.
        String readDecSep = getDecimalSeparator();
        initialize();
        if (readDecSep != null) {
            setDecimalSeparator(readDecSep);
        }
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return (new ZGUIDouble(in));
    }

    private void initialize() {
        setType("DOUBLE");
        if (_defaultDecSep != null) {
            setDecimalSeparator(_defaultDecSep);
        }
    }

    public void setDoubleValue(double newValue) {
        String textValue = String.valueOf(newValue);
        // Example: 3.5 with separator "," is stored as "3,5"; a null or empty separator keeps the
        // '.' text.
        if (getDecimalSeparator() != null && !getDecimalSeparator().equals("")) {
            textValue = textValue.replace('.', getDecimalSeparator().charAt(0));
        }
        // Goes through super because this class's setText always throws.
        super.setText(textValue);
    }

    public double getDoubleValue() {
        String textValue = super.getText();
        if (getDecimalSeparator() != null && !getDecimalSeparator().equals("")) {
            // Reverses setDoubleValue: "3,5" becomes "3.5" and parses to 3.5.
            textValue = textValue.replace(getDecimalSeparator().charAt(0), '.');
        }
        double returnValue = -1;
        try {
            returnValue = Double.parseDouble(textValue);
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
            _log.error(this + " TextValue is  " + textValue + " DecimalSeparator is "
                               + getDecimalSeparator());
            // Text that won't parse is logged with the separator in use and the exception is
            // passed on to the caller.
            throw ex;
        }
        return returnValue;
    }

    public void setText(String text) {
		throw new UnsupportedOperationException("please to not use this");
	}


    
    
    
}
