/*
 * Represents an S6F19 request whose entire body is one report id, and converts it to and from a
 * SecsMessage. The constructors fix stream 6 and function 19. buildMessage sends rPTID as the
 * body. parseMessage checks stream and function, copies the device id and stores the body as
 * rPTID.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S6F19IndividualReportRequestDto<T extends S6F20IndividualReportDataDto> extends SecsPrimary<T> {

	/**
	 * RPTID
	 */
	private SecsComponent<?> rPTID;
	
	/**
	 * constructor - S6F19IndividualReportRequest
	 *
	 */
	public S6F19IndividualReportRequestDto(SecsComponent<?> rPTID) {
		super((byte)6, (byte)19);
		this.rPTID = rPTID;
	}

	/**
	 * constructor - S6F19IndividualReportRequest
	 *
	 */
	public S6F19IndividualReportRequestDto( ) {
		super((byte)6, (byte)19);
	}

	/**
	 * set RPTID
	 */
	public void setRPTID(SecsComponent<?> value) {
		this.rPTID = value;
	}
	
	/**
	 * Get RPTID
	 */
	public SecsComponent<?> getRPTID() {
		return this.rPTID;
	}
	
	/**
	 * build SecsMessage
	 */
	public final SecsMessage buildMessage() {
		// When getSecsDeviceId returns Integer.MIN_VALUE, the SecsMessage is built without a
		// device id. Otherwise the id is passed along with stream, function, true and the report
		// id.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.rPTID);
		} else {
			return new SecsMessage(this.getStream(), this.getFunction(), true, this.rPTID);
		}
	}
	
	/**
	 * parse from SecsMessage
	 * @param streamFunction
	 * @throws ServiceException
	 */
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// For example, an S6F20 message throws "Invalid message, expect S6F19, but message has
		// S6F20" before any field changes.
		if( streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" +this.getFunction()+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		
		// The body is kept as-is, with no check of its item type.
		this.rPTID = dataComponent;
	}
}
