/*
 * Models the S16F17 request, whose body is a single list of job ID items, and converts it to and
 * from a SecsMessage. buildMessage sends the list held by Data directly. parseMessage checks the
 * stream and function, copies the device id and installs the received list in a new Data. The type
 * parameter ties the request to its S16F18 reply type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S16F17ProcessJobDequeueDto<T extends S16F18ProcessJobDequeueAcknowledgeDto>
		extends SecsPrimary<T> {

	public S16F17ProcessJobDequeueDto(Data data) {
		// Stream 0x10 and function 0x11, that is 16 and 17.
		super((byte) 0x10, (byte) 0x11);
		this.data = data;
	}

	public S16F17ProcessJobDequeueDto() {
		super((byte) 0x10, (byte) 0x11);
	}

	private Data data = new Data();

	public Data getData() {
		return data;
	}

	/*
	 * This is the data part
	 */
	public static class Data {

		public Data() {
		}

		public Data(final SecsAsciiItem... pRJOBIDs) {
			for (final SecsAsciiItem pRJOBID : pRJOBIDs)
				this.pRJOBIDList.add(pRJOBID);
		}

		public Data(final SecsAsciiItem pRJOBID) {
			this.pRJOBIDList.add(pRJOBID);
		}

		// de.melletor.services.SEMI.SAB.TypeReference: PRJOB_ID

		// de.melletor.services.SEMI.SAB.SequenceReference
		private SecsComposite pRJOBIDList = new SecsComposite();
		/**
		 * add an element to the list <br>
		 * de.melletor.services.SEMI.SAB.SequenceReference
		 *
		 * @param element
		 */
		public void addPRJOBIDComponent(final SecsComponent<?> element) {
			this.pRJOBIDList.add(element);
		}

		public SecsComponent<?> getPRJOBIDComponent(final int index) {
			return this.pRJOBIDList.getChild(index);
		}

		public int getSize() {
			return this.pRJOBIDList.getSize();
		}

		public void addPRJOBID(final String value) {
			this.addPRJOBIDComponent(new SecsAsciiItem(value));
		}

		public String getPRJOBID(final int index) {
			return ((SecsAsciiItem) this.getPRJOBIDComponent(index)).getString();
		}

		/**
		 * Returns the live composite unwrapped, so the message body is the job ID list itself.
		 */
		private SecsComponent<?> buildMessage() {
			return this.pRJOBIDList;
		}

		/**
		 * Adopts the received list without copying; a null body leaves the list null.
		 */
		private final void parseMessage(final SecsComposite subModel) {
			this.pRJOBIDList = subModel;
		}

	}

	@Override
	public final SecsMessage buildMessage() {
		// Passes true as the fourth argument, where the S16F16 replies pass false; the device id
		// is omitted when it equals Integer.MIN_VALUE.
		if (this.getSecsDeviceId() !=  Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.data.buildMessage());
		return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
	}

	@Override
	public final void parseMessage(final SecsMessage streamFunction) throws ServiceException {
		// A mismatch is rejected before the device id or data change.
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction())
			throw new ServiceException(
					"Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		this.setSecsDeviceId(streamFunction.getDeviceId());
		final SecsComponent<?> dataComponent = streamFunction.getData();
		// Parse the message
		this.data = new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
	}

}
