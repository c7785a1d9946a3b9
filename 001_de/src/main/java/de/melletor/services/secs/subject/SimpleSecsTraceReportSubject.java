package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.secs.msg.ZSecsMsg;

/**
 * Dispatches secs trace report messages, that could be used for to register a listener
 * to notify listener if a trace report was received.
 * 
 * @see    de.melletor.services.secs.subject.SecsTraceReportListener
 */
public class SimpleSecsTraceReportSubject extends SecsSubjectImpl<SecsTraceReportListener> {
	private static final long serialVersionUID = 1L;
	/**
	 * The ID string differs from the class name.
	 */
	public static final String SUBJECT_ID = "SecsTraceReportSubject"; 
    
	 /**
     * Creates a default instance with no listener.
     */

	public SimpleSecsTraceReportSubject() {
        super(ZConstantString.getConstant(SUBJECT_ID));
    }

    /**
     * Notifies listener if a trace report was received.
     */
    protected void notifyListener(ZListModel param, Object listener,SubjectNotificationContext context) {
        // Unlike SecsTraceReportDispatcher, there is no filtering by trace ID here; each listener
        // gets every report.
        ZSecsMsg msg = new ZSecsMsg(param);
		((SecsTraceReportListener)listener).traceReportReceived(msg);
    }

    /**
     * Adds a listener to the notification list.
     *
     * @param listener a non-null object implementing the <code>SecsTraceReportListener</code>
     *                 interface
     */
    public void addSecsTraceReportListener(SecsTraceReportListener listener){
		addServiceSubjectListener(listener);
	}

    /**
     * Removes a listener from the notification list.
     *
     * @param listener a non-null object implementing the <code>SecsTraceReportListener</code>
     *                 interface
     */
	public void removeSecsTraceReportListener(SecsTraceReportListener listener){
		removeServiceSubjectListener(listener);
	}

	/**
	 * @return stream and function of the selected message.
	 */
	public String getStreamFunction() {
	    // The same S6F1 as SecsTraceReportDispatcherSubject.
	    return "S6F1";
	}

	/**
	 *	If an subject need to send some config to equipment it has to be done in this method.
	 */
	public void sendConfigToEquipment() throws ServiceException {
	}
}
