/*
 * Maps the control job command acknowledge to and from a SecsMessage with stream 16, function 28.
 * Data carries an ACKA boolean followed by a single Error made of an error code and text.
 * buildMessage nests them as lists in that order. parseMessage first checks stream and function,
 * then reads them back by position into a fresh Data.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

public abstract class S16F28ControlJobCommandAcknowledgeDto extends SecsSecondary {

	public S16F28ControlJobCommandAcknowledgeDto(Data data) {
		super((byte) 16, (byte) 28);
		this.data= data;
	}

	public S16F28ControlJobCommandAcknowledgeDto() {
		super((byte) 16, (byte) 28);
	}
	private Data data= new Data();

	public Data getData() {
		return this.data;
	}

	public static class Data {
		public Data setACKAComponent(SecsComponent<?> value) {
			this.aCKA= value;
			return this;
		}
		public SecsComponent<?> getACKAComponent() {
			return this.aCKA;
		}
		/**
		 * Null until it is set or parsed, so it is left out of the built list, and getACKA throws
		 * NullPointerException.
		 */
		private SecsComponent<?> aCKA;
		public Data setACKA(boolean value) {
			this.setACKAComponent(new SecsBoolean(value));
			return this;
		}
		public boolean getACKA() {
			return ((SecsBoolean) this.aCKA).getBoolean(0);
		}

		public Error getError() {
			return this.error;
		}
		/**
		 * By default an Error exists, so even a fresh Data builds with an error list; with nothing
		 * set, that list holds only the empty ERRTEXT item.
		 */
		private Error error= new Error();
		public static class Error {
			public Error setERRCODE(SecsNumberItem<?> value) {
				this.eRRCODE= value;
				return this;
			}
			/**
			 * Casts the stored component, so an error code parsed as a non-numeric item makes this
			 * throw ClassCastException.
			 */
			public SecsNumberItem<?> getERRCODE() {
				return (SecsNumberItem<?>) this.eRRCODE;
			}
			private SecsComponent<?> eRRCODE;
			public Error setERRTEXTComponent(SecsComponent<?> value) {
				this.eRRTEXT= value;
				return this;
			}
			public SecsComponent<?> getERRTEXTComponent() {
				return this.eRRTEXT;
			}
			private SecsComponent<?> eRRTEXT= new SecsAsciiItem("");
			public Error setERRTEXT(String value) {
				this.setERRTEXTComponent(new SecsAsciiItem(value));
				return this;
			}
			public String getERRTEXT() {
				return ((SecsAsciiItem) this.eRRTEXT).getString();
			}
			public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT) {
				this.eRRCODE= eRRCODE;
				this.eRRTEXT= eRRTEXT;;
			}
			public Error() {
			}
			private SecsComponent<?> buildMessage() {
				SecsComposite composite= new SecsComposite();
				if(this.eRRCODE!=null) composite.add(this.eRRCODE);
				if(this.eRRTEXT!=null) composite.add(this.eRRTEXT);
				return composite;
			}
			/**
			 * Child 0 is the code and child 1 the text; a missing child keeps the field's default,
			 * which is an empty text or a null code.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if(subModel!=null) {
					if(subModel.getSize()>0) this.eRRCODE= subModel.getChild(0);
					if(subModel.getSize()>1) this.eRRTEXT= subModel.getChild(1);
				}
			}
		}
		public Data(SecsBoolean aCKA, Error error) {
			this.aCKA= aCKA;
			this.error= error;;
		}
		public Data() {
		}
		private SecsComponent<?> buildMessage() {
			SecsComposite composite= new SecsComposite();
			if(this.aCKA!=null) composite.add(this.aCKA);
			if(this.error!=null) composite.add(this.error.buildMessage());
			return composite;
		}
		private final void parseMessage(SecsComposite subModel) {
			if(subModel!=null) {
				if(subModel.getSize()>0) this.aCKA= subModel.getChild(0);
				// Child 1 replaces the default Error with a new one parsed from it; it must be a
				// composite or the cast throws ClassCastException.
				if(subModel.getSize()>1) {
					this.error= new Error();
					this.error.parseMessage((SecsComposite) subModel.getChild(1));
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// A device id of Integer.MIN_VALUE selects the SecsMessage constructor without a device
		// id.
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false,
					this.data.buildMessage());
		}
		else {
			return new SecsMessage(this.getStream(), this.getFunction(), false,
					this.data.buildMessage());
		}

	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if(streamFunction.getStream()!=this.getStream()||streamFunction.getFunction()!=this.getFunction()) {
			throw new ServiceException("Invalid message, expect S"+this.getStream()+"F"+this.getFunction()
					+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent= streamFunction.getData();
		// A fresh Data replaces the current one, so fields from an earlier message never mix with
		// this one.
		this.data= new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
		return;
	}
}
