package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{9DB07D6E-4171-4269-A4E1-21A209174E36}")
public abstract class _DJHTraceEvents {
	/**
	 * Both trace callbacks take no arguments and only signal; each throws unless overridden.
	 */
	@DISPID(1)
	public void onTraceDataAvailable() {
		throw new UnsupportedOperationException();
	}

	@DISPID(2)
	public void onTracingAborted() {
		throw new UnsupportedOperationException();
	}

}
