package de.melletor.opint.oic.viewinterfaces;

/**
 * A view which is editable should have a method to set input constraints of level 0.
 */

public interface EditableBasicDataView extends BasicDataView {
    /**
     * Lets implementations of this interface handle low level input constraints.
     *
     * @param s The level0 inputConstraints string as understood by subclasses.
     */
    public void setInputConstraintsL0(String s);
}
