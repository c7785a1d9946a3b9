package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * S6F5 Multi-Block Data Send Inquiry
 */
public abstract class S6F5MultiBlockDataSendInquireDto<T extends S6F6MultiBlockGrantDto> extends SecsPrimary<T> {
	/**
	 * Message body: DATAID and DATALENGTH.
	 */
	public static  class Data {
		private SecsComponent<?> dataID;
		
		public Data setDataID(SecsComponent<?> value) {
			this.dataID = value;
			return this;
		}
		
		public SecsComponent<?> getDataID() {
			return this.dataID;
		}
		
		private SecsComponent<?> dataLength;
		
		public Data setDataLength(SecsNumberItem<?> value) {
			this.dataLength = value;
			return this;
		}
		
		/**
		 * The parser stores whatever item is at index 1. If that item is not a SecsNumberItem,
		 * this cast throws ClassCastException, even though the setter and constructor accept only
		 * number items.
		 */
		public SecsNumberItem<?> getDataLength() {
			return (SecsNumberItem<?>)this.dataLength;
		}
		
		
		public Data(SecsComponent<?> dataID, SecsNumberItem<?> dataLength) {
			super();
			this.dataID = dataID;
			this.dataLength = dataLength;
		}
		
		public Data() {
			super();
		}
		
		/**
		 * DATAID goes before DATALENGTH. A null DATAID is left out, unless DATALENGTH is set, in
		 * which case an empty list holds index 0 so DATALENGTH stays at index 1.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (this.dataID != null) {
				composite.add(this.dataID);
			} else if (this.dataLength != null) {
				composite.add(new SecsComposite());
			}
			if (this.dataLength != null) {
				composite.add(this.dataLength);
			}
			return composite;
		}
		
		/**
		 * Missing trailing items stay null: a one-item body sets only DATAID, and a null or empty
		 * body sets nothing.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					this.dataID = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					this.dataLength = subModel.getChild(1);
				}
			}
		}
	}
	
	private Data data = new Data();
	
	public Data getData() {
		return this.data;
	}
	
	
	
	/**
	 *  Constructor. S6F5MultiBlockDataSendInquireDto stream function has direction Primary, expects reply and Data data component.
	 */
	public S6F5MultiBlockDataSendInquireDto(Data data) {
		super((byte)6, (byte)5);
		this.data = data;
	}
	
	/**
	 *  Constructor. S6F5MultiBlockDataSendInquireDto stream function has direction Primary, expects reply and Data data component.
	 */
	public S6F5MultiBlockDataSendInquireDto() {
		super((byte)6, (byte)5);
	}
	
	/**
	 * Build & format the message as single SecsMessage object.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE means no device id has been set, so the message is then built without
		// one.
		if (getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}
	
	/**
	 * Parse a SecsMessage object and set the data components.
	 * 
	 * @param streamFunction the message to parse.
	 * @throws ServiceException if the message has the wrong stream and/or function number.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException  {
		// Checked before anything changes, so a rejected message keeps the current device id and
		// data.
		if (streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction())
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh Data keeps earlier values from surviving. The body must be a list, or the cast
		// throws ClassCastException.
		data = new Data();
		data.parseMessage((SecsComposite)dataComponent);
	}
}
