package de.melletor.opint.oic.viewinterfaces;

/**
 * Subinterface for boolean views.
 * @see de.melletor.opint.oic.viewinterfaces.BooleanView
 */

public interface EditableBooleanView extends BooleanView {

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
     * set edit mode for boolean edit view
     * @param mode mode to set. see class member variables for possible values
     */
    public void setEditMode(byte mode);

    /**
     * set edit state for boolean edit view
     * @param mode mode to set. see class member variables for possible values
     */
    public void setEditState(byte mode);
}
