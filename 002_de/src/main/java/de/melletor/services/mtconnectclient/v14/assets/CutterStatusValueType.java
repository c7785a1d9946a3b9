/*
 * Cutting-tool status values, mapped to and from XML text by exact constant name.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The status values of a cutting tool.
 */
@XmlType(name = "CutterStatusValueType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
@XmlEnum
public enum CutterStatusValueType {

    NEW,
    AVAILABLE,
    UNAVAILABLE,
    ALLOCATED,
    UNALLOCATED,
    MEASURED,
    RECONDITIONED,
    USED,
    EXPIRED,
    BROKEN,
    NOT_REGISTERED,
    UNKNOWN;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for unknown or differently cased text, and
     * NullPointerException for null.
     */
    public static CutterStatusValueType fromValue(String v) {
        return valueOf(v);
    }

}
