package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the written order: Source elements, then Target, then ConversionId. Every listed
 * name must match a field, so renaming a field means updating this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Mapping", propOrder = {
    "sources",
    "target",
    "conversionId"
})
public class Mapping {

    // Each source is its own Source element, and several may precede the single Target.
    @XmlElement(name = "Source", required = true)
    protected List<SchemaItemRef> sources;
    // Required only in the generated schema. A null target is not rejected here.
    @XmlElement(name = "Target", required = true)
    protected SchemaItemRef target;

    /**Represents optionally a reference to a {@link Conversion} included in the mapping configuration.
     * This is necessary for all mapping items associated to a {@link Conversion}
     * .*/
    @XmlElement(name = "ConversionId")
    protected String conversionId;

    /**
     * Constructs a new {@code Mapping}.
     */
    public Mapping() {
    }

    /**
     * Constructs a new {@code Mapping}.
     */
    public Mapping(List<SchemaItemRef> sources, SchemaItemRef target, String conversionId) {
        // The sources list is stored by reference. A null list is replaced with an empty one on
        // the first getSources call.
        this.sources = sources;
        this.target = target;
        this.conversionId = conversionId;
    }

    /**
     * Gets the value of the sources property.
     */
    public List<SchemaItemRef> getSources() {
        // A mapping read from XML with no Source elements leaves the field null. This lazy
        // creation still yields an empty list.
        if (sources == null) {
            sources = new ArrayList<SchemaItemRef>();
        }
        return this.sources;
    }

    /**
     * Gets the value of the target property.
     *
     * @return possible object is {@link SchemaItemRef }
     *
     */
    public SchemaItemRef getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value allowed object is {@link SchemaItemRef }
     *
     */
    public void setTarget(SchemaItemRef value) {
        this.target = value;
    }

    /**
     * Gets the value of the conversionId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getConversionId() {
        return conversionId;
    }

    /**
     * Sets the value of the conversionId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setConversionId(String value) {
        this.conversionId = value;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of source schema item refs.
     * @return This object.
     */
    public Mapping withSources(SchemaItemRef... value) {
        // A null array is skipped. Entries, including nulls, are appended after any existing
        // sources in array order.
        if (value != null) {
            for(SchemaItemRef sirs: value) {
                getSources().add(sirs);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of source schema item refs.
     * @return This object.
     */
    public Mapping withSources(Collection<SchemaItemRef> value) {
        // A null collection is skipped rather than passed to addAll, which rejects null.
        if (value != null) {
            getSources().addAll(value);
        }
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the target schema item ref.
     * @return This object.
     */
    public Mapping withTarget(SchemaItemRef value) {
        setTarget(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the conversion Id.
     * @return This object.
     */
    public Mapping withConversionId(String value) {
        setConversionId(value);
        return this;
    }

}
