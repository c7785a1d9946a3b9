package de.melletor.services.mtconnectclient.v14.streams;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * All possible Alarms coded by manufacturer.
 * 
 * <p>
 * Java-Klasse für ConditionListType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ConditionListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.4}Condition" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionListType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4", propOrder = {"condition"})
public class ConditionListType {

    // Each entry keeps the element name it was read under along with its value, so a Condition
    // subtype is written back under that same name. New items must be wrapped in a JAXBElement;
    // the generic type does not accept bare ConditionType objects.
    @XmlElementRef(
            name = "Condition",
            namespace = "urn:mtconnect.org:MTConnectStreams:1.4",
            type = JAXBElement.class
    )
    protected List<JAXBElement<? extends ConditionType>> condition;

    /**
     * Gets the value of the condition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the condition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCondition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link ConditionType }{@code >}
     * 
     * 
     */
    public List<JAXBElement<? extends ConditionType>> getCondition() {
        // The field stays null when no Condition element was read. Creating the list here means
        // callers always get a live list, which is empty in that case.
        if (condition == null) {
            condition = new ArrayList<JAXBElement<? extends ConditionType>>();
        }
        return this.condition;
    }

}
