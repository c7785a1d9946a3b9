/*
 * Handles a WORD as the unsigned 16-bit Integer value of UIntConverter.
 */
package de.melletor.services.plc.converter;

public class WordConverter
    extends UIntConverter
{
}
