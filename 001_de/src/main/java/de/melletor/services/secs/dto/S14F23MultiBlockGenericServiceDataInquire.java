package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 *
 * Multi-block inquire (S14F23)
 *   Request for permission to transmit multi-block information. A confirming response is
expected in all cases. If permission is not granted, the equipment shall respond with
Abort in return status field of the S14F24 sent to the host. In the case of Host originated S14F23,
equipment must send with Waitbit=0, if permission is denied.
 */
public class S14F23MultiBlockGenericServiceDataInquire extends S14F23MultiBlockGenericServiceDataInquireDto<
		S14F24MultiBlockGenericServiceDataGrant> {

	public S14F23MultiBlockGenericServiceDataInquire(S14F23MultiBlockGenericServiceDataInquireDto.DATA dATA) {
		super(dATA);
	}

	public S14F23MultiBlockGenericServiceDataInquire() {
	}

	/**
	 * Parses at once; throws ServiceException unless the message is S14F23. The type argument
	 * fixes S14F24MultiBlockGenericServiceDataGrant as the reply.
	 */
	public S14F23MultiBlockGenericServiceDataInquire(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
}
