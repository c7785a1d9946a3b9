/*
 * Implements WindowListener but acts only on closing and closed events, passing each to listener
 * objects registered with a method name; all other window events are ignored. Listener and name
 * sit in two parallel Vectors per event kind, matched by index. Each delivery builds a Transformer
 * from the pair and WindowEvent.class and invokes it with the event, in registration order.
 */
package de.melletor.opint.oic.viewcontainer.eventadapter;

import de.melletor.opint.util.Transformer;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

public class GenericWindowAdapter implements WindowListener {

    /**
     * Each add call appends one element to a listener Vector and its names Vector, so index i
     * matches across both; all four stay null until the first registration.
     */
    private Vector closedListeners;
    private Vector closedMethodNames;
    private Vector closingListeners;
    private Vector closingMethodNames;


    /**
     * The same listener may be added more than once and is then called once per registration.
     */
    public void addWindowClosedListener(Object closedListener,
            String methodName) {
        if (closedListeners == null)
            closedListeners = new Vector();
        if (closedMethodNames == null)
            closedMethodNames = new Vector();
        closedListeners.addElement(closedListener);
        closedMethodNames.addElement(methodName);
    }

    public void addWindowClosingListener(Object listener, String methodName) {
        if (closingListeners == null)
            closingListeners = new Vector();
        if (closingMethodNames == null)
            closingMethodNames = new Vector();
        closingListeners.addElement(listener);
        closingMethodNames.addElement(methodName);
    }

    public void windowActivated(WindowEvent e) {

    }

    /**
     * Does nothing while no closed listener exists; a new Transformer is made per listener per
     * event, so two registrations mean two Transformers and two invoke calls.
     */
    public void windowClosed(WindowEvent e) {
        if (closedListeners != null) {
            for (int i = 0; i < closedListeners.size(); i++) {
                Object listener = closedListeners.elementAt(i);
                String methodName = (String) closedMethodNames.elementAt(i);
                Transformer t = new Transformer(listener, methodName,
                        WindowEvent.class);
                t.invoke(e);
            }
        }
    }

    /**
     * Same scheme as windowClosed, over the closing lists.
     */
    public void windowClosing(WindowEvent e) {
        if (closingListeners != null) {
            for (int i = 0; i < closingListeners.size(); i++) {
                Object listener = closingListeners.elementAt(i);
                String methodName = (String) closingMethodNames.elementAt(i);
                Transformer t = new Transformer(listener, methodName,
                        WindowEvent.class);
                t.invoke(e);
            }
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }
}
