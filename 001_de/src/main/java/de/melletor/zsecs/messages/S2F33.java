/*
 * Builds and parses a stream 2 function 33 message whose data is a nested list: a ReportSet holds
 * a data id and a ReportList, and each Report pairs a report id with a VariableIdList. Outgoing
 * messages are assembled bottom-up through the public constructors. Incoming ones go through
 * parseMessage, which descends via the private constructors, each checking that its level is a
 * list. Only the list structure is checked: data ids, report ids and variable ids are copied
 * without type checks.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class S2F33 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 33;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F33(ReportSet data) {
		super(STREAM, FUNCTION, true, data);
	}

	public S2F33(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	/**
	 * Entry point for parsing: the ReportSet private constructor walks down the whole tree, so an
	 * IllegalDataException at any level propagates out and no message is built.
	 */
	protected static ReportSet parseMessage(SecsMessage message)
			throws IllegalDataException {
		return new ReportSet(message.getData());
	}

	public ReportSet getReportSet() {
		return (ReportSet) super.getData();
	}

	public static class ReportSet extends SecsComposite {

		public ReportSet(SecsComponent dataId, ReportList reportList) {
			super();
			add(dataId);
			add(reportList);
		}

		public ReportSet(long dataId, ReportList reportList) {
			super();
			add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, dataId));
			add(reportList);
		}

		private ReportSet(SecsComponent component) throws IllegalDataException {
			super();
			// Only children 0 and 1 are read; any further children in the received list are
			// dropped.
			SecsComposite list = (SecsComposite) checkList(component);
			add(list.getChild(0));
			add(new ReportList(list.getChild(1)));
		}

		public SecsComponent getDataId() {
			return getChild(0);
		}

		public ReportList getReportList() {
			return (ReportList) getChild(1);
		}
	}

	public static class ReportList extends SecsComposite {

		public ReportList(List<Report> reports) {
			super();
			for (Report report : reports)
				add(report);
		}

		public ReportList(Report... reports) {
			super();
			for (Report report : reports)
				add(report);
		}

		/**
		 * Each child is parsed as a Report, so every entry must itself be a list, and an empty
		 * list yields a ReportList with zero reports.
		 */
		private ReportList(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			for (int i = 0; i < list.getSize(); i++) {
				add(new Report(list.getChild(i)));
			}
		}

		public Report getReport(int index) {
			return (Report) getChild(index);
		}

		/**
		 * Builds a fresh ArrayList on every call, so adding to or removing from it leaves this
		 * composite unchanged.
		 */
		public List<Report> getReports() {
			List<Report> items = new ArrayList<Report>();
			for (int i = 0; i < getSize(); i++) {
				items.add((Report) getChild(i));
			}
			return items;
		}
	}

	public static class Report extends SecsComposite {

		public Report(SecsComponent reportId, VariableIdList variableIdList) {
			super();
			add(reportId);
			add(variableIdList);
		}

		public Report(long reportId, VariableIdList variableIdList) {
			super();
			add(SecsDataItem.createDataItem(SecsDataItem.ItemName.RPTID, reportId));
			add(variableIdList);
		}

		private Report(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			add(list.getChild(0));
			add(new VariableIdList(list.getChild(1)));
		}

		public SecsComponent getReportId() {
			return getChild(0);
		}

		public VariableIdList getVariableIdList() {
			return (VariableIdList) getChild(1);
		}
	}

	public static class VariableIdList extends SecsComposite {

		public VariableIdList(List<? extends SecsComponent> variableIds) {
			super();
			for (SecsComponent variableId : variableIds)
				add(variableId);
		}

		/**
		 * Each long becomes a VID data item; for example VariableIdList(5, 7) holds two children,
		 * VID 5 then VID 7, in argument order.
		 */
		public VariableIdList(long... variableIds) {
			super();
			for (long variableId : variableIds)
				add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, variableId));
		}

		/**
		 * Elements are unboxed to long in the loop, so a null element throws NullPointerException.
		 */
		public VariableIdList(Collection<Long> variableIds) {
			super();
			for (long variableId : variableIds)
				add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, variableId));
		}

		/**
		 * Children are copied as received, not wrapped or type-checked, so getVariableId returns
		 * the raw component.
		 */
		private VariableIdList(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			for (int i = 0; i < list.getSize(); i++) {
				add(list.getChild(i));
			}
		}

		public SecsComponent getVariableId(int index) {
			return getChild(index);
		}
	}
}
