/*
 * Server-to-client instruction of type T_HOMOGENEOUS_LIST that tells the client to change a list
 * or table. It carries an operation code, a position and shift count, a row selection, a scroll
 * row, a drop flag and an optional shadow. Default serialization writes the plain fields. A
 * boolean flag follows, and when it is true the bytes of Sh.toStream come after it. readObject
 * reads back the same order.
 */
package de.melletor.opint.instructions.s2c;

import de.melletor.opint.shadows.Sh;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_HomogeneousList extends CInstruction {

  /**
   * Fixed so that streams written by one build of this class still deserialize in another build,
   * as long as the fields stay compatible.
   */
  private static final long serialVersionUID = 7137225248736166918L;
  
  private static final Log _logger = LogFactory.getLog(CInstr_HomogeneousList.class);

  public Log getLogger() {
    return _logger;
  }

  public CInstr_HomogeneousList() {
    super(T_HOMOGENEOUS_LIST);
  }

  /**
   * Plain int that is stored and returned as given; no bounds are checked here.
   */
  private int position;
  private int count;
  private byte op;
  /**
   * Public and transient: callers may assign it directly, and it crosses the stream only through
   * the flag written in writeObject.
   */
  public transient Sh sh;

  public int getPosition() {
    return position;
  }

  public void setPosition(final int index) {
    position = index;
  }

  public byte getOperation() {
    return op;
  }
  
  public void setOperation(byte newVal) {
    op = newVal;
  }
  
  public int getShiftCount() {
    return count;
  }
  
  public void setShiftCount(int newVal) {
    count = newVal;
  }
  
  
  private void readObject(ObjectInputStream ois) throws IOException,
      ClassNotFoundException {
    ois.defaultReadObject();
    DataInputStream dis = new DataInputStream(ois);
    try {
      // False means no shadow was written, and sh stays null.
      boolean somethingFollows = dis.readBoolean();
      if (somethingFollows) {
        sh = de.melletor.opint.shadows.Sh.fromStream(dis);
      }
    } catch (IOException e) {
      _logger.error(this + ": read raised:" + e, e);
      throw e;
    }
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
    DataOutputStream dos = new DataOutputStream(oos);
    if (sh != null) {
      try {
        dos.writeBoolean(true);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
        throw e;
      }
      // Follows the true flag directly, which is where readObject starts Sh.fromStream.
      sh.toStream(dos);
    } else {
      try {
        dos.writeBoolean(false);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
      }
    }
  }
  
  public static final byte OP_INSERT = 1;
  public static final byte OP_REMOVE = 2;
  public static final byte OP_REPLACE = 3;
  /**
   * The edit-transaction codes here are open 4, prohibited 5 and close 6. CInstr_BD uses close 4,
   * open 5 and prohibited 6, so values must not be shared between the two classes.
   */
  public final static byte OP_EDITTRANSACTION_OPEN = 4;
  public final static byte OP_EDITTRANSACTION_PROHIBITED = 5;
  public final static byte OP_EDITTRANSACTION_CLOSE = 6;
  public final static byte OP_SELECT_ROW = 7;
  public final static byte OP_SELECT_COLUMN = 8;
  public final static byte OP_SELECT_CELL = 9;
  public final static byte OP_SELECT_NOT_ALLOWED = 10;
  public final static byte OP_DESELECT = 11;
  public final static byte OP_SOURCE_CHANGED = 12;
  public final static byte OP_SERVER_UP = 13;
  public final static byte OP_SELECT_MULTIPLE_ROWS = 14;
  public final static byte OP_SELECT_FILTERED_ROWS = 15;
  public final static byte OP_SCROLL_TO_ROW = 16;
  public final static byte OP_SOURCE_CHANGED_REMOVE_ALL = 17;
  
  /**
   * Not transient, so default serialization carries the selection, the drop flag and the scroll
   * row.
   */
  private int[] _rowSelection;

  private boolean _dropAllowed;
  private int _scrollRow;
  
  
  
  /**
   * Stores the array reference as given, so later changes by the caller to the same array show
   * through.
   */
  public void setRowSelection(int[] rowSelection) {
    _rowSelection = rowSelection;
  }
  public int[] getRowSelection() {
    return _rowSelection;
  }
  public void setDropAllowed(boolean dropAllowed) {
    _dropAllowed = dropAllowed;
  }
  public boolean isDropAllowed() {
    return _dropAllowed;
  }

  public int getScrollRow() {
    return _scrollRow;
  }

  public void setScrollRow(int scrollRow) {
    this._scrollRow = scrollRow;
  }
  
}
