/*
 * Holds a view without drawing any frame or panel of its own. Inserting only records the view and
 * fires the filled event, and the representation is the inserted view's own component, or a
 * placeholder label while the container is empty. A child description object can be attached at
 * construction or later, and it appears in the debug text.
 */
package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.viewinterfaces.View;

import java.awt.Component;

import javax.swing.JLabel;

public class InvisibleViewContainer
        extends ViewContainerImpl
        implements ViewContainer
{

    private Object childDescr;

    /**
     * @return a configured instance
     */
    public static InvisibleViewContainer getInstance()
    {
        return new InvisibleViewContainer();
    }

    public static InvisibleViewContainer getInstance(Object childDescr)
    {
        return new InvisibleViewContainer(childDescr);
    }

    protected InvisibleViewContainer()
    {
    }

    protected InvisibleViewContainer(Object childDescr)
    {
        setChildDescription(childDescr);
    }

    /**
     * No Swing component is touched here, so insertion needs no event-thread scheduling; the given
     * view is returned unchanged, null included.
     */
    public View insertView(View view)
    {
        super.noticeViewInsertion(view);
        //notice the model that the child view of this container has changed
        super.fireFilledEvent();
        return view;
    }

    public Component getRepresentation()
    {
        View v = getInsertedView();
        if (v != null)
        {
            return v.getRepresentation();
        }
        else
        {
            // Each instance has its own label, shown while it has no view.
            return standardLabel;
        }
    }

    public Object getChildDescription()
    {
        return childDescr;
    }

    public void noticeViewHasNewRepresentation()
    {
        //not needed
    }

    /**
     * References are cleared only after the base kill, since clearAllRefs requires the container
     * to have been killed first.
     */
    public void kill()
    {
        super.kill();
        clearAllRefs();
    }

    public String toString()
    {
        return debug_me();
    }

    public void setChildDescription(Object newDescr)
    {
        childDescr = newDescr;
    }

    protected String debug_me()
    {
        return "InvisibleViewCont.[CD:" + getChildDescription() + "/ins.:" + getInsertedView() + "]";
    }

    protected String getType()
    {
        return "INVIS";
    }

    private final JLabel standardLabel = new JLabel("      -    - ");

}
