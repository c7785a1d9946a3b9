/*
 * Execution modes handed to com4j, where each COM value is the constant's ordinal, so inserting or
 * reordering constants changes the numbers.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_EXEC_MODE implements ComEnum {
    DNC_EXEC_MANUAL,
    DNC_EXEC_MDI,
    DNC_EXEC_RPF,
    DNC_EXEC_SINGLESTEP,
    DNC_EXEC_AUTOMATIC,
    DNC_EXEC_OTHER,
    DNC_EXEC_SIMULO_TURBO_DEPRECATED,
    DNC_EXEC_HANDWHEEL;

    public int comEnumValue() {
        return ordinal();
    }
}
