/*
 * Wraps the S7F29 inquiry, whose body is a single numeric item rather than a list, and moves that
 * item between this object and a SecsMessage with the reply bit set. Subclasses bind the reply
 * type to an S7F30 grant.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * PROCESSING PROGRAM VERIFICATION INQUIRE.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (8:Primary)<br>
 * Direction: (Equipment2Host)<br>
 * Wbit: (Reply Expected)</li>
 * <li>SML:<br>
 * . <U 2 &lt;LENGTH &gt;&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>LENGTH</li>
 * </ul>
 * </li>
 * </ul>
 */
public abstract class S7F29ProcessProgramVerificationInquireDto<T extends S7F30ProcessProgramVerificationGrantDto>
		extends SecsPrimary<
			T> {
	public S7F29ProcessProgramVerificationInquireDto(SecsNumberItem<?> length ) {
		super((byte) 7, (byte) 29);
		this.length=length;
	}
	public S7F29ProcessProgramVerificationInquireDto() {
		super((byte) 7, (byte) 29);
	}
	/**
	 * Held as a generic component, so parseMessage stores whatever item arrives; getLength then
	 * casts it and throws ClassCastException if it is not numeric.
	 */
	private SecsComponent<?> length;
	/**
	 * LENGTH.
	 */
	public void setLength(SecsNumberItem<?> value) {
		length = value;
	}
	/**
	 * LENGTH.
	 */
	public SecsNumberItem<?> getLength() {
		return (SecsNumberItem<?>) length;
	}
	@Override
	public final SecsMessage buildMessage() {
		if( getSecsDeviceId()!= Integer.MIN_VALUE ) {
			// The length item itself forms the message body, with no surrounding list.
			return new SecsMessage(getSecsDeviceId(), getStream(),getFunction(), true, length);
		} else {
			return new SecsMessage(getStream(),getFunction(), true, length);
		}
	}
	@Override
	public final void parseMessage( SecsMessage streamFunction ) throws ServiceException {
		// On a stream and function match the body replaces length unchanged, null included for a
		// header-only message; a mismatch throws before anything is modified.
		if( streamFunction.getStream()==getStream()&&streamFunction.getFunction()==getFunction() ) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent=streamFunction.getData();
				length = (SecsComponent<?>) dataComponent;
		} else {
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
	}
}
