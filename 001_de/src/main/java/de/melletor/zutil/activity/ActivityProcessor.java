package de.melletor.zutil.activity;

import de.melletor.zutil.activity.error.ActivityException;
import de.melletor.zutil.activity.error.ErrorHandler;

/**
 * Executes activities.
 */
public interface ActivityProcessor
{
    /**
     * executes the activity registered in the definition structure list.
     * 
     * @param activityList the definition structure 
     *                     containing the relationship between activities.
     * @param context the activity context.
     */
	void doActivities(Activity activityList, ActivityContext context) 
		throws ActivityException;
    /**
     * returns the current default error handler.
     * 
     * @return error handler object.
     */
    ErrorHandler getDefaultErrorHandler();

    /**
     * sets the default error handler (for OI Server).
     * 
     * @param defaultErrorHandler the error handler set to
     *        the control object. this one will be used for
     *        handling all errors. 
     *        Error handlers set at the activities itself
     *        will have priority over default error handlers.
     */
    void setDefaultErrorHandler(ErrorHandler defaultErrorHandler);

    /**
     * initialization of an activity object.
     * will be called by the activity framework.
     * 
     * @param activity object to be initialized.
     */
    void intializeActivity(Activity activity);

    /**
     * returns description of the activity which will be executed within
     * the current process.
     * 
     * @param activity the activity which description has been asked for. 
     * @return description of the activity.
     */
    String getDescription(Activity activity);
    
}
