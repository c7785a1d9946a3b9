/*
 * Models an S6F16 reply as a tree of nested holders and converts it to and from SECS composites.
 * Data holds a data id, an event id and a ReportList; each Report holds a report id and a
 * VariableList, which here keeps its values in one SecsComposite. buildMessage walks down the
 * tree, with each level wrapping its parts in a new SecsComposite and leaving null fields out.
 * parseMessage walks the same levels, reads children by position and creates fresh holders for the
 * nested lists.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S6F16EventReportDataDto extends SecsSecondary {

	/**
	 * constructor - S6F16EventReportDataDto
	 *
	 */
	public S6F16EventReportDataDto(Data data) {
		super((byte)6, (byte)16);
		this.data = data; 
	}

	/**
	 * constructor - S6F16EventReportDataDto
	 *
	 */
	public S6F16EventReportDataDto( ) {
		super((byte)6, (byte)16);
	}

	/**
	 * Starts as an empty Data, so getData and buildMessage work on a reply that was never filled;
	 * parseMessage replaces it with a new instance.
	 */
	private Data data = new Data();
	
	/**
	 * Get Data
	 */
	public Data getData(){
		// Returns the held instance itself, so changes made through it show up in the next
		// buildMessage.
		return this.data;
	}

	/**
	 * Setters return the same instance so calls chain, e.g. new Data().setDataID(a).setCEID(b).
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
		 * Starts as an empty list, so reports can be added through getReportList without creating
		 * one. The three-argument constructor may replace it with null, which buildMessage then
		 * skips.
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
			 * Field initializers run before any constructor body, so reportList already exists
			 * here even though it is declared below.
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
				// Adds one composite per report in list order; an empty list gives an empty
				// composite.
				for (int index = 0; index < this.reportList.size(); index++) {
					composite.add(this.reportList.get(index).buildMessage());
				}
				return composite;
			}

			/**
			 * parse from SM6F16EventReportDataDto
			 * @param subModel
			 */
			private final void parseMessage(SecsComposite subModel) {
				// Appends to the existing entries rather than replacing them, which is why callers
				// parse into a freshly created ReportList. Every child must be a SecsComposite, or
				// the cast throws ClassCastException.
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

				/**
				 * Unlike ReportList, keeps its values directly in a SecsComposite, so buildMessage
				 * returns that composite itself and parseMessage adopts the received one instead
				 * of copying its children.
				 */
				public static class VariableList{

					public VariableList() {
					} 
					
					public VariableList(SecsComponent<?>... element) {
						for (SecsComponent<?> item : element) {
							this.variableList.add(item);
						}
					} 
					
					public VariableList(SecsComponent<?> element) {
						this.variableList.add(element);
					} 
					 
					private SecsComposite variableList = new SecsComposite();

					/**
					 * add Variable 
					 */
					public void addVariable(SecsComponent<?> element ) {
						this.variableList.add(element);
					}

					/**
					 * Get Variable 
					 */
					public SecsComponent<?> getVariable(int index) {
						return this.variableList.getChild(index);
					}

					/**
					 * Get list size
					 * @return list size
					 */
					public int getSize() {
						return this.variableList.getSize();
					}
					
					/**
					 * build SecsComponent
					 * @return SecsComponent
					 */
					private SecsComponent<?> buildMessage() {
						return this.variableList;
					}

					/**
					 * parse from SM6F16EventReportDataDto
					 * @param subModel
					 */
					private final void parseMessage(SecsComposite subModel) {
						// From here on the list refers to the received composite, so later
						// addVariable calls change that same object.
						this.variableList = subModel;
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
					// Null parts are left out, so the built list has zero, one or two items.
					if (this.reportID != null) {
						composite.add(this.reportID);
					}
					if (this.variableList != null) {
						composite.add(this.variableList.buildMessage());
					}
					return composite;
				}

				/**
				 * parse from SM6F16EventReportDataDto
				 * @param subModel
				 */
				private final void parseMessage(SecsComposite subModel) {
					// Reads by position: child 0 is the report id and child 1 the variable list,
					// which must be a SecsComposite. Missing children leave the current values in
					// place, and extra children are ignored.
					if (subModel != null) {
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
			// A null field is omitted rather than written as a placeholder, e.g. with only cEID
			// and reportList set the result is a two-item list.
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
		 * parse from SM6F16EventReportDataDto
		 * @param subModel
		 */
		private final void parseMessage(SecsComposite subModel) {
			// Child 0 becomes dataID, child 1 cEID and child 2 the report list. With fewer
			// children the rest keep their defaults, e.g. a one-item body sets only dataID and
			// leaves the empty ReportList.
			if (subModel != null) {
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
		// The device id is passed only when getSecsDeviceId is not Integer.MIN_VALUE. False is
		// passed as the fourth argument, where the S6F15 request passes true.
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
		if( streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" +this.getFunction()+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		
		// A fresh Data discards earlier content. A null body is accepted, because the cast passes
		// null and Data.parseMessage ignores it, which leaves an empty Data; a body that is not a
		// list throws ClassCastException.
		this.data = new Data();
		this.data.parseMessage((SecsComposite) dataComponent);
	}
}
