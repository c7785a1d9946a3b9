package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SecsType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="SecsType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ECID"/&gt;
 *     &lt;enumeration value="SVID"/&gt;
 *     &lt;enumeration value="DVID"/&gt;
 *     &lt;enumeration value="CEID"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlType(name = "SecsType")
@XmlEnum
public enum SecsType {

    ECID,
    SVID,
    DVID,
    CEID;

    public String value() {
        return name();
    }

    /**
     * Unlike the other enums, a null argument throws NullPointerException, not
     * IllegalArgumentException.
     */
    public static SecsType fromValue(String v) {
        return valueOf(v);
    }

}
