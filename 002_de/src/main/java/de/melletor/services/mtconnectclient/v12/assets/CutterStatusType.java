package de.melletor.services.mtconnectclient.v12.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CutterStatusType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="CutterStatusType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectAssets:1.2}Status" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CutterStatusType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
    "status"
})
public class CutterStatusType {
  // The schema requires at least one Status. Each value is bound from an xs:string.
  @XmlElement(name = "Status", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", required = true)
  @XmlSchemaType(name = "string")
  protected List<CutterStatusValueType> status;

  /**
   * Gets the value of the status property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any
   * modification you make to the returned list will be present inside the JAXB object. This is
   * why there is not a <CODE>set</CODE> method for the status property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getStatus().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link CutterStatusValueType }
   * 
   * 
   */
  public List<CutterStatusValueType> getStatus() {
    // The list is created on first access, so callers never get null. With no setter, changes go
    // through the returned list.
    if (status == null) {
      status = new ArrayList<CutterStatusValueType>();
    }
    return this.status;
  }
}
