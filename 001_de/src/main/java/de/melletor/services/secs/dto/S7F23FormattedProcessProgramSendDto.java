/*
 * Models the S7F23 primary message, sent with the reply-expected bit set, as a tree of holder
 * objects that can be turned into a SECS list and back. buildMessage goes down from the message
 * through Data, ProcessCommands, each ProcessCommand and its Parameters. Each level returns a
 * composite that its parent appends. parseMessage follows the same path and fills fresh holders
 * from the received list by position. The type parameter links the request to its S7F24
 * acknowledge type.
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
 * <p>Formatted process program send</p>
 * <ul><li>WBit : true</li>
 * <li>SxFx : S7F23</li></ul>
 * <p>
 * Message structure:
 * <pre>
 * L
 *   1. PPID
 *   2. MDLN
 *   3. SOFTREV
 *   4. L (process commands)
 *      L
 *        1. CCODE
 *        2. L (PPARM ...)
 * </pre>
 */
public abstract class S7F23FormattedProcessProgramSendDto<T extends S7F24FormattedProcessProgramAcknowledgeDto> extends SecsPrimary<T> {


	/**
	 * Replaces the default empty Data with the caller's holder, kept by reference, so later edits
	 * to that holder show up in the built message.
	 */
	public S7F23FormattedProcessProgramSendDto(Data data) {
		super((byte)7,(byte)23);
		this.data = data;
	}

	public S7F23FormattedProcessProgramSendDto() {
		super((byte)7,(byte)23);
	}

	/**
	 * Starts as an empty holder, so getData is not null before parsing. parseMessage swaps in a
	 * new instance, so a reference fetched earlier does not see the parsed content.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}


	public static class Data{

		/**
		 * 1. PPID
		 */
		private SecsComponent<?> ppId = null;

		public Data setPpId(SecsComponent<?> value) {
			this.ppId = value;
			return this;
		}
		public SecsComponent<?> getPpId() {
			return ppId;
		}

		/**
		 * 2. MDLN (ASCII)
		 */
		public Data setMdlnComponent(SecsComponent<?> value) {
			this.mdln = value;
			return this;
		}
		public SecsComponent<?> getMdlnComponent() {
			return mdln;
		}

		/**
		 * Defaults to an empty ASCII item, so the built list carries an MDLN entry even when none
		 * was set and getMdln has an item to read.
		 */
		private SecsComponent<?> mdln = new SecsAsciiItem("");

		public Data setMdln(String value) {
			setMdlnComponent(new SecsAsciiItem(value));
			return this;
		}
		public String getMdln() {
			// The cast throws ClassCastException when the component given to setMdlnComponent, or
			// taken from a received message, is not an ASCII item.
			return ((SecsAsciiItem)mdln).getString();
		}

		/**
		 * 3. SOFTREV (ASCII)
		 */
		public Data setSoftRevComponent(SecsComponent<?> value) {
			this.softRev = value;
			return this;
		}
		public SecsComponent<?> getSoftRevComponent() {
			return softRev;
		}

		private SecsComponent<?> softRev = new SecsAsciiItem("");

		public Data setSoftRev(String value) {
			setSoftRevComponent(new SecsAsciiItem(value));
			return this;
		}
		public String getSoftRev() {
			return ((SecsAsciiItem)softRev).getString();
		}

		private ProcessCommands processCommands = new ProcessCommands();

		public ProcessCommands getProcessCommands() {
			return processCommands;
		}

		public static class ProcessCommands{

			public ProcessCommands() {
			}

			public ProcessCommands(ProcessCommand... processCommands) {
				for (ProcessCommand processCommand : processCommands) {
					this.processCommandList.add(processCommand);
				}
			}

			public ProcessCommands(ProcessCommand processCommand) {
				this.processCommandList.add(processCommand);
			}

			private List<ProcessCommand> processCommandList = new ArrayList<ProcessCommand>();


			/**
			 * Holds the command handed out by initProcessCommand. It is also an entry of
			 * processCommandList, and neither addProcessCommand nor parseMessage updates it.
			 */
			private ProcessCommand processCommand;


			public ProcessCommand addProcessCommand() {
				ProcessCommand element = new ProcessCommand();
				processCommandList.add(element);
				return element;
			}

			public ProcessCommand getProcessCommand(int index) {
				return processCommandList.get(index);
			}

			public int getSize() {
				return processCommandList.size();
			}

