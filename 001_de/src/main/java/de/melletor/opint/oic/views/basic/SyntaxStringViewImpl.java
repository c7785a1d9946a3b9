/*
 * Wraps a syntax-highlighting JEditorPane from jsyntaxpane in a JPanel so that it can serve as an
 * editable string view inside an underlayer. Text passed to setString is applied on the Swing
 * event thread and followed by a NEEDSREFRESH child event, while the monitored field val holds the
 * value at set and focus points. The editor is laid out only after setViewContainer runs. At that
 * point the view properties may supply a content type, and initComponents installs a cloned editor
 * kit from a static cache, adding a toolbar unless the type is "text/xhtml". A static initializer
 * reads jsyntaxpane's content-type-to-kit mapping, initializes the library, and then re-registers
 * the JEditorPane kit classes that were in place before. Focus gained records the editor text, and
 * focus lost compares against it before updating val and telling the BasicDataUnderlayer.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.util.PropertyHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.EditorKit;

import jsyntaxpane.DefaultSyntaxKit;
import jsyntaxpane.util.Configuration;
import jsyntaxpane.util.JarServiceProvider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dieser View bietet editierbare Strings an. Er dient also nur zum Einfügen in
 * einen UnderLayer. Er übernimmt keinerlei Aktivierungsfunktionen. Dies macht
 * der Underlayer: er schnappt sich den View und sorgt alleine für die
 * Positionierung im Parentview etc.
 */
