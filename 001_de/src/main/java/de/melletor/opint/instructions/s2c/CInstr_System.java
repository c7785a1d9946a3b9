/*
 * Server-to-client system instruction of type T_SYSTEM that carries an operation code plus one int
 * and one string as general payload. Its readObject and writeObject only delegate to default
 * serialization, so every non-transient field travels as usual. toString gives the operation's
 * readable name for logging, or the raw code when it is unknown.
 */
package de.melletor.opint.instructions.s2c;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_System extends CInstruction {
  
  private static final Log _logger = LogFactory.getLog(CInstr_System.class);
  
  public Log getLogger() {
    return _logger;
  }
  
  public CInstr_System() {
    super(T_SYSTEM);
  }
  
  private byte op;
  /**
   * Payload whose meaning depends on op; neither it nor stringData is checked here.
   */
  private int intData;
  
  private String stringData;

  public String getStringData() {
    return stringData;
  }

  public void setStringData(String newVal) {
    stringData = newVal;
  }
  
  public int getIntData() {
    return intData;
  }

  public void setIntData(int newVal) {
    intData = newVal;
  }
  
  public byte getOperation() {
    return op;
  }

  public void setOperation(byte newVal) {
    op = newVal;
  }
  

  /**
   * Twelve codes numbered 1 to 12; toString names each of them.
   */
  public final static byte OP_EXIT_APP = 1;
  public final static byte OP_SET_SERVICENAME = 2;
  public final static byte OP_LOG_OUTPUT = 3;
  public final static byte OP_SET_SERVERCHANNEL = 4;
  public final static byte OPR_GET_BROWSERNAME = 5;
  public final static byte OPR_GET_ID = 6;
  public final static byte OP_SET_ID = 7;
  public final static byte OP_SET_ENTRYCONTROLLERID = 8;
  public final static byte OP_INCOMP_VERSION = 9;
  public final static byte OP_SET_COMMANDS_SERIAL = 10;
  public final static byte OP_SET_MODALITY_FLAT = 11;
  public final static byte OP_SET_MODALITY_ROOT = 12;
  
  /**
   * Only default serialization; no extra bytes follow the fields, unlike the shadow-carrying
   * instructions.
   */
  private void readObject(ObjectInputStream ois) throws IOException,
      ClassNotFoundException {
    ois.defaultReadObject();
  }


  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }
  
  /**
   * The name drops the OPR_ or OP_ prefix: op 5 gives "CInstr_System,op=GET_BROWSERNAME". A code
   * outside 1 to 12 keeps its number, so op 0 gives "CInstr_System,op=UNKNOWN(0)".
   */
  public String toString() {
    String res = "CInstr_System,op=";
    switch (op) {
      case OP_EXIT_APP:
        res += "EXIT_APP";
        break;
      case OP_SET_SERVICENAME:
        res += "SET_SERVICENAME";
        break;
      case OP_LOG_OUTPUT:
        res += "LOG_OUTPUT";
        break;
      case OP_SET_SERVERCHANNEL:
        res += "SET_SERVERCHANNEL";
        break;
      case OPR_GET_BROWSERNAME:
        res += "GET_BROWSERNAME";
        break;
      case OPR_GET_ID:
        res += "GET_ID";
        break;
      case OP_SET_ID:
        res += "SET_ID";
        break;
      case OP_SET_ENTRYCONTROLLERID:
        res += "SET_ENTRYCONTROLLERID";
        break;
      case OP_INCOMP_VERSION:
        res += "INCOMP_VERSION";
        break;
      case OP_SET_COMMANDS_SERIAL:
        res += "SET_COMMANDS_SERIAL";
        break;
      case OP_SET_MODALITY_FLAT:
        res += "SET_MODALITY_FLAT";
        break;
      case OP_SET_MODALITY_ROOT:
        res += "SET_MODALITY_ROOT";
        break;
      default:
        res += "UNKNOWN(" + op + ")";
    }
    return res;
  }
  
}
