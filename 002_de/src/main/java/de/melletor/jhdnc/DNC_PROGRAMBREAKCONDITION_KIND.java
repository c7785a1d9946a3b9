package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * The Break Condition for ForceBreak()
 *
 */
public enum DNC_PROGRAMBREAKCONDITION_KIND implements ComEnum {
    /**
     * Default value
     */
    DNC_PROGRAMBREAKCONDITION_KIND_DEFAULT,
    /**
     * Forces OPTIONAL stop, if appropriate PLC_Bit is set (depending on Slicleon)
     */
    DNC_PROGRAMBREAKCONDITION_KIND_FORCE_OPTIONAL_STOP,
    /**
     * Ignores programmed STOP (M1)
     */
    DNC_PROGRAMBREAKCONDITION_KIND_IGNORE_PROGRAMMED_STOP,
    /**
     * Forces break immediateley - independent of operation mode, Slicleon and
     * others
     */
    DNC_PROGRAMBREAKCONDITION_KIND_ON_LINE;

    /**
     * The ordinal is the COM value, so DEFAULT must stay first to keep the value 0. ON_LINE is 3.
     */
    public int comEnumValue() {
        return ordinal();
    }
}
