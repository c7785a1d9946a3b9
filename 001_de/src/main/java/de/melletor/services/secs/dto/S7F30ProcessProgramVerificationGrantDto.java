package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * PROCESSING PROGRAM VERIFICATION GRANT.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (9:Secondary)<br>
 * Direction: (Equipment2Host)<br>
 * Wbit: (No Reply Expected)</li>
 * <li>SML:<br>
 * . <B [1] &lt;PPGNT &gt;&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>PPGNT: (grant code).</li>
 * </ul>
 * </li>
 * </ul>
 */
public abstract class S7F30ProcessProgramVerificationGrantDto extends SecsSecondary {
	public S7F30ProcessProgramVerificationGrantDto(SecsBinary pPGnt ) {
		super((byte) 7, (byte) 30);
		this.pPGnt=pPGnt;
	}
	public S7F30ProcessProgramVerificationGrantDto( ) {
		super((byte) 7, (byte) 30);
	}
	/**
	 * Stored as a general component so parseMessage can take any body. getPPGnt assumes a
	 * SecsBinary.
	 */
	private SecsComponent<?> pPGnt;
	/**
	 * PPGNT.<br>
	 * grant code.
	 */
	public void setPPGntComponent(SecsComponent<?> value) {
		pPGnt = value;
	}
	/**
	 * PPGNT.<br>
	 * grant code.
	 */
	public SecsComponent<?> getPPGntComponent() {
		return pPGnt;
	}
	/**
	 * PPGNT.<br>
	 * grant code.
	 */
	public void setPPGnt(byte value) {
		// Wraps the single byte in a one-element binary item, which replaces any earlier
		// component.
		setPPGntComponent(new SecsBinary(value));
	}
	/**
	 * PPGNT.<br>
	 * grant code.
	 */
	public byte getPPGnt() {
		// Returns the first byte only. Throws ClassCastException if the component is not a
		// SecsBinary, and fails if nothing was set.
		return ((SecsBinary) pPGnt).getByte(0);
	}
	@Override
	public final SecsMessage buildMessage() {
		// PPGNT is the whole body. A device ID of Integer.MIN_VALUE means it is left out, and the
		// W-bit is cleared.
		if( getSecsDeviceId()!= Integer.MIN_VALUE ) {
			return new SecsMessage(getSecsDeviceId(), getStream(),getFunction(), false, pPGnt);
		} else {
			return new SecsMessage(getStream(),getFunction(), false, pPGnt);
		}
	}
	@Override
	public final void parseMessage( SecsMessage streamFunction ) throws ServiceException {
		if( streamFunction.getStream()==getStream()&&streamFunction.getFunction()==getFunction() ) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent=streamFunction.getData();
				// The body is taken without a type check, so a mismatch appears only when getPPGnt
				// is called.
				pPGnt = (SecsComponent<?>) dataComponent;
		} else {
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
	}
}
