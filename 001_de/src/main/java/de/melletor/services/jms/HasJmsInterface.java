/*
 * Marks objects that can hand out the JmsInterface they send messages through.
 */
package de.melletor.services.jms;

public interface HasJmsInterface
{
    public JmsInterface getJmsInterface();
}
