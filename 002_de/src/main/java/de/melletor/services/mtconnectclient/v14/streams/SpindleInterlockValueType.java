/*
 * Lists the two SpindleInterlockValueType values JAXB maps, each written in XML as the constant's
 * own name.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SpindleInterlockValueType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlEnum
public enum SpindleInterlockValueType {

    ACTIVE,
    INACTIVE;

    public String value() {
        return name();
    }

    /**
     * Any text other than exactly ACTIVE or INACTIVE, including lower case, makes valueOf throw
     * IllegalArgumentException.
     */
    public static SpindleInterlockValueType fromValue(String v) {
        return valueOf(v);
    }

}
