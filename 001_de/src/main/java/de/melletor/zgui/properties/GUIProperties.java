/*
 * Keeps a component's settings as string key-value pairs in one java.util.Properties store, which
 * toString turns into properties-file text and parseText or parseProperty load back from such
 * text. Typed setters store ints and booleans as decimal or "true"/"false" strings. Getters either
 * return the raw string, null when unset, or parse it with a fixed fallback. updateComponent
 * pushes the stored background and foreground colors onto the attached AWT component, if there is
 * one. Subclasses reach the same store through getProperties.
 */
package de.melletor.zgui.properties;

import java.awt.Color;
import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Properties;

/**
 * to save properties of a swing gui component in a key-value pair
 */
public class GUIProperties {

    /**
     * These four values are the only ones setType accepts; anything else makes it throw.
     */
    public final static String T_STRING = "STRING";
    public final static String T_INT = "INT";
    public final static String T_DOUBLE = "DOUBLE";
    public final static String T_FLOAT = "FLOAT";

    // Integer value
    public final static String GP_BACKGROUND = "bg";
    // boolean value
    public final static String GP_ENABLED = "enabled";
    public final static String GP_WAITING = "waiting";
    // boolean value
    public final static String GP_FOCUS = "focus";
    // Integer value
    public final static String GP_FOREGROUND = "fg";
    public final static String GP_ICON = "icon";
    public final static String GP_KEEP_FOCUS = "keep_focus";
    // String value
    public final static String GP_TOOLTIP = "tooltip";
    // int value
    public final static String GP_SHORTCUT = "shortcut";
    // boolean value
    public final static String GP_SELECT_ALL_WHEN_FOCUSED = "select_all_focus";
    // string value
    public final static String GP_TEXT = "text";
    // boolean value
    public final static String GP_MNEMONIC_PARSING = "mn_parse";
    public final static String GP_DEFAULT_BUTTON = "default";
    public final static String GP_CANCEL_BUTTON = "cancel";

    /**
     * The single store behind every getter and setter here and in subclasses; all values are
     * strings, so numbers and flags are parsed on each read.
     */
    private Properties _props;

    /**
     * May be null; updateComponent is the only code here that uses it, and it does nothing while
     * this is null.
     */
    private Component _comp;

    /**
     * construcotr
     */
    public GUIProperties() {
        // Without a component, updateComponent is a no-op until setComponent is called.
        this(null);
    }

    /**
     * construcotr
     */
    public GUIProperties(Component c) {
        _comp = c;
        _props = new Properties();
    }

    public Properties getProperties() {
        return _props;
    }

    protected Component getComponent() {
        return _comp;
    }

