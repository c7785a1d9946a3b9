package com.obdavan.fieldtalk;

/**
 * Collection of conversion functions to bulk-convert between float, int or double arrays
 * and a short integer array. 
 * Supports Low-hi vs Hi-lo word order to deal with the Big Endian vs Little Endian storage 
 * format differences for 32bit integer and floating point values.
 * 
 * Short arrays for the bulk-conversions must be exactly two times the size of the other array 
 * for 32bit integer and floating point conversions, and four times the size for 64bit floating point
 * (double) conversions.
 */
public class Converter
{
  /**
   * Hi-order words come first.
   */
  public static final boolean BIG_ENDIAN = false;
  
  /**
   * Lo-order words come first.
   */
  public static final boolean LITTLE_ENDIAN = true;

  /**
   * loIdx field is the index (0/1) of the Lo word of a 32bit integer in the short array.
   */
  protected int loIdx;
  
  /**
   * hiIdx field is the index (1/0) of the Hi word of a 32bit integer in the short array.
   */
  protected int hiIdx;
  
  /**
   * Constructor. Sets lo/hi index for the storage format of the 32/64bit values.
   * @param swapMode Boolean argument indicating
   *               LITTLE_ENDIAN if lo-order words come first (value = true) or
   *               BIG_ENDIAN if hi-order words come first (value = false)
   */
  public Converter(boolean swapMode)
  {
    // Only 16-bit word order is set here, never byte order within a word. For the int 0x12345678,
    // LITTLE_ENDIAN gives {0x5678, 0x1234} and BIG_ENDIAN gives {0x1234, 0x5678}.
    if (swapMode == LITTLE_ENDIAN)
    { loIdx = 0;
      hiIdx = 1;
    }
    else
    { loIdx = 1;
      hiIdx = 0;
    }
  }

  /**
   * converts float values from an array into double 
   * the number of short values and stores results into a short array
   *
   * @param floatArr source array
   * @param shortArr destination array
   * @exception ArrayStoreException thrown in case the destination array size does not match
   */
  public void floatsToShorts(float[] floatArr, short[] shortArr)
  {
    int ptr = 0;
    
    // The length check runs before any write, so a mismatch leaves shortArr untouched. Empty
    // arrays on both sides pass and write nothing.
    if (shortArr.length != floatArr.length*2) 
    { throw new ArrayStoreException("shortArr must be twice the size of floatArr");
    }
    for (int i = 0; i < floatArr.length; i++)
    { int thirtyTwoBitVal = Float.floatToIntBits(floatArr[i]);
      shortArr[ptr+loIdx] = (short)(thirtyTwoBitVal & 0xffff);
      // Arithmetic shift; the short cast keeps only bits 16 to 31, so the sign extension has no
      // effect.
      shortArr[ptr+hiIdx] = (short)(thirtyTwoBitVal >> 16);
      ptr += 2;
    }
  }
  
  /**
   * converts double values from an array into four times 
   * the number of short values and stores results into a short array
   *
   * @param doubleArr source array
   * @param shortArr destination array
   * @exception ArrayStoreException thrown in case the destination array size does not match
   */
  public void doublesToShorts(double[] doubleArr, short[] shortArr)
  {
    int ptr = 0;
    
    if (shortArr.length != doubleArr.length*4) 
    { throw new ArrayStoreException("shortArr must be four times the size of floatArr");
    }
    for (int i = 0; i < doubleArr.length; i++)
    { long sixtyFourBitVal = Double.doubleToLongBits(doubleArr[i]);
      // Each double fills four shorts: the two low-order words go in the second pair and the two
      // high-order words in the first pair, each pair ordered by loIdx/hiIdx. Bits
      // 0x0011223344556677 give {0x0011,0x2233,0x4455,0x6677} in BIG_ENDIAN but
      // {0x2233,0x0011,0x6677,0x4455} in LITTLE_ENDIAN, which swaps words inside each pair, not
      // the pairs.
      shortArr[ptr+2+loIdx] = (short)(sixtyFourBitVal & ((long)0xffff));
      shortArr[ptr+2+hiIdx] = (short)((sixtyFourBitVal >> 16) & ((long)0xffff));
      shortArr[ptr  +loIdx] = (short)((sixtyFourBitVal >> 32) & ((long)0xffff));
      shortArr[ptr  +hiIdx] = (short)((sixtyFourBitVal >> 48) & ((long)0xffff));
      ptr += 4;
    }
  }
  
