/*
 * Controller for a list view; besides its logger and a fixed type code, it only adds double-click
 * handling, which forwards the view's selected indices to the server.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_List;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewinterfaces.ListView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ListCController extends AbstractListCController {
  private static final Log logger = LogFactory.getLog(ListCController.class);
  @Override
  public Log getLogger() {
    return ListCController.logger;
  }


  public ListCController(ClientKernel kernel) {
    super(kernel);
  }

  @Override
  public byte getType() {
    return 7;
  }

  /**
   * Sends the selected indices in the instruction's universal field as a blocking instruction;
   * with no view nothing is sent and a warning is logged.
   */
  @Override
  public void doubleClickTriggered() {

    ListView lv = (ListView) getView();
    if (lv != null) {
      SInstr_List instr = new SInstr_List();
      instr.setOperation(SInstr_List.OP_DOUBLE_CLICK);
      instr.universal = lv.getSelectedIndices();
      sendBlockingSInstruction(instr);
    } else {
      logWarning(" double click in list but view is null");
    }
  }

}
