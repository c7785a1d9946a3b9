/*
 * Represents an S6F15 request whose whole message body is a single event id, and converts it to
 * and from a SecsMessage. Both constructors fix stream 6 and function 15 in SecsPrimary.
 * buildMessage sends cEID as the body. parseMessage first checks the incoming stream and function,
 * then takes over the device id and the body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S6F15EventReportRequestDto<T extends S6F16EventReportDataDto> extends SecsPrimary<T> {

	/**
	 * EVENT ID
	 */
	private SecsComponent<?> cEID;
	
	/**
	 * constructor - S6F15EventReportRequest
	 *
	 */
	public S6F15EventReportRequestDto(SecsComponent<?> cEID) {
		super((byte)6, (byte)15);
		this.cEID = cEID;
	}

	/**
	 * constructor - S6F15EventReportRequest
	 *
	 */
	public S6F15EventReportRequestDto( ) {
		super((byte)6, (byte)15);
	}

	/**
	 * set EVENT ID
	 */
	public void setCEID(SecsComponent<?> value) {
		this.cEID = value;
	}
	
	/**
	 * Get EVENT ID
	 */
	public SecsComponent<?> getCEID() {
		return this.cEID;
	}
	
	/**
	 * build SecsMessage
	 */
	public final SecsMessage buildMessage() {
		// When getSecsDeviceId returns Integer.MIN_VALUE, the SecsMessage is built without a
		// device id; any other value is passed through. The fourth argument is true here, where
		// the S6F16 reply passes false.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.cEID);
		} else {
			return new SecsMessage(this.getStream(), this.getFunction(), true, this.cEID);
		}
	}
	
	/**
	 * parse from SecsMessage
	 * @param streamFunction
	 * @throws ServiceException
	 */
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Rejects any other stream/function pair, e.g. an S6F11 message throws "Invalid message,
		// expect S6F15, but message has S6F11".
		if( streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" +this.getFunction()+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		
		// The body is stored unchanged, without checking its item type.
		this.cEID = dataComponent;
	}
}
