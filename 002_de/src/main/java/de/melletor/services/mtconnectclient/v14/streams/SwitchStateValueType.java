/*
 * Lists the three SwitchStateValueType values JAXB maps, each written in XML as the constant's
 * name.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SwitchStateValueType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlEnum
public enum SwitchStateValueType {

    ON,
    OFF,
    UNAVAILABLE;

    public String value() {
        return name();
    }

    /**
     * Any unknown or lower-case text throws IllegalArgumentException from valueOf; it is not
     * mapped to UNAVAILABLE.
     */
    public static SwitchStateValueType fromValue(String v) {
        return valueOf(v);
    }

}
