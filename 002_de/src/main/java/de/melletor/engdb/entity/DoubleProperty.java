/*
 * A named double property that JAXB binds through its fields, with the number held in an XML
 * attribute called value; a null value leaves the attribute out when marshalled.
 */
package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleProperty")
public class DoubleProperty
        extends PropertyType {

    @XmlAttribute(name = "value")
    protected Double value;

    public DoubleProperty() {
        super();
    }

    public DoubleProperty(String name, Double value) {
        super(name);
        this.value = value;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public DoubleProperty withValue(Double value) {
        setValue(value);
        return this;
    }

    /**
     * Overridden to narrow the return type, so chained calls stay on DoubleProperty.
     */
    @Override
    public DoubleProperty withName(String value) {
        setName(value);
        return this;
    }
}
