/*
 * A named list of doubles that JAXB binds through its fields, with each number written as its own
 * Value element. The list is created on first access, and both withValue forms add to it rather
 * than replace it.
 */
package de.melletor.engdb.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleArrayProperty", propOrder = {
    "value"
})
public class DoubleArrayProperty
        extends PropertyType {

    @XmlElement(name = "Value", type = Double.class)
    protected List<Double> value;

    public DoubleArrayProperty() {
        super();
    }

    // Keeps the given list itself, so later changes to that list show up here.
    public DoubleArrayProperty(String name, List<Double> value) {
        super(name);
        this.value = value;
    }

    public List<Double> getValue() {
        if (value == null) {
            value = new ArrayList<>();
        }
        return this.value;
    }

    // A null array adds nothing, while null items are added as they are; withValue(1.0, 2.0)
    // followed by withValue(3.0) gives [1.0, 2.0, 3.0].
    public DoubleArrayProperty withValue(Double... values) {
        if (values != null) {
            for (Double value : values) {
                getValue().add(value);
            }
        }
        return this;
    }

    public DoubleArrayProperty withValue(Collection<Double> values) {
        if (values != null) {
            getValue().addAll(values);
        }
        return this;
    }

    @Override
    public DoubleArrayProperty withName(String value) {
        setName(value);
        return this;
    }

}
