package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Conversion complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Conversion")
@XmlSeeAlso({
    // JAXB learns these subclasses only through this list.
    ConstantConversion.class,
    Numeric2StringConversion.class
})
public abstract class Conversion {

    @XmlAttribute(name = "Id", required = true)
    protected String id;
    @XmlAttribute(name = "Name", required = true)
    protected String name;

    public Conversion() {
        super();
    }

    public Conversion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    public Conversion withId(String value) {
        setId(value);
        return this;
    }

    public Conversion withName(String value) {
        setName(value);
        return this;
    }
}
