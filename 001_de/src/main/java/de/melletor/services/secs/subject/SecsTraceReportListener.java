/*
 * Callback receiving each trace report message dispatched for a trace ID.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.secs.msg.ZSecsMsg;

public interface SecsTraceReportListener extends ServiceSubjectListener, SecsNotificationListener {
    public void traceReportReceived(ZSecsMsg zsecsMsg);
}
