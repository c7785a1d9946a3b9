/*
 * Keeps a lazily created listener list and passes each value-change event to every listener in it.
 * The list is null while empty: adding creates it, removing the last listener nulls it, and
 * isEmpty treats null as empty. fireEvent copies the list under the lock and calls listeners
 * outside it, so listeners may register or unregister during delivery.
 */
package de.melletor.ZTypes.Event;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** A simple multicaster for 'ZValueChangedEvent's.
 *
 */
public class ZValueChangedEventMultiCaster {
	private static final Log _logger = LogFactory
			.getLog(ZValueChangedEventMultiCaster.class);
	private Vector<ZValueChangedEventListener> listeners = null;

	public synchronized void addListener(ZValueChangedEventListener listener) {
		if (isEmpty()) {
			listeners = new Vector<ZValueChangedEventListener>();
		}
		// A duplicate is logged with a stack trace but still added, so that listener is called
		// once per registration.
		if (listeners.contains(listener)) {
			_logger.warn("Double registration of listener:" + listener,
					new RuntimeException("Double registration of listener:"
							+ listener));
		}
		listeners.addElement(listener);
	}
	public void fireEvent(ZValueChangedEvent event) {
		Enumeration<ZValueChangedEventListener> elements = null;
		synchronized (this) {
			if (!isEmpty()) {
				elements = new Vector<ZValueChangedEventListener>(listeners)
						.elements();
			}
		}
		if (elements != null) {
			while (elements.hasMoreElements()) {
				try {
					elements.nextElement()
							.zValueChanged(event);
				} catch (NullPointerException e) {
					_logger.error("Listener failed on event:" + event, e);
				}
			}
		}
	}
	public synchronized void removeListener(ZValueChangedEventListener listener) {
		try {
			// An unknown listener and a null list both end in the catch below and are only logged.
			if (!listeners.removeElement(listener)) {
				throw new NullPointerException();
			}
			synchronized (this) {
				if (listeners.isEmpty()) {
					listeners = null;
				}
			}
		} catch (NullPointerException e) {
			_logger.error("Can't remove listener:" + listener, e);
		}
	}
	public boolean isEmpty() {
		try {
			return listeners.isEmpty();
		} catch (NullPointerException e) {
			return true;
		}
	}
}
