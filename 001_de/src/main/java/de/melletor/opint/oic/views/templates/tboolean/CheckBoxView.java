/*
 * A Swing check box view for one editable boolean value. The constructor builds a transparent
 * JCheckBox as the representation and registers the view as its action listener, so each click
 * reaches actionPerformed, which commits the change through the BasicDataUnderlayer. adopt copies
 * the label and enabled state from a source check box and keeps that source, so later setEditMode
 * calls can restore its enabled state. The global GlS.isEditingDisabled switch overrides edit
 * permission in the constructor, adopt, initialize and setEditMode. Selection writes, and enabled
 * writes made off the event dispatch thread, are queued onto that thread.
 */
package de.melletor.opint.oic.views.templates.tboolean;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewinterfaces.EditableBooleanView;
import de.melletor.opint.oic.views.basic.BasicDataViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.util.GlS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/* Diese Klasse bildet eine element√§re ViewImpl fuer editierbare boolean
 * Werte. Konkret verwendet sie eine javax.swing.JCheckBox fuer die
 * Visualisierung und Editierung des Wertes und uebernimmt die
 * Kommunikation zum Model ueber das ViewContainer Interface.
 */


public class CheckBoxView extends BasicDataViewImpl
    implements EditableBooleanView,
               ActionListener,
               FocusListener
{
    /**
     * One logger shared by all instances and returned by getLogger.
     */
    private static final Log _logger = LogFactory.getLog(CheckBoxView.class);

    public Log getLogger() {
        return _logger;
    }


    /**
     * @return CheckBoxView
     */

    public static CheckBoxView getInstance() {
            // The constructor is protected, so code outside the package and subclasses creates
            // instances through this factory.
            return new CheckBoxView();
    }


    /**
     * Source check box from the last adopt call. It stays null until then, and setEditMode then
     * enables the box unconditionally.
     */
    private JCheckBox _componentToAdopt;

    /** Creates new CheckBoxView */
    protected CheckBoxView() {
        JCheckBox repr = new JCheckBox("", false) ;
        // With opaque off, the white background is not painted, so the container behind the box
        // shows through.
        repr.setOpaque(false);
        repr.setBackground(Color.white);
        super.setRepresentation(repr);
        repr.setMargin(new Insets(-2,-2,-2,-2)); // reduces the border
        // The global switch disables both the edit permission and the button model; otherwise
        // editing is permitted and the model keeps its default enabled state.
        if(GlS.isEditingDisabled()) {
            setEditPermitted(false);
            setEnabled(false);
        } else {
            setEditPermitted(true);
        }
        repr.setVisible(true);
        // Registering the view here makes every click on the box call actionPerformed.
        repr.addActionListener(this);
    }

    @Override
    public JComponent adopt(JComponent source) {
        // The label and enabled flag are copied only when both the source and the representation
        // are JCheckBox instances; in any other case the representation from super.adopt is
        // returned unchanged.
        JComponent representation = super.adopt(source);
        if (source instanceof JCheckBox && representation instanceof JCheckBox) {
            _componentToAdopt=(JCheckBox)source;
            ((JCheckBox)representation).setText(_componentToAdopt.getText());
            // The global switch wins over the source's enabled state.
            if(GlS.isEditingDisabled()){
                ((JCheckBox)representation).setEnabled(false);
            }else{
                ((JCheckBox)representation).setEnabled(_componentToAdopt.isEnabled());
            }
        }
        return representation;
    }

    /**
     * Called by the check box after its model has toggled, so bdValueChangeCommitted sees the new
     * selection.
     */
    public void actionPerformed (ActionEvent e) {
        if (isDebugEnabled())
            logDebug("CheckBoxView: Action.current value is:"+getBooleanValue());
        ((BasicDataUnderlayer)getUnderlayer()).bdValueChangeCommitted();
    }


    /**
     * Text set through the view is ignored; the label comes only from adopt.
     */
    @Override
    public void setText(String value){
    }

    /**
     * super.initialize runs first. The editable flag is then read from the props map stored under
     * VSK.IKEY_PROPS_STRING. A null setting, a missing props map or a missing flag leaves the edit
     * permission unchanged.
     */
    @Override
    public void initialize(Map<?,?>setting) {
        if ( isDebugEnabled() )
            logDebug(": initializing with setting:"+setting);
        super.initialize(setting);
        if (setting != null) {
            if ( isDebugEnabled() )
                logDebug(": setting is new ViewSetting type:"+setting);
            Map<?,?> props = (Map)setting.get(VSK.IKEY_PROPS_STRING);
            // In this branch only the permission is cleared; the representation's enabled state is
            // left as it was.
            if(GlS.isEditingDisabled()) {
                setEditPermitted(false);
            } else if (props != null) {
                Boolean zbool = (Boolean) props.get(VSK.IKEY_EDITABLE);
                if (zbool != null) {
                    setEditPermitted(zbool.booleanValue());
                    // Enabling or disabling the representation together with the permission makes
                    // the flag visible at once.
                    getRepresentation().setEnabled(zbool.booleanValue());
                }
            }
        }
    }


    /**
     * Reads the selection straight from the button model, so it reflects clicks that have not yet
     * been committed.
     */
    public boolean getBooleanValue() {
        return ((AbstractButton)super.getRepresentation()).getModel().isSelected();
    }

    /**
     * Focus changes are only forwarded to the underlayer.
     */
    public void focusLost(FocusEvent event) {
        ((BasicDataUnderlayer)getUnderlayer()).bdFocusLost();
    }

    public void focusGained(FocusEvent event) {
        ((BasicDataUnderlayer)getUnderlayer()).bdFocusGained();
    }

    /**
     * The selection is set later on the event dispatch thread. After it is set, NEEDS_TREE_REFRESH
     * is fired so listeners can redraw the tree.
     */
    public void setBooleanValue(final boolean value) {
        SwingUtilities.invokeLater(new Runnable() {public void run() {
            Component representation=getRepresentation();
            if(representation!=null && representation instanceof AbstractButton){
                ((AbstractButton)representation).getModel().setSelected(value);
                fireChildViewEvent(new ChildViewEvent(CheckBoxView.this,ChildViewEvent.NEEDS_TREE_REFRESH));
            }
        }});
        // This runs before the queued update, so the logged value can still be the previous one.
        if(isDebugEnabled())
            logDebug("CheckBoxView: have now value:"+getBooleanValue());
    }

    /**
     * The global switch is checked first, then the edit permission. Mode 0 (logged as EM_NONE)
     * disables the box. Modes 1 and 2 both take the adopted source's enabled state, or true when
     * nothing was adopted. For example, mode 2 with a disabled adopted source keeps the box
     * disabled. Any other value is logged as an error and changes nothing.
     */
    public void setEditMode(byte newVal) {
        if(GlS.isEditingDisabled()) {
            setEditPermitted(false);
            return;
        }
        // Without permission, mode changes are ignored entirely, so a view made read-only by
        // initialize keeps its current enabled state.
        if (!isEditPermitted()) return;
        switch (newVal) {
        case 0:
            if (isDebugEnabled())
                logDebug("CheckBoxView: edit mode=EM_NONE");
            setEnabled(false);
            break;
        case 2:
            if (isDebugEnabled())
                logDebug("CheckBoxView: edit mode=EM_ON_DEM");
            if(_componentToAdopt!=null){
                setEnabled(_componentToAdopt.isEnabled());
            }else{
                setEnabled(true);
            }
            break;
        case 1:
            if (isDebugEnabled())
                logDebug("CheckBoxView: edit mode=EM_ALWAYS");
            if(_componentToAdopt!=null){
                setEnabled(_componentToAdopt.isEnabled());
            }else{
                setEnabled(true);
            }
            break;
            default:
                getLogger().error(": unknown edit mode:"+newVal);
        }
    }

    /**
     * Changes only the button model's enabled flag: directly on the event dispatch thread,
     * otherwise through a queued task.
     */
    public void setEnabled(boolean enabled) {
        if(SwingUtilities.isEventDispatchThread()){
            ((AbstractButton)super.getRepresentation()).getModel().setEnabled(enabled);
        }else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run(){
                    ((AbstractButton)CheckBoxView.super.getRepresentation()).getModel().setEnabled(enabled);
                }
            });
        }
    }

    /**
     * Edit states are accepted and ignored.
     */
    public void setEditState(byte state) {
        // no edit state support by now, do nothing
    }

}
