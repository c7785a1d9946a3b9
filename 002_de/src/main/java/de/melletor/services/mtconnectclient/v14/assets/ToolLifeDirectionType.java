/*
 * Enum of the two counting directions, UP and DOWN, each written to XML as its own name.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The counting direction of a tool life.
 */
@XmlType(name = "ToolLifeDirectionType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
@XmlEnum
public enum ToolLifeDirectionType {

    UP,
    DOWN;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any text other than "UP" or "DOWN".
     */
    public static ToolLifeDirectionType fromValue(String v) {
        return valueOf(v);
    }

}
