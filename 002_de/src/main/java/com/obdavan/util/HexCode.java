/*
 * Converts between bytes and uppercase ASCII hex digits: a byte splits into two digit characters,
 * and two digit characters combine back into one byte.
 */
package com.obdavan.util;

public class HexCode {
   
  public static byte loNibbletoHex(byte val)
    {
        byte tempVal = (byte)(val & 0x0F);
        if(tempVal <= 0x09)
            return (byte)(tempVal + '0');
        else
            return (byte)(tempVal + (byte)'A' - 10);
    }
    
    public static byte hiNibbletoHex(byte val)
    {
        // Shifting a negative byte sign-extends it, but the mask below keeps only the four bits
        // moved down; for 0xA7 the result is 'A'.
        val >>= 4;
        byte tempVal = (byte)(val & 0x0F);
        if(tempVal <= 0x09)
            return (byte)(tempVal + '0');
        else
            return (byte)(tempVal + (byte)'A' - 10);
    }
    
    private static byte hexToNibble(byte nibble)
                                throws NumberFormatException 
    {
        // Only uppercase 'A' to 'F' is accepted; lowercase letters or any other character throw
        // NumberFormatException.
        if(nibble >= '0' && nibble <= '9')
        {
            nibble -= '0';
        }
        else if(nibble >= 'A' && nibble <='F')
        {
            nibble -= 'A' - 10;
        }
        else
            throw new NumberFormatException();
        
        return nibble;
    }
   
    public static byte hexToByte(byte hiNibble,byte loNibble)
        {
        // For '4' and '1', the high nibble 4 shifts to 0x40 and is ORed with 1, giving 0x41.
        return (byte)((byte)(hexToNibble(hiNibble) << 4)| hexToNibble(loNibble));
        }
    
}
