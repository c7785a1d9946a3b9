/*
 * Server-to-client instruction of type T_COMPOSITE that carries an operation code, an attribute
 * name and an optional shadow Sh. Java serialization writes the plain fields by default and then
 * appends the shadow by hand: first a boolean flag, then, when the flag is true, the bytes that
 * Sh.toStream produces. readObject consumes exactly this sequence, so any change to one method
 * must be mirrored in the other.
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

public class CInstr_Composite extends CInstruction {

  private static final Log _logger = LogFactory.getLog(CInstr_Composite.class);

  public Log getLogger() {
    return _logger;
  }
  
  public CInstr_Composite() {
    super(T_COMPOSITE);
  }

  private byte op;
  private String attrName;
  
  public byte getOperation() {
    return op;
  }
  public String getAttrName() {
    return attrName;
  }
  public void setOperation(byte newVal) {
    op = newVal;
  }
  public void setAttrName(String newVal) {
    attrName = newVal;
  }
  public final static byte OP_REPLACE_ELEMENT = 1;
  public final static byte OP_REMOVE_ELEMENT = 2;
  public final static byte OP_ADD_ELEMENT = 3;
  public final static byte OP_FOCUS_ELEMENT = 4;


  /**
   * Transient, so default serialization skips it; readObject and writeObject carry it instead,
   * after the default fields.
   */
  private transient Sh _sh;
  
  private void readObject(ObjectInputStream ois) throws IOException,
      ClassNotFoundException {
    ois.defaultReadObject();
    DataInputStream dis = new DataInputStream(ois);
    try {
      // A false flag means the writer had no shadow, and _sh stays null.
      boolean somethingFollows = dis.readBoolean();
      if (somethingFollows) {
        _sh = de.melletor.opint.shadows.Sh.fromStream(dis);
      }
    } catch (IOException e) {
      _logger.error(this + ": read raised:" + e, e);
      throw e;
    }
  }


  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
    DataOutputStream dos = new DataOutputStream(oos);
    if (_sh != null) {
      try {
        dos.writeBoolean(true);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
        throw e;
      }
      // Must come directly after the true flag, because Sh.fromStream starts reading at that
      // point.
      _sh.toStream(dos);
    } else {
      try {
        dos.writeBoolean(false);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
      }
    }
  }

  public Sh getShadow() {
    return _sh;
  }
  
  public void setShadow(Sh shadow) {
    _sh = shadow;
  }

}
