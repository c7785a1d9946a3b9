/*
 * Handles an LWORD as the unsigned 64-bit BigInteger value of ULIntConverter.
 */
package de.melletor.services.plc.converter;

public class LWordConverter
    extends ULIntConverter
{
}
