package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AbsTimeSeriesType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="AbsTimeSeriesType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.4}SampleType">
 *       &lt;attribute name="sampleCount" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbsTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlSeeAlso({
		// Listing TimeSeriesType here binds it into any JAXB context that includes this abstract
		// class.
		TimeSeriesType.class
})
public abstract class AbsTimeSeriesType extends SampleType {

	// The attribute is kept as raw text and is not parsed here. Callers must convert it and handle
	// non-numeric or missing values.
	@XmlAttribute(name = "sampleCount", required = true)
	protected String sampleCount;

	/**
	 * Gets the value of the sampleCount property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSampleCount() {
		// May be null if the attribute was absent.
		return sampleCount;
	}

	/**
	 * Sets the value of the sampleCount property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setSampleCount(String value) {
		this.sampleCount = value;
	}

}
