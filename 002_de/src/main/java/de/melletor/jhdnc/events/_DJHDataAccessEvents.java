package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

import de.melletor.jhdnc.IJHDataEntry2List;

import java.util.Date;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{5FF982C8-59D8-4F50-AF77-B7C71F4C5D06}")
public abstract class _DJHDataAccessEvents {
	/**
	 * lSubscribeHandle tells which subscription fired. varData is a plain Object whose type must
	 * be checked before use.
	 */
	@DISPID(1)
	public void onData(int lSubscribeHandle, Date timeStamp,
			Object varData) {
		throw new UnsupportedOperationException();
	}

	@DISPID(2)
	public void onData2(int subscriptionHandle, Date timeStamp,
			IJHDataEntry2List pChangeList) {
		throw new UnsupportedOperationException();
	}

}
