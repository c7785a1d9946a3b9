package de.melletor.services.lifecycle;

/*
 * Marker interface for services whose outbound and inbound parts are
 * initialized at once.
 */
public interface InitializeOutboundInboundAtOnce
{
}
