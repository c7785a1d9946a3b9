package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * 3, 17 BINARY
 * [0..1]
 * 
 */
public class S3F17CarrierActionRequest
		extends
		S3F17CarrierActionRequestDto<S3F18CarrierActionAcknowledge> {
	public S3F17CarrierActionRequest(Data data) {
		super(data);
	}

	public S3F17CarrierActionRequest() {
		super();
	}

	public S3F17CarrierActionRequest(SecsMessage message)
			throws ServiceException {
		super();
		this.parseMessage(message);
	}

	/**
	 * Using an ASCII object id.
	 * 
	 * @param dataId
	 * @param carrierId
	 * @param carrierAction
	 * @param ptn
	 */
	public S3F17CarrierActionRequest(String dataId, String carrierId, String carrierAction, SecsNumberItem<?> ptn) {
		// Fills the default Data created by super(). The carrier attributes stay an empty list.
		Data data = getData();
		data.setCarrierId(carrierId);
		data.setCarrierAction(carrierAction);
		data.setPtn(ptn);
		// DATAID is sent as an ASCII item; the other constructor sends it as a number.
		data.setDataId(new SecsAsciiItem(dataId));
	}

	/**
	 * Using a numeric object id.
	 * 
	 * @param dataId
	 * @param carrierId
	 * @param carrierAction
	 * @param ptn
	 */
	public S3F17CarrierActionRequest(SecsNumberItem<?> dataId, String carrierId, String carrierAction, SecsNumberItem<?> ptn) {
		Data data = getData();
		data.setCarrierId(carrierId);
		data.setCarrierAction(carrierAction);
		data.setPtn(ptn);
		data.setDataId(dataId);
	}
}
