package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AssetChangedType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="AssetChangedType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.4}EventType">
 *       &lt;attribute name="assetType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetChangedType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class AssetChangedType extends EventType {

    /**
     * The asset type is free text, not an enum, so any value sent is kept unchanged. It is null
     * when the attribute is absent and no validation ran.
     */
    @XmlAttribute(name = "assetType", required = true)
    protected String assetType;

    /**
     * Gets the value of the assetType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAssetType() {
        // May be null despite required = true.
        return assetType;
    }

    /**
     * Sets the value of the assetType property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAssetType(String value) {
        this.assetType = value;
    }

}
