package de.melletor.services.secs.dto.base;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * base for all secs messages: holds stream, function and the device id and converts between the
 * message object and a zsecs message
 */
public abstract class SecsStreamFunctionBase {

	private final byte stream;
	private final byte function;

	/**
	 * Integer.MIN_VALUE means no device id has been set, the message then uses the default device
	 * id of the connection.
	 */
	private int secsDeviceId = Integer.MIN_VALUE;

	public SecsStreamFunctionBase(byte stream, byte function) {
		this.stream = stream;
		this.function = function;
	}

	public byte getStream() {
		return stream;
	}

	public byte getFunction() {
		return function;
	}

	public int getSecsDeviceId() {
		return secsDeviceId;
	}

	public void setSecsDeviceId(int secsDeviceId) {
		this.secsDeviceId = secsDeviceId;
	}

	/**
	 * builds the zsecs message that carries the data of this object
	 * 
	 * @return the message to send
	 */
	public abstract SecsMessage buildMessage();

	/**
	 * fills this object from a received message
	 * 
	 * @param streamFunction
	 *            the received message
	 * @throws ServiceException
	 *             if the message does not match stream, function or data format
	 */
	public abstract void parseMessage(SecsMessage streamFunction) throws ServiceException;

}
