/*
 * Converts between the S7F31 verification request and an object tree: an outer list of program
 * identifier, model name, software revision and a list of commands, each command pairing a code
 * with a parameter list. buildMessage descends Data, ProcessCommands, each ProcessCommand and its
 * Parameters to assemble nested SecsComposite lists. parseMessage replaces Data with a fresh
 * instance and fills it by position from the received children. Missing trailing children leave
 * defaults in place, and null fields are left out when building. Subclasses fix the reply type to
 * an S7F32 acknowledge.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * S7F31 VERIFICATION REQUEST SEND.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (8:Primary)<br>
 * Direction: (Equipment2Host)<br>
 * Wbit: (Reply Expected)</li>
 * <li>SML:<br>
 * . <L n<br>
 * &nbsp;&nbsp;&nbsp;.&lt;A [20] &lt;PPID &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&lt;A [20] &lt;MDLN &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&lt;A [20] &lt;SOFTREV &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&lt;L n<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;L 2<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;A [6]
 * &lt;CCODE &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;? [] &lt;PPARM
 * &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&gt;<br>
 * &nbsp;.&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>PPID: (process program that needs to be verified).</li>
 * <li>MDLN: (model name of requesting equipment).</li>
 * <li>SOFTREV: (current software revision code of requesting equipment).</li>
 * <li>CCODE: (command code).</li>
 * <li>PPARM: (command parameters).</li>
 * </ul>
 * </li>
 * </ul>
 */
