package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * One pair mapping a source value to a constant target value. Source is always written before
 * Target.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstantConversionItem", propOrder = {
    "source",
    "target"
})
public class ConstantConversionItem {

    // The Java type is open here. anySimpleType admits any simple XML value, so readers must check
    // the runtime type.
    @XmlElement(name = "Source", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected Object source;
    // Required only in the generated schema. A null target is simply left out when marshalling.
    @XmlElement(name = "Target", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected Object target;

    /**
     * Constructs a new {@code ConstantConversionItem}.
     */
    public ConstantConversionItem() {
    }

    /**
     * Constructs a new {@code ConstantConversionItem}.
     */
    public ConstantConversionItem(Object source, Object target) {
        // Neither value is checked, and null is accepted for both.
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
     * Gets the value of the target property. The expected type depends on the
     * target schema item.
     *
     * @return The object.
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value The object.
     */
    public void setTarget(Object value) {
        this.target = value;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the source.
     * @return The {@code this}.
     */
    public ConstantConversionItem withSource(Object value) {
        setSource(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the target.
     * @return The {@code this}.
     */
    public ConstantConversionItem withTarget(Object value) {
        setTarget(value);
        return this;
    }

}
