/*
 * Runs a tree of activities depth-first and records each outcome in a list of execution infos. The
 * public doActivities executes one activity and sends any failure to that activity's error
 * handler, or to the processor's default handler. It then gives the activity's sub-activity map to
 * the private overload, which recurses into each child and decides whether a failed child stops
 * its siblings. After the children, or when an error escapes, postExecute and the final activity
 * run and the execution time is stored. intializeActivity resets states and remembers the root
 * before a run.
 */
package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.activity.error.ActivityException;
import de.melletor.zutil.activity.error.ActivityFatalException;
import de.melletor.zutil.activity.error.ActivityNodeException;
import de.melletor.zutil.activity.error.DefaultErrorHandler;
import de.melletor.zutil.activity.error.ErrorHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActivityProcessorImpl extends ZComposite implements ActivityProcessor {

    private static final long serialVersionUID = 1L;
    /**
     * States written onto activities: Init on reset, Started, SubActivitiesStarted, Completed, or
     * Failed when the error handler throws one of the ActivityException types.
     */
    public static final String S_INIT = "Init";
    public static final String S_STARTED = "Started";
    public static final String S_SUBACTSTARTED = "SubActivitiesStarted";
    public static final String S_COMPLETED = "Completed";
    public static final String S_FAILED = "Failed";
    /**
     * Appended to for the processor's whole life: one entry per successful execute and one per
     * failure that ends in an ActivityException type.
     */
    private final ZList _doneActivities = new ZList(ZConstantString.getConstant("ExecutionInfos"));
    /**
     * Used whenever an activity, or its final activity, returns null from getErrorHandler.
     */
    private ErrorHandler _defaultErrorHandler = new DefaultErrorHandler();
    private Activity _rootActivity;
    private ActivityContext _activityContext;
    /**
     * When true, every activity pauses before execute until debugProceed is called; the object
     * also serves as the monitor for wait and notifyAll.
     */
    private final ZBoolean _debug = new ZBoolean(false);

    private final Log LOG = LogFactory.getLog(getClass());

    public ActivityProcessorImpl(String name) {
        this(name, false);
    }

    public ActivityProcessorImpl(String name, boolean debug) {
        // The identifier is the creation time in the ExecutionInfo TIMESTAMP pattern, a space,
        // then the name; a processor named "Import" gets an id ending in " Import".
        super(ZConstantString.getConstant(new SimpleDateFormat(ExecutionInfo.TIMESTAMP).format(new Date()) + " " + name));
        _debug.setBooleanValue(debug);
    }

    @Override
    public void doActivities(Activity activity, ActivityContext context) throws ActivityException {
        // Nested calls pass the same context, so this stays the run's context for getAttrContext
        // and getAttrExecutionLog.
        _activityContext = context;
        context.setActivityProcessor(this);

        activity.setState(S_STARTED);
        long startTime = System.currentTimeMillis();
        try {
            try {
                logInfo("doActivities() for '" + activity.getName() + "' with context: " + context);
                debugWait();
                activity.execute(context);
                // The info's identifier takes the state at this moment, so it ends in "-Started"
                // even though its text is "Completed".
                _doneActivities.addElement(new ExecutionInfo(activity, S_COMPLETED, context));
                // set State before subactivities are started
                activity.setState(S_SUBACTSTARTED);
            } catch (Throwable th) {
                // If the handler returns normally the error counts as handled: no Failed state or
                // info is recorded, the state stays Started and sub-activities still run.
                try {
                    if (activity.getErrorHandler() != null) {
                        activity.getErrorHandler().handleError(th, context, activity);
                    } else {
                        _defaultErrorHandler.handleError(th, context, activity);
                    }
                } catch (ActivityFatalException e) {
                    // The fatal and node types are tested before the general ActivityException.
                    // Each tag ("Fatal", "Node", "Minimum") prefixes the failure text. The state
                    // is set first, so the info's identifier ends in "-Failed".
                    activity.setState(S_FAILED);
                    addFailedExecutionInfo("Fatal", activity, context, e);
                    logError("doActivities()  '" + activity.getName() + "' throws ActivityFatalException!");
                    throw e;
                } catch (ActivityNodeException e) {
                    activity.setState(S_FAILED);
                    addFailedExecutionInfo("Node", activity, context, e);
                    logError("doActivities()  '" + activity.getName() + "' throws ActivityNodeException!");
                    throw e;
                } catch (ActivityException e) {
                    activity.setState(S_FAILED);
                    addFailedExecutionInfo("Minimum", activity, context, e);
                    logError("doActivities()  '" + activity.getName() + "' throws ActivityException!");
                    throw e;
                }
            }
            // ##############################
            // # process subactivities
            // ##############################
            doActivities(activity.getActivities(context), context);
            // ##############################
            // # done
            // ##############################
            activity.setState(S_COMPLETED);
        } catch (Throwable e) {
            // Reached by any throwable from the handlers or the children: postExecute and the
            // final activity still run and the time is recorded, then the original error is
            // rethrown even if the final activity's handler absorbs its own failure.
            activity.postExecute(context);
            final Activity finalActivity;
            finalActivity = activity.getFinalActivity();
            try {
                // execute the final activity
                logDebug("doActivities() try to run final activity for '" + activity.getName() + "' ...");
                if (finalActivity != null) {
                    logDebug("doActivities() final activity for '" + activity.getName() + "' = '" + finalActivity.getName() + "'");
                    doActivities(finalActivity, context);
                }
            } catch (Throwable e1) {
                logError("doActivities() exception on final activity!");
                if (finalActivity.getErrorHandler() != null) {
                    finalActivity.getErrorHandler().handleError(e1, context, finalActivity);
                } else {
                    _defaultErrorHandler.handleError(e1, context, finalActivity);
                }
            } finally {
                activity.setExecutionTime(System.currentTimeMillis() - startTime);
            }
            throw e;
        }
        // Normal path with the same cleanup; here an error from the final activity that its
        // handler absorbs lets this call return normally.
        activity.postExecute(context);
        final Activity finalActivity;
        finalActivity = activity.getFinalActivity();
        try {
            logDebug("doActivities() try to run final activity for '" + activity.getName() + "' ...");
            if (finalActivity != null) {
                logDebug("doActivities() final activity for '" + activity.getName() + "' = '" + finalActivity.getName() + "'");
                doActivities(finalActivity, context);
            }
        } catch (Throwable e) {
            logError("doActivities() exception on final activity!");
            if (finalActivity.getErrorHandler() != null) {
                finalActivity.getErrorHandler().handleError(e, context, finalActivity);
            } else {
                _defaultErrorHandler.handleError(e, context, finalActivity);
            }
        } finally {
            // Measured from the Started state, so the time includes the children, postExecute and
            // the final activity.
            activity.setExecutionTime(System.currentTimeMillis() - startTime);
        }
    }

    protected void logInfo(String message) {
        LOG.info(message);
    }

    protected void logError(String message) {
        LOG.error(message);
    }

    protected void logDebug(String message) {
        LOG.debug(message);
    }

    /**
     * Text is the tag, a colon and newline, the stack trace and, when a cause exists, a "Caused
     * by" section with its trace; 200 is only the buffer's starting capacity.
     */
    private void addFailedExecutionInfo(String errorType, Activity activity, ActivityContext context, final Throwable e) {
        StringBuffer errorLog = new StringBuffer(200);
        errorLog.append(de.melletor.util.StackTracer.getString(e));
        if (e.getCause() != null) {
            errorLog.append("\nCaused by:\n");
            errorLog.append(de.melletor.util.StackTracer.getString(e.getCause()));
        }
        _doneActivities.addElement(new ExecutionInfo(activity, errorType + ": \n" + errorLog.toString(), context));
    }

    private void debugWait() {
        // The flag is checked before taking the monitor. An interrupt is passed to ErrorManager
        // and execution goes on.
        if (_debug.getBooleanValue()) {
            synchronized (_debug) {
                try {
                    _debug.wait();
                } catch (InterruptedException e) {
                    ErrorManager.handleError(e, this);
                }
            }
        }
    }

    public void debugProceed() {
        synchronized (_debug) {
            // Wakes every thread waiting in debugWait; each then runs one activity and waits again
            // at the next.
            _debug.notifyAll();
        }
    }

    /**
     * Children run in insertion order. A fatal exception ends the whole run; a node exception is
     * reported and the remaining siblings are skipped; any other ActivityException is reported and
     * the next sibling runs. Other throwables pass straight up.
     */
    private void doActivities(LinkedHashMap activities, ActivityContext context) throws ActivityNodeException {
        if ((activities == null) || (activities.size() == 0)) {
            return;
        }

        for (Iterator ai = activities.values().iterator(); ai.hasNext();) {
            try {
                doActivities((Activity) ai.next(), context);
            } catch (ActivityFatalException e) {
                throw e;
            } catch (ActivityNodeException e) {
                // error is logged and the remaining siblings are skipped
                ErrorManager.handleError(e, this);
                break;
            } catch (ActivityException e) {
                // the @{link ErrorHandler} is called directly in
                // @{link doActivities}
                // here we have to continue processing the other sibling
                ErrorManager.handleError(e, this);
            }
        }
    }

    @Override
    public ErrorHandler getDefaultErrorHandler() {
        return _defaultErrorHandler;
    }

    @Override
    public void setDefaultErrorHandler(ErrorHandler defaultErrorHandler) {
        _defaultErrorHandler = defaultErrorHandler;
    }

    @Override
    public String getDescription(Activity activity) {
        StringBuffer actInfo = new StringBuffer();
        // The processor's ZID in brackets goes on its own line ahead of the activity's
        // description.
        actInfo.append("\n[" + getZIdentifier().getZID() + "]\n");
        actInfo.append(activity.getDescription());
        return actInfo.toString();
    }

    private void addDescription(StringBuffer actInfo, LinkedHashMap activities, int index) {
        if (activities == null) {
            return;
        }
        Iterator it = activities.values().iterator();
        while (it.hasNext()) {
            addDescription(actInfo, (Activity) it.next(), index);
        }
    }

    /**
     * Writes one "|    " per depth level, then "|-name [state]", plus the final activity's name
     * and state when present, then recurses one level deeper. At depth 2 a line reads "|    |
     * |-Load [Completed]".
     */
    private void addDescription(StringBuffer actInfo, Activity activity, int index) {

        for (int i = 0; i < index; i++) {
            actInfo.append("|    ");
        }

        actInfo.append("|-" + activity.getName() + " [" + activity.getState() + "]");

        if (activity.getFinalActivity() != null) {
            actInfo.append("  finally{" + activity.getFinalActivity().getName() + "[" + activity.getFinalActivity().getState() + "]}  [" + activity.getFinalActivity().getState() + "]");
        }

        actInfo.append("\n");
        index++;
        addDescription(actInfo, activity.getActivities(null), index);

        index--;
    }

    @Override
    public void intializeActivity(Activity activity) {
        // Only the first activity passed in becomes the root; recursive calls for children leave
        // it unchanged. Every node gets Init and a zero time; final activities are not visited.
        if (_rootActivity == null) {
            _rootActivity = activity;
        }
        activity.setState(S_INIT);
        activity.setExecutionTime(0l);
        LinkedHashMap activities = activity.getActivities(null);
        if (activities == null) {
            return;
        }
        Iterator it = activities.values().iterator();
        while (it.hasNext()) {
            intializeActivity((Activity) it.next());
        }
    }

    public ZModel getAttrActivity() {
        return _rootActivity;
    }

    public ZModel getAttrDoneActivities() {
        return _doneActivities;
    }

    public ZModel getAttrContext() {
        return _activityContext;
    }

    public ZModel getAttrExecutionLog() {
        // Needs a context stored by doActivities; before any run the field is null.
        return _activityContext.getAttrLog();
    }
}
