/*
 * Binds the Header attributes of an assets document into boxed Java fields, so an attribute
 * missing from the XML stays null instead of defaulting to zero or false. The six attributes
 * marked required are only enforced when the document is validated against a schema. creationTime
 * is converted as an xsd:dateTime.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The Header of an MTConnectAssets document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class HeaderType {

    @XmlAttribute(name = "creationTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationTime;

    @XmlAttribute(name = "sender", required = true)
    protected String sender;

    /**
     * BigInteger, so an instance number of any size fits; compare values with equals, not ==.
     */
    @XmlAttribute(name = "instanceId", required = true)
    protected BigInteger instanceId;

    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
     * Long rather than long, so a missing attribute reads as null; unboxing it, as in
     * getAssetCount() < getAssetBufferSize(), then throws NullPointerException.
     */
    @XmlAttribute(name = "assetBufferSize", required = true)
    protected Long assetBufferSize;

    @XmlAttribute(name = "assetCount", required = true)
    protected Long assetCount;

    /**
     * The only optional attribute; isTestIndicator() returns null when it is absent, so test it
     * with Boolean.TRUE.equals(...).
     */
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

    public Long getAssetBufferSize() {
        return assetBufferSize;
    }

    public void setAssetBufferSize(Long value) {
        this.assetBufferSize = value;
    }

    public Long getAssetCount() {
        return assetCount;
    }

    public void setAssetCount(Long value) {
        this.assetCount = value;
    }

    public Boolean isTestIndicator() {
        return testIndicator;
    }

    public void setTestIndicator(Boolean value) {
        this.testIndicator = value;
    }
}
