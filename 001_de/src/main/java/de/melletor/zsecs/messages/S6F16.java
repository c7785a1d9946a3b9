/*
 * Maps the stream 6 function 16 event report reply, built with a transaction id, to a typed tree.
 * An EventReportSet holds a data id, an event id and a ReportList, and each Report pairs a report
 * id with a VariableValueList. Incoming messages pass checkHeader, then parseMessage walks the
 * data list by list through the private constructors. The getters cast children by position, so
 * every constructor must add them in the same order.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Event Report
 */
public class S6F16 extends StreamFunction {
	private final static byte STREAM = 6;
	private final static byte FUNCTION = 16;

	public static boolean isSameStreamFunction(SecsMessage m) {
		return (STREAM == m.getStream() && FUNCTION == m.getFunction());
	}

	public S6F16(long transactionId, EventReportSet data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S6F16(SecsMessage m) throws IllegalDataException {
		// The header check is evaluated first, since Java evaluates arguments left to right.
		super(checkHeader(m, STREAM, FUNCTION), parseMessage(m));
	}

	protected static EventReportSet parseMessage(SecsMessage m)
			throws IllegalDataException {
		return new EventReportSet(m.getData());
	}

	public EventReportSet getEventReportSet() {
		return (EventReportSet) super.getData();
	}

	/**
	 * Separate from the S6F11 class of the same name, so a report set parsed for one message type
	 * cannot be handed directly to the other.
	 */
	public static class EventReportSet extends SecsComposite {
		public EventReportSet(SecsComponent dataId, SecsComponent eventId,
				ReportList reportList) {
			this.add(dataId);
			this.add(eventId);
			this.add(reportList);
		}
		
		public EventReportSet(long dataId, long eventId,
				ReportList reportList) {
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, dataId));
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CEID, eventId));
			this.add(reportList);
		}

		/**
		 * Only the report list is parsed further; the first two children are kept as received,
		 * with no type check.
		 */
		private EventReportSet(SecsComponent base) throws IllegalDataException {
			SecsComposite l = checkList(base);
			this.add(l.getChild(0));
			this.add(l.getChild(1));
			this.add(new ReportList(l.getChild(2)));
		}

		public SecsComponent getDataId() {
			return this.getChild(0);
		}

		public SecsComponent getEventId() {
			return this.getChild(1);
		}

		public ReportList getReportList() {
			return (ReportList) this.getChild(2);
		}
	}

	public static class ReportList extends SecsComposite {
		public ReportList(List<Report> reports) {
			for (Report report : reports) {
				this.add(report);
			}
		}

		public ReportList(Report... reports) {
			for (Report report : reports) {
				this.add(report);
			}
		}

		/**
		 * Each child becomes a Report that parses its own value list in turn; an empty list gives
		 * no reports.
		 */
		private ReportList(SecsComponent base) throws IllegalDataException {
			SecsComposite l = checkList(base);
			for (int i = 0; i < l.getSize(); i++) {
				this.add(new Report(l.getChild(i)));
			}
		}

		public Report getReport(int index) {
			return (Report) this.getChild(index);
		}

		/**
		 * Builds a fresh list per call, so changes to it leave the held reports untouched.
		 */
		public List<Report> getReports() {
			List<Report> items = new ArrayList<Report>();
			for (int i = 0; i < this.getSize(); i++) {
				items.add((Report) this.getChild(i));
			}
			return items;
		}
	}

	public static class Report extends SecsComposite {
		public Report(SecsComponent reportId,
				VariableValueList variableValueList) {
			this.add(reportId);
			this.add(variableValueList);
		}
		
		public Report(long reportId,
				VariableValueList variableValueList) {
			this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.RPTID, reportId));
			this.add(variableValueList);
		}

		/**
		 * Reads the report id as is and the second child as a value list, ignoring any further
		 * children.
		 */
		private Report(SecsComponent base) throws IllegalDataException {
			SecsComposite l = checkList(base);
			this.add(l.getChild(0));
			this.add(new VariableValueList(l.getChild(1)));
		}

		public SecsComponent getReportId() {
			return this.getChild(0);
		}

		public VariableValueList getVariableValueList() {
			return (VariableValueList) this.getChild(1);
		}
	}

	public static class VariableValueList extends SecsComposite {
		public VariableValueList(List<? extends SecsComponent> variableValues) {
			for (SecsComponent value : variableValues) {
				this.add(value);
			}
		}

		public VariableValueList(SecsComponent... variableValues) {
			for (SecsComponent value : variableValues) {
				this.add(value);
			}
		}

		/**
		 * Copies each value unchanged, whatever its item type.
		 */
		private VariableValueList(SecsComponent base)
				throws IllegalDataException {
			SecsComposite l = checkList(base);
			for (int i = 0; i < l.getSize(); i++) {
				this.add(l.getChild(i));
			}
		}

		public SecsComponent getVariableValue(int index) {
			return this.getChild(index);
		}
	}
}
