package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java
 * class for ActuatorStateValueType.
 * <p>The
 * following schema fragment specifies the expected content contained within
 * this class.
 * <pre>
&lt;simpleType name="ActuatorStateValueType"&gt;
 * 	&lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 * 		&lt;enumeration value="ACTIVE"/&gt;
 * 		&lt;enumeration value="INACTIVE"/&gt;
 * 	&lt;/restriction&gt;
 * &lt;/simpleType&gt;
</pre>
 */
@XmlType(name = "ActuatorStateValueType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
@XmlEnum
public enum ActuatorStateValueType {

    ACTIVE,
    INACTIVE;

    /**
     * The XML literal equals the constant name, so name() serves as the wire value.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf matches case-sensitively. It throws IllegalArgumentException on unknown text and
     * NullPointerException on null.
     */
    public static ActuatorStateValueType fromValue(String v) {
        return valueOf(v);
    }

}
