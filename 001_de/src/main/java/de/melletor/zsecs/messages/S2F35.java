/*
 * Builds and parses a stream 2 function 35 message linking events to reports: an EventReportSet
 * holds a data id and an EventList, and each Event pairs an event id with a ReportIdList. Public
 * constructors assemble the tree from the leaves up, turning long ids into DATAID, CEID or RPTID
 * data items. parseMessage instead descends through the private constructors, checking that each
 * level is a list. Ids are kept as received, without type checks.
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

public class S2F35 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 35;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F35(EventReportSet data) {
		super(STREAM, FUNCTION, true, data);
	}

	public S2F35(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	/**
	 * Parsing starts at the top level only; any IllegalDataException from a nested list propagates
	 * out through the constructor chain.
	 */
	protected static EventReportSet parseMessage(SecsMessage message) throws IllegalDataException {
		return new EventReportSet(message.getData());
	}

	public EventReportSet getEventReportSet() {
		return (EventReportSet) super.getData();
	}

	public static class EventReportSet extends SecsComposite {

		public EventReportSet(SecsComponent dataId, EventList eventList) {
			super();
			add(dataId);
			add(eventList);
		}

		public EventReportSet(long dataId, EventList eventList) {
			super();
			add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, dataId));
			add(eventList);
		}

		private EventReportSet(SecsComponent component) throws IllegalDataException {
			super();
			// Reads children 0 and 1 only; extra children in the received list are ignored.
			SecsComposite list = (SecsComposite) checkList(component);
			add(list.getChild(0));
			add(new EventList(list.getChild(1)));
		}

		public SecsComponent getDataId() {
			return getChild(0);
		}

		public EventList getEventList() {
			return (EventList) getChild(1);
		}
	}

	public static class EventList extends SecsComposite {

		public EventList(List<Event> events) {
			super();
			for (Event event : events)
				add(event);
		}

		public EventList(Event... events) {
			super();
			for (Event event : events)
				add(event);
		}

		/**
		 * Wraps each received child as an Event, so every entry must itself be a list.
		 */
		private EventList(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			for (int i = 0; i < list.getSize(); i++) {
				add(new Event(list.getChild(i)));
			}
		}

		public Event getEvent(int index) {
			return (Event) getChild(index);
		}

		/**
		 * Returns a new list on each call; changes to it do not alter the message.
		 */
		public List<Event> getEvents() {
			List<Event> items = new ArrayList<Event>();
			for (int i = 0; i < getSize(); i++) {
				items.add((Event) getChild(i));
			}
			return items;
		}
	}

	public static class Event extends SecsComposite {

		public Event(SecsComponent eventId, ReportIdList reportIdList) {
			super();
			add(eventId);
			add(reportIdList);
		}

		public Event(long eventId, ReportIdList reportIdList) {
			super();
			add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CEID, eventId));
			add(reportIdList);
		}

		/**
		 * The event id is copied unchecked, while the second child must parse as a ReportIdList.
		 */
		private Event(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			add(list.getChild(0));
			add(new ReportIdList(list.getChild(1)));
		}

		public SecsComponent getEventId() {
			return getChild(0);
		}

		public ReportIdList getReportIdList() {
			return (ReportIdList) getChild(1);
		}
	}

	public static class ReportIdList extends SecsComposite {

		public ReportIdList(List<? extends SecsComponent> reportIds) {
			super();
			for (SecsComponent reportId : reportIds)
				add(reportId);
		}

		/**
		 * For example, ReportIdList(10, 11) adds RPTID 10 and RPTID 11 as two children in that
		 * order; calling it with no ids gives an empty list.
		 */
		public ReportIdList(long... reportIds) {
			super();
			for (long reportId : reportIds)
				add(SecsDataItem.createDataItem(SecsDataItem.ItemName.RPTID, reportId));
		}

		/**
		 * Each element is unboxed to long, so a null entry throws NullPointerException.
		 */
		public ReportIdList(Collection<Long> reportIds) {
			super();
			for (long reportId : reportIds)
				add(SecsDataItem.createDataItem(SecsDataItem.ItemName.RPTID, reportId));
		}

		/**
		 * Copies children unchanged, keeping whatever item type the sender used.
		 */
		private ReportIdList(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			for (int i = 0; i < list.getSize(); i++) {
				add(list.getChild(i));
			}
		}

		public SecsComponent getReportId(int index) {
			return getChild(index);
		}
	}
}
