/*
 * A named list of strings that JAXB binds through its fields, with each string written as its own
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
@XmlType(name = "StringArrayProperty", propOrder = {
    "value"
})
public class StringArrayProperty
        extends PropertyType {

    @XmlElement(name = "Value", type = String.class)
    protected List<String> value;

    public StringArrayProperty() {
        super();
    }

    // Keeps the given list itself, so later changes to that list show up here.
    public StringArrayProperty(String name, List<String> value) {
        super(name);
        this.value = value;
    }

    public List<String> getValue() {
        if (value == null) {
            value = new ArrayList<>();
        }
        return this.value;
    }

    // A null array adds nothing, while null items are added as they are; withValue("a", "b")
    // followed by withValue("c") gives [a, b, c].
    public StringArrayProperty withValue(String... values) {
        if (values != null) {
            for (String value : values) {
                getValue().add(value);
            }
        }
        return this;
    }

    public StringArrayProperty withValue(Collection<String> values) {
        if (values != null) {
            getValue().addAll(values);
        }
        return this;
    }

    @Override
    public StringArrayProperty withName(String value) {
        setName(value);
        return this;
    }

}
