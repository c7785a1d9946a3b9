/*
 * Holds a reply that carries process job IDs plus an acknowledge state, and converts it to and
 * from a SecsMessage with stream 16, function 26. Data owns two parts: a ProcessJobList of ASCII
 * job IDs and an AcknowledgeState, which is an ACKA boolean plus an optional list of errors, each
 * an error code and text. buildMessage walks this tree top-down and turns each part into a nested
 * SecsComposite in a fixed order. parseMessage checks stream and function, then rebuilds Data by
 * reading the same children by position.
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

import java.util.ArrayList;
import java.util.List;

public abstract class S16F26ProcessJobSetStartMethodAcknowledgeDto extends SecsSecondary {

	public S16F26ProcessJobSetStartMethodAcknowledgeDto(Data data) {
		super((byte) 16, (byte) 26);
		this.data= data;
	}

	public S16F26ProcessJobSetStartMethodAcknowledgeDto() {
		super((byte) 16, (byte) 26);
	}
	/**
	 * parseMessage replaces this whole object, so a Data reference taken from getData before
	 * parsing does not reflect the parsed message.
	 */
	private Data data= new Data();

	public Data getData() {
		return this.data;
	}

	public static class Data {
		private ProcessJobList processJobList= new ProcessJobList();
		public ProcessJobList getProcessJobList() {
			return this.processJobList;
		}
		public static class ProcessJobList {
			public ProcessJobList() {
			}
			public ProcessJobList(SecsAsciiItem...pRJOBIDs) {
				for(SecsAsciiItem pRJOBID:pRJOBIDs) {
					this.pRJOBIDList.add(pRJOBID);
				}
			}
			public ProcessJobList(SecsAsciiItem pRJOBID) {
				this.pRJOBIDList.add(pRJOBID);
			}
			/**
			 * This composite is the wire list itself: buildMessage returns it as is and
			 * parseMessage swaps in the received sub-model, so later additions go straight into
			 * that list.
			 */
			private SecsComposite pRJOBIDList= new SecsComposite();
			public void addPRJOBIDComponent(SecsComponent<?> element) {
				this.pRJOBIDList.add(element);
			}
			public SecsComponent<?> getPRJOBIDComponent(int index) {
				return this.pRJOBIDList.getChild(index);
			}
			public int getSize() {
				return this.pRJOBIDList.getSize();
			}
			public void addPRJOBID(String value) {
				this.addPRJOBIDComponent(new SecsAsciiItem(value));
			}
			public String getPRJOBID(int index) {
				return ((SecsAsciiItem) this.getPRJOBIDComponent(index)).getString();
			}
			private SecsComponent<?> buildMessage() {
				return this.pRJOBIDList;
			}
			private final void parseMessage(SecsComposite subModel) {
				this.pRJOBIDList= subModel;
			}
		}
		private AcknowledgeState acknowledgeState= new AcknowledgeState();
		public AcknowledgeState getAcknowledgeState() {
			return this.acknowledgeState;
		}
		public static class AcknowledgeState {
			/**
			 * Null until it is set or parsed; while null it is left out of the built message, and
			 * getACKA throws NullPointerException.
			 */
			private SecsComponent<?> aCKA;
			public AcknowledgeState setACKAComponent(SecsComponent<?> value) {
				this.aCKA= value;
				return this;
			}
			public SecsComponent<?> getACKAComponent() {
				return this.aCKA;
			}
			public AcknowledgeState setACKA(boolean value) {
				this.setACKAComponent(new SecsBoolean(value));
				return this;
			}
			public boolean getACKA() {
				return ((SecsBoolean) this.aCKA).getBoolean(0);
			}
			public ErrorList getErrorList() {
				// The list is created on first access; until then buildMessage leaves it out, so a
				// reply with no errors built from a fresh AcknowledgeState has ACKA as its only
				// child.
				if(this.errorList==null) this.errorList= new ErrorList();
				return this.errorList;
			}
			private ErrorList errorList;
			public static class ErrorList {
				public ErrorList() {
				}
				public ErrorList(Error...errors) {
					for(Error error:errors) {
						this.errorList.add(error);
					}
				}
				public ErrorList(Error error) {
					this.errorList.add(error);
				}
				private List<Error> errorList= new ArrayList<>();
				public Error addError() {
					Error element= new Error();
					this.errorList.add(element);
					return element;
				}
				public Error getError(int index) {
					return this.errorList.get(index);
				}
				public int getSize() {
					return this.errorList.size();
				}
				private SecsComposite buildMessage() {
					SecsComposite composite= new SecsComposite();
					for(int index= 0; index<this.errorList.size(); index++) {
						composite.add(this.errorList.get(index).buildMessage());
					}
					return composite;
				}
				/**
				 * Appends to any errors already held, so callers start from a fresh ErrorList;
				 * each child must be a composite or the cast throws ClassCastException.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if(subModel!=null) {
						for(int index= 0; index<subModel.getSize(); index++) {
							SecsComposite subElement= (SecsComposite) subModel.getChild(index);
							this.addError().parseMessage(subElement);
						}
					}
				}
				/**
				 * Created once by initError and added to errorList then, so buildMessage sends it.
				 */
				public Error initError() {
					// Parsed errors are added through addError and do not set this field, so after
					// parseMessage the first initError call appends a new, separate Error after
					// them.
					if(this.error==null) this.error= addError();
					return this.error;
				}
				private Error error;
				public static class Error {
					private SecsComponent<?> eRRCODE;
					public Error setERRCODE(SecsNumberItem<?> value) {
						this.eRRCODE= value;
						return this;
					}
					public SecsNumberItem<?> getERRCODE() {
						return (SecsNumberItem<?>) this.eRRCODE;
					}
					public Error setERRTEXTComponent(SecsComponent<?> value) {
						this.eRRTEXT= value;
						return this;
					}
					public SecsComponent<?> getERRTEXTComponent() {
						return this.eRRTEXT;
					}
					/**
					 * Defaults to an empty ASCII item, so an Error with only a code set builds as
					 * a two-item list, and an Error with nothing set still builds as a one-item
					 * list.
					 */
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
					 * Reads by position: child 0 is the code and child 1 the text; a one-child
					 * list keeps the default empty text.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if(subModel!=null) {
							if(subModel.getSize()>0) this.eRRCODE= subModel.getChild(0);
							if(subModel.getSize()>1) this.eRRTEXT= subModel.getChild(1);
						}
					}
				}
			}
			public AcknowledgeState(SecsBoolean aCKA, ErrorList errorList) {
				this.aCKA= aCKA;
				this.errorList= errorList;;
			}
			public AcknowledgeState() {
			}
			private SecsComponent<?> buildMessage() {
				SecsComposite composite= new SecsComposite();
				if(this.aCKA!=null) composite.add(this.aCKA);
				if(this.errorList!=null) composite.add(this.errorList.buildMessage());
				return composite;
			}
			private final void parseMessage(SecsComposite subModel) {
				if(subModel!=null) {
					if(subModel.getSize()>0) this.aCKA= subModel.getChild(0);
					if(subModel.getSize()>1) {
						this.errorList= new ErrorList();
						this.errorList.parseMessage((SecsComposite) subModel.getChild(1));
					}
				}
			}
		}
		public Data(ProcessJobList processJobList, AcknowledgeState acknowledgeState) {
			this.processJobList= processJobList;
			this.acknowledgeState= acknowledgeState;;
		}
		public Data() {
		}
		/**
		 * Puts the process job list first and the acknowledge state second, the positions
		 * parseMessage reads; a part passed as null through the constructor is left out.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite= new SecsComposite();
			if(this.processJobList!=null) composite.add(this.processJobList.buildMessage());
			if(this.acknowledgeState!=null) composite.add(this.acknowledgeState.buildMessage());
			return composite;
		}
		private final void parseMessage(SecsComposite subModel) {
			if(subModel!=null) {
				if(subModel.getSize()>0) {
					this.processJobList= new ProcessJobList();
					this.processJobList.parseMessage((SecsComposite) subModel.getChild(0));
				}
				if(subModel.getSize()>1) {
					this.acknowledgeState= new AcknowledgeState();
					this.acknowledgeState.parseMessage((SecsComposite) subModel.getChild(1));
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// A device id equal to Integer.MIN_VALUE selects the SecsMessage constructor without a
		// device id; the boolean argument is false here, unlike the true passed by the S16F27
		// request.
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
		// Rejects any message whose stream or function differs, and names both pairs in the
		// exception, before the current state is touched.
		if(streamFunction.getStream()!=this.getStream()||streamFunction.getFunction()!=this.getFunction()) {
			throw new ServiceException("Invalid message, expect S"+this.getStream()+"F"+this.getFunction()
					+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent= streamFunction.getData();
		// A fresh Data is parsed in place of the old one; if the message has no data, the cast of
		// null succeeds and Data.parseMessage skips it, which leaves the default empty parts.
		this.data= new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
		return;
	}
}
