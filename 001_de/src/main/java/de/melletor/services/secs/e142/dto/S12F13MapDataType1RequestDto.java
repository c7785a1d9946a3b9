package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * generated<br>
 * Source table description:<br>
 * Sent by host to map transmitter to initiate the Map Data process selected
 */
public abstract class S12F13MapDataType1RequestDto<T extends S12F14MapDataType1Dto> extends SecsPrimary<T> {

	public S12F13MapDataType1RequestDto(Data data) {
		super((byte) 12, (byte) 13);
		this.data = data;
	}

	public S12F13MapDataType1RequestDto() {
		super((byte) 12, (byte) 13);
	}

	/**
	 * Replaced by Data(data) after this initializer runs. A null argument makes buildMessage fail.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}


	public static class Data {

		private SecsComponent<?> mID;
		private SecsComponent<?> iDTYP;

		public Data setMID(SecsComponent<?> mID) {
			this.mID = mID;
			return this;
		}

		public SecsComponent<?> getMID() {
			return mID;
		}

		public Data setIDTYPComponent(SecsComponent<?> iDTYP) {
			this.iDTYP = iDTYP;
			return this;
		}

		public SecsComponent<?> getIDTYPComponent() {
			return iDTYP;
		}

		public Data setIDTYP(byte mID/* , code: Data in which the Mapped Data is encoded. Types 1, 2, and 3 (and other values may be user defined) indicate
									 * that the data type is user defined. Types 4 through 9 indicate named data types per the Mapping Data Type Codes */) {
			setIDTYPComponent(new SecsBinary(mID));
			return this;
		}

		public byte getIDTYP() {
			// Expects a SecsBinary with at least one byte, otherwise the cast or read fails.
			return ((SecsBinary) iDTYP).getByte(0);
		}

		public Data(SecsComponent<?> mID, SecsBinary iDTYP) {
			this.mID = mID;
			this.iDTYP = iDTYP;
		}

		
		public Data() {
		}
		
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			// Order must match parseMessage positions. A null mID shifts IDTYP to index 0, where
			// it parses back as mID.
			if (mID != null) {
				composite.add(mID);
			}
			if (iDTYP != null) {
				composite.add(iDTYP);
			}
			return composite;
		}

		// note: we could set childs to null if not parsed. the generated setter methods would need to initialize the model first
		private final void parseMessage(SecsComposite model) {
			// Child 0 is mID and child 1 is IDTYP. Missing children leave fields null, and extras
			// are ignored.
			if (model != null) {
				if (model.getSize() > 0) {
					SecsComponent<?> child = model.getChild(0);
					this.mID = child;
				}
				if (model.getSize() > 1) {
					SecsComponent<?> child = model.getChild(1);
					this.iDTYP = child;
				}
			}
		}

	}


	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			// The reply flag is true because the request expects an S12F14 answer.
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage fromMessage) throws ServiceException {
		if (!(fromMessage.getStream() == getStream() && fromMessage.getFunction() == getFunction())) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + fromMessage.getStream() + "F"
					+ fromMessage.getFunction());
		}
		setSecsDeviceId(fromMessage.getDeviceId());
		SecsComponent<?> dataComponent = fromMessage.getData();
		// A fresh Data drops previous values. A null body yields empty fields, and a non-list body
		// fails the cast.
		this.data = new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
	}

}
