package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Groups MTConnectStreamsAssets Header information from a specific MTConnectAssets device along with a list of Assets information.
 * 
 * <p>Java class for MTConnectAssetsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MTConnectAssetsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Header" type="{urn:mtconnect.org:MTConnectAssets:1.4}HeaderType"/>
 *         &lt;element name="Assets" type="{urn:mtconnect.org:MTConnectAssets:1.4}AssetsType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectAssetsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "header",
    "assets"
})
public class MTConnectAssetsType {

    // The propOrder writes Header before Assets, matching the schema sequence, and reordering that
    // list changes the output. The namespace here must match the document's, or the element is not
    // bound and this stays null.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", required = true)
    protected HeaderType header;
    // Required, but an absent Assets element just leaves this null, so callers check before use.
    @XmlElement(name = "Assets", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", required = true)
    protected AssetsType assets;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderType }
     *     
     */
    public HeaderType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderType }
     *     
     */
    public void setHeader(HeaderType value) {
        this.header = value;
    }

    /**
     * Gets the value of the assets property.
     * 
     * @return
     *     possible object is
     *     {@link AssetsType }
     *     
     */
    public AssetsType getAssets() {
        return assets;
    }

    /**
     * Sets the value of the assets property.
     * 
     * @param value
     *     allowed object is
     *     {@link AssetsType }
     *     
     */
    public void setAssets(AssetsType value) {
        this.assets = value;
    }

}
