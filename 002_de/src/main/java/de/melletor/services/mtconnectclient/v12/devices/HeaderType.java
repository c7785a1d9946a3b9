package de.melletor.services.mtconnectclient.v12.devices;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for HeaderType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "assetCounts"
})
public class HeaderType {

    // An optional child element. Unlike the list getters, it is never created on demand, so
    // callers must handle null.
    @XmlElement(name = "AssetCounts", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected AssetCountsType assetCounts;
    // The adapter trims leading and trailing whitespace and collapses inner runs to one space. For
    // example, "  1.2 " is read as "1.2".
    @XmlAttribute(name = "version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String version;
    // Required, yet null when the attribute is missing and validation is off.
    @XmlAttribute(name = "creationTime", required = true)
    protected XMLGregorianCalendar creationTime;
    // A boxed Boolean, so an absent attribute stays null rather than false. This is why the getter
    // returns Boolean.
    @XmlAttribute(name = "testIndicator")
    protected Boolean testIndicator;
    // BigInteger keeps the full xs:integer range. It is null if the attribute is absent.
    @XmlAttribute(name = "instanceId", required = true)
    protected BigInteger instanceId;
    @XmlAttribute(name = "sender", required = true)
    protected String sender;
    // A primitive long. A missing attribute reads as 0, indistinguishable from a real 0.
    @XmlAttribute(name = "bufferSize", required = true)
    protected long bufferSize;
    // A primitive long, so an absent attribute also reads as 0.
    @XmlAttribute(name = "assetBufferSize", required = true)
    protected long assetBufferSize;
    // A primitive long that defaults to 0. It is not checked against the assetCounts entries or
    // assetBufferSize.
    @XmlAttribute(name = "assetCount", required = true)
    protected long assetCount;

    /**
     * Gets the value of the assetCounts property.
     */
    public AssetCountsType getAssetCounts() {
        return assetCounts;
    }

    /**
     * Sets the value of the assetCounts property.
     */
    public void setAssetCounts(AssetCountsType value) {
        this.assetCounts = value;
    }

    /**
     * Gets the value of the version property.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the creationTime property.
     */
    public XMLGregorianCalendar getCreationTime() {
        return creationTime;
    }

    /**
     * Sets the value of the creationTime property.
     */
    public void setCreationTime(XMLGregorianCalendar value) {
        this.creationTime = value;
    }

    /**
     * Gets the value of the testIndicator property.
     */
    public Boolean isTestIndicator() {
        return testIndicator;
    }

    /**
     * Sets the value of the testIndicator property.
     */
    public void setTestIndicator(Boolean value) {
        this.testIndicator = value;
    }

    /**
     * Gets the value of the instanceId property.
     */
    public BigInteger getInstanceId() {
        return instanceId;
    }

    /**
     * Sets the value of the instanceId property.
     */
    public void setInstanceId(BigInteger value) {
        this.instanceId = value;
    }

    /**
     * Gets the value of the sender property.
     */
    public String getSender() {
        return sender;
    }

    /**
     * Sets the value of the sender property.
     */
    public void setSender(String value) {
        this.sender = value;
    }

    /**
     * Gets the value of the bufferSize property.
     */
    public long getBufferSize() {
        return bufferSize;
    }

    /**
     * Sets the value of the bufferSize property.
     */
    public void setBufferSize(long value) {
        this.bufferSize = value;
    }

    /**
     * Gets the value of the assetBufferSize property.
     */
    public long getAssetBufferSize() {
        return assetBufferSize;
    }

    /**
     * Sets the value of the assetBufferSize property.
     */
    public void setAssetBufferSize(long value) {
        this.assetBufferSize = value;
    }

    /**
     * Gets the value of the assetCount property.
     */
    public long getAssetCount() {
        return assetCount;
    }

    /**
     * Sets the value of the assetCount property.
     */
    public void setAssetCount(long value) {
        this.assetCount = value;
    }

}
