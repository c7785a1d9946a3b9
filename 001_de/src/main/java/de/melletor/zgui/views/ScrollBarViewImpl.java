package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.zgui.properties.ScrollBarGUIProperties;

import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The view of a ZScrollBarModel: a scroll bar set from the {@link ScrollBarGUIProperties}. A
 * position set by the user is sent back as the properties' text form.
 */
public class ScrollBarViewImpl extends ViewImpl implements EditableStringView, AdjustmentListener {
    private static final Log _logger = LogFactory.getLog(ScrollBarViewImpl.class);

    /**
     * get this class logger instance.
     * 
     * @return logger instance
     */
    @Override
    public Log getLogger() {
        return _logger;
    }

    /**
     * deliver last value.
     */
    private String _val;

    /**
     * flag to ignore the adjustment events caused by setString.
     */
    private boolean _disableAdjustmentListener;

    /**
     * GUI properties for this scroll bar.
     */
    ScrollBarGUIProperties _props;

    public ScrollBarViewImpl() {
        _val = "";
        _props = new ScrollBarGUIProperties();
        JScrollBar repr = new JScrollBar(Adjustable.HORIZONTAL);
        repr.addAdjustmentListener(this);
        setRepresentation(repr);
        _props.setComponent(repr);
    }

    /**
     * set a new value to this scroll bar.
     */
    public synchronized void setString(String value) {
        _props.parseText(value);
        _val = value;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized (ScrollBarViewImpl.this) {
                    _disableAdjustmentListener = true;
                    try {
                        JScrollBar repr = getRepr();
                        repr.setOrientation(_props.isScrollBarOrientationHorizontal() ? Adjustable.HORIZONTAL : Adjustable.VERTICAL);
                        int max = getIntValue(_props.getMaxScrollValue(), repr.getMaximum());
                        int extent = getIntValue(_props.getScrollExtent(), repr.getVisibleAmount());
                        int current = getIntValue(_props.getCurrentScrollValue(), repr.getValue());
                        repr.setValues(current, extent, 0, max);
                        repr.setUnitIncrement(getIntValue(_props.getScrollUnitIncrement(), repr.getUnitIncrement()));
                        repr.setBlockIncrement(getIntValue(_props.getScrollBlockIncrement(), repr.getBlockIncrement()));
                        _props.updateComponent();
                    } catch (Throwable th) {
                        _logger.error("Could not set " + _val, th);
                    } finally {
                        _disableAdjustmentListener = false;
                    }
                }
                getRepr().repaint();
            }
        });
    }

    /**
     * Null or unparsable text yields the given default.
     */
    private int getIntValue(String stringValue, int defaultValue) {
        try {
            return Integer.parseInt(stringValue);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * deliver current value.
     */
    public String getString() {
        return _val;
    }

    public void setStringValue(String stringValue) {
        setString(stringValue);
    }

    /**
     * not implemented.
     */
    public void setEditMode(byte m) {
    }

    /**
     * not implemented.
     */
    public void setEditState(byte s) {
    }

    /**
     * not implemented.
     */
    public void setInputFilter_PosSpec(String rsl) {
    }

    public void takeCursor() {
        getRepr().requestFocus();
    }

    private final JScrollBar getRepr() {
        return (JScrollBar) getRepresentation();
    }

    /**
     * kill this view.
     */
    public void kill() {
        getRepr().removeAdjustmentListener(this);
        super.kill();
    }

    /**
     * A position set by the user is committed once the adjustment has ended.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (_disableAdjustmentListener || e.getValueIsAdjusting()) {
            return;
        }
        synchronized (this) {
            if (String.valueOf(e.getValue()).equals(_props.getCurrentScrollValue())) {
                return;
            }
        }
        BasicDataUnderlayer underlayer = (BasicDataUnderlayer) getUnderlayer();
        underlayer.bdFocusGained();
        synchronized (this) {
            _props.setCurrentScrollValue(e.getValue());
            _val = _props.toString();
        }
        underlayer.bdValueChangeCommitted();
    }
}
