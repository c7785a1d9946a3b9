/*
 * Sends an S1F13 request (stream 1, function 13, wait bit set) and reads the reply as an
 * acknowledge code followed by a nested list of two strings. createList first tries an SML message
 * named by the SecsConnectRequestMessage property. It falls back to a built list when that
 * property is unset, empty or fails to parse. requestEstablishCommunication passes the list to
 * startOperation. The inner result class reads the reply data by position: element 0 is the ack,
 * and element 1 is an inner list holding the model type and the software revision.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.smlparser.SmlParser;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.sml.SmlParseException;
import de.melletor.zutil.ZProperties;

/**
 * The SecsOperation for an Establish Connection Request.
 *
 *
 */
public class S1F13SecsOperation extends SecsOperation {
    private static final long serialVersionUID = 1L;

    /*****************************************************************************
     * the Secs Stream Function to identify us.
     ****************************************************************************/
    public static final String S_STREAM_FUNCTION = "S1F13";
    /**
     * Reply positions: the ack is at 0 of the outer list, and the inner list at 1 holds the model
     * type at 0 and the revision at 1.
     */
    private static final int S_GET_GETEQMODELTYPE_TYPE_INDEX = 0;
    private static final int S_GET_GETEQMODELTYPE_LIST_INDEX = 1;
    private static final int S_GET_GETEQSOFTREV_REV_INDEX = 1;
    private static final int S_GET_GETEQSOFTREV_LIST_INDEX = 1;
    private static final int S_GET_ACK_INDEX = 0;

    /**
     * constructor
     *
     */
    public S1F13SecsOperation() {
        super(S_STREAM_FUNCTION);
    }

    /**
     * creates the request list, from the configured SML message if present.
     *
     * @return
     */
    ZListModel createList() {
        // An SML path from configuration takes priority; a null or empty value skips parsing
        // entirely.
        String path = PropertyHelper.getProperty("SecsConnectRequestMessage");
        if ((path != null && !path.equals(""))) {
            try {
                // The parsed message is converted and returned as is, so none of the default
                // Stream, Function or WBIT values below are applied to it.
                ZSecsMsg zsecsMsg = new SmlParser().parse(path);
                return zsecsMsg.convertToZListModel();
            } catch (SmlParseException e) {
                // The parse failure is only reported, not rethrown, so the caller still gets a
                // request.
                ErrorManager.handleError(e, this);
                // and go to default creation and return of list!
            }
        }
        ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
        prop.setShort("Stream", (short)1);
        prop.setShort("Function", (short)13);
        prop.setBoolean("WBIT", true);

        // The default data is a ZList made from the constant "LIST", placed directly at Data
        // rather than at Data.LIST as in S1F11.
        String contentPath = "Data";
        prop.setZModel(contentPath, new ZList(ZConstantString.getConstant(
                "LIST")), true);

        return prop.getListModel();
    }

    /**
     * sends the "Establish Communication Request" to the server.
     *
     * @return
     * @throws ServiceException
     */
    public S1F13SecsOperationResult requestEstablishCommunication()
            throws ServiceException {
        // Each call rebuilds the request, so a changed SecsConnectRequestMessage property is read
        // again on the next call.
        return (S1F13SecsOperationResult) startOperation(createList());
    }

    /*****************************************************************************
     * @see de.melletor.services.secs.SecsOperation#createOperationResult(de.melletor.ZModels.ZListModel)
     ****************************************************************************/
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new S1F13SecsOperationResult(list);
    }



    /**
     * The result of the "Establish Communication" message.
     *
     *
     */
    public class S1F13SecsOperationResult extends SecsOperation.SecsOperationResult {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor to create an OperationSequenceResult.
         *
         * @param result - the reply list to serve the result
         */
        public S1F13SecsOperationResult(ZListModel result) {
            super(result);
        }

        /*****************************************************************************
         * @see de.melletor.services.OperationSequenceResult#isSuccessFul()
         ****************************************************************************/
        public boolean isSuccessFul() {
            // With a list reply, success means the ack at position 0 has byte value 0; any other
            // value, such as 1, gives false. A non-numeric ack is rethrown as a ClassCastException
            // naming its actual class, and a non-list reply gives false.
            if ((getDataAsList() != null)) {
                try {
                    final Number value = ((ZNumber) getACKCode()).getValue();
                    if (value.byteValue() != 0) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (ClassCastException e) {
                    throw new ClassCastException("expected Number - but was " +
                            getACKCode().getClass().getName());
                }
            } else {
                return false;
            }
        }

        /*****************************************************************************
         * @see de.melletor.services.secs.AbstractSecsOperation.AbstractSecsOperationResult#getResultInfo()
         ****************************************************************************/
        public String getResultInfo() {
            // Maps the ack byte to text: 0 gives Accepted, 1 gives Denied, Try Again, and anything
            // else gives Unknown; a missing list gives Missing Data. A non-numeric ack here throws
            // a plain ClassCastException.
            if (getACKCode() == null) {
                return "Missing Data";
            } else {
                switch (((ZNumber)getACKCode()).getValue().byteValue()) {
                case 0:
                    return "Accepted";

                case 1:
                    return "Denied, Try Again";

                default:
                    return "Unknown";
                }
            }
        }

        /**
         * get the EQ model type
         *
         * @return
         */
        public String getEQModelType() {
            // Reads position 0 of the inner list at reply position 1; if either index is out of
            // range, getZModelAt returns null and getStringValue then throws NullPointerException.
            ZString ZString = (ZString) getZModelAt(S_GET_GETEQMODELTYPE_LIST_INDEX,
                    S_GET_GETEQMODELTYPE_TYPE_INDEX);
            return ZString.getStringValue();
        }

        /**
         * get the EQ Soft Rev
         *
         * @return
         */
        public String getEQSoftRev() {
            // Reads position 1 of the same inner list that holds the model type.
            ZString ZString = (ZString) getZModelAt(S_GET_GETEQSOFTREV_LIST_INDEX,
                    S_GET_GETEQSOFTREV_REV_INDEX);
            return ZString.getStringValue();
        }

        /**
         * get the value at a certain place
         *
         * @param listNo
         * @param itemNo
         * @return
         */
        private ZModel getZModelAt(int listNo, int itemNo) {
            // Both indexes are checked only against element counts; the reply must be a list and
            // the selected element a list, else NullPointerException or ClassCastException
            // follows.
            ZListModel list = getDataAsList();
            if (listNo < list.getElementCount()) {
                ZListModel innerList = (ZListModel) list.getElementAt(listNo);
                if (itemNo < innerList.getElementCount()) {
                    return innerList.getElementAt(itemNo);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * get the ACK Code, the first element of the reply data.
         *
         * @return
         */
        private ZModel getACKCode() {
            // Returns null only when getDataAsList gives null; an empty list is not checked before
            // position 0 is read.
            ZListModel data = getDataAsList();
            if (data == null) {
                return null;
            } else {
                return data.getElementAt(S_GET_ACK_INDEX);
            }
        }

        /*****************************************************************************
         * @see de.melletor.services.operation.OperationSequenceResult#getResultErrorMessage()
         ****************************************************************************/
        protected String getResultErrorMessage() {
            // Errors carry the same text as getResultInfo, for example Denied, Try Again for ack
            // 1.
            return getResultInfo();
        }
    }
}
