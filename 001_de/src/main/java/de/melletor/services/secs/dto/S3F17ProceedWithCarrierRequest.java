/*
 * S3F17 proceed-with-carrier request paired with the S3F18ProceedWithCarrierAcknowledge reply
 * type. Its constructors wrap a Data, parse a SecsMessage, or set DATAID, CARRIERID and PTN on the
 * inherited Data.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsNumberItem;

public class S3F17ProceedWithCarrierRequest
		extends
		S3F17ProceedWithCarrierRequestDto<S3F18ProceedWithCarrierAcknowledge> {
	public S3F17ProceedWithCarrierRequest(Data data) {
		super(data);
	}

	public S3F17ProceedWithCarrierRequest() {
		super();
	}

	public S3F17ProceedWithCarrierRequest(SecsMessage message)
			throws ServiceException {
		super();
		// Fills this object from the received message, and any ServiceException from parseMessage
		// reaches the caller.
		this.parseMessage(message);
	}

	/**
	 * Using an ASCII object id.
	 * 
	 * @param dataId
	 * @param carrierId
	 * @param ptn
	 */
	public S3F17ProceedWithCarrierRequest(String dataId, String carrierId,
			SecsNumberItem<?> ptn) {
		Data data = getData();
		data.setDataId(new SecsAsciiItem(dataId));
		data.setCarrierId(carrierId);
		data.setPtn(ptn);
	}

	/**
	 * Using a numeric object id.
	 * 
	 * @param dataId
	 * @param carrierId
	 * @param ptn
	 */
	public S3F17ProceedWithCarrierRequest(SecsNumberItem<?> dataId,
			String carrierId, SecsNumberItem<?> ptn) {
		// A numeric data id is stored as given, with no conversion to ASCII.
		Data data = getData();
		data.setDataId(dataId);
		data.setCarrierId(carrierId);
		data.setPtn(ptn);
	}

}
