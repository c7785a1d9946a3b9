/*
 * Models the S2F37 request body as a list of an enable flag followed by a list of event ids, and
 * converts it in both directions. buildMessage nests Data.buildMessage, which nests
 * EventList.buildMessage, into one stream 2, function 37 message. parseMessage checks stream and
 * function, takes the device id, and walks the same nesting by position into a fresh Data. Both
 * directions depend on the fixed order: flag at index 0, event list at index 1.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S2F37EnableDisableEventReportDto<T extends S2F38EnableDisableEventReportAcknowledgeDto> extends SecsPrimary<T> {

	public S2F37EnableDisableEventReportDto(Data data) {
		super((byte) 2, (byte) 37); // stream 2, function 37 and reply required
		this.data = data;
	}

	public S2F37EnableDisableEventReportDto() {
		super((byte) 2, (byte) 37); // stream 2, function 37 and reply required
	}

	/**
	 * Field data of class List
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * Field cEED of class Boolean
		 */
		private SecsComponent<?> cEED;

		public Data setCEEDComponent(SecsComponent<?> value) {
			cEED = value;
			return this;
		}

		public SecsComponent<?> getCEEDComponent() {
			return cEED;
		}

		public Data setCEED(boolean value) {
			setCEEDComponent(new SecsBoolean(value));
			return this;
		}

		public boolean getCEED() {
			// Requires cEED to hold a SecsBoolean; a null or differently typed component fails
			// here, and only element 0 is read.
			return ((SecsBoolean) cEED).getBoolean(0);
		}

		/**
		 * Field eventList of class List
		 */
		private EventList eventList = new EventList();

		public EventList getEventList() {
			return eventList;
		}

		public static class EventList {

			public EventList() {
			}

			public EventList(SecsComponent<?> ... cEIDs) {
				for (SecsComponent<?> cEID : cEIDs) {
					cEIDList.add(cEID);
				}
			}

			public EventList(SecsComponent<?> cEID) {
				cEIDList.add(cEID);
			}

			private SecsComposite cEIDList = new SecsComposite();

			public void addCEID(SecsComponent<?> element) {
				cEIDList.add(element);
			}

			public SecsComponent<?> getCEID(int index) {
				return cEIDList.getChild(index);
			}

			public int getSize() {
				return cEIDList.getSize();
			}

			/**
			 * Returns its own composite rather than a copy of it.
			 */
			private SecsComponent<?> buildMessage() {
				return cEIDList;
			}

			/**
			 * Adopts the received composite as the list itself instead of copying its children.
			 */
			private final void parseMessage(SecsComposite subModel) {
				cEIDList = subModel;
			}
		}

		public Data(SecsBoolean cEED, EventList eventList) {
			this.cEED = cEED;
			this.eventList = eventList;
		}

		public Data() {
		}

		/**
		 * Null fields are skipped, which shifts later entries forward: with cEED null the event
		 * list lands at index 0, where parseMessage would read it as the flag.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (cEED != null) {
				composite.add(cEED);
			}
			if (eventList != null) {
				composite.add(eventList.buildMessage());
			}
			return composite;
		}

		/**
		 * Reads by position: an empty list leaves the flag null and the event list empty; one
		 * child sets only the flag; two or more also replace the event list, whose child must be a
		 * SecsComposite.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					cEED = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					eventList = new EventList();
					eventList.parseMessage((SecsComposite) subModel.getChild(1));
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		// A device id of Integer.MIN_VALUE selects the SecsMessage constructor without a device
		// id.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// Example: an S2F38 message yields 'Invalid message, expect S2F37, but message has S2F38'.
		if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F"
					+ getFunction() + ", but message has S" + streamFunction.getStream()
					+ "F" + streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		data = new Data();
		data.parseMessage((SecsComposite) dataComponent);
	}
}
