package de.melletor.util.simulation;

import de.melletor.util.simulation.test.TestEvent;

/**
 * T is the type of the replies handed out by getReply. Events in both directions, received and
 * sent, are passed in here.
 */
public interface TestRecorder<T> {

    /**
     *
     * @return true is the recorder is activated
     */
    public boolean isEnabled();

    /**
     * return the reply if possible defined at the request
     */
    public T getReply(String theCommand);

    /**
     * a testevent was received from the outside (the server)
     * @param theEvent the recorded event or the reply will be a testevent
     */
    public void processReceivedEvent(TestEvent theEvent);

        /**
     * an event was sent to the outside (the client)
     * @param theEvent
     */
    public void processSentEvent(TestEvent theEvent);


}
