package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.viewcontainer.ViewContainer;

/**
 * The CompositeView interface has to be implemented by all views wishing to represent an arrangement of other views.
 */

public interface CompositeView extends MultipleView {

    /**
     * all views wrapped by a composite view can be retrieved by specific name
     * @param name name of the view to retrieve
     * @return ViewContainer of the wrapped view
     */
    public ViewContainer getViewContainer(String name);

    /**
     * remove view by specific name
     * @param name name of the view to remove
     */
    public void removeViewContainer(String name);
}
