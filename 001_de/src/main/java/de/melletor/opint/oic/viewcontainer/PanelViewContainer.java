/*
 * Shows one view inside a transparent BorderLayout panel. Calls from any thread update the
 * container's bookkeeping at once and fire the filled and property events, while the Swing changes
 * are queued with SwingUtilities.invokeLater, so they run later on the event dispatch thread in
 * the order queued. On each insert the panel is cleared before the new view is added. The add step
 * can let the new view adopt the component found in the panel, and that component is kept for
 * reuse when the panel is empty.
 */
package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.PrintPanel;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ChildViewEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Standard implementation for a view container, displaying
 * the view's representation into a JPanel.
 * 
 * 
 */
public class PanelViewContainer
        extends ViewContainerImpl
        implements LViewContainer
{

    // Logging
    private static final Log _logger = LogFactory.getLog(PanelViewContainer.class);

    private static Log getLogger()
    {
        return _logger;
    }

    // Instance variables
    private volatile JPanel repr = new PrintPanel();

    /**
     * When a location name is set, insertView skips its direct repaint and revalidate.
     */
    private String locName;

    /**
     * The component most recently replaced by an adopted one; it is offered again for adoption
     * whenever the panel has no children.
     */
    private Component _settingsComponent;

    /**
     * @return a correctly configured instance of this class
     */
    public final static PanelViewContainer getInstance()
    {
        return new PanelViewContainer();
    }

    /**
     * Define a panel; will be placed in the requesting container 
     */
    public PanelViewContainer()
    {
        //Define representation
        repr.setVisible(true);
        repr.setLayout(new BorderLayout());
        repr.setOpaque(false);
    }

    public Container getContainer()
    {
        return repr;
    }

    /**
     * @see de.melletor.opint.oic.viewcontainer.ViewContainer#insertView(de.melletor.opint.oic.viewinterfaces.View)
     */
    public synchronized View insertView(View view)
    {

        if (getLogger().isInfoEnabled())
        {
            getLogger().info(": start insertview:" + view);
        }

        // Clearing is queued only if a view was inserted before; because invokeLater keeps order,
        // the panel is emptied before the AddLater queued below runs.
        if (getInsertedView() != null)
        {
            SwingUtilities.invokeLater(new RemoveAllLater());
        }
        Properties props = null;

        if (view != null)
        {
            // AddLater captures the current panel now, while RemoveAllLater reads the field only
            // when it runs.
            SwingUtilities.invokeLater(new AddLater(repr, view));
            props = view.getProperties();
        }

        //update the reference to the added view
        super.noticeViewInsertion(view);

        // This runs directly in the calling thread rather than being queued, and it is skipped
        // whenever a location name is set.
        if (locName == null && repr != null)
        {
            repr.repaint();
            // force a relayout because another view has been inserted 
            repr.revalidate();
        }

        if (getLogger().isInfoEnabled())
        {
            getLogger().info(this + ": fire filled & propschanged");
        }

        // Listeners hear of the fill and of the view's properties (null for a null view) without
        // waiting for the queued Swing changes.
        fireFilledEvent();
        firePropsChanged(props);

        return view;
    }

    /**
     * An inserted view must exist when the task runs; the panel is read at that time, not when it
     * is queued.
     */
    public synchronized void noticeViewHasNewRepresentation()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JPanel representation = repr;
                if (representation != null)
                {
                    representation.removeAll();
                    representation.add(getInsertedView().getRepresentation(), BorderLayout.CENTER);
                    representation.revalidate();
                    representation.repaint();
                }
            }
        });
    }

    /**
     * Method which removes all the references from this class
     */
    public synchronized void kill()
    {
        super.kill();
        if (getLogger().isDebugEnabled())
        {
            getLogger().debug(debug_me() + ": clearing my panel");
        }

        // Child view listeners are told to refresh on the event thread, right after the panel has
        // been emptied.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (repr != null)
                {
                    repr.removeAll();
                }
                //notify the child view listeners
                PanelViewContainer.this.fireChildViewEvent(new ChildViewEvent(PanelViewContainer.this, ChildViewEvent.NEEDSREFRESH));
            }
        });
    }

    protected synchronized void destroy()
    {
        if (getLogger().isDebugEnabled())
        {
            getLogger().debug(debug_me() + ": clearing my panel");
        }

        // The base destroy runs first, and the panel is cleared later on the event thread.
        super.destroy();
        //representation
        SwingUtilities.invokeLater(new RemoveAllLater());
    }

    /**
     * @see de.melletor.opint.oic.viewcontainer.ViewContainer#getRepresentation()
     */
    public Component getRepresentation()
    {
        return repr;
    }

    // Interface getter setter
    public void setRepresentation(JPanel repr)
    {
        this.repr = repr;
    }

    public String getLocationName()
    {
        return locName;
    }

    public void setLocationName(String newVal)
    {
        locName = newVal;
    }

    /**
     * set the properties
     */
    public void setProperties(Properties props)
    {
        // Listeners are only notified; the properties are not stored here.
        firePropsChanged(props);
    }

    /**
     * Disable default detructor
     */
    public void enableDefaultDestr(boolean enabled)
    {
    }

    private class RemoveAllLater implements Runnable
    {
        public RemoveAllLater()
        {
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            if (repr != null)
            {
                repr.removeAll();
            }
        }
    }

    private class AddLater implements Runnable
    {
        final private JPanel representation;

        final private View f_view;

        public AddLater(JPanel representation, final View view)
        {
            f_view = view;
            this.representation = representation;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            try
            {
                if (representation == null)
                    return;

                if (getLogger().isTraceEnabled())
                {
                    getLogger().trace(debug_me() + ": Start updating view ** ");
                }
                long startTime = System.currentTimeMillis();

                // Since a clear is queued ahead of this task on reinsertion, the panel is often
                // empty here, which makes the saved settings component the only candidate.
                // Example: the panel holds C and the view adopts it as A, so C is saved, removed
                // and replaced by A; on the next insert the panel is cleared and C is offered to
                // the new view.
                Component[] components = representation.getComponents();

                if ((components == null || components.length == 0) && _settingsComponent != null)
                {
                    components = new Component[] { _settingsComponent };
                }

                // Unwrap adopter view
                if (components.length == 1)
                {
                    // The single child is cast to JComponent. f_view is not null here, because
                    // this task is queued only for non-null views.
                    Component adopted = f_view.adopt((JComponent) components[0]);

                    if (adopted != null)
                    {
                        _settingsComponent = components[0];
                        representation.remove(components[0]);
                        representation.add(adopted);
                    }
                    else if (f_view.getRepresentation() != null)
                    {
                        // When adoption is declined, the view's own component is added and any
                        // existing child stays in place.
                        representation.add(f_view.getRepresentation());
                    }
                }
                else
                {
                    // Reached when the panel has no children and nothing is saved, or when it has
                    // several children.
                    if (f_view != null && f_view.getRepresentation() != null)
                    {
                        if (getLogger().isTraceEnabled())
                        {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("Representation  ").append(representation).append(" has only one component");
                            getLogger().trace(buffer.toString());
                        }

                        representation.add(f_view.getRepresentation());
                    }
                    else
                    {
                        getLogger().warn("Try to add empty representation " + f_view);
                    }
                }

                // Relayout panel
                representation.doLayout();

                if (getLogger().isTraceEnabled())
                {
                    getLogger().trace(": Finish updating view in " + (System.currentTimeMillis() - startTime) + ".ms");
                }
            }
            catch (Throwable t)
            {
                // Any failure, including a failed cast above, is printed and not rethrown.
                t.printStackTrace();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.opint.oic.viewcontainer.ViewContainerImpl#getType()
     */
    protected String getType()
    {
        return "PANEL";
    }
}
