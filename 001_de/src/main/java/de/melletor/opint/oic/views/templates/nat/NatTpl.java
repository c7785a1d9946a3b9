/*
 * Supplies a view template whose representation is a new, empty Swing panel, and which reports
 * through its own class logger.
 */
package de.melletor.opint.oic.views.templates.nat;

import de.melletor.opint.oic.views.basic.ViewImpl;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Template view whose representation is an empty panel.
 */
public class NatTpl extends ViewImpl {

    /**
     * Logging.
     */
    private static final Log _logger = LogFactory.getLog(NatTpl.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    /** Default Constructor. */
    public NatTpl() {
        // The panel is set in the constructor, so the view has a representation as soon as it
        // exists.
        final JPanel repr = new JPanel();
        setRepresentation(repr);
    }
}
