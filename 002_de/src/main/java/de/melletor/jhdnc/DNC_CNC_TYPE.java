package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values which are used to describe the NCK type.
 */
public enum DNC_CNC_TYPE implements ComEnum {
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * ATEKM
     */

    DNC_CNC_TYPE_ATEKM,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * ITNC
     */

    DNC_CNC_TYPE_ITNC,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * MillPlus
     */

    DNC_CNC_TYPE_MILLPLUS,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * MillPlusIT
     */

    DNC_CNC_TYPE_MILLPLUSIT,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * TurnPlus
     */

    DNC_CNC_TYPE_TURNPLUS,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * MillPlusIT for NCK
     */

    DNC_CNC_TYPE_MILLPLUSIT_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * ManualPlus for NCK
     */

    DNC_CNC_TYPE_MANUALPLUS_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * ATEKM for NCK
     */

    DNC_CNC_TYPE_ATEKM_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * TNC320 for NCK
     */

    DNC_CNC_TYPE_TNC320_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * GrindPlus for NCK
     */

    DNC_CNC_TYPE_GRINDPLUS_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * TNC640 for NCK
     */

    DNC_CNC_TYPE_TNC6xx_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * AR 6000 for NCK
     */

    DNC_CNC_TYPE_AR6000_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * CncPilot6xx for NCK
     */

    DNC_CNC_TYPE_CNCPILOT6xx_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * TNC128 for NCK
     */

    DNC_CNC_TYPE_TNC128_NCK,
        

    /**
     * The following is the original documentation taken from the type library.
     * <p>
     * GrindPlus640 for NCK
     */

    DNC_CNC_TYPE_GRINDPLUS640_NCK;

    /**
     * These constants carry no documented values, but com4j still sends the ordinal, so the
     * declaration order alone fixes each number. DNC_CNC_TYPE_ATEKM is 0, DNC_CNC_TYPE_TNC6xx_NCK
     * is 10 and DNC_CNC_TYPE_GRINDPLUS640_NCK is 14. Keep the order and append new types at the
     * end; sorting the constants alphabetically would change every value.
     */
    public int comEnumValue() {
            // A plain type and its _NCK variant are distinct values, for example ATEKM (0) and
            // ATEKM_NCK (7).
            return ordinal();
    }
}
