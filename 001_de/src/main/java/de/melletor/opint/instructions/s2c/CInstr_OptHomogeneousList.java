/*
 * Groups several CInstr_HomogeneousList instructions under one T_HOMOGENEOUS_LIST instruction,
 * kept in an array that grows by one slot on each add. Callers read the batch back by index up to
 * the returned length.
 */
package de.melletor.opint.instructions.s2c;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_OptHomogeneousList extends CInstruction {

  private static final Log _logger = LogFactory.getLog(CInstr_OptHomogeneousList.class);

  public Log getLogger() {
    return _logger;
  }

  public CInstr_OptHomogeneousList() {
    super(T_HOMOGENEOUS_LIST);
  }

  public void addInstruction(CInstr_HomogeneousList newInstruction) {
    // The shared empty array marks "no instructions yet"; the first add replaces it with a
    // one-element array.
    if (instructionArray == NULL_ARRAY) {
      instructionArray = new CInstr_HomogeneousList[1];
      instructionArray[0] = newInstruction;
    } else {
      // Copies into an array one longer on every call. For example, with 3 held, a new array of 4
      // gets copies of slots 0 to 2, and the new instruction goes in slot 3.
      int i = instructionArray.length;
      CInstr_HomogeneousList[] tmp = new CInstr_HomogeneousList[i + 1];
      System.arraycopy(instructionArray, 0, tmp, 0, i);
      tmp[i] = newInstruction;
      instructionArray = tmp;
    }
  }

  public CInstr_HomogeneousList getInstructionAt(final int i) {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getInstructionListLength()
    // minus 1; an empty batch has length 0.
    return instructionArray[i];
  }

  public int getInstructionListLength() {
    return instructionArray.length;
  }

  private CInstr_HomogeneousList[] instructionArray = NULL_ARRAY;
  /**
   * Static, so it is initialized before any instance field that refers to it, and all instances
   * share it as the empty marker.
   */
  private static final CInstr_HomogeneousList[] NULL_ARRAY = new CInstr_HomogeneousList[0];

  public static final byte OP_INSERT = 1;
}
