/*
 * Holds a red, green and blue color as three ZInteger channels and mirrors them into the "red",
 * "green" and "blue" entries of the GUI properties inherited from ZGUIString. Writes go channels
 * first, then properties, after which the unchanged text is set again; ZCommandModel's own
 * comments describe that step as triggering a change notification. Incoming string values go the
 * other way: the superclass fills the properties and setStringValue copies any changed ones back
 * into the channels. A static initializer registers ColorViewImpl as this class's view template.
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zgui.views.ColorViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZColorModel extends ZGUIString {

    private static final long serialVersionUID = 1L;
    private static final Log _logger = LogFactory.getLog(ZColorModel.class);

    public ZColorModel() {
        // The property entries are written even when no channel changes, because setColor always
        // ends with setPropertiesFromColor.
        setColor(0, 0, 0);
    }

    public ZColorModel(int red, int green, int blue) {
        setColor(red, green, blue);
    }

    /**
     * The given ZInteger objects become the channels themselves, not copies, so changes made to
     * them elsewhere show up in getRed and the other getters, but the properties are synced only
     * here.
     */
    public ZColorModel(ZInteger red, ZInteger green, ZInteger blue) {
        _red = red;
        _green = green;
        _blue = blue;
        setPropertiesFromColor();
    }

    /**
     * Channels keep their field defaults here, and no color entries are written to the properties.
     */
    public ZColorModel(ZIdentifierModel id) {
        super(id);
    }

    public ZColorModel(ZIdentifierModel id ,ZInteger red, ZInteger green, ZInteger blue) {
        super(id);
        _red = red;
        _green = green;
        _blue = blue;
        setPropertiesFromColor();
    }

    public ZColorModel(DataInput in) throws IOException{
        super(in);
        // Restores the GUI properties from the persisted property text, then the channels from them.
        getGUIProps().parseText(getPropertyText());
        // A missing key falls back to "0"; text that is not a number makes parseInt throw
        // NumberFormatException out of the constructor.
        _red.setIntValue(Integer.parseInt(getGUIProps().getProperties().getProperty("red", "0")));
        _green.setIntValue(Integer.parseInt(getGUIProps().getProperties().getProperty("green", "0")));
        _blue.setIntValue(Integer.parseInt(getGUIProps().getProperties().getProperty("blue", "0")));
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException  {
        return new ZColorModel(in);
    }

    public void setColor(int red, int green, int blue) {
        _logger.debug("Set color (" + red + ", " + green + ", " + blue + ")");
        // Only a channel whose value differs is written; for example, setColor(255, 0, 0) on black
        // writes red alone.
        if (_red.getIntValue() != red) {
            _red.setIntValue(red);
        }
        if (_green.getIntValue() != green) {
            _green.setIntValue(green);
        }
        if (_blue.getIntValue() != blue) {
            _blue.setIntValue(blue);
        }
        setPropertiesFromColor();
    }

    private void setPropertiesFromColor() {
        // The text is saved before the properties change so that it can be set back unchanged
        // afterwards.
        String text = super.getText();
        (getGUIProps().getProperties()).put("red", "" + _red.getIntValue());
        (getGUIProps().getProperties()).put("green", "" + _green.getIntValue());
        (getGUIProps().getProperties()).put("blue", "" + _blue.getIntValue());
        super.setText(text);
    }

    public int getRed() {
        return _red.getIntValue();
    }

    public int getGreen() {
        return _green.getIntValue();
    }

    public int getBlue() {
        return _blue.getIntValue();
    }

    //ZModel interface

    public void setStringValue(ZMethodInvoker invoker, String value) {
        super.setStringValue(invoker, value);
        // These keys have no default here: getProperty returns null for a missing key, and
        // parseInt then throws NumberFormatException.
        int red = Integer.parseInt(getGUIProps().getProperties().getProperty("red"));
        int green =  Integer.parseInt(getGUIProps().getProperties().getProperty("green"));
        int blue =  Integer.parseInt(getGUIProps().getProperties().getProperty("blue"));
        boolean changed = false;
        if (_red.getIntValue() != red) {
            _red.setIntValue(invoker, red);
            changed = true;
        }
        if (_green.getIntValue() != green) {
            _green.setIntValue(invoker, green);
            changed = true;
        }
        if (_blue.getIntValue() != blue) {
            _blue.setIntValue(invoker, blue);
            changed = true;
        }
        // At most one model-changed event is fired, even when all three channels changed.
        if (changed) {
            fireModelChangedEvent();
        }
    }

    /**
     * These initializers run after the superclass constructor and before each constructor body, so
     * constructors that take ZIntegers replace these objects.
     */
    private ZInteger _red = new ZInteger();
    private ZInteger _green = new ZInteger();
    private ZInteger _blue = new ZInteger();

    //static initializer
    static {
        // Runs once when the class loads; a failed registration is only logged, so the class still
        // loads.
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString
                .getConstant("Template"), ColorViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(
                    ZColorModel.class.getName(), new ViewSetting(setting));
        } catch (Exception e) {
            _logger.error("Could not register ViewSetting", e);
        }
    }

}
