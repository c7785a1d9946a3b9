package de.melletor.opint.ois.controller;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSingleRowSelectionTableModel;
import de.melletor.ZModels.ZSingleSelectionTableModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.opint.instructions.c2s.SInstr_Table;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.ois.controller.tools.table.Table2ListAdapter;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.factories.ControllerFactory;
import de.melletor.opint.ois.manager.ControllerTypeManager;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShList;
import de.melletor.opint.shadows.ShTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * controller for
 * {@link de.melletor.ZModels.ZTableModel}s .
 * Has one inner List controller containing the columns.
 */
public class TableController extends MultipleController {
    private static final Log _logger = LogFactory.getLog(TableController.class);

    /**
        * get the Logger used by this class and its instances
        * @return the logger
     */

    public Log getLogger() {
    	return _logger;
    }
    
    /**
     * construct a controller for client session <code>session</code>
     * @param session the session
     */
    public TableController(Session session) {
        super(session);
    }





    /**
     * create inner controllers for the contained models.
     * An inner controller is created for the list of columns.
     */
    protected void createInnerSContrs() {
    	// The table adapter serves as both the base and the virtual model of the single "Columns"
    	// child. It is built in setSubclassedModel, so that call must come first.
    	createInnerSContr(table2ListAdapter,table2ListAdapter,"Columns");
    }
    private void createInnerSContr(ZModel innerBM,ZModel innerVM,String attrName){
        byte innerCType;
        innerCType = ControllerTypeManager.getContrType(innerVM);
        final SController innerSContr = ControllerFactory.create(innerCType, getContrSession());
        if(innerSContr == null){
        	logError(": created inner controller null for attr named:" + attrName);
        	logError(": ..type was:" + innerCType + "; innerBM="+ innerBM + "; innerVM=" + innerVM);
        }

        innerSContr.setChildDescription(attrName);
        registerInnerContr(innerSContr, attrName);
        innerSContr.setModel(innerBM, innerVM);
        innerSContr.setViewSetting(null);
        innerSContr.createInnerSContrs();
        
    }
    /**
     * creates a shadow object of controller and all inner controllers
     * @return the shadow object
     */
    protected Sh createShadow() {
        // The shadow field must be set here before any selection instruction arrives, because
        // clientSelectionChanged reads the selection mode from it.
        shadow = new ShTable();
        ShTable res = shadow;
        initShadow(res);
        addAsModelChangedListener();
        // This key must match the one used in createInnerSContrs.
        SController columnsContr = getInnerControllerOfKey("Columns");
    
        res.setColumns((ShList) columnsContr.createShadow());
        // The selection mode codes set here must match the cases in clientSelectionChanged: 0 is
        // none, 1 is a single cell and 3 is a single row. The row test comes first, so a model
        // matching both types gets 3.
        if (model instanceof ZSingleRowSelectionTableModel) {
            res.setSelMode(ShTable.SEL_SINGLE_ROW);
            if (isTraceEnabled()) logTrace( ": model is single selection list model");
        } else if (model instanceof ZSingleSelectionTableModel) {
            res.setSelMode(ShTable.SEL_SINGLE);
            if (isTraceEnabled()) logTrace( ": model is single selection list model");
        } else {
            if (isTraceEnabled()) logTrace( ": model is no single selection list model");
            res.setSelMode(ShTable.SEL_NONE);
        }
    	return res;
    }
    /**
     * get inner controller type
     * @return the byte value for table controller type
     */
    protected byte getType() {
        return 12;
    }
    /**
     * refresh model that is ZTableModel
     * @param model the refreshed modell
     */
    protected void setSubclassedModel(ZModel model) {
        this.model =  (ZTableModel) model;
        // A new model always replaces the adapter, so the columns child built earlier still refers
        // to the previous adapter.
        table2ListAdapter = new Table2ListAdapter((ZTableModel)model);
    }
    /**
     * generic method called for SInstr_... data to be transferred from client session
     * @param _instr the received instruction
     */
    protected void vinstruct(SInstruction _instr) {
        super.vinstruct(_instr);
        SInstr_Table instr;       
        int[] newSel;
        // Only type 64 is handled here; every instruction has already passed through the
        // superclass.
        if (_instr.getType() == SInstruction.T_TABLE) {
            if (isTraceEnabled())
                logTrace( ": received vinstruction :" + _instr);
            instr = null;
            try {
                instr = (SInstr_Table) _instr;
            } catch (ClassCastException cce) {
                logError(": got no SInstr_List:" + _instr);
                return;
            }
            // Operation 1 carries the new selection as an int array in universal.
            switch (instr.getOperation()) {
            case SInstr_Table.OP_SEL_CHANGED:
                //get the new selection
                newSel = (int[]) instr.universal;
                if (newSel != null) {
                    clientSelectionChanged(newSel);
              } else {
                    logError(": received selectionChanged(): newSel ==null");
                }
              break;
          default:
                logError(": unknown SInstr_Table Operation:"+instr.getOperation());
            }
        }

    }
    /** 
     * Method not used here (table has fixed inner models and controllers).
     * See {@link MultipleController#replaceChild}
     * @param toReplace
     * @param baseModel
     * @param newContext
     */
	public void replaceChild(SController toReplace, ZModel baseModel,
			ZModelContext newContext) {
			// Does nothing, because the columns child is fixed for the lifetime of the model.
			return;
	}

    /** treat a selection change asked by the client 
     * @param selCoords int[] with new selection coords
     */
    private void clientSelectionChanged(int[] selCoords) {
        switch (shadow.getSelMode()) {
        case ShTable.SEL_NONE :
            if (isTraceEnabled())
                    logTrace( "new selection: mode is NONE");
            break;
        case ShTable.SEL_SINGLE :
            {
            if (isTraceEnabled())
                    logTrace( "new selection: mode is SINGLE");
            ZSingleSelectionTableModel sstm = (ZSingleSelectionTableModel)model;
            // At least two coordinates are required. Only the first two are used as the cell, and
            // any extra entries are ignored.
            if(selCoords.length> 1){
                int selCoord[] = new int[2];
            selCoord[0] = selCoords[0];
            selCoord[1] = selCoords[1];
            try {
                // Exceptions from the model are logged and not rethrown, so the client receives no
                // failure.
                sstm.setNewSelection(getMethodInvoker(), selCoord);
            } catch (Exception e) {
                    logError(": setting selection on model:" + model
                    + " raised:" , e);
            }
            }else{
            	logError(": sel.coords array length="+selCoords.length);	
            }
            }
            break;
        case ShTable.SEL_SINGLE_ROW :
            //get selected row
            {
            if (isDebugEnabled())
                logDebug( "new selection: mode is SINGLE_ROW");
            ZSingleRowSelectionTableModel lm = (ZSingleRowSelectionTableModel)model;
            // The length check is the same as in single mode, but only the first value is used.
            // For example, {4,2} selects row 4.
            if(selCoords.length> 1){
                int selRowIndex = selCoords[0];
            try {
                lm.setNewSelection(getMethodInvoker(), selRowIndex);
            } catch (Exception e) {
                    logError(": setting selection on model:" + model
                    + " raised:" , e);
            }
            }else{
            	logError(": sel.coords array length="+selCoords.length);	
            }
            }
            break;
        default :
        	logWarning("WARNING:new selection: mode is not defined");
            break;
        }
    }
    private ZTableModel model=null;
    private ShTable shadow;
    private Table2ListAdapter table2ListAdapter;
    }
