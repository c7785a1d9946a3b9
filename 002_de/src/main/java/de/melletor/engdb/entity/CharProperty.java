/*
 * A named string property that JAXB binds through its fields, with the text held in an XML
 * attribute called value. The with methods set a field and return this same object, so calls can
 * be chained.
 */
package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CharProperty")
public class CharProperty
        extends PropertyType {

    @XmlAttribute(name = "value")
    protected String value;

    public CharProperty() {
        super();
    }

    public CharProperty(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CharProperty withValue(String value) {
        setValue(value);
        return this;
    }

    /**
     * Overridden only to narrow the return type, so a chain of calls keeps CharProperty.
     */
    @Override
    public CharProperty withName(String value) {
        setName(value);
        return this;
    }
}
