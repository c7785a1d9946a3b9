package de.melletor.zgui.models;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zgui.properties.GUIProperties;
import de.melletor.zgui.properties.ZSpinnerGUIProperties;
import de.melletor.zgui.views.SpinnerViewImpl;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class to represent a spinner. <br>
 * 
 */
public class ZSpinnerModel extends ZGUIString {

    private static final long                       serialVersionUID        = 1L;

    ZSpinnerGUIProperties                           _guiSpinnerProps;

    private static Log                              _log                    = LogFactory.getLog(ZSpinnerModel.class);

    /**
     * Each add, remove and get is synchronized on its own. Listeners are notified in insertion
     * order.
     */
    private List<ZSpinnerChangeListener>            changeListenerList      = Collections.synchronizedList(new ArrayList<ZSpinnerChangeListener>());

    static {
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString.getConstant("Template"), SpinnerViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(ZSpinnerModel.class.getName(), new ViewSetting(
                    setting));
        } catch (Exception ex) {
            _log.error("Could not register ViewSetting", ex);
        }
    }

    /**
     * The empty constructor
     */
    public ZSpinnerModel() {
        super();
        // setValue checks against the stored minimum and maximum, so both are set first. With 0
        // and 0, only 0 is accepted.
        this.setMinValue(0);
        this.setMaxValue(0);
        this.setValue(0);
    }

    public void addChangeListener(ZSpinnerChangeListener listener) {
        changeListenerList.add(listener);
    }

    public void removeChangeListener(ZSpinnerChangeListener listener) {
        changeListenerList.remove(listener);
    }

    /**
     * The method returns the minimum value of the spinner
     * 
     * @return The minimum value
     */
    public int getMinValue() {
        return Integer.parseInt(((ZSpinnerGUIProperties) getGUIProps()).getMinValue());
    }

    /**
     * The method sets the minimum value of the spinner
     * 
     * @param min
     *            The minimum value
     */
    public void setMinValue(int min) {
        ((ZSpinnerGUIProperties) getGUIProps()).setMinValue(min);
        // The current value is not re-checked and may lie below the new minimum.
        refreshProperties();
    }

    /**
     * The method returns the maximum value of the spinner
     * 
     * @return The maximum value
     */
    public int getMaxValue() {
        return Integer.parseInt(((ZSpinnerGUIProperties) getGUIProps()).getMaxValue());
    }

    /**
     * The method sets the maximum value of the spinner
     * 
     * @param max
     *            The maximum value
     */
    public void setMaxValue(int max) {
        ((ZSpinnerGUIProperties) getGUIProps()).setMaxValue(max);
        // The current value is not re-checked and may lie above the new maximum.
        refreshProperties();
    }

    /**
     * The method sets the current spinner value
     * 
     * @param value
     *            The current value
     */
    public void setValue(int value) {
        // When the model is disabled, the value is dropped and only logged, with no range check
        // and no exception.
        if (this.isEnabled()) {
            // Limits are inclusive. With min 0 and max 10, 10 is stored and 11 throws
            // IndexOutOfBoundsException.
            if ((value > getMaxValue()) || (value < getMinValue())) {
                throw new IndexOutOfBoundsException("Value " + value + " outside limits min= " + getMinValue()
                    + " max= " + getMaxValue());
            }

            ((ZSpinnerGUIProperties) getGUIProps()).setCurrentValue(value);
            refreshProperties();
        } else
            _log.info("Set value " + value + " ignored because the model is disabled");
    }

    /**
     * The method returns the current value
     * 
     * @return The current value
     */
    public int getValue() {
        // Parses the stored text. A non-numeric entry throws NumberFormatException.
        return Integer.parseInt(((ZSpinnerGUIProperties) getGUIProps()).getCurrentValue());
    }

    /**
     * Enables or disables the model
     * 
     * @param enabled
     *            The new enabled or disabled property
     */
    @Override
    public void setEnabled(boolean enabled) {
        ((ZSpinnerGUIProperties) getGUIProps()).setEnabled(enabled);
        // The enabled flag lives in the spinner properties, so it becomes part of the model string
        // that the stream constructor parses back.
        refreshProperties();
    }

    /**
     * The method returns if the model is enabled
     * 
     * @return The enabled or disabled property
     */
    @Override
    public boolean isEnabled() {
        return ((ZSpinnerGUIProperties) getGUIProps()).isEnabled();
    }

    public void setStep(int step) {
        ((ZSpinnerGUIProperties) getGUIProps()).setStep(step);
        refreshProperties();
    }

    public int getStep() {
        return Integer.parseInt(((ZSpinnerGUIProperties) getGUIProps()).getStep());
    }

    /**
     * Creates an instance of this class.<br>
     * Reads the data for initialization in the following order: <br>
     * 1. String <br>
     * 
     * @param in
     *            Stream from where to read the data for the instance
     * @throws java.io.IOException
     *             If an I/O error occurs during read the data
     */
    public ZSpinnerModel(DataInput in) throws IOException {
        super(in);
        ((ZSpinnerGUIProperties) getGUIProps()).parseText(getPropertyText());
    }

    /** {@inheritDoc} */
    @Override
    protected GUIProperties getGUIProps() {
        // Created on first use. The field has no initializer, so an instance made during
        // superclass construction is not overwritten.
        if (_guiSpinnerProps == null)
            _guiSpinnerProps = new ZSpinnerGUIProperties();
        return _guiSpinnerProps;
    }

    /** {@inheritDoc} */
    @Override
    public void setStringValue(ZMethodInvoker invoker, String value) throws ZLockingException,
        ValueNotAllowedException {
        // Model-changed events are held back while the value is set and the change listeners run,
        // then re-enabled.
        this.disableModelChangedEvent();
        try {
            super.setStringValue(invoker, value);
            for (ZSpinnerChangeListener listener : new ArrayList<ZSpinnerChangeListener>(changeListenerList)) {
                // Listeners receive this model itself, not the new value.
                listener.stateChanged(this);
            }
        } finally {
            enableModelChangedEvent(null);
        }
    }

    private void refreshProperties() {
        superSetStringValue(getGUIProps().toString());
    }
}
