package de.melletor.opint.persistent.views;

import java.util.EventObject;

public abstract class ViewLibraryEventListenerEvent extends EventObject {

    private String _name;
    /**
     * @param eventSource
     *            the source of the event
     * @param name
     *            the view name
     */
    public ViewLibraryEventListenerEvent(Object eventSource, String name) {
        // EventObject rejects a null source with IllegalArgumentException. The name is stored
        // unchecked and may be null.
        super(eventSource);
        this._name = name;
    }
    
    /**
     * @return the view name.
     */
    public String getName() {
        return _name;
    }
    
}
