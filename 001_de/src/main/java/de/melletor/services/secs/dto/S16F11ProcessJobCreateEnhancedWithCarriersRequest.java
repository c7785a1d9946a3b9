/*
 * Concrete S16F11 carrier-based create request whose reply type is
 * S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge; constructors start empty, wrap a given
 * Data, fill three header fields, or parse a message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.data.ProcessJobConstants;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S16F11ProcessJobCreateEnhancedWithCarriersRequest extends
		S16F11ProcessJobCreateEnhancedWithCarriersRequestDto<S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge> implements
		ProcessJobConstants {

	/**
	 * Only DATAID, PRJOBID and MF are set; the carrier list and recipe data keep their empty
	 * defaults.
	 */
	public S16F11ProcessJobCreateEnhancedWithCarriersRequest(SecsComponent<?> dataID, String processJobID,SecsComponent<?> materialFormatCode) {
		this();
		Data data = getData();
		data.setDATAID(dataID);
		data.setPRJOBID(processJobID);
		data.setMF(materialFormatCode);
	}

	public S16F11ProcessJobCreateEnhancedWithCarriersRequest(Data data) {
		super(data);
	}

	public S16F11ProcessJobCreateEnhancedWithCarriersRequest() {
		super();
	}

	/**
	 * The implicit super() first creates an empty Data, which parseMessage then replaces with one
	 * read from m.
	 */
	public S16F11ProcessJobCreateEnhancedWithCarriersRequest(SecsMessage m) throws ServiceException {

		parseMessage(m);
	}

}
