/*
 * The supplier-side entry point of an event channel: a supplier connects, and push then hands each
 * event to the channel that owns the supplier admin, but only while that channel is enabled. push
 * is synchronized per proxy, so concurrent pushes through one proxy reach distributeEvent one at a
 * time.
 */
package de.melletor.pac.event;

import de.melletor.ZTypes.ZType;

public class ProxyPushConsumer extends ZType implements PushConsumer {

	public static final String VERSION = "$Header";

	private PushSupplier pushSupplier;
	private SupplierAdmin supplierAdmin;
	
	public ProxyPushConsumer( SupplierAdmin supplierAdmin ) {
		setSupplierAdmin( supplierAdmin );
	}

	public void setSupplierAdmin( SupplierAdmin supplierAdmin ) {
		this.supplierAdmin = supplierAdmin;
	}

	public void setPushSupplier( PushSupplier pushSupplier ) {
		this.pushSupplier = pushSupplier;
	}

	public void connectPushSupplier( PushSupplier pushSupplier ) {
		setPushSupplier( pushSupplier );
	}

	public synchronized void push( Event event ) {
		EventChannel eventChannel = supplierAdmin.getEventChannel();
		if( eventChannel.isEnabled() ) {
			eventChannel.distributeEvent( event );
		}
	}

	/**
	 * A supplier must be connected, because the call goes to it first. The proxy then clears the
	 * supplier and asks the admin to drop this proxy.
	 */
	public void disconnectPushConsumer( String disconnectChannelName ) {
		pushSupplier.disconnectPushSupplier(disconnectChannelName);
		pushSupplier = null;
		supplierAdmin.removeProxyPushConsumer(this);
	}
	
}
