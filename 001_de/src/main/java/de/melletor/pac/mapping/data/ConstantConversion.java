package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the fields directly, so JAXB reads and writes items without going through getItems or the
 * with methods.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstantConversion", propOrder = {
    "items"
})
public class ConstantConversion
    extends Conversion
{

    // Stays null until getItems is called or unmarshalling finds at least one Items element. Each
    // entry is written as its own Items element.
    @XmlElement(name = "Items")
    protected List<ConstantConversionItem> items;

    /**
     * Constructs a new {@code ConstantConversion}.
     */
    public ConstantConversion() {
    }

    /**
     * Constructs a new {@code ConstantConversion}.
     */
    public ConstantConversion(
        String id,
        String name,
        List<ConstantConversionItem> items)
    {
        super(id, name);
        // The caller's list is kept as given, not copied, so later changes to it show through
        // here.
        this.items = items;
    }

    /**
     * Gets the value of the items property.
     * @return The list of {@link ConstantConversionItem}s.
     */
    public List<ConstantConversionItem> getItems() {
        // Creating the list on demand means callers never see null and can add to the returned
        // live list.
        if (items == null) {
            items = new ArrayList<ConstantConversionItem>();
        }
        return this.items;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of {@link ConstantConversionItem}s to add.
     * @return This object.
     */
    public ConstantConversion withItems(ConstantConversionItem... value) {
        // A null array is ignored, but null entries inside it are added as they are.
        if (value!= null) {
            for (ConstantConversionItem ccis: value) {
                getItems().add(ccis);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of {@link ConstantConversionItem}s to add.
     * @return This object.
     */
    public ConstantConversion withItems(Collection<ConstantConversionItem> value) {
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
    public ConstantConversion withId(String value) {
        setId(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the name.
     * @return The modifiedObject.
     */
    @Override
    public ConstantConversion withName(String value) {
        setName(value);
        return this;
    }

}
