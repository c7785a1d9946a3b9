/*
 * Base activity that keeps an ordered map of named child activities, an optional final activity,
 * an error handler, a state string and an execution time. Its own execute only stores the context,
 * and postExecute, also reached through tearDown, clears it again. Extensions and error-handler
 * overrides arrive as maps keyed by dotted paths. Each of these methods resolves the first path
 * segment against the child map and then either changes that child or hands the rest of the path
 * down to it. getDescription and getVirtualModel render the tree of children and the final
 * activity for display.
 */
package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZReference;
import de.melletor.zutil.activity.error.ActivityException;
import de.melletor.zutil.activity.error.ErrorHandler;
import de.melletor.zutil.model.ZLoggableComposite;
import de.melletor.zutil.oi.OiModelPropertyInitializer;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.springframework.beans.factory.support.BeanDefinitionValidationException;

/**
 * An implementation of an atomic activity.
 */
public class ActivityImpl extends ZLoggableComposite implements Activity
{
    private static final long serialVersionUID = 1L;
    /**
     * Children keyed by path name; insertion order is the order in which they are listed, numbered
     * and described.
     */
    private final LinkedHashMap _activities = new LinkedHashMap();
    /**
     * Keeps the last extension map given. The replacements it causes are applied to the children
     * and are not read back from here.
     */
    private final LinkedHashMap _extensions = new LinkedHashMap();
    /**
     * Keeps the last map of error-handler overrides given; the handlers themselves are set on the
     * children.
     */
    private final LinkedHashMap _errorHandlersToChange = new LinkedHashMap();
    private long _executionTime = 0;
    /**
     * Display list that getAttrActivities rebuilds from the children on every call.
     */
    private final ZList _attrActivityList = new ZList(ZConstantString.getConstant("SubActivities"));
    private ErrorHandler _errorHandler;
    private ActivityContext _context;
    private Activity _finalActivity;
    /**
     * Starts as "Init"; other values are only set from outside through setState.
     */
    private String _state = "Init";

    /**
     * Construct an Activity.
     * 
     */
    public ActivityImpl(String activityName)
    {
        super(activityName);
    }

    @Override
	public void execute(ActivityContext actContext) throws ActivityException { _context = actContext; }

    @Override
	public LinkedHashMap getActivities(ActivityContext actContext)
    {
        // Ignores the context argument, which is why internal callers pass null. It returns the
        // live map, so changes made through it change the children.
        return _activities;
    }

    /**
     * @return Returns the errorHandler.
     */
    @Override
	public ErrorHandler getErrorHandler()
    {
        return _errorHandler;
    }

    @Override
	public String getName()
    {
        return super.getId();
    }

    /**
     * Sets the activity Map (for use in context initialization)
     * 
     * @param activities from beancontext need for Spring properties
     */
    @Override
	public void setActivities(LinkedHashMap activities)
    {
        // Clears and then copies, so the map object stays the same while its content is replaced.
        // Passing this activity's own map would leave it empty, because it is cleared first.
        _activities.clear();
        _activities.putAll(activities);
    }

    @SuppressWarnings("unchecked")
	public void insertActivity(String activityPath, Activity activity) {
        // Builds a new map with the given entry first and the existing ones after it. If the path
        // already exists, putAll puts the old activity back, and it keeps the first position.
        LinkedHashMap subActs = new LinkedHashMap();
        subActs.put(activityPath, activity);
        subActs.putAll(_activities);
        setActivities(subActs);
    }
    
    @SuppressWarnings("unchecked")
	public void addActivity(String activityPath, Activity activity) {
        // Appends at the end; for a path already present, the position stays and only the activity
        // is replaced.
        _activities.put(activityPath, activity);
    }
    
    @SuppressWarnings("unchecked")
    protected void refreshAttrActivityList(LinkedHashMap activityList)
    {
        // Numbering starts at 1, so children "load" and "save" become "1: load" and "2: save",
        // each a reference to the child together with its class.
        _attrActivityList.removeAllElements();
        Iterator it = activityList.keySet().iterator();
        int counter = 0;
        while (it.hasNext()) {
            String key = (String) it.next();
            Activity subAct = (Activity) activityList.get(key);
            counter++;
            ZReference kl = new ZReference(ZConstantString.getConstant(counter + ": " + key) , subAct.getClass(), subAct);

            _attrActivityList.addElement(kl);
        }
    }

    /**
     * @param errorHandler The errorHandler to set.
     */
    @Override
	public void setErrorHandler(ErrorHandler errorHandler)
    {
        _errorHandler = errorHandler;
    }

    /**
     * @return Returns the activityContext.
     */
    protected ActivityContext getActivityContext()
    {
        return _context;
    }

    /**
     * @return Returns the postActivity.
     */
    @Override
	public Activity getFinalActivity()
    {
        return _finalActivity;
    }

    /**
     * @param postActivity The postActivity to set.
     */
    @Override
	public void setFinalActivity(Activity postActivity)
    {
        _finalActivity = postActivity;
    }

