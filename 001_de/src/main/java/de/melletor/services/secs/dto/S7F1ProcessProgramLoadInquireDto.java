package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * @par S7F1: Process program load inquire
 * @parblock
 * The Process Program Load Inquire shall be used to make a request to send a process
 * program from the GEM controlled equipment to the host. This might be used during handshaking
 * where the host needs to know what version of a recipe is being used by the tool.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	<L
 * 		<A PPID>
 * 		<U4 Length: 0 shall be used if processing program does not exist>
 * 	>
 * @endcode
 *
 * _Secondary Message:_
 * @code
 * 	<B ACKC7>
 * @endcode
 *
 * @par Stream 7 Function 2
 * Process Program Load Grant
 * @endparblock
 */
public abstract class S7F1ProcessProgramLoadInquireDto<T extends S7F2ProcessProgramLoadGrantDto> extends SecsPrimary<T> {

	/**
	 * Creates an instance with the given data.
	 */
	public S7F1ProcessProgramLoadInquireDto(Data data) {
		// Function 1 is fixed here, and parseMessage checks incoming messages against it.
		super((byte)0x07, (byte)0x01);
		this.data = data;
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F1ProcessProgramLoadInquireDto() {
		super((byte)0x07, (byte)0x01);
	}

	private Data data = new Data();

	public Data getData() {
		return data;
	}

	
	/**
	 * Body is a list of two children: PPID at index 0 and length at index 1.
	 */
	public static class Data {

		private SecsComponent<?> pPID;
		private SecsComponent<?> lENGTH;


		/**
		 * 		Item PPID
		 */
		public Data setPPID(SecsComponent<?> value) {
			this.pPID = value;
			return this;
		}

		public SecsComponent<?> getPPID() {
			return this.pPID;
		}

			
		/**
		 * 		Item Length
		 */
		public Data setLENGTH(SecsNumberItem<?> value) {
			// The setter accepts only SecsNumberItem, but the field is a SecsComponent, because
			// parseMessage stores whatever child arrives.
			this.lENGTH = value;
			return this;
		}

		public SecsNumberItem<?> getLENGTH() {
			// A parsed child at index 1 that is not a SecsNumberItem throws ClassCastException
			// here.
			return (SecsNumberItem<?>)this.lENGTH;
		}

			
		/**
		 * Creates an instance with the given values.
		 */
		public Data(SecsComponent<?> pPID, SecsNumberItem<?> lENGTH) {
			super();
			this.pPID = pPID;
			this.lENGTH = lENGTH;
		}

		/**
		 * Creates an empty Instance.
		 */
		public Data() {
		}
	
		
		/**
		 * Null fields are left out, which shifts later children forward. With pPID null, the
		 * length lands at index 0 and is read back as the PPID.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (pPID != null) {
				composite.add(pPID);
			}
			if (lENGTH != null) {
				composite.add(lENGTH);
			}
			return composite;
		}

		/**
		 * Reads by position. A one-child list sets only the PPID and leaves the length null.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if(subModel != null) {
				if (subModel.getSize() > 0) {
					pPID = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					lENGTH = subModel.getChild(1);
				}
				
			}
		}
			
	}


	/**
	 * Builds the Message from this.
	 * 
	 * @return The Message for this.
	 */
	@Override
	public final SecsMessage buildMessage() {
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, data.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, data.buildMessage());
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
		data = new Data();
		// The body must be a list, or the cast throws. A null body leaves the new Data empty.
		data.parseMessage((SecsComposite)dataComponent);
	}

	
}
