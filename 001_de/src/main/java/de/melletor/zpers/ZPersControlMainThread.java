/*
 * Runs the database's main control loop as a daemon thread built without base-class monitor
 * handling, so it takes the db sync monitor itself only around its default work. Each pass checks
 * for an automatic backup snapshot and sleeps the configured interval. It then does the default
 * work: object cache and queue checks, memory statistics and an optional periodic System.gc. When
 * enabled, it gives the garbage-collection sub-thread a time slice clamped to that thread's min
 * and max durations, and waits for it through the base class's wait/notify handshake. Calling
 * shutDown on this thread ends the loop via StoppedException, which also shuts the sub-thread
 * down.
 */
package de.melletor.zpers;

import de.melletor.util.PropertyHelper;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.dbFile.ZPersControlDbgcThread;
import de.melletor.zpers.dbFile.backup.ZPersBackupTool;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ZPersControlMainThread extends ZPersControlThread {
   private static final Log _logger = LogFactory.getLog(ZPersControlMainThread.class);
   private ZPersBackupTool _backupTool;
   protected ValueInt
   // controlthread
   _numberBlocks = null,
   _currentBlock = null;

   private ValueInt _interval, _allowedTime;

   private ValueLong _allTime, _threadTime, _dbStartTime, _systemGcInterval;

   private ValueString _lastSystemGc;

   /**
    * Starts at 0, so the first pass with a positive interval calls System.gc at once, because the
    * current epoch time in milliseconds exceeds any interval smaller than that.
    */
   private long _lastSystemGcTime = 0;

   private ValueLong _nextSystemGc;

   /**
    * Memory statistics refreshed on every default-work round, in bytes, except Memory Load, which
    * is a percentage.
    */
   private ValueLong _maxMem, _totalMem, _usedMem, _freeMem, _memLoad;

   ZPersControlDbgcThread gcThread;

   private boolean _gcThreadActive = true;

   /**
    * gcActive decides only whether the sub-thread is started; the sub-thread is created either
    * way.
    */
   protected ZPersControlMainThread(ThreadGroup group, ZPersDb db, ValueCompound parentVal, boolean gcActive) {
      super(group, "ZPersControlMainThread", db, true, false);
      // May be null, in which case run skips the snapshot check.
      _backupTool = db.getPage().getBackupTool();
      _gcThreadActive = gcActive;
      String systemGCIntervalProperty;
      long systemGCInterval;
      ValueCompound vc = ValueCompound.getValue("Main Control Thread", parentVal, "Management of async threads", "This page contains the settings and values for the\nmanagement of all async db threads\n", (byte) 4, 4);
      // Sleep length per pass: default 1000 ms, at least 500.
      _interval = ValueInt.getValue("Interval", vc, "Milliseconds to wait for the next run", "Milliseconds to wait for the next run of this Thread.", (byte) 4, 1, false, null, 1000, 500, Integer.MAX_VALUE);

      // The budget a forced sleep returns, which also sizes the sub-thread's slice: default 200
      // ms, at least 50.
      _allowedTime = ValueInt.getValue("Run Time", vc, "Time in milliseconds allowed", "Time in milliseconds this thread and subthreads are allowed to use before suspend", (byte) 4, 1, false, null, 200, 50, Integer.MAX_VALUE);

      _allTime = ValueLong.getValue("Used Database Time", vc, "Time in milliseconds the database is in use", "Time in milliseconds the database is in use", (byte) 4, 14, false, null, (long)(0), 0, Long.MAX_VALUE);

      _threadTime = ValueLong.getValue("Used Thread Time", vc, "Time in milliseconds consumed by all control threads", "Time in milliseconds consumed by all control threads", (byte) 4, 14, false, null, (long)(0), 0, Long.MAX_VALUE);

      _dbStartTime = ValueLong.getValue("Db Start Time", vc, "Date this run was started", "Date this run was started", (byte) 4, 13, false, null, (long)(0), 0, Long.MAX_VALUE);

      // The default of 0 disables the periodic System.gc call.
      _systemGcInterval = ValueLong.getValue("System GC Interval", vc, "Time between two calls to System GC (ms)", "Time between two calls to System GC (ms)\n0 --> No call to the system GC by zpers", (byte) 4, 1, true, null, (long)(0), 0, Long.MAX_VALUE);

      // A non-empty property overrides the stored interval. A value Long.parseLong rejects, such
      // as "10s", is reported as a non-fatal db error and leaves the interval unchanged.
      systemGCIntervalProperty = PropertyHelper.getProperty("ZPersDb.MainControlThread.SystemGCInterval");
      if (systemGCIntervalProperty != null && systemGCIntervalProperty.length() > 0) {
         try {
            systemGCInterval = Long.parseLong(systemGCIntervalProperty);
            _systemGcInterval.set(systemGCInterval);
            _logger.info("Set " + _systemGcInterval.getName() + " to " + systemGCInterval + " from property ZPersDb.MainControlThread.SystemGCInterval");
         } catch (Exception e) {
            db.nonFatalError("Could not set " + _systemGcInterval.getName() + " from property ZPersDb.MainControlThread.SystemGCInterval: " +
               systemGCIntervalProperty, e);
         }
      }

      // A countdown for display, where -1 marks the periodic GC as disabled.
      _nextSystemGc = ValueLong.getValue("Milliseconds to System GC", vc, "Time to wait before next call to System GC (ms)", "Time to wait before next call to System GC (ms)\n-1 --> No call to the system GC by zpers", (byte) 4, 1, false, null, (long)(-1), -1, Long.MAX_VALUE);

      // Read once here and used as the divisor for Memory Load. When the JVM has no limit,
      // Runtime.maxMemory returns Long.MAX_VALUE and the load shows 0.
      _maxMem = ValueLong.getValue("Maximal memory", vc, "The maximum amount of memory that the Java virtual machine will attempt to use", "The maximum amount of memory that the Java virtual machine will attempt to use", (byte) 4, 1, false, null, Runtime.getRuntime().maxMemory(), -1, Long.MAX_VALUE);

      _totalMem = ValueLong.getValue("Total memory", vc, "The total amount of memory in the Java virtual machine", "The total amount of memory in the Java virtual machine", (byte) 4, 1, false, null, (long)(-1), -1, Long.MAX_VALUE);

      _usedMem = ValueLong.getValue("Used memory", vc, "The amount of used memory in the Java virtual machine", "The amount of used memory in the Java virtual machine", (byte) 4, 1, false, null, (long)(-1), -1, Long.MAX_VALUE);

      _freeMem = ValueLong.getValue("Free memory", vc, "The amount of free memory in the Java virtual machine", "The amount of free memory in the Java virtual machine", (byte) 4, 1, false, null, (long)(-1), -1, Long.MAX_VALUE);

      _memLoad = ValueLong.getValue("Memory Load", vc, "The percentage of maximal memory that is currently used", "The percentage of maximal memory that is currently used", (byte) 4, 1, false, null, (long)(-1), -1, Long.MAX_VALUE);

      _lastSystemGc = ValueString.getValue("Last call to system GC", vc, "Time of last call to System GC", "Time of last call to System GC", (byte) 4, 13, false, null, "No call", null);

      // Created in either case; run's stop path calls shutDown on it whether or not it was
      // started.
      gcThread = new ZPersControlDbgcThread(group, db, vc);
      if (_gcThreadActive)
         gcThread.start();
   }

   @Override
   public final void run() {
      // Both times are taken once: _startTime bounds the unforced check in mustSleep, and
      // _dbStartTime is the base for Used Database Time.
      _startTime = System.currentTimeMillis();
      _dbStartTime.set(System.currentTimeMillis());
      long restTime;
      _logger.info(getName() + " started");
      try {
         while (true) {
            if (_backupTool != null)
               _backupTool.checkForAutoSnapshot();

            // A forced call always sleeps and does the default work, then returns the full Run
            // Time.
            restTime = mustSleep(true);

            if (_gcThreadActive) {
               // A rest below the sub-thread's minimum triggers one more forced sleep, which
               // returns Run Time again, so the clamp below still decides. With Run Time 200 and a
               // minimum of 300, the thread sleeps twice and the slice becomes 300.
               if (restTime < gcThread.getMinDuration()) {
                  restTime = mustSleep(true);
               }
               if (restTime < gcThread.getMinDuration())
                  restTime = gcThread.getMinDuration();
               else if (restTime > gcThread.getMaxDuration())
                  restTime = gcThread.getMaxDuration();
               // Blocks until the sub-thread hands control back.
               runGcThread(restTime);
            }

            // When unforced, this skips sleeping while _startTime plus Run Time still lies ahead,
            // and otherwise sleeps and does default work. The returned value is overwritten on the
            // next pass before it is read.
            restTime = mustSleep(false);

            // calculate the time of the db in millis
            _allTime.set(System.currentTimeMillis() - _dbStartTime.get());
         }
      } catch (ZPersControlThread.StoppedException e) {
         // Stopping this thread also stops the sub-thread.
         gcThread.shutDown();
         _logger.info(getName() + " stopped");
      }
   }

   /**
    * Returns the milliseconds left to run. When unforced and still in time, that is the remaining
    * budget; otherwise it is Run Time, after a sleep of Interval and one round of default work.
    * Throws StoppedException once a stop was requested.
    */
   protected final long mustSleep(boolean force) throws StoppedException {
      long rest = 0;
      if (!force) {
         rest = _startTime + _allowedTime.get() - System.currentTimeMillis();
         if (rest > 0) { /* nothing to do */
            return rest;
         }
      }
      setSleepState();
      try {
         Thread.sleep(_interval.get());
      } catch (InterruptedException e) {
         // An interrupt from shutDown becomes StoppedException; any other interrupt is printed and
         // the pass goes on.
         if (mustStop()) throw new ZPersControlThread.StoppedException();
         e.printStackTrace();
      }
      // Also catches a stop requested while the sleep ran to its end.
      if (mustStop()) throw new ZPersControlThread.StoppedException();
      setRunState();
      doDefaultWork();
      return _allowedTime.get();
   }

   /** this method does every default work */
   private void doDefaultWork() {
      try {
         // The monitor is held for every step below and released in finally, even when a step
         // throws.
         _db.getSyncMonitor().getMonitor();
         if (_db.isUseWeakRefs())
            _db.getObjRefs().checkCache();
         _db.getObjRefs().checkQueue();

         _totalMem.setQuick(Runtime.getRuntime().totalMemory());
         _freeMem.setQuick(Runtime.getRuntime().freeMemory());
         _usedMem.setQuick(_totalMem.get() - _freeMem.get());
         // The percentage of maximum memory, truncated by long division: 300 MiB used of 1024 MiB
         // gives 29.
         _memLoad.setQuick(_usedMem.get() * 100 / _maxMem.get());
         // call the system GC periodically and update the memory values afterwards
         if (_systemGcInterval.get() > 0) {
            long currentTime = System.currentTimeMillis();
            // With an interval of 60000 and the last call 45000 ms ago, this takes the else branch
            // and shows 15000 ms to go.
            if (currentTime - _lastSystemGcTime > _systemGcInterval.get()) {
               System.gc();
               // Only free memory is read again, and total memory keeps its pre-GC value. The
               // "gc->" figure logs how much free memory grew.
               long nfmem = Runtime.getRuntime().freeMemory();
               long ncurrentTime = System.currentTimeMillis();
               _logger.debug("GC called by ZPers. Used time-->" + (ncurrentTime - currentTime));
               _logger.debug("ZPMem-->Info : All->" + _totalMem.get() + " Used->" + (_totalMem.get() - nfmem) + " Free->" + nfmem + " gc->" + (nfmem - _freeMem.get()));
               _freeMem.setQuick(nfmem);
               _usedMem.setQuick(_totalMem.get() - _freeMem.get());
               _memLoad.setQuick(_usedMem.get() * 100 / _maxMem.get());
               _lastSystemGc.set(new Date(ncurrentTime).toString());
               _lastSystemGcTime = ncurrentTime;
               _nextSystemGc.setQuick(_systemGcInterval.get());
            } else
               _nextSystemGc.setQuick(_systemGcInterval.get() - (currentTime - _lastSystemGcTime));
         } else {
            _nextSystemGc.setQuick(-1);
         }
      } catch (Exception e) {
         // Errors are printed, and the loop continues with the next pass.
         e.printStackTrace();
      } finally {
         _db.getSyncMonitor().freeMonitor(true);
      }
   }

   /**
    * This thread asks for no minimum slice; run uses only the sub-thread's min and max durations.
    */
   @Override
   protected long getMinDuration() {
      return 0;
   }

   /**
    * gcThread.doContinue notifies the sub-thread and waits on it until it notifies back. The
    * measured wall time, added to Used Thread Time, therefore covers the whole slice the
    * sub-thread ran.
    */
   private void runGcThread(long time) throws StoppedException {
      long s = System.currentTimeMillis();
      gcThread.setMilliToRun(time);
      gcThread.doContinue();
      _threadTime.add(System.currentTimeMillis() - s);
   }

}
