/*
 * Handles a DWORD as the unsigned 32-bit Long value of UDIntConverter.
 */
package de.melletor.services.plc.converter;

public class DWordConverter
    extends UDIntConverter
{
}
