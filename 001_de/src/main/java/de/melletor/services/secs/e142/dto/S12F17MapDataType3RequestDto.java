/*
 * Models the S12F17 primary message, a three-item list of MID, IDTYP and SDBIN, and converts it to
 * and from a SecsMessage with the flag set to true. Through SecsPrimary, the type parameter binds
 * the request to an S12F18MapDataType3Dto reply. Building and parsing share the positional order
 * MID, IDTYP, SDBIN. parseMessage rejects any stream or function other than 12 and 17.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S12F17MapDataType3RequestDto<T extends S12F18MapDataType3Dto> extends SecsPrimary<T> {
	public S12F17MapDataType3RequestDto(Data data) {
		super((byte)12, (byte)17);
		this.data = data;
	}
	public S12F17MapDataType3RequestDto() {
		super((byte)12, (byte)17);
	}
	
	private Data data = new Data();
	
	public Data getData() {
		return this.data;
	}
	public static class Data {
		private SecsComponent<?> mID;
		private SecsComponent<?> iDTYP;
		private SecsComponent<?> sDBIN;
		public Data setMID(SecsComponent<?> value) {
			mID = value;
			return this;
		}
		public SecsComponent<?> getMID() {
			return mID;
		}
		public Data setIDTYPComponent(SecsComponent<?> value) {
			iDTYP = value;
			return this;
		}
		public SecsComponent<?> getIDTYPComponent() {
			return iDTYP;
		}
		public Data setIDTYP(byte value) {
			setIDTYPComponent(new SecsBinary(value));
			return this;
		}
		public byte getIDTYP() {
			return ((SecsBinary)iDTYP).getByte(0);
		}
		public Data setSDBINComponent(SecsComponent<?> value) {
			sDBIN = value;
			return this;
		}
		public SecsComponent<?> getSDBINComponent() {
			return sDBIN;
		}
		/**
		 * Wraps one byte in a new SecsBinary. getSDBIN reads byte 0 back, and it throws while
		 * SDBIN is unset or holds a non-binary component.
		 */
		public Data setSDBIN(byte value) {
			setSDBINComponent(new SecsBinary(value));
			return this;
		}
		public byte getSDBIN() {
			return ((SecsBinary)sDBIN).getByte(0);
		}
		public Data(SecsComponent<?> mID, SecsBinary iDTYP, SecsBinary sDBIN) {
			this.mID = mID;
			this.iDTYP = iDTYP;
			this.sDBIN = sDBIN;
		}
		public Data() { }
		/**
		 * Only non-null fields are added, in the order MID, IDTYP, SDBIN; with all three set, the
		 * composite has size 3.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (mID!=null) {
				composite.add(mID);
			}
			if (iDTYP!=null) {
				composite.add(iDTYP);
			}
			if (sDBIN!=null) {
				composite.add(sDBIN);
			}
			return composite;
		}
		/**
		 * Children past index 2 are ignored, and missing trailing children leave the matching
		 * fields null in the fresh Data.
		 */
		private final void parseMessage(SecsComposite model) {
			if (model != null) {
				if (model.getSize() > 0) {
					mID = model.getChild(0);
				}
				if (model.getSize() > 1) {
					iDTYP = model.getChild(1);
				}
				if (model.getSize() > 2) {
					sDBIN = model.getChild(2);
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// A device id of Integer.MIN_VALUE selects the SecsMessage constructor without a device
		// id.
		if (this.getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, data.buildMessage());
		}
		else {
			return new SecsMessage(this.getStream(), this.getFunction(), true, data.buildMessage());
		}
	}
	@Override
	public final void parseMessage(SecsMessage msg) throws ServiceException {
		// The device id is copied from the incoming message before parsing, so a later
		// buildMessage on this object reuses it.
		if (msg.getStream() == this.getStream() && msg.getFunction() == this.getFunction()) {
			setSecsDeviceId(msg.getDeviceId());
			SecsComponent<?> messageData = msg.getData();
			this.data = new Data();
			data.parseMessage((SecsComposite)messageData);
		}
		else {
			throw  new ServiceException("Invalid message, expect S"+this.getStream()+"F"+this.getFunction()+", but message has S"+msg.getStream()+"F"+msg.getFunction());
		}
	}
}
