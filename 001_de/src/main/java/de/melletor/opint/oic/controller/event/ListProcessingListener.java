package de.melletor.opint.oic.controller.event;

/**
 * Single notification with no event data; implementations get only the call itself.
 */
public interface ListProcessingListener {
    /**
     * listener method for processing events.
     */
    void listProcessing_filled() ;

}
