package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * @par S7F17: Delete process program send
 * @parblock
 * This message is used to delete Process Programs.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	<L //PPID List
 * 		<A PPID1>
 * 	>
 * @endcode
 *
 * _Secondary Message:_
 * @code
 * 	<B ACKC7>
 * @endcode
 *
 * @par Stream 7 Function 18
 * Delete Process Program Acknowledge
 * @endparblock
 */
public abstract class S7F17DeleteProcessProgramSendDto<T extends S7F18DeleteProcessProgramAcknowledgeDto> extends SecsPrimary<T> {

	/**
	 * Creates an instance with the given PPID list.
	 */
	public S7F17DeleteProcessProgramSendDto(PpidList ppidList) {
		// 0x11 is function 17. parseMessage compares incoming messages against it.
		super((byte)0x07, (byte)0x11);
		this.ppidList = ppidList;
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F17DeleteProcessProgramSendDto() {
		super((byte)0x07, (byte)0x11);
	}

	/**
	 * Starts as an empty list, so buildMessage on an empty instance sends an empty PPID list.
	 */
	private PpidList ppidList = new PpidList(); 

	public PpidList getPpidList() {
		return ppidList;
	}

	
	/**
	 * Wraps one SecsComposite, and its children are the PPIDs in insertion order.
	 */
	public static class PpidList {

		/**
		 * Creates an empty instance.
		 */
		public PpidList() {

		}

		/**
		 * Creates an instance with some elements.
		 */
		public PpidList(SecsComponent<?>... elements) {
			for (SecsComponent<?> element : elements) {
				pPIDList.add(element);
			}
		}

		/**
		 * Creates an instance with one element.
		 */
		public PpidList(SecsComponent<?> element) {
			pPIDList.add(element);
		}

	
		
		/**
		 * 		PPID List
		 * 			Item PPID1
		 */
		private SecsComposite pPIDList = new SecsComposite();
		public void addPPID(SecsComponent<?> element) {
			pPIDList.add(element);
		}

		public SecsComponent<?> getPPID(int index) {
			return pPIDList.getChild(index);
		}

		public int getSize() {
			return pPIDList.getSize();
		}

		private SecsComponent<?> buildMessage() {
			// Returns the held composite itself, not a new one.
			return pPIDList;
		}

		private final void parseMessage(SecsComposite subModel) {
			// Adopts the received composite. A null body leaves it null, and later getSize,
			// getPPID or addPPID throw NullPointerException.
			pPIDList = subModel;
		}

	}



	
	/**
	 * Builds the Message from this.
	 * 
	 * @return The Message for this.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks a device id that was never set. This primary passes true, while
		// its acknowledge passes false.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, ppidList.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, ppidList.buildMessage());
	}

	/**
	 * Parses the contents of the given Message to set all internal fields of this.
	 * 
	 * @param streamFunction The Message to parse.
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S"+this.getStream() + "F" + this.getFunction() + 
				", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh PpidList replaces the old one before parsing. The body must be a list, or the
		// cast throws.
		ppidList = new PpidList();
		ppidList.parseMessage((SecsComposite)dataComponent);
	}

	
}
