package de.melletor.opint.oic.viewinterfaces;

/**
 * Subinterface of a BasicDataView for float views
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */


public interface FloatView extends BasicDataView {

    /**
     * set float value in float view
     * @param value float value to be set
     */

    public void setFloatValue(float value);

    /**
     * get currently set float value from float view
     * @return float value set in view
     */

    public float getFloatValue();
}
