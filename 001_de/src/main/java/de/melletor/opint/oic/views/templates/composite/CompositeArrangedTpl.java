/*
 * Builds a Swing panel from a nested Hashtable view setting and draws extra lines and rectangles
 * onto it. initialize hands the setting to the superclass first. It then creates an EP_Panel with
 * this object as its painter and picks a layout from the first letter of the layout string. Menus,
 * dummy view containers, labels, images and buttons are then placed, in that order, through
 * placeComponent. Buttons and menu items are registered per command id, so addIdentifiedCommand
 * can later insert the matching Command into each one. Dummies and buttons with a focus order
 * share one TreeMap, which is handed to the focus traversal policy. kill releases all containers
 * and nulls the maps, so none of the map-based methods may run after it.
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.exchange.CommandContainer;
import de.melletor.opint.oic.exchange.CommandContainer_Button;
import de.melletor.opint.oic.exchange.CommandContainer_MenuItem;
import de.melletor.opint.oic.viewcontainer.FocusViewContainer;
import de.melletor.opint.oic.viewcontainer.FocusViewContainerImpl;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.CompositeView;
import de.melletor.opint.oic.views.basic.MultipleViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.tools.EP_Panel;
import de.melletor.opint.oic.views.tools.Painter;
import de.melletor.util.layout.ScaledXYConstraints;
import de.melletor.util.layout.ScaledXYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A CompositeView inserts objects into an AWT compatible<br>
 * representation by the internal object's setting (view setting).<br>
 * <br> Available object types are:<br><br>
 * <ul>
 * <li>IKEY_LABELS - text label, simple text, no interaction</li>
 * <li>IKEY_IMAGES - representation of images, no interaction</li>
 * <li>IKEY_LINES - representation of line objects, e.g. for frames</li>
 * <li>IKEY_RECTANGLES - representation of rectangle objects, no interaction</li>
 * <li>IKEY_BUTTONS - representation of buttons, see <code>CommandContainer_Button</code></li>
 * <li>IKEY_MENUS - menu bar, see <code>CommandContainer_MenuItem</code></li>
 * <li>IKEY_DUMMIES - empty areas containing exactly 1 CompositeView as content (which can be empty).
 * Empty views can be inserted after creation or replaced by another view.</li>
 * </ul>
 * <p/>Supported layouts are XY layout, scaled XY layout and border layout.
 * A child specification contains bound objects with coordinates and sizes.<br>
 * A '(0,0)' location denotes the top left corner of the AWT representation.<br>
 * For <code>IKEY_DUMMIES</code>, an <code>IKEY_NAME</code> key names the view container.
 */
