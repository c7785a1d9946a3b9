/*
 * A pull-style supplier proxy created for a consumer admin. The constructor stores the admin and
 * creates an EventQueue and an empty deque of EventFilter objects. pull and tryPull each return a
 * new InformationEvent with this proxy as its related object, whatever the hasEvent argument is.
 * doFilter returns false for every event.
 */
package de.melletor.pac.event;

import de.melletor.ZTypes.ZType;

import java.util.concurrent.LinkedBlockingDeque;

public class ProxyPullSupplier extends ZType implements PullSupplier, FilterTypes {

	public static final String VERSION = "";

	private PullConsumer pullConsumer;
	private ConsumerAdmin consumerAdmin;
	private  EventQueue eventQueue;
	private LinkedBlockingDeque<EventFilter> eventFilters;

	/**
	 * Fields start as null, so the guards below always create a new queue and a new filter deque.
	 */
	public ProxyPullSupplier(ConsumerAdmin consumerAdmin) {
		setConsumerAdmin( consumerAdmin );
		if( eventQueue == null ) {
			eventQueue = new EventQueue();
		}
		if( eventFilters == null ) {
			eventFilters = new LinkedBlockingDeque<EventFilter>();
		}
	}

	private void setConsumerAdmin(ConsumerAdmin consumerAdmin) {
		this.consumerAdmin = consumerAdmin;

	}

	public void connectPullConsumer(PullConsumer pullConsumer) {
		this.pullConsumer = pullConsumer;
	}

	public Event pull() {
		InformationEvent receivedEvent = null;

		// returns a placeholder event
		receivedEvent = new InformationEvent("InformationEvent", "", this);

		return receivedEvent;
	}


	public Event tryPull(boolean hasEvent) {
		InformationEvent receivedEvent = null;

		// returns a placeholder event
		receivedEvent = new InformationEvent("InformationEvent", "", this);

		return receivedEvent;

	}

	public void disconnectPullSupplier( String aDisconnectChannelName ) {
	}

	/* filter functions */
	public void addPriorityFilter(int minPriority ) {
	}

	public void addEventTypeFilter(Integer filterType) {
	}

	@SuppressWarnings("unchecked")
		public void addNamedFilter(LinkedBlockingDeque names) {
	}

	public void getFilter(Integer filterTyp) {
	}

	public void removeFilter(Integer filterTyp) {
	}

	/**
	 * Returns the deque itself, so changes a subclass makes through it affect this proxy's
	 * filters.
	 */
	protected LinkedBlockingDeque<EventFilter> allEventFilters() {
		return eventFilters;
	}

	public boolean doFilter(Event event) {
		return false;
	}
}
