/*
 * Sends an S1F17 request (stream 1, function 17, wait bit set, no data) and reads the reply data
 * as one numeric acknowledge code. requestOnline runs the request through startOperation. It
 * throws SecsOperationFailedException with localized text unless the code is 0 or 2. The inner
 * result class turns that code into a success flag, an English info text and a localized message.
 * Reply data that is not a ZNumber is treated as missing.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZNumber;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.resources.i18n.SecsServiceI18n;
import de.melletor.zutil.ZProperties;

public class S1F17SecsOperation extends SecsOperation {
    private static final long serialVersionUID = 1L;

    /*****************************************************************************
     * the Secs Stream Function to identify us.
     ****************************************************************************/
    public static final String S_STREAM_FUNCTION = "S1F17";

    /**
     * Keys are this prefix plus the ack as an int, so ack 2 gives
     * S1F17SecsOperation.AcknowledgeCode.2.
     */
    private static final String RB_PREFIX_ACKNOWLEDGE_CODE =
            "S1F17SecsOperation.AcknowledgeCode.";
                   /*
                    0  Accepted
                    1  Not Allowed
                    2  Already Online
                    */

    /**
     * constructor
     *
     */
    public S1F17SecsOperation() {
        super(S_STREAM_FUNCTION);
    }

    /**
     * creates the request list.
     *
     * @return
     */
    private ZListModel createList() {
        // Only Stream, Function and WBIT are set, so the request carries no data item.
        ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
        prop.setShort("Stream", (short)1);
        prop.setShort("Function", (short)17);
        prop.setBoolean("WBIT", true);

        return prop.getListModel();
    }

    /**
     * sends the "Online Request" to the server.
     *
     * @throws ServiceException
     */
    public void requestOnline()
            throws ServiceException {

        // The request is rebuilt on each call, and the cast expects the object made by
        // createOperationResult below.
        S1F17SecsOperationResult result = (S1F17SecsOperationResult) startOperation(
                createList());

        // Ack 2 passes as well as 0, so the call returns normally when the reply says the
        // equipment is already online. Ack 1, any other code or a non-numeric reply throws with
        // the localized text.
        if (!result.isSuccessFul()) {
            throw new SecsOperationFailedException(result,
                    result.getLocalizedResultInfo());
        }
    }

    /*****************************************************************************
     * @see de.melletor.services.secs.SecsOperation#createOperationResult(de.melletor.ZModels.ZListModel)
     ****************************************************************************/
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new S1F17SecsOperationResult(list);
    }


    /**
     * The result of the "Online Request" message.
     *
     *
     */
    public class S1F17SecsOperationResult extends SecsOperation.SecsOperationResult {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor to create an OperationSequenceResult.
         *
         * @param result - the reply list to serve the result
         */
        public S1F17SecsOperationResult(ZListModel result) {
            super(result);
        }

        /**
         * get the localized text for the received ACK code.
         *
         * @return
         */
        public String getLocalizedResultInfo() {
            // Non-numeric reply data maps to the WrongReplyFormat key; otherwise the key is built
            // from the ack's int value.
            if (getACKCode() == null) {
                return SecsServiceI18n.localize("SecsOperation.WrongReplyFormat");
            } else {
                return SecsServiceI18n.localize(RB_PREFIX_ACKNOWLEDGE_CODE +
                    ((ZNumber)getACKCode()).getValue().intValue());
            }
        }

        /*****************************************************************************
         * @see de.melletor.services.OperationSequenceResult#isSuccessFul()
         ****************************************************************************/
        public boolean isSuccessFul() {
            if ((getACKCode() != null)) {
                // Both 0 and 2 count as success, so 2 (Equipment Already Online) still returns
                // true, while 1 and every other code return false. The switch uses byteValue,
                // whereas the localized key uses intValue.
                switch (((ZNumber) getACKCode()).getValue().byteValue()) {
                case 0:
                    return true;

                case 2:
                    return true;

                default:
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * get the count of the ACK codes
         *
         * @return
         */
        public int getACKCodeCount() {
            // The result is either 0 or 1, since only a single numeric reply is read as the ack.
            return getACKCode() == null ? 0 : 1;
        }

        private ZModel getACKCode() {
            ZModel replyData = getZSecsMsg().getData();
            // Only a number is taken as the ack, so the ZNumber cast in the callers holds; any
            // other data gives null.
            if (replyData instanceof ZNumber) {
                return replyData;
            } else {
                return null;
            }
        }

        /*****************************************************************************
         * @see de.melletor.services.secs.AbstractSecsOperation.AbstractSecsOperationResult#getResultInfo()
         ****************************************************************************/
        public String getResultInfo() {
            // Maps each ack byte to fixed English text: codes outside 0 to 2 give Unknown, and
            // non-numeric reply data gives Missing Data.
            if (getACKCode() == null) {
                return "Missing Data";
            } else {
                switch (((ZNumber)getACKCode()).getValue().byteValue()) {
                case 0:
                    return "Accepted";

                case 1:
                    return "Not Allowed";

                case 2:
                    return "Equipment Already Online";

                default:
                    return "Unknown";
                }
            }
        }

        /*****************************************************************************
         * @see de.melletor.services.operation.OperationSequenceResult#getResultErrorMessage()
         ****************************************************************************/
        protected String getResultErrorMessage() {
            // Reuses getResultInfo's English text, not the localized text that requestOnline puts
            // into its exception.
            return getResultInfo();
        }

    }

}
