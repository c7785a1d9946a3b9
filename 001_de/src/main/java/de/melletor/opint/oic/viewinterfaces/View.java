package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ParentViewEvent;
import de.melletor.opint.oic.views.event.ChildViewEventSource;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * Interface implemented by all "User" Views.
 * This interface must be implemented by all views, that appear in any part of the view in any shape, form or color.
 * It allows the comfortable management of views by abstracting its presentation and representation.
 * Any Views that fulfill a special purpose, have to provide list-commands to add all objects (elements) to be handled. They must also define an own interface, that automatically extends this one of course!
 * @see de.melletor.opint.oic.viewinterfaces.Containable
 */

public interface View extends ChildViewEventSource{

    /**
     * These keys are matched by their string value. Renaming a constant is harmless, but changing
     * a literal breaks every map that spells the key directly. Most values are upper case, while
     * V_NON_BLOCKING, V_SHORTCUT and V_INITIALLY_SELECTED use mixed case, so keys must be copied
     * exactly and not upper-cased.
     */
    public static final String V_TITLE="TITLE";
    public static final String V_WIDTH="WIDTH";
    public static final String V_HEIGHT="HEIGHT";
    /**
     * The position keys are the bare letters X and Y, not the constant names.
     */
    public static final String V_POS_X="X";
    public static final String V_POS_Y="Y";
    public static final String V_MODAL="MODAL";
    public static final String V_VISIBLE="VISIBLE";
    /** some Interner Frame may display a menubar */
    public static final String V_MENUBAR="JMENUBAR";
    /** no Frame Decoration (border, header...)*/
    public static final String V_UNDECORATED="UNDECORATED";
    public static final String V_RESIZABLE="RESIZABLE";
    /** Frame is Shown as an Vindov that defines the WM "OnTop" priority. */
    public static final String V_ALWAYS_ON_TOP="ALWAYS_ON_TOP";

    /** Flag a view may define an valid referenceble way to scroll */
    public static final String V_REF_TO_SCROLL="REF_TO_SCROLL";

    /** Non-blocking property for views that maintain buttons */
    public static final String V_NON_BLOCKING="NonBlocking";

    /** Shortcut for this view, e.g just a single char*/
    public static final String V_SHORTCUT="Shortcut";

    /** If a view will be instanced in a parent view (e.g. table) this means its initially selected.
     *  Parent views then have to find a way to set it properly so that e.g. a scrollview shows what one expect.
     */
    public static final String V_INITIALLY_SELECTED="InitiallySelected";

    /**
     * Declared as boxed Integer so the values can be stored directly in a property map. 640 and
     * 480 lie outside the Integer cache range of -128 to 127, so two boxed copies may fail an ==
     * test; compare them with equals.
     */
    public static final Integer V_DEFAULT_WIDTH=640;
    public static final Integer V_DEFAULT_HEIGHT=480;


    /**
     * Lets this view adopt the given component.
     * @param jc This component will be 'adopted' by this view.
     * @return The actual adopting component.
     */
    public JComponent adopt(JComponent jc);

    /**
     * Adds a known command to this view.
     * This would usually be a position in a popup menu executing a (dynamic) command belonging to this.
     */
    public void addIdentifiedCommand(Command com);

    /**
     * Gets the graphical representation of this view.
     * @return The graphical representation.
     */
    public JComponent getRepresentation();

    /**
     * Gets this views container.
     * @return The View Container for this View.
     * @see de.melletor.opint.oic.viewcontainer.ViewContainer
     */
    public ViewContainer getViewContainer();


    /**
     * Initializes the Views.
     * This method sets startup properties.
     * The view will setup itself with this.
     * @param hash Map with properties to set.<br>
     */
    public void initialize(Map<?,?> hash);

    /**
     * <code>View.performParentViewEvent</code> offers a possibility to deal with information events from superviews.
     * @param pve The incoming parentViewEvent
     * @see de.melletor.opint.oic.viewevents.ParentViewEvent
     */
    public void performParentViewEvent(ParentViewEvent pve);

    /**
     * this interface method call should call prepareKill()  on all subviews
     */
    public void prepareKill();

    /**
     * this interface method call should have the same result as destroyRequest
     */
    public void kill();

    /**
     * forces a view to do a refresh and update itself.
     */
    public void refresh();

    // <Extention codes="Superviews Only">

    /**
     * Sets the visibility of this component.
     */
    public void setVisible(boolean value);

    // </Extention codes>

    /**
     * Gets all properties that this view has or want to have somehow set.
     * @return Hash of all the properties.
     */
    public Properties getProperties();

    /**
     * getPreferredPixelSize.
     */
    @Deprecated
    public Dimension getPreferredPixelSize();

    /**
     * getPreferredULPixelPosition.
     */
    @Deprecated
    public Dimension getPreferredULPixelPosition();

    /**
     * The qualified name refers to the same ViewContainer type imported above.
     */
    public void setViewContainer(de.melletor.opint.oic.viewcontainer.ViewContainer vc);

    public boolean isSerialCommandHandlingEnabledInParents();
    /**
     * sets setting from a hashtable
     */
    @Deprecated
    public Object setSetting(Hashtable hash);
    /**
     * sets setting from a map
     */
    public void setSetting(Map<?,?> hash);
    /**
     * Initializes the view from a hashtable
     * @param hash properties to set
     */
    @Deprecated
    public Object initialize(Hashtable hash);

    /**
     * Firesetting changes to child-containables.
     * For updating rendering / other things they need to know,
     * @param hash
     */
    public void setModelProperties(Map<?,?> hash);
}
