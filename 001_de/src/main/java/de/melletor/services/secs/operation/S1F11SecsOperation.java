/*
 * Builds and sends an S1F11 request (stream 1, function 11, wait bit set) whose data is a list
 * holding one constant string, and reads the reply as a list of entries. The constructor stores a
 * freshly built request through updateLastCall before any send. requestStatusVarNameList builds
 * another request and passes it to startOperation, and createOperationResult wraps the reply in
 * the inner result class. That class treats the reply data as an outer list whose elements are
 * inner lists, each read by position as an id, a name and units.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * The SecsOperation for an Status Variable Namelist Request.
 *
 *
 */
public class S1F11SecsOperation extends SecsOperation {
    private static final long serialVersionUID = 1L;

    /*****************************************************************************
     * the Secs Stream Function to identify us.
     ****************************************************************************/
    public static final String S_STREAM_FUNCTION = "S1F11";
    /**
     * Positions inside each inner reply list: element 0 is read as a number, and elements 1 and 2
     * are read as strings.
     */
    private static final int S_GET_GET_SVID_INDEX = 0;
    private static final int S_GET_GET_SVNAME_INDEX = 1;
    private static final int S_GET_GET_UNITS_INDEX = 2;

    /**
     * constructor
     *
     */
    public S1F11SecsOperation() {
        super(S_STREAM_FUNCTION);
        // Stores a request list as the last call at construction time, with null as the first
        // argument, before any request has been sent.
        updateLastCall(null, createList());
    }

    /**
     * creates the request list.
     *
     * @return
     */
    private ZListModel createList() {
        // Each call starts a new property tree named after the stream-function string and sets
        // Stream 1, Function 11 and WBIT true; getListModel then turns the tree into the list that
        // is returned.
        ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
        prop.setShort("Stream", (short)1);
        prop.setShort("Function", (short)11);
        prop.setBoolean("WBIT", true);

        // The dotted path nests a LIST node under Data, and the ZList made from
        // ZConstantString.getConstant("") is placed there with the flag true.
        String contentPath = "Data" + "." + "LIST";
        prop.setZModel(contentPath, new ZList(ZConstantString.getConstant("")), true);

        return prop.getListModel();
    }


    /**
     * sends the "Status Variable Namelist Request" to the server.
     *
     * @return
     * @throws ServiceException
     */
    public S1F11SecsOperationResult requestStatusVarNameList()
            throws ServiceException {
        // A new request list is built on every call instead of reusing the one from the
        // constructor; the cast expects startOperation to return the object made by
        // createOperationResult below.
        return (S1F11SecsOperationResult) startOperation(createList());
    }

    /*****************************************************************************
     * @see de.melletor.services.secs.SecsOperation#createOperationResult(de.melletor.ZModels.ZListModel)
     ****************************************************************************/
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new S1F11SecsOperationResult(list);
    }

    /**
     * The result of the "Status Variable Namelist" message.
     *
     *
     */
    public class S1F11SecsOperationResult extends SecsOperation.SecsOperationResult {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor to create an OperationSequenceResult.
         *
         * @param result - the reply list to serve the result
         */
        public S1F11SecsOperationResult(ZListModel result) {
            super(result);
        }

        /*****************************************************************************
         * @see de.melletor.services.OperationSequenceResult#isSuccessFul()
         ****************************************************************************/
        public boolean isSuccessFul() {
            // Success means the reply data is a list with at least one element; a reply that is
            // not a list, or an empty list, gives false.
            ZListModel list = getStatusVarList();
            if (list != null) {
                return list.getElementCount() > 0;
            }
            return false;
        }

        /**
         * get the count of the status vars
         *
         * @return
         */
        public int getStatusVarCount() {
            // Returns 0 when the reply data is not a list, so a loop from 0 to this count never
            // reaches the indexed getters in that case.
            return getStatusVarList() != null ? getStatusVarList().getElementCount()
                    : 0;
        }

        private ZListModel getStatusVarList() {
            ZListModel list = null;
            // Reply data of any other type, such as a single item, yields null rather than an
            // exception.
            ZModel replyData = getZSecsMsg().getData();
            if (replyData instanceof ZListModel) {
                list = (ZListModel) replyData;
            }
            return list;
        }

        /**
         * Returns null when entry i or its name position lies beyond the list; a non-string
         * element at that position throws ClassCastException.
         */
        public String getSvNameAt(int i){
            ZModel model = getZModelAt(i, S_GET_GET_SVNAME_INDEX);
            if(model!=null){
               return ((ZStringGet)model).getStringValue();
            } else {
                return null;
            }
        }

        public String getUnitsAt(int i){
            ZModel model = getZModelAt(i, S_GET_GET_UNITS_INDEX);
            if(model!=null){
               return ((ZStringGet)model).getStringValue();
            } else {
                return null;
            }
        }

        /**
         * Requires i below getStatusVarCount(): out of range, getZModelAt gives null and getValue
         * is then called on null, throwing NullPointerException. intValue narrows larger numbers.
         */
        public int getSvIdAt(int i){
            ZModel model = getZModelAt(i, S_GET_GET_SVID_INDEX);
            return ((ZNumberGet)model).getValue().intValue();
        }

        /**
         * Walks two levels: i selects an inner list and j a position in it, so i=2, j=1 gives the
         * name of the third entry. An index that is too large returns null, but the reply must be
         * a list and each selected element a list, else NullPointerException or ClassCastException
         * follows.
         */
        private ZModel getZModelAt(int i, int j){
            ZListModel list = getStatusVarList();
            if(i < list.getElementCount()){
                ZListModel innerList = (ZListModel) list.getElementAt(i);
                if(j < innerList.getElementCount()){
                    return innerList.getElementAt(j);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /*****************************************************************************
         * @see de.melletor.services.operation.OperationSequenceResult#getResultErrorMessage()
         ****************************************************************************/
        protected String getResultErrorMessage() {
            // Gives one fixed text that does not tell a non-list reply apart from an empty list.
            return "no list available";
        }

    }

}
