/*
 * Holds a named property whose payload is a list of Short values, which JAXB writes as repeated
 * Value elements. The list is created lazily, and the with-methods append to it and return this so
 * calls can be chained.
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
@XmlType(name = "ShortArrayProperty", propOrder = {
    "value"
})
public class ShortArrayProperty
        extends PropertyType {

    @XmlElement(name = "Value", type = Short.class)
    protected List<Short> value;

    public ShortArrayProperty() {
        super();
    }

    // The list is kept as given, not copied, so later additions through getValue or withValue
    // change the caller's list.
    public ShortArrayProperty(String name, List<Short> value) {
        super(name);
        this.value = value;
    }

    public List<Short> getValue() {
        if (value == null) {
            value = new ArrayList<>();
        }
        return this.value;
    }

    // Appends rather than replaces; a null array is ignored, but null elements inside it are
    // added.
    public ShortArrayProperty withValue(Short... values) {
        if (values != null) {
            for (Short value : values) {
                getValue().add(value);
            }
        }
        return this;
    }

    public ShortArrayProperty withValue(Collection<Short> values) {
        if (values != null) {
            getValue().addAll(values);
        }
        return this;
    }

    @Override
    public ShortArrayProperty withName(String value) {
        setName(value);
        return this;
    }

}
