package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Variable limits attribute of an SV, returned as reply to S2F47.
 * 
 * Objects
 * - DefinedVariableLimits = VID and the variable limits defined for it.
 * - VID = VID of the SV.
 * - UNITS = ASCII string representing the units for all values in this VID.
 * - LIMITMIN = Permitted minimum value for this VID.
 * - LIMITMAX = Permitted maximum value for this VID.
 * - DefinedLimitsList = List of defined limits.
 * - LIMITID = Binary identifier of the limit.
 * - UPPERDB = Upper bound of the limit.
 * - LOWERDB = Lower bound of the limit.
 * </pre>
 * 
 * SxF48 name:
 * 
 * Variable Limits Attribute Return Send
 */
public abstract class S2F48VariableLimitAttributeSendDto extends SecsSecondary {
	public S2F48VariableLimitAttributeSendDto(Data data) {
		super((byte) 2, (byte) 48);
		this.data = data;
	}

	public S2F48VariableLimitAttributeSendDto() {
		super((byte) 2, (byte) 48);
	}
	/**
	 * The non-null default lets getData be used right after the empty constructor. An untouched
	 * Data builds an empty outer list.
	 */
	private Data data = new Data();
	
	public Data getData() {
		return data;
	}
	public static class Data {

		private DefinedVariableLimits definedVariableLimits;
		
		/**
		 * Creates the entry on the first call and returns the same instance on every later call.
		 * Until one of these runs, buildMessage emits an empty list.
		 */
		public DefinedVariableLimits initDefinedVariableLimits() {
			if (this.definedVariableLimits == null) {
				this.definedVariableLimits = new DefinedVariableLimits();
			}
			return this.definedVariableLimits;
		}
		
		public static class DefinedVariableLimits {
			private SecsComponent<?> vID;
			private VariableLimits variableLimits;
			
			/**
			 * @param value - secs component of the VID
			 * @return S2F48VariableLimitAttributeSendDto.Data.DefinedVariableLimits - the builder object
			 */
			public DefinedVariableLimits setVID(SecsComponent<?> value) {
				this.vID = value;
				return this;
			}
			
			public SecsComponent<?> getVID() {
				return this.vID;
			}
			
			/**
			 * Creates the limits on the first call and returns the same instance afterwards.
			 * Without it, buildMessage emits only the VID.
			 */
			public VariableLimits initVariableLimits() {
				if (this.variableLimits == null) {
					this.variableLimits = new VariableLimits();
				}
				return this.variableLimits;			
			}
	
			public static class VariableLimits {
				/**
				 * The empty ASCII default means UNITS is always emitted, even when only the limits
				 * are set.
				 */
				private SecsComponent<?> uNITS = new SecsAsciiItem(""); // default to empty string
			
				/**
				 * @param value - secs component of the units
				 * @return S2F48VariableLimitAttributeSendDto.Data.DefinedVariableLimits.VariableLimits - the builder object
				 */
				public VariableLimits setUNITSComponent(SecsComponent<?> value) {
					this.uNITS = value;
					return this;
				}
			
				public SecsComponent<?> getUNITSComponent() {
					return this.uNITS;
				}	
				private SecsComponent<?> lIMITMIN;
				private SecsComponent<?> lIMITMAX;
				private DefinedLimitsList definedLimitsList;
				
				/**
				 * Alternative method for {@link VariableLimits#setUNITSComponent(SecsComponent)} if only the value of the units have to be set.
				 */
				public VariableLimits setUNITS(String value) {
					this.setUNITSComponent(new SecsAsciiItem(value));
					return this;		
				}
			
				public String getUNITS() {
					// Throws ClassCastException if UNITS was set through setUNITSComponent, or
					// parsed, as a non-ASCII item.
					return ((SecsAsciiItem) this.uNITS).getString();
				}	
				/**
				 * @param value - secs component of the minimum value
				 * @return S2F48VariableLimitAttributeSendDto.Data.DefinedVariableLimits.VariableLimits - the builder object
				 */
				public VariableLimits setLIMITMIN(SecsComponent<?> value) {
					this.lIMITMIN = value;
					return this;
				}
			
				public SecsComponent<?> getLIMITMIN() {
					return this.lIMITMIN;
				}	
				/**
				 * @param value - secs component of the maximum value
				 * @return S2F48VariableLimitAttributeSendDto.Data.DefinedVariableLimits.VariableLimits - the builder object
				 */
				public VariableLimits setLIMITMAX(SecsComponent<?> value) {
					this.lIMITMAX = value;
					return this;
				}
			
				public SecsComponent<?> getLIMITMAX() {
					return this.lIMITMAX;
				}	
		            
	            /**
	             * This getter also creates the list. Calling it only to read adds an empty fourth
	             * item to the built message.
	             */
	            public DefinedLimitsList getDefinedLimitsList() {
	                if (this.definedLimitsList == null) {
	                    this.definedLimitsList = new DefinedLimitsList();
	                }
	                return this.definedLimitsList;
	            }
		        
