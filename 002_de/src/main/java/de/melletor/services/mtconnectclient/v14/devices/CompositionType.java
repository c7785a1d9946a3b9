/*
 * Binds a Composition element: a required id and type, optional uuid, name and nativeName
 * attributes, and an optional Description child. The id is its JAXB XML ID, so it can be the
 * target of IDREF references in the same document, and Description is read through
 * ComponentDescriptionType.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A Composition of a component, a lower level part that data items can refer to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompositionType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "description"
})
public class CompositionType {

    // Null when no Description child is present.
    @XmlElement(name = "Description", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected ComponentDescriptionType description;

    // CollapsedStringAdapter trims the attribute and collapses inner runs of whitespace to one
    // space, so " c  1 " is stored as "c 1"; as an XML ID it should be unique within the document.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    @XmlAttribute(name = "uuid")
    protected String uuid;

    @XmlAttribute(name = "name")
    protected String name;

    // Declared required, yet left null when missing unless the document is validated against a
    // schema; its text is not checked against any fixed list.
    @XmlAttribute(name = "type", required = true)
    protected String type;

    @XmlAttribute(name = "nativeName")
    protected String nativeName;

    public ComponentDescriptionType getDescription() {
        return description;
    }

    public void setDescription(ComponentDescriptionType value) {
        this.description = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String value) {
        this.nativeName = value;
    }
}
