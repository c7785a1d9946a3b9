/*
 * The concrete S14F6 reply type; the message constructor fills it through the inherited
 * parseMessage, which may throw ServiceException.
 */
package de.melletor.services.secs.dto;

/**
 * S14F6 Get Type Data
 */
public class S14F6GetTypeData extends S14F6GetTypeDataDto {
	public S14F6GetTypeData(Data data) {
		super(data);
	}
	
	public S14F6GetTypeData() {
	}
	
	public S14F6GetTypeData(de.melletor.zsecs.SecsMessage message) throws de.melletor.services.base.ServiceException {
		parseMessage(message);
	}
}
