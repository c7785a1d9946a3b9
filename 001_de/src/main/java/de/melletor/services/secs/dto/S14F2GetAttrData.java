package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Primary-Message: S14F1, Message name: S14F2, Function: Get Attribute Data
 * 
 * <p>
 * Secondary-Message to the Primary-Message S14F1, based on
 * {@linkplain S14F2GetAttrDataDto}
 * </p>
 */
public class S14F2GetAttrData extends S14F2GetAttrDataDto {

	/**
	 * Creates the dto with the given data-model
	 * 
	 * @see #S14F2GetAttrData()
	 */
	public S14F2GetAttrData(Data data) {
		super(data);
	}

	/**
	 * Empty construction
	 * <p>
	 * In combination with this empty-constructor you can create this object by
	 * setting the necessary data via the :
	 * {@linkplain S14F2GetAttrDataDto#getData()}
	 * </p>
	 * 
	 * @see S14F2GetAttrDataDto#getData()
	 */
	public S14F2GetAttrData() {
		// The data model keeps the superclass default until it is filled through getData().
		super();
	}

	/**
	 * Prepare the object's datamodel with the received
	 * <code>secsMessage</code>
	 * <p>
	 * When you have received the Secondary-Message {@linkplain S14F2GetAttrData}
	 * <br>
	 * You must use this constructor in order to create a data-model object of this
	 * object.
	 * </p>
	 * 
	 * @param secsMessage
	 * @throws ServiceException
	 */
	public S14F2GetAttrData(SecsMessage secsMessage) throws ServiceException {
		// The superclass no-argument constructor runs implicitly before the received message is
		// parsed into this object.
		parseMessage(secsMessage);
	}

}
