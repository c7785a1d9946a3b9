package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{D8ADD783-52CE-4A50-AECA-A5A6E3BE5A3D}")
public abstract class _DJHDiagnosticsEvents {
	/**
	 * This throws unless overridden; result is passed as a raw int code.
	 */
	@DISPID(1)
	public void onServiceFileCreated(int result) {
		throw new UnsupportedOperationException();
	}

}
