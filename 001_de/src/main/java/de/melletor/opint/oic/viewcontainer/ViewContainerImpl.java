/*
 * Holds one inserted view, passes its child-view events up to registered ChildViewListeners and
 * passes parent-view events down to it. Both listener kinds share one EventListenerList, and every
 * fire method walks its flat array of class/listener pairs backwards. A single int of bit flags
 * tracks the alive, existing-view, visible and clear-references status. Close requests go to the
 * attached Underlayer, while kill tears the container down and announces DESTROYING to container
 * listeners. Debug key codes are forwarded to the underlayer, which must then be a CController.
 */
package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.controller.CController;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewevents.ParentViewEvent;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ChildViewListener;
import de.melletor.opint.oic.views.underlayer.Underlayer;
import de.melletor.opint.util.GlS;
import de.melletor.opint.util.event.EventListenerList;

import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ViewContainerImpl implements ViewContainer, ChildViewListener {

    private Log _logger = LogFactory.getLog(ViewContainerImpl.class);

    private Log getLogger() {
        return _logger;
    }

    private String _modelName;
    private Map _viewProperties;
    private EventListenerList ell = new EventListenerList();
    private View insertedView;
    /**
     * Bit set of the ST_ flags, starting at ST_INITIAL = 1|4 = 5 (alive and visible, no existing
     * view); for example setViewExisting(true) makes it 7, setVisible(false) then makes it 3, and
     * kill clearing the alive bit leaves 2.
     */
    private int state = ST_INITIAL;

    private Underlayer underlayer;

    protected static final int ST_ALIVE = 1;
    protected static final int ST_EX_VIEW = 2;
    protected static final int ST_VISIBLE = 4;
    protected static final int ST_INITIAL = ST_ALIVE | ST_VISIBLE;
    /**
     * Set only by clearAllRefs and never cleared in this class; kill checks it to decide whether
     * to empty the listener list.
     */
    protected static final int ST_CLEARREFS = 8;

    /**
     * The focus order and the two focus-cycle links are only stored and returned here; nothing
     * else in this class reads them.
     */
    private String _focusOrder;
    private FocusViewContainer _prevUpFocusCycle;
    private FocusViewContainer _nextUpFocusCycle;


    public void addChildViewListener(ChildViewListener listener) {
        ell.add(ChildViewListener.class, listener);
    }

    public void addViewContainerListener(ViewContainerListener listener) {
        ell.add(ViewContainerListener.class, listener);
    }

    /**
     * Closes nothing itself but asks the underlayer to destroy; with no underlayer set, as after
     * kill, only an error is logged.
     */
    public void componentClosing() {
        _logger.debug("ViewContainer: close request");
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.destroyRequest();
        } else {
            _logger.error("ERROR:ViewContainer: close request: no Underlayer");
        }
    }

    /**
     * Drops the inserted view and removes all registered listeners,
     * so no further events are sent.
     */
    protected void destroy() {
        insertedView = null;
        ell.removeAll();
    }

    /**
     * Each matching key code triggers one debug action on the underlayer cast to CController, so
     * it must be non-null and of that type then: O flips the shared GlS._log2sysout flag and
     * pushes the new value, G toggles GUI logging, H starts a hierarchy print, and digits 0 to 8
     * set the verbose level to that digit, e.g. VK_3 gives debug_setVerbose(3); any other code
     * does nothing.
     */
    public void debug_signal(int keyCode) {
        if (keyCode == KeyEvent.VK_O) {
            GlS._log2sysout = !GlS._log2sysout;
            if (GlS._log2sysout) {
                getLogger().info(" toggled log output device to System.out");
            } else {
                getLogger().info(" toggled log output device to Progress Tool");
            }
            ((CController) getUnderlayer()).debug_setLog2Sysout(GlS._log2sysout);
        }
        if (keyCode == KeyEvent.VK_G) {
            getLogger().info(" toggling log2gui output");
            ((CController) getUnderlayer()).debug_toggleLog2GUI();
        }
        if (keyCode == KeyEvent.VK_H) {
            if (_logger.isInfoEnabled())
                _logger.info(" Hierarchy Print started");
            ((CController) getUnderlayer()).debug_startHierarchyPrint();
        }
        if (keyCode == KeyEvent.VK_0) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(0);
        }
        if (keyCode == KeyEvent.VK_1) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(1);
        }
        if (keyCode == KeyEvent.VK_2) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(2);
        }
        if (keyCode == KeyEvent.VK_3) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(3);
        }
        if (keyCode == KeyEvent.VK_4) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(4);
        }
        if (keyCode == KeyEvent.VK_5) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(5);
        }
        if (keyCode == KeyEvent.VK_6) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(6);
        }
        if (keyCode == KeyEvent.VK_7) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(7);
        }
        if (keyCode == KeyEvent.VK_8) {
            getLogger().info(" verbose switch");
            ((CController) getUnderlayer()).debug_setVerbose(8);
        }

    }

    public void enableDefaultDestr(boolean enabled) {

    }

    /**
     * Returns the view only once the existing-view flag is set, as setExistingView does; a view
     * inserted through noticeViewInsertion alone yields null here.
     */
    public View getExistingView() {
        return isViewExisting() ? insertedView : null;
    }

    public View getInsertedView() {
        return insertedView;
    }

    public void refresh() {
        View v = getInsertedView();
        if (v != null) {
            v.refresh();
        }
    }

    public void setId(String newVal) {
    }

    /**
     * Called by the inserted view, because noticeViewInsertion registered this container with it;
     * the event is re-sourced and handed on to this container's own child listeners.
     */
    public void performChildViewEvent(ChildViewEvent ev) {
        fireChildViewEvent(ev);
    }

    public final Underlayer getUnderlayer() {
        return underlayer;
    }

    /**
     * Marks the container dead and unhooks it from the underlayer and the inserted view before
     * sending DESTROYING to container listeners. Listeners stay registered unless clearAllRefs ran
     * before; that call also nulls the inserted view, so in that order no view is detached here.
     */
    public synchronized void kill() {
        setAlive(false);
        setUnderlayer(null);
        if (insertedView != null)
            insertedView.removeChildViewListener(this);
        Object[] listeners = ell.getListenerList();
        ViewContainerEvent e = new ViewContainerEvent(this, ViewContainerEvent.DESTROYING);
        // The array holds class/listener pairs, so stepping by two from length - 2 visits each
        // class slot with its listener at i + 1; four entries give i = 2, then 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ViewContainerListener.class) {
                ((ViewContainerListener) listeners[i + 1]).viewContainerDestroying(e);
            }
        }
        if ((state & ST_CLEARREFS) != 0)
            ell.removeAll();
    }

    public void clearAllRefs() {
        state |= ST_CLEARREFS;
        insertedView = null;
    }

    public void removeChildViewListener(ChildViewListener listener) {
        ell.remove(ChildViewListener.class, listener);
    }

    public void removeViewContainerListener(ViewContainerListener listener) {
        ell.remove(ViewContainerListener.class, listener);
    }

    /**
     * Replaces the event's source with this container, so listeners see the container instead of
     * the inner view that raised it.
     */
    protected void fireChildViewEvent(ChildViewEvent event) {
        event.setSource(this);
        Object[] listeners = ell.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChildViewListener.class) {
                ((ChildViewListener) listeners[i + 1]).performChildViewEvent(event);
            }
        }
    }

    protected void fireFilledEvent() {
        Object[] listeners = ell.getListenerList();
        ViewContainerEvent event = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ViewContainerListener.class) {
                // The FILLED event is built only if some container listener exists, and that one
                // instance is shared by all of them.
                if (event == null) {
                    event = new ViewContainerEvent(this, ViewContainerEvent.FILLED);
                }
                ((ViewContainerListener) listeners[i + 1]).viewContainerFilled(event);
            }
        }
    }

    protected void firePropsChanged(Properties props) {
        Object[] listeners = ell.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ViewContainerListener.class) {
                ((ViewContainerListener) listeners[i + 1]).viewContainerPropsChanged(
                        this, props);
            }
        }
    }

    /**
     * Detaches from the previous view first so it stops sending child events here, then attaches
     * to the new one; null leaves no view and no registration.
     */
    protected void noticeViewInsertion(View insertedView) {
        getLogger().info(debug_me() + ":inserting:" + insertedView);
        if (this.insertedView != null) {
            this.insertedView.removeChildViewListener(this);
        }
        this.insertedView = insertedView;
        if (insertedView != null) {
            insertedView.addChildViewListener(this);
        }
    }

    /**
     * The flag is set before insertion, so getExistingView returns newVal from here on.
     */
    public void setExistingView(View newVal) {
        setViewExisting(true);
        noticeViewInsertion(newVal);
    }

    public void setProperties(Properties newVal) {
    }

    public void setUnderlayer(Underlayer u) {
        underlayer = u;
    }

    /**
     * Only the ST_VISIBLE bit changes; state 7 becomes 3 on false and 7 again on true.
     */
    public void setVisible(boolean newVal) {
        if (newVal)
            state |= ST_VISIBLE;
        else
            state &= ~ST_VISIBLE;
    }

    /**
     * With no inserted view the event is dropped and only a warning is logged.
     */
    public void transmitParentViewEvent(ParentViewEvent ev) {
        View v = getInsertedView();
        if (v != null) {
            v.performParentViewEvent(ev);
        } else {
            getLogger().warn(debug_me()
                    + ": not transmitting ParentViewEvent cause inserted view == null");
        }
    }

    /**
     * getType returns UNKNOWN here unless a subclass overrides it.
     */
    protected String debug_me() {
        return "ViewContainer[" + getType() + "/ins.View:" + insertedView
                + "]";
    }

    protected String getType() {
        return "UNKNOWN";
    }

    protected boolean isAlive() {
        return (state & ST_ALIVE) != 0;
    }

    protected boolean isViewExisting() {
        return (state & ST_EX_VIEW) != 0;
    }

    protected boolean isVisible() {
        return (state & ST_VISIBLE) != 0;
    }


    protected final void setAlive(boolean newVal) {
        if (newVal)
            state |= ST_ALIVE;
        else
            state &= ~ST_ALIVE;
    }

    protected final void setViewExisting(boolean newVal) {
        if (newVal)
            state |= ST_EX_VIEW;
        else
            state &= ~ST_EX_VIEW;
    }

    public void setPrevUpFocusCycle(FocusViewContainer prevUpFocusCycle) {
        _prevUpFocusCycle = prevUpFocusCycle;
    }

    public FocusViewContainer getPrevUpFocusCycle() {
        return _prevUpFocusCycle;
    }

    public void setNextUpFocusCycle(FocusViewContainer nextUpFocusCycle) {
        _nextUpFocusCycle = nextUpFocusCycle;
    }


    public String getFocusOrder() {
        return _focusOrder;
    }

    public void setFocusOrder(String newValue) {
        _focusOrder = newValue;
    }

    public FocusViewContainer getNextUpFocusCycle() {
        return _nextUpFocusCycle;
    }

    public void setViewProperties(Map viewProperties) {
        _viewProperties = viewProperties;
    }

    public Map getViewProperties() {
        return _viewProperties;
    }

    public String getModelName() {
        return _modelName;
    }

    public void setModelName(String modelName) {
        this._modelName = modelName;
    }
}
