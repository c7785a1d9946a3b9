/*
 * Enum of definition formats; each constant's XML text is its own name.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The format of a cutting tool definition.
 */
@XmlType(name = "DefinitionFormatType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
@XmlEnum
public enum DefinitionFormatType {

    EXPRESS,
    XML,
    TEXT,
    UNDEFINED;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf lookup: an unknown or differently cased name throws IllegalArgumentException,
     * and null throws NullPointerException.
     */
    public static DefinitionFormatType fromValue(String v) {
        return valueOf(v);
    }

}
