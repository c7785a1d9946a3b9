package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;

/**
 * Dieses Interface spezifiziert einen Vertrag fuer Klienten, um Listener fuer
 * Alarme zu registrieren.
 */

public interface ISecsAlarmDispatcherSubject extends ServiceSubject {
    /**
     * Subject name for alarm dispatching. SecsAlarmDispatcherSubject passes this value to its base
     * constructor, so the interface constant and the registered subject name are always the same.
     */
    public static final String SUBJECT_ID = "SecsAlarmDispatcherSubject";

    /**
     * In dieser Methode muss die Equipment-Konfiguration fuer die eigentliche
     * Subject-Implementierung zusammengesetzt werden.
     * Diese Methode arbeitet mittels Service-Subject.
     * 
     * @throws ServiceException
     */
    public void sendConfigToEquipment() throws ServiceException;

    /**
     * Listener fuer alle Alarme registrieren
     */
    public void addSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException;

    /**
     * Listener fuer bestimmten Alarm registrieren
     */
    public void addSecsAlarmListener(SecsAlarmListener listener, int alarmId,
            boolean sendToEQImmediately) throws ServiceException;

    /**
     * Listener fuer alle Alarme de-registrieren
     */
    public void removeSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException;

    /**
     * Listener fuer bestimmten Alarm de-registrieren
     */

    public void removeSecsAlarmListener(SecsAlarmListener listener, int alarmId,
                    boolean sendToEQImmediately) throws ServiceException;
}

// End class
