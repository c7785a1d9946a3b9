/*
 * Limits how many callers may hold a slot at once and watches for callers left waiting too long.
 * grab blocks on this object's monitor while the count is at max, rechecking every 1.5 seconds or
 * whenever release or kill notifies. Once the gate has been busy for 30 seconds without emptying,
 * a waiter logs a stack trace and runs a thread-dump command, once per busy period. Past the
 * overload timeout a waiter throws ThrottleOverloadedException. release lowers the count, restarts
 * the clock and re-arms the dump when the count reaches zero, and wakes the waiters.
 */
package de.melletor.opint.util.jobqueue;

import de.melletor.util.PropertyHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Counting gate that allows at most max holders at once. Every successful grab must be paired with
 * exactly one release. The overload clocks run from the last moment the count rose from zero, or
 * from construction if it never has.
 */
class Throttle
{
  private static final int THROTTLE_DUMP_INTERVAL = 30000;
  private static final int THROTTLE_WAITING_TIME_MS = 1500;
  private static final int THROTTLE_OVERLOADING_TIMEOUT_SEC = 300;
  private static final Log _logger = LogFactory.getLog(Throttle.class);

  private static final String OI_THROTTLE_OVERLOAD_TIMEOUT_SECONDS_KEY = "OI.ThrottleOverload.TimeoutSeconds";

  private boolean _alive = true;
  private int _max, _grabbed;
  private long _lastEmptyTime;
  private boolean _triggeredDump;
  /**
   * The default is 300000 ms; the constructor may replace it from a property, and
   * setOverloadingTimeoutSeconds can change it later.
   */
  private long _overloadingTimeoutMillis = THROTTLE_OVERLOADING_TIMEOUT_SEC * 1000;

  public Throttle(final int max)
  {
    _max = max;
    _lastEmptyTime = System.currentTimeMillis();
    _triggeredDump = false;

    try
    {
      // The property default "300" gives 300000 ms; a non-numeric value is logged below and the
      // field default stays.
      _overloadingTimeoutMillis = 1000 * Integer.parseInt(PropertyHelper.getProperty(OI_THROTTLE_OVERLOAD_TIMEOUT_SECONDS_KEY,
          String.valueOf(THROTTLE_OVERLOADING_TIMEOUT_SEC)));
    }
    catch (final NumberFormatException e)
    {
      _logger.error("Can not parse property '" + OI_THROTTLE_OVERLOAD_TIMEOUT_SECONDS_KEY + "'", e);
    }
  }

  public synchronized void grab() throws ThrottleOverloadedException
  {
    // After kill clears _alive, the loop ends and grab returns without raising the count.
    while (_alive)
    {
      if (_grabbed + 1 > _max)
      {
        try
        {
          // Example: with the clock started at T, the first waiter past T+30000 ms triggers the
          // dump; _triggeredDump stops later waiters from repeating it until the count drops to
          // zero.
          if (dumpMustBeTriggered())
          {
            _triggeredDump = true;
            _logger.warn("Max grab count reached by " + Thread.currentThread().getName());

            Thread.dumpStack();

            // Signal 3 (SIGQUIT) makes a JVM print a thread dump; pgrep -o picks this user's
            // oldest process whose command line matches java.
            final String commandName = "kill -3 `pgrep -u " + System.getProperty("user.name") + " -o -f java`";
            _logger.warn("Execute and wait for process " + commandName);

            final String[] procArgs =
            { "sh", "-c", commandName };

            final Process p = Runtime.getRuntime().exec(procArgs);

            try
            {
              p.waitFor();

              _logger.warn("Finished process with exit value " + p.exitValue());
            }
            finally
            {
              p.getInputStream().close();
              p.getOutputStream().close();
              p.getErrorStream().close();
            }
          }

          // With the 300 s default, a waiter that is still blocked past T+300000 ms throws instead
          // of waiting again.
          if (sessionMustBeClosed())
          {
            throw new ThrottleOverloadedException("Session must be closed because is overloaded for more than "
                + (_overloadingTimeoutMillis / 1000) + " seconds");
          }

          // The timed wait releases the monitor so release and kill can run, and it caps each pass
          // at 1.5 s so the timers are rechecked even without a notification.
          wait(THROTTLE_WAITING_TIME_MS);
          _logger.warn("Try to grab again by " + Thread.currentThread().getName());
        }
        catch (final ThrottleOverloadedException throttleOverloadedException)
        {
          throw throttleOverloadedException;
        }
        catch (final Exception e)
        {
          // Other failures, such as an interrupted wait or a failed exec, are only logged, and the
          // loop tries again.
          _logger.error("Problem while grabbing", e);
        }
      }
      else
      {
        _grabbed++;
        if (_grabbed == 1)
        {
          // Rising from zero starts the overload clock for a new busy period.
          _lastEmptyTime = System.currentTimeMillis();
        }
        if (_logger.isTraceEnabled())
        {
          _logger.trace("Grab count increased to " + _grabbed + " by " + Thread.currentThread().getName());
        }
        break;
      }
    }
  }

  private boolean dumpMustBeTriggered()
  {
    return (_lastEmptyTime + THROTTLE_DUMP_INTERVAL < System.currentTimeMillis()) && (_triggeredDump == false);
  }

  private boolean sessionMustBeClosed()
  {
    return _lastEmptyTime + _overloadingTimeoutMillis < System.currentTimeMillis();
  }

  public synchronized void kill()
  {
    _alive = false;
    _logger.info("Throttle killed with grab count " + _grabbed + " by " + Thread.currentThread().getName());
    notifyAll();
  }

  public synchronized void release()
  {
    _grabbed--;
    if (_grabbed == 0)
    {
      // Emptying restarts the clock and re-arms the one-time dump.
      _lastEmptyTime = System.currentTimeMillis();
      _triggeredDump = false;
    }
    if (_logger.isTraceEnabled())
    {
      _logger.trace("Grab count decreased to " + _grabbed + " by " + Thread.currentThread().getName());
    }
    // Wakes the threads waiting in grab so that one can take the freed slot.
    notifyAll();
  }

  public synchronized boolean isFullyLoaded()
  {
    return _grabbed == _max;
  }

  void setOverloadingTimeoutSeconds(final int overloadingTimeoutInSeconds)
  {
    _overloadingTimeoutMillis = overloadingTimeoutInSeconds * 1000;
  }
}
