package de.melletor.opint.oic.viewinterfaces;

/**
 * This interface defines a view to handle double values
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */


public interface DoubleView extends BasicDataView {

    /**
     * sets a double value for this double view
     * @param value value to be set
     */

    public void setDoubleValue(double value);

    /**
     * returns the double value currently in this double view
     * @return the double vlaue set
     */

    public double getDoubleValue();
}
