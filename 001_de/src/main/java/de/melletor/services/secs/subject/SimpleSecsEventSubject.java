package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.secs.msg.ZSecsMsg;

/**
 * Dispatches secs event messages, that could be used for to register a listener
 * to notify listener if message was received.
 * 
 * @see    de.melletor.services.secs.subject.SecsEventListener
 */
public class SimpleSecsEventSubject extends SecsSubjectImpl<SecsEventListener> {
	private static final long serialVersionUID = 1L;
	public static final String SUBJECT_ID = "SimpleSecsEventSubject"; 
    
	 /**
     * Creates a default instance with no listener.
     */
    public SimpleSecsEventSubject() {
        // Registers under SUBJECT_ID; listeners are added later.
        super(ZConstantString.getConstant(SUBJECT_ID));
    }

    /**
     * Notifies listener if a message was received.
     */
    protected void notifyListener(ZListModel param, Object listener,SubjectNotificationContext context) {
        // Each call builds its own ZSecsMsg from the model, so listeners do not share one message
        // object.
        ZSecsMsg msg = new ZSecsMsg(param);
        ((SecsEventListener)listener).eventReceived(msg);
    }

    /**
     * Adds a listener to the notification list.
     *
     * @param listener a non-null object implementing the <code>SecsEventListener</code>
     *                 interface
     */
    public void addSecsEventListener(SecsEventListener listener){
		addServiceSubjectListener(listener);
	}

    /**
     * Removes a listener from the notification list.
     *
     * @param listener a non-null object implementing the <code>SecsEventListener</code>
     *                 interface
     */
	public void removeSecsEventListener(SecsEventListener listener){
		removeServiceSubjectListener(listener);
	}

	/**
	 * @return stream and function of the selected message.
	 */
	public String getStreamFunction() {
	    // S6F11 event reports are the messages routed to this subject.
	    return "S6F11";
	}

	/**
	 *	If an subject need to send some config to equipment it has to be done in this method.
	 */
	public void sendConfigToEquipment() throws ServiceException {
	}
}
