package de.melletor.pac.event;

import de.melletor.ZTypes.ZType;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A Supplier to be used for event communication inside the PAC
 * <p/>
 * This proxy implementation pushes events to a push consumer.
 * Events are queued and delivered by an own thread.
 * You do not know who sent the events
 *
 * @see Event
 * @see EventChannel
 */
public class ProxyPushSupplier extends ZType
        implements PushSupplier, Runnable {
    private static final long serialVersionUID = 1L;
    public static final String VERSION = "";
    private Log _log;

    /**
     * The consumer this proxy communicate with
     */
    private volatile PushConsumer pushConsumer;
    /**
     * The Admin this proxy belongs to
     */
    private ConsumerAdmin consumerAdmin;
    /**
     * An List to hold all Filters this proxy have
     */
    private final LinkedBlockingDeque<EventFilter> eventFilters;

    /**
     * A FIFO queue to hold all events to be pushed
     */
    private final EventQueue eventQueue;

    /**
     * The thread delivering the queued events
     */
    private final Thread localThread;

    /**
     * Internal runnable status indicator
     */
    private volatile boolean _running = true;

    /**
     * Initialize a new ProxyPushSupplier
     *
     * @param consumerAdmin the ConsumerAdmin to be registered with
     */
    public ProxyPushSupplier(ConsumerAdmin consumerAdmin) {
        super();
        this.eventFilters = new LinkedBlockingDeque<>();
        this.eventQueue = new EventQueue();
        setConsumerAdmin(consumerAdmin);
        // The thread starts before any consumer is connected. It waits until events are queued or
        // the proxy is stopped, and push() drops events while no consumer is set.
        localThread = new Thread(this, "ProxyPushSupplier");
        localThread.start();
    }

    /**
     * Set the admin this proxy belongs to
     *
     * @param consumerAdmin
     */
    private void setConsumerAdmin(ConsumerAdmin consumerAdmin) {
        this.consumerAdmin = consumerAdmin;
    }

    /**
     * Set the consumer this proxy communicate with
     *
     * @param pushConsumer the consumer this proxy communicate with
     */
    private void setPushConsumer(PushConsumer pushConsumer) {
        this.pushConsumer = pushConsumer;
    }

    /**
     * Get the consumer this proxy communicate with
     *
     * @return the Objects consumer
     */
    public PushConsumer getPushConsumer() {
        return pushConsumer;
    }

    /**
     * Connect the proxy with a Consumer
     *
     * @param pushConsumer the consumer which will
     *                     be connected to the proxy
     */
    public void connectPushConsumer(PushConsumer pushConsumer) {
        setPushConsumer(pushConsumer);
    }

    /**
     * Disconnect the proxy from the consumer it belongs to
     *
     * @param eventChannelName the name of the EventChannel to be used
     */
    public void disconnectPushSupplier(String eventChannelName) {
        pushConsumer.disconnectPushConsumer(eventChannelName);
        pushConsumer = null;
        consumerAdmin.removeProxyPushSupplier(this);
        stopThread();
    }

    /**
     * Stops the running thread of this class
     */
    public synchronized void stopThread() {
        getLog().info("<ProxyPushSupplier> trying to stop thread");
        // The flag is set under the same lock that run() waits on. notifyAll wakes the waiting
        // thread so it re-checks the flag and leaves its loop.
        _running = false;
        notifyAll();
    }

    /**
     * Add a PriorityEventFilter to the proxy
     * <p/>
     * Every Event to be pushed to the proxies consumer
     * has to pass the filter
     *
     * @param minPriority the minimum priority to be set
     */
    public void addPriorityEventFilter(int minPriority) {
        // Only one PriorityFilter is kept. If one already exists, its minimum is replaced;
        // otherwise a new filter is appended.
        Iterator<EventFilter> iterator = eventFilters.iterator();
        while (iterator.hasNext()) {
            EventFilter eventFilter = iterator.next();
            if (eventFilter instanceof PriorityFilter) {
                ((PriorityFilter) eventFilter).setMinPriority(minPriority);
                return;
            }
        }
        EventFilter eventFilter = new PriorityFilter(minPriority);
        eventFilters.add(eventFilter);
    }

    /**
     * Add a TypedEventFilter to the proxy
     * <p/>
     * Every Event to be pushed to the proxies consumer
     * has to pass the filter
     *
     * @param eventType of the EventFilter to be added
     */
    public void addTypedEventFilter(Integer eventType) {
        // Event types build up in a single TypedEventFilter rather than in one filter per type.
        Iterator<EventFilter> iterator = eventFilters.iterator();
        while (iterator.hasNext()) {
            EventFilter eventFilter = iterator.next();
            if (eventFilter instanceof TypedEventFilter) {
                ((TypedEventFilter) eventFilter).addEventType(eventType);
                return;
            }
        }
        EventFilter eventFilter = new TypedEventFilter();
        ((TypedEventFilter) eventFilter).addEventType(eventType);
        eventFilters.add(eventFilter);
    }

    /**
     * Add a SubjectEventFilter to the proxy
     * <p/>
     * Every Event to be pushed to the proxies consumer
     * has to pass the filter
     *
     * @param eventSubject of the EventFilter to be added
     */
    public void addSubjectEventFilter(String eventSubject) {
        // Subjects build up in a single SubjectEventFilter. Adding the same subject twice stores
        // it twice.
        Iterator<EventFilter> iterator = eventFilters.iterator();
        while (iterator.hasNext()) {
            EventFilter eventFilter = iterator.next();
            if (eventFilter instanceof SubjectEventFilter) {
                ((SubjectEventFilter) eventFilter).addEventSubject(eventSubject);
                return;
            }
        }
        EventFilter eventFilter = new SubjectEventFilter();
        ((SubjectEventFilter) eventFilter).addEventSubject(eventSubject);
        eventFilters.add(eventFilter);
    }

    /**
     * Get one filter of a certain type
     *
     * @param filterType the type of the filter to be returned
     * @return the EventFilter corresponding to the filterType or
     * <code>null</code> if there is no filter of that type
     */
    public EventFilter getFilter(int filterType) {
        EventFilter eventFilter = null;
        Iterator<EventFilter> iterator = eventFilters.iterator();
        while (iterator.hasNext()) {
            eventFilter = iterator.next();
            if (eventFilter.getFilterType() == filterType)
                return eventFilter;
        }
        return null;
    }

    /**
     * Remove all filters of a certain type
     *
     * @param filterType the type of the filter(s)
     * @return the number of filters removed
     */
    public int removeFilter(int filterType) {
        int countRemove = 0;
        // Entries are removed by equals against the first filter of the type. If no filter has
        // that type, nothing matches and 0 is returned.
        EventFilter eventFilter = getFilter(filterType);
        Iterator<EventFilter> it = eventFilters.iterator();
        while (it.hasNext()) {
            if (it.next().equals(eventFilter)) {
                it.remove();
                countRemove++;
            }
        }
        return countRemove;
    }

    /**
     * Return all EventFilters registered with the Supplier
     *
     * @return the list of filters
     */
    protected LinkedBlockingDeque<EventFilter> allEventFilter() {
        return eventFilters;
    }

    /**
     * Runs all filters over the event
     *
     * @param event the event to be processed
     * @return <code>true</code> if the event passed all filters
     * or <code>false</code> if at least one filter
     * prevented that the event may be sent
     */
    public boolean doFilter(Event event) {
        // All filters must accept the event. With no filters, every event passes.
        Iterator<EventFilter> iterator = eventFilters.iterator();
        while (iterator.hasNext()) {
            EventFilter eventFilter = iterator.next();
            if (!eventFilter.doFilter(event))
                return false;
        }
        return true;
    }

    /**
     * Run the filter and append the Event to a
     * processing list which is processed by a thread
     *
     * @param event The event which should be sent to all listeners
     */
    public synchronized void push(Event event) {
        // Events pushed before connectPushConsumer or after disconnectPushSupplier are dropped
        // without notice.
        if (pushConsumer == null) {
            return;
        }
        if (doFilter(event)) {
            // Queueing and notify run under the lock that run() waits on, so a wakeup cannot be
            // missed between its size check and wait().
            eventQueue.putEvent(event);
            notify();
        }
    }

    /**
     * Obligatory run method
     */
    public void run() {
        // A session is opened only if this thread has none, and it is confirmed in the finally
        // block only when it was opened here.
        boolean startedSession = ZPersSessionHelper.requireSession();
        try {
            Event event;
            while (true) {
                getLog().debug("<ProxyPushSupplier> Entering main loop");
                Iterator<Event> iterator;
                //Waiting for elements to process
                synchronized (this) {
                    try {
                        // The loop re-checks both conditions after every wakeup, so a spurious
                        // wakeup does not end the wait.
                        while (_running && eventQueue.size() == 0) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                        getLog().error("<ProxyPushSupplier> Error: " + e);
                        ErrorManager.handleError(e, this);
                    }
                    if (!_running) {
                        getLog().info("<ProxyPushSupplier> Leaving main loop");
                        return;
                    }
                    // The batch is copied and the queue cleared under the lock, but delivery
                    // happens outside it. A slow consumer therefore never blocks push(), and
                    // events pushed during delivery go into the next batch.
                    iterator = eventQueue.elementsCopy();
                    eventQueue.clear();
                }
                // Once the proxy is stopped, the rest of the current batch is discarded.
                while ((_running) && (iterator.hasNext())) {
                    PushConsumer consumer = pushConsumer;
                    if (consumer == null) {
                        break;
                    }
                    try {
                        event = iterator.next();
                        consumer.push(event);
                    } catch (Throwable any) {
                        ErrorManager.handleError(any, this);
                    } finally {
                        // A checkpoint follows every event, whether it was delivered or failed.
                        ZPersSessionHelper.checkPoint();
                    }
                }
            }
        } finally {
            if (startedSession) {
                ZPersSessionHelper.confirmSession();
            }
        }
    }

    public Log getLog() {
        if (_log == null)
            _log = LogFactory.getLog(getClass());
        return _log;
    }
}
