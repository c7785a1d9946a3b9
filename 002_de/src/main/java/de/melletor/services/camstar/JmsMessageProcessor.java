/*
 * Contract for turning an incoming and an outgoing message string each into a processed string.
 */
package de.melletor.services.camstar;

public interface JmsMessageProcessor {
    String processIncomingMessage(final String incomingMessage);

    String processOutgoingMessage(final String outgoingMessage);
}