    /**
     * @return Returns the state.
     */
    @Override
	public String getState()
    {
        return _state;
    }

    /**
     * @param state The state to set.
     */
    @Override
	public void setState(String state)
    {
        _state = state;
    }

    @Override
	public String getDescription()
    {
        StringBuffer sb = new StringBuffer();
        // The first line looks like "Copy [Init], used time: 0ms", followed by one line per child
        // and then the final activity.
        sb.append(getName() + " [" + getState() + "], used time: "
            + getExecutionTime() + "ms");

        LinkedHashMap subActs = getActivities(null);
        if (subActs.size() > 0) {
            for (Iterator si = subActs.keySet().iterator(); si.hasNext();)
            {
                String key = (String) si.next();
                String subDesc = ((Activity) subActs.get(key)) .getDescription();
                if (subDesc == null)
                    subDesc = "null";
                // Indents each nested line by four spaces. Where two indents meet, the eight
                // spaces become "    |    ", which draws the bar that connects the tree's levels.
                subDesc = subDesc.replaceAll("\n", "\n    ");
                subDesc = subDesc.replaceAll("        ", "    |    ");
                // [SA] marks a child shown with its key; [FA] below marks the final activity.
                sb.append("\n    |-[SA] <" + key + "> " + subDesc);
            }
        }

        if (getFinalActivity() != null) {
            String subDesc = getFinalActivity().getDescription();
            if (subDesc == null)
                subDesc = "null";
            subDesc = subDesc.replaceAll("\n", "\n    ");
            subDesc = subDesc.replaceAll("        ", "    |    ");
            sb.append("\n    |-[FA] " + subDesc);
        }

        return sb.toString();
    }

