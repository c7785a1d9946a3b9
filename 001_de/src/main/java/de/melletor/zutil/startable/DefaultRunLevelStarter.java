/*
 * Drives startables through the four default run levels. Startup walks levels 1 to 4 and, at each
 * level, calls enterRunLevel on every startable in array order. Shutdown walks levels 4 to 1 and,
 * at each level, leaves startables in reverse order. Each leave call runs on its own
 * RunLevelShutdownThread and is waited for up to a configured timeout. A failure of one startable
 * goes to ErrorManager and does not stop the others. The List overloads copy into arrays, and the
 * overloads without a Log use getLogger().
 */
package de.melletor.zutil.startable;

import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.List;

import org.apache.commons.logging.Log;

/**
 * Helper class for entering startable-components at run-levels.
 * Entering the run-levels may fail partially, if errors occur -
 * these errors will be handled (logged) in the ErrorManager.
 */
public class DefaultRunLevelStarter extends ZLoggableComposite {
    private static final long serialVersionUID = 1L;
    /**
     * The value is in milliseconds and is parsed as an int; when it is unset the default is 60000
     * (60 * 1000).
     */
    public static final String SHUTDOWN_TIMEOUT_PROPERTY = "DefaultRunLevelStarter.ShutdownTimeout";

    public final void forceStartup(List<Startable> list) {
        forceStartup(list, getLogger());
    }

    public final void forceStartup(List<Startable> list, Log log) {
        Startable[] array = list.toArray(new Startable[list.size()]);
        forceStartup(array, log);
    }

    public final void forceShutdown(List<Startable> list) {
        forceShutdown(list, getLogger());
    }

    public final void forceShutdown(List<Startable> list, Log log) {
        Startable[] array = list.toArray(new Startable[list.size()]);
        forceShutdown(array, log);
    }


    public final void forceStartup(Startable[] startables) {
    	forceStartup(startables, getLogger());
    }

    /**
     * Enters each of the startables at the run-levels 1..4 and waits
     * for each startable after entering a level.
     * @param startables the startables to enter the run-levels. 
     * These startables are usually entered in the sequence in which they appear inside this array.
     */
    public final void forceStartup(Startable[] startables, Log log) {
        // Every startable finishes a level before any startable enters the next, so level 2 begins
        // only after all of them have been given level 1.
        for (short runLevel = DefaultRunLevels.LEVEL_1_INTERNAL_STRUCTURE;
             runLevel <= DefaultRunLevels.LEVEL_4_SYSTEM_UP; runLevel++) {
            long startTime = System.currentTimeMillis();
            log.info("Enter run level " + runLevel);
            // enter the current run-level for each startable:
            enterRunLevels(startables, runLevel, log);
            long consumedTime = System.currentTimeMillis() - startTime;
            log.info("Entered run level " + runLevel + " in " + consumedTime + "ms");
        }
    }

    private void enterRunLevels(Startable[] startables, short runLevel, Log log) {
        for (int i = 0; i < startables.length; i++) {
            // Throwable, including Errors, is caught per startable, so the loop continues with the
            // next one. A startable that failed is still asked to enter the later levels.
            try {
                long startTime = System.currentTimeMillis();
                Startable startable = startables[i];
                String msg = startable.toString() + " enters run level " + runLevel;
                String detailMsg = startable.getClass().getName() + "\nRun level: " + runLevel + "\n" + msg;
                log.info(msg + " | " + detailMsg);
                startable.enterRunLevel(runLevel);
                long consumedTime = System.currentTimeMillis() - startTime;
                msg = startable.toString() + " entered run level " + runLevel + " after " + consumedTime + "ms";
                detailMsg = startable.getClass().getName() + "\nRun level: " + runLevel + "\nConsumed time: " + consumedTime + "ms\n" + msg;
                log.info(msg + " | " + detailMsg);
            } catch (Throwable e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    void leaveRunLevels(Startable[] array, short runLevel) {
        leaveRunLevels(array, runLevel, getLogger());
    }

    void leaveRunLevels(Startable[] array, short runLevel, Log log) {
        long configuredShutdownTimeoutInMillis = getConfiguredShutdownTimeoutInMillis();
        // Iterating backwards stops the last-started startable first, mirroring the startup order
        // at each level.
        for (int i = array.length - 1; i >= 0; i--) {
            try {
                Startable startable = array[i];
                RunLevelShutdownThread thread = new RunLevelShutdownThread(startable, runLevel, log);
                thread.start();
                // join returns after at most the timeout. If the thread is still running, it keeps
                // running while the loop moves on to the next startable. isRunLevelComplete is
                // also false when leaveRunLevel threw.
                thread.join(configuredShutdownTimeoutInMillis);
                if (!thread.isRunLevelComplete()) {
                    log.warn(startable.toString() + " could not be shutdown within configured timeout of " + configuredShutdownTimeoutInMillis + "ms");
                }
            } catch (Throwable e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    private long getConfiguredShutdownTimeoutInMillis() {
        // Read once per level, before the per-startable loop and outside its try, so a non-numeric
        // value makes parseInt throw out of the shutdown call. Example: with the property unset,
        // "60000" becomes 60000 ms.
        return Integer.parseInt(PropertyHelper.getProperty(SHUTDOWN_TIMEOUT_PROPERTY, String.valueOf(60 * 1000)));
    }

    public void forceShutdown(Startable[] array) {
        forceShutdown(array, getLogger());
    }

    /**
     * Unlike forceStartup, this overload and the one above are not final, so subclasses can
     * replace the shutdown walk.
     */
    public void forceShutdown(Startable[] array, Log log) {
        // unwind down to run-level 1:
        for (short runLevel = DefaultRunLevels.LEVEL_4_SYSTEM_UP; runLevel >= DefaultRunLevels.LEVEL_1_INTERNAL_STRUCTURE; runLevel--) {
            long timeStamp1 = System.currentTimeMillis();
            log.info("Leave run level " + runLevel);
            leaveRunLevels(array, runLevel, log);
            long completeTimeMillis = System.currentTimeMillis() - timeStamp1;
            log.info("Leave run level " + runLevel + " completed after " + completeTimeMillis + " ms");
        }
    }



}
