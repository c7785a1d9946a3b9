/*
 * Abstract base for activity conditions. Subclasses supply isConditionTrue. The name is taken from
 * the composite's id, and the description defaults to that name. In the "NODE" virtual-model
 * context it exposes a small display list, and every other context is left to the superclass.
 */
package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.zutil.activity.error.ActivityException;
import de.melletor.zutil.model.ZLoggableComposite;

/**
* Represents an activity executable condition.<br>
*/
public abstract class ActivityConditionImpl extends ZLoggableComposite implements
    ActivityCondition
{
    private static final long serialVersionUID = 1L;

    public ActivityConditionImpl(String condName)
    {
        super(condName);
    }

    @Override
	public abstract boolean isConditionTrue(final ActivityContext actContext)
        throws ActivityException;

    /**
     * Subclasses may override this to give more than the name.
     */
    public String getDescription() { return getName(); }
    
    @Override
    public ZModel getVirtualModel(ZModelContext zc)
    {
        // For "NODE", builds a list titled with the name that holds the name and then the
        // description as constant strings.
        if (zc.getContext().equals("NODE")) {
            ZList coll = new ZList(
                    ZConstantString.getConstant(getName() ) );
            coll.addElement(ZConstantString.getConstant(getName() ) );
            coll.addElement(ZConstantString.getConstant(getDescription() ) );
            
            return coll;
        } else {
            return super.getVirtualModel( zc );
        }
    }

	/* (non-Javadoc)
	 * @see de.melletor.zutil.activity.ActivityCondition#getName()
	 */
	public String getName() {
		return super.getId();
	}
}
