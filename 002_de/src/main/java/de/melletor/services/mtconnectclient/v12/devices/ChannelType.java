package de.melletor.services.mtconnectclient.v12.devices;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ChannelType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "description",
    "calibrationDate",
    "nextCalibrationDate",
    "calibrationInitials"
})
public class ChannelType {

    // Child elements are read and written in propOrder: description, calibration date, next
    // calibration date, then initials.
    @XmlElement(name = "Description", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected String description;
    // Bound to the xs:date schema type, so the value is a calendar date without a time of day.
    @XmlElement(name = "CalibrationDate", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar calibrationDate;
    // Uses the same date mapping as calibrationDate. No ordering between the two dates is checked
    // here.
    @XmlElement(name = "NextCalibrationDate", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar nextCalibrationDate;
    // An optional element. It is null when absent, and any text is kept as is.
    @XmlElement(name = "CalibrationInitials", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected String calibrationInitials;
    // BigInteger covers any size of xs:integer. Although marked required, it stays null if the
    // attribute is missing and validation is off.
    @XmlAttribute(name = "number", required = true)
    protected BigInteger number;
    // An optional attribute. It is null when not present in the document.
    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Gets the value of the description property.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the calibrationDate property.
     */
    public XMLGregorianCalendar getCalibrationDate() {
        return calibrationDate;
    }

    /**
     * Sets the value of the calibrationDate property.
     */
    public void setCalibrationDate(XMLGregorianCalendar value) {
        this.calibrationDate = value;
    }

    /**
     * Gets the value of the nextCalibrationDate property.
     */
    public XMLGregorianCalendar getNextCalibrationDate() {
        return nextCalibrationDate;
    }

    /**
     * Sets the value of the nextCalibrationDate property.
     */
    public void setNextCalibrationDate(XMLGregorianCalendar value) {
        this.nextCalibrationDate = value;
    }

    /**
     * Gets the value of the calibrationInitials property.
     */
    public String getCalibrationInitials() {
        return calibrationInitials;
    }

    /**
     * Sets the value of the calibrationInitials property.
     */
    public void setCalibrationInitials(String value) {
        this.calibrationInitials = value;
    }

    /**
     * Gets the value of the number property.
     */
    public BigInteger getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     */
    public void setNumber(BigInteger value) {
        this.number = value;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

}
