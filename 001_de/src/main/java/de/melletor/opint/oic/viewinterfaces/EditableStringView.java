package de.melletor.opint.oic.viewinterfaces;

/**
 * A view implementing this interface will display strings that can be edited.
 * @see de.melletor.opint.oic.viewinterfaces.StringView
 */


public interface EditableStringView extends StringView {
    /**
     * Edit mode
     */
    public static final byte ES_OPEN =1;
    /**
     * Edit mode
     */
    public static final byte ES_WAIT_FOR_OPEN =2;
    /**
     * Edit mode
     */
    public static final byte ES_PROHIBITED =3;

    /**
     * retrieves the String from this View (or another EditableStringView)
     */

    @Override
    public String getString();

    /**
     * Sets the string, the View will display.
     * @param str String to display.
     */

    @Override
    public void setString(String str);

    /**
     * sets a string value in the edit view
     * @param s string value to set
     */

    public void setStringValue(String s);

    /**
     * this sets the edit mode for this view
     * @param state see class member variables for possible values
     */

    public void setEditMode(byte state);

    /**
     * this sets the edit state for this view
     * @param state see class member variables for possible values
     */

    public void setEditState(byte state);


    /**
     * sets an input filter from a position specification
     * @param constraintsL0 the filter specification
     */

    public void setInputFilter_PosSpec(String constraintsL0);

    /**
     * when called a View can focus within itself. For simple Views this call can be ignored, for multiple Views they decide what to focus and to someone else to take care of the rest.
     * However they must offer the chain by themselves.
     */

    public void takeCursor();
}
