package de.melletor.pac.event;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * This class is an admin of all consumers within the event channel
 * @see EventChannel
 */

public class ConsumerAdmin {

  public static final String VERSION = "$Header";

  private EventChannel eventChannel;
  
  /**
   * list of all objects of ProxyPushSupplier class
   */
  private LinkedBlockingDeque<ProxyPushSupplier> proxyPushSuppliers;

  /**
   * list of all objects of ProxyPullSupplier class
   */
  private LinkedBlockingDeque<ProxyPullSupplier> proxyPullSuppliers;

  /**
   * Consturktor of the class. All class attributes will be initialized. 
   * @param eventChannel object of EventChannel class
   */  
  public ConsumerAdmin(EventChannel eventChannel) {
    setEventChannel(eventChannel);
    // LinkedBlockingDeque iterators are weakly consistent, so the channel can iterate while
    // proxies are added or removed without a ConcurrentModificationException.
    proxyPushSuppliers = new LinkedBlockingDeque<ProxyPushSupplier>();
    proxyPullSuppliers = new LinkedBlockingDeque<ProxyPullSupplier>();

  }

  /**
   * Sets the event channel
   * @param eventChannel event channel which will be set
   */
  private void setEventChannel(EventChannel eventChannel) {
    this.eventChannel = eventChannel;
  }


  /**
   * Gets the event channel
   * @return the event channel
   */
  public EventChannel getEventChannel() {
    return eventChannel;
  }

  /**
   * Creates a new instance of ProxyPushSupplier, adds it to the list of proxyPushSuppliers and returns it
   * @return object of ProxyPushSupplier class
   */
  public synchronized ProxyPushSupplier obtainPushSupplier() {
    // The proxy is registered before it is returned, so it is already in the deque the channel
    // iterates for later events.
    ProxyPushSupplier proxyPushSupplier = new ProxyPushSupplier(this);
    addProxyPushSupplier(proxyPushSupplier);
    return proxyPushSupplier;
  }

  /**
   * Creates new instance of ProxyPullSupplier, adds it to the list of proxyPullSuppliers and returns it
   * @return object of ProxyPullSupplier class
   */
  public synchronized ProxyPullSupplier obtainPullSupplier() {
    ProxyPullSupplier proxyPullSupplier = new ProxyPullSupplier(this);
    addProxyPullSupplier(proxyPullSupplier);
    return proxyPullSupplier;
  }

  /**
   * Gets the list of all proxyPushSuppliers objects
   * @return linked list of proxyPushSuppliers objects
   */
  protected synchronized LinkedBlockingDeque<ProxyPushSupplier> allProxyPushSuppliers() {
    // Returns the live deque, not a copy; the channel iterates it directly while distributing
    // events.
    return proxyPushSuppliers;
  }

  /**
   * Gets the list of all proxyPullSuppliers objects
   * @return linked list of proxyPullSuppliers objects
   */
  protected synchronized LinkedBlockingDeque<ProxyPullSupplier> allProxyPullSuppliers() {
    return proxyPullSuppliers;
  }

  /**
  * Removes the given ProxyPushSupplier object
  * @param proxyPushSupplier ProxyPushSupplier object which will be removed
  */
  protected void removeProxyPushSupplier(ProxyPushSupplier proxyPushSupplier) {
    // Not synchronized; it relies on the thread-safe deque, so it may run during a distribution
    // pass.
    proxyPushSuppliers.remove(proxyPushSupplier);
  }

  /**
   * Removes the given ProxyPullSupplier object
   * @param proxyPullSupplier ProxyPullSupplier object which will be removed
   */
  private void removeProxyPullSupplier(ProxyPullSupplier proxyPullSupplier) {
    proxyPullSuppliers.remove(proxyPullSupplier);
  }

  /**
  * Adds the ProxyPushSupplier object to the proxyPushSuppliers list
  * @param proxyPushSupplier ProxyPushSupplier object which will be added to the list
  */
  private void addProxyPushSupplier(ProxyPushSupplier proxyPushSupplier) {
    proxyPushSuppliers.add(proxyPushSupplier);
  }

  /**
   * Adds the ProxyPullSupplier object to the proxyPullSuppliers list
   * @param proxyPullSupplier ProxyPullSupplier object which will be added to the list
   */
  private void addProxyPullSupplier(ProxyPullSupplier proxyPullSupplier) {
    // addLast appends at the tail just like add, so both deques keep creation order.
    proxyPullSuppliers.addLast(proxyPullSupplier);
  }

  /**
   * It destroyes the consumer admin and all proxyPushSuppliers and proxyPullSuppliers objects in it
   */
  public synchronized void destroy() {
    // Only disconnects each proxy, passing the channel's name; the deques themselves are not
    // cleared here.
    for (Iterator<ProxyPushSupplier> pushIterator = proxyPushSuppliers.iterator(); pushIterator.hasNext();) {
      ProxyPushSupplier proxyPushSupplier = pushIterator.next();
      proxyPushSupplier.disconnectPushSupplier(getEventChannel().getName());
    }

    for (Iterator<ProxyPullSupplier> pullIterator = proxyPullSuppliers.iterator(); pullIterator.hasNext();) {
      ProxyPullSupplier proxyPullSupplier = pullIterator.next();
      proxyPullSupplier.disconnectPullSupplier(getEventChannel().getName());
    }

  }

}