			/**
			 * Produces one nested list per command, in insertion order. With no commands it yields
			 * an empty list, which still takes the fourth place of the body.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for(int index=0 ; index < processCommandList.size() ; index++){
					composite.add(processCommandList.get(index).buildMessage());
				}
				return composite;
			}

			private final void parseMessage(SecsComposite subModel) {
				if(subModel != null){
					for(int index=0 ; index < subModel.getSize() ; index++){
						// Each child must itself be a list, or the cast throws. Parsed commands
						// are appended after any already present.
						SecsComposite subElement = (SecsComposite)subModel.getChild(index);
						addProcessCommand().parseMessage(subElement);
					}
				}
			}



			/**
			 * Creates and registers a command on the first call only and returns that same object
			 * afterwards, so two calls on an empty holder leave getSize at 1.
			 */
			public ProcessCommand initProcessCommand() {
				if(processCommand == null) {
					processCommand = addProcessCommand();
				}
				return processCommand;
			}


			public static class ProcessCommand{

				/**
				 * 1. Command code
				 */
				private SecsComponent<?> cCode = null;

				public ProcessCommand setCCode(SecsComponent<?> value) {
					this.cCode = value;
					return this;
				}
				public SecsComponent<?> getCCode() {
					return cCode;
				}



				private Parameters parameters = new Parameters();

				public Parameters getParameters() {
					return parameters;
				}


				public static class Parameters{

					public Parameters() {
					}

					public Parameters(SecsComponent<?>... pParms) {
						for (SecsComponent<?> pParm : pParms) {
							this.pParmList.add(pParm);
						}
					}

					public Parameters(SecsComponent<?> pParm) {
						this.pParmList.add(pParm);
					}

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

					/**
					 * Returns the stored list object itself, so that object is what the parent
					 * command appends.
					 */
					private SecsComponent<?> buildMessage() {
						return pParmList;
					}

					private final void parseMessage(SecsComposite subModel) {
						pParmList = subModel;
					}



				}



				public ProcessCommand(SecsComponent<?> cCode, Parameters parameters) {
					this.cCode = cCode;
					this.parameters = parameters;
				}

				public ProcessCommand() {
				}

				/**
				 * A null command code is left out, which moves the parameter list to the first
				 * place. A default command therefore builds a one-element list that holds an empty
				 * parameter list.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if(cCode != null){
						composite.add(cCode);
					}
					if(this.parameters != null) {
						composite.add(parameters.buildMessage());
					}
					return composite;
				}

				private final void parseMessage(SecsComposite subModel) {
					if(subModel != null){
						if(subModel.getSize() > 0){
							cCode = subModel.getChild(0);
						}
						if(subModel.getSize() > 1){
							// A new Parameters is made only when a second child exists. Otherwise
							// the empty one created with the command is kept.
							parameters = new Parameters();
							parameters.parseMessage((SecsComposite)subModel.getChild(1));
						}
					}
				}


			}



		}



		public Data(SecsComponent<?> ppId, SecsAsciiItem mdln, SecsAsciiItem softRev, ProcessCommands processCommands) {
			this.ppId = ppId;
			this.mdln = mdln;
			this.softRev = softRev;
			this.processCommands = processCommands;
		}

		public Data() {
		}

		/**
		 * Appends in the order PPID, MDLN, SOFTREV, commands and skips null fields. With ppId
		 * unset, the default body has three entries, and every later item sits one place earlier
		 * than parseMessage reads it.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if(ppId != null){
				composite.add(ppId);
			}
			if(mdln != null){
				composite.add(mdln);
			}
			if(softRev != null){
				composite.add(softRev);
			}
			if(processCommands != null){
				composite.add(processCommands.buildMessage());
			}
			return composite;
		}

		/**
		 * Sets fields by position and keeps defaults for missing trailing ones. For example, a
		 * two-item list sets ppId and mdln, while softRev stays the empty ASCII item and
		 * processCommands stays the empty holder.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if(subModel != null){
				if(subModel.getSize() > 0){
					ppId = subModel.getChild(0);
				}
				if(subModel.getSize() > 1){
					mdln = subModel.getChild(1);
				}
				if(subModel.getSize() > 2){
					softRev = subModel.getChild(2);
				}
				if(subModel.getSize() > 3){
					processCommands = new ProcessCommands();
					processCommands.parseMessage((SecsComposite)subModel.getChild(3));
				}
			}
		}


	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks an unset device id, and then the message is built without one.
		// The true argument sets the reply-expected bit.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException  {
		// Stream and function must match this message's own. A mismatch throws before any field
		// changes, so the earlier data and device id remain.
		if(streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()){
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}else{
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			// Discards everything set before parsing. A null body leaves the new defaults, and a
			// body that is not a list makes the cast throw ClassCastException.
			data = new Data();
			data.parseMessage((SecsComposite)dataComponent);
		}
	}

}
