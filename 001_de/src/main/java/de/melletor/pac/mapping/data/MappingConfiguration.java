package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The only class here marked as an XML root, so it can be marshalled on its own. Its lists are
 * written as repeated MappingSet, Conversion and Schema elements in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappingConfiguration", propOrder = {
    "mappingSets",
    "conversions",
    "schemas"
})
@XmlRootElement(name = "MappingConfiguration")
public class MappingConfiguration {

    // Null until first read through the getter or filled by unmarshalling.
    @XmlElement(name = "MappingSet")
    protected List<MappingSet> mappingSets;

    // Typed by the base class. Subclasses such as ConstantConversion can only be bound here if the
    // JAXB context knows them, for example through their create methods in ObjectFactory.
    @XmlElement(name = "Conversion")
    protected List<Conversion> conversions;

    // Likewise typed by Schema, so ModbusSchema and OpcUaSchema entries depend on being known to
    // the context.
    @XmlElement(name = "Schema")
    protected List<Schema> schemas;

    /**
     * Constructs a new {@code MappingConfiguration}.
     */
    public MappingConfiguration() {
    }

    /**
     * Constructs a new {@code MappingConfiguration}.
     */
    public MappingConfiguration(List<MappingSet> mappingSets, List<Conversion> conversions, List<Schema> schemas) {
        // The lists are kept as given, not copied, and any of them may stay null until its getter
        // runs.
        this.mappingSets = mappingSets;
        this.conversions = conversions;
        this.schemas = schemas;
    }

    /**
     * Gets the value of the mappingSets property.
     */
    public List<MappingSet> getMappingSets() {
        // Never returns null. The returned list is the live field, so adding to it changes this
        // configuration.
        if (mappingSets == null) {
            mappingSets = new ArrayList<MappingSet>();
        }
        return this.mappingSets;
    }

    /**
     * Gets the value of the conversions property.
     */
    public List<Conversion> getConversions() {
        if (conversions == null) {
            conversions = new ArrayList<Conversion>();
        }
        return this.conversions;
    }

    /**
     * Gets the value of the schemas property.
     */
    public List<Schema> getSchemas() {
        if (schemas == null) {
            schemas = new ArrayList<Schema>();
        }
        return this.schemas;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of mapping sets.
     * @return This object.
     */
    public MappingConfiguration withMappingSets(MappingSet... value) {
        // Appends in array order after existing sets. A null array does nothing, and null entries
        // are kept.
        if (value != null) {
            for (MappingSet msis: value) {
                getMappingSets().add(msis);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of mapping sets.
     * @return This object.
     */
    public MappingConfiguration withMappingSets(Collection<MappingSet> value) {
        if (value!= null) {
            getMappingSets().addAll(value);
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of value conversions.
     * @return This object.
     */
    public MappingConfiguration withConversions(Conversion... value) {
        if(value != null) {
            for(Conversion conv: value) {
                getConversions().add(conv);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of value conversions.
     * @return This object.
     */
    public MappingConfiguration withConversions(Collection<Conversion> value) {
        if(value != null) {
            getConversions().addAll(value);
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of schema definitions.
     * @return This object.
     */
    public MappingConfiguration withSchemas(Schema... value) {
        if (value != null) {
            for (Schema schem: value) {
                getSchemas().add(schem);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of schema definitions.
     * @return This object.
     */
    public MappingConfiguration withSchemas(Collection<Schema> value) {
        if (value != null) {
            getSchemas().addAll(value);
        }
        return this;
    }

}
