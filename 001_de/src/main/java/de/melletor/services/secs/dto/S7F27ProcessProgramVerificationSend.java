package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Implementation of S7F27ProcessProgramVerificationSendDto. The stream function will be parsed and formatted automatically.
 * <p>Process program verification send</p>
 * <ul><li>SxFx : S7F27</li></ul>
 */
public class S7F27ProcessProgramVerificationSend extends S7F27ProcessProgramVerificationSendDto<S7F28ProcessProgramVerificationAcknowledge> {

	public S7F27ProcessProgramVerificationSend(S7F27ProcessProgramVerificationSendDto.Data data) {
		super(data);
	}

	public S7F27ProcessProgramVerificationSend() {
	}

	/**
	 * Generate a new Instance of S7F27ProcessProgramVerificationSend. The parsing of the stream function is automatic.
	 *
	 * @param message the received S7F27 message
	 * @throws de.melletor.services.base.ServiceException if the message cannot be parsed as S7F27
	 */
	public S7F27ProcessProgramVerificationSend(SecsMessage message) throws ServiceException {
		// Parses into this new instance. Any ServiceException from parsing propagates, so a
		// message that cannot be parsed never yields an object.
		parseMessage(message);
	}

}
