/*
 * Holds one DataItem element as JAXB reads it: the optional Source and Constraints child elements,
 * written in that order, and each attribute as a plain field. Attributes the element lacks leave
 * their fields null, the required ones included, since nothing here checks them. Only category is
 * mapped to an enum; type, subType, units, statistic and the other text attributes stay free
 * strings, so any value passes through unchanged.
 */
package de.melletor.services.mtconnectclient.v13.devices;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A DataItem of a component: its id, category, type and units, with its optional source and constraints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "source",
    "constraints"
})
public class DataItemType {

    // Null when no Source child was read; on output it comes before Constraints as the propOrder
    // sets.
    @XmlElement(name = "Source", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected SourceType source;

    @XmlElement(name = "Constraints", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected DataItemConstraintsType constraints;

    @XmlAttribute(name = "name")
    protected String name;

    // The adapter collapses whitespace on read, so " X  1 " becomes "X 1". Being the XmlID, this
    // collapsed value is the key that IDREF references elsewhere in the same document must match.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;

    // Required but kept as a free string, not an enum.
    @XmlAttribute(name = "type", required = true)
    protected String type;

    @XmlAttribute(name = "subType")
    protected String subType;

    @XmlAttribute(name = "statistic")
    protected String statistic;

    @XmlAttribute(name = "units")
    protected String units;

    @XmlAttribute(name = "nativeUnits")
    protected String nativeUnits;

    // Boxed Float here and in sampleRate, so an absent attribute reads as null rather than zero.
    @XmlAttribute(name = "nativeScale")
    protected Float nativeScale;

    // Mapped through CategoryType's constant names, so the attribute text must be exactly SAMPLE,
    // EVENT or CONDITION.
    @XmlAttribute(name = "category", required = true)
    protected CategoryType category;

    @XmlAttribute(name = "coordinateSystem")
    protected String coordinateSystem;

    @XmlAttribute(name = "sampleRate")
    protected Float sampleRate;

    @XmlAttribute(name = "representation")
    protected String representation;

    // BigInteger, so the count has no upper bound.
    @XmlAttribute(name = "significantDigits")
    protected BigInteger significantDigits;

    public SourceType getSource() {
        return source;
    }

    public void setSource(SourceType value) {
        this.source = value;
    }

    public DataItemConstraintsType getConstraints() {
        return constraints;
    }

    public void setConstraints(DataItemConstraintsType value) {
        this.constraints = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String value) {
        this.subType = value;
    }

    public String getStatistic() {
        return statistic;
    }

    public void setStatistic(String value) {
        this.statistic = value;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String value) {
        this.units = value;
    }

    public String getNativeUnits() {
        return nativeUnits;
    }

    public void setNativeUnits(String value) {
        this.nativeUnits = value;
    }

    public Float getNativeScale() {
        return nativeScale;
    }

    public void setNativeScale(Float value) {
        this.nativeScale = value;
    }

    // May return null even though the attribute is required, when the document omitted it.
    public CategoryType getCategory() {
        return category;
    }

    public void setCategory(CategoryType value) {
        this.category = value;
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    public void setCoordinateSystem(String value) {
        this.coordinateSystem = value;
    }

    public Float getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(Float value) {
        this.sampleRate = value;
    }

    public String getRepresentation() {
        return representation;
    }

    public void setRepresentation(String value) {
        this.representation = value;
    }

    public BigInteger getSignificantDigits() {
        return significantDigits;
    }

    public void setSignificantDigits(BigInteger value) {
        this.significantDigits = value;
    }
}
