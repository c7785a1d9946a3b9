/*
 * Shows a ZProgressModel's property text on a JProgressBar. setString parses the text into
 * ScrollBarGUIProperties bound to the bar and keeps the raw text for getString. It then queues the
 * widget update on the Swing event thread. The bar only displays values; nothing is sent back to
 * the model.
 */
package de.melletor.zgui.views;

import de.melletor.opint.oic.viewinterfaces.StringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.zgui.properties.GUIProperties;
import de.melletor.zgui.properties.ScrollBarGUIProperties;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The view of a ZProgressModel: a progress bar showing the scroll position (or a busy indicator),
 * the text, the colours and the tool tip of the model. It does not edit.
 */
public class ProgressBarViewImpl extends ViewImpl implements StringView {
    private static final Log _logger = LogFactory.getLog(ProgressBarViewImpl.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    private String _val;

    private ScrollBarGUIProperties _props;

    public ProgressBarViewImpl() {
        _val = "";
        JProgressBar repr = new JProgressBar();
        repr.setStringPainted(true);
        setRepresentation(repr);
        _props = new ScrollBarGUIProperties(repr);
    }

    /**
     * The lock orders parsing and the _val write, but the Runnable reads _props only when it runs,
     * so after two quick calls both runs may show the later properties.
     */
    public synchronized void setString(String value) {
        // The returned text is captured now and painted on the bar by the Runnable.
        final String text = _props.parseText(value);
        _val = value;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JProgressBar repr = (JProgressBar) getRepresentation();
                try {
                    // A null value keeps the bar's current maximum or position. Both parses share
                    // one try, so a bad maximum also skips the position, while the rest of the
                    // update still runs.
                    if (_props.getMaxScrollValue() != null) {
                        repr.setMaximum(Integer.parseInt(_props.getMaxScrollValue()));
                    }
                    if (_props.getCurrentScrollValue() != null) {
                        repr.setValue(Integer.parseInt(_props.getCurrentScrollValue()));
                    }
                } catch (NumberFormatException ex) {
                    _logger.error("Could not set " + _val, ex);
                }
                // Any property value other than exactly "true", including null, shows the
                // position, matching ZProgressModel.isIndeterminate.
                repr.setIndeterminate("true".equals(_props.getProperties().getProperty("indeterminate")));
                repr.setString(text);
                repr.setToolTipText(_props.getProperties().getProperty(GUIProperties.GP_TOOLTIP));
                _props.updateComponent();
                repr.repaint();
            }
        });
    }

    public String getString() {
        return _val;
    }
}
