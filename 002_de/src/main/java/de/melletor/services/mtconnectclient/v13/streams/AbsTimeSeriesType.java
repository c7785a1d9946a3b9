package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A simple value. Can contain a sparse time-series of values.
 * 
 * <p>Java class for AbsTimeSeriesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AbsTimeSeriesType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.3}SampleType">
 *       &lt;attribute name="sampleCount" use="required" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbsTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
@XmlSeeAlso({
    // Listing the subclass here makes JAXB bind it whenever this abstract type is bound. Without
    // it, a time-series element could not be read, because JAXB cannot instantiate this class.
    TimeSeriesType.class
})
public abstract class AbsTimeSeriesType
    extends SampleType
{

    /**
     * An unsigned long integer to specify the number of samples in a time series group of samples. This value must be an integer and not exceed the count specified in the request for the stream.
     * 
     */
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
        // Returns the raw attribute text. It is not checked to be an integer or to stay within the
        // requested count. It is null if the attribute is missing and no schema validation is set.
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
        // Stores the value as given, without any check.
        this.sampleCount = value;
    }

}
