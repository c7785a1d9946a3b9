/*
 * Models an S6F18 reply as a tree of holders and converts it to and from nested SECS composites.
 * Data holds a data id, an event id and a ReportList; each Report holds a report id and a
 * VariableList of Variable entries, and each entry pairs a variable id with its value.
 * buildMessage walks down the tree, with each level wrapping its parts in a new SecsComposite and
 * leaving null fields out. parseMessage walks the same levels, reads children by position and
 * creates fresh holders for each nested list.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S6F18AnnotatedEventReportDataDto extends SecsSecondary {

	/**
	 * constructor - S6F18AnnotatedEventReportDataDto
	 *
	 */
	public S6F18AnnotatedEventReportDataDto(Data data) {
		super((byte)6, (byte)18);
		this.data = data; 
	}

	/**
	 * constructor - S6F18AnnotatedEventReportDataDto
	 *
	 */
	public S6F18AnnotatedEventReportDataDto( ) {
		super((byte)6, (byte)18);
	}

	/**
	 * Starts as an empty Data, so getData and buildMessage work before anything is set;
	 * parseMessage swaps in a new instance.
	 */
	private Data data = new Data();
	
	/**
	 * Get Data
	 */
	public Data getData(){
		// Returns the held instance itself, so edits made through it show up in the next
		// buildMessage.
		return this.data;
	}

	/**
	 * Setters return the same instance for chaining, e.g. new Data().setDataID(id).setCEID(ceid).
	 */
	public static class Data{

		/**
		 * DATAID
		 */
		private SecsComponent<?> dataID;
		/**
		 * set DATAID
		 */
		public Data setDataID(SecsComponent<?> value) {
			this.dataID = value;
			return Data.this;
		}		

		/**
		 * Get DATAID
		 */
		public SecsComponent<?> getDataID() {
			return this.dataID;
		}		

		/**
		 * EVENT ID
		 */
		private SecsComponent<?> cEID;
		/**
		 * set EVENT ID
		 */
		public Data setCEID(SecsComponent<?> value) {
			this.cEID = value;
			return Data.this;
		}		

		/**
		 * Get EVENT ID
		 */
		public SecsComponent<?> getCEID() {
			return this.cEID;
		}		

		/**
		 * Starts as an empty list, so reports can be added through getReportList directly. The
		 * three-argument constructor may set it to null, which buildMessage skips.
		 */
		private ReportList reportList = new ReportList();;

		/**
		 * Get Report List
		 */
		public ReportList getReportList(){
			return this.reportList;
		}

		public static class ReportList{

			public ReportList() {
			} 
			
			/**
			 * Field initializers run before constructor bodies, so reportList exists here although
			 * it is declared further down.
			 */
			public ReportList(Report... element) {
				for (Report item : element) {
					this.reportList.add(item);
				}
			} 
			
			public ReportList(Report element) {
				this.reportList.add(element);
			} 
			 
			private List<Report> reportList = new ArrayList<>();

			/**
			 * add Report 
			 * @return item
			 */
			public Report addReport( ) {
				// Returns the appended Report so the caller can fill it in place, e.g.
				// addReport().setReportID(id).
				Report element = new Report();
				this.reportList.add(element);
				return element;
			}

			/**
			 * Get Report 
			 * @return item
			 */
			public Report getReport(int index) {
				return this.reportList.get(index);
			}

			/**
			 * Get list size
			 * @return list size
			 */
			public int getSize() {
				return this.reportList.size();
			}
			
			/**
			 * build SecsComposite
			 * @return SecsComposite
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				// Keeps list order, with one composite per report; no reports give an empty
				// composite.
				for (int index = 0; index < this.reportList.size(); index++) {
					composite.add(this.reportList.get(index).buildMessage());
				}
				return composite;
			}

			/**
			 * parse from SM6F18AnnotatedEventReportDataDto
			 * @param subModel
			 */
			private final void parseMessage(SecsComposite subModel) {
				// Appends to the current entries instead of replacing them, so callers parse into
				// a newly created list. Each child has to be a SecsComposite, or the cast throws
				// ClassCastException.
				if (subModel != null) {
					for (int index = 0; index < subModel.getSize(); index++) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(index);
						this.addReport().parseMessage(subElement);
					}
				}
			}

			private Report report = new Report();;

			/**
			 * Get Report
			 */
			public Report getReport(){
				return this.report;
			}

			public static class Report{

				/**
				 * RPTID
				 */
				private SecsComponent<?> reportID;
				/**
				 * set RPTID
				 */
				public Report setReportID(SecsComponent<?> value) {
					this.reportID = value;
					return Report.this;
				}		

				/**
				 * Get RPTID
				 */
				public SecsComponent<?> getReportID() {
					return this.reportID;
				}		

				private VariableList variableList = new VariableList();;

				/**
				 * Get Variable List
				 */
				public VariableList getVariableList(){
					return this.variableList;
				}

				public static class VariableList{

					public VariableList() {
					} 
					
					public VariableList(Variable... element) {
						for (Variable item : element) {
							this.variableList.add(item);
						}
					} 
					
					public VariableList(Variable element) {
						this.variableList.add(element);
					} 
					 
					private List<Variable> variableList = new ArrayList<>();

					/**
					 * add Variable 
					 * @return item
					 */
					public Variable addVariable( ) {
						// The new Variable is already in the list when it is returned, so setting
						// its id and value later needs no second add.
						Variable element = new Variable();
						this.variableList.add(element);
						return element;
					}

					/**
					 * Get Variable 
					 * @return item
					 */
					public Variable getVariable(int index) {
						return this.variableList.get(index);
					}

					/**
					 * Get list size
					 * @return list size
					 */
					public int getSize() {
						return this.variableList.size();
					}
					
					/**
					 * build SecsComposite
					 * @return SecsComposite
					 */
					private SecsComposite buildMessage() {
						SecsComposite composite = new SecsComposite();
						// Wraps each variable's pair in list order, e.g. two variables give a list
						// of two two-item lists.
						for (int index = 0; index < this.variableList.size(); index++) {
							composite.add(this.variableList.get(index).buildMessage());
						}
						return composite;
					}

					/**
					 * parse from SM6F18AnnotatedEventReportDataDto
					 * @param subModel
					 */
					private final void parseMessage(SecsComposite subModel) {
						// Like ReportList.parseMessage, this appends, so Report.parseMessage
						// creates a new VariableList first. Every child must be a SecsComposite.
						if (subModel != null) {
							for (int index = 0; index < subModel.getSize(); index++) {
								SecsComposite subElement = (SecsComposite) subModel.getChild(index);
								this.addVariable().parseMessage(subElement);
							}
						}
					}

					private Variable variable = new Variable();;

					/**
					 * Get Variable
					 */
					public Variable getVariable(){
						return this.variable;
					}

					/**
					 * Pairs a variable id with its value; both are kept as components of any item
					 * type.
					 */
					public static class Variable{

						/**
						 * VID
						 */
						private SecsComponent<?> vID;
						/**
						 * set VID
						 */
						public Variable setVID(SecsComponent<?> value) {
							this.vID = value;
							return Variable.this;
						}		

						/**
						 * Get VID
						 */
						public SecsComponent<?> getVID() {
							return this.vID;
						}		

						/**
						 * VALUE
						 */
						private SecsComponent<?> variableData;
						/**
						 * set VALUE
						 */
						public Variable setVariableData(SecsComponent<?> value) {
							this.variableData = value;
							return Variable.this;
						}		

						/**
						 * Get VALUE
						 */
						public SecsComponent<?> getVariableData() {
							return this.variableData;
						}		

						/**
						 * Constructor with all parameter
						 */
						public Variable(SecsComponent<?> vID, SecsComponent<?> variableData)  {
							this.vID = vID;
							this.variableData = variableData;
						}
						
						/**
						 * Constructor without parameter
						 */
						public Variable()  {
						}
						
						/**
						 * build SecsComponent
						 * @return SecsComponent
						 */
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							// Null parts are omitted, so the result has two, one or no items.
							if (this.vID != null) {
								composite.add(this.vID);
							}
							if (this.variableData != null) {
								composite.add(this.variableData);
							}
							return composite;
						}

						/**
						 * parse from SM6F18AnnotatedEventReportDataDto
						 * @param subModel
						 */
						private final void parseMessage(SecsComposite subModel) {
							// Child 0 is taken as the id and child 1 as the value. A shorter or
							// null list leaves the unread fields unchanged, and further children
							// are ignored.
							if (subModel != null) {
								if (subModel.getSize() > 0) {
									this.vID = subModel.getChild(0);
								}
								if (subModel.getSize() > 1) {
									this.variableData = subModel.getChild(1);
								}
							}
						}
					}			

				}				

				/**
				 * Constructor with all parameter
				 */
				public Report(SecsComponent<?> reportID, VariableList variableList)  {
					this.reportID = reportID;
					this.variableList = variableList;
				}
				
				/**
				 * Constructor without parameter
				 */
				public Report()  {
				}
				
				/**
				 * build SecsComponent
				 * @return SecsComponent
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (this.reportID != null) {
						composite.add(this.reportID);
					}
					if (this.variableList != null) {
						composite.add(this.variableList.buildMessage());
					}
					return composite;
				}

				/**
				 * parse from SM6F18AnnotatedEventReportDataDto
				 * @param subModel
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						// Child 0 is the report id, and child 1 must be a SecsComposite of
						// variable pairs. The VariableList is replaced only when that child
						// exists.
						if (subModel.getSize() > 0) {
							this.reportID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							this.variableList = new VariableList();
							this.variableList.parseMessage((SecsComposite) subModel.getChild(1));
						}
					}
				}
			}
		}
		

		/**
		 * Constructor with all parameter
		 */
		public Data(SecsComponent<?> dataID, SecsComponent<?> cEID, ReportList reportList)  {
			this.dataID = dataID;
			this.cEID = cEID;
			this.reportList = reportList;
		}
		
		/**
		 * Constructor without parameter
		 */
		public Data()  {
		}
		
		/**
		 * build SecsComponent
		 * @return SecsComponent
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			// Null fields are omitted, so the list holds up to three items, e.g. with only dataID
			// and cEID set the result is a two-item list with no report entry.
			if (this.dataID != null) {
				composite.add(this.dataID);
			}
			if (this.cEID != null) {
				composite.add(this.cEID);
			}
			if (this.reportList != null) {
				composite.add(this.reportList.buildMessage());
			}
			return composite;
		}

		/**
		 * parse from SM6F18AnnotatedEventReportDataDto
		 * @param subModel
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				// Reads by position: 0 is the data id, 1 the event id and 2 the report list. A
				// body with fewer items leaves the rest at their defaults, so a two-item body
				// keeps the empty ReportList from the constructor.
				if (subModel.getSize() > 0) {
					this.dataID = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					this.cEID = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					this.reportList = new ReportList();
					this.reportList.parseMessage((SecsComposite) subModel.getChild(2));
				}
			}
		}
	}		

			
	/**
	 * build SecsMessage
	 */
	public final SecsMessage buildMessage() {
		// The device id is passed only when getSecsDeviceId differs from Integer.MIN_VALUE. The
		// fourth argument is false, where the S6F17 request passes true.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.data.buildMessage());
		} else {
			return new SecsMessage(this.getStream(), this.getFunction(), false, this.data.buildMessage());
		}
	}
	
	/**
	 * parse from SecsMessage
	 * @param streamFunction
	 * @throws ServiceException
	 */
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// A mismatched message, e.g. S6F16, throws with "expect S6F18, but message has S6F16" and
		// leaves the current data untouched.
		if( streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" +this.getFunction()+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		
		// A new Data drops earlier content. A null body casts to null and Data.parseMessage skips
		// it, which leaves an empty Data; a body that is not a composite throws
		// ClassCastException.
		this.data = new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
	}
}
