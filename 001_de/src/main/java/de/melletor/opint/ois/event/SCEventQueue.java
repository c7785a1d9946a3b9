/*
 * First-in first-out queue on a Vector: push appends, and pop removes and returns the oldest
 * element.
 */
package de.melletor.opint.ois.event;

import java.util.Enumeration;
import java.util.Vector;

public class SCEventQueue {

	private Vector data;

	public SCEventQueue() {
		data = new Vector(0, 0);
	}

	public void clear() {
		data.removeAllElements();
	}

	public Enumeration elements() {
		return data.elements();
	}

	/**
	 * Popping an empty queue throws NoSuchElementException from firstElement, and nothing is
	 * removed.
	 */
	public Object pop() {
		Object res;
		synchronized (data) {
			res = data.firstElement();
			data.removeElementAt(0);
		}
		return res;
	}

	public void removeEvent(Object event) {
		data.removeElement(event);
	}

	public int size() {
		return data.size();
	}

	public void push(Object event) {
		data.addElement(event);
	}
}
