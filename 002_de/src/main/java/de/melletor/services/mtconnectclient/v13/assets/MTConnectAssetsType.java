package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the Assets XML document
 * 
 * <p>Java-Klasse für MTConnectAssetsType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MTConnectAssetsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectAssets:1.3}Header"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectAssets:1.3}Assets"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectAssetsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = {
    "header",
    "assets"
})
public class MTConnectAssetsType {

    // propOrder fixes Header before Assets, matching the schema sequence. Output order follows
    // propOrder, not field order. Renaming a field without updating propOrder makes JAXBContext
    // creation fail.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", required = true)
    protected HeaderType header;
    // The required flag is not checked on unmarshal unless a schema is set, so either field can be
    // null.
    @XmlElement(name = "Assets", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", required = true)
    protected AssetsType assets;

    /**
     * Ruft den Wert der header-Eigenschaft ab.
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
     * Legt den Wert der header-Eigenschaft fest.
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
     * Ruft den Wert der assets-Eigenschaft ab.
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
     * Legt den Wert der assets-Eigenschaft fest.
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