    /**
     * parse the text out of properties
     */
    public String parseText(String text) {
        // Clearing first makes the result depend only on the given text; every earlier key is
        // dropped, even when loading then fails.
        _props.clear();
        String ret = "";
        try {
            // A null text makes the StringReader constructor throw, which the catch turns into an
            // empty result; for the text "text=otto" the result is "otto".
            _props.load(new StringReader(text));
            ret = _props.getProperty(GP_TEXT, "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * parse the text out of properties
     */
    public String parseProperty(String properties, String propertyName) {
        // Works like parseText but returns any named key, with "" when the key is missing or
        // loading fails.
        _props.clear();
        String ret = "";
        try {
            _props.load(new StringReader(properties));
            ret = _props.getProperty(propertyName, "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public void setComponent(Component comp) {
        _comp = comp;
    }

    public String toString() {
        // The capacity of 100 bytes per entry is only a size hint; the stream grows as needed.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(
            _props.size() * 100);
        try {
            // store writes a comment line first and then one escaped key=value line per entry.
            _props.store(bos, null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        String ret = bos.toString();
        String lineSeparator = System.getProperty("line.separator");
        // The cut is made after the first occurrence of the separator's first character, which
        // removes the line that store writes before the entries.
        int firstLineSepIndex = ret.indexOf(lineSeparator.charAt(0));
        ret = ret.substring(firstLineSepIndex + 1); // we don't need the
        // timestamp
        return ret;
    }

    public void updateComponent() {
        // Only the two color keys are applied to the component; the other stored keys have no
        // effect here.
        setCompBGColor();
        setCompFGColor();
    }

    public void setText(String text) {
        // Properties rejects null values, so setText(null) throws a NullPointerException.
        _props.put(GP_TEXT, text);
    }

    public String getText() {
        return _props.getProperty(GP_TEXT, "");
    }

    public String getForeGroundColor() {
        return _props.getProperty(GP_FOREGROUND);
    }

    public void setForeGroundColor(int color) {
        // Stored as a decimal string, for example 65280 becomes "65280".
        _props.put(GP_FOREGROUND, String.valueOf(color));
    }

    private void setCompFGColor() {
        if (_comp == null) {
            return;
        }
        String fg = getForeGroundColor();
        if (fg != null) {
            int i = 0;
            try {
                // If the text is not a number, i stays 0, and new Color(0) gives black because
                // Color(int) reads the low 24 bits as red, green and blue.
                i = Integer.parseInt(fg);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            _comp.setForeground(new Color(i));
        }
    }

    public String getBackGroundColor() {
        return _props.getProperty(GP_BACKGROUND);
    }

    public void setBackGroundColor(int color) {
        _props.put(GP_BACKGROUND, String.valueOf(color));
    }

    private void setCompBGColor() {
        if (_comp == null) {
            return;
        }
        String bg = getBackGroundColor();
        if (bg != null) {
            // If parsing fails, -1 is used; its low 24 bits are all ones, so the background
            // becomes white.
            int i = -1;
            try {
                i = Integer.parseInt(bg);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            _comp.setBackground(new Color(i));
        }
    }

    /**
     * Builds a one-line properties text that parseText can read; the value is not escaped, so
     * characters such as a line break would split it.
     */
    public static String getTextProperty(String value) {
        return "text=" + value;
    }

    public String getType() {
        return _props.getProperty("type");
    }

    public void setType(String type) {
        // A null type throws a NullPointerException from equals before the check.
        if (type.equals(T_STRING) || type.equals(T_INT)
            || type.equals(T_DOUBLE) || type.equals(T_FLOAT)) {
            _props.put("type", type);
        }
        else {
            throw new UnsupportedOperationException(
                "Not permited value for a Type: " + type
                    + " permitted values are: " + T_STRING + "|" + T_DOUBLE
                    + "|" + T_INT + "|" + T_FLOAT);
        }
    }

    public String getDecimalSeparator() {
        return _props.getProperty("decsep");
    }

    public void setDecimalSeparator(String decsep) {
        _props.put("decsep", decsep);
    }

    public void setDisplayZeroAsEmptyString(boolean newValue) {
        if (newValue) {
            _props.put("display_zero_as_empty_string", "true");
        }
        else {
            _props.put("display_zero_as_empty_string", "false");
        }
    }

    public boolean isDisplayZeroAsEmptyString() {
        // Only the exact lowercase string "true" counts, unlike the Boolean.valueOf reads below,
        // which ignore case.
        String boolProp = (String) _props.get("display_zero_as_empty_string");
        if (boolProp != null) {
            if (boolProp.equals("true")) {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }

    /**
     * if property string is <code>null</code>, -1 is returned
     */
    public int getFractionDigits(String key) {
        // The argument is the stored string, not a key name; a non-numeric string makes
        // Integer.valueOf throw a NumberFormatException that is not caught here.
        if (key != null) {
            return Integer.valueOf(key).intValue();
        }
        else {
            return -1;
        }
    }
    
    /**
     * Returns -1 when "frdgmin" is unset.
     */
    public int getMinimumFractionDigitsNumber() {
        String frdgmin = _props.getProperty("frdgmin");
        return getFractionDigits(frdgmin);
    }

    public int getMaximumFractionDigitsNumber() {
        String frdgmax = _props.getProperty("frdgmax");
        return getFractionDigits(frdgmax);
    }

    public void setMinimumFractionDigitsNumber(int minFractionDigits) {
        _props.put("frdgmin", String.valueOf(minFractionDigits));
    }

    public void setMaximumFractionDigitsNumber(int maxFractionDigits) {
        _props.put("frdgmax", String.valueOf(maxFractionDigits));
    }

    public void requestFocus(boolean focus) {
        _props.put(GP_FOCUS, String.valueOf(focus));
    }

    public boolean isFocusRequested() {
        // A missing key reads as false; Boolean.valueOf accepts "true" in any case.
        String frdg = _props.getProperty(GP_FOCUS);
        if (frdg != null) {
            return Boolean.valueOf(frdg).booleanValue();
        }
        else {
            return false;
        }
    }

    public String getShortcut() {
        return _props.getProperty(GP_SHORTCUT);
    }

    public void setShortcut(int shortcut) {
        _props.put(GP_SHORTCUT, String.valueOf(shortcut));
    }

    public void setSelectTextWhenFocused(boolean initiallySelected) {
        _props.put(GP_SELECT_ALL_WHEN_FOCUSED, String
            .valueOf(initiallySelected));
    }

    public boolean isSelectTextWhenFocused() {
        String selected = _props.getProperty(GP_SELECT_ALL_WHEN_FOCUSED);
        if (selected != null) {
            return Boolean.valueOf(selected).booleanValue();
        }
        else {
            return false;
        }
    }

    public void setMnemonicParsing(boolean mnemonicParsing) {
        _props.put(GP_MNEMONIC_PARSING, String.valueOf(mnemonicParsing));
    }

    public boolean isMnemonicParsing() {
        String mnemonicParsing = _props.getProperty(GP_MNEMONIC_PARSING);
        if (mnemonicParsing != null) {
            return Boolean.valueOf(mnemonicParsing).booleanValue();
        }
        else {
            return false;
        }
    }
    
    /**
     * only for testing
     */
    public static void main(String[] args) {
        // Sets two colors and a text, prints the serialized form, parses it ten times into a
        // second instance, which loads all three keys, and prints that instance with the elapsed
        // milliseconds.
        GUIProperties gp = new GUIProperties();
        gp.setForeGroundColor(65280);
        gp.setBackGroundColor(16711680);
        gp.setText("otto");
        System.err.println(gp);
        GUIProperties gp2 = new GUIProperties();
        long l = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            gp2.parseText(gp.toString());
        }
        System.err.println(gp2);
        System.err.println("time : " + (System.currentTimeMillis() - l));
    }

}
