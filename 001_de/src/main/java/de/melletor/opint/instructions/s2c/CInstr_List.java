/*
 * Server-to-client instruction of type T_LIST that tells the client how to change a list. It
 * carries an operation code, selection indices, an offset and count, and an optional ShList
 * shadow. Default serialization writes the plain fields. writeObject then appends a boolean flag,
 * and when the flag is true, the list's own stream form follows. readObject reverses this and
 * casts the restored Sh back to ShList.
 */
package de.melletor.opint.instructions.s2c;

import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_List extends CInstruction {
  
  private static final Log _logger = LogFactory.getLog(CInstr_List.class);
  
  public Log getLogger() {
    return _logger;
  }
  
  public CInstr_List() {
    super(T_LIST);
  }
  
  /**
   * Not transient, so default serialization carries the selection indices, offset, count and op.
   */
  private int[] selIndices;
  private int offset;
  private int count;
  /**
   * Transient; it is carried only by the flag and stream bytes that writeObject appends.
   */
  private transient ShList shList;
  private byte op;
  
  public int getCount() {
    return count;
  }
  
  public int getOffset() {
    return offset;
  }
  
  public int[] getSelIndices() {
    return selIndices;
  }
  
  public ShList getShList() {
    return shList;
  }
  
  public byte getOperation() {
    return op;
  }
  
  public void setSelIndices(int[] newVal) {
    selIndices = newVal;
  }
  
  public void setCount(int newVal) {
    count = newVal;
  }
  
  public void setOffset(int newVal) {
    offset = newVal;
  }
  
  public void setOperation(byte newVal) {
    op = newVal;
  }
  
  public void setShList(ShList newVal) {
    shList = newVal;
  }
  
  /**
   * Codes are not contiguous (1, 6, 8 to 13), and some constants use the OPR_ prefix. The numbers,
   * not the order here, are what travel in op.
   */
  public final static byte OP_SET_SELECTION = 1;
  public final static byte OP_REMOVE_ELEMENTS_AT = 6;
  public final static byte OP_INSERT_ELEMENTS_AT = 8;
  public final static byte OP_FILL_INTERVAL = 9;
  public final static byte OPR_CLEAR = 10;
  public final static byte OPR_RESET = 11;
  public final static byte OPR_GET_VISIBLERANGE = 12;
  public final static byte OP_REPLACE_ELEMENTS_AT = 13;
  
  private void readObject(ObjectInputStream ois) throws IOException,
      ClassNotFoundException {
    ois.defaultReadObject();
    DataInputStream dis = new DataInputStream(ois);
    try {
      boolean somethingFollows = dis.readBoolean();
      if (somethingFollows) {
        // Sh.fromStream returns a plain Sh. If the stream held another subtype, this cast throws
        // ClassCastException, which is not caught or logged by the IOException handler.
        shList = (ShList) de.melletor.opint.shadows.Sh.fromStream(dis);
      }
    } catch (IOException e) {
      _logger.error("ERROR:" + this + ": read raised:" + e, e);
      throw e;
    }
  }
  
  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
    DataOutputStream dos = new DataOutputStream(oos);
    if (shList != null) {
      try {
        dos.writeBoolean(true);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
        throw e;
      }
      // Written directly after the true flag so that readObject can call Sh.fromStream on the next
      // bytes.
      shList.toStream(dos);
    } else {
      try {
        dos.writeBoolean(false);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
      }
    }
  }
}
