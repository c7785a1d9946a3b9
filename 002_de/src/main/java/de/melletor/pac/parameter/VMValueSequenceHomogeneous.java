package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZTypes.Event.HomogeneousListModelChangedEventImpl;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.PacConfig;
import de.melletor.util.error.ErrorManager;

import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table view model of a ValueSequence. Each row is one value of the sequence; if the sequence is defined by a
 * DefinitionSet, each column is one parameter of the set.
 */
public class VMValueSequenceHomogeneous extends ZComplexType implements ZHomogeneousListModel, ModelChangedListener {

    private final Log LOG = LogFactory.getLog(VMValueSequenceHomogeneous.class);

    /** supported selection types by this functional block for use with composite view renderers */
    public static final byte SUPP_SELECTION = 5;
    /** actual selection type */
    byte selectionType = 0;
    /** selected row id */
    int selectedRow = -1;
    /** selected col id */
    int selectedCol = -1;

    /** holds the Value Sequence */
    private ValueSequence vs;

    /** holds definition sequence */
    private ParameterDefinition defSeq;

    /** use ref to composite for aggregating in ether*/
    private VMValueSequence composite;

    private ZList<ZModel> columnList;
    private ValueSetCursor valueCursor;

    /**
     * Default Constructor.
     *
     * @param vs the ValueSequence which shall be viewed via a table
     */
    public VMValueSequenceHomogeneous(ValueSequence vs) {
        super();
        this.vs = vs;
        // The sequence's definition must be a DefinitionSequence, or this cast throws.
        defSeq = ((DefinitionSequence)vs.getParameterDefinition()).getSequenceDefinition();

        // For a plain sequence, columnList stays null and the table has a single column.
        if( defSeq instanceof DefinitionSet )
        {
            columnList = vs.getColumnSizeList();
        }
    }

    @Override
    public synchronized void addModelChangedListener(ModelChangedListener listener) {
        // Checked before adding, so the subscriptions to the sequence and to every column-size
        // entry happen only once, for the first listener.
        boolean listening = areModelChangedListenersRegistered();

        super.addModelChangedListener(listener);
        if(!listening) {
            vs.addModelChangedListener(this);

            /* now register to all attributes that are composed to the table on demand */
            if( defSeq instanceof DefinitionSet )
            {
                Enumeration<ZModel> e = columnList.elements();
                while(e.hasMoreElements()) {
                    ZModel element = (ZModel)e.nextElement();
                    element.addModelChangedListener(this);
                }
            }
        }
    }

    @Override
    public synchronized void removeModelChangedListener(ModelChangedListener listener) {
        super.removeModelChangedListener(listener);
        if(!areModelChangedListenersRegistered()) {
            vs.removeModelChangedListener(this);

            if( defSeq instanceof DefinitionSet )
            {
                Enumeration<ZModel> e = columnList.elements();
                while(e.hasMoreElements()) {
                    ZModel element = (ZModel) e.nextElement();
                    element.removeModelChangedListener(this);
                }
            }
            // Dropped once the last listener is gone. setComposite must be called again before
            // definition or column-size events arrive, because those are forwarded to composite.
            composite = null;
        }
    }

