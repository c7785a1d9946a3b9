/*
 * Holds an enhanced remote command as a tree of SecsComponent items: data ID, object specifier,
 * remote command, and a list of name/value parameter pairs. Each nested class turns its fields
 * into a SecsComposite in buildMessage and reads them back by position in parseMessage. The outer
 * buildMessage wraps the tree in a SecsMessage, and parseMessage checks stream and function before
 * replacing the whole Data tree. Because null fields are left out when building but parsing goes
 * by index, a gap shifts later values into earlier slots on the receiving side.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Enhanced remote command: data ID, object specifier and remote command, followed by a list of
 * command parameter name/value pairs.
 * </pre>
 * 
 * SxF49 name:
 *  
 * Enhanced Remote Command Send
 */
public abstract class S2F49EnhancedHostCommandSendDto<T extends S2F50HostCommandAcknowledgeDto> extends SecsPrimary<T> {
	
	public S2F49EnhancedHostCommandSendDto(Data data) {
		super((byte) 2, (byte) 49);
		this.data = data;
	}

	public S2F49EnhancedHostCommandSendDto() {
		super((byte) 2, (byte) 49);
	}

	
	/**
	 * Starts non-null so getData() can be used right after the no-argument constructor;
	 * parseMessage swaps in a new instance.
	 */
	private Data data = new Data();
	
	public Data getData() {
		return data;
	}

	public static class Data {

		private SecsComponent<?> dataID;
		
		private SecsComponent<?> objSpec;
				
		private SecsComponent<?> remoteCommand;
	
		
		/**
		 * @param value - secs component of the data ID
		 * @return S2F49EnhancedHostCommandSendDto.Data - the builder object
		 */
		public Data setDataID(SecsComponent<?> value) {
			this.dataID = value;
			return this;
		}
	
		public SecsComponent<?> getDataID() {
			return this.dataID;
		}	

		/**
		 * @param value - secs component of the object specifier
		 * @return S2F49EnhancedHostCommandSendDto.Data - the builder object
		 */
		public Data setObjSpec(SecsComponent<?> value) {
			this.objSpec = value;
			return this;
		}
	
		public SecsComponent<?> getObjSpec() {
			return this.objSpec;
		}	
		/**
		 * @param value - secs component of the remote command
		 * @return S2F49EnhancedHostCommandSendDto.Data - the builder object
		 */
		public Data setRemoteCommand(SecsComponent<?> value) {
			this.remoteCommand = value;
			return this;
		}
	
		public SecsComponent<?> getRemoteCommand() {
			return this.remoteCommand;
		}	
        
        /**
         * Starts empty, so buildMessage adds an empty list item unless the four-argument
         * constructor was given null here.
         */
        private ParameterList parameterList = new ParameterList();
	
		public ParameterList getParameterList() {
			return this.parameterList;
		}
    
		public static class ParameterList {
			public ParameterList() {
			
			}
			
			public ParameterList(Parameter... parameters) {
				for(Parameter parameter : parameters) {
					this.parameterList.add(parameter);
				}
			}
			
			public ParameterList(Parameter parameter) {
				this.parameterList.add(parameter);
			}
			
			private List<Parameter> parameterList = new ArrayList<>();
			/**
			 * First parameter handed out by initParameter; it is not cleared, and it is not
			 * tracked for entries made by addParameter.
			 */
			private Parameter parameter;
			public Parameter addParameter() {
				Parameter element = new Parameter();
				this.parameterList.add(element);
				return element;
			}
			
			public Parameter getParameter(int index) {
				return this.parameterList.get(index);
			}
			
			public int getSize() {
				return this.parameterList.size();
			}
			

			/**
			 * One nested list per parameter, in insertion order; with no parameters the result is
			 * an empty list.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < parameterList.size(); i++) {
					composite.add(parameterList.get(i).buildMessage());
				}
				return composite;
			}

			/**
			 * Appends to whatever is already held; the caller passes a fresh instance, so the
			 * result holds exactly the received entries. Any child that is not a SecsComposite
			 * makes the cast throw.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					int i = 0;
					while (i < subModel.getSize()) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(i);
						this.addParameter().parseMessage(subElement);
						i++;
					} 
				}
			}
           
	        /**
	         * Lazily adds one entry and then keeps returning it. After addParameter() has run, the
	         * first call still adds a second entry rather than reusing the existing one.
	         */
	        public Parameter initParameter() {
                if (this.parameter == null) {
                    this.parameter = addParameter();
                }
                return this.parameter;
	        }
		
