/*
 * Models the S6F3 body as a three-level tree and converts it to and from a SecsMessage: Data holds
 * DATAID, CEID and a DataSetList, each DataSet holds DSID and a VariableList, and each Variable
 * holds DVNAME and DVVAL. buildMessage walks the tree top down, turning every level into a
 * SecsComposite list. parseMessage checks stream and function, copies the device id, then rebuilds
 * the tree by list position, so the item order in a level's build and parse methods must match.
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
 * S6F3 Discrete Variable Data Send
 */
public abstract class S6F3DiscreteVariableDataSendDto<T extends S6F4DiscreteVariableDataAcknowledgeDto> extends SecsPrimary<T> {
	/**
	 * Message body: DATAID, CEID and the list of data sets.
	 */
	public static  class Data {
		/**
		 * DATAID item; it stays null until set, and a null value is left out of the built list.
		 */
		private SecsComponent<?> dataID;
		
		public Data setDataID(SecsComponent<?> value) {
			this.dataID = value;
			return this;
		}
		
		public SecsComponent<?> getDataID() {
			return this.dataID;
		}
		
		private SecsComponent<?> cEID;
		
		public Data setCEID(SecsComponent<?> value) {
			this.cEID = value;
			return this;
		}
		
		public SecsComponent<?> getCEID() {
			return this.cEID;
		}
		
		/**
		 * List of data sets.
		 */
		public static  class DataSetList {
			public DataSetList() {
			}
			
			public DataSetList(DataSet... dataSets) {
				for (DataSet dataSet : dataSets)
					dataSetList.add(dataSet);
			}
			
			public DataSetList(DataSet dataSet) {
				dataSetList.add(dataSet);
			}
			
			private List<DataSet> dataSetList = new ArrayList<>();
			
			/**
			 * A data set: DSID and its list of variables.
			 */
			public static  class DataSet {
				private SecsComponent<?> dSID;
				
				public DataSet setDSID(SecsComponent<?> value) {
					this.dSID = value;
					return this;
				}
				
				public SecsComponent<?> getDSID() {
					return this.dSID;
				}
				
				/**
				 * List of variables.
				 */
				public static  class VariableList {
					public VariableList() {
					}
					
					public VariableList(Variable... variables) {
						for (Variable variable : variables)
							variableList.add(variable);
					}
					
					public VariableList(Variable variable) {
						variableList.add(variable);
					}
					
					private List<Variable> variableList = new ArrayList<>();
					
					/**
					 * A variable: DVNAME and DVVAL.
					 */
					public static  class Variable {
						private SecsComponent<?> dVNAME;
						
						public Variable setDVNAME(SecsComponent<?> value) {
							this.dVNAME = value;
							return this;
						}
						
						public SecsComponent<?> getDVNAME() {
							return this.dVNAME;
						}
						
						private SecsComponent<?> dVVAL;
						
						public Variable setDVVAL(SecsComponent<?> value) {
							this.dVVAL = value;
							return this;
						}
						
						public SecsComponent<?> getDVVAL() {
							return this.dVVAL;
						}
						
						public Variable(SecsComponent<?> dVNAME, SecsComponent<?> dVVAL) {
							super();
							this.dVNAME = dVNAME;
							this.dVVAL = dVVAL;
						}
						
						public Variable() {
							super();
						}
						
						/**
						 * Builds the list [DVNAME, DVVAL]. A null item is omitted rather than held
						 * by a placeholder, so a null DVNAME puts DVVAL at index 0, where
						 * parseMessage reads it back as DVNAME.
						 */
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (dVNAME != null) {
								composite.add(dVNAME);
							}
							if (dVVAL != null) {
								composite.add(dVVAL);
							}
							return composite;
						}
						
						/**
						 * Reads by position: child 0 is DVNAME and child 1 is DVVAL. Further
						 * children are ignored, and a missing child leaves its field unchanged.
						 */
						private final void parseMessage(SecsComposite subModel) {
							if (subModel != null) {
								if (subModel.getSize() > 0) {
									this.dVNAME = subModel.getChild(0);
								}
								if (subModel.getSize() > 1) {
									this.dVVAL = subModel.getChild(1);
								}
							}
						}
					}
					
					/**
					 * Appends a new empty Variable and returns it for chained filling, e.g.
					 * addVariable().setDVNAME(n).setDVVAL(v).
					 */
					public Variable addVariable() {
						Variable element = new Variable();
						variableList.add(element);
						return element;
					}
					
					public Variable getVariable(int index) {
						return variableList.get(index);
					}
					
					public int getSize() {
						return variableList.size();
					}
					/**
					 * Holds the Variable created by the first initVariable call.
					 */
					private Variable variable;
					
					private SecsComposite buildMessage() {
						SecsComposite composite = new SecsComposite();
						for (int index = 0; index<variableList.size(); index++) {
							composite.add(variableList.get(index).buildMessage());
						}
						return composite;
					}
					
