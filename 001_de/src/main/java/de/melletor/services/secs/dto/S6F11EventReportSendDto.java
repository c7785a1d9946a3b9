/*
 * Models the S6F11 body as a tree of Data, ReportList, Report and VariableList objects that is
 * built into nested SecsComposite lists and read back from them. buildMessage walks the tree from
 * data downward, and each level wraps its non-null parts in a new SecsComposite, giving L[DATAID,
 * CEID, L[L[RPTID, L[V...]]...]]. parseMessage discards the current Data and lets each level fill
 * itself from the children of the received composite by position. Callers change the tree in place
 * through getData, addReport and initReport before calling buildMessage.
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
 * SECS Message, SxFy<br/>
 * Event Report Send
 */
public abstract class S6F11EventReportSendDto<T extends S6F12EventReportAcknowledgeDto>
		extends SecsPrimary<T> {

	/**
	 * Make a SxFy with the first required data as parameter.
	 * 
	 * @param data
	 *            defines composite
	 */
	public S6F11EventReportSendDto(Data data) {
		super((byte) 6, (byte) 11);
		this.data = data;
	}

	/**
	 * empty constructor
	 */
	public S6F11EventReportSendDto() {
		super((byte) 6, (byte) 11);
	}

	/**
	 * Starts as an empty Data, so callers can fill it through getData without first setting it;
	 * the Data constructor and parseMessage replace it.
	 */
	private Data data = new Data();

	/**
	 * defines composite
	 */
	public Data getData() {
		return data;
	}

	public static class Data {

		private SecsComponent<?> dataID;

		/**
		 * Set element
		 */
		public Data setDataID(SecsComponent<?> value) {
			dataID = value;
			return this;
		}

		/**
		 * Get element
		 */
		public SecsComponent<?> getDataID() {
			return dataID;
		}

		private SecsComponent<?> cEID;

		/**
		 * Set element
		 */
		public Data setCEID(SecsComponent<?> value) {
			cEID = value;
			return this;
		}

		/**
		 * Get element
		 */
		public SecsComponent<?> getCEID() {
			return cEID;
		}

		/**
		 * Starts empty, so a Data with no reports still builds an empty list as its third item;
		 * the three-argument constructor is the only way to make it null, which drops that item
		 * from the body.
		 */
		private ReportList reportList = new ReportList();

		/**
		 * LIST [REPORTS=0..] list of reports
		 */
		public ReportList getReportList() {
			return reportList;
		}

		public static class ReportList {

			public ReportList() {
			}

			public ReportList(Report... reports) {
				for (Report report : reports) {
					reportList.add(report);
				}
			}

			public ReportList(Report report) {
				reportList.add(report);
			}

			/**
			 * Keeps reports in insertion order, which buildMessage and parseMessage both map one
			 * to one onto the list children.
			 */
			private List<Report> reportList = new ArrayList<Report>();

			/**
			 * Only initReport sets this; addReport and parseMessage leave it null, so after a
			 * parse initReport appends a new report instead of returning a parsed one.
			 */
			private Report report;

			public Report addReport() {
				Report element = new Report();
				reportList.add(element);
				return element;
			}

			public Report getReport(int index) {
				return reportList.get(index);
			}

			public int getSize() {
				return reportList.size();
			}

			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int index = 0; index < reportList.size(); index++) {
					composite.add(reportList.get(index).buildMessage());
				}
				return composite;
			}

			/**
			 * Each child is cast to SecsComposite, so a report that is not a list throws
			 * ClassCastException; a null subModel leaves the list unchanged.
			 */
			@SuppressWarnings("unchecked")
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					for (int index = 0; index < subModel.getSize(); index++) {
						SecsComposite subElement = (SecsComposite) subModel
								.getChild(index);
						addReport().parseMessage(subElement);
					}
				}
			}

			/**
			 * Created once by initReport and added to reportList then, so buildMessage sends it.
			 */
			public Report initReport() {
				if (report == null) {
					report = addReport();
				}
				return report;
			}

			public static class Report {

				private SecsComponent<?> reportID;

				/**
				 * Set element
				 */
				public Report setReportID(SecsComponent<?> value) {
					reportID = value;
					return this;
				}

				/**
				 * Get element
				 */
				public SecsComponent<?> getReportID() {
					return reportID;
				}

				private VariableList variableList = new VariableList();

				/**
				 * LIST [V=0..] list of variables
				 */
				public VariableList getVariableList() {
					return variableList;
				}

				public static class VariableList {

					public VariableList() {
					}

					public VariableList(SecsComponent<?>... variables) {
						for (SecsComponent<?> variable : variables) {
							variableList.add(variable);
						}
					}

					public VariableList(SecsComponent<?> variable) {
						variableList.add(variable);
					}

					/**
					 * All variables live in one SecsComposite that buildMessage returns as it is
					 * and parseMessage swaps for the received list itself, so no per-variable
					 * wrapping happens.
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
						return variableList;
					}

					@SuppressWarnings("unchecked")
					private final void parseMessage(SecsComposite subModel) {
						variableList = subModel;
					}

				}

				public Report(SecsComponent<?> reportID,
						VariableList variableList) {
					this.reportID = reportID;
					this.variableList = variableList;
				}

				public Report() {
				}

				/**
				 * A null reportID or variableList is skipped rather than sent as a placeholder, so
				 * with no reportID the variable list lands at index 0, where the receiver's
				 * parseMessage reads it as the RPTID.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (reportID != null) {
						composite.add(reportID);
					}
					if (variableList != null) {
						composite.add(variableList.buildMessage());
					}
					return composite;
				}

				/**
				 * Reads the RPTID from index 0 and the variable list from index 1; a one-item
				 * report keeps the default empty VariableList.
				 */
				@SuppressWarnings("unchecked")
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							reportID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							variableList = new VariableList();
							variableList
									.parseMessage((SecsComposite) subModel
											.getChild(1));
						}
					}
				}
			}
		}

		public Data(SecsComponent<?> dataID, SecsComponent<?> cEID,
				ReportList reportList) {
			this.dataID = dataID;
			this.cEID = cEID;
			this.reportList = reportList;
		}

		public Data() {
		}

		/**
		 * The same skipping rule as in Report applies here: with dataID null and CEID 5 set, CEID
		 * sits at index 0 and a receiver parsing it stores 5 as DATAID.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (dataID != null) {
				composite.add(dataID);
			}
			if (cEID != null) {
				composite.add(cEID);
			}
			if (reportList != null) {
				composite.add(reportList.buildMessage());
			}
			return composite;
		}

		/**
		 * Fills fields by position: a two-item body sets DATAID and CEID and keeps the empty
		 * report list that the fresh Data already holds.
		 */
		@SuppressWarnings("unchecked")
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					dataID = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					cEID = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					reportList = new ReportList();
					reportList.parseMessage((SecsComposite) subModel
							.getChild(2));
				}
			}
		}

	}

	/**
	 * A device id of Integer.MIN_VALUE is treated as unset, and the SecsMessage constructor
	 * without a device id is used; the flag is true here, where the S6F12 acknowledge passes
	 * false.
	 */
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(),
					getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true,
					data.buildMessage());
		}
	}

	/**
	 * Any other stream or function is rejected, e.g. an S6F12 gives "Invalid message, expect
	 * S6F11, but message has S6F12". A new Data is created before parsing so that no field from an
	 * earlier message survives, and the body is cast to SecsComposite.
	 */
	@SuppressWarnings("unchecked")
	public final void parseMessage(SecsMessage streamFunction)
			throws ServiceException {
		if (streamFunction.getStream() == getStream()
				&& streamFunction.getFunction() == getFunction()) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			data = new Data();
			data.parseMessage((SecsComposite) dataComponent);
		} else {
			throw new ServiceException("Invalid message, expect S" + getStream()
					+ "F" + getFunction() + ", but message has S"
					+ streamFunction.getStream() + "F"
					+ streamFunction.getFunction());
		}
	}

}
