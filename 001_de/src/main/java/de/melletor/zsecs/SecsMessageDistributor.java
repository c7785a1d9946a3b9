/*
 * Delivers queued messages on the thread that runs it: each dequeued message goes to every
 * registered listener in turn, and any queued object that is not a SecsMessage ends the loop.
 * putSecsMessage and stopMessageDistributor only enqueue; delivery happens in run.
 */
package de.melletor.zsecs;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecsMessageDistributor implements Runnable {
	
	private static final Log LOG = LogFactory.getLog(SecsMessageDistributor.class);
	
	private final String _name;
	private final ObjectQueue<Object> _objQueue = new ObjectQueue<Object>();
	private final Vector<SecsMessageListener> _msgListeners = new Vector<SecsMessageListener>();
	
	public SecsMessageDistributor(String name) {
		_name = name;
	}
	
	public void addMessageListener(SecsMessageListener listener) {
		// The contains check keeps a listener from being registered twice, so it is notified once
		// per message.
		if (!_msgListeners.contains(listener)) {
			_msgListeners.add(listener);
		}
	}

	public void removeMessageListener(SecsMessageListener listener) {
		_msgListeners.remove(listener);
	}
	
	public void putSecsMessage(SecsMessage secsMsg) {
		_objQueue.put(secsMsg);
	}
	
	@Override
	public void run() {

		LOG.info(_name + " MessageDistributor started!");
		while(true) {
			Object object = _objQueue.get();

			if(object instanceof SecsMessage) {
				SecsMessage msg = (SecsMessage)object;
				// The listeners are copied once per message, so a listener added or removed during
				// delivery takes effect from the next message.
				for (SecsMessageListener listener : _msgListeners.toArray(new SecsMessageListener[0])) {
					listener.onMessage(msg);
				}
			} else {
				LOG.info(_name + " MessageDistributor stopped!");
				break;
			}
		}
		
	}

	public void stopMessageDistributor() {
		// A bare Object serves as the stop marker, since run stops on anything that is not a
		// SecsMessage.
		_objQueue.put(new Object());
	}
}
