package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * @par S7F20: Current EPPD data
 * @parblock
 *
 * This message is used to send the PPIDs of all process programs available on the module to the Host.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	Header only
 * @endcode
 *
 * _Secondary Message:_
 * @code
 * 	<L //PPID List
 * 		<A PPID1>
 * 	>
 * @endcode
 * @endparblock
 */
public abstract class S7F20CurrentEPPDDataDto extends SecsSecondary {

	/**
	 * Creates an instance with the given PPID list.
	 */
	public S7F20CurrentEPPDDataDto(PpidList ppidList) {
		// 0x14 is function 20, the reply to S7F19.
		super((byte)0x07, (byte)0x14);
		this.ppidList = ppidList;
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F20CurrentEPPDDataDto() {
		super((byte)0x07, (byte)0x14);
	}

	/**
	 * Starts as an empty list, so an empty instance replies with an empty PPID list.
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
			// Adopts the received composite. A null body leaves an empty list.
			pPIDList = subModel != null ? subModel : new SecsComposite();
		}

	}



	
	/**
	 * Builds the Message from this.
	 * 
	 * @return The Message for this.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// Passes false, as the other secondary messages here do, while the primaries pass true.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, ppidList.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, ppidList.buildMessage());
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
		ppidList = new PpidList();
		// The body must be a list, or the cast throws. A null body leaves the new PpidList
		// empty.
		ppidList.parseMessage((SecsComposite)dataComponent);
	}

	
}