			public static class Parameter {
				private SecsComponent<?> cPName;
			
				/**
				 * @param value - secs component of the parameter name
				 * @return S2F49EnhancedHostCommandSendDto.Data.ParameterList.Parameter - the builder object
				 */
				public Parameter setCPName(SecsComponent<?> value) {
					this.cPName = value;
					return this;
				}
			
				public SecsComponent<?> getCPName() {
					return this.cPName;
				}	
				private SecsComponent<?> cEPValue;
			
				/**
				 * @param value - secs component of the parameter value
				 * @return S2F49EnhancedHostCommandSendDto.Data.ParameterList.Parameter - the builder object
				 */
				public Parameter setCEPValue(SecsComponent<?> value) {
					this.cEPValue = value;
					return this;
				}
			
				public SecsComponent<?> getCEPValue() {
					return this.cEPValue;
				}	
				public Parameter(SecsComponent<?> cPName, SecsComponent<?> cEPValue) {
					this.cPName = cPName;
					this.cEPValue = cEPValue;
				}
				public Parameter() {
			
				}
			
	
				/**
				 * With cPName null and cEPValue set, the value becomes child 0 and is read back as
				 * the name.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (cPName != null) {
						composite.add(this.cPName);
					}
					if (cEPValue != null) {
						composite.add(this.cEPValue);
					}
					return composite;
				}
	
				/**
				 * Positions beyond the received size leave the field as it was, which is null on a
				 * newly added parameter.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							this.cPName = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							this.cEPValue = subModel.getChild(1);
						}
					}
				}
	
			}
		}
		
		public Data(SecsComponent<?> dataID, SecsComponent<?> objSpec, SecsComponent<?> remoteCommand,  ParameterList parameterList) {
			this.dataID = dataID;
			this.objSpec = objSpec;
			this.remoteCommand = remoteCommand;
			this.parameterList = parameterList;
			
		}
		public Data() {
	
		}
	

		/**
		 * Item order is data ID, object specifier, remote command, parameter list. Example: with
		 * objSpec null, the remote command lands at index 1, and parseMessage stores it as
		 * objSpec.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (dataID != null) {
				composite.add(this.dataID);
			}
			if (objSpec != null) {
				composite.add(this.objSpec);
			}
			if (remoteCommand != null) {
				composite.add(this.remoteCommand);
			}
		
			if (parameterList != null) {
			    composite.add(parameterList.buildMessage());
			}
			return composite;
		}

		/**
		 * Child 3 must be a list, since it is cast to SecsComposite; a reply with only three items
		 * leaves parameterList at its empty default.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					this.dataID = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					this.objSpec = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					this.remoteCommand = subModel.getChild(2);
				}
				if (subModel.getSize() > 3) {
					this.parameterList = new Data.ParameterList();
					this.parameterList.parseMessage((SecsComposite) subModel.getChild(3));
				}
			}
		}

	}

	/**
	 * Build internal message model into {@link SecsMessage} for transmit data.
	*/
	@Override
	public final SecsMessage buildMessage() {
	    // Integer.MIN_VALUE marks an unset device id, in which case the constructor without a
	    // device id is used. The flag is true here, where the S2F48 reply passes false.
	    if (getSecsDeviceId() != Integer.MIN_VALUE) {
	        return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
	    } else {
	        return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
	    }
	}

	/**
	 * Parse incoming {@link SecsMessage} into internal ValueObject model.
	*/
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
	    // The check runs before any state changes, so a message with the wrong stream or function
	    // leaves device id and data untouched.
	    if (streamFunction.getStream() != this.getStream()
	            || streamFunction.getFunction() != this.getFunction()) {
	        throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
	    }
	    
	    setSecsDeviceId(streamFunction.getDeviceId()); // enable the possibility to get secs device id from message at all users of this message
	    SecsComponent<?> dataComponent = streamFunction.getData(); 
	
	    // The old data is dropped before the cast below, so a payload that is not a SecsComposite
	    // throws only after the data has already been reset to empty.
	    this.data = new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
	}

}
