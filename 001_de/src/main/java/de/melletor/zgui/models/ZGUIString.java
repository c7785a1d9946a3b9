package de.melletor.zgui.models;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zgui.properties.GUIProperties;
import de.melletor.zgui.views.ComplexStringViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A string model for GUI components. The string value holds the text form of its
 * {@link GUIProperties} (text, colours, enabled state, type, ...), so the client view gets the
 * look of the component together with its text and sends the whole property text back.
 */
public class ZGUIString extends ZString {

    private static final long serialVersionUID = 1L;

    private static Log        _log             = LogFactory.getLog(ZGUIString.class);

    /**
     * Created on first use; no initializer, see {@link #getGUIProps()}.
     */
    private transient GUIProperties _guiProps;

    static {
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString.getConstant("Template"), ComplexStringViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(ZGUIString.class.getName(), new ViewSetting(setting));
        } catch (Exception e) {
            _log.error("Could not register ViewSetting", e);
        }
    }

    public ZGUIString() {
        storeText("");
    }

    /**
     * @param text
     *            the text shown by the component
     */
    public ZGUIString(String text) {
        storeText(text);
    }

    public ZGUIString(ZIdentifierModel id) {
        super(id);
    }

    public ZGUIString(ZIdentifierModel id, String text) {
        super(id);
        storeText(text);
    }

    /**
     * Reads the string and parses its property text.
     * 
     * @param in
     *            Stream from where to read the data for the instance
     * @throws IOException
     *             If an I/O error occurs during read the data
     */
    public ZGUIString(DataInput in) throws IOException {
        super(in);
        getGUIProps().parseText(getPropertyText());
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZGUIString(in);
    }

    /**
     * The properties of this model. Subclasses with own properties override this; the instance is
     * created on first use, also while a superclass constructor runs.
     * 
     * @return the properties
     */
    protected GUIProperties getGUIProps() {
        if (_guiProps == null)
            _guiProps = new GUIProperties();
        return _guiProps;
    }

    /**
     * The property text as stored in the string value.
     * 
     * @return the property text
     */
    public String getPropertyText() {
        return getStringValue();
    }

    /**
     * @return the text shown by the component
     */
    public String getText() {
        return getGUIProps().getText();
    }

    /**
     * Sets the shown text and stores the properties, which informs the views.
     * 
     * @param text
     *            the new text
     */
    public void setText(String text) {
        storeText(text);
    }

    private void storeText(String text) {
        getGUIProps().setText(text == null ? "" : text);
        superSetStringValue(getGUIProps().toString());
    }

    /**
     * Stores the given property text through {@link ZString#setStringValue(String)}, bypassing
     * overrides of subclasses.
     * 
     * @param value
     *            the property text
     */
    protected void superSetStringValue(String value) {
        super.setStringValue(value);
    }

    /** {@inheritDoc} */
    @Override
    public void setStringValue(String value) {
        getGUIProps().parseText(value);
        super.setStringValue(value);
    }

    /**
     * Sets the property text sent by a view and parses it.
     */
    @Override
    public void setStringValue(ZMethodInvoker invoker, String value) throws ZLockingException, ValueNotAllowedException {
        super.setStringValue(invoker, value);
        getGUIProps().parseText(value);
    }

    /**
     * @param type
     *            one of the GUIProperties types (STRING, INT, DOUBLE, FLOAT)
     */
    public void setType(String type) {
        getGUIProps().setType(type);
        superSetStringValue(getGUIProps().toString());
    }

    public String getType() {
        return getGUIProps().getType();
    }

    /**
     * @param color
     *            the RGB background colour of the component
     */
    public void setBackgroundcolor(int color) {
        getGUIProps().setBackGroundColor(color);
        superSetStringValue(getGUIProps().toString());
    }

    /**
     * @param color
     *            the RGB foreground colour of the component
     */
    public void setForegroundColor(int color) {
        getGUIProps().setForeGroundColor(color);
        superSetStringValue(getGUIProps().toString());
    }

    /**
     * Asks the view to take or leave the focus.
     * 
     * @param focus
     *            true to take the focus
     */
    public void requestFocus(boolean focus) {
        getGUIProps().requestFocus(focus);
        superSetStringValue(getGUIProps().toString());
    }

    /**
     * Asks the view to take the focus.
     */
    public void requestFocus() {
        requestFocus(true);
    }

    /**
     * @param enabled
     *            whether the component can be used
     */
    public void setEnabled(boolean enabled) {
        getGUIProps().getProperties().put(GUIProperties.GP_ENABLED, String.valueOf(enabled));
        superSetStringValue(getGUIProps().toString());
    }

    /**
     * @return false only if the enabled property is "false"
     */
    public boolean isEnabled() {
        return !"false".equalsIgnoreCase(getGUIProps().getProperties().getProperty(GUIProperties.GP_ENABLED));
    }

}
