/*
 * Value object built once by its constructor and read through getters; it reports a list display
 * change as a byte type code, selected indices and a min/max index range.
 */
package de.melletor.opint.ois.event.list;

public class ListDisplayChangedEvent
   {
  public int getMinIndex()  { return minIndex; }  
  public int getMaxIndex()  { return maxIndex; }  
  public byte getType()     { return type; }
  public int[] getSelIndices() { return selIndices; } 
    
  public ListDisplayChangedEvent(byte type, int[] selIndices, int minIndex, int maxIndex)
    { 
    this.type = type;
    // The array is stored by reference, so later changes made by the caller show through
    // getSelIndices.
    this.selIndices = selIndices;
    this.minIndex = minIndex; this.maxIndex = maxIndex; 
    }
  
  private byte    type;
  public static final byte T_SEL_CHANGED    = 1;
  public static final byte T_RANGE_CHANGED  = 2;
  private int minIndex, maxIndex;  
  private int[] selIndices;
  }
