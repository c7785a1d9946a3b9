/*
 * Holds an int as its plain decimal text in the ZGUIString base, with no separator handling. Each
 * constructor marks the type "INT", including after the base has read its state from a stream. The
 * class's static block maps it to the ComplexStringViewImpl template when the class loads. setText
 * is blocked, so the text changes only through setIntValue.
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zgui.views.ComplexStringViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZGUIInteger extends ZGUINumber {
	private static final long serialVersionUID = 1L;

    private static Log _log = LogFactory.getLog(ZGUIInteger.class);

    static {
        // Runs once at class load; a failed registration is only logged.
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString.getConstant("Template"), ComplexStringViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(ZGUIInteger.class.getName(),
                                                              new ViewSetting(setting));
        } catch (Exception e) {
            _log.error("Could not register ViewSetting", e);
        }
    }

    public ZGUIInteger() {
        setType("INT");
    }

    public ZGUIInteger(int value) {
        setType("INT");
        setIntValue(value);
    }

    public ZGUIInteger(ZIdentifierModel id) {
        super(id);
        setType("INT");
    }

    public ZGUIInteger(DataInput in) throws IOException {
        super(in);
        // Set after super(in), so the type is "INT" whatever the stream held.
        setType("INT");
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return (new ZGUIInteger(in));
    }

    public void setIntValue(int newValue) {
        // Example: -42 is stored as "-42"; super.setText is used because this class's setText
        // throws.
        super.setText(String.valueOf(newValue));
    }

    public int getIntValue() {
    	String textValue=super.getText();
        // Integer.parseInt throws NumberFormatException for text such as "" or "1.5".
        return Integer.parseInt(textValue);
    }


    
    
    /**
     * Not supported; use {@link #setIntValue(int)} instead.
     * 
     * @param text
     *            Ignored
     */
    public void setText(String text) {
        throw new java.lang.UnsupportedOperationException("please to not use this");
    }
}
