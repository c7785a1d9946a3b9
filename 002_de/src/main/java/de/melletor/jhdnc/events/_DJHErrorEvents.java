package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

import de.melletor.jhdnc.DNC_ERROR_CLASS;
import de.melletor.jhdnc.DNC_ERROR_GROUP;
import de.melletor.jhdnc.IJHErrorEntry2;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{114F372C-3BB4-4D37-8C08-C3194CB7E466}")
public abstract class _DJHErrorEvents {
	@DISPID(1)
	public void onError(DNC_ERROR_GROUP errorGroup, int lErrorNumber,
			DNC_ERROR_CLASS errorClass,
			String bstrError, int lChannel) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The cleared error is identified only by number and channel, so match that pair against
	 * earlier onError calls.
	 */
	@DISPID(2)
	public void onErrorCleared(int lErrorNumber, int lChannel) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The "2" variants pass one entry object instead of separate fields.
	 */
	@DISPID(3)
	public void onError2(IJHErrorEntry2 pErrorEntry) {
		throw new UnsupportedOperationException();
	}

	@DISPID(4)
	public void onErrorCleared2(IJHErrorEntry2 pErrorEntry) {
		throw new UnsupportedOperationException();
	}

}
