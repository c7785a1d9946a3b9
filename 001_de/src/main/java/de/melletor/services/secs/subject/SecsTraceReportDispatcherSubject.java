/*
 * Subject exposing the trace report dispatcher for S6F1 messages; its add, remove and config calls
 * forward unchanged to the dispatcher created in the constructor.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;

/**
 * SecsTraceReportDispatcherSubject, this is the subject to access the SecsTraceReportDispatcher.
 * 
 */
public class SecsTraceReportDispatcherSubject extends SecsAbstractDispatcherSubject implements ISecsTraceReportDispatcherSubject {
	private static final long serialVersionUID = 1L;

    public SecsTraceReportDispatcherSubject() {
        super("SecsTraceReportDispatcherSubject","S6F1",new SecsTraceReportDispatcher());
    }
    
	/**
	 * The cast succeeds only while the base class returns the SecsTraceReportDispatcher passed to
	 * the super constructor.
	 */
	private SecsTraceReportDispatcher getSecsTraceReportDispatcher() {
	    return (SecsTraceReportDispatcher) getNotificationDispatcher();
	}
    public void sendConfigToEquipment() throws ServiceException {
        getSecsTraceReportDispatcher().sendConfigToEquipment();
    }

    /**
     * Throws ServiceException when the trace ID is already held by another listener or when
     * immediate initialization fails.
     */
    public void addSecsTraceReportListener(SecsTraceReportListener listener, int traceId, String period, int nr, int size, String[] traceVIDs, boolean sendToEQImmediately) throws ServiceException {
        getSecsTraceReportDispatcher().addSecsTraceReportListener(listener,traceId,period,nr,size,traceVIDs,sendToEQImmediately);
    }

    public void removeSecsTraceReportListener(SecsTraceReportListener listener,int traceId,boolean sendToEQImmediately) throws ServiceException {
        getSecsTraceReportDispatcher().removeSecsTraceReportListener(listener,traceId,sendToEQImmediately);
    
    }
}
