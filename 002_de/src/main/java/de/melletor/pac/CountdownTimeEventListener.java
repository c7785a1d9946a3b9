/*
 * Countdown fixed at 240 minutes from construction. On each timer event it recomputes the
 * remaining minutes and elapsed milliseconds, logs the remaining time and notifies its Observable
 * observers. The getters return the values cached at construction or at the last event. Observers
 * that read them in their update callback therefore see fresh numbers, while reads between events
 * lag behind the clock.
 */
package de.melletor.pac;

import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CountdownTimeEventListener extends Observable implements TimeEventListener
{

    private long                     _initialTime;
    private long                     _elapsedTime;
    private long                     _remainingTime;
    private Log                      log        = LogFactory.getLog(CountdownTimeEventListener.class);
    /**
     * 60000 ms per minute times 240 gives 14,400,000 ms, which is four hours.
     */
    private long                     _totalTime = 60000L * 240l;          // for demo

    public CountdownTimeEventListener()
    {
        // This is set first because both calculations below measure from it, so right after
        // construction the remaining time is 240 and the elapsed time is about 0.
        _initialTime = System.currentTimeMillis();
        _remainingTime = calculateRemainingTimeInMinutes();
        _elapsedTime = calculateElapsedTimeinMillis();
        log.info("countdown timeEventListener created at " + new Date(_initialTime));
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(_initialTime);
        calendar.add(Calendar.MINUTE, (int) (_totalTime / 60000L));
        log.info("demo pac will run until  " + new Date(calendar.getTimeInMillis()));
    }

    public long getTotalTimeInMillis()
    {
        return _totalTime;
    }

    public long getElapsedTimeInMillis()
    {
        return _elapsedTime;
    }

    public long getRemainingTimeInMinutes()
    {
        return _remainingTime;
    }

    private long calculateRemainingTimeInMinutes()
    {
        // Long division truncates toward zero: 90 seconds left yields 1, and after the deadline
        // the value becomes 0 and then negative, for example -1 once 60 seconds have passed.
        return (_initialTime + _totalTime - System.currentTimeMillis()) / (60000L);
    }

    private long calculateElapsedTimeinMillis()
    {
        return System.currentTimeMillis() - _initialTime;
    }

    public void timeEventOccured(TimeEvent timeEvent)
    {
        _remainingTime = calculateRemainingTimeInMinutes();
        _elapsedTime = calculateElapsedTimeinMillis();
        log.info("pac shutdown in " + _remainingTime + "[min]");
        log.debug("actually registered observers " + countObservers());
        // Observable skips notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers();
    }

}
