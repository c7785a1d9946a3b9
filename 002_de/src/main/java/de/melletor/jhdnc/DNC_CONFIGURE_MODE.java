package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values indicating the change mode for configuration data.
 */
public enum DNC_CONFIGURE_MODE implements ComEnum {
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * add
     */

    DNC_CONFIGURE_MODE_ADD,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * change
     */

    DNC_CONFIGURE_MODE_CHANGE,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * remove
     */

    DNC_CONFIGURE_MODE_REMOVE,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * all
     */

    DNC_CONFIGURE_MODE_ALL;

    /**
     * No values are documented, so the order defines them: ADD 0, CHANGE 1, REMOVE 2, ALL 3. New
     * modes may only be appended.
     */
    public int comEnumValue() {
            return ordinal();
    }
}
