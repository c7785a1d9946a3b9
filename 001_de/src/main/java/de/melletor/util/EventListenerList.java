package de.melletor.util;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

/**
 * Offers a simple implementation of a listener list, supporting listeners of a
 * specific class. The listenerlist stored using copy on write dthread comnsitency. Because on
 * the copying, performance will suffer, if there a much more event firing than listening modifications.
 * The list can be iterated read-only and without sync blocks.
 * The counsumer of the by the iterator have to code thread-safe, because the implementation will not ensure this.
 * 
 */
public class EventListenerList
{
    /**
     * Shared by all instances; it is never modified, since every change installs a freshly built
     * list instead of mutating the current one.
     */
    private static final List<EventListener> EMPTY = new ArrayList<EventListener>(0);
    private final Class<?> _listenerClazz;
    /**
     * Volatile so readers see the latest list without locking; writers replace it only inside
     * synchronized (this).
     */
    private volatile List<EventListener> _listeners;

    /**
     * Creates the event list of the specified event listener class type.
     * 
     * @param listenerClazz the class of the listener, which have to be
     *        accepted by by this event list manager.
     * 
     * @throws IllegalArgumentException if the listener class does not extends
     *         the {@link EventListener}.
     */
    public EventListenerList(Class<?> listenerClazz)
    {
        if(listenerClazz == null || !EventListener.class.isAssignableFrom(listenerClazz))
        {
            throw new IllegalArgumentException("the listener class must extend the "  + EventListener.class);
        }

        _listenerClazz = listenerClazz;
        setListeners(EMPTY);
    }

    public boolean add(EventListener l)
    {
        // A null listener or one of the wrong class throws IllegalArgumentException instead of
        // returning false.
        if(l != null && _listenerClazz.isInstance(l))
        {

            // Read, copy and replace happen under one lock so concurrent add or remove calls
            // cannot lose each other's change.
            synchronized (this)
            {
                final List<EventListener> current = getListeners();
                // Duplicates are detected with equals; adding an equal listener again leaves the
                // list unchanged.
                if(current.contains(l))
                {
                    return false; // is already registered
                }
                final List<EventListener> newListeners = new ArrayList<EventListener>(current.size() + 1);
                if(current.size() > 0)
                {
                    newListeners.addAll(current);
                }
                newListeners.add(l);

                setListeners(newListeners);
            }
            
            return true;
        }
        else
        {
            throw new IllegalArgumentException("wrong listener, " + _listenerClazz.toString() + " expected.");
        }
    }

    public boolean remove(EventListener l)
    {
        if(l != null && _listenerClazz.isInstance(l))
        {

            synchronized (this)
            {
                final List<EventListener> current = getListeners();
                if(!current.contains(l))
                {
                    return false; // is not in the list
                }
                
                // Removing the last listener falls back to the shared EMPTY list instead of
                // allocating.
                if(current.size() > 1)
                {
                    final List<EventListener> newListeners = new ArrayList<EventListener>(current.size());
                    newListeners.addAll(current);
                    
                    newListeners.remove(l);
                    
                    setListeners(newListeners);
                }
                else
                {
                    setListeners(EMPTY);
                }
            }
            
            return true;
        }
        else
        {
            throw new IllegalArgumentException("wrong listener, " + _listenerClazz.toString() + " expected.");
        }
    }

    public synchronized void removeAll()
    {
        setListeners(EMPTY);
    }
    
    /**
     * Returns a iterator without the possibility 
     * to remove events in iterating the event list. 
     * @return read only iterator
     */
    public Iterator<?> iterator()
    {
        final Iterator<?> readOnlyIterator = new Iterator<Object>()
        {
           // The iterator captures the list current at creation, so adds and removes made while
           // iterating are not seen by it.
           private final Iterator<EventListener> _all = getListeners().iterator();
            public void remove()
            {
                throw new UnsupportedOperationException();
            }

            public Object next()
            {
                return _all.next();
            }

            public boolean hasNext()
            {
               return _all.hasNext();
            }
            
        };
        
        return readOnlyIterator;
    }
    
    private List<EventListener> getListeners()
    {
        return _listeners;
    }
    
    private void setListeners(List<EventListener> listeners)
    {
       _listeners = listeners;
    }
    
}
