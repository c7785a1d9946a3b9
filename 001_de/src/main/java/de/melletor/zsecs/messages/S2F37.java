/*
 * Builds and parses a stream 2 function 37 message whose data is a two-item list: a boolean enable
 * flag followed by an EventList of event ids. Callers can supply a SecsBoolean or a plain boolean,
 * and ids as components or as longs, the latter becoming CEID data items. Parsing checks that the
 * data is a list, that its first child passes the boolean check and that the second is a list.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.Collection;
import java.util.List;

public class S2F37 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 37;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F37(EventSet data) {
		super(STREAM, FUNCTION, true, data);
	}

	public S2F37(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static EventSet parseMessage(SecsMessage message) throws IllegalDataException {
		return new EventSet(message.getData());
	}

	public EventSet getEventSet() {
		return (EventSet) super.getData();
	}

	public static class EventSet extends SecsComposite {

		public EventSet(SecsBoolean enable, EventList eventList) {
			super();
			add(enable);
			add(eventList);
		}

		public EventSet(boolean enable, EventList eventList) {
			super();
			add(new SecsBoolean(enable));
			add(eventList);
		}

		private EventSet(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			// Unlike the other children, the flag goes through checkBoolean before it is stored,
			// which the cast in getEnable relies on.
			add(checkBoolean(list.getChild(0)));
			add(new EventList(list.getChild(1)));
		}

		public SecsBoolean getEnable() {
			return (SecsBoolean) getChild(0);
		}

		public EventList getEventList() {
			return (EventList) getChild(1);
		}
	}

	public static class EventList extends SecsComposite {

		public EventList(List<? extends SecsComponent> eventIds) {
			super();
			for (SecsComponent eventId : eventIds)
				add(eventId);
		}

		/**
		 * Each long becomes a CEID item, so EventList(3, 4) holds CEID 3 and CEID 4; calling it
		 * with no ids gives an empty list.
		 */
		public EventList(long... eventIds) {
			super();
			for (long eventId : eventIds)
				add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CEID, eventId));
		}

		/**
		 * A null element fails on unboxing with a NullPointerException.
		 */
		public EventList(Collection<Long> eventIds) {
			super();
			for (long eventId : eventIds)
				add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CEID, eventId));
		}

		private EventList(SecsComponent component) throws IllegalDataException {
			super();
			SecsComposite list = (SecsComposite) checkList(component);
			for (int i = 0; i < list.getSize(); i++) {
				add(list.getChild(i));
			}
		}

		public SecsComponent getEventId(int index) {
			return getChild(index);
		}
	}

}