public class SyntaxStringViewImpl
    extends ViewImpl
    implements EditableStringView, KeyListener, FocusListener
{

    @Override
    public Log getLogger()
    {
        return _logger;
    }

    /**
     * Default content type. It is replaced in setViewContainer when the view properties carry
     * VSK.IKEY_CONTENTTYPE, and it is the key for the kit caches and for the toolbar decision. The
     * new value is set in the same Runnable just before initComponents reads it.
     */
    private String contentType = "text/html";

    /**
     * The panel registered as representation is what callers receive, while repr is the real
     * editor inside it; repr is only placed into the panel when initComponents runs.
     */
    public SyntaxStringViewImpl()
    {
        super();

        super.setRepresentation(new JPanel());

        repr = new JEditorPane();

        // Typed reference to the same panel, so that initComponents can install a GroupLayout on
        // it.
        representation = (JPanel)super.getRepresentation();
    }

    // this representation works like a Proxy, holding the real swing component.
    // Adopting means that this method sets the real component's properties
    // according to the properties found in the underlayer's representation.
    public JComponent adopt(JComponent source)
    {
        // A null source leaves the editor untouched and still hands back the panel.
        if (source == null)
            return getRepresentation();

        try
        {
            // The visual properties go onto the inner editor, but the outer panel is returned, so
            // the caller keeps placing the wrapper.
            JComponent target = repr;

            target.setBorder(source.getBorder());
            target.setEnabled(source.isEnabled());
            target.setForeground(source.getForeground());
            target.setOpaque(source.isOpaque());
            target.setBackground(source.getBackground());
            target.setEnabled(source.isEnabled());
            target.setForeground(source.getForeground());
            target.setFont(source.getFont());

            return getRepresentation();

        }
        catch (Exception _exception)
        {
            logError("Exception in adopt ", _exception);
            // On any exception the caller gets null instead of the panel.
            return null;
        }
    }

    /**
     * val changes at once on the calling thread, but the editor text changes later on the event
     * thread. getString reads repr, so a call made directly after this one can still return the
     * old text.
     */
    public void setString(final String value)
    {
        if (isDebugEnabled())
        {
            logDebug(": setting value:" + value);
        }

        setVal(value);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                updateStringValue(value);
            }
        });
    }

    /**
     * Runs on the event thread; the NEEDSREFRESH event lets listeners re-read the new text after
     * it is in the editor.
     */
    private void updateStringValue(String value)
    {
        repr.setText(value);
        super.fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
    }

    /**
     * Returns the live editor text, so it reflects typing at once and ignores val.
     */
    public String getString()
    {
        if (isDebugEnabled())
        {
            logDebug(": returning string:" + repr.getText());
        }
        return repr.getText();
    }

    public void takeCursor()
    {
        repr.getCursor();
    }

    public void setInputFilter_PosSpec(String newVal)
    {
    }

    public String toString()
    {
        return debug_me() + "[R:" + (repr != null) + "]";
    }

    public void keyTyped(KeyEvent e)
    {

        // replaceSelection inserts the typed character at the caret, or replaces the selected text
        // if there is a selection.
        if (e.isControlDown() && e.isAltDown())
        {
            // Sonderzeichen,z.B. {,},[,] etc. liegen nur durch Alt-GR
            // zur Verfügung.
            // diese werden normalerweise am Anfang der Cont.chain abgefangen
            // und kommen deshalb hier nie an. Folglich werden sie z.B. in der
            // TextBox unterdrückt.

            // analog hierzu: hier wird ein normales Zeichen erzeugt.

            repr.replaceSelection(e.getKeyChar() + "");
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    }

    /**
     * Editor background from before the switch to read-only, kept so that mode 1 or 2 can restore
     * it; null means nothing is saved.
     */
    private Color savedBackground = null;

    // 0: nur lesen, 1/2: editierbar
    public void setEditMode(byte newVal)
    {
        // isEditPermitted returns true in this class, so this guard only takes effect in a
        // subclass that overrides it.
        if (!isEditPermitted())
        {
            return;
        }

        switch (newVal)
        {
            case 0:
                repr.setEditable(false);
                // Only the first switch to read-only saves the colour. For the sequence 0, 0, 1,
                // the second 0 does not overwrite the saved colour with the inactive one, and mode
                // 1 restores the original.
                if (savedBackground == null)
                {
                    savedBackground = repr.getBackground();
                }
                repr.setBackground((Color)UIManager
                    .get("TextField.inactiveBackground"));
                break;

            case 1:
            case 2:
                repr.setEditable(true);
                // Restoring clears the saved colour, so a later mode 0 saves the current
                // background afresh.
                if (savedBackground != null)
                {
                    repr.setBackground(savedBackground);
                    savedBackground = null;
                }
                break;

            default:
                // Any value other than 0, 1 or 2 leaves editability and background as they are.
                getLogger().error(": unknown edit mode:" + newVal);
                break;
        }
    }

    public void setEditState(byte state)
    {
        switch (state)
        {
            // Only state 2 shows the wait cursor; every other value, including 0 and 1, sets the
            // normal cursor.
            case 2:
                setCursor_Wait();
                break;

            default:
                setCursor_Normal();
                break;
        }
    }

    protected void setEditPermitted(boolean newVal)
    {
        repr.setEditable(true);
    }

    protected boolean isEditPermitted()
    {
        return true;
    }

    private javax.swing.JScrollPane scrollPane;

    /** Monitor zur Absicherung der getter/setter */
    private Object _valMonitor = new Object();

    /**
     * Last value set through setString or setStringValue, or copied from the editor by the focus
     * handlers. It is read and written only under _valMonitor and is excluded from serialization.
     */
    private transient String val;

    private JPanel representation;
    /**
     * Editor text captured in focusGained, used as the baseline for the change check in focusLost.
     */
    private String _valueWhenFocusGained;

    /**
     * Created once in the constructor; every text read and write in this class goes through this
     * editor.
     */
    private final JEditorPane repr;

    /**
     * Threadsicherer setter für die Wertfelder
     */
    public void setStringValue(String pVal)
    {
        // Unlike setString, this updates only val: the editor text stays the same and no child
        // view event is fired.
        if (isDebugEnabled())
        {
            logDebug(": setting value:" + pVal);
        }
        setVal(pVal);
    }

    protected void setVal(String val)
    {
        synchronized (_valMonitor)
        {
            this.val = val;
        }
    }

    protected String getVal()
    {
        synchronized (_valMonitor)
        {
            return val;
        }
    }

    public boolean allowChange(KeyEvent ev)
    {
        return true;
    }

    public void focusLost(FocusEvent _focusEvent)
    {

        if (isDebugEnabled())
        {
            logDebug(": notice focus lost");
        }

        if (!isEditPermitted())
        {
            return;
        }

        // A read-only editor gives up focus without copying its text or telling the underlayer.
        if (repr != null && !repr.isEditable())
        {
            return;
        }
        
        
        
        if (getRepr()!=null)
        {
            // Unchanged text returns early, so the underlayer is not told. If focusGained never
            // recorded a baseline, the field is null, equals returns false, and the change path
            // runs.
            if (getRepr().getText().equals(_valueWhenFocusGained))
            {
                logInfo(": ##debug notice focus lost but value not changed " + _valueWhenFocusGained);
                return;
            }
            else
            {
                logInfo(": ##debug notice focus lost value when gained  " + _valueWhenFocusGained + " val when lost " + getRepr().getText());                
            }
        }
                

        // der Wert im Repr hat sich seit dem Erhalt des Fokus geändert
        setVal(getRepr().getText());

        // The underlayer, if any, is cast to BasicDataUnderlayer; bdFocusLost runs only after val
        // already holds the edited text.
        BasicDataUnderlayer u = (BasicDataUnderlayer)getUnderlayer();
        if (u != null)
            u.bdFocusLost();
    }

    public void focusGained(FocusEvent _focusEvent)
    {
        logDebug("Focus gained");
        
        if (!isEditPermitted())
        {
            logDebug(": notice focus gained but view setting prohibits edit");
            return;
        }

        if (getRepr()!= null && !getRepr().isEditable())
        {
            logDebug(": notice focus gained but text field is not editable");
            return;
        }

        
        // wir setzen trotzdem "wertbezogene" flags:
        
        setVal(getRepr().getText());
        
        // Baseline for focusLost. It is not updated when the editor is read-only, because the
        // method has already returned by then.
        this._valueWhenFocusGained = getRepr().getText();
        
        // The underlayer is told last, after val and the baseline both hold the current text.
        BasicDataUnderlayer u = (BasicDataUnderlayer)getUnderlayer();
        if (isDebugEnabled())
        {
            logDebug(": notice focus gained. Underlayer=" + u);
        }
        if (u != null)
            u.bdFocusGained();
    }

    private JEditorPane getRepr()
    {
        return repr;
    }

    public void setViewContainer(ViewContainer newVal)
    {

        // Must run first, because getViewContainer below reads the container stored here.
        super.setViewContainer(newVal);
        final Map<?, ?> viewProperties = getViewContainer().getViewProperties();

        if (viewProperties != null)
        {
            // The content type and layout are applied later on the event thread, and only when the
            // container has view properties; without them initComponents is not called from here.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String type = (String) viewProperties
                        .get(VSK.IKEY_CONTENTTYPE);
                    if (type != null)
                    {
                        contentType = type;
                    }
                    initComponents(representation);
                }

            });

        }
    }

    /**
     * The order is: listeners, scroll pane, panel layout, then kit, content type, font and caret
     * on the editor, and finally the layout groups with or without a toolbar.
     */
    private void initComponents(JPanel contentPane)
    {

        scrollPane = new javax.swing.JScrollPane();

        repr.addKeyListener(this);

        repr.addFocusListener(this);

        scrollPane.setViewportView(repr);

        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);

        // Returns a clone or null; null comes back when the content type has no usable kit class.
        DefaultSyntaxKit editorKit = createEditorKit(contentType);

        repr.setEditorKit(editorKit);
        repr.setContentType(contentType);
        // Fixed monospaced font, which replaces any font that adopt set on the editor before this
        // ran.
        repr.setFont(new Font("Monospaced", Font.PLAIN, 13));
        repr.setCaretColor(new Color(0x99, 0xCC, 0xFF));

        if (editorKit != null)
        {
            _logger.debug("Set EditorKit to "
                + editorKit.getClass().getName());
        }

        if (isToolbarDisplayed())
        {
            javax.swing.JToolBar toolBar = new javax.swing.JToolBar();
            toolBar.setRollover(true);
            toolBar.setFocusable(false);
            // Toolbar variant: the toolbar sits above the scroll pane at a fixed height of 25.
            // Both components start at width 715, the scroll pane starts at height 376, and both
            // can stretch to Short.MAX_VALUE.
            layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(toolBar,
                GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE).addComponent(
                scrollPane, GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE));
            layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addComponent(toolBar,
                    GroupLayout.PREFERRED_SIZE, 25,
                    GroupLayout.PREFERRED_SIZE).addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED).addComponent(
                    scrollPane, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)));

            if (editorKit != null)
            {
                // The toolbar buttons come from the kit, so without a kit the toolbar is shown
                // empty.
                editorKit.addToolBarActions(repr, toolBar);
            }

            toolBar.validate();
        }
        else
        {
            // Same sizes as the toolbar variant, with only the scroll pane.
            layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addComponent(scrollPane,
                GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE));
            layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addComponent(scrollPane,
                    GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)));
        }

    }

    private boolean isToolbarDisplayed()
    {
        // Only the exact string "text/xhtml" hides the toolbar; "text/html", for example, shows
        // it.
        return !"text/xhtml".equals(contentType);
    }

    private static final Log _logger = LogFactory
        .getLog(SyntaxStringViewImpl.class);

    /**
     * Content type to kit class name, filled once by the static initializer from jsyntaxpane's
     * kitsfortypes properties.
     */
    private static final Map<String, String> EDITOR_KIT_TYPES = new HashMap<String, String>();
    /**
     * One prototype kit per content type, created lazily. Access is synchronized on this map, and
     * callers receive clones, never the cached instance.
     */
    private static final Map<String, DefaultSyntaxKit> EDITOR_KITS = new HashMap<String, DefaultSyntaxKit>();

    private static final String KEY_SYNTAX_PANE_FONT = "JSyntaxPane.Font";

    /**
     * On a cache miss, loads the class named for the content type through DefaultSyntaxKit's class
     * loader, calls its no-argument constructor and caches the result. An unmapped type gives a
     * null class name, so the load throws; this is caught as a Throwable and logged, nothing is
     * cached, the next call tries again, and null is returned.
     */
    private static DefaultSyntaxKit createEditorKit(String contentType)
    {
        synchronized (EDITOR_KITS)
        {
            DefaultSyntaxKit kit = EDITOR_KITS.get(contentType);
            if (kit == null)
            {
                String className = EDITOR_KIT_TYPES.get(contentType);
                try
                {
                    Class<?> kitClass = Class.forName(className, true,
                        DefaultSyntaxKit.class.getClassLoader());
                    Constructor<?> constructor = kitClass.getConstructor();
                    kit = (DefaultSyntaxKit)constructor.newInstance();
                    EDITOR_KITS.put(contentType, kit);
                }
                catch (Throwable th)
                {
                    _logger.error("Could not create EditorKit for content type "
                        + contentType + ": " + className, th);
                }
            }

            if (kit != null)
            {
                // Each view gets its own clone, so per-editor state is not shared through the
                // cache.
                return (DefaultSyntaxKit)kit.clone();
            }
            return null;
        }
    }

    /**
     * The original kit classes are recorded before DefaultSyntaxKit.initKit, since initKit
     * replaces the registrations for these types. The font setting is put into the config before
     * initKit so that it takes effect.
     */
    static
    {
        _logger.info("Initialize JSyntaxPane");

        Map<String, Class<? extends EditorKit>> originalKits = new HashMap<String, Class<? extends EditorKit>>();

        Properties kitsForTypes = JarServiceProvider
            .readProperties("jsyntaxpane/kitsfortypes");

        for (String contentType : kitsForTypes.stringPropertyNames())
        {
            String className = kitsForTypes.getProperty(contentType);
            EDITOR_KIT_TYPES.put(contentType, className);

            EditorKit originalKit = JEditorPane
                .createEditorKitForContentType(contentType);
            // Types with no kit before jsyntaxpane is initialized get no entry here and go to the
            // else branch in the reset loop.
            if (originalKit != null)
            {
                originalKits.put(contentType, originalKit.getClass());
            }
        }

        Configuration config = DefaultSyntaxKit.getConfig(DefaultSyntaxKit.class);
        // Applied only when the property is set; otherwise jsyntaxpane keeps its own default font.
        String configuredFont = PropertyHelper.getProperty(KEY_SYNTAX_PANE_FONT);
        if (configuredFont != null)
        {
            config.put("DefaultFont", configuredFont);
        }

        DefaultSyntaxKit.initKit();

        // die von JSyntaxPane ersetzten EditorKits wieder auf die
        // ursprünglichen zurücksetzen
        for (String contentType : EDITOR_KIT_TYPES.keySet())
        {
            Class<? extends EditorKit> originalKitClass = originalKits
                .get(contentType);
            try
            {
                if (originalKitClass != null)
                {
                    String className = originalKitClass.getName();
                    _logger.debug("Reset EditorKit for " + contentType + " to "
                        + className);
                    ClassLoader classLoader = originalKitClass.getClassLoader();
                    // Classes loaded by the bootstrap loader report a null class loader, so the
                    // system class loader is used in that case.
                    if (classLoader == null)
                    {
                        classLoader = ClassLoader.getSystemClassLoader();
                    }

                    if (classLoader == null)
                    {
                        // Only reached when the system class loader is also null; registration
                        // then uses the method without a loader argument.
                        JEditorPane.registerEditorKitForContentType(
                            contentType, className);
                    }
                    else
                    {
                        JEditorPane
                            .registerEditorKitForContentType(contentType,
                                className, classLoader);
                    }
                }
                else
                {
                    // Types that had no kit before initialization also get their jsyntaxpane
                    // registration replaced.
                    _logger.debug("Reset EditorKit for " + contentType
                        + " to null");
                    JEditorPane.registerEditorKitForContentType(
                        contentType, "");
                }
            }
            catch (Throwable th)
            {
                // A failure for one type is logged, and the loop goes on with the remaining types.
                _logger.error("Could not reset EditorKit for " + contentType, th);
            }
        }
    }
}
