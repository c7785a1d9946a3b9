package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Class Sensor/Probe Configuration
 * 
 * <p>Java class for SensorConfigurationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SensorConfigurationType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.2}AbstractConfigurationType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.2}FirmwareVersion"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.2}CalibrationDate" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.2}NextCalibrationDate" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.2}CalibrationInitials" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.2}Channels" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SensorConfigurationType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "firmwareVersion",
    "calibrationDate",
    "nextCalibrationDate",
    "calibrationInitials",
    "channels"
})
public class SensorConfigurationType
    extends AbstractConfigurationType
{

    // Elements inherited from AbstractConfigurationType come first in the XML, followed by these
    // five in propOrder order. The order is set by propOrder, not by field order. FirmwareVersion
    // is the only required one, yet the setter accepts null.
    @XmlElement(name = "FirmwareVersion", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", required = true)
    protected String firmwareVersion;
    // @XmlSchemaType date means the value is read and written as an xs:date. That is year, month
    // and day, with an optional zone such as YYYY-MM-DD+01:00, and no time of day.
    @XmlElement(name = "CalibrationDate", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar calibrationDate;
    // Uses the same xs:date form as CalibrationDate. Both are optional and may be null
    // independently of each other.
    @XmlElement(name = "NextCalibrationDate", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar nextCalibrationDate;
    @XmlElement(name = "CalibrationInitials", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected String calibrationInitials;
    // Channels is optional; a null value leaves the element out.
    @XmlElement(name = "Channels", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected ChannelsType channels;

    /**
     * Gets the value of the firmwareVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Sets the value of the firmwareVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirmwareVersion(String value) {
        this.firmwareVersion = value;
    }

    /**
     * Gets the value of the calibrationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCalibrationDate() {
        // Returns the stored calendar itself. XMLGregorianCalendar is mutable, so changing the
        // returned object changes this configuration.
        return calibrationDate;
    }

    /**
     * Sets the value of the calibrationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCalibrationDate(XMLGregorianCalendar value) {
        this.calibrationDate = value;
    }

    /**
     * Gets the value of the nextCalibrationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getNextCalibrationDate() {
        return nextCalibrationDate;
    }

    /**
     * Sets the value of the nextCalibrationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setNextCalibrationDate(XMLGregorianCalendar value) {
        this.nextCalibrationDate = value;
    }

    /**
     * Gets the value of the calibrationInitials property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCalibrationInitials() {
        return calibrationInitials;
    }

    /**
     * Sets the value of the calibrationInitials property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCalibrationInitials(String value) {
        this.calibrationInitials = value;
    }

    /**
     * Gets the value of the channels property.
     * 
     * @return
     *     possible object is
     *     {@link ChannelsType }
     *     
     */
    public ChannelsType getChannels() {
        return channels;
    }

    /**
     * Sets the value of the channels property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChannelsType }
     *     
     */
    public void setChannels(ChannelsType value) {
        this.channels = value;
    }

}
