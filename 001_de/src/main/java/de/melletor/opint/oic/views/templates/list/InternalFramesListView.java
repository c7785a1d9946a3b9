/*
 * Shows a list of panel view containers as internal frames on a desktop pane, one frame per list
 * position. resetSize builds the whole list, and insertContainerAt and deleteContainerAt edit one
 * position. Each of them keeps containerList, _internalFramesMap and entireRange in step under
 * containerListMonitor. Listeners on the pane tile the frames on the first resize and whenever the
 * pane becomes showing. A right click can offer a menu to tile or cascade the frames.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.oic.views.underlayer.Underlayer;
import de.melletor.opint.util.GlS;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InternalFramesListView extends ListViewImpl
{
    private static final Log _logger = LogFactory.getLog(InternalFramesListView.class);
    
    // ------------------------------------------------------------------------
    @Override
    public Log getLogger()
    {
        return _logger;
    }

    /**
     * Holds one container per list position in display order; it stays null until resetSize
     * creates it, and resetSize replaces it on each call.
     */
    private List<PanelViewContainer> containerList;

    /** 
     * Contains a mapping from the viewcontainer position to its J(Internal)Frame.
     */
    private Map<Integer,JInternalFrame> _internalFramesMap = Collections.synchronizedMap(new HashMap<Integer,JInternalFrame>());

    /**
     * Lock that guards containerList together with the frame map, so that both change as one step.
     */
    private Object containerListMonitor = new Object();

    private DesktopPaneImpl representation = new DesktopPaneImpl();
    
    /**
     * Set by the component listener after the first resize, so that first resize tiles the frames
     * only once.
     */
    private boolean initialized;

    private ComponentListener _componentListener;

    private HierarchyListener _hierarchyListener;

    private ViewMouseAdapter vma;

    public InternalFramesListView()
    {
        // The representation field is already assigned here, because field initializers run before
        // the constructor body, so the range below can count its components.
        super.setRepresentation(representation);
        setDisplayedRange(calculateDisplayedRange());
        vma = new ViewMouseAdapter(this);
        this.representation.addMouseListener(vma);
        this._componentListener = new MyComponentListener();
        this.representation.addComponentListener(_componentListener);
        this._hierarchyListener = new MyHierarchyListener();
        this.representation.addHierarchyListener(_hierarchyListener);
        _logger.debug(debug_me() + ":" + "created");
    }

    public JComponent adopt(JComponent source)
    {
        JComponent representation = super.adopt(source);
        return representation;
    }

    @Override
    protected Range calculateDisplayedRange()
    {
        // Counts the components on the pane; an empty pane gives the range 0..-1.
        Range range = new RangeImpl(0, this.representation.getComponentCount() - 1);
        return range;
    }

    public int[] getSelectedIndices()
    {
        // Only one index is ever reported, because the pane has a single selected frame.
        int[] res = new int[1];
        
        JInternalFrame selectedFrame = this.representation.getSelectedFrame();
        synchronized (_internalFramesMap)
        {
            int componentCount = _internalFramesMap.size();
            for (int i = 0; i < componentCount; i++)
            {
                // Compares by identity; if no frame matches, such as when nothing is selected,
                // res[0] stays 0.
                if (_internalFramesMap.get(i) == selectedFrame)
                {
                    res[0] = i;
                }
            }
        }
        
        _logger.info(debug_me() + ":" + this + ": delivering:" + res.length + " selected elements. First is:" + res[0]);
        return res;
    }

    public ViewContainer getViewContainerAt(int index)
    {
        ViewContainer elementAt = null;
        synchronized (containerListMonitor)
        {
            // An index at or past the end yields null rather than an exception.
            if (index < containerList.size())
            {
                elementAt = containerList.get(index);
            }
        }
        return elementAt;
    }

    public void insertContainerAt(int index)
    {
        PanelViewContainer pvc = new PanelViewContainer();
        synchronized (containerListMonitor)
        {
            containerList.add(index, pvc);

            JInternalFrame jInternalFrame = getNewInternalFrame();
            synchronized (_internalFramesMap)
            {
                // Shifts frames up one key, starting at the top so that nothing is overwritten;
                // for size 3 and index 1 it puts 2 at 3, then 1 at 2, leaving key 1 free for the
                // new frame.
                for (int i = _internalFramesMap.size(); i > index; i--)
                {
                    _internalFramesMap.put(i, _internalFramesMap.get(i - 1));
                }
                _internalFramesMap.put(index, jInternalFrame);
            }
            jInternalFrame.setResizable(true);
            // Staggers the frames diagonally by 50 pixels per index, so index 2 lands at
            // (200,200).
            jInternalFrame.setLocation(100 + (index * 50), 100 + (index * 50));
            jInternalFrame.getContentPane().add(pvc.getRepresentation());
            jInternalFrame.setSize(400, 300);
            representation.add(jInternalFrame);
            jInternalFrame.setVisible(true);
            pvc.refresh();

            // The entire range grows by one to match the added container.
            entireRange.setMax(entireRange.getMax() + 1);
        }
    }

    public JInternalFrame getNewInternalFrame()
    {
        JInternalFrame jInternalFrame = new JInternalFrame();
        // Activating a frame is how the user selects a list item, so the underlayer is told the
        // selection changed; getSelectedIndices then reports that frame's key.
        jInternalFrame.addInternalFrameListener(new InternalFrameAdapter()
        {
            @Override
            public void internalFrameActivated(InternalFrameEvent e)
            {
                if (((ListUnderlayer) InternalFramesListView.this.getUnderlayer()) != null)
                {
                    ((ListUnderlayer) InternalFramesListView.this.getUnderlayer()).viewSelectionChanged();
                }
            }
        });
        return jInternalFrame;
    }

    public void deleteContainerAt(int index)
    {
        synchronized (containerListMonitor)
        {
            PanelViewContainer container = containerList.get(index);

            // The frame is taken from the map by key and later keys move down by one, so map and
            // list stay aligned.
            JInternalFrame frame;
            synchronized (_internalFramesMap)
            {
                frame = _internalFramesMap.get(index);
                int last = _internalFramesMap.size() - 1;
                // For size 3 and index 0 this copies key 1 to 0 and key 2 to 1, then removes key
                // 2.
                for (int i = index; i < last; i++)
                {
                    _internalFramesMap.put(i, _internalFramesMap.get(i + 1));
                }
                _internalFramesMap.remove(last);
            }
            containerList.remove(index);
            // The view stops listening to the removed container so it no longer gets its child
            // view events.
            container.removeChildViewListener(this);

            Component c = frame;
            if (c instanceof JInternalFrame)
            {
                ((JInternalFrame) c).dispose();
            }

            // Guards against a missing frame entry, which the map returns as null.
            if (c != null)
            {
                this.representation.remove(c);
            }
            
            entireRange.setMax(entireRange.getMax() - 1);
        }

        _logger.debug(debug_me() + ": removed container:" + index + ". Entire range is now:" + entireRange);
    }

    @Override
    protected void render(int index)
    {
        this.refresh();
    }

    public void removeAllElements()
    {
        // Also checked inside the loop, so a view killed while clearing stops at once.
        if (!isAlive())
        {
            return;
        }

        synchronized (containerListMonitor)
        {
            Iterator<PanelViewContainer> it = containerList.iterator();
            while (it.hasNext())
            {
                if (!isAlive())
                {
                    return;
                }
                ViewContainer container = it.next();
                if (container != null)
                {
                    container.removeChildViewListener(this);
                }
            }
            containerList.clear();
            // The map is cleared under the same lock as the list, so a reader never sees the two
            // out of step.
            _internalFramesMap.clear();

            JInternalFrame[] allInternalFrames = representation.getAllFrames();

            for (int i = 0; i < allInternalFrames.length; i++)
            {
                allInternalFrames[i].dispose();
                this.representation.remove(allInternalFrames[i]);
            }

            this.representation.repaint();
        }

        // A max of -1 with min 0 marks the entire range as empty.
        entireRange.setMax(-1);

        if (isDebugEnabled())
        {
            super.logDebug(": removed all elements");
        }

    }

    public void resetSize(int size)
    {
        // Treats -1 as an empty list, giving the ranges 0..-1 below.
        if (size == -1)
        {
            size = 0;
        }

        if (isDebugEnabled())
        {
            super.logDebug(": starting reset Size to:" + size);
        }

        // For size 3 the entire range becomes 0..2.
        entireRange = new RangeImpl(0, size - 1);

        synchronized (containerListMonitor)
        {
            containerList = new Vector<PanelViewContainer>(size);
            // A fresh map object is created rather than cleared, and removeAll on the pane drops
            // every old frame.
            _internalFramesMap = Collections.synchronizedMap(new HashMap<Integer,JInternalFrame>());

            this.representation.removeAll();

            for (int i = 0; i < size; i++)
            {
                PanelViewContainer pvc = new PanelViewContainer();
                containerList.add(pvc);

                JInternalFrame jInternalFrame = getNewInternalFrame();
                _internalFramesMap.put(i, jInternalFrame);
                jInternalFrame.setResizable(true);
                jInternalFrame.setLocation(100 + (i * 50), 100 + (i * 50));
                jInternalFrame.getContentPane().add(pvc.getRepresentation());
                jInternalFrame.setSize(400, 300);

                this.representation.add(jInternalFrame);

                jInternalFrame.setVisible(true);
                pvc.refresh();

            }
        }

        this.representation.revalidate();

        setDisplayedRange(new RangeImpl(0, size - 1));

        // The underlayer is told about the new range only when one is attached.
        Underlayer u = getUnderlayer();
        if (u != null)
        {
            u.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
        }
        _logger.info(": reset Size to:" + size + " done.");

        // Tiling comes last, after all frames are added and the layout is revalidated.
        this.representation.tileAll();
        
        _logger.info(": all windows tiled:");
    }

    public void setSelectedIndices(int[] indices)
    {

    }

    public void setSelectionMode(byte mode)
    {
    }

    public void viewContainerDestroying(ViewContainerEvent e)
    {
        logWarning("WARNING:VC destroying event: not supported ");
    }

    public void kill()
    {
        // Listeners are detached from the pane before super.kill, so no late events reach a dead
        // view.
        representation.removeMouseListener(vma);
        vma.clearAll();
        vma = null;
        clearComponentListener();
        clearHierarchyListener();
        super.kill();
    }

    private void clearHierarchyListener()
    {
        if (_hierarchyListener != null)
        {
            representation.removeHierarchyListener(_hierarchyListener);
            _hierarchyListener = null;
        }
    }

    private void clearComponentListener()
    {
        if (_componentListener != null)
        {
            representation.removeComponentListener(_componentListener);
            _componentListener = null;
        }

    }

    protected String getType()
    {
        return "INTERNALFRAMELIST";
    }

    public int[] getEnabledState()
    {
        int[] retVal = null;
        return retVal;
    }

    public void setEnabledState(int[] enabledState)
    {

    }

    public void setViewContainerName(int index, String vcName)
    {
        if (vcName == null)
        {
            // A null name becomes a single space before it is set as the frame title.
            vcName = " ";
        }

        synchronized (containerListMonitor)
        {
            PanelViewContainer container = containerList.get(index);
            if (container != null)
            {
                Component representation = container.getRepresentation();
                // The frame is found from the container's component by walking up its parents, not
                // from the frame map.
                JInternalFrame internalFrame = getInternalFrame(representation);
                if (internalFrame != null)
                {
                    internalFrame.setTitle(vcName);
                }
            }
        }
        // The refresh event fires even when no frame was found.
        fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
    }

    /**
     * Walks up from the parent of c and returns the first JInternalFrame ancestor; c itself is
     * never checked, and null comes back when the top is reached without a match.
     */
    protected JInternalFrame getInternalFrame(Component c)
    {
        Component componentWindow = c;
        while (componentWindow.getParent() != null)
        {
            componentWindow = componentWindow.getParent();
            if (componentWindow instanceof JInternalFrame)
            {
                return (JInternalFrame) componentWindow;
            }
        }
        return null;
    }


    private class MyComponentListener extends ComponentAdapter
    {
        @Override
        public void componentResized(ComponentEvent e)
        {
            if (!InternalFramesListView.this.initialized)
            {
                InternalFramesListView.this.representation.tileAll();
                InternalFramesListView.this.initialized = true;
            }
        }
    }

    private class MyHierarchyListener implements HierarchyListener
    {
        public void hierarchyChanged(HierarchyEvent e)
        {
            // Reacts only when the showing state flips and the changed component is now showing,
            // so the frames are tiled each time the pane appears.
            if (((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED)
                            && e.getChanged().isShowing())
            {
                InternalFramesListView.this.representation.tileAll();
            }

        }
    }

    protected JPopupMenu buildPopupMenu(JPopupMenu popupMenu, Vector cmds, boolean displayAsDefault)
    {
        // The superclass may return no menu; a new one is made then, so the frames submenu is
        // always added.
        JPopupMenu ret = super.buildPopupMenu(popupMenu, cmds, displayAsDefault);

        JMenu internalFrames = new JMenu("InternalFrames>>");

        if (ret == null) {
            ret = new JPopupMenu();
        }

        ret.add(internalFrames);

        Action tileAction = new AbstractAction("Tile")
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent evt)
            {
                InternalFramesListView.this.representation.tileAll();
            }
        };
        internalFrames.add(tileAction);

        Action cascadeAction = new AbstractAction("Cascade")
        {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent evt)
            {
                InternalFramesListView.this.representation.cascadeAll();
            }
        };
        internalFrames.add(cascadeAction);

        return ret;

    }

    public synchronized void mouseClicked(MouseEvent event)
    {
        // Only the right mouse button is handled here; every other click goes to the superclass.
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
        {
            // When GlS reports context menus as enabled, the superclass handles the click;
            // otherwise a menu with no commands plus the frames submenu is shown.
            if (GlS.isContextMenusEnabled())
            {
                super.mouseClicked(event);
            } else
            {
                JPopupMenu pMenu = new JPopupMenu();

                pMenu = buildPopupMenu(pMenu, null, true);

                // Building the menu can outlast the view, so a dead view shows nothing.
                if (!isAlive())
                {
                    return;
                }

                pMenu.show(event.getComponent(), event.getX(), event.getY());

            }

        } else
        {
            super.mouseClicked(event);

        }
    }

}// class
