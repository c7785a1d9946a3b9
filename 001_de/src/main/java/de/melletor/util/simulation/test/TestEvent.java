package de.melletor.util.simulation.test;

/**
 * events to be written into the recorder
 * The real event implementation depends on the Application for
 * which the recorder will be used.
 */
public interface TestEvent {

    /**
     *
     * @return the name of the recored sent/received event of the messagetype
     * that was sent/received
     */
    public String getName();
}
