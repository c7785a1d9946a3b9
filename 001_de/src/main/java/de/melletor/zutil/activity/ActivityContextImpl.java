/*
 * Holds the state that the activities of one run share: the seed object, the processor, two
 * registries of named values and a growing text log. Models registered by key go into a ZKeyedList
 * of KeyDataPair entries, which is exposed as the context attribute. Any other object goes into a
 * plain HashMap. The two registries are separate, so a key registered in one is not found by the
 * other's getter. Each log call appends one timestamped line, and getAttrLog returns all lines as
 * one string.
 */
package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.zutil.model.KeyDataPair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Basic implementation of the ActivityContext.
 */
public class ActivityContextImpl extends ZComposite implements ActivityContext
{
    private static final long serialVersionUID = 1L;

    private ActivityProcessor _activityProcessor = null;

    /**
     * Elements are KeyDataPair entries found by their key; getRegisteredModel unwraps the stored
     * value.
     */
    private final ZKeyedList _context = new ZKeyedList();

    /**
     * Untyped map for plain objects; registering a key again replaces the earlier value.
     */
    private final HashMap _lightContext = new HashMap();

    private Object _seedObject = null;

    /**
     * Collects every log line of this context; 1000 is only the starting capacity, and the buffer
     * grows as needed.
     */
    private final StringBuffer _executionInfo = new StringBuffer(1000);

    public ActivityContextImpl()
    {
        super();
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#getActivityProcessor()
     */
    @Override
	public ActivityProcessor getActivityProcessor()
    {
        return _activityProcessor;
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#getSeedObject()
     */
    @Override
	public Object getSeedObject()
    {
        return _seedObject;
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#setActivityProcessor(de.melletor.zutil.activity.ActivityProcessor)
     */
    @Override
	public void setActivityProcessor(ActivityProcessor activityProcessor)
    {
        _activityProcessor = activityProcessor;
    }

    @Override
	public ZModel getAttrLog()
    {
        // Returns a snapshot of the log at the time of the call; later log lines are not included.
        return ZConstantString.getConstant(_executionInfo.toString());
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#setSeedObject(java.lang.Object)
     */
    @Override
	public void setSeedObject(Object seedObject)
    {
        _seedObject = seedObject;
    }

    /**
     * @deprecated
     * @see de.melletor.zutil.activity.ActivityContext#getRegisteredParameter(java.lang.String)
     */
    @Override
	public ZModel getRegisteredParameter(String key)
    {
        return getRegisteredModel(key);
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#getRegisteredModel(java.lang.String)
     */
    @Override
	public final ZModel getRegisteredModel(String key)
    {
        // Returns null when no pair is registered under the key.
        KeyDataPair kdp = (KeyDataPair) _context.getElement(key);

        if (kdp == null) {
            return null;
        } else {
            return (ZModel) kdp.getValue();
        }
    }

    /**
     * @deprecated
     * @see de.melletor.zutil.activity.ActivityContext#registerParameter(java.lang.String, de.melletor.ZModels.ZModel)
     */
    @Override
	public void registerParameter(String key, ZModel parameter)
    {
        registerModel(key, parameter);
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#registerModel(java.lang.String, de.melletor.ZModels.ZModel)
     */
    @Override
	public final void registerModel(String key, ZModel parameter)
    {
        _context.put(new KeyDataPair(key, parameter));
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#getRegisteredObject(java.lang.String)
     */
    @Override
	public final Object getRegisteredObject(String key)
    {
        // Returns null both for an unknown key and for a key registered with a null value.
        return _lightContext.get(key);
    }

    /**
     * @see de.melletor.zutil.activity.ActivityContext#registerObject(java.lang.String, java.lang.Object)
     */
    @Override
	public final void registerObject(String key, Object parameter)
    {
        _lightContext.put(key, parameter);
    }

	/**
	 * Exposes the model registry itself, not a copy, so changes made through it affect later
	 * lookups.
	 */
	public ZModel getAttrContext()
    {
        return _context;
    }

    
    public void logInfo(Activity act, String info)
    {
        // Each line is the timestamp, a space, the activity name, then the level and the message
        // separated by '|', for example "yyyyMMdd-HHmmss-SSS Load|INFO|done". The activity must
        // not be null, since its name is read.
        _executionInfo.append(new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date())
            + " " + act.getName() + "|" + "INFO" + "|" + info + "\n");
    }

    public void logError(Activity act, String info)
    {
        // Same line format as logInfo, with level ERROR.
        _executionInfo.append(new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date())
            + " " + act.getName() + "|" + "ERROR" + "|" + info + "\n");
    }

    public void logWarning(Activity act, String info)
    {
        // Same line format as logInfo, with level WARNING.
        _executionInfo.append(new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date())
            + " " + act.getName() + "|" + "WARNING" + "|" + info + "\n");
    }
}
