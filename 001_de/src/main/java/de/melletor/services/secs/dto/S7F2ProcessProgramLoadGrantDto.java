package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * LOAD PROCESSING PROGRAM GRANT.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (9:Secondary)<br>
 * Direction: (Host2Equipment) (Equipment2Host)<br>
 * Wbit: (No Reply Expected)</li>
 * <li>SML:<br>
 * . <B [1] &lt;PPGNT &gt;&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>PPGNT: (code for the processing program load permission).</li>
 * </ul>
 * </li>
 * </ul>
 */
public abstract class S7F2ProcessProgramLoadGrantDto extends SecsSecondary {
	public S7F2ProcessProgramLoadGrantDto(SecsBinary pPGNT ) {
		super((byte) 7, (byte) 2);
		this.pPGNT=pPGNT;
	}
	public S7F2ProcessProgramLoadGrantDto( ) {
		super((byte) 7, (byte) 2);
	}
	/**
	 * Stored as a general component so both setters and parseMessage can fill it. The byte
	 * accessors assume a SecsBinary.
	 */
	private SecsComponent<?> pPGNT;
	/**
	 * PPGNT.<br>
	 * set code to processing program load permission.
	 */
	public void setPPGNTComponent(SecsComponent<?> value) {
		pPGNT = value;
	}
	/**
	 * PPGNT.<br>
	 * set code to processing program load permission.
	 */
	public SecsComponent<?> getPPGNTComponent() {
		return pPGNT;
	}
	/**
	 * PPGNT.<br>
	 * set code to processing program load permission.
	 */
	public void setPPGNT(byte value) {
		// Wraps the single byte in a one-element binary item, which replaces any earlier
		// component.
		setPPGNTComponent(new SecsBinary(value));
	}
	/**
	 * PPGNT.<br>
	 * set code to processing program load permission.
	 */
	public byte getPPGNT() {
		// Returns the first byte only. Throws ClassCastException if the stored component is not a
		// SecsBinary, and fails if nothing was set.
		return ((SecsBinary) pPGNT).getByte(0);
	}
	@Override
	public final SecsMessage buildMessage() {
		// PPGNT is the whole body. A device ID of Integer.MIN_VALUE means it is left out, and the
		// W-bit is cleared for a reply.
		if( getSecsDeviceId()!= Integer.MIN_VALUE ) {
			return new SecsMessage(getSecsDeviceId(), getStream(),getFunction(), false, pPGNT);
		} else {
			return new SecsMessage(getStream(),getFunction(), false, pPGNT);
		}
	}
	@Override
	public final void parseMessage( SecsMessage streamFunction ) throws ServiceException {
		if( streamFunction.getStream()==getStream()&&streamFunction.getFunction()==getFunction() ) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent=streamFunction.getData();
				// The body is taken without a type check, so a mismatch shows up only in getPPGNT.
				pPGNT = (SecsComponent<?>) dataComponent;
		} else {
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
	}
}
