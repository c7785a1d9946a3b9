/*
 * A pull-style consumer proxy created for a supplier admin. It stores that admin and any connected
 * pull supplier, and creates its own EventQueue. Each pull call builds a new InformationEvent
 * whose related object is this proxy.
 */
package de.melletor.pac.event;

import de.melletor.ZTypes.ZType;

public class ProxyPullConsumer extends ZType implements PullConsumer {

	public static final String VERSION = "$Header";

	private PullSupplier pullSupplier;
	private SupplierAdmin supplierAdmin;
	private EventQueue eventQueue;

	public ProxyPullConsumer(SupplierAdmin supplierAdmin) {
		setSupplierAdmin( supplierAdmin );
		if( eventQueue == null ) {
			eventQueue = new EventQueue();
		}
	}

	private void setSupplierAdmin(SupplierAdmin supplierAdmin) {
		this.supplierAdmin = supplierAdmin;

	}

	public void connectPullSupplier(PullSupplier pullSupplier) {
		this.pullSupplier = pullSupplier;
	}

	public Event pull() {
		InformationEvent receivedEvent = null;

		// returns a placeholder event
		receivedEvent = new InformationEvent("InformationEvent", "", this);

		return receivedEvent;
	}
	
	public void disconnectPullConsumer( String aDisconnectChannelName ) {
	}
	

}
