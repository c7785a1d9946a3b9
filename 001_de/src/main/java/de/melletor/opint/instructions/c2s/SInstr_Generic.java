package de.melletor.opint.instructions.c2s;

/**
 * Instruction class of the OpInt server. This instruction is used to encode
 * generic operations which are realised in the <tt>GenericControl</tt> on 
 * in the generic model on the server side.
 */

  public class SInstr_Generic extends SInstruction
{
  public SInstr_Generic()
  {
    super(T_GENERIC);
  }

  public byte getOperation() { return (op); }

  public String getShortDescr()
  {
    switch (op)
    {
      case OP_DESTROY_REQUEST:  return ("DESTR_REQUEST");
      case OP_CMD_PERFORMED:    return ("CMD_PERFORMED");
      case OP_VIEWSETTING_CHANGED: return ("VIEWSETTING_CHANGED");
      default: return ("GENERIC_UNKNOWN");
    }
  }

  public void setOperation(byte newVal) { op = newVal; }
  
  public void setModelName(String modelName) {
    _modelName = modelName;
  }
  
  public String getModelName() {
    return _modelName;
  }

  private String _modelName;
  private byte op;

  public String string;
  public byte[] data;

  /**
   * the client has sent a destroy request
   */
  public static final byte OP_DESTROY_REQUEST = 1;

  /**
   * the client has performed a server command
   */
  public static final byte OP_CMD_PERFORMED = 2;

  /**
   * the client has changed its view settings and send this message
   */
  public static final byte OP_VIEWSETTING_CHANGED = 3;

}
