/*
 * Builds text dumps of the JVM's threads through the platform ThreadMXBean and logs them at info
 * level. createThreadDump and findDeadlock each fill a StringBuffer through the shared helpers.
 * printThreadInfo writes a thread header and its stack frames, with the monitors locked at each
 * frame, and printLockInfo lists the synchronizers the thread holds. findDeadlock returns null
 * when no thread is deadlocked, which logDeadlock uses to log nothing.
 */
package de.melletor.util.thread;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* Lets you log a dump of the Threads.
 */
public class ThreadMonitor {
  
    private static final String          LONG_LINE                    = "=======================================================================";

    private static final String          NEW_LINE                     = "\n";

    private static final Log LOGGER  = LogFactory.getLog(ThreadMonitor.class);
    private static final String          INDENT              = "    ";

    private final ThreadMXBean              _threadMXBean               = ManagementFactory
                                                                                .getThreadMXBean();

    public void logThreadDump() {
        LOGGER.info(createThreadDump());
    }

    public void logDeadlock() {
        final String deadlock = findDeadlock();
        if (deadlock != null) {
            LOGGER.info(deadlock);
        }
    }

    public String createThreadDump() {
        final StringBuffer sb = new StringBuffer();
        sb.append("Full thread dump:");
        sb.append(NEW_LINE);
        sb.append(LONG_LINE);

        // Monitor and synchronizer details are requested only where the JVM supports them, because
        // requesting unsupported details makes dumpAllThreads throw UnsupportedOperationException.
        final ThreadInfo[] tinfos = _threadMXBean.dumpAllThreads(_threadMXBean.isObjectMonitorUsageSupported(),
                _threadMXBean.isSynchronizerUsageSupported());
        for (final ThreadInfo ti : tinfos) {
            printThreadInfo(ti, sb);
            // If synchronizer usage was not requested this is an empty array, which prints as
            // count = 0.
            final LockInfo[] syncs = ti.getLockedSynchronizers();
            printLockInfo(syncs, sb);
        }
        sb.append(LONG_LINE);
        final String threadDump = sb.toString();
        return threadDump;
    }

    private void printThreadInfo(final ThreadInfo ti, final StringBuffer sb) {
        // print thread information
        printThread(ti, sb);

        // print stack trace with locks
        final StackTraceElement[] stacktrace = ti.getStackTrace();
        final MonitorInfo[] monitors = ti.getLockedMonitors();
        sb.append(NEW_LINE);
        for (int i = 0; i < stacktrace.length; i++) {
            final StackTraceElement ste = stacktrace[i];
            sb.append(INDENT + "at " + ste.toString());
            for (final MonitorInfo mi : monitors) {
                // The locked stack depth is the index of the frame that took the monitor, so a
                // depth of 2 is printed under the third "at" line.
                if (mi.getLockedStackDepth() == i) {
                    sb.append(NEW_LINE);
                    sb.append(INDENT + "  - locked " + mi);
                }
            }
            sb.append(NEW_LINE);
        }
    }

    private void printThread(final ThreadInfo ti, final StringBuffer sb) {
        sb.append(NEW_LINE);
        // Produces a header such as "main" Id=1 in RUNNABLE, with lock, suspension and
        // native-state details appended after it.
        sb.append("\"" + ti.getThreadName() + "\"" + " Id=" + ti.getThreadId() + " in " + ti.getThreadState());
        if (ti.getLockName() != null) {
            sb.append(" on lock=" + ti.getLockName());
        }
        if (ti.isSuspended()) {
            sb.append(" (suspended)");
        }
        if (ti.isInNative()) {
            sb.append(" (running in native)");
        }
        // An owner is reported only when the thread is blocked on, or waiting for, a lock that
        // another thread holds.
        if (ti.getLockOwnerName() != null) {
            sb.append(NEW_LINE);
            sb.append(INDENT + " owned by " + ti.getLockOwnerName() + " Id=" + ti.getLockOwnerId());
        }
    }

    private void printLockInfo(final LockInfo[] locks, final StringBuffer sb) {
        sb.append(NEW_LINE);
        sb.append(INDENT + "Locked synchronizers: count = " + locks.length);
        for (final LockInfo li : locks) {
            sb.append(NEW_LINE);
            sb.append(INDENT + "  - " + li);
        }
        sb.append(NEW_LINE);
    }

    public String findDeadlock() {
        final StringBuffer sb = new StringBuffer();
        // findDeadlockedThreads also covers ownable synchronizers but needs synchronizer support;
        // without it only monitor deadlocks can be found.
        if (_threadMXBean.isSynchronizerUsageSupported()) {
            final long[] tids = _threadMXBean.findDeadlockedThreads();
            if (tids == null) {
                return null;
            }

            printDeadlockHeader(sb);
            // Both flags request locked monitors and synchronizers, so the deadlocked threads
            // print as they do in the full dump.
            final ThreadInfo[] infos = _threadMXBean.getThreadInfo(tids, true, true);
            for (final ThreadInfo ti : infos) {
                printThreadInfo(ti, sb);
                printLockInfo(ti.getLockedSynchronizers(), sb);
            }
        } else {
            final long[] tids = _threadMXBean.findMonitorDeadlockedThreads();
            if (tids == null) {
                return null;
            }

            printDeadlockHeader(sb);
            // Integer.MAX_VALUE as the depth asks for the whole stack, but this overload gathers
            // no lock details, so no per-frame locked lines appear.
            final ThreadInfo[] infos = _threadMXBean.getThreadInfo(tids, Integer.MAX_VALUE);
            for (final ThreadInfo ti : infos) {
                printThreadInfo(ti, sb);
            }
        }
        sb.append(LONG_LINE);
        return sb.toString();
    }

    private void printDeadlockHeader(final StringBuffer sb) {
        sb.append("Deadlock found:-");
        sb.append(NEW_LINE);
        sb.append(LONG_LINE);
    }
    
}
