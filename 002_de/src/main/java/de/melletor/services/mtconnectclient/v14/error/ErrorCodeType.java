/*
 * Maps the error codes of an MTConnectError 1.4 document to Java constants; JAXB matches each
 * constant to the XML value by its exact name.
 */
package de.melletor.services.mtconnectclient.v14.error;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The error codes an agent reports.
 */
@XmlType(name = "ErrorCodeType", namespace = "urn:mtconnect.org:MTConnectError:1.4")
@XmlEnum
public enum ErrorCodeType {

    UNAUTHORIZED,
    NO_DEVICE,
    OUT_OF_RANGE,
    TOO_MANY,
    INVALID_URI,
    INVALID_REQUEST,
    INTERNAL_ERROR,
    INVALID_XPATH,
    UNSUPPORTED,
    ASSET_NOT_FOUND;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any string that is not an exact constant name, including
     * one that differs only in case, and NullPointerException for null.
     */
    public static ErrorCodeType fromValue(String v) {
        return valueOf(v);
    }

}
