package de.melletor.pac.event;

import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.util.error.ErrorManager;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The class EventChannel is a central part of the event service. It represents a conduit for
 * communication between suppliers (objects of type PushSupplier and PullSupplier) and
 * consumers (objects of type PushConsumer and PullConsumer). Both consumers and suppliers can
 * establish independent connections to this event channel through an administration object.
 * The class EventChannel extends NamedViewableCopyableEditable.
 */

public class EventChannel extends NamedViewableCopyableEditable {
  
  public static final String VERSION = "$Header";
  
  private ConsumerAdmin consumerAdmin;
  private SupplierAdmin supplierAdmin;

  
  /**
   * Transient, so it is null after deserialization; isEnabled treats null as enabled.
   */
  private transient Boolean enabled;


  /** Create new event channel. Connections to this channel
   *  must be established later through the admin objects.
   */

  public EventChannel(String name) {
    super(name);
    setConsumerAdmin(new ConsumerAdmin(this));
    setSupplierAdmin(new SupplierAdmin(this));

    EventManager.getEventManager();
  }
  
  /**
   * After destroy, both admins are null, so forSuppliers and forConsumers return null.
   */
  public synchronized void destroy() {
    
    // destroy suppliers
    supplierAdmin.destroy();
    supplierAdmin = null;
    
    // destroy consumers
    consumerAdmin.destroy();
    consumerAdmin = null;
      
  }

  public synchronized SupplierAdmin forSuppliers() {
    return supplierAdmin;
  }

  public synchronized ConsumerAdmin forConsumers() {
    return consumerAdmin;
  }

  private void setConsumerAdmin(ConsumerAdmin consumerAdmin) {
    this.consumerAdmin = consumerAdmin;
  }

  private void setSupplierAdmin(SupplierAdmin supplierAdmin) {
    this.supplierAdmin = supplierAdmin;
  }

  /** If the channel is enabled, the event is pushed to all ProxyPushSuppliers of the
   * consumer admin and then added to the event group of this channel.
   */

  public synchronized void distributeEvent(Event event) {

    // A disabled channel drops the event entirely: nothing is pushed and nothing is added to the
    // event group.
    if (isEnabled()) {
      // consumerAdmin could be changed during iteration
      LinkedBlockingDeque<ProxyPushSupplier> proxyPushSuppliers = consumerAdmin.allProxyPushSuppliers();

      for (Iterator<ProxyPushSupplier> pushSuppliers = proxyPushSuppliers.iterator(); pushSuppliers.hasNext();) {
        ProxyPushSupplier pushSupplier = pushSuppliers.next();
        // Each push is isolated, so one failing supplier neither stops delivery to the rest nor
        // lets the error escape to the caller.
        try {
          logDebug("EventChannel distribute Event: " + event + " to " + pushSupplier);
          pushSupplier.push(event);
        } catch (Throwable t) {
          ErrorManager.handleError(t, this);
        }
      }


      EventManager eventManager = EventManager.getEventManager();
      // Recorded in the event group named after this channel, only after every push has been
      // tried.
      eventManager.addEventInEventGroup(getName(), event);


    }

  }
  

  public boolean isEnabled() {
    if (enabled == null) {
      enabled = Boolean.TRUE;
    }
    return enabled;
  }
  
  public void setEnabled(boolean enabled) {
    isEnabled();
    if (enabled) {
      this.enabled = Boolean.TRUE;
    } else {
      this.enabled = Boolean.FALSE;
    }
  }
 
}
