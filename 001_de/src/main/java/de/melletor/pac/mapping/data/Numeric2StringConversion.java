package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Works like ConstantConversion, but each item maps a source value to a string target.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Numeric2StringConversion", propOrder = {
    "items"
})
public class Numeric2StringConversion
    extends Conversion
{
    // Written as one Items element per entry. Null until getItems runs or unmarshalling finds
    // entries.
    @XmlElement(name = "Items")
    protected List<Numeric2StringConversionItem> items;

    /**
     * Constructs a new {@code Numeric2StringConversion}.
     */
    public Numeric2StringConversion() {
    }

    /**
     * Constructs a new {@code Numeric2StringConversion}.
     */
    public Numeric2StringConversion(
        String id,
        String name,
        List<Numeric2StringConversionItem> items)
    {
        super(id, name);
        // Stored as given without copying, so changes to the caller's list show here.
        this.items = items;
    }

    /**
     * Gets the value of the items property.
     * @return The list of {@link Numeric2StringConversionItem}s.
     */
    public List<Numeric2StringConversionItem> getItems() {
        // Never returns null. Additions to the returned list change this conversion.
        if (items == null) {
            items = new ArrayList<Numeric2StringConversionItem>();
        }
        return this.items;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of {@link Numeric2StringConversionItem}s to add.
     * @return This object.
     */
    public Numeric2StringConversion withItems(Numeric2StringConversionItem... value) {
        // A null array is skipped. Null entries and duplicates are added as given.
        if (value!= null) {
            for (Numeric2StringConversionItem ccis: value) {
                getItems().add(ccis);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of {@link Numeric2StringConversionItem}s to add.
     * @return This object.
     */
    public Numeric2StringConversion withItems(Collection<Numeric2StringConversionItem> value) {
        // A null collection is skipped instead of reaching addAll, which rejects null.
        if (value!= null) {
            getItems().addAll(value);
        }
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the Id.
     * @return The modifiedObject.
     */
    @Override
    public Numeric2StringConversion withId(String value) {
        setId(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the name.
     * @return The modifiedObject.
     */
    @Override
    public Numeric2StringConversion withName(String value) {
        setName(value);
        return this;
    }

}
