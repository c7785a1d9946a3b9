/*
 * Maps a control job command request to and from a SecsMessage with stream 16, function 27. Data
 * holds a control job ID, a command code and one name/value command parameter. buildMessage emits
 * these as a list in that order, with the parameter as a nested list. parseMessage checks stream
 * and function, then reads the same children by position into a fresh Data. The type parameter
 * ties the request to its acknowledge class.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

public abstract class S16F27ControlJobCommandRequestDto<T extends S16F28ControlJobCommandAcknowledgeDto> extends SecsPrimary<T> {

	public S16F27ControlJobCommandRequestDto(Data data) {
		super((byte) 16, (byte) 27);
		this.data= data;
	}

	public S16F27ControlJobCommandRequestDto() {
		super((byte) 16, (byte) 27);
	}
	private Data data= new Data();

	public Data getData() {
		return this.data;
	}

	public static class Data {
		public Data setCTLJOBIDComponent(SecsComponent<?> value) {
			this.cTLJOBID= value;
			return this;
		}
		public SecsComponent<?> getCTLJOBIDComponent() {
			return this.cTLJOBID;
		}
		/**
		 * Defaults to an empty ASCII item, while the command and the parameter name and value
		 * start null, so a fresh Data builds as the ID item followed by an empty parameter list.
		 */
		private SecsComponent<?> cTLJOBID= new SecsAsciiItem("");
		public Data setCTLJOBID(String value) {
			this.setCTLJOBIDComponent(new SecsAsciiItem(value));
			return this;
		}
		public String getCTLJOBID() {
			return ((SecsAsciiItem) this.cTLJOBID).getString();
		}

		public Data setCTLJOBCMDComponent(SecsComponent<?> value) {
			this.cTLJOBCMD= value;
			return this;
		}
		public SecsComponent<?> getCTLJOBCMDComponent() {
			return this.cTLJOBCMD;
		}
		private SecsComponent<?> cTLJOBCMD;
		/**
		 * Unboxes the argument, so a null Short throws NullPointerException; the value is stored
		 * as a SecsU1Item holding one number.
		 */
		public Data setCTLJOBCMD(Short value) {
			this.setCTLJOBCMDComponent(new SecsU1Item(new short[] {value.shortValue()}));
			return this;
		}
		public Short getCTLJOBCMD() {
			// Reads the first number of whatever numeric item was set or parsed and narrows it to
			// a short; before a command is set the field is null and this throws
			// NullPointerException.
			return ((SecsNumberItem<?>) this.cTLJOBCMD).getNumber(0).shortValue();
		}

		private CommandParameter commandParameter= new CommandParameter();
		public CommandParameter getCommandParameter() {
			return this.commandParameter;
		}
		public static class CommandParameter {
			public CommandParameter setCPNAME(SecsComponent<?> value) {
				this.cPNAME= value;
				return this;
			}
			public SecsComponent<?> getCPNAME() {
				return this.cPNAME;
			}
			private SecsComponent<?> cPNAME;
			public CommandParameter setCPVAL(SecsComponent<?> value) {
				this.cPVAL= value;
				return this;
			}
			public SecsComponent<?> getCPVAL() {
				return this.cPVAL;
			}
			private SecsComponent<?> cPVAL;
			public CommandParameter(SecsComponent<?> cPNAME, SecsComponent<?> cPVAL) {
				this.cPNAME= cPNAME;
				this.cPVAL= cPVAL;;
			}
			public CommandParameter() {
			}
			/**
			 * Name comes before value; a null half is left out, so a parameter with only a name
			 * builds as a one-item list.
			 */
			private SecsComponent<?> buildMessage() {
				SecsComposite composite= new SecsComposite();
				if(this.cPNAME!=null) composite.add(this.cPNAME);
				if(this.cPVAL!=null) composite.add(this.cPVAL);
				return composite;
			}
			private final void parseMessage(SecsComposite subModel) {
				if(subModel!=null) {
					if(subModel.getSize()>0) this.cPNAME= subModel.getChild(0);
					if(subModel.getSize()>1) this.cPVAL= subModel.getChild(1);
				}
			}
		}
		public Data(SecsAsciiItem cTLJOBID, SecsU1Item cTLJOBCMD, CommandParameter commandParameter) {
			this.cTLJOBID= cTLJOBID;
			this.cTLJOBCMD= cTLJOBCMD;
			this.commandParameter= commandParameter;;
		}
		public Data() {
		}
		private SecsComponent<?> buildMessage() {
			SecsComposite composite= new SecsComposite();
			if(this.cTLJOBID!=null) composite.add(this.cTLJOBID);
			if(this.cTLJOBCMD!=null) composite.add(this.cTLJOBCMD);
			if(this.commandParameter!=null) composite.add(this.commandParameter.buildMessage());
			return composite;
		}
		/**
		 * Child 2, when present, must be a composite or the cast throws ClassCastException; it is
		 * parsed into a new CommandParameter.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if(subModel!=null) {
				if(subModel.getSize()>0) this.cTLJOBID= subModel.getChild(0);
				if(subModel.getSize()>1) this.cTLJOBCMD= subModel.getChild(1);
				if(subModel.getSize()>2) {
					this.commandParameter= new CommandParameter();
					this.commandParameter.parseMessage((SecsComposite) subModel.getChild(2));
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// The boolean passed to SecsMessage is true for this request, whereas the S16F26 and
		// S16F28 replies pass false.
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true,
					this.data.buildMessage());
		}
		else {
			return new SecsMessage(this.getStream(), this.getFunction(), true,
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
		// The old Data is discarded; a message without data leaves the new Data at its defaults,
		// because parseMessage skips a null composite.
		this.data= new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
		return;
	}
}
