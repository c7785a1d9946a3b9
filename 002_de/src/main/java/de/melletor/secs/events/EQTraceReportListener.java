/*
 * Callback notified for each received trace report event.
 */
package de.melletor.secs.events;

import java.util.EventListener;

public interface EQTraceReportListener
		extends EventListener
{
	public void traceReportReceived(EQTraceReportEvent pEvent);
}
