/*
 * Stream 10 function 3 primary message, sent with the W-bit set. Its body is a list of TID and
 * TEXT kept in the nested Data. buildMessage turns Data into a SecsComposite. parseMessage checks
 * the stream and function, takes the device id and rebuilds Data from the composite's first two
 * children. The type parameter links the request to its S10F4 acknowledge DTO.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * <h2>Terminal display single S10F3</h2>
 *
 */
public abstract class S10F3TerminalDisplaySingleDto<T extends S10F4TerminalDisplaySingleAcknowledgeDto> extends SecsPrimary<T> {

	public S10F3TerminalDisplaySingleDto(Data data) {
		super((byte) 10, (byte) 3);
		this.data = data;
	}

	public S10F3TerminalDisplaySingleDto() {
		super((byte) 10, (byte) 3);
	}

	/**
	 * Defaults to an empty Data so getData setters work after the no-arg constructor. A null
	 * passed to the Data constructor leaves buildMessage to throw NullPointerException.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {

		private SecsComponent<?> tID;
		private SecsComponent<?> tEXT;

		public Data setTIDComponent(SecsComponent<?> value) {
			tID = value;
			return this;
		}

		public SecsComponent<?> getTIDComponent() {
			return tID;
		}

		public Data setTID(byte value) {
			setTIDComponent(new SecsBinary(value));
			return this;
		}

		public byte getTID() {
			// Casts to SecsBinary, so a TID set as another component type throws
			// ClassCastException.
			return ((SecsBinary) tID).getByte(0);
		}

		public Data setTEXT(SecsComponent<?> value) {
			tEXT = value;
			return this;
		}

		public SecsComponent<?> getTEXT() {
			return tEXT;
		}

		public Data(SecsBinary tID, SecsComponent<?> tEXT) {
			this.tID = tID;
			this.tEXT = tEXT;
		}

		public Data() {
			super();
		}

		/**
		 * Adds only the non-null fields in TID, TEXT order; with neither set, the composite is
		 * empty.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (tID != null)
				composite.add(tID);
			if (tEXT != null)
				composite.add(tEXT);
			return composite;
		}

		/**
		 * Children are read by position: fewer than two leaves TEXT null, and a null composite
		 * leaves both fields null.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0)
					tID = subModel.getChild(0);
				if (subModel.getSize() > 1)
					tEXT = subModel.getChild(1);
			}

		}
	}

	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		else
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() != getStream()) || (streamFunction.getFunction() != getFunction())) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();
		// Replacing data discards earlier values. A non-composite message body makes the cast
		// throw ClassCastException.
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);
	}

}
