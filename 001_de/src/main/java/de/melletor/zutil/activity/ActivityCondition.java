/*
 * Contract for a named condition that an activity flow evaluates against the current
 * ActivityContext.
 */
package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.zutil.activity.error.ActivityException;

public interface ActivityCondition extends ZModel {
    
    boolean isConditionTrue(ActivityContext actContext) throws ActivityException;
    
    String getName();
    
    String getDescription();
}
