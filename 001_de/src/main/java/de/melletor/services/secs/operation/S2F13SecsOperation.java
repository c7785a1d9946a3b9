package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * The SecsOperation for an Equipment Constant Request.
 *
 *
 */
public class S2F13SecsOperation extends SecsOperation {
    private static final long serialVersionUID = 1L;

   /*****************************************************************************
    * the Secs Stream Function to identify us.
    ****************************************************************************/
    public static final String S_STREAM_FUNCTION = "S2F13";

    /**
     * constructor
     *
     */
    public S2F13SecsOperation() {
        super(S_STREAM_FUNCTION);
    }

   /**
    * sends the "Equipment Constant Request" to the server.
    *
    * @param ecid - the ecids the equipment constants are identified by
    * @return
    * @throws ServiceException
    */
    public  ZModel[] requestEquipmentConstant(long[] ecid)
                                             throws ServiceException {

        // Returns the reply items in order, or an empty array when the reply data is not a list.
        return ((S2F13SecsOperation.S2F13SecsOperationResult)
                startOperation(createList(ecid))).getZModelList();
    }

    /**
    * creates the request list.
    *
    * @param ecid - the ecids the equipment constants are identified by
    * @return
    */
    protected ZListModel createList(long[] ecid) {
        ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
        prop.setShort("Stream", (short)2);
        prop.setShort("Function", (short)13);
        // WBIT asks the equipment to reply with the constants.
        prop.setBoolean("WBIT", true);

        String contentPath = "Data" + "." + "LIST";

        // Each id becomes an item keyed EICD<i> under Data.LIST, so {3, 9} gives EICD0 and EICD1.
        // The type comes from getTypeForVID(), the same setting S1F3 uses for its ids.
        for (int i = 0; i < ecid.length; i++) {
            prop.setLong(contentPath + "." + "EICD" + i + ":" +
                    getDataTypeConfig().getTypeForVID(), ecid[i]);
        }

        return prop.getListModel();
    }

    /**
     * sends the "Equipment Constant Request" to the server.
     *
     * @param ecid - the ecids the equipment constants are identified by
     * @return
     * @throws ServiceException
     */
    public ZModel[] requestEquipmentConstant(String[] ecid)
            throws ServiceException {
        return ((S2F13SecsOperation.S2F13SecsOperationResult) startOperation(
                createList(ecid))).getZModelList();
    }


    /**
     * creates the request list.
     *
     * @param ecid - the ecids the equipment constants are identified by
     * @return
     */
    protected ZListModel createList(String[] ecid) {
        ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
        prop.setShort("Stream", (short)2);
        prop.setShort("Function", (short)13);
        prop.setBoolean("WBIT", true);

        String contentPath = "Data" + "." + "LIST";

        for (int i = 0; i < ecid.length; i++) {
            // String variant of the same layout; only the value type differs.
            prop.setString(contentPath + "." + "EICD" + i + ":" +
                    getDataTypeConfig().getTypeForVID(), ecid[i]);
        }

        return prop.getListModel();
    }


    /*****************************************************************************
    * @see de.melletor.services.secs.SecsOperation#createOperationResult(de.melletor.ZModels.ZListModel)
    ****************************************************************************/
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new S2F13SecsOperationResult(list);
    }



    /**
     * The result of the "Equipment Constant" message.
     *
     *
     */
    public class S2F13SecsOperationResult extends SecsOperation.SecsOperationResult {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor to create an OperationSequenceResult.
         *
         * @param result - the reply list to serve the result
         */
        public S2F13SecsOperationResult(ZListModel result) {
            super(result);
        }

        /*****************************************************************************
         * @see de.melletor.services.OperationSequenceResult#isSuccessFul()
         ****************************************************************************/
        public boolean isSuccessFul() {
            // An empty reply list counts as a failure, the same as an absent one.
            ZListModel list = getEQConstantList();
            if (list != null) {
                return list.getElementCount() > 0;
            } else {
                return false;
            }
        }

        private ZListModel getEQConstantList() {
            ZListModel list = null;
            ZModel replyData = getZSecsMsg().getData();
            if (replyData instanceof ZListModel) {
                list = (ZListModel) replyData;
            }
            return list;
        }

        /**
         * Never null: an empty array stands for a reply without a list.
         */
        public ZModel[] getZModelList() {
            ZListModel list = getEQConstantList();

            if (list == null) {
                return new ZModel[0];
            }
            ZModel[] mod = new ZModel[list.getElementCount()];
            for (int i = 0; i < list.getElementCount(); i++) {
                mod[i] = list.getElementAt(i);
            }
            return mod;

        }

        /**
         * get the count of the EQ Constants
         *
         * @return
         */
        public int getEQConstantCount() {
            return getEQConstantList() != null ? getEQConstantList().getElementCount()
                    : 0;
        }

        /**
         * Null when there is no list, and also when getElementAt throws
         * ArrayIndexOutOfBoundsException for an index out of range.
         */
        public ZModel getEQConstant(int i) {
            try {
                return getEQConstantList() != null ? getEQConstantList().getElementAt(
                        i)
                        : null;
            } catch (ArrayIndexOutOfBoundsException e) {
                return null;
            }
        }

        /*****************************************************************************
        * @see de.melletor.services.operation.OperationSequenceResult#getResultErrorMessage()
        ****************************************************************************/
        protected String getResultErrorMessage() {
            return "no element received";
        }

    }

}
