/*
 * Represents the header-only S7F28 reply: building yields a message with the reply bit off and no
 * data item, and parsing only checks stream and function and copies the device id.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * PROCESSING PROGRAM VERIFICATION ACKNOWLEDGE.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (9:Secondary)<br>
 * Direction: (Host2Equipment) (Equipment2Host)<br>
 * Wbit: (No Reply Expected)</li>
 * <li>Header only, no data.</li>
 * </ul>
 */
public abstract class S7F28ProcessProgramVerificationAcknowledgeDto extends SecsSecondary {
	public S7F28ProcessProgramVerificationAcknowledgeDto( ) {
		super((byte) 7, (byte) 28);
	}
	@Override
	public final SecsMessage buildMessage() {
		// A device id of Integer.MIN_VALUE selects the constructor without one; the cast fixes
		// which constructor overload receives the null data.
		if( getSecsDeviceId()!= Integer.MIN_VALUE ) {
			return new SecsMessage(getSecsDeviceId(), getStream(),getFunction(), false, (SecsComponent) null);
		} else {
			return new SecsMessage(getStream(),getFunction(), false, (SecsComponent) null);
		}
	}
	@Override
	public final void parseMessage( SecsMessage streamFunction ) throws ServiceException {
		// Any data carried by the received message is ignored.
		if( streamFunction.getStream()==getStream()&&streamFunction.getFunction()==getFunction() ) {
			setSecsDeviceId(streamFunction.getDeviceId());
		} else {
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
	}
}
