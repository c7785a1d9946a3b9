/*
 * Requests the equipment's constant name list with a Stream 2 Function 29 message whose ECID list
 * is empty, then offers indexed access to the reply. requestEquipmentConstantNameList sends the
 * request through startOperation and returns the nested result without checking it, so callers
 * must test isSuccessFul or getEQConstantCount themselves. The result treats the reply data as a
 * list of inner lists, one per constant. It reads each field by a fixed position: ID, name,
 * minimum, maximum, default and units. Every accessor re-reads the reply through getEQConstantList
 * instead of caching it.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

public class S2F29SecsOperation extends SecsOperation{

    /**
     * serialVersionID
     */
    private static final long serialVersionUID = 1L;
    
    public static final String S_STREAM_FUNCTION = "S2F29";

    /**
     * Positions inside each constant's inner list; getZModelAt takes one of these as its second
     * index, for example 5 for the units.
     */
    private static final int S_GET_GET_ECN_ID = 0;
    private static final int S_GET_GET_ECN_NAME = 1;
    private static final int S_GET_GET_ECN_MIN = 2;
    private static final int S_GET_GET_ECN_MAX = 3;
    private static final int S_GET_GET_ECN_DEF = 4;
    private static final int S_GET_GET_ECN_UNITS = 5;
    
    
    /**
     * Create a new operation class for a stream function message.
     */
    public S2F29SecsOperation() {
        super(S_STREAM_FUNCTION);
    }
    
    
    
    
    /**
     * Equipment Constant Namelist Request with an empty ECID list.
     * 
     * @return the request message
     */
    private ZListModel createList() {
        ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
        prop.setShort("Stream", (short) 2);
        prop.setShort("Function", (short) 29);
        prop.setBoolean("WBIT", true);    //$NON-NLS-1$
        
        String contentPath = "Data.LIST";  //LIST
        
        // An empty ZList under Data.LIST forms the empty ECID list of the request.
        prop.setZModel(contentPath, new ZList<>(ZConstantString.getConstant("")), true);
        
        return prop.getListModel();
    }
    
    
    // ---------------------------------------------------------------------------
    
    public S2F29SecsOperationResult requestEquipmentConstantNameList() throws ServiceException{
        // The cast holds only if startOperation returns the object built by createOperationResult.
        return (S2F29SecsOperationResult)startOperation(createList());
    }
    
    
    
    // ---------------------------------------------------------------------------

    @Override
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new S2F29SecsOperationResult(list);
    }
    
    
    // ---------------------------------------------------------------------------
    
    public class S2F29SecsOperationResult extends SecsOperation.SecsOperationResult{

        /**
         * serialVersionID
         */
        private static final long serialVersionUID = 1L;
        
        
        public S2F29SecsOperationResult(ZListModel result) {
            super(result);
        }


        /**
         * Success means the reply data is a list with at least one element; an empty list or data
         * that is not a list counts as failure.
         */
        @Override
        public boolean isSuccessFul() {
            ZListModel list = this.getEQConstantList();
            if(list != null){
                return list.getElementCount() > 0;
            }
            return false;
        }
        
        // ---------------------------------------------------------------------------
        
        public int getEQConstantCount() {
            // Returns 0 when the reply data is not a list.
            ZListModel list = getEQConstantList();
            if(list != null){
                return list.getElementCount();
            }
            return 0;
        }

        // ---------------------------------------------------------------------------

        private ZListModel getEQConstantList() {
            ZListModel list = null;
            
            // Any reply data that is not a ZListModel yields null, which isSuccessFul and
            // getEQConstantCount treat as an empty result.
            ZModel replyData = getZSecsMsg().getData();
            if(replyData instanceof ZListModel){
                list = (ZListModel)replyData;
            }
            return list;
        }
        
        // ---------------------------------------------------------------------------

        private ZModel getZModelAt(int i, int j) {
            // Returns null when i is past the end of the outer list or j is past the end of the
            // inner list, for example j = 5 on an inner list of five elements; each outer element
            // is cast to ZListModel.
            ZListModel list = getEQConstantList();
            if(i < list.getElementCount()){
                ZListModel innerList = (ZListModel) list.getElementAt(i);
                if(j < innerList.getElementCount()){
                    return innerList.getElementAt(j);
                }
                return null;
            }
            return null;
        }
        // ---------------------------------------------------------------------------

        public int getEQConstantID(int i){
            // Unlike the name and unit getters, this has no null guard, so the element at position
            // 0 has to exist and be a ZNumberGet.
            return ((ZNumberGet)getZModelAt(i, S_GET_GET_ECN_ID)).getValue().intValue();
        }
        
        // ---------------------------------------------------------------------------

        public String getEQConstantName(int i){
            // Returns null when the inner list is too short to hold a name; otherwise the element
            // is cast to ZString.
            return getZModelAt(i, S_GET_GET_ECN_NAME) == null ? null :
                ((ZString)getZModelAt(i, S_GET_GET_ECN_NAME)).getStringValue();
        }
        
        // ---------------------------------------------------------------------------

        public ZModel getEQConstantMin(int i){
            // The minimum, maximum and default are returned as raw models, with no cast; each is
            // null when absent.
            return getZModelAt(i, S_GET_GET_ECN_MIN);
        }
        
        // ---------------------------------------------------------------------------

        public ZModel getEQConstantMax(int i){
            return getZModelAt(i, S_GET_GET_ECN_MAX);
        }
        
        // ---------------------------------------------------------------------------

        public ZModel getEQConstantDefault(int i){
            return getZModelAt(i, S_GET_GET_ECN_DEF);
        }
        
        // ---------------------------------------------------------------------------

        public String getEQConstantUnit(int i){
            return getZModelAt(i, S_GET_GET_ECN_UNITS) == null ? null :
                ((ZString)getZModelAt(i, S_GET_GET_ECN_UNITS)).getStringValue();
        }

        /**
         * Fixed text that matches the isSuccessFul rule of a non-empty list.
         */
        @Override
        protected String getResultErrorMessage() {
            return "no elements received";
        }
        
        
    }
    
}
