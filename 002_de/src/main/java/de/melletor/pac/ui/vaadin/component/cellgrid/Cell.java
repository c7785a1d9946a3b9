/*
 * Holds one grid cell's position, text, tooltip, colours and CSS style names, and keeps a JSON
 * object in step with them for sending to the browser. Each setter updates both the field and the
 * matching JSON key, so getJson always reflects the current values without rebuilding anything.
 */
package de.melletor.pac.ui.vaadin.component.cellgrid;

import elemental.json.JsonObject;
import elemental.json.impl.JreJsonFactory;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * A Cell contains information about its content and background.
 *
 */
public class Cell {

    private int _posX = 0;
    private int _posY = 0;

    private String _text = "";
    private String _tooltip = "";

    private String _background = "white";
    private String _foreground = "white";

    private final Set<String> _styles = new HashSet<>();

    /**
     * This is the live object handed out by getJson, not a copy, so anyone holding it sees later
     * setter changes.
     */
    private JsonObject _jsonObj;

    public Cell(int posX, int posY) {
        this(posX, posY, "", "white", "white", "");
    }

    public Cell(int posX, int posY, String text, String foreground, String background, String tooltip) {
        _text = text;
        _foreground = foreground;
        _background = background;
        _tooltip = tooltip;
        _posX = posX;
        _posY = posY;

        // The JSON object is built only after every field is assigned, because each put reads the
        // field through its getter.
        final JreJsonFactory factory = new JreJsonFactory();
        _jsonObj = factory.createObject();
        _jsonObj.put("x", getX());
        _jsonObj.put("y", getY());
        _jsonObj.put("text", getText());
        _jsonObj.put("tooltip", getTooltip());
        _jsonObj.put("background", getBackground());
        _jsonObj.put("foreground", getForeground());
        // Style names are joined with single spaces; the HashSet gives no fixed order, so a cell
        // with styles a and b may yield "a b" or "b a".
        _jsonObj.put("style", StringUtils.join(_styles, " "));
    }

    public int getX() {
        return _posX;
    }

    public void setX(int posX) {
        _posX = posX;
        _jsonObj.put("x", getX());
    }

    public int getY() {
        return _posY;
    }

    public void setY(int posY) {
        _posY = posY;
        _jsonObj.put("y", getY());
    }

    public void setText(String value) {
        _text = value;
        _jsonObj.put("text", getText());
    }

    public String getText() {
        return _text;
    }

    public void setTooltip(String value) {
        _tooltip = value;
        _jsonObj.put("tooltip", getTooltip());
    }

    public String getTooltip() {
        return _tooltip;
    }

    public String getBackground() {
        return _background;
    }

    public void setBackground(String value) {
        _background = value;
        _jsonObj.put("background", getBackground());
    }

    public String getForeground() {
        return _foreground;
    }

    public void setForeground(String value) {
        _foreground = value;
        _jsonObj.put("foreground", getForeground());
    }

    public JsonObject getJson() {
        return _jsonObj;
    }

    public void addStyle(String name) {
        // Null and empty names are ignored, but the JSON style string is still rewritten.
        if (name != null && name.length() > 0) {
            _styles.add(name);
        }
        _jsonObj.put("style", StringUtils.join(_styles, " "));
    }

    public void setStyle(String... name) {
        // Clearing first makes this a replacement: calling setStyle() with no arguments removes
        // every style, and null or empty entries are skipped by addStyle.
        _styles.clear();
        for (int i = 0; i < name.length; i++) {
            addStyle(name[i]);
        }
        _jsonObj.put("style", StringUtils.join(_styles, " "));
    }

    public void removeStyle(String name) {
        // Removing a name that is not present leaves the set unchanged.
        _styles.remove(name);
        _jsonObj.put("style", StringUtils.join(_styles, " "));
    }

    public Set<String> getStyles() {
        // A copy is returned, so changing it does not touch this cell or its JSON.
        return new HashSet<>(_styles);
    }

    @Override
    public String toString() {
        return new StringBuilder(50)
                .append("Cell:X=")
                .append(_posX)
                .append(",Y=")
                .append(_posY)
                .append(",text=")
                .append(_text)
                .toString();
    }

}
