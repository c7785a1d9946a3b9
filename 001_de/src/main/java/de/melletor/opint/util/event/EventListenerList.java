package de.melletor.opint.util.event;

/**
 * A list of listeners, each stored with the class it was added for, like
 * <code>javax.swing.event.EventListenerList</code> but for listeners of any type.
 * Changes replace the array, so an array returned by {@link #getListenerList()} may be
 * iterated while listeners are added or removed.
 */
public class EventListenerList {

    private static final Object[] NULL_ARRAY = new Object[0];

    private Object[] _listenerList = NULL_ARRAY;

    /**
     * @return the pairs of listener class and listener, in the order they were added. Must not be
     *         changed.
     */
    public Object[] getListenerList() {
        return _listenerList;
    }

    /**
     * @return the number of listeners
     */
    public int getListenerCount() {
        return _listenerList.length / 2;
    }

    /**
     * Adds the listener for the given class; a null listener is ignored.
     */
    public synchronized void add(Class<?> t, Object l) {
        if (l == null) {
            return;
        }
        Object[] tmp = new Object[_listenerList.length + 2];
        System.arraycopy(_listenerList, 0, tmp, 0, _listenerList.length);
        tmp[_listenerList.length] = t;
        tmp[_listenerList.length + 1] = l;
        _listenerList = tmp;
    }

    /**
     * Removes the last entry of the listener for the given class.
     */
    public synchronized void remove(Class<?> t, Object l) {
        if (l == null) {
            return;
        }
        int index = -1;
        for (int i = _listenerList.length - 2; i >= 0; i -= 2) {
            if ((_listenerList[i] == t) && (_listenerList[i + 1].equals(l))) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            Object[] tmp = new Object[_listenerList.length - 2];
            System.arraycopy(_listenerList, 0, tmp, 0, index);
            if (index < tmp.length) {
                System.arraycopy(_listenerList, index + 2, tmp, index, tmp.length - index);
            }
            _listenerList = (tmp.length == 0) ? NULL_ARRAY : tmp;
        }
    }

    /**
     * Removes all listeners.
     */
    public synchronized void removeAll() {
        _listenerList = NULL_ARRAY;
    }
}
