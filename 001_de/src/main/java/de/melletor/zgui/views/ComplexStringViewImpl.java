/*
 * A Swing text-field view that shows and edits one value, either a plain string or a number typed
 * as INT, FLOAT or DOUBLE, as described by a GUIProperties object. Incoming values go through
 * setString: _props parses them, decimal separators are normalized, floating values are
 * reformatted by the shared DecimalFormat, and zero may be blanked. The text is then written on
 * the event dispatch thread and a ChildViewEvent is fired. User edits are checked keystroke by
 * keystroke by allowChange and the inner formatter, and Enter or focus loss validate the text
 * through formatTextField before the BasicDataUnderlayer is told to commit or cancel. initialize
 * creates the _props that setString and getString dereference, and the component and hierarchy
 * listeners replay focus requests and shortcut binding once the field is sized or shown.
 */
package de.melletor.zgui.views;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.VetoableStringChangeListener;
import de.melletor.opint.oic.views.tools.DefaultOITextField;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.util.GlS;
import de.melletor.zgui.properties.GUIProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Map;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ComplexStringViewImpl extends ViewImpl implements EditableStringView, FocusListener,
        VetoableStringChangeListener {
    /**
     * One logger shared by every instance; allowChange writes its debug output here through
     * getLogger.
     */
    private static final Log _logger = LogFactory.getLog(ComplexStringViewImpl.class);
	/**
	 * Serializes whole setString calls, so parsing, formatter setup and the event-thread write of
	 * val from one call never interleave with another call.
	 */
	private Object _setStringMonitor = new Object();
	
    public Log getLogger() {
        return _logger;
    }

    /**
     * Text of an empty field; while _displayZeroAsEmpty is set it stands for the value zero in
     * both directions.
     */
    private final String EMPTY_STRING = "";
    /**
     * Copied from _props by each setString whose type is set; when true a zero value is shown as
     * empty text and empty text is read back as "0".
     */
    private boolean _displayZeroAsEmpty = false;
    /**
     * Source component remembered by adopt; in edit modes 1 and 2 its editable flag overrides the
     * plain true.
     */
    private JTextComponent _componentToAdopt;
    /**
     * Turned on by the first componentResized; a focus request that arrives earlier is parked in
     * _initialFocusRequest.
     */
    private boolean _initialized = false;
    private String _shortcut;
    /**
     * Becomes true once addComponentKeyMapping succeeds, after which every further binding attempt
     * returns at once.
     */
    private boolean _shortcutBindingPerformed = false;
    /**
     * Refreshed from _props inside the event-thread part of setString and read by both focus
     * handlers.
     */
    private boolean _selectAllWhenFocused = false;
    /**
     * Created once, by the first setString whose type is not STRING, then installed on the
     * DefaultOITextField and reused with updated separator and fraction digits.
     */
    private MyAbstractFormatterFactory _formatterFactory;

    /**
     * Lets the superclass build the new representation, then copies the editable flag and, for
     * text fields, the alignment and caret color from the source; the source is kept for
     * setEditMode.
     */
    @Override
    public JComponent adopt(JComponent source) {
        JComponent representation = super.adopt(source);
        if (source instanceof JTextComponent && representation instanceof JTextComponent) {
            _componentToAdopt = (JTextComponent) source;
            ((JTextComponent) representation).setEditable(((JTextComponent) source).isEditable());
            if (source instanceof JTextField && representation instanceof JTextField) {
                ((JTextField) representation).setHorizontalAlignment(((JTextField) source).getHorizontalAlignment());
                ((JTextField) representation).setCaretColor(((JTextField) source).getCaretColor());
            }
        }
        return representation;
    }

    /**
     * The representation must exist before setEditPermitted, because that call sets the editable
     * flag on it; the global editing switch in GlS then overrides the default of editable.
     */
    public ComplexStringViewImpl() {
        super();

        val = EMPTY_STRING;

        // The listener fields declared near the end of the class are already set here, since field
        // initializers run before this constructor body.
        JComponent repr = createComponent();
        super.setRepresentation(repr);

        setEditPermitted(true);
        if (GlS.isEditingDisabled()) {
            setEditPermitted(false);
        }

        if (this.isDebugEnabled()) {
            this.logDebug(" created");
        }
    }

    /**
     * Links the field back to this view and registers this as its vetoable change listener, so
     * typed keys reach allowChange; kill removes the same listeners again.
     */
    protected JComponent createComponent() {
        DefaultOITextField repr = DefaultOITextField.getInstance();
        repr.setView(this);

        repr.setBorder(new EmptyBorder(1, 1, 1, 1));
        repr.setText(val);
        repr.setVisible(true);
        repr.setVetoableStringChangeListener(this);

        repr.addFocusListener(this);
        repr.addComponentListener(_myComponentListener);
        repr.addHierarchyListener(_myHierarchyListener);
        return repr;
    }

    /**
     * Returns whether a key may change the text. Action keys, backspace and delete always pass;
     * Enter validates and then commits or cancels through the underlayer; Escape cancels; any
     * other character passes only if it occurs in filter when one is set, so with filter
     * "0123456789" the key 'a' is refused.
     */
    public boolean allowChange(KeyEvent ev) {
        if (ev.isActionKey()) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug("ComplexStringViewImpl: action key.");
            }
            return true;
        }

        // The key character is compared with VK_ codes because those codes equal the control
        // characters reported for backspace, enter, escape and delete.
        int typedChar = ev.getKeyChar();
        switch (typedChar) {
        case KeyEvent.VK_BACK_SPACE:
            return true;

        case KeyEvent.VK_ENTER: {
        	if (getLogger().isDebugEnabled()) {
                getLogger().debug("ComplexStringViewImpl: notice ENTER");
            }

            // Check if the parsing of the text is successful and cancel or
            // commit the text
            if (formatTextField()) {
                ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCommitted();
                // After a successful commit a zero value is blanked again when zero is shown as
                // empty.
                convertZeroToEmptyString();
            } else {
                ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCancelled();
            }
            return true;
        }
        case KeyEvent.VK_ESCAPE: {
        	if (getLogger().isDebugEnabled()) {
                getLogger().debug("ComplexStringViewImpl: notice ESCAPE");
            }
            ((BasicDataUnderlayer) getUnderlayer()).bdValueChangeCancelled();

            return true;
        }
        case KeyEvent.VK_DELETE:
            return true;

        default: {
        	if (getLogger().isDebugEnabled()) {
                getLogger().debug("ComplexStringViewImpl: notice char input:" + typedChar);
            }

            // A null filter accepts every character, while an empty filter refuses every ordinary
            // character.
            if (filter != null) {
                return filter.indexOf(typedChar) >= 0;
            } else {
                return true;
            }
        }
        }
    }

    /**
     * Undoes the select-all from focusGained, then, for an editable field with an underlayer,
     * validates the text and reports either focus loss or cancellation.
     */
    public void focusLost(FocusEvent event) {
        if (this.isDebugEnabled()) {
            this.logDebug(": notice focus lost");
        }

        if (_selectAllWhenFocused) {
            // select(0, 0) collapses the selection and puts the caret at the start.
            getRepr().select(0, 0);
        }

        if (!isEditPermitted()) {
            return;
        }

        BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
        if (u != null) {
            // Check if the parsing of the text is successful and commit or
            // cancel the text
            if (formatTextField()) {
                u.bdFocusLost();
                convertZeroToEmptyString();
            } else {
                u.bdValueChangeCancelled();
            }
        }
    }

    /**
     * Blanks the field after a commit when its text parses to zero and zero is shown as empty.
     */
    private void convertZeroToEmptyString() {
        if (zeroHasToBeConvertedToEmpty(getRepr().getText())) {
            getRepr().setText(EMPTY_STRING);
        }
    }

    /**
     * Decides whether the current text may be committed, reformatting numbers on the way. No
     * properties or no type gives false, STRING always passes, and a blank field passes when it
     * stands for zero. A lone "-", or a blank field that does not stand for zero, makes the
     * underlayer resend the server value and returns false. Example: DOUBLE, separator ",", two
     * fraction digits, text "1,5" becomes "1,50".
     */
    private boolean formatTextField() {

        if (_props == null || _props.getType() == null) {
            return false;
        }

        if (_props.getType().equals("STRING")) {
            return true;
        }

        String text = getRepr().getText();

        // If text is empty, commit the field, because an empty field
        // represents the value "0"
        if (emptyToZeroConversionRequired(text)) {
            // The blank field is committed as is; getString later turns it into "0".
            return true;
        }

        if (text.equals("-") || (text.equals(EMPTY_STRING) && !_displayZeroAsEmpty)) {
            // The logged value is val from the last setString, not the rejected text.
            logInfo(": setting value: " + val + " not allowed");
            BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
            if (u != null) {
                u.bdReqServerValue();
            }
            return false;
        }

        String formattedNumericValue = formatNumericValue(text, _props.getDecimalSeparator(), _props.getType(),
                _props.getMinimumFractionDigitsNumber(), _props.getMaximumFractionDigitsNumber());

        // The formatted text is written back only when its length differs, so "1,5" becoming
        // "1,50" is written, while a result of equal length leaves the typed text in place.
        if (formattedNumericValue != null && formattedNumericValue.length() != text.length()) {
            getRepr().setText(formattedNumericValue);
            _props.setText(formattedNumericValue);
        }

        return true;
    }

    /**
     * True only for empty text while zero is shown as empty; formatTextField, selectAllWhenFocused
     * and getString use it.
     */
    private boolean emptyToZeroConversionRequired(String textValue) {
        if (textValue.equals(EMPTY_STRING) && _displayZeroAsEmpty) {
            return true;
        }
        return false;
    }

    /**
     * Double.valueOf accepts only a dot, so "0.00" yields true, while "0,00" or "abc" throw and
     * yield false through the catch.
     */
    private boolean zeroHasToBeConvertedToEmpty(String textValue) {

        try {
            if (_displayZeroAsEmpty && Double.valueOf(textValue).doubleValue() == 0) {
                return true;
            }
        } catch (Exception e) {
            // exception could mean, it's not necessary to convert zero to
            // empty string
        }
        return false;
    }

    /**
     * Method that formats a numeric value as a string. The form of the
     * formatted string will depend on parameters passed to the method.
     *
     * @param value
     *            String to be formatted.
     * @param decimalSeparator
     *            Symbol used for separating integers from decimals of a number
     *            value.
     * @param type
     *            Type of the number represented as a string.
     * @param minFractionDigits
     *            Minimum number of digits of the fractions of the number.
     * @param maxFractionDigits
     *            Maximum number of digits of the fractions of the number.
     * @return Formatted string.
     */
    public String formatNumericValue(String value, String decimalSeparator, String type, int minFractionDigits,
            int maxFractionDigits) {

        // Empty or null input short-circuits before the type is looked at.
        if (value == null || value.equals("")) {
            return "";
        }

        // A null or empty separator is skipped, since only its first character is used. Example:
        // "1,5" with ",", DOUBLE and two fraction digits gives "1,50".
        if (decimalSeparator != null && !decimalSeparator.equals("")) {
            value = value.replace(decimalSeparator.charAt(0), '.');
        }

        String formattedValue = null;

        // Type names are matched exactly and case-sensitively, so "double" matches no branch.
        if (type.equals("DOUBLE")) {
            formattedValue = formatDoubleValue(value, minFractionDigits, maxFractionDigits);
        } else if (type.equals("FLOAT")) {
            formattedValue = formatFloatValue(value, minFractionDigits, maxFractionDigits);
        } else if (type.equals("INT")) {
            // INT ignores the fraction bounds and normalizes through Integer, so "007" becomes "7"
            // and "-0" becomes "0"; text with a fraction makes Integer.valueOf throw
            // NumberFormatException to the caller.
            int intValue = Integer.valueOf(value).intValue();
            formattedValue = String.valueOf(intValue);
        }

        if (decimalSeparator != null && !decimalSeparator.equals("")) {
            formattedValue = formattedValue.replace('.', decimalSeparator.charAt(0));
        }

        return formattedValue;
    }

    /**
     * Parses as float, so the value is rounded to float precision first; negative bounds fall back
     * to String.valueOf, which turns "2" into "2.0".
     */
    public String formatFloatValue(String value, int minFractionDigits, int maxFractionDigits) {
        float floatValue = Float.valueOf(value);
        String formattedValue;

        if (minFractionDigits >= 0 && maxFractionDigits >= 0) {
            DecimalFormat df = getDecimalFormat(minFractionDigits, maxFractionDigits);
            formattedValue = df.format(floatValue);
        } else {
            formattedValue = String.valueOf(floatValue);
        }
        return formattedValue;
    }

    /**
     * A new DecimalFormat is built on each call, with grouping off, so 1234.5 with two fraction
     * digits gives "1234.50" and not "1,234.50". The default rounding mode is HALF_EVEN, so 2.5
     * with zero fraction digits gives "2".
     */
    public DecimalFormat getDecimalFormat(int minFractionDigits, int maxFractionDigits) {
        // Uses "." as decimal mark whatever the default locale is. formatNumericValue then maps
        // "." to the requested separator.
        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        df.setGroupingUsed(false);
        df.setMinimumFractionDigits(minFractionDigits);
        df.setMaximumFractionDigits(maxFractionDigits);
        return df;
    }

    /**
     * Same steps as formatFloatValue but at double precision; with negative bounds "3" becomes
     * "3.0".
     */
    public String formatDoubleValue(String value, int minFractionDigits, int maxFractionDigits) {
        double doubleValue = Double.valueOf(value);
        String formattedValue;

        if (minFractionDigits >= 0 && maxFractionDigits >= 0) {
            DecimalFormat df = getDecimalFormat(minFractionDigits, maxFractionDigits);
            formattedValue = df.format(doubleValue);
        } else {
            formattedValue = String.valueOf(doubleValue);
        }

        return formattedValue;
    }

    /**
     * A read-only field neither selects its text nor tells the underlayer; otherwise the text is
     * selected when that option is on, and then the underlayer is notified.
     */
    public void focusGained(FocusEvent event) {
        if (!isEditPermitted()) {
            if (this.isDebugEnabled()) {
                this.logDebug(": notice focus gained but view setting prohibits edit");
            }
            return;
        }

        BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
        if (this.isDebugEnabled()) {
            this.logDebug(": notice focus gained. Underlayer=" + u);
        }

        if (_selectAllWhenFocused) {
            selectAllWhenFocused(event);
        }

        if (u != null) {
            u.bdFocusGained();
        }
    }

    /**
     * JFormattedTextField is tested first because it is itself a JTextField. The text is rewritten
     * with itself unless it is a blank that stands for zero, and selectAll then makes the next
     * keystroke replace the whole content.
     */
    private void selectAllWhenFocused(FocusEvent event) {
        Component c = event.getComponent();
        if (c instanceof JFormattedTextField) {
            ((JFormattedTextField) c).requestFocus();
            String text = ((JFormattedTextField) c).getText();
            if (!emptyToZeroConversionRequired(text)) {
                ((JFormattedTextField) c).setText(((JFormattedTextField) c).getText());
            }
            ((JFormattedTextField) c).selectAll();
        } else if (c instanceof JTextField) {
            String text = ((JTextField) c).getText();
            ((JTextField) c).requestFocus();
            if (!emptyToZeroConversionRequired(text)) {
                ((JTextField) c).setText(((JTextField) c).getText());
            }
            ((JTextField) c).selectAll();
        }
    }

    /**
     * A blank field that stands for zero is reported as "0"; the text is stored in _props and the
     * result is what GUIProperties renders as a string, not the bare text.
     */
    public String getString() {
        if (this.isDebugEnabled()) {
            this.logDebug(": returning string:" + getRepr().getText());
        }
        String text = getRepr().getText();
        if (emptyToZeroConversionRequired(text)) {
            text = "0";
        }
        _props.setText(text);
        return _props.toString();
    }

    /**
     * Applies the optional style map under IKEY_PROPS_STRING after the superclass settings, then
     * always builds _props over the representation, even when setting is null.
     */
    public void initialize(Map<?, ?> setting) {
        if (this.isDebugEnabled()) {
            this.logDebug(": initializing with setting:" + setting);
        }

        super.initialize(setting);

        if (setting != null) {
            if (this.isDebugEnabled()) {
                this.logDebug(": setting is new ViewSetting type:" + setting);
            }

            Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_STRING);
            if (props != null) {
                Map<?, ?> tmp = (Map<?, ?>) props.get(VSK.IKEY_BGCOLOR);
                if (tmp != null) {
                    // The RGB integer ignores alpha, so 0xFF0000 gives opaque red; setOpaque makes
                    // the background actually painted.
                    Color color = new Color(((Integer) tmp.get(VSK.IKEY_RGB)).intValue());
                    getRepr().setOpaque(true);
                    getRepr().setBackground(color);
                }
                tmp = (Map<?, ?>) props.get(VSK.IKEY_FGCOLOR);
                Color color;
                if (tmp != null) {
                    color = new Color(((Integer) tmp.get(VSK.IKEY_RGB)).intValue());
                } else {
                    // Without a foreground entry the text is forced to black.
                    color = new Color(0, 0, 0);
                }
                getRepr().setForeground(color);

                tmp = (Map<?, ?>) props.get(VSK.IKEY_FONT);
                if (tmp != null) {
                    String fontName = (String) tmp.get(VSK.IKEY_FONT_NAME);
                    Integer fontStyle = (Integer) tmp.get(VSK.IKEY_FONT_STYLE);
                    Integer fontSize = (Integer) tmp.get(VSK.IKEY_FONT_SIZE);

                    // Name, style and size must all be present once a font entry exists, since
                    // style and size are unboxed.
                    Font font = new Font(fontName, fontStyle.intValue(), fontSize.intValue());
                    getRepr().setFont(font);
                }

                tmp = (Map<?, ?>) props.get(VSK.IKEY_BORDER);
                if (tmp != null) {
                    Integer type = (Integer) tmp.get(VSK.IKEY_BORDER_NAME);
                    // Border type 0 restores the one-pixel empty border from createComponent, 1
                    // selects a bevel, and any other type keeps the current border.
                    switch (type) {
                    case 0: {
                        getRepr().setBorder(new EmptyBorder(1, 1, 1, 1));
                        break;
                    }
                    case 1: {
                        Map<?, ?> border_info = (Map<?, ?>) tmp.get(VSK.IKEY_BORDER_DETAILS);
                        if (border_info != null) {
                            Integer borderType = (Integer) border_info.get(VSK.IKEY_BEVEL_TYPE);
                            // BevelBorder takes 1 for LOWERED and 0 for RAISED, so bevel type 0
                            // and unknown types give a lowered border and type 1 a raised one.
                            switch (borderType.intValue()) {
                            case 0:
                                getRepr().setBorder(new BevelBorder(1));
                                break;
                            case 1:
                                getRepr().setBorder(new BevelBorder(0));
                                break;
                            default:
                                getRepr().setBorder(new BevelBorder(1));
                                break;
                            }
                        } else {
                            getRepr().setBorder(new BevelBorder(1));
                        }
                        break;
                    }

                    }
                }

                // The global editing switch wins over the per-view editable flag; an absent flag
                // keeps the current permission.
                if (GlS.isEditingDisabled()) {
                    setEditPermitted(false);
                } else {
                    Boolean editable = (Boolean) props.get(VSK.IKEY_EDITABLE);
                    if (editable != null) {
                        setEditPermitted(editable.booleanValue());
                    }
                }
            }
        }
        _props = new GUIProperties(getRepr());
    }

    /**
     * Bit in state recording whether editing is permitted; it is the only bit this class uses.
     */
    protected static final int ST_EDIT_PERMITTED = 0x01;
    private int state;

    /**
     * Does nothing while editing is not permitted. Mode 0 makes the field read-only, modes 1 and 2
     * make it editable unless an adopted source component is read-only, and any other mode is only
     * logged.
     */
    public void setEditMode(byte newVal) {
        if (!isEditPermitted()) {
            return;
        }

        switch (newVal) {
        case 0:
            getRepr().setEditable(false);
            break;

        case 1:
        case 2:
            getRepr().setEditable(true);
            if (_componentToAdopt != null) {
                getRepr().setEditable(_componentToAdopt.isEditable());
            }
            break;

        default:
            this.logError(": unknown edit mode:" + newVal);
            break;
        }

    }

    /**
     * State 2 shows the wait cursor; every other state restores the normal cursor.
     */
    public void setEditState(byte state) {
        switch (state) {
        case 2:
            this.setCursor_Wait();
            break;
        default:
            this.setCursor_Normal();
        }
    }

    /**
     * Text prepared by setString and written to the field on the event dispatch thread; the
     * listeners never read it.
     */
    private transient String val;
    /**
     * Characters allowed by allowChange for ordinary key input; null disables the check.
     */
    private String filter;

    public void setInputFilter_PosSpec(String newVal) {
        filter = newVal;
    }

    /**
     * Only a non-empty shortcut from _props is stored and bound; an empty one leaves any earlier
     * shortcut in place.
     */
    private void checkShortcut(String value) {
        String shortcut = _props.getShortcut();
        if (shortcut != null && shortcut.length() > 0) {
            _shortcut = shortcut;
            performKeyBinding(_shortcut);
        }
    }

    /**
     * The shortcut must be a decimal key code; non-numeric text only prints the exception. Until
     * the mapping succeeds, componentResized and hierarchyChanged call this again.
     */
    private void performKeyBinding(String shortcut) {
        if (shortcut != null && !_shortcutBindingPerformed) {
            try {
                logInfo("Set shortcut " + shortcut);
                int shortcutKeyCode = Integer.valueOf(shortcut);
                _shortcutBindingPerformed = addComponentKeyMapping("EXEC_COMM", shortcutKeyCode);
                logInfo(hashCode() + "BindingDone  " + _shortcutBindingPerformed);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * On the bound shortcut, clears the global focus owner and moves focus through the root pane
     * onto this field.
     */
    @Override
    protected void doActionForKeyStroke(int keyStroke) {
        if (getRepresentation() != null) {
            logInfo("Do action for Key Stroke " + keyStroke);
            JRootPane rootPane = getRepresentation().getRootPane();
            FocusManager.getCurrentManager().clearGlobalFocusOwner();
            rootPane.requestFocus();
            getRepresentation().requestFocusInWindow();
            getRepresentation().requestFocus();
        }

    }

    /**
     * Must not be called on the event dispatch thread, since SwingUtilities.invokeAndWait throws
     * an Error there. Example: DOUBLE, separator ",", two fraction digits, parsed value "1.5" is
     * normalized to "1,5", parsed and formatted to "1,50", and written to the field; with zero
     * shown as empty, "0,00" is written as empty text instead.
     */
    public void setString(final String value) {
    	
    	synchronized (_setStringMonitor) {

	        val = _props.parseText(value);
	
	        if (_props.getType() != null) {
	            _displayZeroAsEmpty = _props.isDisplayZeroAsEmptyString();
	
	            // The factory is installed only once; later calls just update its separator and
	            // digits.
	            if (_formatterFactory == null && !_props.getType().equals("STRING")) {
	                _formatterFactory = new MyAbstractFormatterFactory();
	                if (getRepr() instanceof DefaultOITextField) {
	                    ((DefaultOITextField) getRepr()).setFormatterFactory(_formatterFactory);
	                }
	            }
	            if (this.isDebugEnabled()) {
	                this.logDebug(": setting value:" + value);
	            }
	            checkShortcut(val);
	
	            // Separator handling and reformatting apply to every typed value other than STRING
	            // and INT.
	            if (!_props.getType().equals("STRING") && !_props.getType().equals("INT")) {
	                String decimalSeparator = _props.getDecimalSeparator();
	                if (decimalSeparator != null && !decimalSeparator.equals("")) {
	                    if (val != null) {
	                        // Converts val into the field's separator, so "1.5" becomes "1,5" when
	                        // the separator is a comma.
	                        val = normalizeDecimalSeparator(val, decimalSeparator);
	                    }
	                    if (_formatterFactory != null) {
	                        _formatterFactory.setDecimalSeparator(decimalSeparator);
	                    }
	                }
	                if (_formatterFactory != null && getRepr() instanceof DefaultOITextField) {
	                    int minFractionsDigits = _props.getMinimumFractionDigitsNumber();
	                    int maxFractionsDigits = _props.getMaximumFractionDigitsNumber();
	                    if (minFractionsDigits >= 0 && maxFractionsDigits >= 0) {
	                        _formatterFactory.setFractionDigits(minFractionsDigits, maxFractionsDigits);
	
	                        // The factory hands out one formatter, so this is the same
	                        // DecimalFormat that checks typing in the field.
	                        MyAbstractFormatter formatter = (MyAbstractFormatter) _formatterFactory
	                                .getFormatter((DefaultOITextField) getRepr());
	                        DecimalFormat decFormatter = formatter.getDecimalFormatter();
	
	                        if (_props.getType().equals("FLOAT")) {
	                            try {
	                                // DecimalFormat.parse reads the longest valid prefix; a
	                                // ParseException only prints and leaves val as it was.
	                                Number n = decFormatter.parse(val);
	                                val = decFormatter.format(n.floatValue());
	                            } catch (ParseException e) {
	                                e.printStackTrace();
	                            }
	                        }
	                        if (_props.getType().equals("DOUBLE")) {
	                            try {
	                                Number n = decFormatter.parse(val);
	                                val = decFormatter.format(n.doubleValue());
	                            } catch (ParseException e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    }
	                }
	            }
	
	            try {
	                // Double.valueOf understands only a dot, so "0,00" is turned into "0.00"
	                // before the zero test; any failure, including a null val, leaves val
	                // unchanged.
	                String valN = normalizeDecimalSeparator(val, ".");
	                if (Double.valueOf(valN).doubleValue() == 0 && _displayZeroAsEmpty) {
	                    val = EMPTY_STRING;
	                }
	
	            } catch (Exception e1) {
	                // exception could mean, it's not necessary to convert zero to empty string
	            }
	        }
	
	        try {
	            // The runnable reads the val field, not a copy; the monitor stays held until it
	            // finishes, so no other setString can replace val in between.
	            SwingUtilities.invokeAndWait(new Runnable() {
	                public void run() {
	                    // the representation may not be set yet
	                    if (getRepr() == null) {
	                        return;
	                    }
	                    getRepr().setText(val);
	                    _props.updateComponent();
	                    getRepr().repaint();
	                    refreshEnabledState(value);
	                    _selectAllWhenFocused = _props.isSelectTextWhenFocused();
	                    handleFocusRequest();
	                }
	            });
	        } catch (InterruptedException e1) {
	            e1.printStackTrace();
	        } catch (InvocationTargetException e1) {
	            e1.printStackTrace();
	        }
	        // Fired after the component update has finished, still inside the lock.
	        fireChildViewEvent(new ChildViewEvent(this, 9));
    	}
    }

    /**
     * An "enabled" property of "true" in any case enables the component, any other non-empty text
     * disables it, and a missing or empty one leaves the state alone.
     */
    private void refreshEnabledState(String value) {
       
        
        String enabledStr = _props.getProperties().getProperty("enabled");
        _logger.debug(this+" refreshEnabledState "+enabledStr);
        if (enabledStr != null && enabledStr.length() > 0) {
            if (enabledStr.equalsIgnoreCase("true")) {
                _logger.debug(this+" enableComponent "+enabledStr);
                getRepresentation().setEnabled(true);
            } else {
            	 _logger.debug(this+" disableComponent "+getRepresentation()+" "+getRepresentation().getClass());
               getRepresentation().setEnabled(false);
            }
        }
    }

    /**
     * Before the first resize the request is also parked for the listeners, because a focus
     * request on an unsized field may not take effect; the flag in _props is then cleared so the
     * next setString does not repeat it.
     */
    private void handleFocusRequest() {
        if (_props.isFocusRequested()) {
            if (!_initialized) {
                _initialFocusRequest = true;
            }
            performRequestFocus();
            _props.requestFocus(false);
        }
    }

    /**
     * Deferred with invokeLater so focus moves after the current event, and request-focus is
     * switched on first so the requests are honoured.
     */
    private void performRequestFocus() {
        logInfo("Request Focus ");
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (getRepresentation() != null) {
                    getRepresentation().setRequestFocusEnabled(true);
                    getRepresentation().requestFocusInWindow();
                    getRepresentation().requestFocus();
                }
            }
        });
    }

    /**
     * A comma target turns dots into commas, with the dot quoted by \Q and \E so it is literal in
     * the regex; a dot target turns commas into dots; any other separator returns null.
     */
    private String normalizeDecimalSeparator(String val, String decimalSeparator) {
        String ret = null;
        if (decimalSeparator.equals(",")) {
            ret = val.replaceAll("\\Q.\\E", decimalSeparator);
        } else if (decimalSeparator.equals(".")) {
            ret = val.replaceAll(",", decimalSeparator);
        }
        return ret;
    }

    public void takeCursor() {
        getRepr().getCursor();
    }

    /**
     * Removes what createComponent registered, then the children of the field, before the
     * superclass releases the view.
     */
    public void kill() {
        getRepr().removeFocusListener(this);
        if (_myComponentListener != null) {
            getRepr().removeComponentListener(_myComponentListener);
        }
        if (_myHierarchyListener != null) {
            getRepr().removeHierarchyListener(_myHierarchyListener);
        }
        if (getRepr() instanceof DefaultOITextField) {
            ((DefaultOITextField) getRepr()).unsetVetoableStringChangeListener(this);
        }
        getRepr().removeAll();
        super.kill();
    }

    /**
     * The suffix is "[R:true]" whenever the representation resolves to a text component.
     */
    public String toString() {
        return debug_me() + "[R:" + (getRepr() != null) + "]";
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.opint.oic.views.basic.ViewImpl#getType()
     */
    protected String getType() {
        // The view always reports STRING here, whatever number type _props holds.
        return "STRING";
    }

    /**
     * Reads the permission bit kept in state.
     */
    protected boolean isEditPermitted() {
        return (state & ST_EDIT_PERMITTED) != 0;
    }

    /**
     * Keeps the field's editable flag and the permission bit in step; the representation must
     * already exist.
     */
    protected void setEditPermitted(boolean newVal) {
        getRepr().setEditable(newVal);

        if (newVal) {
            state |= ST_EDIT_PERMITTED;
        } else {
            state &= ~ST_EDIT_PERMITTED;
        }
    }

    /**
     * Resolves the text component directly or as the view of a scroll pane; any other
     * representation yields null.
     */
    private final JTextComponent getRepr() {
        JComponent representation = getRepresentation();
        if (representation instanceof JTextComponent) {
            return (JTextComponent) representation;
        } else if (representation instanceof JScrollPane) {
            Component view = ((JScrollPane) representation).getViewport().getView();
            if (view instanceof JTextComponent) {
                return (JTextComponent) view;
            }
        }
        return null;
    }

    /**
     * Returns the same formatter for every field. With allowsInvalid off, an edit whose text
     * stringToValue rejects is refused while typing, and overwrite off makes typed characters
     * insert.
     */
    class MyAbstractFormatterFactory extends JFormattedTextField.AbstractFormatterFactory {

        MyAbstractFormatter _formatter;

        public MyAbstractFormatterFactory() {
            _formatter = new MyAbstractFormatter();
            _formatter.setAllowsInvalid(false);
            _formatter.setOverwriteMode(false);
        }

        @Override
        public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf) {
            return _formatter;
        }

        public void setDecimalSeparator(String decimalSeparator) {
            _formatter.setDecimalSeparator(decimalSeparator);
        }

        public void setFractionDigits(int minFractionDigits, int maxFractionDigits) {
            _formatter.setFractionDigits(minFractionDigits, maxFractionDigits);
        }
    }

    /**
     * Used only to validate text while typing; the DecimalFormat is a checker, and the value
     * itself comes from DefaultFormatter.
     */
    class MyAbstractFormatter extends DefaultFormatter {

        private static final long serialVersionUID = 1L;
        DecimalFormat _decimalFormat = new DecimalFormat();

        public MyAbstractFormatter() {
            super();
            _decimalFormat.setGroupingUsed(false);

            DecimalFormatSymbols dfs = new DecimalFormatSymbols();

            dfs.setDecimalSeparator('.');
            _decimalFormat.setDecimalFormatSymbols(dfs);
        }

        /**
         * Accepts empty text, rejects characters foreign to the type, then requires DecimalFormat
         * to consume the whole text; a lone "-" is let through so a negative number can be
         * started. With separator '.', "12a" fails at 2 on the character check and "1.2.3" or
         * "1-2" fail where parsing stops; each failure beeps.
         */
        public Object stringToValue(String text) throws ParseException {

            if (text == null || text.equals(EMPTY_STRING)) {
                return EMPTY_STRING;
            }
            char decimalSeparator = _decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();

            int wrongPos = positionOfNotAllowedCharacter(text, decimalSeparator, _props.getType());
            if (wrongPos >= 0) {
                Toolkit.getDefaultToolkit().beep();
                throw new ParseException(text, wrongPos);
            }
            ParsePosition pos = new ParsePosition(0);
            _decimalFormat.parse(text, pos);

            if (pos.getIndex() < text.length() && !(text.startsWith("-") && text.length() == 1)) {
                Toolkit.getDefaultToolkit().beep();
                throw new ParseException(text, pos.getIndex());
            }
            return super.stringToValue(text);
        }

        /**
         * Only the first character counts; the symbols are rebuilt for the default locale before
         * the separator is set.
         */
        public void setDecimalSeparator(String decimalSeparator) {

            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator(decimalSeparator.charAt(0));
            _decimalFormat.setDecimalFormatSymbols(dfs);
        }

        /**
         * Applies only when _props currently names DOUBLE or FLOAT.
         */
        public void setFractionDigits(int minFractionDigits, int maxFractionDigits) {

            if (isFloatingPointType(_props.getType())) {
                // Bounds of zero or more are applied, matching what setString passes through.
                if (minFractionDigits >= 0 && maxFractionDigits >= 0) {
                    _decimalFormat.setMinimumFractionDigits(minFractionDigits);
                    _decimalFormat.setMaximumFractionDigits(maxFractionDigits);
                }
            }
        }

        /**
         * Returns the index of the first forbidden character, or -1. Floating types allow digits,
         * the separator and '-'; INT allows digits and '-', so "1.5" fails at 1; every other type
         * allows everything.
         */
        private int positionOfNotAllowedCharacter(String text, char decSep, String type) {

            if (text != null && text.length() > 0) {

                char[] chars = text.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char currentChar = chars[i];

                    if (isFloatingPointType(type) && currentChar != decSep && !Character.isDigit(currentChar)
                            && currentChar != '-') {
                        return i;
                    }

                    if ((type.equals("INT")) && !Character.isDigit(currentChar) && currentChar != '-') {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * setString uses this instance to reformat val, so separator and fraction settings govern
         * both display and typing.
         */
        public DecimalFormat getDecimalFormatter() {
            return _decimalFormat;
        }

    }

    /**
     * Expects a non-null type name; matching is exact, like elsewhere in this class.
     */
    private boolean isFloatingPointType(String type) {
        if (type.equals("DOUBLE") || type.equals("FLOAT")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the value in val and _props only; the field text, formatting and zero handling stay
     * untouched until the next setString.
     */
    public void setStringValue(String string) {
        val = string;
        _props.setText(val);
    }

    /**
     * The first resize marks the view initialized and replays a parked focus request; every resize
     * retries the shortcut binding, which is a no-op once done.
     */
    private class MyComponentListener extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
            if (!_initialized) {
                _initialized = true;
                if (_initialFocusRequest) {
                    performRequestFocus();
                }
            }
            performKeyBinding(_shortcut);
        }

    }

    /**
     * When the field becomes showing, replays a parked focus request once and retries the shortcut
     * binding.
     */
    private class MyHierarchyListener implements HierarchyListener {
        public void hierarchyChanged(HierarchyEvent e) {
            if (isMyComponentShown(e)) {
                if (_initialFocusRequest) {
                    _initialFocusRequest = false;
                    performRequestFocus();
                }
                performKeyBinding(_shortcut);
            }
        }

        private boolean isMyComponentShown(HierarchyEvent e) {
            // True only when the showing state changed and the component is now showing.
            return ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED)
                    && e.getComponent().isShowing();
        }

    }

    /**
     * Set by handleFocusRequest before the first resize; only the hierarchy listener clears it, so
     * the resize listener may also replay the request.
     */
    private boolean _initialFocusRequest;
    /**
     * Created by initialize over the representation; setString, getString and the formatter read
     * type and options from it.
     */
    private GUIProperties _props;
    /**
     * Same instances are added in createComponent and removed in kill, which removal needs.
     */
    private final ComponentListener _myComponentListener = new MyComponentListener();
    private final HierarchyListener _myHierarchyListener = new MyHierarchyListener();

    public ComponentListener getComponentListener() {
        return _myComponentListener;
    }

    public HierarchyListener getHierarchyListener() {
        return _myHierarchyListener;
    }

}
