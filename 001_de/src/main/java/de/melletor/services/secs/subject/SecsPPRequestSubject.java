package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.secs.SecsConnection;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;

/**
 * SecsPPRequestSubject, that could be used for to register a listener for Equipment PP Request.
 * 
 */
public class SecsPPRequestSubject extends SecsSubjectImpl {
	private static final long serialVersionUID = 1L;
	public static final String SUBJECT_ID = "SecsPPRequestSubject"; 
    
    public SecsPPRequestSubject() {
        super(ZConstantString.getConstant(SUBJECT_ID));
    }

    @Override
    protected void notifyListener(ZListModel param, Object listener,SubjectNotificationContext context) {
    	ZSecsMsg reqMsg = new ZSecsMsg(param);
    	// Assumes the request data is a single string item holding the PPID; any other data shape
    	// throws ClassCastException.
    	ZString ppid = (ZString) reqMsg.getData();
        byte[] ppBody = ((SecsPPRequestListener)listener).ppRequestReceived(ppid.getStringValue());
        // A null body means this listener does not answer, so no reply is sent.
        if (ppBody != null ){
        	ZList data = new ZList();
        	data.addElement(ppid);
        	data.addElement(new ZByteArray(ppBody));
        	// The reply function is the request function plus one, e.g. S7F5 is answered with
        	// S7F6, on the same stream.
        	ZSecsMsg reply = new ZSecsMsg(reqMsg.getStream(),(short)(reqMsg.getFunction()+1),false,data);
        	// The transaction code and device ID are copied from the request so the equipment can
        	// match the reply to it.
        	reply.setTXCode(reqMsg.getTXCode());
        	reply.setDeviceID(reqMsg.getDeviceID());
            logInfo("SecsPPRequestSubject(" + getName() + ").reply: " + reply.convertToXml());

    		try {
    		    SecsConnection secsConn = (SecsConnection)  getService().getConnection();
                secsConn.sendMessage(reply);
            } catch (ServiceException e) {
                ErrorManager.handleError(e,this);
                logError("failed to send message",e);
            }    		
        }
    }

    /**
     * Adds a listener to the notification list.
     *
     * @param listener a non-null object implementing the <code>SecsPPRequestListener</code>
     *                 interface
     */
    public void addSecsPPRequestListener(SecsPPRequestListener listener){
		addServiceSubjectListener(listener);
	}

    /**
     * Removes a listener from the notification list.
     *
     * @param listener a non-null object implementing the <code>SecsPPRequestListener</code>
     *                 interface
     */
	public void removeSecsPPRequestListener(SecsPPRequestListener listener){
		removeServiceSubjectListener(listener);
	}

	/**
	 * @return stream and function of the selected message.
	 */
	public String getStreamFunction() {
	    // Only S7F5 requests reach this subject; notifyListener relies on that message layout.
	    return "S7F5";
	}
	
	/**
	 *	If an subject need to send some config to equipment it has to be done in this method.
	 */
	public void sendConfigToEquipment() throws ServiceException {
	}	

}
