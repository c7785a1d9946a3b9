/*
 * Turns parent view events into command events for registered listeners. performParentViewEvent
 * lets the superclass handle the event first. When the event type is 0, it then wraps the event's
 * details in a ViewCommandEvent and passes it to each ViewCommandListener in registration order.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.viewevents.ParentViewEvent;
import de.melletor.opint.oic.viewevents.ViewCommandEvent;
import de.melletor.opint.oic.viewevents.ViewCommandListener;
import de.melletor.opint.oic.viewinterfaces.CommandView;
import de.melletor.opint.oic.viewinterfaces.Containable;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandViewImpl
extends
	ViewImpl
implements
	CommandView,
	Containable {

	private static final Log _logger = LogFactory.getLog(CommandViewImpl.class);

	public Log getLogger() {
		return _logger;
	}

	private Vector listeners = null;

	public void addViewCommandListener(ViewCommandListener listener) {
		if (isDebugEnabled()) logDebug("CommandViewImpl:adding ViewCommandListener");
		// The list is created on the first registration. A listener added twice is notified twice.
		if (listeners == null) {
			listeners = new Vector();
		}
		listeners.addElement(listener);
	}

	/**
	 * Only logs; calling it does not change this view's enabled state.
	 */
	public void setEnabled(boolean enabled) {
		if (isDebugEnabled()) logDebug("CommandViewImpl:should enable if I could");
	}

	/** This method performs a ParentViewEvent and, for event type 0, fires a
	 * ViewCommandEvent carrying the event details.
	 */
	public void performParentViewEvent(ParentViewEvent e) {
		if (isDebugEnabled()) logDebug("CommandViewImpl: performing ParentViewEvent");

		super.performParentViewEvent(e);

		if (e.getEventType() == 0) {
			this.fireViewCommandEvent(new ViewCommandEvent(e.getDetails()));
		}
	}

	/**
	 * Fires an event built without details.
	 */
	protected void fireViewCommandEvent() {
		this.fireViewCommandEvent(new ViewCommandEvent());
	}

	/** This method fires the event to all registered ViewCommandListeners.
	 *
	 * @see ViewCommandListener
	 */
	protected void fireViewCommandEvent(ViewCommandEvent event) {
		// If no listener was ever registered, nothing is fired.
		if (listeners != null) {
			Enumeration listenerElements = listeners.elements();
			while(listenerElements.hasMoreElements()) {
				if (isDebugEnabled()) logDebug("CommandViewImpl: performing ParentViewEvent->firing CommandEvent");
				((ViewCommandListener)listenerElements.nextElement()).viewCommandPerformed(event);
			}
		}
	}
}
