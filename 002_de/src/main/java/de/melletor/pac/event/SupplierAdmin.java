package de.melletor.pac.event;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * A Class for management of a list of proxy objects
 * <p/>
 *
 * @see ProxyPushSupplier
 * @see ProxyPushConsumer
 * @see ProxyPullSupplier
 * @see ProxyPullConsumer
 * @see EventChannel
 */
public class SupplierAdmin {
    public static final String VERSION = "";

    /**
     * reference to the managing event channel
     */
    private EventChannel eventChannel;

    /**
     * List of references to proxypullconsumer
     */
    private LinkedBlockingDeque<ProxyPullConsumer> proxyPullConsumers;

    /**
     * List of references to proxypushconsumers
     */
    private LinkedBlockingDeque<ProxyPushConsumer> proxyPushConsumers;

    /**
     * Create a new SupplierAdmin
     *
     * @param eventChannel EventChannel this Admin belongs to
     */
    public SupplierAdmin(EventChannel eventChannel) {
        super();
        setEventChannel(eventChannel);
        // Both lists exist before any proxy can be obtained, so the add, remove and destroy
        // methods never see null.
        if (proxyPushConsumers == null) {
            proxyPushConsumers = new LinkedBlockingDeque<>();
        }
        if (proxyPullConsumers == null) {
            proxyPullConsumers = new LinkedBlockingDeque<>();
        }
    }

    /**
     * set the event channel which holds this admin
     *
     * @param eventChannel the new channel
     */
    private void setEventChannel(EventChannel eventChannel) {
        this.eventChannel = eventChannel;
    }

    /**
     * get the event channel which holds this admin
     *
     * @return the channel which holds the admin object
     */
    public EventChannel getEventChannel() {
        return this.eventChannel;
    }

    /**
     * Creates a new proxypushconsumer and adds it to this admin
     *
     * @return the new proxypushconsumer
     */
    public synchronized ProxyPushConsumer obtainPushConsumer() {
        // The proxy receives this admin before it is registered. Obtaining is synchronized on the
        // admin, as are the list accessors.
        ProxyPushConsumer proxyPushConsumer = new ProxyPushConsumer(this);
        addProxyPushConsumer(proxyPushConsumer);
        return proxyPushConsumer;
    }

    /**
     * Creates a new proxypullconsumer and adds it to this admin
     *
     * @return the new proxypullconsumer
     */
    public synchronized ProxyPullConsumer obtainPullConsumer() {
        ProxyPullConsumer proxyPullConsumer = new ProxyPullConsumer(this);
        addProxyPullConsumer(proxyPullConsumer);
        return proxyPullConsumer;
    }

    /**
     * @return a list with all pull proxys
     */
    protected synchronized LinkedBlockingDeque<ProxyPullConsumer> allProxyPullConsumers() {
        // The live deque is returned, not a copy. Callers see later additions and removals and can
        // change the admin's content.
        return proxyPullConsumers;
    }

    /**
     * @return a list with all push proxys
     */
    protected synchronized LinkedBlockingDeque<ProxyPushConsumer> allProxyPushConsumers() {
        // The live deque is returned, not a copy. Callers see later additions and removals and can
        // change the admin's content.
        return proxyPushConsumers;
    }

    /**
     * Removes a single proxy from the vector
     *
     * @param proxyPullConsumer the proxy to be removed
     */
    private void removeProxyPullConsumer(ProxyPullConsumer proxyPullConsumer) {
        // Only the first entry equal to the proxy is removed. A proxy that is not in the list
        // leaves it unchanged.
        proxyPullConsumers.remove(proxyPullConsumer);
    }

    /**
     * Removes a single proxy from the vector
     *
     * @param proxyPushConsumer the proxy to be removed
     */
    protected void removeProxyPushConsumer(ProxyPushConsumer proxyPushConsumer) {
        proxyPushConsumers.remove(proxyPushConsumer);
    }

    /**
     * Adds a proxy object to the List
     *
     * @param proxyPushConsumer a proxy to be added
     */
    private void addProxyPushConsumer(ProxyPushConsumer proxyPushConsumer) {
        proxyPushConsumers.add(proxyPushConsumer);
    }

    /**
     * Adds a proxy object to the List
     *
     * @param proxyPullConsumer a proxy to be added
     */
    private void addProxyPullConsumer(ProxyPullConsumer proxyPullConsumer) {
        proxyPullConsumers.addLast(proxyPullConsumer);
    }

    /**
     * Destroys all the proxies managed by this admin
     */
    public void destroy() {
        // Iterators over LinkedBlockingDeque are weakly consistent, so a disconnect that removes
        // its proxy from this list does not break the loop. destroy itself does not empty either
        // list.
        Iterator<ProxyPushConsumer> pushIterator = proxyPushConsumers.iterator();
        while (pushIterator.hasNext()) {
            ProxyPushConsumer proxyPushConsumer = (ProxyPushConsumer) pushIterator.next();
            // An event channel must be set whenever the admin holds a proxy, because its name is
            // read for every disconnect.
            proxyPushConsumer.disconnectPushConsumer(getEventChannel().getName());
        }
        Iterator<ProxyPullConsumer> pullIterator = proxyPullConsumers.iterator();
        while (pullIterator.hasNext()) {
            ProxyPullConsumer proxyPullConsumer = (ProxyPullConsumer) pullIterator.next();
            proxyPullConsumer.disconnectPullConsumer(getEventChannel().getName());
        }
    }
}