    /**
     * @see de.melletor.zutil.activity.Activity#setExtensions(java.util.LinkedHashMap)
     */
    @SuppressWarnings("unchecked")
	@Override
	public void setExtensions(LinkedHashMap extensionList)
    {
        // Cleared first, so a null map only empties this record; children replaced earlier stay
        // replaced.
        _extensions.clear();
        if (extensionList == null)
            return;

        _extensions.putAll(extensionList);

        Iterator it = extensionList.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            Object objToCast = extensionList.get(key);
            // Any non-null value that is not an Activity stops the whole call with a
            // BeanDefinitionValidationException; earlier keys have already been applied.
            if (objToCast != null && !(objToCast instanceof Activity)) {
                throwIncorrectExtensionBeanException(key, objToCast);
            }
            Activity newAct = (Activity) objToCast;

            LinkedHashMap activities = getActivities(null);
            int sepFirstPos = key.indexOf(".");

            // A key without a dot, such as "save", must name an existing child. That child is
            // replaced in place and keeps its position.
            if (sepFirstPos < 0) {
                logDebug("replace '" + key + "' with '" + newAct.getName() + "'");
                if (activities.get(key) == null) {
                    throwBeanException(key);
                }
                activities.put(key, newAct);
            } else {
                // For "load.parse.read", child "load" receives the map {"parse.read": newAct} and
                // resolves the rest itself, one segment per level. Each forwarded call clears the
                // child's own record first, so when several keys go to the same child, its
                // getExtensions shows only the last one.
                Activity subAct = (Activity) activities.get(key.substring(0,
                    sepFirstPos));
                if (subAct == null) {
                    throwBeanException(key);
                }
                LinkedHashMap subExt = new LinkedHashMap();
                String subKey = key.substring(sepFirstPos + 1, key.length());
                logDebug("replace '" + subKey + "' with '" + newAct.getName()
                    + "'");
                subExt.put(subKey, newAct);
                subAct.setExtensions(subExt);
            }
        }
    }

    /**
     * 
     * @see de.melletor.zutil.activity.Activity#setErrorHandlersToChange(java.util.LinkedHashMap)
     */
    @SuppressWarnings("unchecked")
	@Override
	public void setErrorHandlersToChange(LinkedHashMap erHandlerList)
    {
        // Cleared first, so a null map only empties this record; handlers already set on children
        // stay in place.
        _errorHandlersToChange.clear();
        if (erHandlerList == null)
            return;
        _errorHandlersToChange.putAll(erHandlerList);

        Iterator it = erHandlerList.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            Object objToCast = erHandlerList.get(key);
            // Any non-null value that is not an ErrorHandler stops the call; the message is the
            // same as for a wrong extension bean.
            if (objToCast != null && !(objToCast instanceof ErrorHandler)) {
                throwIncorrectExtensionBeanException(key, objToCast);
            }
            ErrorHandler newErHandler = (ErrorHandler) objToCast;
            int sepFirstPos = key.indexOf(".");
            LinkedHashMap subActs = getActivities(null);
            // A key without a dot sets the handler directly on that child. A dotted key is
            // forwarded to the first segment's child in the same way as extensions.
            if (sepFirstPos < 0) {
                logDebug("replace '" + key + "' with '"
                    + newErHandler.getClass() + "'");
                Activity leafActivity = (Activity) subActs.get(key);
                if (leafActivity == null) {
                    throwBeanException(key);
                }
                leafActivity.setErrorHandler(newErHandler);
            } else {
                Activity subAct = (Activity) subActs.get(key.substring(0, sepFirstPos));
                if (subAct == null) {
                    throwBeanException(key);
                }
                LinkedHashMap subErHandlerTmp = new LinkedHashMap();
                String subKey = key.substring(sepFirstPos + 1, key.length());
                logDebug("replace error handler from '" + subKey + "' with '"
                    + newErHandler.getClass() + "'");
                subErHandlerTmp.put(subKey, newErHandler);
                subAct.setErrorHandlersToChange(subErHandlerTmp);
            }
        }
    }

    /**
     * @param key
     */
    private void throwBeanException(String key)
    {
        // The message lists the valid child keys, such as "load save ", to show which first
        // segments would have matched.
        throw new BeanDefinitionValidationException(
            "Incorrect extension path '" + key + "' configured on activity: "
                + getName() + ", valid would be " + getActivityNames());
    }

    /**
     * @param key
     * @param objToCast
     */
    private void throwIncorrectExtensionBeanException(String key,
        Object objToCast)
    {
        throw new BeanDefinitionValidationException(
            "Incorrect extension bean '" + key + "' configured on activity: "
                + getName() + ", extension bean '" + objToCast
                + "' doesn't implement Activity interface!");
    }

    /**
     * returns a all registered activity names. used for logging an error message.
     * 
     * @return string.
     */
    private String getActivityNames()
    {
        // Joins the child keys, each followed by one space, for example "load save "; the result
        // is empty when there are no children.
        String result = "";
        Iterator it = getActivities(null).keySet().iterator();
        while (it.hasNext()) {
            result += (String) it.next() + " ";
        }
        return result;
    }
    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zutil.activity.Activity#getExtensions()
     */
    @Override
	public LinkedHashMap getExtensions()
    {
        return _extensions;
    }

    public ZModel getAttrActivities()
    {
        // Rebuilds the list first, so it matches the current children.
        refreshAttrActivityList(getActivities(null));
        return _attrActivityList;
    }

    public ZModel getAttrFinalActivity()
    {
        return _finalActivity;
    }

    public ZModel getAttrState()
    {
        // Wraps the current state as a constant string, for example "Init" before the state is
        // first set.
        return ZConstantString.getConstant(_state);
    }

    /**
     * @return Returns the processedTime.
     */
    @Override
	public long getExecutionTime()
    {
        return _executionTime;
    }

    /**
     * @param processedTime The processedTime to set.
     */
    @Override
	public void setExecutionTime(long processedTime)
    {
        _executionTime = processedTime;
    }

    @SuppressWarnings("unchecked")
	@Override
	public ZModel getVirtualModel(ZModelContext zc)
    {
        // For "NODE", builds a node titled with the name. It holds the children list if there are
        // children, a "Finally: name" list that holds the final activity, and the handler's class
        // name without its package.
        if (zc.getContext().equals("NODE") ) {
            ZList kl = new ZList(ZConstantString.getConstant(getName())) ;
            
            if (!getActivities(null).isEmpty()) {
                kl.addElement( getAttrActivities() );
            }
            
            if (getFinalActivity() != null ) {
                ZList kl1 = new ZList( ZConstantString.getConstant("Finally: " + getFinalActivity().getName() ) );
                kl1.addElement(this.getAttrFinalActivity() );
                kl.addElement(kl1);
            }
            
            if (getErrorHandler() != null) {
                String s = getErrorHandler().getClass().getName();
                // Takes the text after the last dot; for a class name with no dot, lastIndexOf
                // gives -1, so the whole name is kept.
                kl.addElement(ZConstantString.getConstant(s.substring(s.lastIndexOf(".")+1) ) );
            }
            
            return kl;
        } else {
        	return super.getVirtualModel(zc);
        }
    }

	/**
	 * Needed for usable UI configuration. Currently the Icon
	 * is only set.
	 */
	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		ZKeyedList<ZModel> kl = super.getInitializedClassProperties();
		// Adds a tree icon entry to the property list built by the superclass before returning it.
		new OiModelPropertyInitializer(this).initializeTreeIcon(kl);
		return kl;
	}
    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zutil.activity.Activity#getErrorHandlersToChange()
     */
    @Override
	public LinkedHashMap getErrorHandlersToChange()
    {
        return _errorHandlersToChange;
    }

    @Override
	public void postExecute(ActivityContext actContext) throws ActivityException {
        // Drops the context stored by execute; getActivityContext returns null from then on.
        _context = null;
    }
    
    public ZModel getAttrDescription() {
    	return ZConstantString.getConstant(getDescription());
    }
    
    /**
     * Final entry point that always delegates to the overridable postExecute with the same
     * context.
     */
    public final void tearDown(ActivityContext actContext) 
    	throws ActivityException
    {
    	postExecute(actContext);
    }
}
