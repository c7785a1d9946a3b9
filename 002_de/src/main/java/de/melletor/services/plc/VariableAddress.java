/*
 * Empty marker interface with no methods, so implementations share only the type.
 */
package de.melletor.services.plc;

public interface VariableAddress {

}
