package de.melletor.services.mtconnectclient.v13.streams;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SamplesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SamplesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.3}Sample" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SamplesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3", propOrder = {
    "sample"
})
public class SamplesType {

    // Each entry is wrapped in a JAXBElement so the element name that actually appeared is kept
    // alongside the value. The declared SampleType alone could not tell which element that was.
    @XmlElementRef(name = "Sample", namespace = "urn:mtconnect.org:MTConnectStreams:1.3", type = JAXBElement.class)
    protected List<JAXBElement<? extends SampleType>> sample;

    /**
     * Gets the value of the sample property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sample property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSample().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link SampleType }{@code >} and its subtypes
     *
     * 
     */
    public List<JAXBElement<? extends SampleType>> getSample() {
        // The list is created on first access, so callers never get null. A document with no
        // Sample elements yields an empty list, even though the schema demands at least one.
        if (sample == null) {
            sample = new ArrayList<JAXBElement<? extends SampleType>>();
        }
        // This is the live list: adding or removing entries changes what is marshalled.
        return this.sample;
    }

}
