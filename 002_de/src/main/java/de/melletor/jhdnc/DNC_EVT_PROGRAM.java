package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values which are used to describe the program event raised from IJHMachine2.
 */
public enum DNC_EVT_PROGRAM implements ComEnum {
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program in a started mode
     */

    DNC_PRG_EVT_STARTED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program in a stopped mode
     */

    DNC_PRG_EVT_STOPPED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program is finished, reseted
     */

    DNC_PRG_EVT_FINISHED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program is canceled
     */

    DNC_PRG_EVT_CANCELED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program interrupted
     */

    DNC_PRG_EVT_INTERRUPTED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program completed
     */

    DNC_PRG_EVT_COMPLETED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program error occured
     */

    DNC_PRG_EVT_ERROR,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program error cleared
     */

    DNC_PRG_EVT_ERROR_CLEARED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * Program selected
     */

    DNC_PRG_EVT_SELECTED,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * No program is selected
     */

    DNC_PRG_EVT_SELECT_CLEARED;

    /**
     * The event code is the declaration index even though no values are documented: STARTED 0,
     * ERROR 6, SELECT_CLEARED 9. Reordering would make a listener read one event as another; for
     * example, a finished program could be reported as canceled.
     */
    public int comEnumValue() {
            // Each event is its own code. ERROR (6) and ERROR_CLEARED (7), and SELECTED (8) and
            // SELECT_CLEARED (9), are separate values, not one event with a set or cleared state.
            return ordinal();
    }
}
