/*
 * Blocking FIFO queue over LinkedList. put appends and wakes waiters; get blocks until an element
 * exists, then removes the first one. Interrupts are ignored and the wait resumes.
 */
package de.melletor.zsecs;

import java.util.LinkedList;

public class ObjectQueue<T>
		extends LinkedList<T>
{
	private static final long serialVersionUID = 1L;

	public synchronized void put(T obj)
	{
		add(obj);
		notifyAll();
	}

	public synchronized T get()
	{
		while (size() == 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// do nothing
			}
		}
		return removeFirst();
	}
}
