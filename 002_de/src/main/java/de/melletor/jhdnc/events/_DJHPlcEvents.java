package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.Holder;
import com4j.IID;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{41719C98-9FFC-48EE-ACC9-4D80EC6D1F9D}")
public abstract class _DJHPlcEvents {
	/**
	 * The marker and DWord arrays come in com4j Holders, so read them through the holder's value.
	 */
	@DISPID(1)
	public void onPlcData(String bstrPlcString,
			Holder<int[]> ppsalPlcMarkers, Holder<int[]> ppsalPlcDWords) {
		throw new UnsupportedOperationException();
	}

}
