/*
 * Schedules and stops the protocol timers of one named handler on a shared executor, with every
 * timeout given in seconds. T3 timers run one per message and sit in a map keyed by that message,
 * so several can be pending at once and can be stopped by message or by transaction id. T5, T6, T7
 * and the repeating link test each have a single slot: starting one drops any pending one, and
 * stopping removes it from the executor queue and clears the slot. The task classes call the stop
 * methods themselves when they fire.
 */
package de.melletor.zsecs.timer;

import de.melletor.zsecs.SecsMessage;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeoutHandler {

    /**
     * Three core threads, so up to three timers can run at the same moment, and listeners are
     * called on these threads.
     */
    private final ScheduledThreadPoolExecutor _timeOutExecutor;
    /**
     * Weak keys let an entry vanish once nothing else strongly holds its message; the synchronized
     * wrapper guards single calls, but iterating still needs its lock.
     */
    private final Map<SecsMessage, RunnableScheduledFuture<T3TimerTask>> _t3ScheduledTasks;
    private RunnableScheduledFuture<T5TimerTask> _t5ScheduledTask;
    private RunnableScheduledFuture<T6TimerTask> _t6ScheduledTask;
    private RunnableScheduledFuture<T7TimerTask> _t7ScheduledTask;
    private RunnableScheduledFuture<LinkTestTimerTask> _linkTestScheduledTask;

    private final String _name;

    private Log _log;

    public TimeoutHandler(String name) {
        this._name = name;
        this._timeOutExecutor = new ScheduledThreadPoolExecutor(3);
        this._t3ScheduledTasks = Collections.synchronizedMap(new WeakHashMap<SecsMessage, RunnableScheduledFuture<T3TimerTask>>());

    }

    public void startT3Timer(long timeout, T3TimerTask.T3TimeoutListener listener, SecsMessage msg) {
        T3TimerTask task = new T3TimerTask(msg, listener, this);
        // The cast holds because ScheduledThreadPoolExecutor.schedule returns its own
        // RunnableScheduledFuture tasks by default.
        RunnableScheduledFuture<T3TimerTask> scheduledFuture = (RunnableScheduledFuture<T3TimerTask>) _timeOutExecutor.schedule(task, timeout, TimeUnit.SECONDS);
        // An earlier entry for an equal message is replaced here.
        _t3ScheduledTasks.put(msg, scheduledFuture);
    }

    public void stopT3Timer(SecsMessage message) {
        // Removing the map entry first turns a second stop for the same message into a no-op;
        // executor remove only drops a future still waiting in the queue, and one already running
        // completes.
        RunnableScheduledFuture<T3TimerTask> t3ScheduledTask = _t3ScheduledTasks.remove(message);
        if (t3ScheduledTask != null) {
            getLog().debug(getName() + ": T3 timer stopped " + message.getTransactionId());
            _timeOutExecutor.remove(t3ScheduledTask);
        }
    }

    /**
     * An unknown id yields null, and remove(null) finds nothing because no null key is ever
     * stored: a null message already fails in the T3TimerTask constructor.
     */
    public void stopT3Timer(long transactionId) {
        SecsMessage message = getMessageForT3Timer(transactionId);
        stopT3Timer(message);
    }

    private SecsMessage getMessageForT3Timer(long transactionId) {
        Set<SecsMessage> keySet = _t3ScheduledTasks.keySet();
        // Iterating a Collections.synchronizedMap view requires holding the map's lock; the first
        // message with a matching id wins.
        synchronized (_t3ScheduledTasks) {
            for (SecsMessage message : keySet) {
                if (transactionId == message.getTransactionId()) {
                    return message;
                }
            }
        }
        return null;
    }

    public synchronized void startT5Timer(long timeout, T5TimerTask.T5TimeoutListener listener) {
        // Only one T5 at a time: a pending one is dropped before the new task is scheduled.
        if (_t5ScheduledTask != null) {
            stopT5Timer();
        }
        T5TimerTask task = new T5TimerTask(listener, this);
        _t5ScheduledTask = (RunnableScheduledFuture<T5TimerTask>) _timeOutExecutor.schedule(task,
                timeout, TimeUnit.SECONDS);
    }

    public synchronized void stopT5Timer() {
        getLog().debug(getName() + ": T5 timer stopped");
        _timeOutExecutor.remove(_t5ScheduledTask);
        _t5ScheduledTask = null;
    }

    public synchronized void startT6Timer(long timeout, T6TimerTask.T6TimeoutListener listener, String usage) {
        if (_t6ScheduledTask != null) {
            stopT6Timer();
        }
        T6TimerTask task = new T6TimerTask(listener, this, usage);
        _t6ScheduledTask = (RunnableScheduledFuture<T6TimerTask>) _timeOutExecutor.schedule(task,
                timeout, TimeUnit.SECONDS);

    }

    public synchronized void stopT6Timer() {
        if (_t6ScheduledTask != null) {
            getLog().debug(getName() + ": T6 timer stopped");
            _timeOutExecutor.remove(_t6ScheduledTask);
            _t6ScheduledTask = null;
        } else {
            // A missing T6 only logs, so stopping twice is harmless.
            getLog().debug(getName() + ": T6 timer stopped, but _t6Task is null!");
        }
    }

    public synchronized void startT7Timer(long timeout, T7TimerTask.T7TimeoutListener listener) {
        if (_t7ScheduledTask != null) {
            stopT7Timer();
        }
        T7TimerTask task = new T7TimerTask(listener, this);
        _t7ScheduledTask = (RunnableScheduledFuture<T7TimerTask>) _timeOutExecutor.schedule(task,
                timeout, TimeUnit.SECONDS);
    }

    public synchronized void stopT7Timer() {
        getLog().debug(getName() + ": T7 timer stopped");
        _timeOutExecutor.remove(_t7ScheduledTask);
        _t7ScheduledTask = null;
    }

    public synchronized void startLinkTestTask(long timeout, LinkTestTimerTask.LinkTestEventListener listener) {
        if (_linkTestScheduledTask != null) {
            stopLinkTestTask();
        }
        // A timeout of zero or less turns the link test off, since the old one was stopped above
        // and none is scheduled; with 30, runs come at 30, 60, 90 seconds and so on.
        if (timeout > 0) {
            LinkTestTimerTask task = new LinkTestTimerTask(listener, this);
            _linkTestScheduledTask = (RunnableScheduledFuture<LinkTestTimerTask>) _timeOutExecutor.scheduleAtFixedRate(task, timeout, timeout, TimeUnit.SECONDS);

        }
    }

    public synchronized void stopLinkTestTask() {
        if (_linkTestScheduledTask != null) {
            getLog().debug(getName() + ": Link test timer stopped ");
            // Cancelling the periodic future ends all of its later runs, even while one is running.
            _linkTestScheduledTask.cancel(false);
            // Removing it takes the cancelled future out of the queue now instead of leaving it
            // there until its next due time.
            _timeOutExecutor.remove(_linkTestScheduledTask);
            _linkTestScheduledTask = null;
        }
    }

    public String getName() {
        return _name;
    }

    protected Log getLog() {
        if (_log == null) {
            _log = LogFactory.getLog(this.getClass());
        }
        return _log;
    }
}
