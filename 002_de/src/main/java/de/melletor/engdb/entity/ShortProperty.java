/*
 * Holds a named property with one optional Short value, which JAXB writes as the value attribute
 * of the element; withValue and withName set fields and return this so calls can be chained.
 */
package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShortProperty")
public class ShortProperty
        extends PropertyType {

    @XmlAttribute(name = "value")
    protected Short value;

    public ShortProperty() {
        super();
    }

    public ShortProperty(String name, Short value) {
        super(name);
        this.value = value;
    }

    public Short getValue() {
        return value;
    }

    public void setValue(Short value) {
        this.value = value;
    }

    public ShortProperty withValue(Short value) {
        setValue(value);
        return this;
    }

    /**
     * Overridden only to narrow the return type, so chained calls stay on ShortProperty.
     */
    @Override
    public ShortProperty withName(String value) {
        setName(value);
        return this;
    }
}
