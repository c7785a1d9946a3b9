package de.melletor.services.base;

/**
 * Marker interface for services that have a service schema.
 */
public interface ExternalServiceWithSchema {
}
