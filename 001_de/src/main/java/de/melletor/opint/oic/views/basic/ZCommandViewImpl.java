/*
 * Drives a Swing push button from a property-laden string: it shows the string's cleaned text, and
 * embedded properties switch default or cancel key handling, enabled state, icon, tooltip, focus
 * and a numeric shortcut. A click disables the button and marks it as waiting, blocks focus
 * traversal in the nearest EP_Panel, optionally registers the command with the topmost EP_Panel,
 * and runs the underlayer commit on a background SwingWorker. A later string with waiting=false
 * ends the wait: it restores the saved traversal policy, re-enables the button when no enabled
 * property is given, and reports the stop to the EP_Panel. The waiting flag has its own monitor
 * because the event thread and other threads read and write it.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.SwingWorker;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.tools.EP_Panel;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.zgui.properties.GUIProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZCommandViewImpl extends AbstractButtonViewImpl
    implements EditableStringView, ActionListener {

    @Override
    public Log getLogger() {
        return _logger;
    }

    private static final Log _logger = LogFactory
        .getLog(ZCommandViewImpl.class);

    /**
     * Last string passed to setString, returned unchanged by getString; starts out empty.
     */
    String _val;
    /**
     * True from a click until a string with waiting=false arrives; while it is true,
     * refreshEnabledState ignores any enabled property.
     */
    private boolean _waitForServerAnswer=false;
    private final Object _waitForServerAnswerMonitor=new Object();

    /**
     * Parses properties out of the incoming strings and applies them to the button; the
     * constructor binds it to the button, and setGuiProperties can replace it.
     */
    private GUIProperties _props;

    /**
     * Policy saved from the nearest EP_Panel in actionPerformed and put back when waiting ends;
     * null means there is nothing to restore.
     */
    private FocusTraversalPolicy _parentFocusTraversalPolicy;
    /**
     * Topmost EP_Panel above the button, looked up once after a view container is set; null
     * disables start/stop reporting.
     */
    private EP_Panel _epPanel;
    
    public ZCommandViewImpl() {

        _val = "";
        AbstractButton repr = new JButton(_val);
        Insets current = repr.getMargin();
        // Keeps the look-and-feel's vertical margins but narrows the left and right margins to 3
        // pixels.
        repr.setMargin(new Insets(current.top, 3, current.bottom, 3));
        repr.addActionListener(this);
        super.setRepresentation(repr);
        
        // Must follow setRepresentation so that getRepr already returns the new button.
        _props = new GUIProperties(getRepr());
    }

    /**
     * The value is stored at once, but every visible change is deferred to the event thread;
     * synchronized covers only the assignment and the scheduling, not the later refresh.
     */
    public  synchronized void setString(String value) {
        _val = value;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                AbstractButton buttonRepresentation = getRepr();

                if(buttonRepresentation!=null) {
                    String clearText=_props.parseText(value);

                    // Shows the text with its properties stripped, with mnemonic markers processed
                    // only when mn_parse=true.
                    buttonRepresentation.setText(refreshMnemonic(value,clearText));

                    // Waiting is refreshed before enabled, so a string carrying both waiting=false
                    // and enabled=... first clears the flag and then has its enabled value
                    // applied.
                    refreshDefaultButtonState(value);
                    refreshCancelButtonState(value);
                    refreshWaitingState(value);
                    refreshEnabledState(value);
                    refreshIcon(value);
                    refreshTooltip(value);
                    refreshFocusState(value);
                    refreshShortcut(value);

                    _props.updateComponent();

                    getRepresentation().repaint();
                }
            }
        });
    }

    /**
     * Only a default value of "true" (any case) acts; the setup is queued on a further
     * event-thread pass, and doHandleDefaultButton itself runs its body only once per instance.
     */
    private void refreshDefaultButtonState(String value) {
        String defaultButton=_props.parseProperty(value, "default");
        if(defaultButton!=null && defaultButton.length()>0 && defaultButton.equalsIgnoreCase("true")) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    doHandleDefaultButton();
                }
            });
        }
    }

    private void refreshCancelButtonState(String value) {
        String cancelButton=_props.parseProperty(value, "cancel");
        if(cancelButton!=null && cancelButton.length()>0 && cancelButton.equalsIgnoreCase("true")) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    doHandleDefaultCancelMethod();
                }
            });
        }
    }

    /**
     * Only waiting=false does anything; waiting=true or a missing waiting property leaves the
     * current state as it is.
     */
    private void refreshWaitingState(String value) {
        String waitingStr=_props.parseProperty(value, "waiting");
        Container reprParent=null;
        
        if(waitingStr!=null && waitingStr.length()>0) {
            if(waitingStr.equalsIgnoreCase("false")) {
                setWaitForAnswer(false);

                reprParent = getEpPanelParent();
                if (_parentFocusTraversalPolicy != null && reprParent != null) {
                    reprParent.setFocusTraversalPolicy(_parentFocusTraversalPolicy);
                    _parentFocusTraversalPolicy = null;
                }               
                
                // An explicit enabled property is left to refreshEnabledState; only when it is
                // absent is the button re-enabled here and focus given back, unless keep_focus
                // says otherwise.
                String enabledStr=_props.parseProperty(value, "enabled");
                if(enabledStr==null || enabledStr.length()==0) {
                    getRepr().setEnabled(true);
                    
                    if (mustKeepFocus(value))
                        getRepr().requestFocus();
                }
                
                // Uses the same serial-handling flag as startCommandExecution in actionPerformed,
                // so each start reported there has a matching stop.
                if (isValidEpPanel())
                    _epPanel.stopCommandExecution(this, isSerialCommandHandlingEnabledInParents());
            }
        }
    }

    /**
     * A missing or empty keep_focus counts as true; any other value keeps focus only if it is
     * "true" in any case, so keep_focus=no returns false.
     */
    private boolean mustKeepFocus(String value) {
        String keepFocus=_props.parseProperty(value, "keep_focus");
        if (keepFocus==null || keepFocus.equals(""))
            return true;
        
        return (keepFocus!=null && "true".equalsIgnoreCase(keepFocus));

    }
    
    /**
     * Only focus=true acts, and it calls requestFocus(true), Swing's temporary focus request;
     * other values leave focus alone.
     */
    private void refreshFocusState(String value) {
        String focus=_props.parseProperty(value, "focus");
        if(focus!=null && focus.length()>0) {
            if(focus.equalsIgnoreCase("true")) {
                getRepr().requestFocus(true);
            }
        }
    }
    
    /**
     * The icon is replaced only when a non-empty name is given, so a string without an icon keeps
     * the previous one.
     */
    private void refreshIcon(String value) {
        String iconName=_props.parseProperty(value, "icon");
        if(iconName!=null && iconName.length()>0) {
            getRepr().setIcon(loadImageIcon(iconName));
        }
        
    }

    private void refreshTooltip(String value) {
        String tooltip=_props.parseProperty(value, "tooltip");
        if(tooltip!=null && tooltip.length()>0) {
            getRepr().setToolTipText(tooltip);
        }       
    }

    /**
     * The shortcut comes from the current state of _props, not from the value argument, and
     * performKeyBinding binds it at most once.
     */
    private void refreshShortcut(String value) {
        String shortcut=_props.getShortcut();
        if(shortcut!=null && shortcut.length()>0) {
            performKeyBinding(shortcut); 
        }
    }

    /**
     * With mn_parse absent or not "true", clearText is returned unchanged, for example "Save"
     * stays "Save".
     */
    private String refreshMnemonic(String value,String clearText) {
        if(isMnemonicParsingEnabled(value)) {
            return parseMnemonic(clearText);
        }
        else {
            return clearText;
        }
    }

    /**
     * defines , if label and text depending MNenomic labels are enabled
     * @param value the MapString value 
     * @return true, if the properties contains "mn_parse=true"
     */
    protected boolean isMnemonicParsingEnabled(String value) {
        String parseMnemonic=_props.parseProperty(value, "mn_parse");
        if(parseMnemonic!=null && !parseMnemonic.isEmpty() &&
                parseMnemonic.equalsIgnoreCase("true")) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Stays false until addComponentKeyMapping reports success, so each later string retries the
     * binding.
     */
    private boolean _shortcutBindingPerformed;

    /**
     * This flag and the next make the default and cancel key setup one-time per instance.
     */
    private boolean _defaultButtonSet=false;
    
    private boolean _defaultCancelButtonSet=false;
    
    /**
     * @param shortcut the key code of the shortcut to set, as a decimal string
     */
    private void performKeyBinding(final String shortcut) {
        try {
            if(shortcut!=null && !_shortcutBindingPerformed) {
                // Expects a decimal key code such as "112"; anything non-numeric throws
                // NumberFormatException, caught below, which leaves the flag false so the next
                // string tries again.
                int shortcutKeyCode=Integer.valueOf(shortcut);
                logInfo("Set shortcut "+shortcut);
                /*
                 * Only set to true if binding is successful, try again else
                 */
                _shortcutBindingPerformed=addComponentKeyMapping("EXEC_COMM", shortcutKeyCode);
                logInfo(hashCode()+"BindingDone  "+_shortcutBindingPerformed);
            }       
        }
        catch(NumberFormatException nfEx) {
            nfEx.printStackTrace();
        }
    }
    
    /**
     * The bound key clicks the button on the event thread, which goes through actionPerformed
     * exactly like a mouse click, including the disable and wait.
     */
    @Override
    protected void doActionForKeyStroke(final int keyStroke) {
        if(getRepresentation()!=null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    logInfo("ZCVI-Do action for Key Stroke "+keyStroke);

                    JComponent representation = getRepresentation();
                    if(representation!=null && representation instanceof AbstractButton) {
                        ((AbstractButton)representation).doClick();
                    }
                }
            });
        }
    }
    
    private void refreshEnabledState(String value) {
        String enabledStr=_props.parseProperty(value, "enabled");
        _logger.debug(this+ " refreshEnabledState "+enabledStr);

        // While waiting, enabled changes are dropped, so during a command the button only comes
        // back through waiting=false.
        if(!isWaitingForAnswer()) {
            if(enabledStr!=null && enabledStr.length()>0) {
                // Any non-empty value other than "true" disables, for example enabled=no or
                // enabled=0.
                if(enabledStr.equalsIgnoreCase("true")) {
                    getRepr().setEnabled(true);
                }
                else {
                    getRepr().setEnabled(false);
                }
            }         
        }
        else {
            _logger.debug(this+" isWaitingforAnswer , cannot set state "+enabledStr);
        }
    }
   
    /**
     * Runs the superclass setup first, then reads optional background, foreground and font entries
     * from the nested map under the props key.
     */
    public void initialize(Map<?, ?> setting) {
        _logger.debug(debug_me()+": initializing with setting:"+setting);

        super.initialize(setting);

        if (setting!=null) {
            _logger.debug(debug_me()+": setting is new ViewSetting type:"+setting);
            Map props = (Map)setting.get(VSK.IKEY_PROPS_STRING);
            if (props!=null) {
                // Without a background entry the button is made non-opaque, so its parent's
                // background shows through.
                Map subMap = (Map)props.get(VSK.IKEY_BGCOLOR);
                if (subMap!=null) {
                    Integer rgb = (Integer) subMap.get(VSK.IKEY_RGB);
                    Color bgColor = new Color(rgb.intValue());
                    getRepr().setBackground(bgColor);
                }
                else {
                    getRepr().setOpaque(false);
                }
                subMap = (Map)props.get(VSK.IKEY_FGCOLOR);
                Color fgColor;
                if (subMap!=null) {
                    Integer rgb = (Integer) subMap.get(VSK.IKEY_RGB);
                    fgColor = new Color(rgb.intValue());
                }
                else {
                    // Without a foreground entry the text is black.
                    fgColor = new Color(0,0,0);
                }
                getRepr().setForeground(fgColor);

                subMap = (Map)props.get(VSK.IKEY_FONT);
                if (subMap!=null) {
                    String fontName = (String)subMap.get(VSK.IKEY_FONT_NAME);
                    Integer fontStyle = (Integer)subMap.get(VSK.IKEY_FONT_STYLE);
                    Integer fontSize = (Integer)subMap.get(VSK.IKEY_FONT_SIZE);
                    // A font entry is expected to carry name, style and size together; style and
                    // size are unboxed here.
                    Font setFont = new Font(fontName, fontStyle.intValue(), fontSize.intValue());
                    getRepr().setFont(setFont);
                }
            }
        }
    }
  
    /**
     * Synchronized on the instance like setString, so a click and an incoming string do not
     * interleave their bookkeeping.
     */
    public synchronized void actionPerformed(ActionEvent ev) {
        //Liefert nur true, wenn die EPPanel existiert
        if (isValidEpPanel()) {
            // A false answer drops the click entirely: the button stays enabled and no waiting or
            // worker starts.
            if (!_epPanel.startCommandExecution(this, isSerialCommandHandlingEnabledInParents()))
                return;
        }

        // Nearest EP_Panel, which may differ from the topmost one kept in _epPanel.
        Container reprParent = getEpPanelParent();
        if (reprParent != null) {
            _parentFocusTraversalPolicy = reprParent.getFocusTraversalPolicy();
            // A policy that returns null for every query stops Tab from moving focus inside that
            // panel while the command runs.
            NullFocusTraversalPolicy newPolicy = new NullFocusTraversalPolicy();
            reprParent.setFocusTraversalPolicy(newPolicy);
        }        
        // Disabled before the worker starts, so further clicks cannot begin a second command while
        // the first is pending.
        getRepresentation().setEnabled(false);
        setWaitForAnswer(true);
        // Runs the underlayer calls off the event thread; its completion is not waited for here.
        CommandHandlerWorker worker=new  CommandHandlerWorker();
        worker.start();
    }

    /**
     * Searches the parents of the representation for the nearest EP_Panel.
     *  
     * @return the nearest EP_Panel above the representation, or null if there is none
     */
    private EP_Panel getEpPanelParent() {
        // Unlike getTopMostEpPanel, this walk stops at the first EP_Panel found going up the
        // parent chain.
        Container parent = getRepresentation().getParent();
        EP_Panel epPanel = null;
        
        while (parent != null) {
            if (parent instanceof EP_Panel) {
                epPanel = (EP_Panel)parent;
                break;
            }
            parent = parent.getParent();
        }
        
        return epPanel;
    }

    /**
     * construct runs on a background thread; finished does nothing because the end of a command is
     * signalled by a later string with waiting=false.
     */
    class CommandHandlerWorker extends SwingWorker {
        @Override
        public Object construct() {
            BasicDataUnderlayer underlayer = (BasicDataUnderlayer)getUnderlayer();
            if(underlayer!=null) {
                // Reports focus gained before committing the value, both on the worker thread.
                underlayer.bdFocusGained();
                underlayer.bdValueChangeCommitted(true, true);
            }
            return null;
        }

        @Override
        public void finished() {
            
        }
    };

    public  String getString() {
        return _val;
    }

    public  void setEditMode(byte mode) {
        //ignore
    }

    public  void setEditState(byte state) {
        //ignore
    }

    public  void setInputFilter_PosSpec(String filter) {
        //ignore
    }
    public void takeCursor() {
        getRepr().getCursor();
    }

    /**
     * The listener is removed before the superclass teardown so no further clicks reach
     * actionPerformed.
     */
    public  void kill() {
        getRepr().removeActionListener(this);
        super.kill();
    }

    /**
     * Read under the monitor so a value written on another thread is visible here.
     */
    public boolean isWaitingForAnswer() {
        synchronized(_waitForServerAnswerMonitor) {
            return _waitForServerAnswer;
        }
    }

    private void setWaitForAnswer(boolean waitForAnswer) {
        synchronized(_waitForServerAnswerMonitor) {
            _logger.debug(this+" setWaitForAnswer "+waitForAnswer);
            _waitForServerAnswer = waitForAnswer;
        }
    }

    public void setStringValue(String value) {
        setString(value);
    }

    /**
     * Returns null for every query, so focus traversal finds no next, previous, first, last or
     * default component.
     */
    class NullFocusTraversalPolicy extends FocusTraversalPolicy {

        public Component getComponentAfter(Container container,
                                           Component component) {
            return null;
        }

        public Component getComponentBefore(Container container,
                                            Component component) {
            return null;
        }

        public Component getDefaultComponent(Container container) {
            return null;
        }

        public Component getFirstComponent(Container container) {
            return null;
        }

        public Component getLastComponent(Container container) {
            return null;
        }

        public String toString() {
            return "MyFocusTraversalPolicy_" + hashCode();
        }
    }
    
    
    /**
     * The lookup is deferred to the event thread and done only while _epPanel is null; if no
     * EP_Panel is found it stays null and the next call looks again.
     */
    @Override
    public void setViewContainer(final ViewContainer newVal) {
        super.setViewContainer(newVal);
        
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if(_epPanel==null) {
                    ZCommandViewImpl.this._epPanel = getTopMostEpPanel(getRepr());
                }
            } 
        });

    }

    /**
     * Keeps walking after a match, so the last match is the outermost: a button in panel A nested
     * in panel B yields B.
     */
    private EP_Panel getTopMostEpPanel(Container current) {
        EP_Panel epParent=null;
        /*
         * Iteriere durch alle Objekte, falls es mehre EP_Panels darüber
         * gibt, so bekomme das übergeordnete
         */
        Container parent=current.getParent();
        while(parent!=null) {
            if(parent instanceof EP_Panel){
                epParent= (EP_Panel) parent;
            }
            parent=parent.getParent();
        }
        
        return epParent;
    }
    
    private boolean isValidEpPanel() {
        return _epPanel!=null;
    }

    /**
     * The text part is "null" when no representation exists.
     */
    @Override
    public String toString()  {
        String text=null;
        if(getRepr()!=null) {
            text=getRepr().getText();
        }
        return getClass().getName()+hashCode()+":"+text;
    }


    public void setGuiProperties(GUIProperties guiProps) {
       this._props=guiProps; 
    }
    
    /**
     * Binds Enter in three input maps of the root pane to an "enter" action that clicks this
     * button, then makes it the root pane's default button; runs once per instance.
     */
    private void doHandleDefaultButton() {
        if (!_defaultButtonSet && getRepresentation() != null) {
            JComponent representation = getRepresentation();
            if (representation == null) {
                return;
            }

            JRootPane rootPane = representation.getRootPane();

            if (rootPane != null && representation!=null && representation instanceof JButton) {
                
                // required for multiple keys asignments   
                addKeyStrokeToInputMap(JComponent.WHEN_FOCUSED);
                addKeyStrokeToInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
                addKeyStrokeToInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

                ActionMap actionMap = rootPane.getActionMap();

                actionMap.put("enter", new AbstractAction() {
    private static final long serialVersionUID = 1842412901501796979L;

                public void actionPerformed(ActionEvent evt) {
                        ((JButton) getRepresentation()).doClick();
                    }
                });

                representation.setFocusCycleRoot(true);
                representation.setRequestFocusEnabled(true);
                representation.requestFocusInWindow();
                ((JButton) representation).setDefaultCapable(true);
                // Set the local default button and position the cursor
                ((JButton) representation).getRootPane().setDefaultButton(
                        (JButton) representation);
                _defaultButtonSet = true;
            }
        }
    }
    
    /**
     * Enter without modifier keys, mapped to the "enter" action name in the chosen map of the root
     * pane.
     */
    private void addKeyStrokeToInputMap(int inputMapType) {
        JRootPane rootPane = getRepresentation().getRootPane();
        InputMap inputMap = rootPane.getInputMap(inputMapType);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
    }
    
    /**
     * Binds Enter and Escape in the root pane's focused-state input map, with Escape clicking this
     * button; it becomes the default button only if the root pane has none, so a default set
     * earlier keeps that role.
     */
    private void doHandleDefaultCancelMethod() {
        JComponent representation = getRepresentation();
        if (representation == null) {
            return;
        }
        JRootPane rootPane = representation.getRootPane();
        if (!_defaultCancelButtonSet && rootPane != null && representation!=null && representation instanceof JButton) {
            // ENTER-Key for default button
            InputMap inputMap = rootPane.getInputMap();
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
            // ESCAPE-Key for cancel button
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
            ActionMap actionMap = rootPane.getActionMap();       
            actionMap.put("escape", new AbstractAction() {
    private static final long serialVersionUID = -8999072389444266825L;

            public void actionPerformed(ActionEvent evt) {
                    JComponent representation = getRepresentation();
                    if(representation!=null)
                        ((JButton) representation).doClick();
                }
            });
        
            ((JButton) representation).setDefaultCapable(true);
            // Set the local default button only if the root pane has none yet
            if (rootPane.getDefaultButton() == null)
                ((JButton) representation).getRootPane().setDefaultButton(
                        (JButton) getRepresentation());
            // Set only after all bindings are done, so a call without a root pane or JButton
            // retries on the next cancel=true string.
            _defaultCancelButtonSet = true;
        }    
    }
}
