/*
 * Sends an S1F15 request (stream 1, function 15, wait bit set, no data) and checks that the reply
 * data is a single number equal to 0. requestOffline builds the request and runs it through
 * startOperation. It throws SecsOperationFailedException with localized text when the reply is not
 * that number. The inner result class derives a success flag, an English info text and a localized
 * message from that one number. Any reply data that is not a ZNumber counts as missing.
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

public class S1F15SecsOperation extends SecsOperation {
    private static final long serialVersionUID = 1L;

    /*****************************************************************************
     * the Secs Stream Function to identify us.
     ****************************************************************************/
    public static final String S_STREAM_FUNCTION = "S1F15";

    /**
     * Localization keys are this prefix plus the ack as an int, so ack 0 gives
     * S1F15SecsOperation.AcknowledgeCode.0.
     */
    private static final String RB_PREFIX_ACKNOWLEDGE_CODE =
            "S1F15SecsOperation.AcknowledgeCode.";
                   /*
                    0  Offline-Equipment Off line
                    */

    /**
     * constructor
     *
     */
    public S1F15SecsOperation() {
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
        prop.setShort("Function", (short)15);
        prop.setBoolean("WBIT", true);

        return prop.getListModel();
    }

    /**
     * sends the "Offline Request" to the server.
     *
     * @throws ServiceException
     */
    public void requestOffline()
            throws ServiceException {

        // The cast expects startOperation to return the object made by createOperationResult
        // below.
        S1F15SecsOperationResult result = (S1F15SecsOperationResult) startOperation(
                createList());

        // Failure is thrown here rather than returned, so a normal return means the ack was 0; the
        // exception carries the result and its localized text.
        if (!result.isSuccessFul()) {
            throw new SecsOperationFailedException(result,
                    result.getLocalizedResultInfo());
        }
    }

    /*****************************************************************************
     * @see de.melletor.services.secs.SecsOperation#createOperationResult(de.melletor.ZModels.ZListModel)
     ****************************************************************************/
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new S1F15SecsOperationResult(list);
    }


    /**
     * The result of the "Offline Request" message.
     *
     *
     */
    public class S1F15SecsOperationResult extends SecsOperation.SecsOperationResult {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor to create an OperationSequenceResult.
         *
         * @param result - the reply list to serve the result
         */
        public S1F15SecsOperationResult(ZListModel result) {
            super(result);
        }

        /**
         * get the localized text for the received ACK code.
         *
         * @return
         */
        public String getLocalizedResultInfo() {
            // Reply data that is not a number maps to the WrongReplyFormat key; otherwise the
            // ack's int value is appended to the prefix to pick the key.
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
            // Only an ack whose int value is 0 counts as success; missing or non-numeric reply
            // data and any nonzero ack give false.
            if ((getACKCode() == null) ||
                ((ZNumber) getACKCode()).getValue().intValue() != 0) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * get the count of the ACK codes
         *
         * @return
         */
        public int getACKCodeCount() {
            // The result is either 0 or 1, since at most one numeric ack is read from the reply.
            return getACKCode() == null ? 0 : 1;
        }

        private ZModel getACKCode() {
            ZModel replyData = getZSecsMsg().getData();
            // Only a number is taken as the ack; any other data gives null. Callers cast the ack
            // to ZNumber.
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
            // Only 0 has its own text here, and every other ack gives Unknown; the localized
            // variant instead looks up a key for each value.
            if (getACKCode() == null) {
                return "Missing Data";
            } else {
                switch (((ZNumber)getACKCode()).getValue().byteValue()) {
                case 0:
                    return "Accepted";

                default:
                    return "Unknown";
                }
            }

        }

        /*****************************************************************************
         * @see de.melletor.services.operation.OperationSequenceResult#getResultErrorMessage()
         ****************************************************************************/
        protected String getResultErrorMessage() {
            // Reuses the fixed English text from getResultInfo, not the localized text that
            // requestOffline puts into its exception.
            return getResultInfo();
        }

    }

}
