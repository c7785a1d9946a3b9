/*
 * Groups the CuttingItem entries of a cutting tool with a required count attribute that JAXB reads
 * and writes independently of the list.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingItemsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = { "cuttingItem" })
public class CuttingItemsType {

	@XmlElement(name = "CuttingItem", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", required = true)
	protected List<CuttingItemType> cuttingItem;
	// Held separately from the list and never derived from it: adding three items via
	// getCuttingItem leaves count as it was until setCount(BigInteger.valueOf(3)) is called.
	@XmlAttribute(name = "count", required = true)
	protected BigInteger count;

	// Lazily created live list; it never returns null and has no setter.
	public List<CuttingItemType> getCuttingItem() {
		if (cuttingItem == null) {
			cuttingItem = new ArrayList<CuttingItemType>();
		}
		return this.cuttingItem;
	}

	public BigInteger getCount() {
		return count;
	}

	public void setCount(BigInteger value) {
		this.count = value;
	}

}
