/*
 * Presents an editable string value in a JTextArea and can restrict what may be typed into it with
 * a regular expression. initializeRepresentation creates the area and registers it with the base
 * class. initialize then reads the property map, may register a JScrollPane around the area
 * instead, and compiles the pattern that the area's document checks on every insertion. Enter
 * commits the text to the underlayer and runs the optional command, while Escape reports a cancel.
 * adopt copies wrap settings and display properties onto the inner area after the base class has
 * installed a component.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Basic string view with JTextArea.
 * @see StringViewImpl
 */
public class TextAreaStringViewImpl extends StringViewImpl implements KeyListener {
    private static final Log _logger = LogFactory.getLog(TextAreaStringViewImpl.class);
    /**
     * The text area created in initializeRepresentation; it stays the inner editor even after
     * initialize registers a scroll pane as the representation.
     */
    private JTextArea _representation;
    private JScrollPane sp;
    /**
     * Set together with _pattern from the format string in initialize; both stay null when no
     * format is configured, which turns input filtering off.
     */
    private String   _regularExpression;
    /**
     * Compiled with DOTALL so that '.' also matches line breaks in multi-line text; read by the
     * inner document class on every insertion.
     */
    private Pattern  _pattern;

    public Log getLogger() {
        return _logger;
    }

    protected void initializeRepresentation() {
        // MyTextArea installs the filtering document during construction, so the check is in place
        // before any text is set.
        _representation = new MyTextArea();
        _representation.setEditable(true);
        _representation.setBorder(new EmptyBorder(1, 1, 1, 1));
        _representation.setVisible(true);
        _representation.addFocusListener(this);
        // Registers the bare area; initialize may later register a JScrollPane around it instead.
        super.setRepresentation(_representation);
    }

    /**
     * Considering wanted properties which 'source' provides.
     * Returns the component wich is installed for display.
     * This may be the component given as 'source' or only a wrapping (ScrollPane) around.
     */
    public JComponent adopt(JComponent source) {
        // super.adopt decides which component is displayed; the wrap settings of a JTextArea
        // source are then copied onto it, either directly or onto the area inside the viewport.
        JComponent representation = super.adopt(source);
        if (source instanceof JTextArea && representation instanceof JTextArea) {
            boolean lineWrap = ((JTextArea) source).getLineWrap();
            ((JTextArea) representation).setLineWrap(lineWrap);
            boolean wordWrap = ((JTextArea) source).getWrapStyleWord();
            ((JTextArea) representation).setWrapStyleWord(wordWrap);
        }

        // A scroll pane result only receives the settings if its viewport currently shows a
        // JTextArea; any other view is left untouched.
        if (source instanceof JTextArea && representation instanceof JScrollPane) {
            Component view = ((JScrollPane) representation).getViewport().getView();

            if (view instanceof JTextArea) {
                boolean lineWrap = ((JTextArea) source).getLineWrap();
                ((JTextArea) view).setLineWrap(lineWrap);
                boolean wordWrap = ((JTextArea) source).getWrapStyleWord();
                ((JTextArea) view).setWrapStyleWord(wordWrap);
                // The display properties come from the scroll pane itself, not from source, so the
                // inner area takes on the look configured on the wrapper.
                transferPropertiesOnTextArea((JScrollPane) representation, (JTextArea) view);
            }
        }

        return representation;
    }

    /**
     * Background, cursor, font, foreground and preferred size are copied only when explicitly set
     * on the pane; border, enabled state, opacity and name are always copied, so a null border on
     * the pane also removes the area's border.
     */
    private void transferPropertiesOnTextArea(JScrollPane source, JTextArea target) {
        target.setBorder(source.getBorder());

        if (source.isBackgroundSet()) {
            target.setBackground(source.getBackground());
        }

        if (source.isCursorSet()) {
            target.setCursor(source.getCursor());
        }

        target.setEnabled(source.isEnabled());

        if (source.isFontSet()) {
            target.setFont(source.getFont());
        }

        if (source.isForegroundSet()) {
            target.setForeground(source.getForeground());
        }

        target.setOpaque(source.isOpaque());

        if (source.isPreferredSizeSet()) {
            target.setPreferredSize(source.getPreferredSize());
        }

        target.setName(source.getName());
    }

    public void initialize(Map<?, ?> setting) {
        if (isDebugEnabled()) logDebug(": initializing with setting:" + setting);
        super.initialize(setting);
        // The casts assume a Map under this key, Integer scrollbar policies and String format
        // entries; other types throw ClassCastException. Without a props map neither a scroll pane
        // nor filtering is set up.
        Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_STRING);

