package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * INSIDE and OUTSIDE compare against a start and a stop value. Every other condition uses a single
 * reference.
 */
public enum DNC_TRIG_CONDITION implements ComEnum {
    /**
     * The trigger is never one.
     */
    DNC_TRIG_ON_COND_NONE,
    /**
     * If the value is equal one, the trigger is one.
     */
    DNC_TRIG_ON_COND_EQ,
    /**
     * If the value is unequal one, the trigger is one.
     */
    DNC_TRIG_ON_COND_NEQ,
    /**
     * If the value is less than or equal one, the trigger is one.
     */
    DNC_TRIG_ON_COND_LEQ,
    /**
     * If the value is greater than or equal one, the trigger is one.
     */
    DNC_TRIG_ON_COND_GEQ,
    /**
     * If the value is less than one, the trigger is one.
     */
    DNC_TRIG_ON_COND_LT,
    /**
     * If the value is greater than one, the trigger is one.
     */
    DNC_TRIG_ON_COND_GT,
    /**
     * If the value is greater than or equal start value and less than or equal
     * stop value, the trigger is one.
     */
    DNC_TRIG_ON_COND_INSIDE,
    /**
     * If the value is less than start value and greater than stop value, the
     * trigger is one.
     */
    DNC_TRIG_ON_COND_OUTSIDE;

    public int comEnumValue() {
        // The ordinal is the COM value: NONE 0 through OUTSIDE 8. The declaration order must not
        // change.
        return ordinal();
    }
}
