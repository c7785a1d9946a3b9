/*
 * Binds the shared content of a Condition element. JAXB writes the element text into value and
 * each attribute into its field, and the getters and setters only pass those fields through. The
 * class is abstract and names four subclasses in @XmlSeeAlso, so the level of a condition is known
 * only from the concrete class read; no field here holds it. It does not extend ResultType, even
 * though it repeats that class's first seven fields, so code that handles samples and events
 * through ResultType does not reach conditions.
 */
package de.melletor.services.mtconnectclient.v12.streams;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A Condition (Normal, Warning, Fault, Unavailable): the state of a data item with its type and the native code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", propOrder = {
    "value"
})
@XmlSeeAlso({FaultType.class, NormalType.class, UnavailableType.class, WarningType.class})
public abstract class ConditionType {

    // Text content of the element. propOrder names only this field because attributes take no part
    // in element order.
    @XmlValue
    protected String value;

    // BigInteger, so sequence numbers of any size fit. Compare them with compareTo or equals,
    // since == tests identity.
    @XmlAttribute(name = "sequence", required = true)
    protected BigInteger sequence;

    @XmlAttribute(name = "subType")
    protected String subType;

    // Kept as an XMLGregorianCalendar with any time zone offset given in the document;
    // toGregorianCalendar() turns it into a java.util calendar.
    @XmlAttribute(name = "timestamp", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "dataItemId", required = true)
    protected String dataItemId;

    @XmlAttribute(name = "compositionId")
    protected String compositionId;

    // Required like sequence, timestamp and dataItemId, yet still null after unmarshalling when
    // schema validation is off.
    @XmlAttribute(name = "type", required = true)
    protected String type;

    @XmlAttribute(name = "nativeCode")
    protected String nativeCode;

    @XmlAttribute(name = "nativeSeverity")
    protected String nativeSeverity;

    @XmlAttribute(name = "qualifier")
    protected String qualifier;

    @XmlAttribute(name = "statistic")
    protected String statistic;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public BigInteger getSequence() {
        return sequence;
    }

    public void setSequence(BigInteger value) {
        this.sequence = value;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String value) {
        this.subType = value;
    }

    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDataItemId() {
        return dataItemId;
    }

    public void setDataItemId(String value) {
        this.dataItemId = value;
    }

    public String getCompositionId() {
        return compositionId;
    }

    public void setCompositionId(String value) {
        this.compositionId = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String value) {
        this.nativeCode = value;
    }

    public String getNativeSeverity() {
        return nativeSeverity;
    }

    public void setNativeSeverity(String value) {
        this.nativeSeverity = value;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String value) {
        this.qualifier = value;
    }

    public String getStatistic() {
        return statistic;
    }

    public void setStatistic(String value) {
        this.statistic = value;
    }
}
