package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.secs.msg.ZSecsMsg;

/**
 * Receives alarm messages. SecsAlarmDispatcher calls it only when its notification priority is 0
 * or 1.
 */
public interface SecsAlarmListener extends ServiceSubjectListener,
        SecsNotificationListener {

    /**
     * Inform listener that a specific alarm was received.
     * 
     * @param alarm
     */

    public void alarmReceived(ZSecsMsg alarm);

}

// End class
