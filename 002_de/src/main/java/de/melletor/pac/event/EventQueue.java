/*
 * A thread-safe queue of events: putEvent appends at the tail, putEventFront puts an event ahead
 * of all others, and popEvent takes the head, or returns null on an empty queue instead of
 * blocking. Every method synchronizes on this object, and elementsCopy iterates over a snapshot
 * that later changes do not affect.
 */
package de.melletor.pac.event;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

public class EventQueue {
	private LinkedBlockingDeque<Event>	queue;

	public EventQueue() {
		queue = new LinkedBlockingDeque<Event>();
	}

	public synchronized void putEvent( Event event ) {
		queue.addLast( event );
	}
	
	public synchronized void putEventFront( Event event ) {
		queue.addFirst( event );
	}

	public synchronized Event popEvent() {
		if ( !queue.isEmpty() ) { return queue.removeFirst(); }
		else {
			return null;
		}
	}

	public synchronized void popEvent( Integer filterType ) {
		
	}

	public synchronized void postEvent() {
		
	}

	public synchronized void clear() {
		queue.clear();
	}

	public synchronized Iterator<Event> elementsCopy() {
		LinkedBlockingDeque<Event> copyQueue = new LinkedBlockingDeque<Event>(queue);
		return copyQueue.iterator();
	}

	public synchronized int size() {
		return queue.size();
	}

}
