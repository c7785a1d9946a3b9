/*
 * Holds the two data item filter kinds; value() returns the constant's name and fromValue()
 * converts back by exact name.
 */
package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of a data item filter.
 */
@XmlType(name = "FilterType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
@XmlEnum
public enum FilterType {

    MINIMUM_DELTA,
    PERIOD;

    public String value() {
        return name();
    }

    public static FilterType fromValue(String v) {
        return valueOf(v);
    }

}
