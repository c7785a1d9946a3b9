package de.melletor.services.mtconnectclient.v14.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompositionsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "composition"
})
public class CompositionsType {

    // Each entry becomes one Composition element. No setter exists, so modify the list through the
    // getter.
    @XmlElement(name = "Composition", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", required = true)
    protected List<CompositionType> composition;

    /**
     * Gets the value of the composition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the composition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComposition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CompositionType }
     * 
     * 
     */
    public List<CompositionType> getComposition() {
        // The list is created lazily, so the getter never returns null. The returned list is the
        // live one.
        if (composition == null) {
            composition = new ArrayList<CompositionType>();
        }
        return this.composition;
    }

}