  /**
   * converts integer values from an array into double 
   * the number of short values and stores results into a short array
   *
   * @param intArr source array
   * @param shortArr destination array
   * @exception ArrayStoreException thrown in case the destination array size does not match
   */
  public void intsToShorts(int[] intArr, short[] shortArr)
  {
    int ptr = 0;
    
    if (shortArr.length != intArr.length*2) 
    { throw new ArrayStoreException("shortArr must be double the size of intArr");
    }
    for (int i = 0; i < intArr.length; i++)
    { int thirtyTwoBitVal = intArr[i];
      shortArr[ptr+loIdx] = (short)(thirtyTwoBitVal & 0xffff);
      shortArr[ptr+hiIdx] = (short)(thirtyTwoBitVal >> 16);
      ptr += 2;
    }
  }
  
  /**
   * converts half the number of integer values from an array of short values 
   * and stores results into an int array
   *
   * @param shortArr source array
   * @param intArr destination array
   * @exception ArrayStoreException thrown in case the array sizes do not match
   */
  public void shortsToInts(short[] shortArr, int[] intArr)
  {
    int ptr = 0;
    
    if (shortArr.length != intArr.length*2) 
    { throw new ArrayStoreException("shortArr must be double the size of intArr");
    }
    for (int i = 0; i < intArr.length; i++)
    { int thirtyTwoBitVal = ((int)shortArr[ptr+loIdx]) & 0xffff;
      thirtyTwoBitVal |= shortArr[ptr+hiIdx] << 16;
      intArr[i] = thirtyTwoBitVal;
      ptr += 2;
    }
  }
  
  /**
   * converts half the number of float values from an array of short values 
   * and stores results into an float array
   *
   * @param shortArr source array
   * @param floatArr destination array
   * @exception ArrayStoreException thrown in case the array sizes do not match
   */
  public void shortsToFloats(short[] shortArr, float[] floatArr)
  {
    int ptr = 0;
    
    if (shortArr.length != floatArr.length*2) 
    { throw new ArrayStoreException("shortArr must be double the size of floatArr");
    }
    for (int i = 0; i < floatArr.length; i++)
    { int thirtyTwoBitVal = ((int)shortArr[ptr+loIdx]) & 0xffff;
      thirtyTwoBitVal |= shortArr[ptr+hiIdx] << 16;
      floatArr[i] = Float.intBitsToFloat(thirtyTwoBitVal);
      ptr += 2;
    }
  }
  
  /**
   * converts one quarter the number of double values from an array of short values 
   * and stores results into an double array
   *
   * @param shortArr source array
   * @param doubleArr destination array
   * @exception ArrayStoreException thrown in case the array sizes do not match
   */
  public void shortsToDoubles(short[] shortArr, double[] doubleArr)
  {
    int ptr = 0;
    
    if (shortArr.length != doubleArr.length*4) 
    { throw new ArrayStoreException("shortArr must be 4 times the size of doubleArr");
    }
    for (int i = 0; i < doubleArr.length; i++)
    { long sixtyFourBitVal = ((long)shortArr[ptr+2+loIdx]) & ((long)0xffff);
      sixtyFourBitVal |= (((long)shortArr[ptr+2+hiIdx]) << 16) & 0xffff0000L;
      sixtyFourBitVal |= (((long)shortArr[ptr  +loIdx]) & 0xffffL) << 32;
      sixtyFourBitVal |= (((long)shortArr[ptr  +hiIdx]) << 48) & ((long)0xffff000000000000L);
      doubleArr[i] = Double.longBitsToDouble(sixtyFourBitVal);
      ptr += 4;
    }
  }
}
