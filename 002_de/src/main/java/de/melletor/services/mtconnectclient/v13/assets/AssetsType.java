/*
 * Holds the Asset elements of an MTConnect Assets 1.3 document as JAXBElement wrappers, keeping
 * each element's name alongside its AssetType value.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = { "asset" })
public class AssetsType {

	@XmlElementRef(name = "Asset", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", type = JAXBElement.class, required = false)
	protected List<JAXBElement<? extends AssetType>> asset;

	// Creates the list on first call and returns it live; as there is no setter, callers add
	// assets to this list directly.
	public List<JAXBElement<? extends AssetType>> getAsset() {
		if (asset == null) {
			asset = new ArrayList<JAXBElement<? extends AssetType>>();
		}
		return this.asset;
	}

}
