package de.melletor.zpers;

import de.melletor.util.scope.value.ValueLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for cooperative threads that take turns through doContinue on this object's lock; the db
 * sync monitor is only taken when useMonitor is set.
 */
public abstract class ZPersControlThread extends Thread {
   private static final Log _logger = LogFactory.getLog(ZPersControlThread.class);

   protected ZPersDb _db;

   /**
    * State codes are read only through the is* methods.
    */
   private final static int nextRun = 0, nextStep = 1, running = 2, waitMonitor = 3, waitJob = 4, sleep = 5, waitFinishSubJob = 6;

   private int _state;

   private boolean _needMonitor;

   private long _milliToRun;

   protected long _startTime;

   private boolean _mustStop = false;

   protected ZPersControlThread(ThreadGroup group, String name, ZPersDb db, boolean daemon, boolean useMonitor) {
      super(group, name);
      _db = db;
      _needMonitor = useMonitor;
      // the max milliseconds to run before waiting for the next step
      _milliToRun = 100;
      setDaemon(daemon);
      _state = nextRun;
      // Each control thread gets the highest priority its group allows.
      setPriority(getThreadGroup().getMaxPriority());
   }

   @Override
   public void run() {
      _startTime = System.currentTimeMillis();
   }

   protected final boolean isWaitingForNextRun() {
      return _state == nextRun;
   }

   protected final boolean isWaitingForNextStep() {
      return _state == nextStep;
   }

   protected final boolean isRunning() {
      return _state == running;
   }

   /** doesnt wait */
   protected final void setRunState() {
      _state = running;
   }

   protected final boolean isWaitMonitor() {
      return _state == waitMonitor;
   }

   protected final boolean isWaitJob() {
      return _state == waitJob;
   }

   protected final boolean isSleep() {
      return _state == sleep;
   }

   protected final void setSleepState() {
      _state = sleep;
   }

   protected final boolean isWaitSubJob() {
      return _state == waitFinishSubJob;
   }

   protected final void setMilliToRun(long time) {
      _milliToRun = time;
   }

   /**
    * Checks the max milliseconds to run. The thread should check this
    * method regularly, to check the max runtime is not reached. This method
    * does not wait, so you have to wait manualy for the next step with
    * waitForNextStep.
    * 
    * @return true if it can continue false if should wait
    */
   protected final boolean checkContinue() {
      // True while inside the slice, e.g. start 1000 and 100 ms to run stays true until 1100.
      if (_startTime + _milliToRun > System.currentTimeMillis())
         return true;
      else
         return false;
   }

   /**
    * Checks the max milliseconds to run. The thread should call this method
    * regularly, to check the max runtime is not reached, if so, it adds the
    * milliseconds to run to t and calls waitForNextStep.
    * 
    * @exception throws StoppedException
    */
   protected void canContinue(ValueLong t) throws StoppedException {
      if (_startTime + _milliToRun > System.currentTimeMillis()) return;
      t.add(_milliToRun);
      waitForNextStep(false);
   }

   /**
    * Checks the max milliseconds to run. The thread should call this method
    * regularly, to check the max runtime is not reached, if so, it will call
    * waitForNextStep.
    * 
    * @exception throws StoppedException
    */
   public void canContinue() throws StoppedException {
      if (_startTime + _milliToRun > System.currentTimeMillis()) return;
      waitForNextStep(false);
   }

   protected final synchronized void waitForJob() throws StoppedException {
      _state = waitJob;
      doContinue();
   }

   /** it is allowed to hold _monitor */
   protected final synchronized void waitForNextRun() throws StoppedException {
      _state = nextRun;
      doContinue();
      _state = running;
   }

   /**
    * Hands over at least once, even when endtime has already passed.
    */
   protected final synchronized void waitForNextRun(long endtime) throws StoppedException {
      boolean dowait = true;
      _state = nextRun;
      while (dowait) {
         doContinue();
         if (System.currentTimeMillis() >= endtime) dowait = false;
      }
      _state = running;
   }

   /** start a run, no monitor is needed, if the thread isnt needing it */
   protected final synchronized void startRun() {
      if (_needMonitor)
         _db.getSyncMonitor().getMonitor(false);
      _state = running;
      _startTime = System.currentTimeMillis();
   }

   /**
    * stop a run, use it you start a subthread where you dont have to wait
    * for completion, no monitor is needed, if the thread isnt needing it
    */
   protected final synchronized void stopRun() {
      if (_needMonitor) _db.getSyncMonitor().freeMonitor(true);
   }

   /**
    * called anytime after the control thread allows an new step, the
    * monitor is taken from the control thread
    * 
    * @exception throws StoppedException
    */
   protected final synchronized void waitForNextStep(boolean first)
      throws StoppedException {
      _state = nextStep;
      // On the first step the monitor is not held yet, so it is not freed; later steps release it
      // before the handover. After it is taken again, a new slice starts.
      if (_needMonitor && !first) _db.getSyncMonitor().freeMonitor(true);
      doContinue();
      _state = waitMonitor;
      if (_needMonitor) _db.getSyncMonitor().getMonitor(false);
      _state = running;
      _startTime = System.currentTimeMillis();
   }

   /**
    * called, to hold this thread for some time
    */
   protected final void waitTime(long t, boolean first) {
      _state = nextStep;
      if (_needMonitor && !first) _db.getSyncMonitor().freeMonitor(true);
      try {
         Thread.sleep(t);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
      _state = waitMonitor;
      if (_needMonitor) _db.getSyncMonitor().getMonitor(false);
      _state = running;
      _startTime = System.currentTimeMillis();
   }

   /**
    * notify wakes the partner waiting on this object; wait then gives up the lock until the
    * partner notifies back. An interrupt still checks for a requested stop.
    */
   protected final synchronized void doContinue() throws StoppedException {
      try {
         notify();
         wait();
         if (mustStop()) throw new StoppedException();
      } catch (InterruptedException e) {
         e.printStackTrace();
         if (mustStop()) throw new StoppedException();
      }
   }

   protected abstract long getMinDuration();

   /**
    * The flag is set before notifyAll so woken waiters throw StoppedException; interrupt also
    * breaks a running sleep.
    */
   public final synchronized void shutDown() {
      _mustStop = true;
      _logger.info("Try to shutdown " + getName());
      notifyAll();
      interrupt();
   }

   protected final boolean mustStop() {
      return _mustStop;
   }

   /**
    * Inner non-static class, so instances exist only with an enclosing control thread.
    */
   public class StoppedException extends Exception {
      /** Alle Versionen dieser Klasse sind zueinander kompatibel. */
      private static final long serialVersionUID = 1L;

      protected StoppedException() {
         super();
      }
   }
}