public class CompositeArrangedTpl extends MultipleViewImpl implements CompositeView, Painter {
    /**
     * One logger is shared by all instances, and getLogger returns it.
     */
    private static final Log _logger = LogFactory.getLog(CompositeArrangedTpl.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    public static final String DEFAULT_ACTION_NAME = "enter";

    public static final String DEFAULT_CANCEL_ACTION_NAME = "escape";
    /**
     * View containers registered under their names.
     */
    private Map<String, ViewContainer> vcs = new TreeMap<String, ViewContainer>();

    /**
     * Holds view and focus containers keyed by their focus order string. addViewContainer and
     * paintButtons both put into it, and getFocusOrderMap hands this same map to the focus
     * traversal policy. As a TreeMap, its keys iterate in String order, so "10" comes before "9".
     * A later entry with the same focus order string replaces the earlier one, whether that entry
     * came from a dummy or from a button.
     */
    private Map<String, FocusViewContainer> vcsFocusOrder = new TreeMap<String, FocusViewContainer>();
    /**
     * Hash containing command containers under their command id's.
     * This functionality is required to insert commands after the
     * command containers have been created.
     */
    private Hashtable<String, Vector<CommandContainer>> commandContainerHash = new Hashtable<String, Vector<CommandContainer>>();

    /**
     * Stays null until setPreferredPixelSize stores a copy of the given size.
     */
    private Dimension pixelSize;

    /**
     * Stays null until setPreferredULPixelPosition stores the given object itself, not a copy.
     */
    private Dimension _posXY;

    /**
     * The three layout codes are stored in layoutType and decide which branch placeComponent and
     * paint take.
     */
    private static final int LAYOUT_XY = 1;

    private static final int LAYOUT_SCALEDXY = 2;

    private static final int LAYOUT_BORDER = 3;

    /**
     * This is the panel that receives every placed child. initializeForZDI sets this object as the
     * panel's painter.
     */
    private JComponent m_pane;

    /**
     * Holds the bounds of m_pane as recorded at the end of initializeForZDI. They serve as the
     * reference size when paint derives its scale factors.
     */
    private Rectangle panelSize;

    /**
     * hscal and vscal are recomputed on every paint call. Each is the current pane size divided by
     * panelSize in that direction, or 1 when either value is zero.
     */
    private double hscal;

    private double vscal;

    /**
     * Stays 0 until initializeForZDI finds composite properties with a supported layout string.
     */
    private int layoutType;

    /**
     * Set by each paintMenus call that finds menus. A later call without menus leaves the previous
     * bar in place and returns it. getProperties exposes it under "JMENUBAR".
     */
    private JMenuBar menuBar;

    /**
     * Einrichtung der Objekte in einer CompositeView.
     * <br>
     * Es werden nacheinander Menues, Dummies, Labels, Images und Buttons eingerichtet.
     */
    public void initialize(Map<?, ?> setting) {
        if (isDebugEnabled()) {
            logTrace(": initializing with setting:" + setting);
        }
        // The superclass sees the setting before the panel and its children are built.
        super.initialize(setting);
        initializeForZDI(setting);
    }

    private void initializeForZDI(Map<?, ?> setting) {

        // Stays null unless the composite properties ask for a focus cycle root.
        OIFocusTraversalPolicy focusTraversalPolicy = null;
        // create panel with given layout manager
        m_pane = new EP_Panel();
        ((EP_Panel) m_pane).setPainter(this);
        // Without IKEY_PROPS_COMPOSITE, no layout is set and no child is placed, but the
        // representation is still created and the pane made visible.
        Hashtable cprops = (Hashtable) setting.get(VSK.IKEY_PROPS_COMPOSITE);
        if (cprops != null) {
            String layoutStr = (String) cprops.get(VSK.IKEY_LAYOUT);
            if (layoutStr == null) {
                // set default:
                layoutStr = "XYLayout";
            }
            // Only the first letter of the layout string counts. Any string starting with "X"
            // selects absolute placement with a null layout, "S" selects ScaledXYLayout and "B"
            // selects BorderLayout.
            if (layoutStr.startsWith("X")) {
                m_pane.setLayout(null);
                setLayoutType(CompositeArrangedTpl.LAYOUT_XY);
            } else if (layoutStr.startsWith("S")) {
                // The size entry in the view's own bounds is taken as the design size of the
                // scaled layout. If the bounds or their size are missing, 1000 by 1000 is used.
                Hashtable bounds = (Hashtable) setting.get(VSK.IKEY_BOUNDS);
                if (isTraceEnabled()) {
                    logTrace(": view has bounds:" + bounds);
                }
                int finalWidth;
                int finalHeight;
                if (bounds != null) {
                    Hashtable size = (Hashtable) bounds.get(VSK.IKEY_SIZE);
                    if (size != null) {
                        finalWidth = ((Integer) size.get(VSK.IKEY_X)).intValue();
                        finalHeight = ((Integer) size.get(VSK.IKEY_Y)).intValue();
                    } else {
                        finalWidth = 1000;
                        finalHeight= 1000;
                    }
                } else {
                    finalWidth = 1000;
                    finalHeight= 1000;
                }
                m_pane.setLayout(new ScaledXYLayout(finalWidth, finalHeight, 1000, 1000));
                setLayoutType(CompositeArrangedTpl.LAYOUT_SCALEDXY);
            } else if (layoutStr.startsWith("B")) {
                m_pane.setLayout(new BorderLayout());
                setLayoutType(CompositeArrangedTpl.LAYOUT_BORDER);
            } else {
                // Returns before createRepresentation runs, so for an unknown layout no
                // representation is set, nothing is placed, the pane is not made visible and
                // panelSize stays null.
                getLogger().error(": layout not supported:" + layoutStr);
                return;
            }
        }
        // The representation is built around m_pane. performChildViewEvent later checks whether it
        // is a JScrollPane.
        JComponent representation = createRepresentation(setting, m_pane);
        setRepresentation(representation);
        if (cprops != null) {
            if (isTraceEnabled()) {
                logTrace(": pane is:" + m_pane);
                logTrace(": representation is:" + representation);
            }
            if (isTraceEnabled()) {
                logTrace(": painting menus...");
            }
            // Menus are read from the whole setting rather than from the composite properties.
            // reuseCC is false here, so every menu item gets a fresh command container.
            paintMenus(setting, false);
            if (isTraceEnabled()) {
                logTrace(": painting dummies...");
            }
            // paintDummies receives the whole composite property table, while the later painters
            // each get only their own sub-table. Dummies are placed before labels, images and
            // buttons, so their focus order entries and view containers exist first.
            paintDummies(cprops, m_pane, this.getLayoutType());
            if (isTraceEnabled()) {
                logTrace(": painting labels...");
            }
            Hashtable tmp = (Hashtable) cprops.get(VSK.IKEY_LABELS);
            paintLabels(tmp, m_pane, this.getLayoutType());
            if (isTraceEnabled()) {
                logTrace(": painting images...");
            }
            Hashtable image = (Hashtable) cprops.get(VSK.IKEY_IMAGES);
            paintImages(image, m_pane, this.getLayoutType());
            if (isTraceEnabled()) {
                logTrace(": painting buttons...");
            }
            tmp = (Hashtable) cprops.get(VSK.IKEY_BUTTONS);
            paintButtons(tmp, m_pane, this.getLayoutType());
            if (isTraceEnabled()) {
                logTrace(": painting done.");
            }
            // This check comes after dummies and buttons have been painted, so the map handed to
            // OIFocusTraversalPolicy already holds their focus order entries.
            Boolean focusCycleRoot = (Boolean) cprops.get(VSK.IKEY_FOCUS_CYCLE_ROOT);
            if (isDebugEnabled()) {
                logDebug("FocusCycleRoot " + focusCycleRoot);
            }
            if (focusCycleRoot != null && focusCycleRoot) {
                getRepresentation().setFocusCycleRoot(true);
                focusTraversalPolicy = new OIFocusTraversalPolicy(this, getFocusOrderMap());
                getRepresentation().setFocusTraversalPolicy(focusTraversalPolicy);
            }
        }
        m_pane.setVisible(true);
        // A copy of the pane bounds is kept as the reference size for paint. If the pane has not
        // been sized yet, width and height are zero, and paint then uses a scale factor of 1.
        setPanelSize(new Rectangle(m_pane.getBounds()));
        m_pane.revalidate();
    }

    /**
     * Lines and rectangles come from the top level of the view setting, not from the composite
     * properties. The scale factors are refreshed before anything is drawn.
     */
    public void paint(Graphics g) {
        Map props = getViewSetting();
        Hashtable lines = (Hashtable) props.get(VSK.IKEY_LINES);
        int i = 0;
        int k = 0;
        // Example: with a recorded panel width of 400 and a current width of 800, hscal becomes
        // 2.0. A scaled line from x 10 to x 50 is then drawn from 20 to 100.
        setHorizScaleFac(m_pane.getBounds().width);
        setVertScaleFac(m_pane.getBounds().height);
        if (lines != null) {
            Rectangle[] orgLines = new Rectangle[lines.size()];
            Enumeration lineEnum = lines.elements();
            while (lineEnum.hasMoreElements()) {
                Hashtable lineProps = (Hashtable) lineEnum.nextElement();
                Hashtable foreCol = (Hashtable) lineProps.get(VSK.IKEY_LINECOLOR);
                // A line entry must carry IKEY_LINECOLOR with an RGB Integer, because the colour
                // is read here without a null check.
                Color color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
                g.setColor(color);
                Hashtable sp = (Hashtable) lineProps.get(VSK.IKEY_STARTPOS);
                Hashtable ep = (Hashtable) lineProps.get(VSK.IKEY_ENDPOS);
                int spx = ((Integer) sp.get(VSK.IKEY_X)).intValue();
                int spy = ((Integer) sp.get(VSK.IKEY_Y)).intValue();
                int epx = ((Integer) ep.get(VSK.IKEY_X)).intValue();
                int epy = ((Integer) ep.get(VSK.IKEY_Y)).intValue();
                // Only the scaled layout multiplies the coordinates. Start plus (end minus start)
                // gives back the end point, which is then scaled.
                if (this.getLayoutType() == CompositeArrangedTpl.LAYOUT_SCALEDXY) {
                    orgLines[i] = new Rectangle(spx, spy, epx - spx, epy - spy);
                    g.drawLine((int) (orgLines[i].getBounds().x * getHorizScaleFac()),
                            (int) (orgLines[i].getBounds().y * getVertScaleFac()),
                            (int) (((orgLines[i].getBounds().x + orgLines[i].getBounds().width) * getHorizScaleFac())),
                            (int) (((orgLines[i].getBounds().y + orgLines[i].getBounds().height) * getVertScaleFac())));
                    i++;
                } else {
                    // With the XY or border layout, the configured coordinates are used as raw
                    // pixels.
                    g.drawLine(spx, spy, epx, epy);
                }
            }
        }
        Hashtable rectangles = (Hashtable) props.get(VSK.IKEY_RECTANGLES);
        if (rectangles != null) {
            Rectangle[] orgRectangles = new Rectangle[rectangles.size()];
            Enumeration rectEnum = rectangles.elements();
            while (rectEnum.hasMoreElements()) {
                Hashtable rectProps = (Hashtable) rectEnum.nextElement();
                Hashtable lineCol = (Hashtable) rectProps.get(VSK.IKEY_LINECOLOR);
                // Without a line colour, the rectangle is drawn in the Graphics' current colour,
                // which may be left over from the last line drawn.
                if (lineCol != null) {
                    Color color = new Color(((Integer) lineCol.get(VSK.IKEY_RGB)).intValue());
                    g.setColor(color);
                }
                Hashtable bounds;
                bounds = (Hashtable) rectProps.get(VSK.IKEY_BOUNDS);
                Hashtable upperLeft = (Hashtable) bounds.get(VSK.IKEY_UPPERLEFT);
                Hashtable size = (Hashtable) bounds.get(VSK.IKEY_SIZE);
                int x1 = ((Integer) upperLeft.get(VSK.IKEY_X)).intValue();
                int y1 = ((Integer) upperLeft.get(VSK.IKEY_Y)).intValue();
                int width = ((Integer) size.get(VSK.IKEY_X)).intValue();
                int height = ((Integer) size.get(VSK.IKEY_Y)).intValue();
                // The rectangle is drawn as four separate lines, in the order top, left, right and
                // bottom. In the scaled layout each corner is multiplied by the current factors.
                if (this.getLayoutType() == CompositeArrangedTpl.LAYOUT_SCALEDXY) {
                    orgRectangles[k] = new Rectangle(x1, y1, width, height);
                    g.drawLine((int) (orgRectangles[k].getBounds().x * getHorizScaleFac()),
                            (int) (orgRectangles[k].getBounds().y * getVertScaleFac()),
                            (int) (((orgRectangles[k].getBounds().x + orgRectangles[k].getBounds().width) * getHorizScaleFac())),
                            (int) (orgRectangles[k].getBounds().y * getVertScaleFac()));
                    g.drawLine((int) (orgRectangles[k].getBounds().x * getHorizScaleFac()),
                            (int) (orgRectangles[k].getBounds().y * getVertScaleFac()),
                            (int) (orgRectangles[k].getBounds().x * getHorizScaleFac()),
                            (int) (((orgRectangles[k].getBounds().y + orgRectangles[k].getBounds().height) * getVertScaleFac())));
                    g.drawLine(
                            (int) (((orgRectangles[k].getBounds().x + orgRectangles[k].getBounds().width) * getHorizScaleFac())),
                            (int) (orgRectangles[k].getBounds().y * getVertScaleFac()),
                            (int) (((orgRectangles[k].getBounds().x + orgRectangles[k].getBounds().width) * getHorizScaleFac())),
                            (int) (((orgRectangles[k].getBounds().y + orgRectangles[k].getBounds().height) * getVertScaleFac())));
                    g.drawLine((int) (orgRectangles[k].getBounds().x * getHorizScaleFac()),
                            (int) (((orgRectangles[k].getBounds().y + orgRectangles[k].getBounds().height) * getVertScaleFac())),
                            (int) (((orgRectangles[k].getBounds().x + orgRectangles[k].getBounds().width) * getHorizScaleFac())),
                            (int) (((orgRectangles[k].getBounds().y + orgRectangles[k].getBounds().height) * getVertScaleFac())));
                    k++;
                } else {
                    g.drawLine(x1, y1, x1 + width, y1);
                    g.drawLine(x1, y1, x1, y1 + height);
                    g.drawLine(x1 + width, y1, x1 + width, y1 + height);
                    g.drawLine(x1, y1 + height, x1 + width, y1 + height);
                }
            }
        }
    }

    /**
     * The superclass records the command first. Then every container registered under the
     * command's id gets the command, and the command records each container, so both sides know
     * each other. Containers registered later through addCommandContainer are not given the
     * command by this class.
     */
    public void addIdentifiedCommand(Command cmd) {
        super.addIdentifiedCommand(cmd);
        if (isTraceEnabled()) {
            logTrace(": start add command:" + cmd);
        }
        Vector containers = commandContainerHash.get(cmd.getId());
        if (containers != null) {
            if (isTraceEnabled()) {
                logTrace(": adding command:" + cmd);
            }
            Enumeration containerEnum = containers.elements();
            while (containerEnum.hasMoreElements()) {
                CommandContainer cc = (CommandContainer) containerEnum.nextElement();
                cc.insertCommand(cmd);
                cmd.addCommandContainer(cc);
            }
        } else {
            if (isTraceEnabled()) {
                logTrace(": no command container available for id:" + cmd.getId());
            }
        }
    }

    /**
     * Gibt die vordefinierte GrUnd Black Size für die
     * Objekt Initialisierung zurück. Deault: <code>null</code>.
     */
    public Dimension getPreferredPixelSize() {
        return pixelSize;
    }

    /**
     * Gibt die Upper Left Position für die Objekt Initialisierung zurück.
     * Default: <code>null</code>.
     */
    public Dimension getPreferredULPixelPosition() {
        return _posXY;
    }

    /**
     * The menu bar is added only after paintMenus has created one.
     */
    public Properties getProperties() {
        Properties res = super.getProperties();

        if (menuBar != null)
            res.put("JMENUBAR", menuBar);

        return res;
    }

    /**
     * Returns the viewContainer with the given name.
     *
     * @return the view container, or null if none is registered under the name
     * @param name name of the view container
     */
    public ViewContainer getViewContainer(String name) {
        // Must not be called after kill, which sets vcs to null.
        return (ViewContainer) vcs.get(name);
    }

    /**
     * Keeps one Vector per command id, created on the first registration with capacity 1 and
     * growth 1. The same container may be added twice, since duplicates are not checked. id must
     * not be null, because Hashtable rejects null keys with a NullPointerException.
     */
    public void addCommandContainer(CommandContainer container, String id) {
        Vector<CommandContainer> containers = commandContainerHash.get(id);
        if (containers == null) {
            containers = new Vector<CommandContainer>(1, 1);
            commandContainerHash.put(id, containers);
            if (isTraceEnabled()) {
                logTrace(": adding command container with id:" + id);
            }
        }
        containers.addElement(container);
    }

    /**
     * Liefert den vorhandenen CommandContainer_MenuItem mit der id commandId
     * oder null, wenn keiner existiert.
     */
    public CommandContainer_MenuItem getCommandContainerMenuItem(String commandId) {
        // Walks the containers for the id in registration order and returns the first menu item
        // container found, skipping buttons registered under the same id.
        Object cc = null;
        Vector cclist = (Vector) commandContainerHash.get(commandId);
        if (cclist != null) {
            for (int i = 0; i < cclist.size(); i++) {
                cc = cclist.get(i);
                if (cc instanceof CommandContainer_MenuItem)
                    return (CommandContainer_MenuItem) cc;
            }
        }
        return null;
    }

    /**
     * Adds a named view container to the view.
     *
     * @return the container which is added
     */
    protected ViewContainer addViewContainer(ViewContainer container, String name) {
        // The name must not be null, because a TreeMap with natural ordering throws on a null key.
        if (isDebugEnabled()) {
            logDebug(": adding view container named:<" + name + ">:" + container + " focusOrder " + container.getFocusOrder());
        }
        // The new container replaces the old one under the same name. Only a warning is logged,
        // and the replaced container is not released.
        if (vcs.containsKey(name)) {
            getLogger().warn(": replacing hash entry with container named:" + name);
        }
        vcs.put(name, container);
        // Containers without a focus order stay out of the focus map. A focus order string that is
        // already present replaces the earlier entry.
        if (container.getFocusOrder() != null) {
            vcsFocusOrder.put(container.getFocusOrder(), container);
            _logger.info("AddFocusOrder " + container.getFocusOrder());
        }
        // register sub views (i.e. their containers) with this container view:
        container.addChildViewListener(this);
        return container;
    }

    /**
     * The superclass handles the event first. Event types other than the two below get no further
     * handling here.
     */
    public void performChildViewEvent(ChildViewEvent event) {
        super.performChildViewEvent(event);
        switch (event.getType()) {
            case ChildViewEvent.NEEDSREFRESH: {

                if (isDebugEnabled()) {
                    logDebug(": performing ChildViewEvent:" + event + ": rendering.");
                }
                refresh();
                break;
            }
            case ChildViewEvent.SPC_SCROLLBAR_RIGHT: {
                if (isDebugEnabled()) {
                    logDebug(": performing ChildViewEvent:" + event + ": SCROLLBAR RIGHT.");
                }
                // Only a JScrollPane representation can be scrolled. Otherwise the event has no
                // effect here.
                if (getRepresentation() instanceof JScrollPane) {
                    JScrollPane p = ((JScrollPane) getRepresentation());
                    JScrollBar sb = p.getHorizontalScrollBar();
                    // Setting the value to the maximum minus the visible amount gives the largest
                    // allowed value, which scrolls the view fully to the right.
                    sb.setValue(sb.getMaximum() - sb.getVisibleAmount());
                }
                break;
            }
        }
    }

    /**
     * kills properly the resources previously bound to this object
     */
    public void kill() {
        // The steps run in a fixed order: the superclass kill, then every command container's
        // kill, then clearAllRefs on every view container. After the maps are nulled, a second
        // kill or any call to addCommandContainer, getViewContainer or getFocusOrderMap fails or
        // returns null.
        super.kill();
        Enumeration e = commandContainerHash.elements();
        while (e.hasMoreElements()) {
            // we already know that it's a vector, don't we?
            Vector localCommands = (Vector) e.nextElement();
            Enumeration commandEnum = localCommands.elements();
            while (commandEnum.hasMoreElements()) {
                ((CommandContainer) commandEnum.nextElement()).kill();
            }
        }
        // we kill this hashtable:
        commandContainerHash.clear();
        commandContainerHash = null;
        // kill the registered view containers:
        String vcName;
        ViewContainer vc;
        // vcs is a TreeMap, so the view containers are released in ascending name order.
        Iterator it = vcs.keySet().iterator();
        while (it.hasNext()) {
            vcName = (String) it.next();
            vc = (ViewContainer) vcs.get(vcName);
            if (isDebugEnabled()) {
                logDebug(": kill: let vc clear all refs:" + vc);
            }
            vc.clearAllRefs();
        }
        vcs.clear();
        vcs = null;

        vcsFocusOrder.clear();
        vcsFocusOrder = null;
    }

    /**
     * Setzt die GrUnd Black Size für die
     * Objekt Initialisierung.
     */
    public void setPreferredPixelSize(Dimension size) {
        // A copy is stored, so later changes to the caller's Dimension do not show through. size
        // must not be null.
        pixelSize = new Dimension(size);
    }

    /**
     * Setzt die Upper Left Position für die Objekt Initialisierung.
     */
    public void setPreferredULPixelPosition(Dimension posXY) {
        // The caller's object is stored as is, so later changes to it do show through.
        _posXY = posXY;
    }

    /**
     * Internal method for placing labels.
     *
     * @param labels contains labels
     */
    protected void paintLabels(Hashtable labels, JComponent pane, int layout) {
        Hashtable bounds;
        Hashtable tmp;
        String tmpStr;
        if (labels != null) {
            if (isDebugEnabled()) {
                // DEBUG:
                Enumeration labelsEnum = labels.keys();
                Object o;
                while (labelsEnum.hasMoreElements()) {
                    o = labelsEnum.nextElement();
                    logDebug(": LABELS: key / value:" + o + " / " + labels.get(o));
                }
            }
            Enumeration labelElems = labels.elements();
            while (labelElems.hasMoreElements()) {
                // Each value in the labels table is a property Hashtable for one label. Hashtable
                // enumeration order is unspecified, so the order in which labels are added to the
                // pane is not defined by the setting.
                Hashtable labelProps = (Hashtable) labelElems.nextElement();
                tmpStr = (String) labelProps.get(VSK.IKEY_TEXT);
                JLabel label = new JLabel(tmpStr);
                Hashtable foreCol = (Hashtable) labelProps.get(VSK.IKEY_FGCOLOR);
                Hashtable backCol = (Hashtable) labelProps.get(VSK.IKEY_BGCOLOR);
                Color color;
                // The label becomes opaque only when a background colour is given. Otherwise the
                // pane's background shows through.
                if (backCol != null) {
                    color = new Color(((Integer) backCol.get(VSK.IKEY_RGB)).intValue());
                    label.setOpaque(true);
                    label.setBackground(color);
                } else {
                    label.setOpaque(false);
                }
                if (foreCol != null) {
                    color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
                } else {
                    // no color specified, use default: black
                    color = new Color(0, 0, 0);
                }
                label.setForeground(color);
                // A font entry is optional. Without one, the label keeps Swing's default font.
                tmp = (Hashtable) labelProps.get(VSK.IKEY_FONT);
                if (tmp != null) {
                    tmpStr = (String) tmp.get(VSK.IKEY_FONT_NAME);
                    Integer fontStyle = ((Integer) tmp.get(VSK.IKEY_FONT_STYLE));
                    // trying to prevent NullPointerException:
                    if (fontStyle == null) {
                        getLogger().error(": fontStyle==null; fontName was:"
                                + tmpStr + "; labelProps.size=" + labelProps.size());
                        Enumeration propEnum = labelProps.keys();
                        Object key;
                        while (propEnum.hasMoreElements()) {
                            key = propEnum.nextElement();
                            getLogger().error("ERROR: label prop. contents key/value:" + key + "/" + labelProps.get(key));
                        }
                        // A font with no style skips the whole label, so it is never placed. All
                        // of its properties are logged first to help find the bad entry.
                        continue;
                    }
                    Integer size = ((Integer) tmp.get(VSK.IKEY_FONT_SIZE));
                    // prevent NullPointerException:
                    if (size == null) {
                        getLogger().error(": fontSize==null; fontName was:"
                                + tmpStr);
                        // log the props, which might cause the error:
                        Enumeration propEnum = labelProps.keys();
                        Object key;
                        while (propEnum.hasMoreElements()) {
                            key = propEnum.nextElement();
                            getLogger().error("ERROR: label prop. contents key/value:" + key + "/" + labelProps.get(key));
                        }
                        // A missing font size likewise drops the label after its properties are
                        // logged.
                        continue;
                    }
                    Font font = new Font(tmpStr, fontStyle.intValue(), size.intValue());
                    label.setFont(font);
                }
                // The bounds must suit the current layout. XY layouts need an upper-left point and
                // a size, and BorderLayout needs IKEY_POS_BORDER.
                bounds = (Hashtable) labelProps.get(VSK.IKEY_BOUNDS);
                placeComponent(label, pane, layout, bounds);
            }
        }
    }

    /**
     * Internal method for placing images.
     *
     * @param images contains images
     */
    protected void paintImages(Hashtable images, JComponent pane, int layout) {
        if (images != null) {
            if (isTraceEnabled()) {
                Object o;
                Enumeration keyEnum = images.keys();
                while (keyEnum.hasMoreElements()) {
                    o = keyEnum.nextElement();
                    logTrace(": IMAGES: key / value:" + o + " / " + images.get(o));
                }
            }
            Hashtable imageProps;
            ImageIcon icon;
            String tmpStr;
            Hashtable bounds;
            Enumeration imageEnum = images.elements();
            while (imageEnum.hasMoreElements()) {
                imageProps = (Hashtable) imageEnum.nextElement();
                // The image entry's IKEY_TEXT holds the location that loadImageIcon resolves.
                tmpStr = (String) imageProps.get(VSK.IKEY_TEXT);
                icon = loadImageIcon(tmpStr);
                if (icon != null) {
                    JLabel label = new JLabel(icon);
                    if (label != null) {
                        bounds = (Hashtable) imageProps.get(VSK.IKEY_BOUNDS);
                        placeComponent(label, pane, layout, bounds);
                    } else {
                        getLogger().error("ERROR:" + this.debug_me() + ": label==null; icon was:" + icon);
                    }
                } else {
                    // An image that cannot be loaded is logged and left out, and no placeholder is
                    // placed.
                    getLogger().error(": icon==null; image_url was:" + tmpStr);
                }
            }
        }
    }

    /**
     * Internal method for placing buttons.
     *
     * @param buttons contains buttons
     */
    protected void paintButtons(Hashtable buttons, JComponent pane, int layout) {
        CommandContainer_Button cc;
        JComponent button;
        ImageIcon icon;
        String iconPath;
        String tmpStr;
        Hashtable tmp, foreCol, backCol, buttonProps, image, imageProps;
        Enumeration e;
        Integer fontStyle;
        Integer fontSize;
        Object o;
        String name;
        if (buttons != null) {
            Enumeration buttonEnum = buttons.elements();
            while (buttonEnum.hasMoreElements()) {
                String shortcut = null;
                buttonProps = (Hashtable) buttonEnum.nextElement();
                // Each button entry gets a fresh container from
                // CommandContainer_Button.getInstance. The container's representation is cast to
                // JButton below for the icon and mnemonic.
                cc = CommandContainer_Button.getInstance();
                button = cc.getRepresentation();
                tmpStr = (String) buttonProps.get(VSK.IKEY_TEXT);
                if (tmpStr != null) {
                    cc.setText(tmpStr);
                }
                // Only the first non-null image entry is used. Because Hashtable order is
                // unspecified, which one that is becomes arbitrary when several are given.
                image = (Hashtable) buttonProps.get(VSK.IKEY_IMAGES);
                if (image != null) {
                    icon = null;
                    // we procede only by the first entry and assume it's the only one
                    e = image.elements();
                    while (e.hasMoreElements()) {
                        o = e.nextElement();
                        if (o != null) {
                            imageProps = (Hashtable) o;
                            iconPath = (String) imageProps.get(VSK.IKEY_TEXT);
                            icon = loadImageIcon(iconPath);
                            break;
                        }
                    }
                    if (icon != null) {
                        ((JButton) button).setIcon(icon);
                    }
                }
                // The first character of the shortcut becomes the mnemonic. For example, "S|03"
                // gives S, because the order suffix used by menus plays no part for buttons.
                shortcut = (String) buttonProps.get(VSK.IKEY_SHORTCUT);
                if (shortcut != null && shortcut.length() != 0) {
                    ((JButton) button).setMnemonic(shortcut.charAt(0));
                }

                foreCol = (Hashtable) buttonProps.get(VSK.IKEY_FGCOLOR);
                backCol = (Hashtable) buttonProps.get(VSK.IKEY_BGCOLOR);
                Color color;
                // The button becomes opaque with the configured background only when a background
                // colour is given.
                if (backCol != null) {
                    color = new Color(((Integer) backCol.get(VSK.IKEY_RGB)).intValue());
                    button.setOpaque(true);
                    button.setBackground(color);
                } else {
                    // NOT set background color but use the original one instead
                    button.setOpaque(false);
                }
                if (foreCol != null) {
                    color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
                } else {
                    // no color specified, use default: black
                    color = new Color(0, 0, 0);
                }
                button.setForeground(color);
                tmp = (Hashtable) buttonProps.get(VSK.IKEY_FONT);
                // Unlike labels, the font style and size are unboxed without checks, so a button's
                // font entry must carry both.
                if (tmp != null) {
                    tmpStr = (String) tmp.get(VSK.IKEY_FONT_NAME);
                    fontStyle = ((Integer) tmp.get(VSK.IKEY_FONT_STYLE));
                    fontSize = ((Integer) tmp.get(VSK.IKEY_FONT_SIZE));
                    Font font = new Font(tmpStr, fontStyle.intValue(), fontSize.intValue());
                    button.setFont(font);
                }
                // The command name keys the container in commandContainerHash, so it must be
                // present.
                name = (String) buttonProps.get(VSK.IKEY_COMMANDNAME);
                if (isTraceEnabled()) {
                    logTrace(": adding command container button named:" + name);
                }

                // The button is registered before it is placed, so addIdentifiedCommand can reach
                // it as soon as the matching command arrives.
                addCommandContainer(cc, name);

                Hashtable bounds = (Hashtable) buttonProps.get(VSK.IKEY_BOUNDS);

                placeComponent(button, pane, layout, bounds);

                /* Set Focus for this Button */
                try {
                    // The focus request runs in a background thread, so initialization does not
                    // wait for the button to get focus.
                    Boolean zbool = (Boolean) buttonProps.get(VSK.IKEY_FOCUS);
                    if (zbool != null && zbool.booleanValue()) {
                        _requestFocusForComponent(button);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                try {
                    // A button with a focus order is wrapped in a FocusViewContainerImpl and put
                    // straight into the shared focus map. It does not go into vcs and is not
                    // registered as a child view listener.
                    String focusOrder = (String) buttonProps.get(VSK.IKEY_FOCUS_ORDER);
                    if (focusOrder != null) {
                        FocusViewContainerImpl focusViewContainer = new FocusViewContainerImpl();
                        focusViewContainer.setFocusOrder(focusOrder);
                        focusViewContainer.setRepresentation(button);
                        this.vcsFocusOrder.put(focusOrder, focusViewContainer);
                        _logger.info("AddFocusOrder " + focusViewContainer.getFocusOrder());

                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

    }

    /**
     * Requests the focus for the component in a background thread,
     * retrying every 200 ms up to 120 times.
     *
     * @param firstFocused
     */
    private void _requestFocusForComponent(final java.awt.Component firstFocused) {
        // The worker thread first checks focus through hasFocusOnEdt. It then sleeps 200 ms,
        // queues requestFocus on the event dispatch thread, and repeats. After 120 failed checks,
        // about 24 seconds of sleeping, it gives up.
        Thread t = new Thread(new Runnable() {

            public void run() {
                requestFocusForC(firstFocused);
            }

            private void requestFocusForC(final java.awt.Component firstFocused) {
                int noOfTries = 0;
                // The check runs from the worker thread, where SwingUtilities.invokeAndWait is
                // allowed. That call would throw if made on the event dispatch thread itself.
                while (!hasFocusOnEdt(firstFocused)) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    // With a null component, hasFocusOnEdt returns false on every check, so the
                    // loop only sleeps until the 120-try limit.
                    if (firstFocused != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                firstFocused.requestFocus();
                            }
                        });
                    }
                    // An interruption during sleep is printed and the loop goes on. Catching
                    // InterruptedException clears the interrupt flag, so the thread keeps trying.
                    noOfTries++;
                    if (noOfTries == 120) {
                        break;
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Asks the component for its focus on the event dispatch thread; false if that fails.
     */
    private static boolean hasFocusOnEdt(final java.awt.Component c) {
        // A one-element array lets the anonymous Runnable pass its result back out. If
        // invokeAndWait is interrupted or the Runnable throws, the default false is returned.
        final boolean[] res = new boolean[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    res[0] = c.hasFocus();
                }
            });
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        return res[0];
    }

    /**
     * Requests the focus for the view inserted in the container in a background
     * thread, retrying every 200 ms up to 120 times.
     *
     * @param firstFocusedContainer
     */
    private void _requestFocusForContainer(final FocusViewContainer firstFocusedContainer) {

        // Works like _requestFocusForComponent, but waits for a view to be inserted into the
        // container. The check then applies to that view's representation, which is looked up
        // again on every try, so a view inserted later is still found.
        Thread t = new Thread(new Runnable() {

            public void run() {
                requestFocusForC(firstFocusedContainer);
            }

            private void requestFocusForC(FocusViewContainer firstFocused) {
                int noOfTries = 0;
                // The || operator short-circuits, so the focus check runs only once a view is
                // present. Until then each try just sleeps.
                while (firstFocused.getInsertedView() == null || !hasFocusOnEdt(firstFocused.getInsertedView().getRepresentation())) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    // Focus is requested only when a view has been inserted. The try still counts
                    // toward the limit of 120 otherwise.
                    if (firstFocused.getInsertedView() != null) {
                        final java.awt.Component c = firstFocused.getInsertedView().getRepresentation();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                c.requestFocus();
                            }
                        });
                    }
                    noOfTries++;
                    if (noOfTries == 120) {
                        break;
                    }

                }

            }
        });
        t.start();
    }

    /**
     * Internal method for placing dummies.
     *
     * @param props  contains a hashtable for dummies
     * @param pane
     * @param layout
     */
    protected void paintDummies(Hashtable props, JComponent pane, int layout) {
        // props is the whole composite table. dummyProps first holds the dummies sub-table and is
        // then reused for each entry, which is safe because the enumeration was taken before.
        Hashtable dummyProps = (Hashtable) props.get(VSK.IKEY_DUMMIES);
        Hashtable bounds;
        Hashtable foreCol, backCol;
        Color color;
        String name, focusOrder;
        PanelViewContainer vc;
        JComponent innerRepr;
        Enumeration dummyEnum;
        if (dummyProps != null) {
            if (isTraceEnabled()) {
                logTrace(": found Hashtable for dummies:" + dummyProps);
            }
            dummyEnum = dummyProps.elements();
            while (dummyEnum.hasMoreElements()) {
                dummyProps = (Hashtable) dummyEnum.nextElement();
                foreCol = (Hashtable) dummyProps.get(VSK.IKEY_FGCOLOR);
                backCol = (Hashtable) dummyProps.get(VSK.IKEY_BGCOLOR);
                // Each dummy gets its own PanelViewContainer, and the container's representation
                // is what gets placed. A view inserted later appears inside that representation.
                vc = new PanelViewContainer();
                innerRepr = (JComponent) vc.getRepresentation();
                if (backCol != null) {
                    color = new Color(((Integer) backCol.get(VSK.IKEY_RGB)).intValue());
                    innerRepr.setBackground(color);
                }
                if (foreCol != null) {
                    color = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
                    innerRepr.setForeground(color);
                }
                name = (String) dummyProps.get(VSK.IKEY_NAME);
                // The focus order may be null. addViewContainer then keeps the container out of
                // the focus map.
                focusOrder = (String) dummyProps.get(VSK.IKEY_FOCUS_ORDER);
                vc.setFocusOrder(focusOrder);
                // The container is registered under IKEY_NAME before it is placed. That name is
                // what getViewContainer and removeViewContainer look up.
                addViewContainer(vc, name);
                bounds = (Hashtable) dummyProps.get(VSK.IKEY_BOUNDS);
                placeComponent(innerRepr, pane, layout, bounds);
            }
        }
    }


    /**
     * Creates the MenuBar from the menu settings.
     *
     * @return JMenuBar the JMenuBar
     */
    public JMenuBar paintMenus(Map props, boolean reuseCC) {
        // IKEY_MENUS must hold a Vector of Hashtables, one per top-level menu.
        Vector menubar = (Vector) props.get(VSK.IKEY_MENUS);
        if (menubar != null) {
            if (isDebugEnabled()) {
                logDebug(": view has menus");
            }
            // A new bar replaces the field on every call that finds menus.
            menuBar = new JMenuBar();
            Hashtable menus;
            Object items;
            String text, shortcut;

            // Top-level menus are sorted by the order suffix of their shortcut before being added,
            // so the Vector's own order only breaks ties.
            Vector temp = orderMenues(menubar.elements());

            Enumeration menuEnum = temp.elements();
            while (menuEnum.hasMoreElements()) {
                menus = (Hashtable) menuEnum.nextElement();
                text = (String) menus.get(VSK.IKEY_TEXT);
                shortcut = (String) menus.get(VSK.IKEY_SHORTCUT);
                // A menu without text is logged and skipped, together with all its items.
                if (text == null) {
                    getLogger().error(": menu item:" + menus + " has no text");
                    continue;
                }
                if (isTraceEnabled()) {
                    logTrace(": writing menu:" + text);
                }
                JMenu menu = new JMenu(text);
                if (shortcut != null && shortcut.length() != 0) {
                    menu.setMnemonic(shortcut.charAt(0));
                }
                menuBar.add(menu);
                items = menus.get(VSK.IKEY_MENUITEMS);
                if (items != null) {
                    // check and cast to desired value
                    if ((items instanceof Vector)) {
                        // Sub-items come either as a Vector or, in the branch below, as a
                        // Hashtable. Either way, fillMenu sorts them by their order keys.
                        Vector vitems = (Vector) items;
                        // fill inner menus:
                        fillMenu(menu, vitems.elements(), reuseCC);
                    } else {
                        if (isTraceEnabled()) {
                            logTrace(": menu has sub items in hash, with no defined item order");
                        }
                        Hashtable hitems = (Hashtable) items;
                        // fill inner menus:
                        fillMenu(menu, hitems.elements(), reuseCC);
                    }
                } else {
                    // menu entry without sub items
                    if (isDebugEnabled()) {
                        logDebug(": menu has no sub items");
                    }
                }
            }
        } else {
            if (isDebugEnabled()) {
                logDebug(": view has no menus");
            }
        }
        return menuBar;
    }

    protected Map<String, ViewContainer> getViewContainers() {
        return vcs;
    }

    /**
     * Fills a created menu by the specification of the menu items.
     */
    private void fillMenu(JMenu _m, Enumeration items, boolean reuseCC) {
        // Recursively builds the menu tree. Entries that carry IKEY_MENUITEMS become sub-menus,
        // and other entries become command items. Below the top level, nested item tables must be
        // Hashtables, because of the cast on the submenu branch.
        Vector temp = orderMenues(items);

        if (isTraceEnabled()) {
            logTrace(": filling menu");
        }
        Enumeration itemEnum = temp.elements();
        while (itemEnum.hasMoreElements()) {
            Hashtable item = (Hashtable) itemEnum.nextElement();
            String text = (String) item.get(VSK.IKEY_TEXT);
            String name = (String) item.get(VSK.IKEY_COMMANDNAME);
            String shortcut = (String) item.get(VSK.IKEY_SHORTCUT);
            Boolean enabled = (Boolean) item.get(VSK.IKEY_ENABLED);
            Hashtable subMenu;
            if (isTraceEnabled()) {
                logTrace(": filling menu;item:" + text);
            }
            // A sub-menu keeps its text and mnemonic, and its own items are sorted and filled by
            // the recursive call.
            if ((subMenu = (Hashtable) item.get(VSK.IKEY_MENUITEMS)) != null) {
                // non leave --> sub menu --> create a menu as sub menu of the given menu:
                if (isTraceEnabled()) {
                    logTrace(": filling menu: item" + item + " is submenu");
                }
                JMenu _subMenu = new JMenu(text);
                if (shortcut != null && shortcut.length() != 0) {
                    _subMenu.setMnemonic(shortcut.charAt(0));
                }

                _m.add(_subMenu);
                fillMenu(_subMenu, subMenu.elements(), reuseCC);
            } else {
                // leave ---> real item --> create a menu item and add it to the given menu:
                if (name != null) {
                    // A leaf needs a command name, because the name keys its command container.
                    CommandContainer_MenuItem mc = null;
                    // Without reuseCC, every call registers a fresh menu item container. With it,
                    // the first menu item container already registered under the name is reused,
                    // and a new one is created only if none exists.
                    if (!reuseCC) {
                        mc = CommandContainer_MenuItem.getInstance();
                        addCommandContainer(mc, name);
                    } else {
                        mc = getCommandContainerMenuItem(name);
                        if (mc == null) {
                            mc = CommandContainer_MenuItem.getInstance();
                            addCommandContainer(mc, name);
                        }
                    }

                    if (text != null) {
                        mc.setText(text);
                    }

                    // An explicit IKEY_ENABLED setting always wins. Without one, and only when
                    // reusing, the item is enabled exactly when the first container registered
                    // under the name already holds a command. For example, a button whose command
                    // was inserted earlier enables the menu item.
                    if (enabled != null) {
                        mc.setEnabledFromSettings(enabled.booleanValue());
                    } else {
                        // The container was registered above, so the list here is never empty.
                        if (reuseCC && commandContainerHash.get(name) != null) {
                            Vector commandContainerList = (Vector) commandContainerHash.get(name);
                            if (commandContainerList.size() > 0) {
                                CommandContainer cc = (CommandContainer) commandContainerList.get(0);
                                if (cc.getCommand() != null) {
                                    mc.setEnabledFromSettings(true);
                                } else {
                                    mc.setEnabledFromSettings(false);
                                }

                            }
                        }
                    }

                    // The container's representation must be a JMenuItem. Its mnemonic is the
                    // first character of the shortcut, so "F|2" gives F.
                    JMenuItem tmp = (JMenuItem) mc.getRepresentation();
                    if (shortcut != null && shortcut.length() != 0) {
                        tmp.setMnemonic(shortcut.charAt(0));
                    }
                    _m.add(tmp);
                    if (isTraceEnabled()) {
                        logTrace(": filling menu: item:" + item + " is no submenu");
                    }
                } else {
                    // ERROR
                    logWarning("WARNING: filling menu: item:" + item + " has no command name and will not be visible");
                }

            }
        }
    }

    /**
     * Creates a Vector with the same length as items including the Hashtables
     * sorted by the ordering string after "|" in the shortcut of the
     * Hashtable entries. Entries with equal ordering strings keep their order.
     *
     * @param items Enumeration of menu Hashtables
     * @return Vector
     */
    protected Vector orderMenues(Enumeration items) {
        // Works as an insertion sort on getKeyForOrder, using String.compareTo, which is
        // lexicographic, so "10" sorts before "9". Each item goes in front of the first stored
        // item with a greater key, so items with equal keys keep their arrival order. Example:
        // shortcuts "F|2", "E|1" and "D" have the keys "2", "1" and "", giving the order D, E|1,
        // F|2.
        Enumeration itemsEnum = items;
        Vector temp = new Vector();
        while (items.hasMoreElements()) {
            Hashtable item = (Hashtable) itemsEnum.nextElement();
            String order = getKeyForOrder(item);
            int i = 0;
            // The first item goes in directly, since there is nothing to compare it with.
            if (temp.size() == 0) {
                temp.addElement(item);
                continue;
            }
            for (i = 0; i < temp.size(); i++) {
                Hashtable current = (Hashtable) temp.elementAt(i);
                String currentOrder = getKeyForOrder(current);
                if (order.compareTo(currentOrder) < 0) {
                    int size = temp.size();
                    for (int j = size; j > i; j--) {
                        temp.insertElementAt(temp.elementAt(j - 1), j);
                        temp.removeElementAt(j - 1);
                    }
                    temp.insertElementAt(item, i);
                    break;
                }
            }
            // i equals the size only when no stored key was greater, so the item belongs at the
            // end. After an insertion the size has grown, so this test fails and the item is not
            // added twice.
            if (i == temp.size()) {
                temp.addElement(item);
            }
        }
        if (isTraceEnabled()) {
            for (int k = 0; k < temp.size(); k++) {
                logTrace("OrderMenues  " + k + " " + getKeyForOrder((Hashtable) temp
                        .elementAt(k)));
            }
        }
        return temp;
    }

    /**
     * Extracts the ordering string from the Hashtable
     *
     * @param menuConf menu configuration
     * @return String
     */
    protected String getKeyForOrder(Hashtable menuConf) {
        // An entry without a shortcut gets the empty key and sorts before every keyed entry.
        String shortcut = (String) menuConf.get(VSK.IKEY_SHORTCUT);
        String order = null;
        if (shortcut == null) {
            order = "";
            return order;
        }
        // The key is everything after the first "|", so "S|03" gives "03". A shortcut without "|"
        // also gets the empty key.
        int index = shortcut.indexOf("|");
        if (index != -1) {
            order = shortcut.substring(index + 1);
        } else {
            order = "";
        }
        return order;
    }

    /**
     * Utility method for placing AWT components.
     *
     * @param comp   component to be inserted
     * @param cont   container, in which the component is to be inserted
     * @param layout integer describing the layout
     * @param bounds area and size specification
     */
    private void placeComponent(Component comp, Container cont, int layout, Hashtable bounds) {
        // bounds must not be null for any layout, since each branch reads from it directly.
        switch (layout) {
            case LAYOUT_XY: {
                // Absolute placement: the component gets exactly the configured upper-left point
                // and size, because the pane has a null layout.
                Hashtable upperLeft = (Hashtable) bounds.get(VSK.IKEY_UPPERLEFT);
                Hashtable size = (Hashtable) bounds.get(VSK.IKEY_SIZE);
                comp.setBounds(((Integer) upperLeft.get(VSK.IKEY_X)).intValue(),
                        ((Integer) upperLeft.get(VSK.IKEY_Y)).intValue(),
                        ((Integer) size.get(VSK.IKEY_X)).intValue(),
                        ((Integer) size.get(VSK.IKEY_Y)).intValue());
                cont.add(comp);
            }
            break;
            case LAYOUT_SCALEDXY: {
                Hashtable upperLeft = (Hashtable) bounds.get(VSK.IKEY_UPPERLEFT);
                Hashtable size = (Hashtable) bounds.get(VSK.IKEY_SIZE);
                // The scaled layout receives the configured coordinates as constraints and handles
                // the scaling itself.
                ScaledXYConstraints constr =
                        ScaledXYConstraints.getInstance(
                                ((Integer) upperLeft.get(VSK.IKEY_X)),
                                ((Integer) upperLeft.get(VSK.IKEY_Y)),
                                ((Integer) size.get(VSK.IKEY_X)),
                                ((Integer) size.get(VSK.IKEY_Y)));
                cont.add(comp, constr);
            }
            break;
            case LAYOUT_BORDER: {
                // The position string is passed as the BorderLayout constraint, for example
                // "North". A second component at the same position replaces the first in
                // BorderLayout's placement.
                String pos = (String) bounds.get(VSK.IKEY_POS_BORDER);
                if (pos != null) {
                    // let the other component overlap, if so:
                    cont.add(comp, pos);
                } else {
                    // A component without a position is logged and never added to the container.
                    getLogger().error(": view setting specifies no position in border layout for element:"
                            + comp);
                }
            }
            break;
            default: {
                getLogger().error(": unknown layout:" + layout
                        + " could not place component:" + comp);
            }
        }
    }

    /**
     * Removes the view from the view container registered under the given name.
     */
    public void removeViewContainer(String name) {
        // The container stays registered under its name; only its view is cleared. Unknown names
        // are ignored.
        ViewContainer vc = vcs.get(name);
        if (vc != null) {
            vc.insertView(null);
        }
    }

    public void setPanelSize(Rectangle size) {
        this.panelSize = size;
    }

    public Rectangle getPanelSize() {
        return panelSize;
    }

    private void setHorizScaleFac(double ref) {
        // Example: a current width of 600 against a recorded width of 300 gives 2.0. A zero
        // current width or a zero recorded width gives 1, so nothing is scaled.
        if (ref != 0 && this.getPanelSize().width != 0)
            this.hscal = ref / this.getPanelSize().width;
        else
            this.hscal = 1;
    }

    private void setVertScaleFac(double ref) {
        // Works the same way as the horizontal factor, using heights.
        if (ref != 0 && this.getPanelSize().height != 0)
            this.vscal = ref / this.getPanelSize().height;
        else
            this.vscal = 1;
    }

    private double getHorizScaleFac() {
        return this.hscal;
    }

    private double getVertScaleFac() {
        return this.vscal;
    }

    private void setLayoutType(int layout) {
        this.layoutType = layout;
    }

    private int getLayoutType() {
        return this.layoutType;
    }

    /**
     * Returns the centered window position if configured, otherwise null
     */
    Point getWindowPosition(int width, int height) {
        // Returns null when no centering percentage is configured, so the caller keeps its own
        // position.
        Point p = null;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        /* Centers the Window if wished */
        double centerPercentDouble = readCenterPercent();
        if (centerPercentDouble != 0.0) {
            p = centerWindow(width, height, screenSize, centerPercentDouble);
        }
        return (p);
    }

    /**
     * Reads CenterPercent value
     */
    double readCenterPercent() {

        double ret = 0.0;
        // OI.CenterWindowPercent is read as a system property. A missing or unparsable value
        // leaves 0.0, which turns centering off.
        String centerPercent = System.getProperty("OI.CenterWindowPercent");
        if (centerPercent != null) {
            try {
                ret = Double.valueOf(centerPercent).doubleValue();
            } catch (NumberFormatException nfe) {
                _logger.error("OI.CenterWindowPercent must be  a double..." + centerPercent);
            }
        }
        return (ret);
    }

    /**
     * Centers the Window if wished
     */
    Point centerWindow(int winWidth, int winHeight, Dimension screenSize, double screenPercent) {
        // Only x uses the percentage, as the fraction of the screen width where the window's
        // middle should sit. Example: a screen width of 1920, 0.5 and a window width of 801 give
        // 960 minus 400, which is 560. The value is then kept within 0 and the screen width minus
        // the window width.
        int screenWidth = screenSize.width;
        int screenHeight = screenSize.height;
        /* Calculate absolut pos x */
        double x = screenWidth * screenPercent - winWidth / 2;
        if (x < 0.0) {
            x = 0.0;
        }
        if (x + winWidth > screenWidth) {
            x = screenWidth - winWidth;
        }
        // y always centers vertically using integer halves. For example, a screen height of 1080
        // and a window height of 600 give 540 minus 300, which is 240, and a negative result is
        // raised to 0.
        double y = screenHeight / 2 - winHeight / 2;
        if (y < 0.0) {
            y = 0.0;
        }

        Point p = new Point(0, 0);
        p.setLocation(x, y);
        return (p);
    }

    public String debug_me() {
        return super.debug_me();
    }

    protected String getFocusOrder(JComponent comp) {
        // getDeclaredMethods sees only the component's own class, so a getFocusOrder inherited
        // from a superclass is not found.
        Method[] methodsOfComp = comp.getClass().getDeclaredMethods();
        Method m = null;
        for (int i = 0; i < methodsOfComp.length; i++) {
            if (methodsOfComp[i].getName().equals("getFocusOrder")) {
                m = methodsOfComp[i];
                break;
            }

        }
        if (m != null) {
            Object ret = null;
            try {
                // With a null argument array, reflection calls the method with no arguments. Any
                // failure returns null, including inaccessibility, wrong parameters or a
                // non-String result, since the cast sits inside the try.
                ret = m.invoke(comp, null);
                return (String) ret;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the live map rather than a copy, so later puts are visible to the focus traversal
     * policy. It is null after kill.
     */
    protected Map<String, FocusViewContainer> getFocusOrderMap() {
        return this.vcsFocusOrder;
    }
}
