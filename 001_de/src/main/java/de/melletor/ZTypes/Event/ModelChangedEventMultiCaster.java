/*
 * Keeps a list of model-changed listeners and delivers each event to all of them. Membership is by
 * identity: add, remove and isListener call indexOf, which matches by equals, then walk the
 * further matches until one is the same object. The list is created on the first add and set back
 * to null when the last listener is removed, which is what isEmpty checks. The registration
 * methods lock on the instance, while fireEvent locks only to take a snapshot.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModelChangedEventMultiCaster {
	private static final Log _logger = LogFactory.getLog(ModelChangedEventMultiCaster.class);

	/**
	 * Adds a ModelChangedListener to the list. During the propagation of a
	 * ModelChangedEvent the listener will get notified.
	 */
	public synchronized void addListener(ModelChangedListener listener) throws NullPointerException {
		boolean contained = false;
		int i;

		if (listener == null) {
			throw new NullPointerException();
		}

		if (listeners == null) {
			listeners = new Vector<ModelChangedListener>();
		} else {
			// Example: with [A, B] where B equals C but is a different object, indexOf(C) gives 1
			// and the identity test fails. The next search from 2 gives -1, so C is appended to
			// give [A, B, C].
			i = listeners.indexOf(listener);

			while ((i >= 0) && (contained == false)) {
				if (listeners.elementAt(i) == listener) {
					contained = true;
				} else {
					i = listeners.indexOf(listener, i + 1);
				}
			}
		}

		if (contained == false) {
			listeners.addElement(listener);
		} else {
			// A repeated registration is ignored; the RuntimeException is created only to put a
			// stack trace in the log.
			_logger.warn("Double registration of listener:" + listener, new RuntimeException("Double registration of listener:" + listener));
		}
	}

	/**
	 * fires a ModelChangedEvent. The event is propagated to every listener in
	 * the list
	 */
	public void fireEvent(ModelChangedEvent event) {
		ModelChangedListener[] listenerArray = null;

		// copy the listeners under the lock, notify them outside of it
		synchronized (this) {
			if (listeners != null) {
				listenerArray = new ModelChangedListener[listeners.size()];
				listeners.copyInto(listenerArray);
			}
		}

		// The loop works on the snapshot, so a listener that adds or removes listeners during
		// notification does not change this round; the change takes effect on the next fire.
		if (listenerArray != null) {
			for (int i = 0; i < listenerArray.length; i++) {
				// A listener that throws is logged, and the remaining listeners are still
				// notified.
				try {
					if (_logger.isTraceEnabled()) {
						_logger.trace("Firing " + event + " to " + listenerArray[i]);
					}
					listenerArray[i].modelChanged(event);
				} catch (Exception e) {
					_logger.error("Could not fire ModelChangedEvent", e);
				}
			}
		}
	}

	/**
	 * removes a listener from the list.
	 */
	public synchronized void removeListener(ModelChangedListener listener) {
		boolean contained = false;
		int index = -1;

		if (listeners != null) {
			index = listeners.indexOf(listener);

			while ((index >= 0) && (contained == false)) {
				if (listeners.elementAt(index) == listener) {
					contained = true;
				} else {
					index = listeners.indexOf(listener, index + 1);
				}
			}
		}

		if (contained == true) {
			listeners.removeElementAt(index);
			// Dropping the empty vector keeps isEmpty a simple null check.
			if (listeners.isEmpty()) {
				listeners = null;
			}
		} else {
			// Removing a listener that is not registered changes nothing and is only logged.
			_logger.error("Can't remove listener:" + listener, new RuntimeException("Can't remove listener:" + listener));
		}
	}

	public synchronized boolean isEmpty() {
		if (listeners == null) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized boolean isListener(ModelChangedListener listener) {
		int index = -1;

		if (listeners != null) {
			index = listeners.indexOf(listener);

			while (index >= 0) {
				if (listeners.elementAt(index) == listener) {
					return true;
				} else {
					index = listeners.indexOf(listener, index + 1);
				}
			}

		}

		return false;
	}

	/** the listeners added to this ModelChangedEventMultiCaster */
	public Vector<ModelChangedListener> listeners = null;
}
