/*
 * Position-sample motion types for com4j, encoded by ordinal from COMPLEX at 0 to SPLINE at 3.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_POSSAMPLES_MOTION_TYPE implements ComEnum {
    DNC_POSSAMPLES_MOTION_COMPLEX,
    DNC_POSSAMPLES_MOTION_LINEAR,
    DNC_POSSAMPLES_MOTION_CIRCULAR,
    DNC_POSSAMPLES_MOTION_SPLINE;

    public int comEnumValue() {
        return ordinal();
    }
}
