package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for AssetType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="AssetType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectAssets:1.4}Description" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="assetId" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="serialNumber" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="manufacturers" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="timestamp" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="deviceUuid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "description"
})
public abstract class AssetType {
  // Description is the only child element. Every other field is bound from an attribute.
  @XmlElement(name = "Description", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
  protected AssetDescriptionType description;
  // required = true is enforced only when the schema is validated. Without validation, assetId,
  // serialNumber and timestamp can still be null after unmarshalling.
  @XmlAttribute(name = "assetId", required = true)
  protected String assetId;
  @XmlAttribute(name = "serialNumber", required = true)
  protected String serialNumber;
  // Optional attribute. It is null when absent.
  @XmlAttribute(name = "manufacturers")
  protected String manufacturers;
  // Holds the xs:dateTime value as an XMLGregorianCalendar, keeping any time zone offset given in
  // the document.
  @XmlAttribute(name = "timestamp", required = true)
  protected XMLGregorianCalendar timestamp;
  // Optional attribute. It is null when the asset names no device.
  @XmlAttribute(name = "deviceUuid")
  protected String deviceUuid;

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link AssetDescriptionType }
   *     
   */
  public AssetDescriptionType getDescription() {
    // Null when the Description element is absent.
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value allowed object is {@link AssetDescriptionType }
   *     
   */
  public void setDescription(AssetDescriptionType value) {
    this.description = value;
  }

  /**
   * Gets the value of the assetId property.
   * 
   * @return possible object is {@link String }
   *     
   */
  public String getAssetId() {
    return assetId;
  }

  /**
   * Sets the value of the assetId property.
   * 
   * @param value allowed object is {@link String }
   *     
   */
  public void setAssetId(String value) {
    this.assetId = value;
  }

  /**
   * Gets the value of the serialNumber property.
   * 
   * @return possible object is {@link String }
   *     
   */
  public String getSerialNumber() {
    return serialNumber;
  }

  /**
   * Sets the value of the serialNumber property.
   * 
   * @param value allowed object is {@link String }
   *     
   */
  public void setSerialNumber(String value) {
    this.serialNumber = value;
  }

  /**
   * Gets the value of the manufacturers property.
   * 
   * @return possible object is {@link String }
   *     
   */
  public String getManufacturers() {
    return manufacturers;
  }

  /**
   * Sets the value of the manufacturers property.
   * 
   * @param value allowed object is {@link String }
   *     
   */
  public void setManufacturers(String value) {
    this.manufacturers = value;
  }

  /**
   * Gets the value of the timestamp property.
   * 
   * @return possible object is {@link XMLGregorianCalendar }
   *     
   */
  public XMLGregorianCalendar getTimestamp() {
    return timestamp;
  }

  /**
   * Sets the value of the timestamp property.
   * 
   * @param value allowed object is {@link XMLGregorianCalendar }
   *     
   */
  public void setTimestamp(XMLGregorianCalendar value) {
    this.timestamp = value;
  }

  /**
   * Gets the value of the deviceUuid property.
   * 
   * @return possible object is {@link String }
   *     
   */
  public String getDeviceUuid() {
    return deviceUuid;
  }

  /**
   * Sets the value of the deviceUuid property.
   * 
   * @param value allowed object is {@link String }
   *     
   */
  public void setDeviceUuid(String value) {
    this.deviceUuid = value;
  }
}
