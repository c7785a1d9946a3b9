package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a single mapping set. Without an XmlRootElement mark it cannot be marshalled alone; it
 * must be wrapped in a JAXBElement or held by another bound type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappingSetResponse", propOrder = {
    "mappingSet"
})
public class MappingSetResponse {

    // Required in the schema only, and null is not checked here.
    @XmlElement(name = "MappingSet", required = true)
    protected MappingSet mappingSet;

    /**
     * Constructs a new {@code MappingSetResponse}.
     */
    public MappingSetResponse() {
    }

    /**
     * Constructs a new {@code MappingSetResponse}.
     */
    public MappingSetResponse(MappingSet mappingSet) {
        this.mappingSet = mappingSet;
    }

    /**
     * Gets the value of the mappingSet property.
     *
     * @return possible object is {@link MappingSet }
     *
     */
    public MappingSet getMappingSet() {
        return mappingSet;
    }

    /**
     * Sets the value of the mappingSet property.
     *
     * @param value allowed object is {@link MappingSet }
     *
     */
    public void setMappingSet(MappingSet value) {
        this.mappingSet = value;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the mapping set.
     * @return This object.
     */
    public MappingSetResponse withMappingSet(MappingSet value) {
        setMappingSet(value);
        return this;
    }

}