public abstract class S7F31VerificationRequestSendDto<T extends S7F32VerificationRequestAcknowledgeDto>
		extends SecsPrimary<
			T> {
	/**
	 * Uses the given Data in place of the default empty one; buildMessage reads it directly.
	 */
	public S7F31VerificationRequestSendDto(Data data ) {
		super((byte) 7, (byte) 31);
		this.data=data;
	}
	public S7F31VerificationRequestSendDto() {
		super((byte) 7, (byte) 31);
	}
	/**
	 * Replaced by parseMessage, so a Data reference taken before parsing no longer matches this
	 * object's contents afterwards.
	 */
	private Data data = new Data();
	public Data getData() {
		return data;
	}
	/**
	 * SECS Data:
	 * <ul>
	 * <li>PPID: (process program that needs to be verified).</li>
	 * <li>MDLN: (model name of requesting equipment).</li>
	 * <li>SOFTREV: (current software revision code of requesting equipment).</li>
	 * <li>CCODE: (command code).</li>
	 * <li>PPARM: (command parameters).</li>
	 * </ul>
	 */
	public static class Data {
		/**
		 * Has no default, so unless set the identifier slot is skipped and the model name becomes
		 * the first list element.
		 */
		private SecsComponent<?> ppId;
		public Data setPpId(SecsComponent<?> value) {
			ppId = value;
			return this;
		}
		public SecsComponent<?> getPpId() {
			return ppId;
		}
		public Data setMdlnComponent(SecsComponent<?> value) {
			mdln = value;
			return this;
		}
		public SecsComponent<?> getMdlnComponent() {
			return mdln;
		}
		/**
		 * Defaults to an empty ASCII item so getMdln returns a string and the slot is emitted when
		 * never set; after parsing it holds whatever item arrived, and getMdln throws
		 * ClassCastException if that is not ASCII.
		 */
		private SecsComponent<?> mdln = new SecsAsciiItem("");
		public Data setMdln(String value) {
			setMdlnComponent(new SecsAsciiItem(value));
			return this;
		}
		public String getMdln() {
			return ((SecsAsciiItem) mdln).getString();
		}
		public Data setSoftRevComponent(SecsComponent<?> value) {
			softRev = value;
			return this;
		}
		public SecsComponent<?> getSoftRevComponent() {
			return softRev;
		}
		/**
		 * Same defaulting as mdln: an empty ASCII item keeps the third slot present when building.
		 */
		private SecsComponent<?> softRev = new SecsAsciiItem("");
		public Data setSoftRev(String value) {
			setSoftRevComponent(new SecsAsciiItem(value));
			return this;
		}
		public String getSoftRev() {
			return ((SecsAsciiItem) softRev).getString();
		}
		private ProcessCommands processCommands = new ProcessCommands();
		public ProcessCommands getProcessCommands() {
			return processCommands;
		}
		public static class ProcessCommands {
			public ProcessCommands( ProcessCommand... processCommands ) {
				for( ProcessCommand processCommand : processCommands ) {
					processCommandList.add(processCommand);
				}
			}
			public ProcessCommands( ProcessCommand processCommand ) {
				processCommandList.add(processCommand);
			}
			public ProcessCommands() {
			}
			private List<ProcessCommand> processCommandList = new ArrayList<>();
			/**
			 * Set only by initProcessCommand; addProcessCommand, the constructors and parseMessage
			 * leave it null.
			 */
			private ProcessCommand processCommand;
			public ProcessCommand addProcessCommand() {
				ProcessCommand element = new ProcessCommand();
				processCommandList.add(element);
				return element;
			}
			public ProcessCommand getProcessCommand( int index ) {
				return processCommandList.get(index);
			}
			public int getSize() {
				return processCommandList.size();
			}
			/**
			 * Emits one nested list per command in insertion order; an empty collection still
			 * yields an empty list in the fourth slot.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for( int index=0;index<processCommandList.size();index++ ) {
					composite.add(processCommandList.get(index).buildMessage());
				}
				return composite;
			}
			/**
			 * Appends a command per child in received order; each child must be a list, otherwise
			 * the cast throws ClassCastException.
			 */
			private final void parseMessage( SecsComposite subModel ) {
				if( subModel!= null ) {
					for( int index=0;index<subModel.getSize();index++ ) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(index);
						addProcessCommand().parseMessage(subElement);
					}
				}
			}
			/**
			 * The first call appends a command and remembers it; later calls return that same
			 * command, so two calls give one entry, not two.
			 */
			public ProcessCommand initProcessCommand() {
				if( processCommand==null ) {
					processCommand = addProcessCommand();
				}
				return processCommand;
			}
			public static class ProcessCommand {
				private SecsComponent<?> cCode;
				public ProcessCommand setCCode(SecsComponent<?> value) {
					cCode = value;
					return this;
				}
				public SecsComponent<?> getCCode() {
					return cCode;
				}
				private Parameters parameters = new Parameters();
				public Parameters getParameters() {
					return parameters;
				}
				public static class Parameters {
					public Parameters( SecsComponent<?> ... pParms ) {
						for( SecsComponent<?> pParm : pParms ) {
							pParmList.add(pParm);
						}
					}
					public Parameters( SecsComponent<?> pParm ) {
						pParmList.add(pParm);
					}
					public Parameters() {
					}
					/**
					 * Parameters are kept directly in a SecsComposite: buildMessage returns this
					 * same instance and parseMessage adopts the received list, so later addPParm
					 * calls change that parsed composite.
					 */
					private SecsComposite pParmList = new SecsComposite();
					public void addPParm(SecsComponent<?> element) {
						pParmList.add(element);
					}
					public SecsComponent<?> getPParm(int index) {
						return pParmList.getChild(index);
					}
					public int getSize() {
						return pParmList.getSize();
					}
					private SecsComponent<?> buildMessage() {
						return pParmList;
					}
					private final void parseMessage( SecsComposite subModel ) {
						pParmList = subModel;
					}
				}
				public ProcessCommand( SecsComponent<?> cCode, Parameters parameters ) {
					this.cCode = cCode;
					this.parameters = parameters;
				}
				public ProcessCommand() {
				}
				/**
				 * Emits code then parameters; with cCode null only the parameter list is sent, and
				 * the parse on the other side would store it as the code.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if( cCode != null ) {
						composite.add(cCode);
					}
					if( parameters != null ) {
						composite.add(parameters.buildMessage());
					}
					return composite;
				}
				/**
				 * Child 0 becomes cCode and child 1 the parameter list; a one-child entry keeps
				 * the default empty Parameters.
				 */
				private final void parseMessage( SecsComposite subModel ) {
					if( subModel!= null ) {
						if( subModel.getSize()>0 ) {
							cCode = (SecsComponent<?>) subModel.getChild(0);
						}
						if( subModel.getSize()>1 ) {
							parameters = new Parameters();
							parameters.parseMessage((SecsComposite) subModel.getChild(1));
						}
					}
				}
			}
		}
		/**
		 * A null argument here makes buildMessage leave that slot out, shifting later items
		 * forward by one.
		 */
		public Data( SecsComponent<?> ppId, SecsAsciiItem mdln, SecsAsciiItem softRev, ProcessCommands processCommands ) {
			this.ppId = ppId;
			this.mdln = mdln;
			this.softRev = softRev;
			this.processCommands = processCommands;
		}
		public Data() {
		}
		/**
		 * The order identifier, model name, revision, commands matches the indexes parseMessage
		 * reads.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if( ppId != null ) {
				composite.add(ppId);
			}
			if( mdln != null ) {
				composite.add(mdln);
			}
			if( softRev != null ) {
				composite.add(softRev);
			}
			if( processCommands != null ) {
				composite.add(processCommands.buildMessage());
			}
			return composite;
		}
		/**
		 * Reads by position 0 to 3; a three-child list keeps the default empty commands, and
		 * children past index 3 are ignored.
		 */
		private final void parseMessage( SecsComposite subModel ) {
			if( subModel!= null ) {
				if( subModel.getSize()>0 ) {
					ppId = (SecsComponent<?>) subModel.getChild(0);
				}
				if( subModel.getSize()>1 ) {
					mdln = subModel.getChild(1);
				}
				if( subModel.getSize()>2 ) {
					softRev = subModel.getChild(2);
				}
				if( subModel.getSize()>3 ) {
					processCommands = new ProcessCommands();
					processCommands.parseMessage((SecsComposite) subModel.getChild(3));
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE is treated as no device id, choosing the constructor without one; the
		// reply bit is set in both cases.
		if( getSecsDeviceId()!= Integer.MIN_VALUE ) {
			return new SecsMessage(getSecsDeviceId(), getStream(),getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(),getFunction(), true, data.buildMessage());
		}
	}
	@Override
	public final void parseMessage( SecsMessage streamFunction ) throws ServiceException {
		// On a match the device id is copied and a new Data is filled from the body, and a null
		// body leaves it with defaults. A mismatch throws ServiceException without changing state.
		if( streamFunction.getStream()==getStream()&&streamFunction.getFunction()==getFunction() ) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent=streamFunction.getData();
			data = new Data();
			data.parseMessage((SecsComposite) dataComponent);
		} else {
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
	}
}
