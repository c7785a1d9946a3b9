/*
 * Converts the S16F6 reply to and from a SecsMessage. The payload is a list of a job ID item and
 * an acknowledge list, which holds a boolean and a list of (code, text) error pairs. Data,
 * AcknowledgeState, ErrorList and Error each have a private buildMessage that adds its non-null
 * children to a SecsComposite in a fixed order. Each also has a private parseMessage that reads
 * them back by position. The outer parseMessage checks stream and function, then replaces data
 * with a freshly parsed tree.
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

/**
 * SEMI E40, Process job management
 */
public abstract class S16F6ProcessJobCommandAcknowledgeDto extends SecsSecondary {
	
	/**
	 * C'tor with object-binding
	 */
	public S16F6ProcessJobCommandAcknowledgeDto(final Data data) {
		super((byte)16,(byte)6);
		
		// data must not be null, because buildMessage calls data.buildMessage() without a check.
		this.data = data;
	}
	
	
	/**
	 * C'tor without object-binding
	 */
	public S16F6ProcessJobCommandAcknowledgeDto() {
		super((byte)16,(byte)6);
	}
	
	
	
	/**
	 * The default instance lets getData return an object before anything is parsed. parseMessage
	 * swaps in a new Data, so a reference from an earlier getData call no longer shows the parsed
	 * message.
	 */
	private Data data = new Data();

	
	/**
	 * Internal data-field of Event
	 * @return not null
	 */
	public Data getData() {
		return data;
	}
	
	
	public static class Data {
		
		/**
		 * Process Job ID
		 */
		public Data setPRJOBIDComponent(final SecsComponent<?> value) {
			// Any component type is accepted here, but getPRJOBID casts to SecsAsciiItem and fails
			// for other item types.
			pRJOBID = value;
			return this;
		}
		
		/**
		 * Process Job ID
		 */
		public SecsComponent<?> getPRJOBIDComponent() {
			return pRJOBID;
		}
		
		
		/**
		 * Process Job ID
		 */
		private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

		/**
		 * Process Job ID
		 */
		public Data setPRJOBID(final String value) {
			setPRJOBIDComponent(new SecsAsciiItem(value));
			return this;
		}
		
		/**
		 * Process Job ID
		 */
		public String getPRJOBID() {
			// Throws ClassCastException if a parsed or set component is not a SecsAsciiItem.
			return (((SecsAsciiItem)pRJOBID).getString());
		}
		
		
		/**
		 * Acknowledge State
		 */
		private AcknowledgeState acknowledgeState = new AcknowledgeState();
		
		/**
		 * Acknowledge State
		 */
		public AcknowledgeState getAcknowledgeState() {
			return acknowledgeState;
		}
		
		
		/**
		 * Built as a list of ACKA followed by the error list; parseMessage expects ACKA at index 0
		 * and the error list at index 1.
		 */
		public static class AcknowledgeState {
			
			/**
			 * Acknowledgement
			 *  TRUE = command has been performed or is now being performed.
			 *  FALSE = command was not performed.
			 */
			public AcknowledgeState setACKAComponent(final SecsComponent<?> value) {
				aCKA = value;
				return this;
			}
			
			/**
			 * Acknowledgement
			 *  TRUE = command has been performed or is now being performed.
			 *  FALSE = command was not performed.
			 */
			public SecsComponent<?> getACKAComponent() {
				return aCKA;
			}
			
			
			/**
			 * Acknowledgement
			 */
			private SecsComponent<?> aCKA;

			/**
			 * Acknowledgement
			 *  TRUE = command has been performed or is now being performed.
			 *  FALSE = command was not performed.
			 */
			public AcknowledgeState setACKA(final boolean value) {
				setACKAComponent(new SecsBoolean(value));
				return this;
			}
			
			/**
			 * Acknowledgement
			 *  TRUE = command has been performed or is now being performed.
			 *  FALSE = command was not performed.
			 */
			public boolean getACKA() {
				// aCKA starts as null, so this throws NullPointerException until setACKA, the
				// field constructor or parsing has supplied it.
				return (((SecsBoolean)aCKA).getBoolean(0));
			}
			
			
			/**
			 * Error List
			 */
			private ErrorList errorList;
			
