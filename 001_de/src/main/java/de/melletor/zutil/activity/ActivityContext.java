package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;

/**
 * Hold information which will be
 * available on every step during
 * activity execution.
 */
public interface ActivityContext extends ZModel
{
    /**
     * Sets the seed object. seed objects could be any valid ZModel object.
     * 
     * @param seedObject can be any valid ZModel object.
     */
    void setSeedObject(Object seedObject);

    /**
     * returns the seed object set during initialization. used
     * for serializing process data. seed can only be used if
     * an ZModel object has been set.
     * 
     * @return the seed object of the current process.
     */
    Object getSeedObject();

    /**
     * Sets the activity processor object. used for invoking
     * the default process handling.
     * 
     * @param activityProcessor implementation of the activity processor.
     */
    void setActivityProcessor(ActivityProcessor activityProcessor);

    /**
     * returns the activity processor object.
     * 
     * @return implementation of the activity processor.
     */
    ActivityProcessor getActivityProcessor();

    /*
     * process the log
     */
    
    /**
     * allows the activity to log informational messages.
     * 
     * @param activity the calling activity.
     * @param message the logged message.
     */
    void logInfo(Activity activity, String message);

    /**
     * allows the activity to log informational error messages.
     * 
     * @param activity the calling activity.
     * @param message the logged message.
     */
    void logError(Activity activity, String message);

    /**
     * allows the activity to log warning messages.
     * 
     * @param activity the calling activity.
     * @param message the logged message.
     */
    void logWarning(Activity activity, String message);
    
    /**
     * returns the reporting protocol as a utf text.
     * 
     * @return composite objekt
     */
    ZModel getAttrLog();
    
    /*
     * register seed objects, extension seed objects, ....
     */
    
    /**
     * use registered parameter for store references.
     * 
     * @param key key to referenced parameter.
     * @return the parameter with the identifier 'key'.
     */
    @Deprecated
    ZModel getRegisteredParameter(String key);

    /**
     * registers a new parameter to the context. All registered 
     * parameter will be root elements in process instance document.
     * 
     * @param key key to parameter to be registered
     * @param coll registered parameter.
     */
    @Deprecated
    void registerParameter(String key, ZModel coll);

    /**
     * Returns the model stored under key, or null when none is registered. In ActivityContextImpl
     * models live in the keyed list exposed as the context attribute.
     */
    ZModel getRegisteredModel(String key);
    
    void registerModel(String key, ZModel model);
    
    /**
     * Plain objects are kept in a separate map from models. The same key can hold a model and an
     * object independently, and registered objects are not exposed as attributes.
     */
    Object getRegisteredObject(String key);
    
    /**
     * Replaces any object already stored under key. ActivityContextImpl keeps them in a HashMap,
     * which accepts a null key or value.
     */
    void registerObject(String key, Object obj);
}
