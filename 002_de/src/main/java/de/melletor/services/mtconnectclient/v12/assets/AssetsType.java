package de.melletor.services.mtconnectclient.v12.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AssetsType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="AssetsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectAssets:1.2}Asset" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
    "asset"
})
public class AssetsType {
  // Each entry wraps its value in a JAXBElement so the element name is kept, for example Asset or
  // a substitute such as CuttingTool. required = false allows an empty Assets element.
  @XmlElementRef(name = "Asset", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", type = JAXBElement.class, required = false)
  protected List<JAXBElement<? extends AssetType>> asset;

  /**
   * Gets the value of the asset property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore
   * any modification you make to the returned list will be present inside the JAXB object. This is
   * why there is not a <CODE>set</CODE> method for the asset property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getAsset().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link JAXBElement
   * }{@code <}{@link AssetType }{@code >}
   * {@link JAXBElement }{@code <}{@link CuttingToolType }{@code >}
   * 
   * 
   */
  public List<JAXBElement<? extends AssetType>> getAsset() {
    // The list is created on first access, so this getter never returns null. With no setter,
    // callers add to the returned list directly.
    if (asset == null) {
      asset = new ArrayList<JAXBElement<? extends AssetType>>();
    }
    return this.asset;
  }
}
