/*
 * A named long property that JAXB binds through its fields, with the number held in an XML
 * attribute called value; a null value leaves the attribute out when marshalled.
 */
package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongProperty")
public class LongProperty
        extends PropertyType {

    @XmlAttribute(name = "value")
    protected Long value;

    public LongProperty() {
        super();
    }

    public LongProperty(String name, Long value) {
        super(name);
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public LongProperty withValue(Long value) {
        setValue(value);
        return this;
    }

    /**
     * Overridden to narrow the return type, so chained calls stay on LongProperty.
     */
    @Override
    public LongProperty withName(String value) {
        setName(value);
        return this;
    }
}
