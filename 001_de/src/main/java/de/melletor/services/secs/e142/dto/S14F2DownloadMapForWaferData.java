package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F2DownloadMapForWaferData
		extends S14F2DownloadMapForWaferDataDto {

	/**
	 * SECS message Download Map for Wafer response data
	 * <p>
	 * S14F2
	 * <p>
	 * Description: Response to S14F1, contains the wafer map
	 */
	public S14F2DownloadMapForWaferData(
			final Data data) {
		super(
				data);
	}

	public S14F2DownloadMapForWaferData() {
		super();
	}

	public S14F2DownloadMapForWaferData(
			final SecsMessage message)
			throws ServiceException {
		// Fills this reply directly from the received message; any ServiceException raised by
		// parsing reaches the caller.
		parseMessage(message);
	}
}
