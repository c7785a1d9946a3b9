package de.melletor.jhdnc.events;

import com4j.DISPID;
import com4j.IID;

/** This Dispatch-Events interface allows consumers to register for server side
callbacks as they are done with the com4j Event API. 
 */
@IID("{89E4E1C9-880F-41FF-8A1E-442AF64BFC57}")
public abstract class _DJHFileSystemEvents {
	@DISPID(1)
	public void onFileTransferEnd(int lTransferJobId, int hErrorCode) {
		throw new UnsupportedOperationException();
	}

	/**
	 * lTransferJobId links progress to its end event. Byte counts are ints, so they cannot exceed
	 * 2147483647.
	 */
	@DISPID(2)
	public void onFileTransferProgress(int lTransferJobId, int lBytesCopied,
			int lBytesTotal) {
		throw new UnsupportedOperationException();
	}

	@DISPID(3)
	public void onFileChanged(String bstrFileName) {
		throw new UnsupportedOperationException();
	}

}
