/*
 * Enum of the two data item filter kinds, each bound to XML by its constant name.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of a data item filter.
 */
@XmlType(name = "DataItemFilterEnumType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
@XmlEnum
public enum DataItemFilterEnumType {

    MINIMUM_DELTA,
    PERIOD;

    public String value() {
        return name();
    }

    /**
     * "PERIOD" yields PERIOD; other text throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static DataItemFilterEnumType fromValue(String v) {
        return valueOf(v);
    }

}