				public static class DefinedLimitsList {
					public DefinedLimitsList() {
					
					}
					
					public DefinedLimitsList(DefinedLimit... definedLimits) {
						for(DefinedLimit definedLimit : definedLimits) {
							this.definedLimitList.add(definedLimit);
						}
					}
					
					public DefinedLimitsList(DefinedLimit definedLimit) {
						this.definedLimitList.add(definedLimit);
					}
					
					private List<DefinedLimit> definedLimitList = new ArrayList<>();
					private DefinedLimit definedLimit;
					/**
					 * Appends a new limit and returns it for filling. The order of the calls is
					 * the order on the wire.
					 */
					public DefinedLimit addDefinedLimit() {
						DefinedLimit element = new DefinedLimit();
						this.definedLimitList.add(element);
						return element;
					}
					
					public DefinedLimit getDefinedLimit(int index) {
						return this.definedLimitList.get(index);
					}
					
					public int getSize() {
						return this.definedLimitList.size();
					}
					
	
					/**
					 * Emits one sub-list per limit. With no limits, an empty list item is still
					 * emitted.
					 */
					private SecsComposite buildMessage() {
						SecsComposite composite = new SecsComposite();
						for (int i = 0; i < definedLimitList.size(); i++) {
							composite.add(definedLimitList.get(i).buildMessage());
						}
						return composite;
					}
	
					/**
					 * Every child must be a list, or the cast throws ClassCastException. Parsed
					 * limits are appended to those already present.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if (subModel != null) {
							int i = 0;
							while (i < subModel.getSize()) {
								SecsComposite subElement = (SecsComposite) subModel.getChild(i);
								this.addDefinedLimit().parseMessage(subElement);
								i++;
							} 
						}
					}
	           
			        public DefinedLimit initDefinedLimit() {
		                if (this.definedLimit == null) {
		                    this.definedLimit = new DefinedLimit();
		                    this.definedLimitList.add(this.definedLimit);
		                }
		                return this.definedLimit;
			        }
				
					public static class DefinedLimit {
						private SecsComponent<?> lIMITID; // secs type: binary (SecsBinary)
					
						/**
						 * @param value - secs component must be of type: {@link SecsBinary}
						 * @return S2F48VariableLimitAttributeSendDto.Data.DefinedVariableLimits.VariableLimits.DefinedLimitsList.DefinedLimit - the builder object
						 */
						public DefinedLimit setLIMITIDComponent(SecsComponent<?> value) {
							this.lIMITID = value;
							return this;
						}
					
						public SecsComponent<?> getLIMITIDComponent() {
							return this.lIMITID;
						}	
						
						/**
						 * Alternative method for {@link DefinedLimit#setLIMITIDComponent(SecsComponent)} if only the byte value has to be set.
						 */
						public DefinedLimit setLIMITID(byte value) {
							this.setLIMITIDComponent(new SecsBinary(value));
							return this;		
						}
					
						public byte getLIMITID() {
							// Reads only the first byte. Throws if LIMITID is unset or is not a
							// SecsBinary.
							return ((SecsBinary) this.lIMITID).getByte(0);		
						}			
						private SecsComponent<?> uPPERDB;
						private SecsComponent<?> lOWERDB;
					
						/**
						 * @param value - secs component of the upper bound
						 * @return S2F48VariableLimitAttributeSendDto.Data.DefinedVariableLimits.VariableLimits.DefinedLimitsList.DefinedLimit - the builder object
						 */
						public DefinedLimit setUPPERDB(SecsComponent<?> value) {
							this.uPPERDB = value;
							return this;
						}
					
						public SecsComponent<?> getUPPERDB() {
							return this.uPPERDB;
						}	
						/**
						 * @param value - secs component of the lower bound
						 * @return S2F48VariableLimitAttributeSendDto.Data.DefinedVariableLimits.VariableLimits.DefinedLimitsList.DefinedLimit - the builder object
						 */
						public DefinedLimit setLOWERDB(SecsComponent<?> value) {
							this.lOWERDB = value;
							return this;
						}
					
						public SecsComponent<?> getLOWERDB() {
							return this.lOWERDB;
						}	
		                       
						public DefinedLimit(SecsBinary lIMITID, SecsComponent<?> uPPERDB, SecsComponent<?> lOWERDB) {
							this.lIMITID = lIMITID;
							this.uPPERDB = uPPERDB;
							this.lOWERDB = lOWERDB;
						}
		            
						public DefinedLimit() {
					
						}
					
		
						/**
						 * Null fields are skipped, so later fields move forward. With UPPERDB
						 * null, LOWERDB lands at index 1 and is parsed back as UPPERDB.
						 */
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lIMITID != null) {
								composite.add(this.lIMITID);
							}
							if (uPPERDB != null) {
								composite.add(this.uPPERDB);
							}
							if (lOWERDB != null) {
								composite.add(this.lOWERDB);
							}
							return composite;
						}
		
