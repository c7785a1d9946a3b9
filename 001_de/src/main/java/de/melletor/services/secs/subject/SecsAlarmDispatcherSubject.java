/*
 * Offers alarm listener registration for S5F1 messages as a service subject, backed by its own
 * SecsAlarmDispatcher. Each registration, each removal and the equipment configuration call are
 * forwarded to that dispatcher. The dispatcher holds the listener map and enables or disables
 * alarms on the equipment.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;

public class SecsAlarmDispatcherSubject extends SecsAbstractDispatcherSubject
        implements ISecsAlarmDispatcherSubject {

    private static final long serialVersionUID = 1L;

    public SecsAlarmDispatcherSubject() {
        // Each subject instance creates its own dispatcher, so listener maps are not shared
        // between instances.
        super(SecsAlarmDispatcherSubject.SUBJECT_ID, "S5F1",
                new SecsAlarmDispatcher());
    }

    private SecsAlarmDispatcher getSecsAlarmDispatcher() {
        // The cast assumes the dispatcher is still a SecsAlarmDispatcher.
        return (SecsAlarmDispatcher) getNotificationDispatcher();
    }

    @Override
    public void sendConfigToEquipment() throws ServiceException {
        getNotificationDispatcher().sendConfigToEquipment();
    }

    // IS ALARM DISPATCHER SUBJECT //////////////////////////////////////////

    /**
     * Listener fuer alle Alarme registrieren
     */

    @Override
    public void addSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException {
        // The dispatcher registers the listener under its catch-all alarm id and passes
        // sendToEQImmediately false, so no equipment message is sent.
        getSecsAlarmDispatcher().addSecsAlarmListener(listener);
    }

    /**
     * Listener fuer bestimmten Alarm registrieren
     */

    @Override
    public void addSecsAlarmListener(SecsAlarmListener listener, int alarmId,
            boolean sendToEQImmediately) throws ServiceException {
        // If the equipment call fails, the dispatcher undoes the registration and rethrows the
        // exception.
        getSecsAlarmDispatcher().addSecsAlarmListener(listener, alarmId,
                sendToEQImmediately);
    }

    /**
     * Listener fuer alle Alarme de-registrieren
     */

    @Override
    public void removeSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException {
        getSecsAlarmDispatcher().removeSecsAlarmListener(listener);
    }

    /**
     * Listener fuer bestimmten Alarm de-registrieren
     */

    @Override
    public void removeSecsAlarmListener(SecsAlarmListener listener,
            int alarmId, boolean sendToEQImmediately) throws ServiceException {
        // When the last listener for an id is removed and no catch-all listener remains, the alarm
        // is disabled on the equipment, but only if sendToEQImmediately is true.
        getSecsAlarmDispatcher().removeSecsAlarmListener(listener, alarmId,
                sendToEQImmediately);
    }
}

// End class
