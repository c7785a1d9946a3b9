/*
 * Models the S12F15 primary message, whose body is a two-item list of MID and IDTYP, and converts
 * it to and from a SecsMessage. Through SecsPrimary, the type parameter ties the request to its
 * S12F16 reply DTO. Data.buildMessage and Data.parseMessage share the positional order MID then
 * IDTYP. parseMessage checks stream and function first and then replaces the held Data.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S12F15MapDataType2RequestDto<T extends S12F16MapDataType2Dto> extends SecsPrimary<T> {
	public S12F15MapDataType2RequestDto(Data data) {
		super((byte)12, (byte)15);
		this.data = data;
	}
	public S12F15MapDataType2RequestDto() {
		super((byte)12, (byte)15);
	}
	
	private Data data = new Data();
	
	public Data getData() {
		return this.data;
	}
	public static class Data {
		private SecsComponent<?> mID;
		private SecsComponent<?> iDTYP;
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
		/**
		 * Returns byte 0 of IDTYP. It throws NullPointerException while IDTYP is unset and
		 * ClassCastException if IDTYP holds a non-binary component.
		 */
		public byte getIDTYP() {
			return ((SecsBinary)iDTYP).getByte(0);
		}
		public Data(SecsComponent<?> mID, SecsBinary iDTYP) {
			this.mID = mID;
			this.iDTYP = iDTYP;
		}
		public Data() { }
		/**
		 * Null fields are left out, so a Data with only IDTYP set produces a one-item list.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (mID!=null) {
				composite.add(mID);
			}
			if (iDTYP!=null) {
				composite.add(iDTYP);
			}
			return composite;
		}
		private final void parseMessage(SecsComposite model) {
			if (model != null) {
				if (model.getSize() > 0) {
					mID = model.getChild(0);
				}
				if (model.getSize() > 1) {
					iDTYP = model.getChild(1);
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// Passes true as the flag, where the secondary DTOs pass false; a device id of
		// Integer.MIN_VALUE selects the constructor without one.
		if (this.getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, data.buildMessage());
		}
		else {
			return new SecsMessage(this.getStream(), this.getFunction(), true, data.buildMessage());
		}
	}
	@Override
	public final void parseMessage(SecsMessage msg) throws ServiceException {
		// A mismatch such as S12F16 throws a ServiceException with the text "expect S12F15, but
		// message has S12F16".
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
