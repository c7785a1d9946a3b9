/*
 * Maps an S2F27 request to and from a SecsMessage through a nested Data object holding LOC, PPID
 * and a list of material ids. buildMessage asks Data for a list of up to three items and sends it
 * as the message data. parseMessage checks the stream and function, copies the device id and fills
 * a fresh Data from the message by position. Data and MaterialIdList keep SECS components rather
 * than Java values, so their typed getters cast those components and read from them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S2F27IntializeProcessingRequestDto<T extends S2F28IntializeProcessingAcknowledgeDto> extends SecsPrimary<T> {

	public S2F27IntializeProcessingRequestDto(Data data) {
		super((byte) 2, (byte) 27);
		this.data = data;
	}

	public S2F27IntializeProcessingRequestDto() {
		super((byte) 2, (byte) 27);
	}

	/**
	 * Starts with no LOC, an empty PPID string and an empty material list; parseMessage replaces
	 * this object, so a Data taken from getData before parsing does not show the parsed message.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {

		private SecsComponent<?> lOC;

		public Data setLOCComponent(SecsComponent<?> lOCComponent) {
			this.lOC = lOCComponent;
			return this;
		}

		public SecsComponent<?> getLOCComponent() {
			return lOC;
		}

		public Data setLOC(byte lOC) {
			setLOCComponent(new SecsBinary(lOC));
			return this;
		}

		public byte getLOC() {
			return ((SecsBinary) this.lOC).getByte(0);
		}

		public Data setPPIDComponent(SecsComponent<?> pPIDComponent) {
			this.pPID = pPIDComponent;
			return this;
		}

		public SecsComponent<?> getPPIDComponent() {
			return pPID;
		}

		private SecsComponent<?> pPID = new SecsAsciiItem("");

		public Data setPPID(String pPID) {
			setPPIDComponent(new SecsAsciiItem(pPID));
			return this;
		}

		public String getPPID() {
			return ((SecsAsciiItem) this.pPID).getString();
		}

		public static class MaterialIdList {

			public MaterialIdList() {
			}

			public MaterialIdList(SecsAsciiItem... mIDs) {
				for (SecsAsciiItem mID : mIDs) {
					mIDList.add(mID);
				}
			}

			public MaterialIdList(SecsAsciiItem mID) {
				mIDList.add(mID);
			}

			/**
			 * After parsing, this is the received composite itself, so later addMID calls append
			 * to that composite.
			 */
			private SecsComposite mIDList = new SecsComposite();

			public void addMIDComponent(SecsComponent<?> element) {
				mIDList.add(element);
			}

			public SecsComponent<?> getMIDComponent(int index) {
				return mIDList.getChild(index);
			}

			public int getSize() {
				return mIDList.getSize();
			}

			public void addMID(String element) {
				addMIDComponent(new SecsAsciiItem(element));
			}

			public String getMID(int index) {
				return ((SecsAsciiItem) getMIDComponent(index)).getString();
			}

			/**
			 * Hands out the backing composite itself, so the outgoing message and this list refer
			 * to the same object.
			 */
			private SecsComponent<?> buildMessage() {
				return mIDList;
			}

			private final void parseMessage(SecsComposite subModel) {
				this.mIDList = subModel;
			}
		}

		private MaterialIdList materialIdList = new MaterialIdList();

		public MaterialIdList getMaterialIdList() {
			return materialIdList;
		}

		public Data(SecsBinary lOC, SecsAsciiItem pPID, MaterialIdList materialIdList) {
			this.lOC = lOC;
			this.pPID = pPID;
			this.materialIdList = materialIdList;
		}

		public Data() {
		}

		/**
		 * Null fields are left out rather than sent empty, so set LOC before building: without it
		 * PPID lands at position 0 and the material list at 1, and parseMessage, which reads by
		 * position, takes PPID as LOC.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite subModel = new SecsComposite();
			if (this.lOC != null)
				subModel.add(this.lOC);
			if (this.pPID != null)
				subModel.add(this.pPID);
			if (this.materialIdList != null)
				subModel.add(this.materialIdList.buildMessage());
			return subModel;
		}

		/**
		 * A null or short list leaves the later fields at their current values; for example, a
		 * two-item list sets LOC and PPID and keeps the empty material list. Item 2 must be a
		 * list, or the cast throws.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0)
					this.lOC = subModel.getChild(0);
				if (subModel.getSize() > 1)
					this.pPID = subModel.getChild(1);
				if (subModel.getSize() > 2) {
					this.materialIdList = new MaterialIdList();
					this.materialIdList.parseMessage((SecsComposite) subModel.getChild(2));
				}
			}
		}

	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE counts as no device id, so the message is built with the constructor
		// that takes none.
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

		// Parsing goes into a fresh Data, so nothing from earlier setters survives; null message
		// data leaves it at its defaults.
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);

	}

}