			/**
			 * Error List
			 * @return not null
			 */
			public ErrorList getErrorList() {
				// errorList is created on first access. After that, buildMessage always sends it,
				// as an empty list when no errors were added.
				if (errorList == null) {
					errorList = new ErrorList();
				}
				return errorList;
			}
			
			
			public static class ErrorList {
				
				/**
				 * Field initializers run before this body, so errorList is already an empty
				 * ArrayList when the errors are appended in argument order.
				 */
				public ErrorList(final Error ... errors) {
					for (Error error: errors) {
						errorList.add(error);
					}
				}
				
				public ErrorList() {}
				public ErrorList(final Error error) {
					errorList.add(error);
				}
				
				
				
				private List<Error> errorList = new ArrayList(); // do NOT remove initialisation (required in several methods);
				
				
				/**
				 * The new Error has a null code and an empty ASCII text, and is returned so the
				 * caller can fill it fluently.
				 */
				public Error addError() {
					Error element = new Error();
					errorList.add(element);
					return element;
				}
				
				public Error getError(final int index) {
					return errorList.get(index);
				}
				
				public int getSize() {
					return errorList.size();
				}
				
				/**
				 * Produces one child list per error, in list order; an empty list yields an empty
				 * composite.
				 */
				private SecsComposite buildMessage() {
					SecsComposite composite = new SecsComposite();
					
					for (int index = 0; index < errorList.size(); index++) {
						composite.add(errorList.get(index).buildMessage());
					}
					return composite;
				}
				
				
				private final void parseMessage(final SecsComposite subModel) {
					if (subModel != null) {
						// Each child must be a SecsComposite. Parsed errors are appended after any
						// entries already present, and the error field stays null.
						for (int index = 0; index < subModel.getSize(); index++) {
							SecsComposite subElement = (SecsComposite)subModel.getChild(index);
							
							addError().parseMessage(subElement);
						}
					}
				}
				
				
				
				/**
				 * Created once by initError and added to errorList then, so buildMessage sends it.
				 */
				private Error error;

				/**
				 * Lazily creates the single Error instance and adds it to errorList.
				 */
				public Error initError() {
					// Only the first call adds an entry; later calls return the same Error. For
					// example, initError twice plus one addError gives getSize() == 2. After
					// parseMessage, the first call still appends a new Error rather than returning
					// a parsed one.
					if (error == null) {
						error = addError();
					}
					return error;
				}
				
				public static class Error {
					
					/**
					 * Error Code
					 */
					public Error setERRCODE(final SecsNumberItem<?> value) {
						eRRCODE = value;
						return this;
					}
					
					/**
					 * Error Code
					 */
					public SecsNumberItem<?> getERRCODE() {
						// Throws ClassCastException if a parsed child at index 0 is not a
						// SecsNumberItem.
						return (SecsNumberItem<?>)eRRCODE;
					}
					
					
					/**
					 * Error Code
					 */
					private SecsComponent<?> eRRCODE;
					
					
					/**
					 * Error Text
					 */
					public Error setERRTEXTComponent(final SecsComponent<?> value) {
						eRRTEXT = value;
						return this;
					}
					
					/**
					 * Error Text
					 */
					public SecsComponent<?> getERRTEXTComponent() {
						return eRRTEXT;
					}
					
					
					/**
					 * Error Text
					 */
					private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

					/**
					 * Error Text
					 */
					public Error setERRTEXT(final String value) {
						setERRTEXTComponent(new SecsAsciiItem(value));
						return this;
					}
					
					
					/**
					 * Error Text
					 */
					public String getERRTEXT() {
						return ((SecsAsciiItem)eRRTEXT).getString();
					}
					
					
					/**
					 * C'tor at fields
					 */
					public Error(
							final SecsNumberItem<?> eRRCODE,
							final SecsAsciiItem eRRTEXT) {
						this.eRRCODE = eRRCODE;
						this.eRRTEXT = eRRTEXT;
					}
					
					/**
					 * C'tor withOUT fields
					 */
					public Error() {}
					
					
					
					private SecsComponent<?> buildMessage() {
						SecsComposite composite = new SecsComposite();
						// A null field is skipped and the list shrinks. For example, an Error with
						// only text builds a one-element list, and parsing that puts the text item
						// into eRRCODE.
						if (eRRCODE != null) {
							composite.add((SecsComponent<?>)eRRCODE);
						}
						if (eRRTEXT != null) {
							composite.add((SecsComponent<?>)eRRTEXT);
						}
						return composite;
					}
					
