package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Notification that an asset has been changed.
 * 
 * <p>Java class for AssetChangedType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AssetChangedType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.3}EventType">
 *       &lt;attribute name="assetType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetChangedType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class AssetChangedType
    extends EventType
{

    /**
     * 
     * Human-readable Specification of the Asset Type
     * 
     * 
     */
    @XmlAttribute(name = "assetType", required = true)
    protected String assetType;

    /**
     * Gets the value of the assetType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssetType() {
        // Returns null when the attribute is absent and no schema validation is set, even though
        // it is declared required.
        return assetType;
    }

    /**
     * Sets the value of the assetType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssetType(String value) {
        // No check is made here. A null value leaves out this required attribute on marshal, and
        // the output then no longer matches the schema.
        this.assetType = value;
    }

}
