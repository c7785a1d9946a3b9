package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.basic.MenuTreeViewImpl;

import java.awt.Component;

import javax.swing.JMenuBar;

/**
 * Viewcontainer for menus who accepts only MenuView-Implementaions
 * 
 * 
 */
public class MenuViewContainer
        extends ViewContainerImpl
{

    /**
     * grafical representation for this Container
     */
    private final JMenuBar _representation;

    /**
     * view which is the initial structure of this container
     */
    private final View _existingView;

    /**
     * view which is extended to the strutcure of this container
     * for displaying it
     */
    private View _insertedView;

    /**
     * Creates an instance of a MenuViewContainer
     * 
     * @param theMenu the menu bar used as representation of this container
     */
    public MenuViewContainer(JMenuBar theMenu)
    {
        // Define representation
        this._representation = theMenu;

        // Create a view for this container
        this._existingView = new MenuTreeViewImpl(this, _representation);

        // set the container also to the inserted view!
        _existingView.setViewContainer(this);
    }

    /**
     * @see de.melletor.opint.oic.viewcontainer.ViewContainer#getRepresentation()
     */
    public Component getRepresentation()
    {
        return _representation;
    }

    /**
     * This method overwrites inserts a view into the container!
     * In fact it is only used to change from model data to real
     * model (real, no copy!).
     * 
     * @see de.melletor.opint.oic.viewcontainer.ViewContainer#insertView(de.melletor.opint.oic.viewinterfaces.View)
     */
    public View insertView(View v)
    {
        // Only stores the view and leaves the menu bar as it is. getInsertedView still returns the
        // existing view, so this class never reads the stored view.
        this._insertedView = v;
        return _insertedView;
    }

    /**
     * for Menu there is only one view which cannot change.
     * A MenuViewContainer doen not need to remove a view and
     * the replace it by another View
     */
    public void noticeViewHasNewRepresentation()
    {
    }

    /**
     * @see de.melletor.opint.oic.viewcontainer.ViewContainer#getExistingView()
     */
    public View getExistingView()
    {
        // Created in the constructor around the menu bar and kept for the container's whole life.
        return _existingView;
    }

    /**
     * @see de.melletor.opint.oic.viewcontainer.FocusViewContainer#getInsertedView()
     */
    public View getInsertedView()
    {
        // Returns the same view as getExistingView, never the one passed to insertView.
        return _existingView;
    }
}