					private final void parseMessage(final SecsComposite subModel) {
						if (subModel != null) {
							// Missing children keep their defaults: eRRCODE stays null and eRRTEXT
							// stays an empty ASCII item.
							if (subModel.getSize() > 0) {
								eRRCODE = (SecsComponent<?>)subModel.getChild(0);
							}
							if (subModel.getSize() > 1) {
								eRRTEXT = (SecsComponent<?>)subModel.getChild(1);
							}
						}
					}
				}
                
				
			}
			
			
			/**
			 * C'tor at fields
			 */
			public AcknowledgeState(
					final SecsBoolean aCKA,
					final ErrorList errorList) {
				// Both values are stored as given. A null errorList is left out of buildMessage
				// until getErrorList creates one.
				this.aCKA = aCKA;
				this.errorList = errorList;
			}
			
			/**
			 * C'tor withOUT fields
			 */
			public AcknowledgeState() {}
			
			
			
			private SecsComponent<?> buildMessage() {
				SecsComposite composite = new SecsComposite();
				// If aCKA is null, the error list moves to index 0 of the built list.
				if (aCKA != null) {
					composite.add((SecsComponent<?>)aCKA);
				}
				if (errorList != null) {
					composite.add(errorList.buildMessage());
				}
				return composite;
			}
			
			private final void parseMessage(final SecsComposite subModel) {
				if (subModel != null) {
					if (subModel.getSize() > 0) {
						aCKA = (SecsComponent<?>)subModel.getChild(0);
					}
					if (subModel.getSize() > 1) {
						// A new ErrorList is made before parsing because ErrorList.parseMessage
						// appends to whatever it already holds.
						errorList = new ErrorList();
						errorList.parseMessage((SecsComposite)subModel.getChild(1));
					}
				}
			}
            
			
		}
		
		
		/**
		 * Internal data-field of Event
		 */
		public Data(
				final SecsAsciiItem pRJOBID,
				final AcknowledgeState acknowledgeState) {
			// A null pRJOBID is left out by buildMessage, and getPRJOBID then throws
			// NullPointerException.
			this.pRJOBID = pRJOBID;
			this.acknowledgeState = acknowledgeState;
		}
		
		/**
		 * Internal data-field of Event
		 */
		public Data() {}
		
		
		
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			// The order (job ID, then acknowledge state) matches the indices 0 and 1 that
			// parseMessage reads.
			if (pRJOBID != null) {
				composite.add((SecsComponent<?>)pRJOBID);
			}
			if (acknowledgeState != null) {
				composite.add(acknowledgeState.buildMessage());
			}
			return composite;
		}
		
		private final void parseMessage(final SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					pRJOBID = (SecsComponent<?>)subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					acknowledgeState = new AcknowledgeState();
					acknowledgeState.parseMessage((SecsComposite)subModel.getChild(1));
				}
			}
		}
		
	}
	
	
	@Override
	public final SecsMessage buildMessage() {
		
		// Integer.MIN_VALUE means no device ID, so the constructor without one is used. Both
		// branches send the wait bit as false.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(
						getSecsDeviceId(),
						getStream(),
						getFunction(),
						false, // waitBit
						data.buildMessage());
		} else {
			return new SecsMessage(
					getStream(),
					getFunction(),
					false, // waitBit
					data.buildMessage());
		}
	}
	
	
	@Override
	public final void parseMessage(final SecsMessage streamFunction) throws ServiceException {
		// Only stream and function are compared. A mismatch throws, for example "Invalid message,
		// expect S16F6, but message has S16F5".
		if ((streamFunction.getStream() == getStream()) && (streamFunction.getFunction() == getFunction())) {
			
			// The device ID is stored so that a later buildMessage on this object targets the same
			// device.
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			
			
			data = new Data();
			// The data item is cast to SecsComposite. A null item leaves the fresh Data at its
			// defaults, because Data.parseMessage ignores null.
			data.parseMessage((SecsComposite)dataComponent);

			
		} else {
			throw new ServiceException("Invalid message, expect "
					+ "S" + getStream() + "F" + getFunction() + ""
					+ ", but message has "
					+ "S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}
	
}
