/*
 * The three categories a data item falls into; DataItemType binds its required category attribute
 * through this enum, matching names exactly.
 */
package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The category of a data item.
 */
@XmlType(name = "CategoryType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
@XmlEnum
public enum CategoryType {

    SAMPLE,
    EVENT,
    CONDITION;

    public String value() {
        return name();
    }

    /**
     * Throws on unknown text.
     */
    public static CategoryType fromValue(String v) {
        return valueOf(v);
    }

}
