package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named group of mappings. Name is an XML attribute, while each mapping is a Mapping child
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappingSet", propOrder = {
    "mappings"
})
public class MappingSet {

    @XmlElement(name = "Mapping")
    protected List<Mapping> mappings;
    // required affects only the generated schema. A null name is omitted on marshalling rather
    // than rejected.
    @XmlAttribute(name = "Name", required = true)
    protected String name;

    /**
     * Constructs a new {@code MappingSet}.
     */
    public MappingSet() {
    }

    /**
     * Constructs a new {@code MappingSet}.
     */
    public MappingSet(List<Mapping> mappings, String name) {
        this.mappings = mappings;
        this.name = name;
    }

    /**
     * Gets the value of the mappings property.
     */
    public List<Mapping> getMappings() {
        // Creates the list on demand, so callers can add to it even after unmarshalling a set with
        // no Mapping elements.
        if (mappings == null) {
            mappings = new ArrayList<Mapping>();
        }
        return this.mappings;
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

    /**
     * Adds and returns {@code this}.
     * @param value the array of mappings.
     * @return This object.
     */
    public MappingSet withMappings(Mapping... value) {
        // A null array is ignored. Entries are appended after existing ones in array order.
        if (value != null) {
            for (Mapping msis: value) {
                getMappings().add(msis);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of mappings.
     * @return This object.
     */
    public MappingSet withMappings(Collection<Mapping> value) {
        if (value!= null) {
            getMappings().addAll(value);
        }
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the name.
     * @return The modifiedObject.
     */
    public MappingSet withName(String value) {
        setName(value);
        return this;
    }

}
