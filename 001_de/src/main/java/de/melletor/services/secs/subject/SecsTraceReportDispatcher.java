/*
 * Routes incoming trace reports to one listener per trace ID and keeps the matching trace
 * definitions so they can be sent to the equipment. Registration stores a listener and a
 * TraceDataDefinition under the same Integer key in two synchronized maps, optionally initializing
 * the trace at once, and sendConfigToEquipment later re-sends every stored definition.
 * messageReceived looks up the listener by the report's trace ID and, when none is found, asks the
 * service to terminate that trace. Compound changes to both maps are made while holding the
 * definitions map's lock.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ZObject;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.data.TraceDataDefinition;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsTraceReportWrapper;
import de.melletor.util.error.ErrorManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A dispatcher for trace reports. This message dispatcher dispatches messages for
 * registered listeners. If there is no listener for a trace report, a request 
 * to terminate the trace will be sent to the equipment.
 * Adding the same trace report again with the same listener is allowed; adding it
 * with a different listener throws a ServiceException.
 * 
 * 
 */
public class SecsTraceReportDispatcher extends ZObject implements SecsNotificationDispatcher {
	private static final long serialVersionUID = 1L;
	/**
	 * One listener per trace ID; messageReceived reads it without taking the shared lock.
	 */
	private Map<Integer,SecsTraceReportListener> _traceReportListeners = Collections.synchronizedMap(new HashMap<Integer,SecsTraceReportListener>());
    private Map<Integer,TraceDataDefinition> _traceReportDefinitions = Collections.synchronizedMap(new HashMap<Integer,TraceDataDefinition>());
    /**
     * Must be set before any path that calls the service, or those calls throw
     * NullPointerException.
     */
    private SecsService _secsService;

    public void messageReceived(ZSecsMsg zsecsMsg) {
        ZSecsTraceReportWrapper wrapper = new ZSecsTraceReportWrapper(zsecsMsg);
        int traceId = wrapper.getTraceId();
        SecsTraceReportListener listener = (SecsTraceReportListener) _traceReportListeners.get(new Integer(traceId));
        if (listener != null) {
            listener.traceReportReceived(zsecsMsg);
        } else {
            getLogger().warn("No listener found for trace report "+traceId);
            try {
                getSecsService().terminateTraceData(traceId);
            } catch (ServiceException e) {
                // The ServiceException from termination is handled here and not rethrown, so the
                // caller of messageReceived never sees it.
                ErrorManager.handleError(e,this);
            }
        }
    }

    /**
     *	If an dispatcher need to send some config to equipment it has to be done in this method.
     */
    public void sendConfigToEquipment() throws ServiceException {
        // Iterating a synchronized map's values requires holding the map's own lock, which this
        // block does; an exception for one definition stops the loop and leaves the remaining
        // ones, in HashMap order, unsent.
        synchronized(_traceReportDefinitions){
            Iterator<TraceDataDefinition> it = _traceReportDefinitions.values().iterator();
            while (it.hasNext()) {
                TraceDataDefinition traceDef = (TraceDataDefinition) it.next();
                getSecsService().initializeTraceData(traceDef);
            }
        }
    }

    /**
     * Sets the SecsService.
     */
    public void setSecsService(SecsService secsService) {
		_secsService = secsService;
	}

	private SecsService getSecsService() {
		return _secsService;
	}

    /* (non-Javadoc)
     * @see de.melletor.services.secs.subject.SecsNotificationDispatcher#isAsyncSubjectListener()
     */
    public boolean isAsyncSubjectListener() {
        return false;
    }


    /** 
     * Add a secsTraceReport listener.
     */
    public void addSecsTraceReportListener(SecsTraceReportListener listener, int traceId, String period, int nr, int size, String[] vids, boolean sendToEQImmediately) throws ServiceException{
        synchronized(_traceReportDefinitions){
    		// A null vids array fails here with NullPointerException before either map is touched.
    		logDebug("add trace report listener for trace ID "+traceId+" period "+period+", count "+nr+", size "+size+" and "+vids.length+" parameters - listener is "+listener);
            
    		TraceDataDefinition initData = new TraceDataDefinition(traceId,period,nr,size,vids);
            Integer traceKey =  new Integer(traceId);  
            // Re-adding an existing trace ID with the same listener leaves the listener map
            // unchanged, while another listener throws before the definition map is touched; for
            // example, with ID 5 held by listener A, a call with B throws and a call with A
            // continues.
            boolean addedListener = !_traceReportListeners.containsKey(traceKey);
            if(addedListener){
                _traceReportListeners.put(traceKey,listener);
            } else {
                SecsTraceReportListener registeredListener = (SecsTraceReportListener) _traceReportListeners.get(traceKey);
                if (registeredListener != listener) {
                    throw new ServiceException("Duplicate listener for same trace ID "+traceId);
                }
            }
            boolean addedDefinition = !_traceReportDefinitions.containsKey(traceKey);
            if(addedDefinition){
                _traceReportDefinitions.put(traceKey,initData);
             } else {
                // An existing definition wins, so on a repeated add the new period, count, size
                // and vids are ignored and the stored definition is the one sent.
                initData = (TraceDataDefinition) _traceReportDefinitions.get(traceKey);
             }

            if(sendToEQImmediately){
                try {
                    getSecsService().initializeTraceData(initData);
                } catch (ServiceException e) {
                    // On failure only the entries added by this call are removed.
                    if (addedListener) {
                        _traceReportListeners.remove(traceKey);
                    }
                    if (addedDefinition) {
                        _traceReportDefinitions.remove(traceKey);
                    }
                    throw e;
                }
            }
		}  
    }

    /** 
     * Removes a secsTraceReport listener.
     */
    public void removeSecsTraceReportListener(SecsTraceReportListener listener, int traceId, boolean sendToEQImmediately) throws ServiceException{
        // The listener argument is not compared; both entries are removed by trace ID alone.
        synchronized(_traceReportDefinitions){
            Integer traceKey = new Integer(traceId);
            if(_traceReportListeners.containsKey(traceKey)){
                _traceReportListeners.remove(traceKey);
            }
            if(_traceReportDefinitions.containsKey(traceKey)){
                _traceReportDefinitions.remove(traceKey);
                // Termination is requested only when a definition was stored for this ID, so
                // removing an unknown ID sends nothing.
                if(sendToEQImmediately){
                    getSecsService().terminateTraceData(traceId);
                }
            }
        }
    }
}
