package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The document body is Header followed by Assets, in the order fixed by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectAssetsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
		"header", "assets"
})
public class MTConnectAssetsType {

	// Both are marked required, yet each stays null when missing from unmarshalled input, so check
	// before dereferencing.
	@XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", required = true)
	protected HeaderType header;
	@XmlElement(name = "Assets", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", required = true)
	protected AssetsType assets;

	/**
	 * Gets the value of the header property.
	 * 
	 * @return possible object is {@link HeaderType }
	 * 
	 */
	public HeaderType getHeader() {
		return header;
	}

	/**
	 * Sets the value of the header property.
	 * 
	 * @param value allowed object is {@link HeaderType }
	 * 
	 */
	public void setHeader(HeaderType value) {
		this.header = value;
	}

	/**
	 * Gets the value of the assets property.
	 * 
	 * @return possible object is {@link AssetsType }
	 * 
	 */
	public AssetsType getAssets() {
		return assets;
	}

	/**
	 * Sets the value of the assets property.
	 * 
	 * @param value allowed object is {@link AssetsType }
	 * 
	 */
	public void setAssets(AssetsType value) {
		this.assets = value;
	}

}