						/**
						 * Fields are read by position. A list with fewer than 3 items leaves the
						 * remaining fields unchanged.
						 */
						private final void parseMessage(SecsComposite subModel) {
							if (subModel != null) {
								if (subModel.getSize() > 0) {
									this.lIMITID = subModel.getChild(0);
								}
								if (subModel.getSize() > 1) {
									this.uPPERDB = subModel.getChild(1);
								}
								if (subModel.getSize() > 2) {
									this.lOWERDB = subModel.getChild(2);
								}
							}
						}
		
					}
				}
				/**
				 * The DefinedLimitsList may be null; buildMessage then leaves out the fourth item.
				 */
				public VariableLimits(SecsAsciiItem uNITS, SecsComponent<?> lIMITMIN, SecsComponent<?> lIMITMAX, DefinedLimitsList definedLimitsList) {
					this.uNITS = uNITS;
					this.lIMITMIN = lIMITMIN;
					this.lIMITMAX = lIMITMAX;
					this.definedLimitsList = definedLimitsList;
				}
				public VariableLimits() {
			
				}
				
	
				/**
				 * Null fields are skipped, and later items shift forward. With LIMITMIN null,
				 * LIMITMAX is parsed back as LIMITMIN.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (uNITS != null) {
						composite.add(this.uNITS);
					}
					if (lIMITMIN != null) {
						composite.add(this.lIMITMIN);
					}
					if (lIMITMAX != null) {
						composite.add(this.lIMITMAX);
					}				
					if (definedLimitsList != null) {
					    composite.add(definedLimitsList.buildMessage());
					}
					return composite;
				}
	
				/**
				 * Reads UNITS, LIMITMIN, LIMITMAX and the limit list by position 0 to 3. Item 3
				 * must be a list, or the cast throws.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							this.uNITS = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							this.lIMITMIN = subModel.getChild(1);
						}
						if (subModel.getSize() > 2) {
							this.lIMITMAX = subModel.getChild(2);
						}
						if (subModel.getSize() > 3) {
							this.definedLimitsList = new VariableLimits.DefinedLimitsList();
							this.definedLimitsList.parseMessage((SecsComposite) subModel.getChild(3));
						}
					}
				}
	
			}
			public DefinedVariableLimits(SecsComponent<?> vID, VariableLimits variableLimits) {
				this.vID = vID;
				this.variableLimits = variableLimits;
			}
			public DefinedVariableLimits() {
		
			}
		

			/**
			 * Builds the pair of VID and limits. A null VID shifts the limits to index 0, and
			 * parsing would then read them as the VID.
			 */
			private SecsComponent<?> buildMessage() {
				SecsComposite composite = new SecsComposite();
				if (vID != null) {
					composite.add(this.vID);
				}
				if (variableLimits != null) {
					composite.add(variableLimits.buildMessage());
				}
				return composite;
			}

			/**
			 * Item 1 must be a list, or the cast throws. A one-item list sets only the VID.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					if (subModel.getSize() > 0) {
						this.vID = subModel.getChild(0);
					}
					if (subModel.getSize() > 1) {
						this.variableLimits = new DefinedVariableLimits.VariableLimits();
						this.variableLimits.parseMessage((SecsComposite) subModel.getChild(1));
					}
				}
			}

		}
		public Data(DefinedVariableLimits definedVariableLimits) {
			this.definedVariableLimits = definedVariableLimits;
		}
		public Data() {
	
		}
	

		/**
		 * Wraps the single entry in an outer list. Without an entry, the outer list is empty.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (definedVariableLimits != null) {
				composite.add(definedVariableLimits.buildMessage());
			}
			return composite;
		}

		/**
		 * Only the first child is read, and any further entries are ignored. An empty list leaves
		 * the entry null.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					this.definedVariableLimits = new DefinedVariableLimits();
					this.definedVariableLimits.parseMessage((SecsComposite) subModel.getChild(0));
				}
			}
		}

	}

	/**
	 * Build internal message model into {@link SecsMessage} for transmit data.
	 */
	@Override
	public final SecsMessage buildMessage() {
	    // Same device id rule as the request. This reply passes false.
	    if (getSecsDeviceId() != Integer.MIN_VALUE) {
	        return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
	    } else {
	        return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
	    }
	}

	/**
	 * Parse incoming {@link SecsMessage} into internal ValueObject model.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
	    // The check runs first, so a mismatch throws before the device id or data change.
	    if (streamFunction.getStream() != this.getStream()
	            || streamFunction.getFunction() != this.getFunction()) {
	        throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
	    }
	    
	    setSecsDeviceId(streamFunction.getDeviceId()); // enable the possibility to get secs device id from message at all users of this message
	    SecsComponent<?> dataComponent = streamFunction.getData(); 
	
	    // A fresh Data keeps values from an earlier parse from surviving. The cast throws if the
	    // data is not a list.
	    this.data = new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
	}

}
