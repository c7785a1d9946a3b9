/*
 * Concrete S2F27 request whose constructors fill the inherited Data from a given Data, from LOC,
 * PPID and material ids, or by parsing a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

import java.util.List;

public class S2F27IntializeProcessingRequest extends S2F27IntializeProcessingRequestDto<S2F28IntializeProcessingAcknowledge> {
	public S2F27IntializeProcessingRequest(S2F27IntializeProcessingRequestDto.Data data) {
		super(data);
	}

	public S2F27IntializeProcessingRequest() {
	}

	/**
	 * Fills the default Data in place; the ids are appended in list order, and an empty list sends
	 * an empty material list.
	 */
	public S2F27IntializeProcessingRequest(byte lOC, String ppid, List<String> materialIdList) {
		this.getData().setLOC(lOC);
		this.getData().setPPID(ppid);
		for (String materialId: materialIdList) {
			this.getData().getMaterialIdList().addMID(materialId);
		}
	}

	public S2F27IntializeProcessingRequest(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}

}
