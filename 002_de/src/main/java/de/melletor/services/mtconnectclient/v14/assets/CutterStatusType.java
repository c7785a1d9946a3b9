package de.melletor.services.mtconnectclient.v14.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CutterStatusType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "status"
})
public class CutterStatusType {

    // Marked required, yet nothing here keeps the list non-empty; an empty list writes no Status
    // element.
    @XmlElement(name = "Status", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", required = true)
    @XmlSchemaType(name = "string")
    protected List<CutterStatusValueType> status;

    /**
     * Gets the value of the status property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the status property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStatus().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CutterStatusValueType }
     * 
     * 
     */
    public List<CutterStatusValueType> getStatus() {
        // Created lazily, so the getter never returns null and adding needs no setter.
        if (status == null) {
            status = new ArrayList<CutterStatusValueType>();
        }
        return this.status;
    }

}
