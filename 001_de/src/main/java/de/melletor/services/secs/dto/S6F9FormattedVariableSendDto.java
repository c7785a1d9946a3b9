package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * @par S6F9: Formatted variable send
 * @parblock
 * This message is used to send data defined by the host to a programmable controller/sensor controller.
 *
 * To the host, the structure of the data is unknown, except for the list of DataIDs defined during the
 * establish communications process. Each DataID defines a specific list of DataSetIDs and their associated VID
 * Lists.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	<L
 * 		<B Predefined Form Code: 1(Data recipe) shall be used for Data Recipe>
 * 		<Item Data ID>
 * 		<CEID>
 * 		<L //Data Set List
 * 			<L //Data Set
 * 				<Item Data Set ID>
 * 				<L //Variable List
 * 					<Item Vn>
 * 				>
 * 			>
 * 		>
 * 	>
 * @endcode
 *
 *
 * @par Stream 6 Function 10
 * Formatted Variable Acknowledge
 * @endparblock
 */
public abstract class S6F9FormattedVariableSendDto<T extends S6F10FormattedVariableAcknowledgeDto> extends SecsPrimary<T> {

	/**
	 * Creates an instance with the given data.
	 */
	public S6F9FormattedVariableSendDto(Data data) {
		// Stream 6 and function 9 are fixed here, and parseMessage checks every incoming message
		// against them.
		super((byte)0x06, (byte)0x09);
		this.data = data;
	}

	/**
	 * Creates an empty instance.
	 */
	public S6F9FormattedVariableSendDto() {
		super((byte)0x06, (byte)0x09);
	}

	/**
	 * Starts as an empty Data so buildMessage works on an instance made with the no-argument
	 * constructor. parseMessage replaces this object.
	 */
	private Data data = new Data(); 

	public Data getData() {
		return data;
	}

	
	/**
	 * Body is one list with children in a fixed order: form code, data ID, CEID, data set list.
	 * parseMessage reads them back by position.
	 */
	public static class Data {

		private SecsComponent<?> predefinedFormCode;
		private SecsComponent<?> dataID;
		private SecsComponent<?> CEID;


		/**
		 * 		Item Predefined Form Code
		 * 		<B Predefined Form Code: 1(Data recipe) shall be used for Data Recipe>
		 */
		public Data setPredefinedFormCodeComponent(SecsComponent<?> value) {
			this.predefinedFormCode = value;
			return this;
		}

		public SecsComponent<?> getPredefinedFormCodeComponent() {
			return this.predefinedFormCode;
		}

		public Data setPredefinedFormCode(byte value) {
			this.setPredefinedFormCodeComponent(new SecsBinary(value));
			return this;
		}

		public byte getPredefinedFormCode() {
			// Casts to SecsBinary and reads byte 0. A null field throws NullPointerException, and
			// a parsed child of another item type throws ClassCastException.
			return ((SecsBinary)predefinedFormCode).getByte(0);
		}
		
			
		/**
		 * 		Item Data ID
		 */
		public Data setDataID(SecsComponent<?> value) {
			this.dataID = value;
			return this;
		}

		public SecsComponent<?> getDataID() {
			return this.dataID;
		}

			
		/**
		 * 		Item CEID
		 */
		public Data setCEID(SecsComponent<?> value) {
			this.CEID = value;
			return this;
		}

		public SecsComponent<?> getCEID() {
			return this.CEID;
		}

			
		private DataSetList dataSetList = new DataSetList(); 

		public DataSetList getDataSetList() {
			return dataSetList;
		}

		
		/**
		 * Holds the data sets in insertion order. buildMessage encodes them in that order.
		 */
		public static class DataSetList {

			/**
			 * Creates an empty instance.
			 */
			public DataSetList() {

			}

			/**
			 * Creates an instance with some elements.
			 */
			public DataSetList(DataSet... elements) {
				for (DataSet element : elements) {
					dataSetList.add(element);
				}
			}

			/**
			 * Creates an instance with one element.
			 */
			public DataSetList(DataSet element) {
				dataSetList.add(element);
			}

		
			
			/**
			 * 			Data Set
			 */
			private List<DataSet> dataSetList = new ArrayList<>();
			private DataSet dataSet; 
			
			/**
			 * adds a new DataSet Element to the list.
			 * @return newly added DataSet Element.
			 */
			public DataSet addDataSet() {
				DataSet element = new DataSet();
				dataSetList.add(element);
				return element;
			}

			/**
			 * @param index
			 * @return DataSet Element at the given index.
			 */
			public DataSet getDataSet(int index) {
				return dataSetList.get(index);
			}

			/**
			 * @return size of DataSet list.
			 */
			public int getSize() {
				return dataSetList.size();
			}

			/**
			 * Builds one sub-list per data set. With no data sets, the result is an empty list.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < dataSetList.size(); i++) {	
					composite.add(dataSetList.get(i).buildMessage());
				}

				return composite;
			}

			/**
			 * A null argument leaves the list unchanged. Every child must be a list, or the cast
			 * throws.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if(subModel != null) {
					
					for (int i = 0; i < subModel.getSize(); i++) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(i);
						// Adds to the existing entries. Data.parseMessage calls this only on a
						// fresh DataSetList, so earlier entries are never duplicated.
						this.addDataSet().parseMessage(subElement);
					}
					
				}
			}
			

					
			/**
			 * 				Item Data Set ID
			 * 				Variable List
			 */
			public DataSet initDataSet() {
				
				// Returns the same lazily created DataSet on every call. It is added to
				// dataSetList when created, so buildMessage encodes it.
				if (dataSet == null)
					dataSet = addDataSet(); 
				return dataSet;
			}

	
			/**
			 * Encoded as a list of two children: DSID at index 0 and the variable list at index 1.
			 */
			public static class DataSet {
	
