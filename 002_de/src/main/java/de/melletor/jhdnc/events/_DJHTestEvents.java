package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{EC2DFDA5-6CAA-4EE1-B117-AFBC11D1F501}")
public abstract class _DJHTestEvents {
	@DISPID(1)
	public void onRequestUnlockKeyboard() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The process name and the new state both arrive as plain strings, not as an enum.
	 */
	@DISPID(2)
	public void onGuiProcessStateChanged(
			String bstrGuiProcessName,
			String bstrNewState) {
		throw new UnsupportedOperationException();
	}

	@DISPID(3)
	public void onGuiProcessGotFocus(
			String bstrGuiProcessName) {
		throw new UnsupportedOperationException();
	}

}
