package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values indicating the type of axes.
 */
public enum DNC_AXISTYPE implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * main linear axis
     */

    DNC_AXISTYPE_MAIN_LINEAR,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * main rotary axis
     */

    DNC_AXISTYPE_MAIN_ROTARY,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * auxiliary linear axis
     */

    DNC_AXISTYPE_AUX_LINEAR,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * auxiliary rotary axis
     */

    DNC_AXISTYPE_AUX_ROTARY,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * spindle
     */

    DNC_AXISTYPE_SPINDLE;

    /**
     * The value is the position in the declaration: MAIN_LINEAR 0, MAIN_ROTARY 1, AUX_LINEAR 2,
     * AUX_ROTARY 3, SPINDLE 4. New axis types must be appended after SPINDLE.
     */
    public int comEnumValue() {
            return ordinal();
    }
}
