/*
 * Ties the S14F5 request to S14F6GetTypeData as its reply type; the message constructor fills it
 * through parseMessage.
 */
package de.melletor.services.secs.dto;

/**
 * S14F5 Get Type Request
 */
public class S14F5GetTypeRequest extends S14F5GetTypeRequestDto<S14F6GetTypeData> {
	public S14F5GetTypeRequest(de.melletor.zsecs.composite.SecsAsciiItem oBJSPEC) {
		super(oBJSPEC);
	}
	
	public S14F5GetTypeRequest() {
	}
	
	public S14F5GetTypeRequest(de.melletor.zsecs.SecsMessage message) throws de.melletor.services.base.ServiceException {
		parseMessage(message);
	}
}
