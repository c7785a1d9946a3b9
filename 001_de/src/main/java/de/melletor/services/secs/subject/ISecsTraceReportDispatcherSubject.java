package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;

/**
 * Dieses Interface spezifiziert einen Vertrag fuer Klienten, um Listener fuer
 * Trace Reporte zu registrieren.
 */

public interface ISecsTraceReportDispatcherSubject extends ServiceSubject {
    /**
     * Subject name for trace report dispatching. A trace is registered in one call with its id,
     * sampling period, total samples, group size and variable names. Removal needs only the
     * listener and the trace id.
     */
    public static final String SUBJECT_ID = "SecsTraceReportDispatcherSubject";

    /**
     * In dieser Methode muss die Equipment-Konfiguration fuer die eigentliche
     * Subject-Implementierung zusammengesetzt werden.
     * Diese Methode arbeitet mittels Service-Subject.
     * 
     * @throws ServiceException
     */
    public void sendConfigToEquipment() throws ServiceException;

    /**
     * Listener fuer den Trace mit der angegebenen Trace Id den Receipt des
     * Triggers empfangen.
     */
    public void addSecsTraceReportListener(SecsTraceReportListener listener,
            int trId, String dsPeriod, int totalSamples, int reportingGroupSize,
            String[] secsVariableNames, boolean sendToEQImmediately)
            throws ServiceException;

    /**
     * Listener fuer bestimmte Trace de-registrieren
     */
    public void removeSecsTraceReportListener(
            SecsTraceReportListener listener, int trId,
            boolean sendToEQImmediately) throws ServiceException;
}

// End class
