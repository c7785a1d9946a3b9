package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Generate a new Instance of S7F25FormattedProcessProgramRequestDto.
 * The parsing of the stream function is manually. To automatic call the sub class.
 *
 * <p>Formatted process program request</p>
 * <ul><li>WBit : true</li>
 * <li>SxFx : S7F25</li></ul>
 * <p>The message body is the single PPID item.</p>
 */
public abstract class S7F25FormattedProcessProgramRequestDto<T extends S7F26FormattedProcessProgramDataDto> extends SecsPrimary<T> {
	/**
	 * PPID is the entire body, not wrapped in a list, and its item type is not fixed here.
	 */
	private SecsComponent<?> pPID;

	public S7F25FormattedProcessProgramRequestDto(SecsComponent<?> pPID) {
		super((byte) 7, (byte) 25);
		this.pPID = pPID;
	}

	public S7F25FormattedProcessProgramRequestDto() {
		super((byte) 7, (byte) 25);
	}

	public void setPPID(SecsComponent<?> value) {
		this.pPID = value;
	}

	public SecsComponent<?> getPPID() {
		return pPID;
	}

	@Override
	public final SecsMessage buildMessage() {
		// The W-bit is true because S7F25 expects S7F26 as its reply. Integer.MIN_VALUE marks an
		// unset device id.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, pPID);
		} else {
			return new SecsMessage(getStream(), getFunction(), true, pPID);
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException  {
		if(streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()){
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}else{
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
            // The body is taken as is, whatever its item type, and replaces any earlier PPID.
            pPID = dataComponent;
		}
	}
}
