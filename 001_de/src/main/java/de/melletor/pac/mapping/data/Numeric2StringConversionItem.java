package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * One pair that maps a source value to its string text. Source is written before Target.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Numeric2StringConversionItem", propOrder = {
    "source",
    "target"
})
public class Numeric2StringConversionItem {

    // The source type is not fixed by this class. anySimpleType admits any simple XML value, so
    // consumers check the runtime type.
    @XmlElement(name = "Source", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected Object source;
    // Required in the schema only. A null target is omitted when marshalling.
    @XmlElement(name = "Target", required = true)
    protected String target;

    /**
     * Constructs a new {@code Numeric2StringConversionItem}.
     */
    public Numeric2StringConversionItem() {
    }

    /**
     * Constructs a new {@code Numeric2StringConversionItem}.
     */
    public Numeric2StringConversionItem(Object source, String target) {
        // No validation is done, and either value may be null.
        this.source = source;
        this.target = target;
    }

    /**
     * Gets the value of the source property. The expected type depends on the
     * source schema item.
     *
     * @return The object.
     */
    public Object getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     *
     * @param value The object.
     */
    public void setSource(Object value) {
        this.source = value;
    }

    /**
     * Gets the value of the target.
     *
     * @return The String.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value The String.
     */
    public void setTarget(String value) {
        this.target = value;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the source.
     * @return The {@code this}.
     */
    public Numeric2StringConversionItem withSource(Object value) {
        setSource(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the target.
     * @return The {@code this}.
     */
    public Numeric2StringConversionItem withTarget(String value) {
        setTarget(value);
        return this;
    }

}
