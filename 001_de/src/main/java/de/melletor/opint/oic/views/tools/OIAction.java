package de.melletor.opint.oic.views.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 This Action can have multiple action listeners. Can be also used for Toolbarbuttons, etc.
 */
public class OIAction extends AbstractAction {
    private final Log _logger = LogFactory.getLog(OIAction.class);

    public Log getLogger() {
        return _logger;
    }

    /**
     * Starts with room for two listeners and grows by one.
     */
    private Vector aListeners = new Vector(2, 1);

    /**
     * Creates the action with the given description as its name.
     *
     * @param description
     */
    public OIAction(String description) {
        super(description);
    }

    /**
     * Forwards the event, with this action as source, to all registered listeners.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e){

        getLogger().info("OIAction:action performed by:"+e.getSource()+"/"+aListeners.size()+" listeners on me.");
        ActionEvent newEvent = new ActionEvent(this,0,e.getActionCommand());
        Enumeration listeners = aListeners.elements();
        while (listeners.hasMoreElements()){
            ((ActionListener)listeners.nextElement()).actionPerformed(newEvent);
        }
    }

    public void addActionListener(ActionListener l){
        aListeners.addElement(l);
    }
    /**
     * removeElement drops only the first match; an unknown listener leaves the list unchanged.
     */
    public void removeActionListener(ActionListener l){
        try {
            aListeners.removeElement(l);
        } catch (Exception e) {
            getLogger().error("ERROR:OIAction: can't remove action listener:"+l+" /listeners class name:"+l.getClass().getName());
        }
    }
}
