/*
 * A named float property that JAXB binds through its fields, with the number held in an XML
 * attribute called value; a null value leaves the attribute out when marshalled.
 */
package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatProperty")
public class FloatProperty
        extends PropertyType {

    @XmlAttribute(name = "value")
    protected Float value;

    public FloatProperty() {
        super();
    }

    public FloatProperty(String name, Float value) {
        super(name);
        this.value = value;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public FloatProperty withValue(Float value) {
        setValue(value);
        return this;
    }

    /**
     * Overridden to narrow the return type, so chained calls stay on FloatProperty.
     */
    @Override
    public FloatProperty withName(String value) {
        setName(value);
        return this;
    }
}
