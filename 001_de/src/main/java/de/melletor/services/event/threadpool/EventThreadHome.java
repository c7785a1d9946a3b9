/*
 * Callback an EventThread uses to report itself idle and ready for another task.
 */
package de.melletor.services.event.threadpool;

public interface EventThreadHome {
    
    public void comingHome(EventThread eventThread);
}
