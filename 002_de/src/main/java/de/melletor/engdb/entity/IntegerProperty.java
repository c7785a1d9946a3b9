/*
 * A named integer property that JAXB binds through its fields, with the number held in an XML
 * attribute called value; a null value leaves the attribute out when marshalled.
 */
package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerProperty")
public class IntegerProperty
        extends PropertyType {

    @XmlAttribute(name = "value")
    protected Integer value;

    public IntegerProperty() {
        super();
    }

    public IntegerProperty(String name, Integer value) {
        super(name);
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public IntegerProperty withValue(Integer value) {
        setValue(value);
        return this;
    }

    /**
     * Overridden only to narrow the return type, so chained calls stay on IntegerProperty.
     */
    @Override
    public IntegerProperty withName(String value) {
        setName(value);
        return this;
    }
}
