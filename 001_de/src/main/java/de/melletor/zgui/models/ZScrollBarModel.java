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
import de.melletor.zgui.properties.ScrollBarGUIProperties;
import de.melletor.zgui.views.ScrollBarViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents a scroll bar model. <br>
 * 
 */
public class ZScrollBarModel extends ZGUIString {

    private static final long                            serialVersionUID       = 1L;

    private static Log                                   _log                   = LogFactory.getLog(ZScrollBarModel.class);

    /**
     * Listeners are notified in the order they were added. A listener added twice is notified
     * twice, and one remove drops only one entry.
     */
    private List<ZScrollBarAdjustmentListener>           adjustmentListenerList = Collections.synchronizedList(new ArrayList<ZScrollBarAdjustmentListener>());

    ScrollBarGUIProperties                               _guiScrollBarProps;

    static {
        // Registers ScrollBarViewImpl as the Template view for this class name when the class
        // loads. A failure is only logged, so the class still loads, just without a registered
        // view.
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString.getConstant("Template"), ScrollBarViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(ZScrollBarModel.class.getName(), new ViewSetting(setting));
        } catch (Exception ex) {
            _log.error("Could not register ViewSetting", ex);
        }
    }

    /**
     * The empty constructor
     */
    public ZScrollBarModel() {
        // nothing to do
    }

    /**
     * The constructor with value
     * 
     * @param text
     *            The text for the model
     */
    public ZScrollBarModel(String text) {
        super(text);
        // The text is copied into the properties only when it is non-null. A null text leaves the
        // default properties.
        if (text != null)
            getGUIProps().setText(text);

    }

    /**
     * The constructor who uses a given identifier
     * 
     * @param id
     *            The new identifier for the model
     */
    public ZScrollBarModel(ZIdentifierModel id) {
        super(id);
    }

    public void addAdjustmentListener(ZScrollBarAdjustmentListener listener) {
        adjustmentListenerList.add(listener);
    }

    public void removeAdjustmentListener(ZScrollBarAdjustmentListener listener) {
        adjustmentListenerList.remove(listener);
    }

    public int getMaxScrollPosition() {
        // Every getter parses stored text with Integer.parseInt, so a missing or non-numeric entry
        // throws NumberFormatException.
        return Integer.parseInt(((ScrollBarGUIProperties) getGUIProps()).getMaxScrollValue());
    }

    public void setMaxScrollPosition(int pos) {
        ((ScrollBarGUIProperties) getGUIProps()).setMaxScrollValue(pos);
        // Each setter stores the value in the properties object, then writes the whole serialized
        // property set back as the model string.
        refreshProperties();
    }

    public void setScrollPosition(int pos) {
        ((ScrollBarGUIProperties) getGUIProps()).setCurrentScrollValue(pos);
        refreshProperties();
    }

    /**
     * The method returns the current scroll value
     * 
     * @return The current value
     */
    public int getScrollPosition() {
        return Integer.parseInt(((ScrollBarGUIProperties) getGUIProps()).getCurrentScrollValue());
    }

    public void setScrollExtent(int extent) {
        ((ScrollBarGUIProperties) getGUIProps()).setScrollExtent(extent);
        refreshProperties();
    }

    public int getScrollExtent() {
        return Integer.parseInt(((ScrollBarGUIProperties) getGUIProps()).getScrollExtent());
    }

    /**
     * The method sets the unit increment value
     * 
     * @param unitIncrement
     *            The new unit increment value
     */
    public void setScrollUnitIncrement(int unitIncrement) {
        ((ScrollBarGUIProperties) getGUIProps()).setScrollUnitIncrement(unitIncrement);
        refreshProperties();
    }

    /**
     * The method returns the current unit increment value
     * 
     * @return The current unit increment value
     */
    public int getScrollUnitIncrement() {
        return Integer.parseInt(((ScrollBarGUIProperties) getGUIProps()).getScrollUnitIncrement());
    }

    /**
     * The method sets the new block increment value
     * 
     * @param blockIncrement
     *            The new block increment value
     */
    public void setScrollBlockIncrement(int blockIncrement) {
        ((ScrollBarGUIProperties) getGUIProps()).setScrollBlockIncrement(blockIncrement);
        refreshProperties();
    }

    /**
     * The method returns the current block increment value of the scroll bar
     * 
     * @return The current block increment value of the scroll bar
     */
    public int getScrollBlockIncrement() {
        return Integer.parseInt(((ScrollBarGUIProperties) getGUIProps()).getScrollBlockIncrement());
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
    public ZScrollBarModel(DataInput in) throws IOException {
        // The superclass reads the string. Parsing its property text afterwards rebuilds the
        // scroll settings, so the getters return the persisted values.
        super(in);
        ((ScrollBarGUIProperties) getGUIProps()).parseText(getPropertyText());
    }

    /**
     * This method must be implemented in order to create new class instance.
     * 
     * @param in
     *            Stream from where to read the data for the instance
     * @return Returns the new instance of this class
     * @throws java.io.IOException
     *             If an I/O error occurs
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        // Static factory that rebuilds a model from a stream by delegating to the stream
        // constructor.
        return new ZScrollBarModel(in);
    }

    /** {@inheritDoc} */
    @Override
    protected GUIProperties getGUIProps() {
        // Created on first use. The field has no initializer, so an instance made while a
        // superclass constructor calls this override is kept after super() returns.
        if (_guiScrollBarProps == null)
            _guiScrollBarProps = new ScrollBarGUIProperties();
        return _guiScrollBarProps;
    }

    /** {@inheritDoc} */
    @Override
    public void setStringValue(ZMethodInvoker invoker, String value) throws ZLockingException, ValueNotAllowedException {
        // Model-changed events are held back while the value is set and the adjustment listeners
        // run, then re-enabled.
        disableModelChangedEvent();
        try {
            super.setStringValue(invoker, value);
            for (ZScrollBarAdjustmentListener listener : new ArrayList<ZScrollBarAdjustmentListener>(adjustmentListenerList)) {
                // Each listener gets the scroll position as read after the new value has been set.
                listener.adjustmentValueChanged(getScrollPosition());
            }
        } finally {
            enableModelChangedEvent(null);
        }
    }

    private void refreshProperties() {
        superSetStringValue(getGUIProps().toString());
    }

}
