package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * Maps an S2F29 request to and from a SecsMessage whose data is a single list of equipment
 * constant ids. Data wraps that list and buildMessage sends it as the message data. parseMessage
 * checks for stream 2, function 29, copies the device id and makes the received list the backing
 * list of a new Data.
 */
public abstract class S2F29EquipmentConstantNamelistRequestDto<T extends S2F30EquipmentConstantNamelistDto> extends SecsPrimary<T> {

	public S2F29EquipmentConstantNamelistRequestDto(Data data) {
		super((byte) 2, (byte) 29);
		this.data = data;
	}

	public S2F29EquipmentConstantNamelistRequestDto() {
		super((byte) 2, (byte) 29);
	}

	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {

		public Data() {
		}

		public Data(SecsComponent<?>... eCIDs) {
			for (SecsComponent<?> eCID : eCIDs) {
				eCIDList.add(eCID);
			}
		}

		public Data(SecsComponent<?> eCID) {
			eCIDList.add(eCID);
		}

		/**
		 * Ids are kept as raw components, so any item type can go in, and the order of adding is
		 * the order sent.
		 */
		private SecsComposite eCIDList = new SecsComposite();

		public void addECID(SecsComponent<?> element) {
			eCIDList.add(element);
		}

		public SecsComponent<?> getECID(int index) {
			return eCIDList.getChild(index);
		}

		public int getSize() {
			return eCIDList.getSize();
		}

		private SecsComponent<?> buildMessage() {
			return eCIDList;
		}

		/**
		 * Adopts the received composite in place of the empty one, so later addECID calls append
		 * to it.
		 */
		private final void parseMessage(SecsComposite subModel) {
			this.eCIDList = subModel;
		}

	}

	@Override
	public final SecsMessage buildMessage() {
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, data.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, data.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}

		this.setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();

		// Data is replaced, so ids added before parsing are dropped; the message data must be a
		// list, or the cast throws.
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);

	}

}
