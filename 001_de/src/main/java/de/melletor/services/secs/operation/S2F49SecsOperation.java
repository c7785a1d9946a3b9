/*
 * Sends an enhanced host command as a stream 2 function 49 message and turns a failed reply into
 * an exception. Both send methods pass a message model to the inherited startOperation.
 * createOperationResult wraps the reply as an S2F49SecsOperationResult, and a result that
 * isSuccessFul rejects becomes a SecsOperationFailedException carrying the result's localized
 * text. createHeader overrides the parent hook and fills the header and the DATAID, OBJSPEC and
 * RMCD items.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.data.EnhancedHostCommand;
import de.melletor.services.secs.data.HostCommand;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zutil.ZProperties;

public class S2F49SecsOperation extends HostCommandSecsOperation {
    
    private static final long serialVersionUID = 1L;
    public static final String S_STREAM_FUNCTION = "S2F49";
    
    public S2F49SecsOperation() {
        super(S_STREAM_FUNCTION);
    }
    
    /**
     * Sends the given message as enhanced host command.
     * 
     * @param send
     * @throws ServiceException
     */
    public void sendEnhancedHostCommand(ZSecsMsg send) throws ServiceException {
        // The cast relies on createOperationResult below building every result of this operation
        // as an S2F49SecsOperationResult. The caller's message is sent as converted, with no items
        // added here.
        S2F49SecsOperationResult result = (S2F49SecsOperationResult) startOperation(send.convertToZListModel());
        if (!result.isSuccessFul()) {
            throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
        }
        
    }
    
    /**
     * @param enhancedHostCommand
     * @throws ServiceException
     */
    public void sendEnhancedHostCommand(EnhancedHostCommand enhancedHostCommand) throws ServiceException {
        // Function number 49 is passed explicitly. createHeader writes whatever function number it
        // receives into the Function key.
        S2F49SecsOperationResult result = (S2F49SecsOperationResult) startOperation(createList(enhancedHostCommand, (short) 49));
        if (!result.isSuccessFul()) {
            throw new SecsOperationFailedException(result, result.getLocalizedResultInfo());
        }
        
    }
    
    /**
     * Create the header with DATAID, OBJSPEC and RMCD
     */
    @Override
    protected void createHeader(HostCommand hostCommand, short function, ZProperties prop) {
        // Stream is fixed at 2 while Function comes from the argument, so the same header code
        // serves any function number a caller passes.
        prop.setShort("Stream", (short) 2);
        prop.setShort("Function", function);
        // WBIT true marks the message as one that expects a reply.
        prop.setBoolean("WBIT", true);
        
        // The DATAID key carries its item format after the colon, taken from the data type
        // configuration. Both this line and the next cast to EnhancedHostCommand, so a plain
        // HostCommand throws ClassCastException, while RMCD needs only the base getCommand.
        prop.setInt("Data.LIST.DATAID:" + getDataTypeConfig().getTypeForDATAID(),
                ((EnhancedHostCommand) hostCommand).getDataId());
        prop.setString("Data.LIST.OBJSPEC", ((EnhancedHostCommand) hostCommand).getObjSpec());
        prop.setString("Data.LIST.RMCD", hostCommand.getCommand());
        
    }
    
    @Override
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new S2F49SecsOperationResult(list);
    }
    
    /**
     * Non-static inner class, so each result holds a reference to the operation that created it.
     * Its success test is inherited from HostCommandSecsOperationResult.
     */
    public class S2F49SecsOperationResult extends HostCommandSecsOperationResult {
        
        private static final long serialVersionUID = 1L;
        
        /**
         * Creates a new instance of S2F49SecsOperationResult
         * 
         * @param result
         */
        public S2F49SecsOperationResult(ZListModel result) {
            super(result);
        }
        
    }
    
}
