package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for S7PlcExternalTypes.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="S7PlcExternalTypes"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="BIT"/&gt;
 *     &lt;enumeration value="CHAR"/&gt;
 *     &lt;enumeration value="SINT"/&gt;
 *     &lt;enumeration value="USINT"/&gt;
 *     &lt;enumeration value="BYTE"/&gt;
 *     &lt;enumeration value="INT"/&gt;
 *     &lt;enumeration value="UINT"/&gt;
 *     &lt;enumeration value="WORD"/&gt;
 *     &lt;enumeration value="DINT"/&gt;
 *     &lt;enumeration value="UDINT"/&gt;
 *     &lt;enumeration value="DWORD"/&gt;
 *     &lt;enumeration value="LINT"/&gt;
 *     &lt;enumeration value="ULINT"/&gt;
 *     &lt;enumeration value="LWORD"/&gt;
 *     &lt;enumeration value="REAL"/&gt;
 *     &lt;enumeration value="LREAL"/&gt;
 *     &lt;enumeration value="String"/&gt;
 *     &lt;enumeration value="DateTime"/&gt;
 *     &lt;enumeration value="S5Time"/&gt;
 *     &lt;enumeration value="S7String"/&gt;
 *     &lt;enumeration value="BitArray"/&gt;
 *     &lt;enumeration value="ByteArray"/&gt;
 *     &lt;enumeration value="RealArray"/&gt;
 *     &lt;enumeration value="LRealArray"/&gt;
 *     &lt;enumeration value="IntArray"/&gt;
 *     &lt;enumeration value="DIntArray"/&gt;
 *     &lt;enumeration value="LIntArray"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlType(name = "S7PlcExternalTypes")
@XmlEnum
public enum S7PlcExternalTypes
{

    BIT("BIT"), CHAR(
        "CHAR"), SINT("SINT"), USINT("USINT"), BYTE("BYTE"), INT("INT"), UINT("UINT"), WORD("WORD"), DINT("DINT"), UDINT("UDINT"), DWORD("DWORD"), LINT("LINT"), ULINT("ULINT"), LWORD("LWORD"), REAL(
            "REAL"), LREAL("LREAL"), @XmlEnumValue("String")
    STRING("String"), @XmlEnumValue("DateTime")
    DATE_TIME("DateTime"), @XmlEnumValue("S5Time")
    S_5_TIME("S5Time"), @XmlEnumValue("S7String")
    S_7_STRING("S7String"), @XmlEnumValue("BitArray")
    BIT_ARRAY("BitArray"), @XmlEnumValue("ByteArray")
    BYTE_ARRAY("ByteArray"), @XmlEnumValue("RealArray")
    REAL_ARRAY("RealArray"), @XmlEnumValue("LRealArray")
    L_REAL_ARRAY("LRealArray"), @XmlEnumValue("IntArray")
    INT_ARRAY("IntArray"), @XmlEnumValue("DIntArray")
    D_INT_ARRAY("DIntArray"), @XmlEnumValue("LIntArray")
    L_INT_ARRAY("LIntArray");

    private final String value;

    S7PlcExternalTypes(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "string" does not find STRING. Unknown text or null throws
     * IllegalArgumentException carrying the input.
     */
    public static S7PlcExternalTypes fromValue(String v)
    {
        for (S7PlcExternalTypes c: S7PlcExternalTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
