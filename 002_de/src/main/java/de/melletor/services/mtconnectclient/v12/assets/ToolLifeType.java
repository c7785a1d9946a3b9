/*
 * Names the three units a tool life is counted in; fromValue("PART_COUNT") returns PART_COUNT, and
 * lowercase input throws.
 */
package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The unit a tool life is counted in.
 */
@XmlType(name = "ToolLifeType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
@XmlEnum
public enum ToolLifeType {

    MINUTES,
    PART_COUNT,
    WEAR;

    public String value() {
        return name();
    }

    public static ToolLifeType fromValue(String v) {
        return valueOf(v);
    }

}
