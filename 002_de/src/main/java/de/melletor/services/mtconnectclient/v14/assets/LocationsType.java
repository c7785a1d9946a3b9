/*
 * Enum of tool location kinds; value() and fromValue translate between a constant and its exact
 * name, which is also its XML text.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of a tool location.
 */
@XmlType(name = "LocationsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
@XmlEnum
public enum LocationsType {

    POT,
    STATION,
    CRIB,
    SPINDLE,
    TRANSFER_POT,
    RETURN_POT,
    STAGING_POT,
    REMOVAL_POT,
    EXPIRED_POT,
    END_EFFECTOR;

    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive match on the constant name; unknown text throws
     * IllegalArgumentException.
     */
    public static LocationsType fromValue(String v) {
        return valueOf(v);
    }

}
