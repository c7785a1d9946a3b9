package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values which are used to set the DNC data unit for unit conversion.
 */
public enum DNC_DATA_UNIT_SELECT implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * inch
     */

    DNC_DATA_UNIT_SELECT_INCH,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * metric
     */

    DNC_DATA_UNIT_SELECT_METRIC;

    /**
     * INCH is 0 and METRIC is 1, so a zero selection value means inch, not metric; keep this
     * order.
     */
    public int comEnumValue() {
            return ordinal();
    }
}