				/**
				 * Creates an instance with the given values.
				 */
				public DataSet(SecsComponent<?> dSID, VariableList variableList) {
					super();
					this.dSID = dSID;
					this.variableList = variableList;
				}

				/**
				 * Creates an empty Instance.
				 */
				public DataSet() {
				}
	
				private SecsComponent<?> dSID;

				public DataSet setDSID(SecsComponent<?> value) {
					this.dSID = value;
					return this;
				}

				public SecsComponent<?> getDSID() {
					return this.dSID;
				}

					
				private VariableList variableList = new VariableList(); 

				public VariableList getVariableList() {
					return variableList;
				}

				
				/**
				 * Wraps a single SecsComposite, so the variables are encoded directly as that
				 * list.
				 */
				public static class VariableList {

					/**
					 * Creates an empty instance.
					 */
					public VariableList() {

					}

					/**
					 * Creates an instance with some elements.
					 */
					public VariableList(SecsComponent<?>... elements) {
						for (SecsComponent<?> element : elements) {
							variableList.add(element);
						}
					}

					/**
					 * Creates an instance with one element.
					 */
					public VariableList(SecsComponent<?> element) {
						variableList.add(element);
					}

				
					
					/**
					 * 				Variable List
					 * 					Item V1
					 */
					private SecsComposite variableList = new SecsComposite();
					public void addVariable(SecsComponent<?> element) {
						variableList.add(element);
					}

					public SecsComponent<?> getVariable(int index) {
						return variableList.getChild(index);
					}

					public int getSize() {
						return variableList.getSize();
					}

					private SecsComponent<?> buildMessage() {
						// Returns the held composite itself, not a new one.
						return variableList;
					}

					private final void parseMessage(SecsComposite subModel) {
						// Adopts the received composite as the list. If it is null, later calls to
						// getSize, getVariable or addVariable throw NullPointerException.
						variableList = subModel;
					}

				}

	
	
				/**
				 * Null fields are left out, which shifts later children forward. With dSID null,
				 * the variable list lands at index 0, and parseMessage would read it back as the
				 * DSID.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (dSID != null) {
						composite.add(dSID);
					}
					if (variableList != null) {
						composite.add(variableList.buildMessage());
					}
					return composite;
				}

				/**
				 * Reads by position. Missing trailing children leave the matching fields at their
				 * current values.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if(subModel != null) {
						if (subModel.getSize() > 0) {
							dSID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							variableList = new VariableList();
							// Child 1 must be a list, or the cast throws ClassCastException.
							variableList.parseMessage((SecsComposite)subModel.getChild(1));
						}
						
					}
				}
					
			}
			
		}

		
		/**
		 * Creates an instance with the given values.
		 */
		public Data(SecsBinary predefinedFormCode, SecsComponent<?> dataID, SecsComponent<?> CEID, DataSetList dataSetList) {
			// Takes the form code as a SecsBinary, the type getPredefinedFormCode casts to.
			super();
			this.predefinedFormCode = predefinedFormCode;
			this.dataID = dataID;
			this.CEID = CEID;
			this.dataSetList = dataSetList;
		}

		/**
		 * Creates an empty Instance.
		 */
		public Data() {
		}
	
		
		/**
		 * Null fields are left out, which shifts later children forward. With predefinedFormCode
		 * null, dataID lands at index 0 and is read back as the form code.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (predefinedFormCode != null) {
				composite.add(predefinedFormCode);
			}
			if (dataID != null) {
				composite.add(dataID);
			}
			if (CEID != null) {
				composite.add(CEID);
			}
			if (dataSetList != null) {
				composite.add(dataSetList.buildMessage());
			}
			return composite;
		}

		/**
		 * Reads by position. A list of 2 children sets only the form code and data ID, and CEID
		 * keeps its current value.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if(subModel != null) {
				if (subModel.getSize() > 0) {
					predefinedFormCode = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					dataID = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					CEID = subModel.getChild(2);
				}
				if (subModel.getSize() > 3) {
					dataSetList = new DataSetList();
					// Child 3 must be a list, or the cast throws ClassCastException.
					dataSetList.parseMessage((SecsComposite)subModel.getChild(3));
				}
				
			}
		}
			
	}


	/**
	 * Builds the Message from this.
	 * 
	 * @return The Message for this.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks a device id that was never set. In that case the constructor
		// without a device id is used. This primary passes true, while the acknowledge classes
		// pass false.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, data.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, data.buildMessage());
	}

	/**
	 * Parses the contents of the given Message to set all internal fields of this.
	 * 
	 * @param streamFunction The Message to parse.
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Checks stream and function before any field changes, so a wrong message leaves this
		// instance untouched.
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S"+this.getStream() + "F" + this.getFunction() + 
				", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		// Keeps the sender's device id, so buildMessage later takes the branch with an explicit
		// device id.
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// Replaces Data, so nothing from earlier content survives the parse.
		data = new Data();
		// The body must be a list, or the cast throws. A null body leaves the new Data empty.
		data.parseMessage((SecsComposite)dataComponent);
	}

	
}
