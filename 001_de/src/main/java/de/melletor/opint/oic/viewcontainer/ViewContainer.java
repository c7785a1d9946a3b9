package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.browser.LocationListener;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewevents.ParentViewEvent;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ChildViewListener;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.Component;
import java.util.Map;
import java.util.Properties;

/**
 * The interface for all containers used by the Underlayer.
 * A <code>ViewContainer</code> has the responsibility 
 * for one grafical representation (such as a JPanel)
 * and a <code>View</code>.
 * For HTML pages for example this is one (at least one) panel.
 * Another example for a <code>ViewContainer</code> is an internal frame.
 * For displaying more than one view, you need additional configuration
 * to establish a viewtype strategy. 
 * 
 * 
 */
public interface ViewContainer extends LocationListener, ChildViewListener, FocusViewContainer
{

	/**
	 * @return the name of the model connected to this viewcontainer
	 */
	public String getModelName();

	public void setModelName(String name);

    public void addViewContainerListener(ViewContainerListener listener);

    public void removeViewContainerListener(ViewContainerListener listener);

    public void addChildViewListener(ChildViewListener listener);

    public void removeChildViewListener(ChildViewListener listener);

    /**
     * PanelViewContainer ignores this flag.
     */
    public void enableDefaultDestr(boolean enabled);

    /**
     * TODO what is the difference to getInsertedView()?
     * @return the View inserted to this ViewContainer
     */
    public View getExistingView();

    /**
     * @return the Component used for the representation of this bean at the screen
     */
    public Component getRepresentation();

    /**
     * @return the Underlayer connected with this container, or null
     */
    public Underlayer getUnderlayer();

    /**
     * Insert the given view to the container.
     * It is up to the container to accept the view:
     * There may be a view already there or depending
     * on the backend, the view will not be accepted. 
     * If the view will be accepted, it will be asked
     * for a representation which will be displayed.
     * If there is already a view, the old one is first 
     * removed from the container and then the new one 
     * is added.
     * On the final place the underlayer may take control
     * to adjust the view's representation to the view's content.
     * For transfering information for the layouting,
     * the properties of the view are used.
     * A <code>ViewContainer</code> may decide to accept
     * only one type of view, not into others, may accept
     * only simple views or no at all.
     * 
     * @param view
     *            the view to add to this ViewContainer
     * @return the old existing view or the view which is 
     *          inserted if filling was possible or null
     *          if the is no view in the ViewContainer.
     */
    public View insertView(View view);

    /**
     * This method is provided to inform the view container 
     * that the representation of the view beneath has changed.
     * If it is necessary to exchange the representation of the
     * view, then it possible to do that in this method.
     */
    public void noticeViewHasNewRepresentation();

    /**
     * Destroy the reference fromthe underlayer, further calls
     * return null
     */
    public void kill();

    /**
     * clears all references except the representation.
     * For calling this, the view container has to be killed.
     */
    public void clearAllRefs();

    public void refresh();

    // Getter setter
    public void setExistingView(View v);

    /**
     * With no underlayer, MediumLevelViewContainer cannot pass a window-closing request on. It
     * logs an error and its frame stays open.
     */
    public void setUnderlayer(Underlayer newUnderl);

    /**
     * @param props set properties to the viewcontainer
     */
    public void setProperties(Properties props);

    /**
     * Method for a bubbling of events
     * @param e
     */
    public void transmitParentViewEvent(ParentViewEvent e);

    /**
     * Method for setting properties of views to a 
     * ViewContainer.
     * 
     * @param viewProperties
     *            the properties of a view
     */
    public void setViewProperties(Map viewProperties);

    /**
     * Method for getting properties of views to a 
     * ViewContainer.
     * 
     * @return viewProperties
     *            the properties of the view for this
     *            ViewCntainer
     */
    public Map getViewProperties();
}
