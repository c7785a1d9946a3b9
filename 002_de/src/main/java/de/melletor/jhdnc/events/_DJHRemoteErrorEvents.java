package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

import de.melletor.jhdnc.IJHRemoteErrorEntry;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{77F61218-C4AB-4FAC-BB65-59D84F4AD58B}")
public abstract class _DJHRemoteErrorEvents {
	/**
	 * Each call receives one remote error entry; the default body throws until overridden.
	 */
	@DISPID(1)
	public void onRemoveRequest(IJHRemoteErrorEntry pRemoteErrorEntry) {
		throw new UnsupportedOperationException();
	}

}