					/**
					 * Every child is cast to SecsComposite, so a non-list child raises
					 * ClassCastException. Parsed variables are appended after any already held.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if (subModel!=null)
							for (int index = 0; index<subModel.getSize(); index++) {
								SecsComposite subElement = (SecsComposite)subModel.getChild(index);
								addVariable().parseMessage(subElement);
							}
					}
					
					/**
					 * Creates a Variable on the first call and returns that same one afterwards.
					 * It appends even when the list already has entries, so new VariableList(a,
					 * b).initVariable() adds a third.
					 */
					public Variable initVariable() {
						if (variable==null)
							variable = addVariable();
						return variable;
					}
				}
				
				/**
				 * Starts empty, so a parsed DataSet without a second child still returns a
				 * non-null list here.
				 */
				private VariableList variableList = new VariableList();
				
				public VariableList getVariableList() {
					return this.variableList;
				}
				
				
				public DataSet(SecsComponent<?> dSID, VariableList variableList) {
					super();
					this.dSID = dSID;
					this.variableList = variableList;
				}
				
				public DataSet() {
					super();
				}
				
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (this.dSID != null) {
						composite.add(this.dSID);
					}
					if (variableList != null) {
						composite.add(variableList.buildMessage());
					}
					return composite;
				}
				
				/**
				 * Child 1 is cast to SecsComposite and parsed into a fresh VariableList that
				 * replaces the default one.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							this.dSID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							variableList = new VariableList();
							variableList.parseMessage((SecsComposite)subModel.getChild(1));
						}
					}
				}
			}
			
			public DataSet addDataSet() {
				DataSet element = new DataSet();
				dataSetList.add(element);
				return element;
			}
			
			public DataSet getDataSet(int index) {
				return dataSetList.get(index);
			}
			
			public int getSize() {
				return dataSetList.size();
			}
			private DataSet dataSet;
			
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int index = 0; index<dataSetList.size(); index++) {
					composite.add(dataSetList.get(index).buildMessage());
				}
				return composite;
			}
			
			/**
			 * Follows the same rules as VariableList.parseMessage: every child must be a list, and
			 * each becomes a new DataSet appended here.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel!=null)
					for (int index = 0; index<subModel.getSize(); index++) {
						SecsComposite subElement = (SecsComposite)subModel.getChild(index);
						addDataSet().parseMessage(subElement);
					}
			}
			
			/**
			 * Adds one DataSet on the first call and returns it on every later call, for callers
			 * that fill a single data set.
			 */
			public DataSet initDataSet() {
				if (dataSet==null)
					dataSet = addDataSet();
				return dataSet;
			}
		}
		
		private DataSetList dataSetList = new DataSetList();
		
		public DataSetList getDataSetList() {
			return this.dataSetList;
		}
		
		
		/**
		 * dataSetList may be null; buildMessage then emits only DATAID and CEID.
		 */
		public Data(SecsComponent<?> dataID, SecsComponent<?> cEID, DataSetList dataSetList) {
			super();
			this.dataID = dataID;
			this.cEID = cEID;
			this.dataSetList = dataSetList;
		}
		
		public Data() {
			super();
		}
		
		/**
		 * Builds [DATAID, CEID, [data sets...]]. As in the lower levels, null items are dropped
		 * and later items move up one position.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (this.dataID != null) {
				composite.add(this.dataID);
			}
			if (this.cEID != null) {
				composite.add(this.cEID);
			}
			if (dataSetList != null) {
				composite.add(dataSetList.buildMessage());
			}
			return composite;
		}
		
		/**
		 * Fills fields by position. A null subModel leaves this Data empty.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					this.dataID = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					this.cEID = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					dataSetList = new DataSetList();
					dataSetList.parseMessage((SecsComposite)subModel.getChild(2));
				}
			}
		}
	}
	
	/**
	 * Starts as an empty Data. getData returns this held instance, so changes made through it
	 * appear in the next buildMessage.
	 */
	private Data data = new Data();
	
	public Data getData() {
		return this.data;
	}
	
	
	
	/**
	 *  Constructor. S6F3DiscreteVariableDataSendDto stream function has direction Primary, expects reply and Data data component.
	 */
	public S6F3DiscreteVariableDataSendDto(Data data) {
		super((byte)6, (byte)3);
		this.data = data;
	}
	
	/**
	 *  Constructor. S6F3DiscreteVariableDataSendDto stream function has direction Primary, expects reply and Data data component.
	 */
	public S6F3DiscreteVariableDataSendDto() {
		super((byte)6, (byte)3);
	}
	
	/**
	 * Build & format the message as single SecsMessage object.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// When the device id equals Integer.MIN_VALUE, the SecsMessage constructor without a
		// device id is used. The fourth argument is true here, while the S6F4 and S6F6 replies
		// pass false.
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
		// The check runs before any state changes, so a mismatched message leaves the device id
		// and data as they were.
		if (streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction())
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A new Data replaces the old one, so objects taken earlier from getData no longer reflect
		// this message. A non-list body raises ClassCastException at the cast.
		data = new Data();
		data.parseMessage((SecsComposite)dataComponent);
	}
}
