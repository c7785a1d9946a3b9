package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ZObject;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.msg.ZSecsAlarmWrapper;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans out alarm messages to listeners registered per alarm id or for all alarms (ALARM_ID_UNDEF).
 * Keeps the equipment's alarm enable state in line with those registrations.
 */
public class SecsAlarmDispatcher extends ZObject implements
        SecsNotificationDispatcher {

    private static final long serialVersionUID = 1L;

    /**
     * DUMMY Alarm ID
     */

    static final int ALARM_ID_UNDEF = -1;

    /**
     * Alarm-Listener
     */

    private Map<Integer, List<SecsAlarmListener>> _alarmListenerMap = Collections
            .synchronizedMap(new HashMap<Integer, List<SecsAlarmListener>>());

    /**
     * SECS Service
     */

    private SecsService _secsService = null;

    /**
     * All-alarms listeners are notified before listeners for the specific alarm. Within each
     * group, priority 1 goes before priority 0, and any other priority is never notified. If no
     * listener is registered at all, the alarm is disabled on the equipment. A failure there goes
     * to the error manager and is not thrown.
     */
    @Override
	public void messageReceived(ZSecsMsg zsecsMsg) {

        ZSecsAlarmWrapper wrapper = new ZSecsAlarmWrapper(zsecsMsg);
        int alarmId = wrapper.getAlarmId();

        List<SecsAlarmListener> commonListeners = (List<SecsAlarmListener>) _alarmListenerMap
                .get(new Integer(ALARM_ID_UNDEF));
        if (commonListeners != null) {
            // Fuer alle Listener, die fuer alle Alarme registriert sind
            notifyListeners(commonListeners, zsecsMsg, (byte) 1);
            notifyListeners(commonListeners, zsecsMsg, (byte) 0);
        }
        List<SecsAlarmListener> specificListeners = (List<SecsAlarmListener>) _alarmListenerMap
                .get(new Integer(alarmId));
        if (specificListeners != null) {
            // Fuer alle Listener, die speziell fuer den Alarm registriert sind
            notifyListeners(specificListeners, zsecsMsg, (byte) 1);
            notifyListeners(specificListeners, zsecsMsg, (byte) 0);
        } else if (commonListeners == null) {
            // Kein Listener registriert
            getLogger().warn("No listener found for alarmId " + alarmId);
            try {
                getSecsService().enableAlarm(false, alarmId);
            } catch (ServiceException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Calls only listeners whose priority equals the given one. The lists are
     * CopyOnWriteArrayList, so iteration runs over a snapshot and tolerates concurrent add and
     * remove.
     */
    private void notifyListeners(List<SecsAlarmListener> listeners,
            ZSecsMsg zsecsMsg, byte priority) {
        Iterator<SecsAlarmListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            SecsAlarmListener listener = iterator.next();

            if (listener.getNotificationPriority() == priority) {
                listener.alarmReceived(zsecsMsg);
            }
        }
    }

    @Override
	public void setSecsService(SecsService secsService) {
        _secsService = secsService;
    }

    private SecsService getSecsService() {
        return _secsService;
    }

    @Override
    public boolean isAsyncSubjectListener() {
        return false;
    }

    /**
     * Adds a ISecsAlarmListener for all alarms. If a listener for this alarm is
     * already registered, the new listener is also notified.
     * 
     * @param listener
     */

    public void addSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException {
        // Registers under ALARM_ID_UNDEF without contacting the equipment. sendConfigToEquipment
        // applies it later.
        addSecsAlarmListener(listener, ALARM_ID_UNDEF, false);
    }

    /**
     * Adds a ISecsAlarmListener for the given alarmId. If a listener for this
     * alarm is already registered, the new listener is also notified. Use
     * alarmId={@link #ALARM_ID_UNDEF} to notify for all alarms.
     * 
     * @param listener
     * @param alarmId
     * @param sendToEQImmediately
     */

    @SuppressWarnings("unchecked")
    public void addSecsAlarmListener(SecsAlarmListener listener, int alarmId,
            boolean sendToEQImmediately) throws ServiceException {
        // Locks on the synchronized map itself, the same monitor its own methods use. This makes a
        // registration, its equipment call and any rollback one step with respect to other
        // registrations.
        synchronized (_alarmListenerMap) {
            logDebug("add alarm listener for " + alarmId + " - listener is "
                    + listener);

            Integer key = new Integer(alarmId);
            boolean isNewAlarm = false;
            boolean isNewListener = true;

            // Add listener to data model
            if (_alarmListenerMap.containsKey(key)) {
                List<SecsAlarmListener> specificListeners = (List<SecsAlarmListener>) _alarmListenerMap
                        .get(key);
                // A listener is stored at most once per alarm id.
                isNewListener = !specificListeners.contains(listener);
                if (isNewListener) {
                    specificListeners.add(listener);
                }
            } else {
                // Neuer Alarm
                List<SecsAlarmListener> specificListener = new CopyOnWriteArrayList<SecsAlarmListener>();
                specificListener.add(listener);
                _alarmListenerMap.put(key, specificListener);
                isNewAlarm = true;
            }
            if (sendToEQImmediately) {
                try {
                    // For ALARM_ID_UNDEF every alarm is enabled. The single-alarm enable below is
                    // then skipped, because the all-alarms key was just added.
                    if (alarmId == ALARM_ID_UNDEF) {
                        getSecsService().enableAllAlarms(true);
                    }

                    if (!isListenerForAllAlarmsRegistered()) {
                        getSecsService().enableAlarm(true, alarmId);
                    }
                } catch (ServiceException e) {
                    // Ruecksgaengigmachen!
                    if (isNewAlarm) {
                        // On equipment failure the registration is undone before rethrowing. A
                        // newly created entry is dropped entirely; otherwise only this listener is
                        // removed from the existing list, if this call added it.
                        _alarmListenerMap.remove(key);
                    } else if (isNewListener) {
                        List<SecsAlarmListener> specificListeners = (List<SecsAlarmListener>) _alarmListenerMap
                                .get(key);
                        specificListeners.remove(listener);
                    }
                    throw e;
                }
            }
        }
    }

    private boolean isListenerForAllAlarmsRegistered() {
        return _alarmListenerMap.containsKey(new Integer(ALARM_ID_UNDEF));
    }

    @Override
	public void sendConfigToEquipment() throws ServiceException {
        // With an all-alarms listener, every alarm is enabled. Otherwise all alarms are disabled
        // first and then each registered id is enabled, so alarms without listeners end up
        // disabled.
        synchronized (_alarmListenerMap) {
            if (isListenerForAllAlarmsRegistered()) {
                getSecsService().enableAllAlarms(true);
            } else {
                getSecsService().enableAllAlarms(false);
                Iterator<Integer> it = _alarmListenerMap.keySet().iterator();
                while (it.hasNext()) {
                    int alarmId = ((Integer) it.next()).intValue();
                    getSecsService().enableAlarm(true, alarmId);
                }
            }
        }
    }

    /**
     * Removes a ISecsAlarmListener for all alarms.
     * 
     * @param listener
     */

    public void removeSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException {
        // Passes sendToEQImmediately=false, so the equipment is not contacted.
        removeSecsAlarmListener(listener, ALARM_ID_UNDEF, false);
    }

    /**
     * Removes a ISecsAlarmListener for the given alarmId. Use alarmId=
     * {@link #ALARM_ID_UNDEF} to remove listener from listeners for all alarms.
     * On last listener removal there is done a Secs message deactivating this
     * alarm.
     * 
     * @param listener
     * @param alarmId
     * @param sendToEQImmediately
     */

    public void removeSecsAlarmListener(SecsAlarmListener listener,
            int alarmId, boolean sendToEQImmediately) throws ServiceException {
        // Unknown ids and listeners not in the list are ignored. An entry is dropped when its last
        // listener goes. The equipment is told only then, only with sendToEQImmediately, and only
        // while no all-alarms listener remains.
        synchronized (_alarmListenerMap) {
            Integer id = new Integer(alarmId);
            if (_alarmListenerMap.containsKey(id)) {
                List<SecsAlarmListener> list = (List<SecsAlarmListener>) _alarmListenerMap
                        .get(id);
                if (list != null) {
                    list.remove(listener);
                    if (list.size() == 0) {
                        _alarmListenerMap.remove(id);
                        if (sendToEQImmediately
                                && !isListenerForAllAlarmsRegistered()) {
                            getSecsService().enableAlarm(false, alarmId);
                        }
                    }
                }
            }
        }
    }
}

// End class
