package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;

/**
 * Dieses Interface spezifiziert einen Vertrag fuer Klienten, um Listener fuer
 * Events zu registrieren.
 */

public interface ISecsEventDispatcherSubject extends ServiceSubject {
    /**
     * Subject name for event dispatching. Unlike the alarm contract, a listener here is always
     * bound to one event id; there is no register-for-all method. The report-id variant also names
     * the report and variable names expected with the event.
     */
    public static final String SUBJECT_ID = "SecsEventDispatcherSubject";

    /**
     * In dieser Methode muss die Equipment-Konfiguration fuer die eigentliche
     * Subject-Implementierung zusammengesetzt werden.
     * Diese Methode arbeitet mittels Service-Subject.
     * 
     * @throws ServiceException
     */
    public void sendConfigToEquipment() throws ServiceException;

    /**
     * Listener fuer bestimmtes Event registrieren; soll eine entsprechende
     * SecsEventReport mit GEM Report 0 ausgespitzt werden
     */
    public void addSecsEventListener(SecsEventListener listener, long eventId,
            boolean sendToEQImmediately) throws ServiceException;

    /**
     * Listener fuer bestimmtes Event registrieren und erwartete Report-ID
     * uebergeben
     */
    public void addSecsEventListener(SecsEventListener listener, long eventId,
            int reportId, String[] secsVarNames, boolean sendToEQImmediately)
            throws ServiceException;

    /**
     * Listener fuer bestimmtes Event de-registrieren
     */
    public void removeSecsEventListener(SecsEventListener listener,
            long eventId, boolean sendToEQImmediately) throws ServiceException;

    /**
     * Listener fuer bestimmtes Event de-registrieren
     */
    public void removeSecsEventListener(SecsEventListener listener,
            long eventId, int reportId, boolean sendToEQImmediately)
            throws ServiceException;

    /**
     * Fragt ab, ob ueberhaupt ein Events-Listener fuer das uebergebene Event
     * registiert ist.
     * 
     * @param eventId
     * @return true gdw. irgendein Listener fuer das Event registriert worden
     *         ist.
     */
    public boolean isAnyEventListenerRegistered(long eventId);
}

// End class
