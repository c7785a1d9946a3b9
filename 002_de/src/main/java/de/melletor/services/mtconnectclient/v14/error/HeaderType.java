/*
 * Holds the header attributes of an MTConnectError 1.4 document as plain fields. Field access is
 * chosen, so JAXB fills the fields directly, and the getters and setters only read and write them.
 * Every attribute uses a reference type, so an absent attribute shows up as null.
 */
package de.melletor.services.mtconnectclient.v14.error;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The Header of an MTConnectError document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", namespace = "urn:mtconnect.org:MTConnectError:1.4")
public class HeaderType {

    /**
     * This and the other required fields are marked required for the schema. Unless the
     * unmarshaller validates against one, a missing attribute still leaves the field null.
     */
    @XmlAttribute(name = "creationTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationTime;

    @XmlAttribute(name = "sender", required = true)
    protected String sender;

    @XmlAttribute(name = "instanceId", required = true)
    protected BigInteger instanceId;

    @XmlAttribute(name = "version", required = true)
    protected String version;

    @XmlAttribute(name = "bufferSize", required = true)
    protected Long bufferSize;

    @XmlAttribute(name = "testIndicator")
    protected Boolean testIndicator;

    public XMLGregorianCalendar getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(XMLGregorianCalendar value) {
        this.creationTime = value;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String value) {
        this.sender = value;
    }

    public BigInteger getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(BigInteger value) {
        this.instanceId = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public Long getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(Long value) {
        this.bufferSize = value;
    }

    /**
     * Returns a Boolean that is null when the optional attribute is absent, so unboxing it
     * directly in a condition throws NullPointerException.
     */
    public Boolean isTestIndicator() {
        return testIndicator;
    }

    public void setTestIndicator(Boolean value) {
        this.testIndicator = value;
    }
}
