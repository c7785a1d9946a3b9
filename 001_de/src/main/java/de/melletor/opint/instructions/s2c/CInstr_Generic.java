/*
 * Server-to-client instruction of type T_GENERIC whose operation code picks one of eleven actions
 * on an element. The element is described by a location, a parent location, a model id, a modality
 * flag and type, a visibility flag and an optional shadow Sh. After the default fields, custom
 * serialization writes the location through StringSerializer and then a flag-prefixed shadow.
 * readObject reads them back in the same order. toString turns the operation code into a readable
 * name, and the error logs in both stream methods print that name.
 */
package de.melletor.opint.instructions.s2c;

import de.melletor.opint.shadows.Sh;
import de.melletor.opint.util.StringSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_Generic extends CInstruction {
  
  private static final Log _logger = LogFactory.getLog(CInstr_Generic.class);
  
  public Log getLogger() {
    return _logger;
  }
  
  /**
   * False unless setModal(true) is called.
   */
  private boolean _modal = false;
  private String _location;
  private byte op;
  /**
   * Defaults to true, so an instruction on which setVisible is never called arrives as visible.
   */
  private boolean _visible = true;
  /**
   * Transient; it is carried by the flag and the Sh.toStream bytes that writeObject appends.
   */
  private transient Sh sh;
  /**
   * Plain int that is stored and returned unchanged; no code here checks its range.
   */
  private int _modalityType;
  private String _modelId;
  private String _parentLocation;
  
  public CInstr_Generic() {
    super(T_GENERIC);
  }
  
  public boolean getModal() {
    return _modal;
  }
  
  public String getLocation() {
    return _location;
  }
  
  public byte getOperation() {
    return op;
  }
  
  public Sh getSh() {
    return sh;
  }
  
  public boolean getVisible() {
    return _visible;
  }
  
  public void setLocation(String newVal) {
    _location = newVal;
  }
  
  public void setModal(boolean newVal) {
    _modal = newVal;
  }
  
  public void setOperation(byte newVal) {
    op = newVal;
  }
  
  public void setSh(Sh newVal) {
    sh = newVal;
  }
  
  public void setVisible(boolean newVal) {
    _visible = newVal;
  }
  
  public void setParentLocation(String parentLocation) {
    _parentLocation = parentLocation;
  }
  
  public String getParentLocation() {
    return _parentLocation;
  }
  
  public void setModelId(String modelId) {
    _modelId = modelId;
  }
  
  public String getModelId() {
    return _modelId;
  }
  
  public int getModalityType() {
    return _modalityType;
  }
  
  public void setModalityType(int modalityType) {
    _modalityType = modalityType;
  }
  
  /**
   * Codes 1 to 11, one for each action; toString has a name for every one of them.
   */
  public final static byte OP_KILL = 1;
  public final static byte OP_CREATE_DEPENDENT = 2;
  public final static byte OP_NEW_SHADOW = 3;
  public final static byte OP_KILL_PREPARE = 4;
  public final static byte OP_VISIBILITY = 5;
  public final static byte OP_KILL_DEPENDENT = 6;
  public final static byte OP_KILL_PREPARE_DEPENDENT = 7;
  public final static byte OP_REPLACE_DEPENDENT = 8;
  public final static byte OP_ACK_CMD = 9;
  public final static byte OP_SET_CONTAINER_PROPS = 10;
  public final static byte OP_SET_MODEL_PROPS = 11;
  
  
  private void readObject(ObjectInputStream ois) throws IOException,
      ClassNotFoundException {
    ois.defaultReadObject();
    DataInputStream dis = new DataInputStream(ois);
    // Read right after the default fields because writeObject writes it at that position. The
    // value read here is assigned to _location, replacing what default deserialization set.
    _location = de.melletor.opint.util.StringSerializer.read(dis);
    try {
      boolean somethingFollows = dis.readBoolean();
      if (somethingFollows) {
        // Read only when the flag is true; a false flag leaves sh null.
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
    // Must be written before the shadow flag so that readObject finds the string first.
    de.melletor.opint.util.StringSerializer.write(dos, _location);
    if (sh != null) {
      try {
        dos.writeBoolean(true);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
        throw e;
      }
      // Sh.toStream output follows the true flag directly, which is where readObject calls
      // Sh.fromStream.
      sh.toStream(dos);
    } else {
      try {
        dos.writeBoolean(false);
      } catch (IOException e) {
        _logger.error(this + ": write raised:" + e, e);
      }
    }
  }
  
  /**
   * Builds the text from a fixed prefix plus the name of the code. For example, op 5 gives
   * "CInstr_Generic,op=VISIBILITY". Any code outside 1 to 11, such as 0, gives
   * "CInstr_Generic,op=UNKNOWN" and does not show the number.
   */
  public String toString() {
    String res = "CInstr_Generic,op=";
    switch (op) {
      case CInstr_Generic.OP_KILL:
        res += "KILL";
        break;
      case CInstr_Generic.OP_CREATE_DEPENDENT:
        res += "CREATE_DEPENDENT";
        break;
      case CInstr_Generic.OP_NEW_SHADOW:
        res += "NEW_SHADOW";
        break;
      case CInstr_Generic.OP_VISIBILITY:
        res += "VISIBILITY";
        break;
      case CInstr_Generic.OP_KILL_DEPENDENT:
        res += "KILL_DEPENDENT";
        break;
      case CInstr_Generic.OP_ACK_CMD:
        res += "ACK_CMD";
        break;
      case CInstr_Generic.OP_KILL_PREPARE:
        res += "KILL_PREPARE";
        break;
      case CInstr_Generic.OP_KILL_PREPARE_DEPENDENT:
        res += "KILL_PREPARE_DEPENDENT";
        break;
      case CInstr_Generic.OP_REPLACE_DEPENDENT:
        res += "REPLACE_DEPENDENT";
        break;
      case CInstr_Generic.OP_SET_CONTAINER_PROPS:
        res += "SET_CONTAINER_PROPS";
        break;
      case CInstr_Generic.OP_SET_MODEL_PROPS:
        res += "SET_MODEL_PROPS";
        break;
      default:
        res += "UNKNOWN";
    }
    return res;
  }
  
}
