package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AbsTimeSeriesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AbsTimeSeriesType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.2}SampleType">
 *       &lt;attribute name="sampleCount" use="required" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbsTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
@XmlSeeAlso({
    // The class is abstract, so every unmarshalled instance is a subclass. @XmlSeeAlso brings
    // TimeSeriesType into the context so those elements can be bound.
    TimeSeriesType.class
})
public abstract class AbsTimeSeriesType
    extends SampleType
{

    // The schema gives this attribute no type, so it is kept as raw text. Parse it before numeric
    // use and expect NumberFormatException on non-numeric text.
    @XmlAttribute(name = "sampleCount", required = true)
    protected String sampleCount;

    /**
     * Gets the value of the sampleCount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSampleCount() {
        return sampleCount;
    }

    /**
     * Sets the value of the sampleCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSampleCount(String value) {
        this.sampleCount = value;
    }

}
