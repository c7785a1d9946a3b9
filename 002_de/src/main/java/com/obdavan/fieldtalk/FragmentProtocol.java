package com.obdavan.fieldtalk;

/**
* This class is used to keep auxiliary information about (possibly) fragmented protocols. 
* It provides the in-process indicator, the last fragment indicator and the sequence 
* number of a fragment.
*/
public class FragmentProtocol
{
  // holds the fragment info byte
  private short fragmentProtocolBits;
  
  /**
   * Constructs a <code>FragmentProtocol</code> object with a value.
   * @param initialValue the initial value for the fragment info byte
   */
  public FragmentProtocol(byte initialValue) 
  { fragmentProtocolBits = (short)(initialValue & 0xff);
  }
  
  /**
   * returns fragment protocol combined byte value
   */
  public byte getValue()
  { return (byte)fragmentProtocolBits;
  }
  
  /**
   * returns true if the In Process flag is set
   */
  public boolean getInProcessIndicator()
  { return (fragmentProtocolBits & 0x01) == 0x01;
  }
  
  /**
   * sets the In Process flag of this FragmentProtocol instance
   * @param bInProcess  boolean
   */
  public void setInProcessIndicator(boolean bInProcess)
  {
    // Bit 0 is the in-process flag and bit 1 the last-fragment flag; the setters change only their
    // own bit.
    if (bInProcess) fragmentProtocolBits |= 0x01;
    else fragmentProtocolBits &= ~0x01;
  }
  
  /**
   * returns true if this fragment is the last one
   */
  public boolean getLastFragmentIndicator()
  { return (fragmentProtocolBits & 0x02) == 0x02;
  }
  
  /**
   * sets the Last Fragment indicator flag of this FragmentProtocol instance
   * @param bLastFragment  boolean
   */
  public void setLastFragmentIndicator(boolean bLastFragment)
  {
    if (bLastFragment) fragmentProtocolBits |= 0x02;
    else fragmentProtocolBits &= ~0x02;
  }

  /**
   * returns the Sequence number of this fragment (bits 5 and up)
   */
  public byte getSequenceNo()
  { return (byte)(fragmentProtocolBits >> 5);
  }

  /**
   * sets the Sequence Number of this FragmentProtocol instance
   * @param sequenceNo  byte
   */
  public void setSequenceNo(byte sequenceNo)
  {
    // Clears the old sequence number but keeps bits 0 to 4, including both flags.
    fragmentProtocolBits &= 0x1f;
    // Sequence numbers 0 to 7 fit in the byte returned by getValue; for example 3 becomes 0x60.
    // getValue keeps only the low 8 bits.
    fragmentProtocolBits |= sequenceNo << 5;
  }

}
