/*
 * Holds the display settings for one column of a table-like view: format and header strings,
 * fonts, colors, layout constraints, counts, cell height and an editing flag. It is a plain
 * mutable bean. Each setter stores its argument as given, and each getter returns the stored
 * value, with no validation and no events. Fields start with the defaults declared at the bottom,
 * so a new instance can be used before any setter runs.
 */
package de.melletor.opint.oic.views.settings;

import de.melletor.util.layout.ScaledXYConstraints;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

public class ColumnViewSettings {

    public void setFormatString(String formatString) {
        this.formatString = formatString;
    }
    public String getFormatString() {
        return formatString;
    }
    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }
    public String getHeaderString() {
        return headerString;
    }

    /**
     * Stores the caller's Rectangle object itself, so a later change to that rectangle also
     * changes what getColumnCoordinates returns.
     */
    public void setColumnCoordinates(Rectangle columnCoordinates) {
        this.columnCoordinates = columnCoordinates;
    }
    public Rectangle getColumnCoordinates() {
        return columnCoordinates;
    }
    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }
    public Font getHeaderFont() {
        return headerFont;
    }
    public void setDrawingFont(Font drawingFont) {
        this.drawingFont = drawingFont;
    }
    public Font getDrawingFont() {
        return drawingFont;
    }
    public void setGridColor(Color _gridColor) {
        gridColor = _gridColor;
    }
    public Color getGridColor() {
        return gridColor;
    }
    public void setHeaderColor(Color headerColor) {
        this.headerColor = headerColor;
    }
    public Color getHeaderColor() {
        return headerColor;
    }
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    public Color getBackgroundColor() {
        return backgroundColor;
    }
    public void setConstraints(ScaledXYConstraints constraints) {
        this.constraints = constraints;
    }
    public ScaledXYConstraints getConstraints() {
        return constraints;
    }
    /**
     * The sample count lives in the field noOfElements. Both sample accessors read and write that
     * one field, which starts at 0.
     */
    public int getNoOfSamples() {
        return noOfElements;
    }
    public void setNoOfSamples(int noOfElements) {
        this.noOfElements = noOfElements;
    }
    public int getNoOfColumns() {
        return noOfColumns;
    }
    public void setNoOfColumns(int noOfColumns) {
        this.noOfColumns = noOfColumns;
    }
    public int getCellHeight() {
        return cellHeight;
    }
    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }
    public boolean isEditingAllowed() {
        return isEditingAllowed;
    }
    public void setEditingAllowed(boolean newValue) {
        isEditingAllowed = newValue;
    }

    /**
     * Columns are editable unless setEditingAllowed(false) is called.
     */
    private boolean isEditingAllowed = true;

    private int cellHeight = 20;
    private int noOfColumns = 0;
    private int noOfElements = 0;
    private ScaledXYConstraints constraints = null;
    private String formatString = null;
    private String headerString = null;
    private Rectangle headerCoordinates = null;
    private Rectangle columnCoordinates = null;
    /**
     * Both fonts default to 12 point plain SansSerif. Object fields without an initializer stay
     * null until they are set.
     */
    private Font headerFont = new Font("SansSerif", Font.PLAIN, 12);
    private Font drawingFont = new Font("SansSerif", Font.PLAIN, 12);
    /**
     * Grid and header colors start light gray, and the background starts white.
     */
    private Color gridColor = Color.lightGray;
    private Color headerColor = Color.lightGray;
    private Color backgroundColor = Color.white;
}
