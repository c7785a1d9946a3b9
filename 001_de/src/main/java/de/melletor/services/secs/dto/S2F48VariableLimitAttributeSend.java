package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Concrete implementation of {@link S2F48VariableLimitAttributeSendDto}.
 */
public class S2F48VariableLimitAttributeSend extends S2F48VariableLimitAttributeSendDto {

	/**
	 * Short constructor to set all the data at construction time.
	 * @param data s2f48 variable limit attribute send data
	 */
	public S2F48VariableLimitAttributeSend(Data data) {
		// The given Data is stored as is, not copied, so later changes to it show up in this
		// message.
		super(data);
    }

	/**
	 * Empty constructor, you have to set the data manually via setter method in {@link #getData()}.
	 */
	public S2F48VariableLimitAttributeSend() {
		
	}

	/**
	 * Constructor to parse the message during construction time.
	 * @param message s2f48 message
	 * @throws ServiceException exception
	 */
	public S2F48VariableLimitAttributeSend(SecsMessage message) throws ServiceException {
		// The no-argument super constructor has already set S2F48. A message of another stream or
		// function makes this constructor throw.
		parseMessage(message);
	}

}
