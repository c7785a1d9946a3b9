/*
 * When executed, evaluates a condition and replaces its own sub-activity map with one of two
 * branch activities. The processor's sub-activity step therefore runs only the chosen branch. Both
 * branches default to NullActivity, and the condition must be set before execution. Direct setting
 * of sub-activities is refused. Extension and error-handler maps address the branches by path: a
 * dotted path is split and the rest is passed down into the branch. In the "NODE" context the
 * virtual model shows the condition and branches as separate lists.
 */
package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.zutil.activity.error.ActivityException;
import de.melletor.zutil.activity.error.ErrorHandler;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class ConditionalActivity extends ActivityImpl {

    /**
     * Fixed map keys for the chosen branch. They also serve as path names in extension and
     * error-handler maps, as do the activity's own name plus "True" or "False".
     */
    private static final String CONDITION_TRUE_ACTIVITY = "ConditionTrueActivity";
    private static final String CONDITION_FALSE_ACTIVITY = "ConditionFalseActivity";
    private static final long serialVersionUID = 1L;
    /**
     * The defaults let execution work with an unconfigured branch, since NullActivity does nothing
     * and has no children.
     */
    private Activity _conditionTrueActivity = new NullActivity();
    private Activity _conditionFalseActivity = new NullActivity();
    private ActivityCondition _activityCondition = null;

    public ConditionalActivity(String name) {
        super(name);
    }

    @Override
    public void execute(ActivityContext context) throws ActivityException {
        // The base-class work runs first, and the branch is chosen again on every execution.
        super.execute(context);

        ActivityCondition activityCondition = getActivityCondition();
        // A missing condition makes execute fail, and the processor sends that failure to this
        // activity's error handler.
        if (activityCondition == null) {
            throw new ActivityException(this, "Condition activity is not set. Cannot determine condition");
        }
        // Clearing removes the branch placed by an earlier run, so a re-run with a different
        // outcome never leaves both branches in the map.
        getActivities(null).clear();
        // Evaluated with the live context; a true result leaves a single entry,
        // ConditionTrueActivity mapped to the true branch.
        if (activityCondition.isConditionTrue(context)) {
            logDebug("Condition was TRUE ... put true condition to subactivity: " + getConditionTrueActivity().getName());
            getActivities(context).put(CONDITION_TRUE_ACTIVITY, getConditionTrueActivity());
        } else {
            logDebug("Condition was FALSE ... put false condition to subactivity: " + getConditionFalseActivity().getName());
            getActivities(context).put(CONDITION_FALSE_ACTIVITY, getConditionFalseActivity());
        }
    }

    public ActivityCondition getActivityCondition() {
        return _activityCondition;
    }

    public void setActivityCondition(ActivityCondition condition) {
        _activityCondition = condition;
    }

    @Override
    public void setActivities(LinkedHashMap activities) {
        // Branches are configured only through the true/false setters or extensions; any call here
        // throws a bean validation exception.
        throw new org.springframework.beans.factory.support.BeanDefinitionValidationException("Must not set activities in ConditionalActivity." + " Only set of "
                + "ConditionOkActivity and ConditionNotOkActivity is allowed");
    }

    @Override
    public String getDescription() {
        StringBuffer buffer = new StringBuffer();
        String conditionName = (getActivityCondition() == null) ? "null" : getActivityCondition().getName();
        buffer.append("\n|   > [COND] " + conditionName);
        String trueDescription = (getConditionTrueActivity() == null) ? "null" : getConditionTrueActivity().getDescription();
        // Indents each line of the nested description by three spaces so it sits under its [True]
        // or [False] marker.
        trueDescription = trueDescription.replaceAll("\n", "\n   ");
        String falseDescription = (getConditionFalseActivity() == null) ? "null" : getConditionFalseActivity().getDescription();
        falseDescription = falseDescription.replaceAll("\n", "\n   ");
        buffer.append("\n|   > [True] " + trueDescription);
        buffer.append("\n|   > [False] " + falseDescription);
        return buffer.toString();
    }

    public Activity getConditionTrueActivity() {
        return _conditionTrueActivity;
    }

    public void setConditionTrueActivity(Activity conditionTrueActivity) {
        _conditionTrueActivity = conditionTrueActivity;
    }

    public Activity getConditionFalseActivity() {
        return _conditionFalseActivity;
    }

    public void setConditionFalseActivity(Activity conditionFalseActivity) {
        _conditionFalseActivity = conditionFalseActivity;
    }

    @Override
    public void setExtensions(LinkedHashMap extensions) {
        // Each key is a path. Without a dot it names a branch to replace. With a dot, as in
        // "ConditionTrueActivity.Step2", the part before the first dot picks the branch, and
        // {"Step2": act} is passed to that branch's setExtensions. Paths run in map order, so a
        // replacement listed earlier is the branch that receives later dotted paths.
        Iterator it = extensions.keySet().iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            Activity act = (Activity) extensions.get(path);
            int index = path.indexOf(".");
            if (index < 0) {
                setExtensionEndNode(path, act);
            } else {
                setExtensionSubNode(path.substring(0, index), act, path.substring(index + 1, path.length()));
            }
        }
        refreshAttrActivityList(getActivities(null));
    }

    @Override
    public void setErrorHandlersToChange(LinkedHashMap errorHandlerList) {
        // Uses the same path scheme as setExtensions: a plain path sets the branch's handler, and
        // a dotted one passes {rest: handler} down.
        Iterator it = errorHandlerList.keySet().iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            ErrorHandler errorHandler = (ErrorHandler) errorHandlerList.get(path);
            int index = path.indexOf(".");
            if (index < 0) {
                changeErrorHandlerEndNode(path, errorHandler);
            } else {
                changeErrorHandlerSubNode(path.substring(0, index), errorHandler, path.substring(index + 1, path.length()));
            }
        }
        refreshAttrActivityList(getActivities(null));
    }

    /**
     * A branch that still holds the default NullActivity ignores the change, because its
     * setErrorHandlersToChange and setErrorHandler do nothing.
     */
    private void changeErrorHandlerSubNode(String path, ErrorHandler errorHandler, String nextPath) {
        LinkedHashMap subHashMap = new LinkedHashMap();
        subHashMap.put(nextPath, errorHandler);
        if (isExtensionTruePath(path)) {
            if (getConditionTrueActivity() == null) {
                throw new org.springframework.beans.factory.support.BeanDefinitionValidationException("Incorrect extension path '" + CONDITION_TRUE_ACTIVITY + "' configured on activity: " + getName() + " doesn't exist."); // NOI18N
            }
            getConditionTrueActivity().setErrorHandlersToChange(subHashMap);
        } else if (isExtensionFalsePath(path)) {
            if (getConditionFalseActivity() == null) {
                throw new org.springframework.beans.factory.support.BeanDefinitionValidationException("Incorrect extension path '" + CONDITION_FALSE_ACTIVITY + "' configured on activity: " + getName() + " doesn't exist."); // NOI18N
            }
            getConditionFalseActivity().setErrorHandlersToChange(subHashMap);
        } else {
            throwWrongPathException(path);
        }
    }

    private void changeErrorHandlerEndNode(String path, ErrorHandler errorHandler) {
        if (isExtensionTruePath(path)) {
            logInfo("setExtensions(" + path + ") replace error handler with '" + errorHandler.getClass() + "'");
            getConditionTrueActivity().setErrorHandler(errorHandler);
        } else if (isExtensionFalsePath(path)) {
            logInfo("setExtensions(" + path + ") replace error handler with '" + errorHandler.getClass() + "'");
            getConditionFalseActivity().setErrorHandler(errorHandler);
        } else {
            throwWrongPathException(path);
        }
    }

    /**
     * With the default NullActivity in the branch, a dotted path throws, because
     * NullActivity.setExtensions throws.
     */
    private void setExtensionSubNode(String path, Activity act, String nextPath) {
        LinkedHashMap subHashMap = new LinkedHashMap();
        subHashMap.put(nextPath, act);
        if (isExtensionTruePath(path)) {
            if (getConditionTrueActivity() == null) {
                throw new org.springframework.beans.factory.support.BeanDefinitionValidationException("Incorrect extension path '" + CONDITION_TRUE_ACTIVITY + "' configured on activity: " + getName() + " doesn't exist."); // NOI18N
            }
            getConditionTrueActivity().setExtensions(subHashMap);
        } else if (isExtensionFalsePath(path)) {
            if (getConditionFalseActivity() == null) {
                throw new org.springframework.beans.factory.support.BeanDefinitionValidationException("Incorrect extension path '" + CONDITION_FALSE_ACTIVITY + "' configured on activity: " + getName() + " doesn't exist."); // NOI18N
            }
            getConditionFalseActivity().setExtensions(subHashMap);
        } else {
            throwWrongPathException(path);
        }
    }

    private void throwWrongPathException(String path) {
        // The message lists the four accepted names; for an activity named "Check" these are the
        // two constants, "CheckTrue" and "CheckFalse".
        throw new org.springframework.beans.factory.support.BeanDefinitionValidationException(
                new StringBuilder().append("Incorrect extension path '").append(path).append("' configured on activity: ").append(this.getName()).append("(valid are '").append(
                CONDITION_FALSE_ACTIVITY).append("' or '").append(CONDITION_TRUE_ACTIVITY).append("' or '").append(this.getName()).append("True' or '").append(this.getName()).append("False')").toString()); // NOI18N
    }

    private void setExtensionEndNode(String path, Activity act) {
        if (isExtensionTruePath(path)) {
            logInfo(
                    new StringBuilder().append("setExtensions(").append(path).append(") replace old activity '").append(CONDITION_TRUE_ACTIVITY).append("' with '").append(act.getName()).append(
                    "'").toString()); // NOI18N
            // Swaps the whole branch object; nothing from the old branch, such as its error
            // handler, carries over.
            setConditionTrueActivity(act);
        } else if (isExtensionFalsePath(path)) {
            logInfo(
                    new StringBuilder().append("setExtensions(").append(path).append(") replace old activity '").append(CONDITION_FALSE_ACTIVITY).append("' with '").append(act.getName()).append(
                    "'").toString()); // NOI18N
            setConditionFalseActivity(act);
        } else {
            throwWrongPathException(path);
        }

    }

    public ZModel getAttrConditionFalseActivity() {
        return getConditionFalseActivity();
    }

    public ZModel getAttrConditionTrueActivity() {
        return getConditionTrueActivity();
    }

    @Override
    public ZModel getVirtualModel(ZModelContext context) {//NO_I18N
        // Only the "NODE" context gets the custom list. The condition sub-list is left out when no
        // condition is set, while both branch lists are always added.
        if (context.getContext().equals("NODE")) {//NO_I18N
            ZList elements = new ZList(ZConstantString.getConstant(getName()));
            if (getActivityCondition() != null) {
                elements.addElement(createSubActivityList("Condition: ", getActivityCondition()));
            }
            elements.addElement(createSubActivityList("True: ", getAttrConditionTrueActivity()));
            elements.addElement(createSubActivityList("False: ", getAttrConditionFalseActivity()));
            return elements;
        }
        return super.getVirtualModel(context);
    }

    private ZList createSubActivityList(String listNamePreFix, ZModel model) {
        // The list is named by the prefix plus the model's ZID, e.g. "True: " followed by the
        // branch's ID, and holds the model itself.
        ZList condtionList = new ZList(ZConstantString.getConstant(listNamePreFix + model.getZIdentifier().getZID()));
        condtionList.addElement(model);
        return condtionList;
    }

    private boolean isExtensionFalsePath(String path) {
        // Matches the constant key or the name-based alias, e.g. "CheckFalse" for an activity
        // named "Check".
        return path.equals(CONDITION_FALSE_ACTIVITY) || path.equals(getName() + "False");//NO_I18N
    }

    private boolean isExtensionTruePath(String path) {
        return path.equals(CONDITION_TRUE_ACTIVITY) || path.equals(getName() + "True");//NO_I18N
    }
}
