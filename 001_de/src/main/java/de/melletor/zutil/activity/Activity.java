package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.zutil.activity.error.ActivityException;
import de.melletor.zutil.activity.error.ErrorHandler;

import java.util.LinkedHashMap;

/**
 * Represents an executable activity.<br>
 * An activity will perform an operation on a certain
 * seed object within the method 'execute'.
 */
public interface Activity extends ZModel
{

    /**
     * set the state of this activity. Will be invoked
     * by the framework.
     * 
     * @param newState new state of the activity will
     * be set to this string value.
     */
    void setState(String newState);

    /**
     * returns the current state of this activity.
     * 
     * @return current state of the activity.
     */
    String getState();

    /**
     * set the execution time needed to execute this activity.
     * Will be set by the framework
     * 
     * @param executionTime sets the approximate time to execute
     * this activity and all child activities.
     */
    void setExecutionTime(long executionTime);

    /**
     * returns the approximate needed time to execute this activity.
     * 
     * @return the time in millisecounds
     */
    long getExecutionTime();
    
    /**
     * Sets the error handler or overrides the default error handler
     * if connected to an OI Server.
     * 
     * @param errorHandler
     */
    void setErrorHandler(ErrorHandler errorHandler);

    /**
     * returns the error handler currently set.
     * 
     * @return the error handler if the error handler had been configured on this
     * activity. In case this activity uses the default error handler defined for 
     * the activity processor object, <code>getErrorHandler</code> will return null.
     */
    ErrorHandler getErrorHandler();
    
    
    /**
     * execute this activity.
     * 
     * @param actContext current activity context. this object contains 
     *                   information about the seed object. Additionaly 
     *                   result data could be found in this context. 
     * @throws ActivityException an exception has occured.
     */
    void execute(ActivityContext actContext) throws ActivityException;

    /**
     * will be called by the framework or application
     * or spring environment to add activities to this activity.
     * 
     * @param childList
     *            map of child activities. will be configured using Spring.
     */
    void setActivities(LinkedHashMap childList);

    /*
     * allows an application programmer to register new activities or replace
     * an existing activity. to add a new activity the subactivity path has to 
     * start with the keyword TRIGGER_ADD_ACTIVITY. to use this feature
     * the application has to register the extension activity class with the
     * default activity processor implementation or define a process engine
     * method for every activity class.
     */
    
    /**
     * allows connected OI Server to set an extens map at this activity.
     * All child activities configured at this activity will be replaced by
     * values of the extension map if extension path is formated as normal
     * activity path.<br>
     * To add an activity use extension path with prefix 
     * {@link ActivityConstants#TRIGGER_ADD_ACTIVITY} 
     * followed by underscore '_'. this map will be set by an connected OI server.
     * Complete path of the new activity will be then:<br>
     * TRIGGER_ADD_ACTIVITY_'New activity subpath'.<br>
     * 
     * @param extensionList
     *            map of extensions.<br>
     *            For replacing an existing activity use key '*' to
     *            specify a path to the current modul.<br>
     *            To replace an activity use:<br>
     *            key = 'SubPathActivity1.SubPathActivity2.SubPathActivity3'<br>
     *            value = 'new activity class instance'.
     */
    void setExtensions(LinkedHashMap extensionList);

    /*
     * allows to replace the error handler on certain activities.
     */
    
    /**
     * will be set by OI server. use the key for defining the path to 
     * the activity for which the error handler shall be changed.<br>
     * To change the error handler of activity Act4 start with:<br>
     * key = 'SubPathActivity1.SubPathActivity2.SubPathActivity3.Act4'
     * 
     * @param subActErrorHandler
     *            map of error handlers. Key always defines the activity path.
     *            replaces an existing error handler.
     */
    void setErrorHandlersToChange(LinkedHashMap subActErrorHandler);

    /**
     * returns all error handlers registered at this activities or
     * child activities. Key is the activity path while value is a
     * new error handler.
     * 
     * @return list of error handlers.
     */
    LinkedHashMap getErrorHandlersToChange();

    /**
     * returns all previous registered extensions.
     * 
     * @return list of extensions.
     * @see #setExtensions(LinkedHashMap)
     */
    LinkedHashMap getExtensions();

    /**
     * return all registered child activities belonging to
     * this activity. Will be used by the activity processor
     * to execute child activities.
     * 
     * @param actContext current activity context.
     * @return list of child activity objects.
     */
    LinkedHashMap getActivities(ActivityContext actContext);

    /**
     * set the final activity executed if either the default
     * activity processor has been used and the result of an condition 
     * expression is true or an error occured an error handler has been overwritten
     * which result will be the re-execution of the final activity.
     * 
     * @param finalActivity activity object.
     */
    void setFinalActivity(Activity finalActivity);
    
    /**
     * returns the configured final activity.
     * 
     * @return final activity definition.
     * 
     * @see #setFinalActivity(Activity)
     */
    Activity getFinalActivity();
    
    /**
     * Name of the activity. ActivityImpl returns the id passed to its constructor.
     * ActivityContextImpl puts this name at the start of every log line it writes.
     */
    String getName();
    
    /**
     * Human-readable description. ActivityImpl renders a multi-line tree of name, state, execution
     * time, child activities and final activity, indenting each nested description. Callers must
     * accept embedded newlines. A child returning null is printed as the text null.
     */
    String getDescription();
    
    /**
     * Called after execute to release per-run state. ActivityImpl drops its reference to the
     * context here, so getActivityContext returns null afterwards. ActivityImpl.tearDown is a
     * final entry point that only delegates to this method. Overrides should still clear whatever
     * their execute stored.
     */
    void postExecute(ActivityContext actContext) throws ActivityException;
}
