/*
 * Shows one view inside a JInternalFrame created in the constructor. Inserting a view swaps the
 * content pane's child, sizes the frame to the view's preferred pixel size when one is given, and
 * then records the view in the base class. A user close does not close the frame itself: the
 * default close operation does nothing, and the closing event is routed to windowClosing, which
 * asks the Underlayer to destroy. After destroy the frame reference is null, and later inserts
 * only log an error.
 */
package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.factories.ViewFactory;
import de.melletor.opint.oic.viewcontainer.eventadapter.GenericWindowAdapter;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * default implementation for the medium level
 * view container 
 *
 */
public class MediumLevelViewContainer
        extends ViewContainerImpl
        implements ViewContainer
{

    // Logging
    private static final Log _logger = LogFactory.getLog(ViewFactory.class);

    private static Log getLogger()
    {
        return _logger;
    }

    public MediumLevelViewContainer()
    {
        init();
    }

    /**
     * The frame must exist before any insertView call, because every other method reads repr.
     */
    private void init()
    {
        repr = new JInternalFrame();
        repr.setBackground(Color.blue);
        repr.setVisible(true);
        GenericWindowAdapter gwa = new GenericWindowAdapter();
        gwa.addWindowClosingListener(this, "windowClosing");
        // With the close operation set to do nothing, this listener is how a user close reaches
        // windowClosing; null is passed because windowClosing never reads the event.
        repr.addInternalFrameListener(new InternalFrameAdapter()
        {
            public void internalFrameClosing(InternalFrameEvent e)
            {
                windowClosing(null);
            }
        });
        //TODO push this into the XML-File
        repr.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Destroys this container so that it
     * can be collected by the gargabe collector
     *
     */
    protected void destroy()
    {
        // Once repr is null, insertView skips all frame work and returns the previously inserted
        // view.
        if (repr != null)
        {
            repr.dispose();
        }
        repr = null;
    }

    public View insertView(View view)
    {
        if (getLogger().isDebugEnabled())
        {
            getLogger().debug("MediumLevelViewContainerImpl.insertView()");
        }
        View insertedView = getInsertedView();
        if (repr == null)
        {
            getLogger().error("MediumLevelViewContainerImpl: WARNING: was deleted! Not recreating representation");
        }
        else
        {
            // The old view's component is removed first, so the content pane never holds two views
            // at once.
            if (insertedView != null)
            {
                repr.getContentPane().remove(insertedView.getRepresentation());
            }
            insertedView = view;

            if (view != null)
            {
                //assume that the underlayer took care of sizes
                Dimension d = insertedView.getPreferredPixelSize();
                if (d != null)
                {
                    if (getLogger().isDebugEnabled())
                    {
                        getLogger().debug("MediumLevelViewContainerImpl: setting size:" + d.width + "," + d.height);
                    }
                    // A view with no preferred size leaves the frame at its current size.
                    repr.setSize(d.width, d.height);
                }

                if (getLogger().isDebugEnabled())
                {
                    getLogger().debug(debug_me() + ": inserting in my internal frame:" + insertedView.getRepresentation() + " of inserted view:" + insertedView);
                }
                repr.getContentPane().add(insertedView.getRepresentation());
            }
            else
            {
                getLogger().warn("WARNING: MediumLevelViewContainer: insertView(): inserted view is null");
            }

            repr.revalidate();
            repr.repaint();
            // The base class learns of the view only after the frame is updated, and it does so
            // even when the view is null.
            super.noticeViewInsertion(insertedView);
        }
        return insertedView;
    }

    public Component getRepresentation()
    {
        return repr;
    }

    public void windowClosing(WindowEvent e)
    {
        if (getLogger().isDebugEnabled())
        {
            getLogger().debug("MediumLevelViewContainer: notice WindowClosing");
        }
        Underlayer u = getUnderlayer();
        if (u != null)
        {
            u.destroyRequest();
        }
        else
        {
            getLogger().error("ERROR:MediumLevelViewContainer: WindowClosing: no Underlayer");
        }
    }

    /**
     * Both the frame and an inserted view must exist, since neither is checked. Clearing the whole
     * content pane drops the old component without needing a reference to it.
     */
    public void noticeViewHasNewRepresentation()
    {
        Container c = repr.getContentPane();
        c.removeAll();
        c.add(getInsertedView().getRepresentation());
        repr.revalidate();
        repr.repaint();
    }

    public String toString()
    {
        return debug_me();
    }

    protected String getType()
    {
        return "MEDIUM";
    }

    //instance variables
    private JInternalFrame repr;

}
