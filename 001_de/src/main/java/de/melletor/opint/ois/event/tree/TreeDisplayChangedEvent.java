/*
 * Carries a tree display change as a byte type code plus selected indices, both set only by the
 * constructor.
 */
package de.melletor.opint.ois.event.tree;

public class TreeDisplayChangedEvent
   {
  public byte getType() { return type; }
  public int[] getSelIndices() { return selIndices; } 
    
  public TreeDisplayChangedEvent(byte type, int[] selIndices)
    { 
    this.type = type;
    this.selIndices = selIndices;
    }
  
  private byte    type;
  /**
   * The only type code defined here, though the constructor accepts any byte.
   */
  public static final byte T_SEL_CHANGED    = 1;
  private int[] selIndices;
  }