        if (props != null) {
            // setting values 0 / 1 / 2 mean never / as needed / always and are mapped to the JScrollPane policies
            Integer vsb = (Integer) props.get(VSK.IKEY_VSB_POLICY);
            Integer hsb = (Integer) props.get(VSK.IKEY_HSB_POLICY);
            // A missing policy counts as 0, meaning never.
            int vsbPolicy = vsb != null ? vsb.intValue() : 0;
            int hsbPolicy = hsb != null ? hsb.intValue() : 0;

            switch (vsbPolicy) {
                case 0:
                    if (isDebugEnabled()) logDebug(": setting specifies vert scrollbars use: never");
                    vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
                    break;
                case 1:
                    if (isDebugEnabled()) logDebug(": setting specifies vert scrollbars use: as needed");
                    vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
                    break;
                case 2:
                    if (isDebugEnabled()) logDebug(": setting specifies vert scrollbars use: always");
                    vsbPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
                    break;
            }

            switch (hsbPolicy) {
                case 0:
                    if (isDebugEnabled()) logDebug(": setting specifies horiz scrollbars use: never");
                    hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
                    break;
                case 1:
                    if (isDebugEnabled()) logDebug(": setting specifies horiz scrollbars use: as needed");
                    hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
                    break;
                case 2:
                    if (isDebugEnabled()) logDebug(": setting specifies horiz scrollbars use: always");
                    hsbPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
                    break;
            }

            // Each of 0, 1 and 2 has been replaced by a nonzero JScrollPane constant (0 becomes
            // VERTICAL_SCROLLBAR_NEVER, for example), so this test passes whenever props exist;
            // values outside 0..2 reach the JScrollPane constructor unchanged.
            if (vsbPolicy != 0 && hsbPolicy != 0) {
                sp = new JScrollPane(_representation, vsbPolicy, hsbPolicy);
                super.setRepresentation(sp);
            }

            String formatType = (String) props.get(VSK.IKEY_FORMAT_TYPE);
            String formatString = (String) props.get(VSK.IKEY_FORMAT_STRING);
            // Both entries must be present; the format type is only checked for null and its value
            // is not used further. An invalid expression makes Pattern.compile throw
            // PatternSyntaxException.
            if (formatType != null && formatString != null) {
                _regularExpression = formatString;
                _pattern = Pattern.compile(_regularExpression, Pattern.DOTALL);

                // The area only checks its own copy for null; the matching itself uses the view's
                // compiled _pattern.
                if (_representation instanceof MyTextArea) {
                    ((MyTextArea) _representation).setRegularExpression(formatString);
                }
            }
        }
    }

    protected JTextComponent getRepr() {
        return _representation;
    }

    /**
     * Compares the typed character, so Enter is recognised by its line feed character and only on
     * KEY_TYPED events; keyTyped is the only caller here.
     */
    public void handleKey(KeyEvent ev) {
        int typedChar = ev.getKeyChar();

        switch (typedChar) {
            case KeyEvent.VK_ENTER:
                if (ev.getID() == KeyEvent.KEY_TYPED) {
                    if (isDebugEnabled()) logDebug("TextAreaStringViewImpl: notice ENTER");
                    // The text becomes the value before the underlayer hears of the commit, so the
                    // commit sees the new text; the command runs last and may be absent.
                    setVal(getRepr().getText());
                    ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();

                    if (getCommand() != null) {
                        getCommand().perform();
                    }
                }

                break;

            case KeyEvent.VK_ESCAPE:
                if (isDebugEnabled()) logDebug("TextAreaStringViewImpl: notice ESCAPE");
                // Escape also stores the text as typed, then reports a cancel; unlike Enter it is
                // handled for any event id.
                setVal(getRepr().getText());
                ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCancelled();

                break;

            default:
                break;
        }
    }

    public void keyPressed(final KeyEvent e) {
    }

    public void keyReleased(final KeyEvent e) {
    }

    public void keyTyped(final KeyEvent e) {
        handleKey(e);
    }

    public void resetCaretPosition() {
        // Deferred to the event thread; the field is read once into a local, so the null check and
        // the call use the same reference.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JTextArea representation = _representation;

                if (representation != null) {
                    representation.setCaretPosition(0);
                }
            }
        });
    }

    /**
     * A non-static inner class, so its document can read the enclosing view's _pattern.
     */
    public class MyTextArea extends JTextArea {
        private static final long serialVersionUID = 1L;
        private String _regularExpression;

        /**
         * Called by the JTextArea constructor, so every MyTextArea starts with the filtering
         * document.
         */
        protected Document createDefaultModel() {
            return new MyTextAreaDocument();
        }

        public void setRegularExpression(String regularEx) {
            _regularExpression = regularEx;
        }

        class MyTextAreaDocument extends PlainDocument {
            private static final long serialVersionUID = 1L;

            public void insertString(final int offs, final String str, final AttributeSet a) throws BadLocationException {
                if (str == null) {
                    return;
                }

                // The check applies only when both this area's expression and the view's compiled
                // pattern are set. The text after insertion must match the whole pattern,
                // otherwise str is dropped. setText also passes through here.
                if (_regularExpression != null && _pattern != null) {
                    // Example: with pattern "[0-9]{0,3}" and text "12", inserting "3" at offset 2
                    // gives "123" and is kept; inserting "4" afterwards gives "1234", which fails
                    // the whole-string match, so nothing is inserted. A pasted string is accepted
                    // or dropped as a whole.
                    String current = getText(0, getLength());
                    String result = current.substring(0, offs) + str + current.substring(offs);
                    Matcher m = _pattern.matcher(result);
                    boolean matches = m.matches();

                    if (!matches) {
                        return;
                    }
                }

                super.insertString(offs, str, a);
            }
        }
    }
}
