package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values which are used to describe the location of an error.  This location
 * information corresponds to the location of the RuntimeState object as returned
 * by IJHMachine2 for the case, that the program is running. The location
 * description is based on the user-selected program. This means, it is possible,
 * that the culprit of the error is not part of the currently selected program. In
 * that cause, the RuntimeState object describes the (terminal) main program. If
 * the program is not running (RuntimeState::State Running is cleared) the whole
 * location description is also cleared if a RuntimeState object is requested.
 * <br> In this case at least a extra location object is attached to the error object.
 */
public enum DNC_ERROR_LOCATION implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * no error position available (e.g. general errors or machine is not running)
     */

    DNC_ERROR_LOCATION_NONE,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * location from machine
     */

    DNC_ERROR_LOCATION_MACHINE,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * location from edit system
     */

    DNC_ERROR_LOCATION_EDIT,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * location from OEM data
     */

    DNC_ERROR_LOCATION_OEM;

    /**
     * The location kind is the position in the list: NONE 0, MACHINE 1, EDIT 2, OEM 3. NONE covers
     * errors without a position, such as general errors or a machine that is not running. Callers
     * must check for it before reading any location details.
     */
    public int comEnumValue() {
            // New location kinds must be appended after OEM so the existing numbers stay
            // unchanged.
            return ordinal();
    }
}
