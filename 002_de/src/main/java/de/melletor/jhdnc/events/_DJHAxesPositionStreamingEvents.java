package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{1DA2EA3A-F2A9-4CB2-A253-63151ECA13FA}")
public abstract class _DJHAxesPositionStreamingEvents {
	/**
	 * This callback takes no arguments and only signals; override it before registering.
	 */
	@DISPID(1)
	public void onAxesPositionsAvailable() {
		throw new UnsupportedOperationException();
	}

}
