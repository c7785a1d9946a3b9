package de.melletor.opint.persistent.views;

import java.util.EventListener;

/**
 * by implementing this interface a class will be given 
 * the opportunity to get notified about an viewLibrary 
 * being full with contents now.
 */
public interface ViewLibraryEventListener extends EventListener {

    /**
     * Called whenever an components contents have been read
     * and are available
     * 
     * @param eventObject contains information about the view
     *            being loaded from *.fspec file
     * 
     */
    public void contentRead (ViewLibraryEventListenerEvent eventObject);
}
