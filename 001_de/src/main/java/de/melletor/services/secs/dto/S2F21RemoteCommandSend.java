package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsU1Item;

/**
 * Concrete S2F21 request whose reply type is S2F22RemoteCommandAcknowledge.
 */
public class S2F21RemoteCommandSend extends S2F21RemoteCommandSendDto<S2F22RemoteCommandAcknowledge> {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F21RemoteCommandSend(SecsComponent<?> rCMD) {
		super(rCMD);
	}

	/**
	 * Construct the command by its components.
	 * For rCMD an String value is expected.
	 * @param rcmd The Remote Command.
	 * 
	 *
	 */
	public S2F21RemoteCommandSend(String rcmd) {
		// Sends the command as an ASCII item.
		super(new SecsAsciiItem(rcmd));
	}

	/**
	 * Construct the command by its components.
	 * For rCMD an Byte value is expected.
	 * @param rcmd The Remote Command.
	 * 
	 *
	 */
	public S2F21RemoteCommandSend(byte rcmd) {
		// Sends the command as a U1 item. The byte is read as unsigned, so (byte)0x80
		// becomes 128.
		super(new SecsU1Item(new short[] {(short) (rcmd & 0xFF)}));
	}

	/**
	 * Simple constructor.
	 *
	 */
	public S2F21RemoteCommandSend() {
	}

	/**
	 * Simple constructor to allow the message be directly into this object (no extra
	 * generic space).
	 * 
	 * @param message The SecsMessage to be parsed.
	 * @throws ServiceException If the message cannot convert to this object.
	 */
	public S2F21RemoteCommandSend(SecsMessage message) throws ServiceException {
		// Throws ServiceException unless the message is S2F21.
		this.parseMessage(message);
	}

}
