package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.zutil.ZProperties;

/**
 * The SecsOperation for the Are-you-there Request.
 *
 *
 */
public class S1F1SecsOperation extends SecsOperation {
    private static final long serialVersionUID = 1L;

    /*****************************************************************************
     * the Secs Stream Function to identify us.
     ****************************************************************************/
    public static final String S_STREAM_FUNCTION = "S1F1";

    /**
     * constructor
     *
     */
    public S1F1SecsOperation() {
        super(S_STREAM_FUNCTION);
    }

    /**
     * creates the request list.
     *
     * @return
     */
    private ZListModel createList() {
        ZProperties prop = new ZProperties(S_STREAM_FUNCTION);
        prop.setShort("Stream", (short)1);
        prop.setShort("Function", (short)1);
        // No body is built; WBIT asks the peer to reply.
        prop.setBoolean("WBIT", true);

        return prop.getListModel();
    }


    /**
     * sends the Are-you-there Request to the server.
     *
     *
     * @throws ServiceException
     */
    public void  sendAreYouThereRequest() throws ServiceException {
        // The result is discarded. A failure reaches the caller only through the ServiceException
        // that startOperation can throw.
        startOperation(createList());
    }


    /*****************************************************************************
     * @see de.melletor.services.secs.SecsOperation#createOperationResult(de.melletor.ZModels.ZListModel)
     ****************************************************************************/
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        // Anonymous result with an empty error message, because this request has no state to
        // check.
        return new SecsOperation.SecsOperationResult(list) {
            //Not Needed, because there is no State that has to be checked
            private static final long serialVersionUID = 1L;
            protected String getResultErrorMessage() {
                return "";
            }
        };
    }

}