    public void modelChanged(ModelChangedEvent e) {
        LOG.info("VMValueSequenceHomogeneous: modelChanged occurred!");
        // Branch order matters. Changes to definitions and to column-size ZIntegers go to the
        // composite and never reach the row handling below.
        if( defSeq instanceof DefinitionSet
        && e.getSource() instanceof ParameterDefinition)
        {
            composite.fireParameterValueListChanged();
        }
        else if(defSeq instanceof DefinitionSet
        && e.getSource() instanceof ZInteger)
        {
            composite.fireParameterValueListChanged();
        }
        else if(e instanceof ListModelChangedEvent
        && e.getSource() instanceof ValueSequence )
        {
            ListModelChangedEvent event = (ListModelChangedEvent) e;
            // An insert is reported at its own index. When it is not the last row, the cursor also
            // moves to the last row and that row is sent again as type 2 so the table redraws it.
            // This needs createCursor to have run first.
            if(event.getTypeList() == ListModelChangedEvent.typeInsert) {
                /* add to a new matrix row */

                fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                        1, event.getIndex()));

                /* to cure table issue forced table update on removal added line */

                if(event.getIndex() != valueCursor.getListElementCount() - 1) {
                    valueCursor.moveTo(valueCursor.getListElementCount() - 1);
                    fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                            2, valueCursor.getListElementCount() - 1));
                }
            }
            else if(event.getTypeList() == ListModelChangedEvent.typeRemove) {
                // The cursor is set back to the header position (-1) before the event is fired, so
                // listeners read definition names first.
                valueCursor.moveToDefinition();
                fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                        3, event.getIndex()));
            }
        }
        else
        {
            ParameterValue val = null;

            if(e.getSource() instanceof ParameterValue) {
                val = (ParameterValue) e.getSource();

                int index = -1;

                if(defSeq instanceof DefinitionSet) {
                    /**
                     * Support of Nested ValueSets. Search for the surrounding valueset of the parameter value (could be in
                     * a ValueSet, so search for the parameter value in every valueset)
                     */
                    Enumeration<ParameterValue> enumeration = vs.getParameterValueList().elements();
                    ValueSet valSet;

                    // iterate over all valuesets within the vs's parametervaluelist
                    while(enumeration.hasMoreElements()) {
                        // Each element of the sequence is cast to ValueSet, so with a
                        // DefinitionSet every row must be a ValueSet. The row is the position of
                        // the set that holds this value, not the value's column.
                        valSet = (ValueSet) enumeration.nextElement();
                        // looks for the index of the parameter value within the current value set
                        if(getIndexOf(valSet.getParameterValueList(), val) >= 0) {
                            // gets index of current value set
                            index = getIndexOf(vs.getParameterValueList(), valSet);
                            break;
                        }
                    }
                }
                else {
                    // row is in a simple list of parameter values. Gets row
                    index = getIndexOf(vs.getParameterValueList(), val);
                }
                // If no row holds the value, index stays -1 and the event is still fired with -1.
                fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
                        2, index));
            }
        }
    }

    public ZHomogeneousListCursorModel createCursor() {
        // Each call replaces the stored cursor. modelChanged only moves the most recent one.
        valueCursor = new ValueSetCursor(vs);
        return valueCursor;
    }

    @Override
    public byte getModelType() {
        return 0x1B;
    }

    public synchronized void setModelAttributes(ZKeyedListModel attributes) {
        // model attributes are not supported
    }

    public ZKeyedListModel<ZModel> getModelAttributes() {
        return createModelAttributes(columnList);
    }

    private ZKeyedListModel<ZModel> createModelAttributes(ZList columnsSizesList) {
        ZKeyedList<ZModel> modelAttributes = new ZKeyedList<ZModel>();

        modelAttributes.put(new ZInteger(ZConstantString.getConstant("CutSide"), 0));
        modelAttributes.put(new ZBoolean(ZConstantString.getConstant("CellIsEditable"), true));
        // columnList is set only for a DefinitionSet, so this guard also protects the
        // DefinitionSet cast below. Without columns, only the two defaults are returned.
        if(columnsSizesList == null || columnsSizesList.getElementCount() <= 0) {
            return modelAttributes;
        }

        int[] colSizes = createColumnSizes(columnsSizesList);
        //the sum of all colSizes per list must be exactly 100 %
        colSizes=normColumnSizes(colSizes);
        ZList<ZByte> columnSizes = new ZList<ZByte>(ZConstantString.getConstant("ColumnsSizes"));
        // Column i is named after definition i. There must be at least as many definitions as size
        // entries. Each percent is at most 100, so it fits in a byte.
        for(int i = 0; i < colSizes.length; i++) {
            ParameterDefinition pDef = (ParameterDefinition) ((DefinitionSet) defSeq).getParameterDefinitionList().getElementAt(
                    i);
            String name = pDef.getName();
            columnSizes.addElement(new ZByte(ZConstantString.getConstant(name),(byte) colSizes[i]));
        }
        modelAttributes.put(columnSizes);
        return modelAttributes;
    }

    public byte getSupportedSelectionTypes() {
        return SUPP_SELECTION;
    }

    public byte getSelectionType() {

        // Type 1 is returned whenever no column is selected, whether or not a row is. Any selected
        // column gives 4.
        if(selectedCol == -1 && selectedRow == -1) {
            selectionType = 1;
        }
        else if(selectedCol == -1) {
            selectionType = 1;
        }
        else {
            selectionType = 4;
        }

        return selectionType;
    }

    @Override
    public int getSelectedRow() {
        return selectedRow;
    }

    public int getSelectedColumn() {
        return selectedCol;
    }

    /**
     * Indices are stored without a bounds check and without notifying listeners.
     */
    public void selectRow(ZMethodInvoker invoker, int row) throws ZLockingException, IndexOutOfBoundsException {
        selectedRow = row;
    }

    public void selectColumn(ZMethodInvoker invoker, int column) throws ZLockingException, IndexOutOfBoundsException {
        selectedCol = column;
    }

    public void selectCell(ZMethodInvoker invoker, int row, int column) throws ZLockingException, IndexOutOfBoundsException {
        selectedRow = row;
        selectedCol = column;
    }

    public void deselect(ZMethodInvoker invoker) throws ZLockingException {
        selectedRow = -1;
        selectedCol = -1;
    }

    public void actionOnRow(ZMethodInvoker invoker, int row) {
    }

    public void actionOnColumn(ZMethodInvoker invoker, int column) {
    }

    public void actionOnCell(ZMethodInvoker invoker, int row, int column) {
    }

    public int[] getSelectedRows() {
        return null;
    }

    public void selectRows(ZMethodInvoker invoker, int[] row) throws ZLockingException, IndexOutOfBoundsException {
    }

    public void actionFilterSetSelected(String filter) {
    }

    public ZDnDExportHandler getDnDExportHandler() {
        return null;
    }

    public ZDnDImportHandler getDnDImportHandler() {
        return null;
    }

    /**
     * Cursor over the rows of the value sequence; position -1 stands for the header row with the definition names.
     */
    private class ValueSetCursor extends ZType implements ZHomogeneousListCursorModel {

        /**
         * Starts at the first data row; -1 is the header.
         */
        private int pos = 0;
        private ValueSequence vs;

        public ValueSetCursor(ValueSequence vs) {
            this.vs = vs;
        }

        public int getListElementCount() {
            return vs.size();
        }

        public void moveToDefinition() {
            pos = -1;
        }

        public void moveTo(int position) throws IndexOutOfBoundsException {
            pos = position;
        }

        public int getElementCount() {
            if(defSeq instanceof DefinitionSet) {
                int index = ((DefinitionSet)defSeq).getParameterDefinitionList()
                        .getElementCount();
                return index;
            }
            // A plain sequence shows one column, so the index is ignored there.
            return 1;
        }

        public ZModel getElementAt(int index)  throws ArrayIndexOutOfBoundsException {
            ZModel retZModel = new ZString("UNKNOWN");
            if(pos != -1) {
                if(defSeq instanceof DefinitionSet) {
                    // componentValueSequence is one value set
                    ValueSet vSet = null;
                    ParameterValue pVal;
                    try {
                        vSet = (ValueSet) vs.getParameterValueList().getElementAt(pos);
                        pVal = null;
                        // index is the number of the colum. the index is 0 based
                    } catch(ArrayIndexOutOfBoundsException e) {
                        LOG.error("Error in VMValueSequenceHomogeneous. Stack trace follows...");
                        ErrorManager.handleError(e, this);
                        // On a bad row or column, the error is reported and a "----" cell is shown
                        // in place of an exception.
                        return new ZString(ZConstantString.getConstant("----"),"----");
                    }
                    try {
                        pVal = vSet.getParameterValue(index);
                    } catch(ArrayIndexOutOfBoundsException e) {
                        LOG.error("Error in VMValueSequenceHomogeneous. Stack trace follows...");
                        ErrorManager.handleError(e, this);
                        return new ZString(ZConstantString.getConstant("----"),"----");
                    }
                    retZModel = pVal.getAttributeValue();
                }
                else {
                    // componentValueSequence is list of components
                    // index is the number of the row because the data type of the sequence is simple
                    try {
                        retZModel = ((ParameterValue) vs.getParameterValueList().getElementAt(pos)).getAttributeValue();
                    } catch(Exception e) {
                        LOG.error("Error in VMValueSequenceHomogeneous. Stack trace follows...");
                        ErrorManager.handleError(e, this);
                        return new ZString(ZConstantString.getConstant("----"),"----");
                    }
                }
            }
            // In the header row, column names come from the definitions, translated where a
            // translation exists.
            if(pos == -1) {
                if(defSeq instanceof DefinitionSet) {
                    ParameterDefinition pDef = (ParameterDefinition) ((DefinitionSet) defSeq).getParameterDefinitionList()
                                    .getElementAt(
                                            index);
                    String name = getDefinitionName(pDef);
                    retZModel = new ZString(ZConstantString.getConstant(name), name);
                }
                else {
                    // index is the number of the row because the data type of the sequence is simple
                    String name = getDefinitionName(defSeq);
                    retZModel = new ZString(ZConstantString.getConstant(name), name);
                }
            }
            return retZModel;
        }

        public Enumeration elements() {
            return null;
        }

        public boolean isConstant() {
            return false;
        }
    }

    public void setComposite(VMValueSequence compositeParent) {
        composite = compositeParent;
    }

    /**
     * Converts "normalized" values from the cursor to an array for composite table views.
     * 
     * @param columnSizesList the list of "normalized" ZInteger values (0 to 100)
     * @return the array containing the values describing how big a column will be according to the other columns
     */
    private int[] createColumnSizes(ZList<ZInteger> columnSizesList){

        // Convert columnsSizesList in an int array
        int[] ret = new int[columnSizesList.getElementCount()];
        for(int i = 0; i<columnSizesList.getElementCount(); i++){
            ZInteger element = (ZInteger) columnSizesList.getElementAt(i);
            ret[i] = element.getIntValue(); 
        }
        return ret;
    }
    
    /**
     * Turns relative column weights into whole percents that sum to exactly 100. Integer division
     * rounds each column down, and the last column takes the remainder. Example: [1,1,1] has sum
     * 3, giving 33, 33, then 100-66=34. The array is changed in place and also returned.
     */
    private int[] normColumnSizes(int[] values){
    	//converting on each relative value to an absolute one
    	int sum = 0;
        for (int i = 0; i< values.length; i++){
        	sum = sum + values[i];
        }
    	int normSum = 0;
    	
        for (int i = 0; i< values.length; i++){
        	if (i==(values.length-1)){
        		values[i] = 100-normSum;
        		break;
        	}
        	values[i] = values[i]*100/sum;
        	normSum = normSum + values[i];	
        }
    	
    	
    	return values;
    }
  
    
    /**
     * Called by modelChanged.
     * 
     * @param list
     *            The ZListModel containing model.
     * @param model
     *            The ZModel to be searched for.
     * @return The objectIndex of model within list. Returns -1 if model could not be found within list.
     */
    private int getIndexOf(ZListModel list, ZModel model) {
        int counter = 0;
        if(list == null) {
            return -1;
        }
        while(counter < list.getElementCount()) {
            // Compares by identity, not equals, so an equal but distinct value is not found.
            if (list.getElementAt(counter) == model) {
                return counter;
            }
            else{
                counter ++;
            }
        }
        return -1;
    }
    
    
    /**
     * Falls back to the untranslated name when no language is configured or no translation exists
     * for it.
     */
    private String getDefinitionName(ParameterDefinition pDef){
        String language = PacConfig.getLanguage();
        if(language == null){
            return pDef.getName();
        }
        
        String trName = pDef.getNameTranslation(language);
        if(trName == null){
            return pDef.getName();
        }
        
        return trName;       
    }

}
