/*
 * A formatted text field for default views; instances come only from the getInstance factories,
 * whose constructors each run init. On an Enter press it commits the formatted value when a
 * formatter factory was set. If the root pane maps an "enter" action, it then pushes the text to
 * the view, commits through the underlayer and fires that action. Escape fires a mapped "escape"
 * action. Every key event then passes the optional vetoable listener. Losing focus commits the
 * formatted value the same way, and setView must be called before Enter can reach a mapped "enter"
 * action.
 */
package de.melletor.opint.oic.views.tools;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.event.VetoableStringChangeListener;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.util.GlS;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.Format;
import java.text.ParseException;

import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * A JFormattedTextField that allows input at "default" ViewImpls.
 */


public class DefaultOITextField extends JFormattedTextField {

    private static final long serialVersionUID = 1L;
    /**
     * Each instance holds its own logger.
     */
    private final Log _logger = LogFactory.getLog(DefaultOITextField.class);

    public Log getLogger() {
        return _logger;
    }

    private EditableStringView _view;
    /**
     * Becomes true once setFormatterFactory is called and is never reset. It gates commitEdit on
     * Enter and on focus loss.
     */
    private boolean _formatterSet;
    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    private VetoableStringChangeListener vscl;


    /** Creates new DefaultOITextField */

    private DefaultOITextField() {
        init();
    }

    private DefaultOITextField(String text) {
        super(text);
        init();
    }

    private DefaultOITextField(Format format) {
        super(format);
        init();
    }

    private DefaultOITextField(AbstractFormatter formatter) {
        super(formatter);
        init();
    }

    public static DefaultOITextField getInstance() {
        return new DefaultOITextField();
    }

    public static DefaultOITextField getInstance(String text) {
        DefaultOITextField f =  new DefaultOITextField(text);
        return f;
    }

    public static DefaultOITextField getInstance(Format format) {
        DefaultOITextField f =  new DefaultOITextField(format);
        return f;
    }

    public static DefaultOITextField getInstance(AbstractFormatter formatter) {
        DefaultOITextField f =  new DefaultOITextField(formatter);
        return f;
    }


    public void setVetoableStringChangeListener(VetoableStringChangeListener newVal) {
        vscl=newVal;
    }

    /**
     * Clears the listener only for the same instance; any other argument is logged and the current
     * listener stays.
     */
    public void unsetVetoableStringChangeListener(VetoableStringChangeListener oldVal) {
        if(vscl == oldVal)
            vscl=null;
        else{
            getLogger().error("ERROR:DefaultOITextField: unknown listener tried to unregister");
        }
    }

    protected void processComponentKeyEvent(KeyEvent ev) {
        if (ev.getID() == KeyEvent.KEY_PRESSED && ev.getKeyCode() == KeyEvent.VK_ENTER) {
            if(_formatterSet){
                try {
                    // commitEdit parses the text into the value, and setValue(getValue())
                    // reformats the text from it. After a ParseException, the same call restores
                    // the text of the last valid value.
                    commitEdit();
                    setValue(getValue());
                } catch (ParseException pe) {
                    pe.printStackTrace();
                    setValue(getValue());
                }
            }
            // or trigger the defaultbutton
            Action defaultAction= getRootPane().getActionMap().get("enter");
            if (defaultAction != null){
                // The view gets the typed text before the commit, so the underlayer commits the
                // current input.
                _view.setStringValue(getText());
                ((BasicDataUnderlayer)_view.getViewContainer().getUnderlayer()).bdValueChangeCommitted();
                defaultAction.actionPerformed(null);
            }
        }
        if (ev.getID() == KeyEvent.KEY_PRESSED && ev.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // call the default cancel action
            Action cancelAction= getRootPane().getActionMap().get("escape");
            if (cancelAction != null){
                cancelAction.actionPerformed(null);
            }
        }
        // Enter and Escape also reach this point after their actions have run. A veto only stops
        // the field's own key handling, not those actions.
        if(vscl != null)
            if(vscl.allowChange(ev))super.processComponentKeyEvent(ev);
            else{
                if (getLogger().isDebugEnabled()) {
                    getLogger().debug("DefaultOITextField: Veto. Change refused");
                }
            }
        else super.processComponentKeyEvent(ev);

    }

    private void init() {
        // The empty border replaces the look-and-feel border unless GlS asks to keep it.
        if(!GlS.dontRemoveBorderFromTextField())
        setBorder(new EmptyBorder(1,1,1,1));
    }
    protected void processFocusEvent(FocusEvent e) {

        // Tracks whether the superclass handled the event. If the commit or the superclass call
        // throws, the finally block tries the superclass once more, so focus handling still runs.
        boolean processFocusEventDone = false;
        try
        {
        try {
            if (_formatterSet) {
                if (e.getID() == FocusEvent.FOCUS_LOST) {
                    try {
                        commitEdit();
                        setValue(getValue());
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                        setValue(getValue());
                    }
                }
            }

            super.processFocusEvent(e);
            processFocusEventDone = true;

        } catch (Throwable th) {
            // failures are only printed; the superclass still gets the event below
            th.printStackTrace();
        }
        }finally{
        if(!processFocusEventDone){
            try {
                super.processFocusEvent(e);
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        }
    }

    public void setFormatterFactory(AbstractFormatterFactory factory) {
        super.setFormatterFactory(factory);
        // From now on, Enter and focus loss commit through the formatter.
        _formatterSet=true;
    }

    public void setView(EditableStringView viewImpl) {
        _view = viewImpl;
    }

    @Override
    public String toString() {
        // return the string representation which is null-safe
        return getText() != null ? getText() : "";
    }
}
