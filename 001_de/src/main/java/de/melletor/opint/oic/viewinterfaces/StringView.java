package de.melletor.opint.oic.viewinterfaces;

/**
 * interface for a sub basic data view for string tyypes
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */


public interface StringView extends BasicDataView {

    /**
     * retrieves the String from this View (or another StringView)
     */

    public String getString();

    /**
     * Sets the string, in the Settings!, the View will display.
     * If you wish to really wish to setStringValue to change it do so on an EditableStringView!
     * @param str String to display.
     */

    public void setString(String str);
}
