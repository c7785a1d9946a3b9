/*
 * Client-side controller that keeps a table view in step with a list held on the server. It builds
 * the view's columns, headers and selection from the list shadow, and sends user actions on the
 * table to the server as blocking instructions. Row inserts, removals, replacements and selection
 * changes sent back by the server are applied in vinstruct. setView_beforeInsert sets myView,
 * which the other methods use, so it has to run first. Loading is a handshake: sendClientUp shows
 * a wait cursor, and OP_SERVER_UP later restores the cursor, sorts, reapplies the selection and
 * scrolls.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_HomogeneousList;
import de.melletor.opint.instructions.s2c.CInstr_HomogeneousList;
import de.melletor.opint.instructions.s2c.CInstr_OptHomogeneousList;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.HomogeneousListView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.shadows.ShHomogeneousList;

import java.awt.Cursor;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HomogeneousListCController extends MultipleCController {
  private static final Log logger = LogFactory.getLog(HomogeneousListCController.class);
  @Override
  public Log getLogger() {
    return HomogeneousListCController.logger;
  }


  // Serializes vinstruct() so that an instruction is only processed
  // after the previous one is done (they share rowContent).
  private final Object vinstructMonitor = new Object();

  /**
   * True while an edit transaction is open; set by the reply in focusGained or by
   * OP_EDITTRANSACTION_OPEN, and cleared by focusLost after it reports the value.
   */
  private boolean edit = false;

  /**
   * View design settings from the shadow, passed to both initHeaders and initialize.
   */
  private Map vsett = null;

  private int columnCount = 0;
  /**
   * Holds the header contents after setup, then the contents of the last row inserted or replaced.
   */
  private Object[] rowContent = null;
  private int[] dataTypes = null;
  private HomogeneousListView myView = null;

  public HomogeneousListCController(ClientKernel kernel) {
    super(kernel);
    if (isDebugEnabled())
      logDebug("HomogeneousListCController: created");
  }

  /**
   * Returns null, so insertView in MultipleCController logs an error for any inner controller
   * instead of giving it a view container.
   */
  @Override
  public ViewContainer getInnerViewContainer(Object subtypeSpecification) {
    return null;
  }

  @Override
  public void performViewEvent(ViewEvent evt) {
    super.performViewEvent(evt);
    SInstr_HomogeneousList sinstr = new SInstr_HomogeneousList();
    // Focus and cancel events are handled locally; the other cases read the current state from
    // myView and send it as one blocking instruction. For event types not listed, sinstr is built
    // but never sent.
    switch (evt.getType()) {
    case ViewEvent.T_CELL_FOCUSGAINED:
      focusGained();
      break;
    case ViewEvent.T_CELL_FOCUSLOST:
      focusLost(true);
      break;
    case ViewEvent.T_CELL_EDITCANCELED:
      // A canceled edit ends the transaction like a focus loss, but no value is reported.
      focusLost(false);
      break;
    case ViewEvent.T_ROW_ACTION:
      int actionRow = myView.getActionRow();
      sinstr.setOperation(SInstr_HomogeneousList.O_ACTION_ROW);
      sinstr.setActionRow(actionRow);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_CELL_ACTION:
      int actionR = myView.getActionRow();
      int actionC = myView.getActionColumn();
      sinstr.setOperation(SInstr_HomogeneousList.O_ACTION_CELL);
      sinstr.setActionRow(actionR);
      sinstr.setActionColumn(actionC);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_TABLE_FILTER_SET_CHANGED:
      String selectedFilterSet = myView.getFilterSetName();
      sinstr.setOperation(SInstr_HomogeneousList.O_FILTER_SET_CHANGED);
      sinstr.setFilterSetName(selectedFilterSet);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_TABLE_ROWSELECTION:
      int selectedRow = myView.getSelectedRow();
      sinstr.setOperation(SInstr_HomogeneousList.O_SELECT_ROW);
      sinstr.setSelection(selectedRow);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_TABLE_COLUMNSELECTION:
      int selectedColumn = myView.getSelectedColumn();
      sinstr.setOperation(SInstr_HomogeneousList.O_SELECT_COLUMN);
      sinstr.setSelection(selectedColumn);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_TABLE_CELLSELECTION:
      // Reuses the selectedRow and selectedColumn locals declared in earlier cases, since all
      // cases share one switch scope.
      selectedRow = myView.getSelectedRow();
      selectedColumn = myView.getSelectedColumn();
      sinstr.setOperation(SInstr_HomogeneousList.O_SELECT_CELL);
      sinstr.setSelectedColumn(selectedColumn);
      sinstr.setSelectedRow(selectedRow);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_TABLE_MULTIPLE_ROW_SELECTION:
      int[] selectedRows = myView.getSelectedRows();
      sinstr.setOperation(SInstr_HomogeneousList.O_SELECT_MULTIPLE_ROWS);
      sinstr.setSelectedRows(selectedRows);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_TABLE_DRAG_INITIATED:
      int[] selectedRowsDrag = myView.getClientSelectedRows();
      sinstr.setOperation(SInstr_HomogeneousList.O_DRAG_MULTIPLE_ROWS);
      sinstr.setSelectedRows(selectedRowsDrag);
      sendBlockingSInstruction(sinstr);
      break;
    case ViewEvent.T_TABLE_DROP_FINISHED:
      int selectedRowDrop = myView.getDropRow();
      sinstr.setOperation(SInstr_HomogeneousList.O_DROP_MULTIPLE_ROWS);
      sinstr.setSelectedRow(selectedRowDrop);
      sendBlockingSInstruction(sinstr);
      break;
    }
  }

  /**
   * Starts the load handshake; the wait cursor set here stays until vinstruct handles
   * OP_SERVER_UP. Called after the view is inserted and again on OP_SOURCE_CHANGED.
   */
  public void sendClientUp() {
    SInstr_HomogeneousList sinstr = new SInstr_HomogeneousList();

    // Show "in-progress" cursor
    myView.getRepresentation().setCursor(new Cursor(Cursor.WAIT_CURSOR));

    sinstr.setOperation(SInstr_HomogeneousList.O_CLIENT_UP);
    sendBlockingSInstruction(sinstr);
  }

  /**
   * Sets myView and copies the list's column count, headers, data types, selection types and
   * selection from the shadow into the view before it is shown.
   */
  @Override
  protected void setView_beforeInsert(View view) {
    super.setView_beforeInsert(view);

    HomogeneousListView homoListView = (HomogeneousListView) view;

    vsett = shadow.getViewDesign();

    columnCount = ((ShHomogeneousList) this.shadow).getColumnCount();
    this.myView = homoListView;
    this.dataTypes = ((ShHomogeneousList) this.shadow).getDataTypes();

    // rowContent starts out as the header row; later row instructions overwrite it.
    this.rowContent = ((ShHomogeneousList) this.shadow).getHeaderContents();

    homoListView.setNoOfColumns(columnCount);
    homoListView.initHeaders(rowContent, dataTypes, vsett);
    homoListView.setSupportedSelectionTypes(((ShHomogeneousList) this.shadow).getSelectionType());
    homoListView.setDataTypes(dataTypes);
    homoListView.initialize(vsett);
    homoListView.setSelectedRowFromModel(((ShHomogeneousList) this.shadow).getSelectedRow());
    // The multi-row selection is applied only when the shadow has one; the single selected row is
    // passed on as it is.
    int[] selectedRows = ((ShHomogeneousList) this.shadow).getSelectedRows();
    if (selectedRows != null) {
      homoListView.setSelectedRowsFromModel(selectedRows);
    }
  }

  /**
   * Refreshes the inserted view, then begins the client-up handshake.
   */
  @Override
  protected void setView_afterInsert(View view) {
    myView.refresh();

    sendClientUp();
  }

  /**
   * Does nothing; the view changes only through instructions passed to vinstruct.
   */
  @Override
  public void shadowHasChanged() {
  }

  @Override
  public void vinstruct(CInstruction i) {
    // Java monitors are reentrant, so the recursive vinstruct calls for an optimized batch below
    // re-enter this lock on the same thread without blocking.
    synchronized (vinstructMonitor) {

    super.vinstruct(i);

    Hashtable renderingInfosForRow = null;

    if (i instanceof CInstr_HomogeneousList) {

      int position = ((CInstr_HomogeneousList) i).getPosition();

      switch (((CInstr_HomogeneousList) i).getOperation()) {

      case CInstr_HomogeneousList.OP_INSERT:
        logger.debug("HLCC->> Insert at " + position);
        insertRow(i);
        break;

      case CInstr_HomogeneousList.OP_REMOVE:
        // Locking myView keeps moveTo and the following change together for other code that locks
        // the view, such as focusGained and focusLost. shiftUp, setRow and shiftDown carry no row
        // argument, so moveTo must come first.
        synchronized (myView) {
          myView.moveTo(position);

          logger.debug("HLCC->> Remove from " + position);

          myView.shiftUp(((CInstr_HomogeneousList) i).getShiftCount());
        }
        break;

      case CInstr_HomogeneousList.OP_REPLACE:
        synchronized (myView) {
          logger.debug("HLCC->> Replace  at " + position);
          myView.moveTo(position);
          // The new cells come from the shadow carried in the instruction, not from this
          // controller's own shadow.
          rowContent = ((ShHomogeneousList) ((CInstr_HomogeneousList) i).sh).getRowContents();

          myView.setRow(rowContent);
          renderingInfosForRow = ((ShHomogeneousList) ((CInstr_HomogeneousList) i).sh).getRenderingInfos();
          // Rendering infos are optional; when null, no rendering update is made for the row.
          if (renderingInfosForRow != null) {
            myView.addRenderingInfo(renderingInfosForRow);
          }
          myView.refreshRow(position);
        }
        break;

      case CInstr_HomogeneousList.OP_EDITTRANSACTION_OPEN:
        edit = true;
        break;

      case CInstr_HomogeneousList.OP_SELECT_ROW:
        myView.setSelectedRowFromModel(position);
        break;

      case CInstr_HomogeneousList.OP_SELECT_COLUMN:
        myView.setSelectedColumnFromModel(position);
        break;

      // A refused selection is answered by selecting the row the server sends, just as for
      // OP_SELECT_ROW.
      case CInstr_HomogeneousList.OP_SELECT_NOT_ALLOWED:
        myView.setSelectedRowFromModel(position);
        break;

      case CInstr_HomogeneousList.OP_DESELECT:
        // Passing -1 clears both the row and the column selection.
        myView.setSelectedRowFromModel(-1);
        myView.setSelectedColumnFromModel(-1);
        break;
      
      // Reinitializes the view and restarts the handshake, while OP_SOURCE_CHANGED_REMOVE_ALL only
      // reinitializes.
      case CInstr_HomogeneousList.OP_SOURCE_CHANGED:
        myView.reinitialize();
        
        sendClientUp();
        break;

      // Ends the handshake: the view is marked initialized and sorted before the server's
      // selection is applied, and scrolling comes last, after serverUp.
      case CInstr_HomogeneousList.OP_SERVER_UP:

        myView.notifyInitialized();

        // Show "normal" cursor
        myView.getRepresentation().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // Sort once all rows have been added
        myView.sort();

        setExistingSelectionFromServer(i);

        myView.serverUp();

        scrollToRowIfSet(i);
        break;

      case CInstr_HomogeneousList.OP_SELECT_MULTIPLE_ROWS:

        int[] selectedRows = ((CInstr_HomogeneousList) i).getRowSelection();
        myView.setSelectedRowsFromModel(selectedRows);
        break;

      case CInstr_HomogeneousList.OP_SELECT_FILTERED_ROWS:

        myView.selectFilteredRows();
        break;

      case CInstr_HomogeneousList.OP_SCROLL_TO_ROW:

        myView.scrollToRow(position);
        break;

      case CInstr_HomogeneousList.OP_SOURCE_CHANGED_REMOVE_ALL:

        myView.reinitialize();
        break;
      }
    }

    if (i instanceof CInstr_OptHomogeneousList) {

      // Nested instructions are applied between startBatchSetRow and finishBatchSetRow; a nested
      // optimized list would open another batch inside this one.
      myView.startBatchSetRow();

      for (int j = 0; j < ((CInstr_OptHomogeneousList) i).getInstructionListLength(); j++) {
        vinstruct(((CInstr_OptHomogeneousList) i).getInstructionAt(j));
      }

      myView.finishBatchSetRow();
    }

    }
  }

  /**
   * A negative scroll row in the shadow means no scrolling is done.
   */
  private void scrollToRowIfSet(CInstruction _instr) {
    int scrollRow = ((ShHomogeneousList) ((CInstr_HomogeneousList) _instr).sh).getScrollRow();
    if (scrollRow >= 0) {
      myView.scrollToRow(scrollRow);
    }
  }

  /**
   * The single selected row wins over the multi-selection. Example: row 5 selects only row 5; row
   * -1 with rows {2, 6} selects rows 2 and 6; row -1 with rows {-1}, empty or null selects
   * nothing.
   */
  private void setExistingSelectionFromServer(CInstruction _instr) {
    int selectedRow = ((ShHomogeneousList) ((CInstr_HomogeneousList) _instr).sh).getSelectedRow();

    if (selectedRow != -1) {
      myView.setSelectedRowFromModel(selectedRow);
      return;
    }
    int[] selRows = ((ShHomogeneousList) ((CInstr_HomogeneousList) _instr).sh).getSelectedRows();
    if ((selRows != null) && (selRows.length > 0) && (selRows[0] != -1)) {
      myView.setSelectedRowsFromModel(selRows);
    }
  }

  /**
   * Same steps as OP_REPLACE, except that rows are first shifted down by the instruction's shift
   * count and refreshRow is not called.
   */
  private void insertRow(CInstruction _instr) {
    synchronized (myView) {
      myView.moveTo(((CInstr_HomogeneousList) _instr).getPosition());
      myView.shiftDown(((CInstr_HomogeneousList) _instr).getShiftCount());
      rowContent = ((ShHomogeneousList) ((CInstr_HomogeneousList) _instr).sh).getRowContents();

      myView.setRow(rowContent);

      Hashtable renderingInfosForRow = ((ShHomogeneousList) ((CInstr_HomogeneousList) _instr).sh)
        .getRenderingInfos();
      if (renderingInfosForRow != null) {
        myView.addRenderingInfo(renderingInfosForRow);
      }
    }

  }

  /**
   * Asks the server whether the cell may be edited, sending its row, column and current value, and
   * waits for the reply. OP_EDITTRANSACTION_OPEN opens the transaction and makes the cell
   * editable, while OP_EDITTRANSACTION_PROHIBITED makes it read-only. A null reply is only logged
   * and leaves edit and editability unchanged.
   */
  private void focusGained() {
    synchronized (myView) {
      SInstr_HomogeneousList instr = new SInstr_HomogeneousList();
      instr.setOperation(SInstr_HomogeneousList.O_FOCUSGAINED);
      instr.setSelectedRow(myView.getEditRow());
      instr.setSelectedColumn(myView.getEditColumn());
      instr.setInsertedElement(myView.getNewValue());

      CInstr_HomogeneousList ret =
        (CInstr_HomogeneousList) sendReturnSInstruction(instr);

      if (ret != null) {
        switch (ret.getOperation()) {
        case CInstr_HomogeneousList.OP_EDITTRANSACTION_OPEN:
          edit = true;
          myView.setCellEditable(true);
          break;

        case CInstr_HomogeneousList.OP_EDITTRANSACTION_PROHIBITED:
          logDebug("OP_EDITTRANSACTION_PROHIBITED");
          myView.setCellEditable(false);
          break;
        }
      } else
        logError(": notice view focus gained but app side does not respond: received null");
    }
  }

  /**
   * Closes an open edit transaction: with valueIsToBeUsed the view's new value is sent, otherwise
   * null, as for a canceled edit. Without an open transaction nothing is sent, but the view is
   * repainted either way.
   */
  private void focusLost(boolean valueIsToBeUsed) {
    synchronized (myView) {

      if (edit) {
        SInstr_HomogeneousList sinstr = new SInstr_HomogeneousList();
        sinstr.setOperation(SInstr_HomogeneousList.O_FOCUSLOST);

        // If the edit has been left without accepting any new
        // changes, then no value is set.
        if (valueIsToBeUsed) {
          sinstr.setInsertedElement(myView.getNewValue());
        } else {
          sinstr.setInsertedElement(null);
        }
        sendReturnSInstruction(sinstr);
        // Cleared after the send, so a second focus loss does not report the value again.
        edit = false;
      }

      // Force a repaint of the view
      myView.getRepresentation().repaint();

    }
  }

}
