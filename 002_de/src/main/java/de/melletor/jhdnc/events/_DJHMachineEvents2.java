package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

import de.melletor.jhdnc.DNC_EVT_STATE;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{C42C8077-BA2F-44CA-8229-9FA5064185E7}")
public abstract class _DJHMachineEvents2 {
	/**
	 * This is the only state handler here; it throws unless a subclass overrides it.
	 */
	@DISPID(1)
	public void onStateChanged(DNC_EVT_STATE event) {
		throw new UnsupportedOperationException();
	}

}
