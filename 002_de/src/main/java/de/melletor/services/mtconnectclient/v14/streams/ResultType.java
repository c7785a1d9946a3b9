/*
 * Holds the fields shared by every Sample and Event of an MTConnectStreams 1.4 document: the
 * element text plus its identifying attributes. JAXB fills the fields directly and, through
 * @XmlSeeAlso, knows the EventType and SampleType branches. Because this class is abstract, the
 * concrete classes are reached through those branches' own @XmlSeeAlso lists.
 */
package de.melletor.services.mtconnectclient.v14.streams;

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
 * Common base of Samples and Events: the reported value with its data item id, sequence and timestamp.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4", propOrder = {
    "value"
})
@XmlSeeAlso({EventType.class, SampleType.class})
public abstract class ResultType {

    // Always kept as the raw text, even for numeric samples, so callers parse it themselves;
    // Double.parseDouble on non-numeric text throws NumberFormatException.
    @XmlValue
    protected String value;

    @XmlAttribute(name = "sequence", required = true)
    protected BigInteger sequence;

    @XmlAttribute(name = "subType")
    protected String subType;

    @XmlAttribute(name = "timestamp", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;

    @XmlAttribute(name = "name")
    protected String name;

    // One of the three attributes declared required here, with sequence and timestamp. The schema
    // flag alone does not stop it from being null after unmarshalling without validation.
    @XmlAttribute(name = "dataItemId", required = true)
    protected String dataItemId;

    @XmlAttribute(name = "compositionId")
    protected String compositionId;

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
}
