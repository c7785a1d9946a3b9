/*
 * Client-side controller for a byte-array value. When a view is inserted, the shadow's bytes are
 * copied into it, and set-value instructions overwrite the view's bytes. When the user commits an
 * edit, the view's current bytes are read through getValue and sent to the server in a blocking
 * instruction. The focus, cancel, request and adjusting callbacks do nothing.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_ByteArray;
import de.melletor.opint.instructions.s2c.CInstr_ByteArray;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewinterfaces.ByteArrayView;
import de.melletor.opint.oic.viewinterfaces.EditableByteArrayView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.shadows.ShByteArray;

public class ByteArrayCController extends CController implements BasicDataUnderlayer {
  public ByteArrayCController(ClientKernel kernel) {
    super(kernel);
  }

  /**
   * Returns the bytes of the current view, or an empty array when there is no view or the view is
   * not editable. A failed cast is only logged, so callers never receive null.
   */
  public byte[] getValue() {
    EditableByteArrayView view = null;
    try {
      view = (EditableByteArrayView) super.getView();
    } catch (ClassCastException e) {
      logError(": got no ByteArrayView:" + e);
    }
    if (view != null)
      return view.getByteArray();
    return (new byte[0]);
  }

  public byte getType() {
    return 3;
  }

  protected void setView_afterInsert(View v) {
    super.setView_afterInsert(v);
    // Daten aus dem Shadow explizit in die eingefügte Sicht übernehmen
    byte[] val = ((ShByteArray) shadow).getValue();
    ((ByteArrayView) v).setByteArray(val);
  }

  protected void vinstruct(CInstruction _instr) {
    super.vinstruct(_instr);

    if (_instr.getType() != CInstruction.T_BYTEARRAY) {
      logWarning(" got no byte array instr");
      return;
    }
    synchronized (this) {
      if (isDebugEnabled()) logDebug(" got byte array instruction");
      CInstr_ByteArray instr = (CInstr_ByteArray) _instr;
      switch (instr.getOperation()) {
        // Overwrites the view's bytes with the instruction's data. A null view is expected once
        // the controller is dead and is only warned about then; while the controller is alive it
        // is logged as an error with a stack trace.
        case CInstr_ByteArray.OP_SET_VALUE:
          ByteArrayView v = (ByteArrayView) getView();
          if (v != null)
            v.setByteArray(instr.data);
          else {
            if (!isAlive())
              logWarning(" setting byte array impossible,view is null now.");
            else
              logError(" setting byte array impossible, view is null:", new Exception());
          }
          break;
        default :
          // ignore.
      }
    }
  }
  public void bdFocusGained() {
  }

  public void bdFocusLost() {
  }

  public void bdFocusLost(boolean allowDuplicate) {
  }

  public void bdValueChangeCancelled() {
  }

  public void bdValueChangeCommitted() {
    logInfo(": notice view value change commited");

    // nur weitermachen, solange der Controller noch lebt
    if (!isAlive())
      return;

    // Only editable views are reported; for any other view getValue would fall back to an empty
    // array, and that empty value would be sent.
    if (!(getView() instanceof EditableByteArrayView)) {
      if (isDebugEnabled()) logDebug("Value change commited but view not editable");
      return;
    }
    SInstr_ByteArray instr = new SInstr_ByteArray();
    instr.setOperation(SInstr_ByteArray.O_CHANGECOMMIT);
    instr.setValue(getValue());
    sendBlockingSInstruction(instr);
  }

  public void bdValueChangeCommitted(boolean allowDuplicate, boolean endSession) {
  }

  public void bdReqServerValue() {
  }

  public void bdValueAdjusting(String currentValue) {
  }
}
