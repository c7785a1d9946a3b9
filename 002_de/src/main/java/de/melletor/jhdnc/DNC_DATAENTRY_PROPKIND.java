package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values indicating the data entry property type.
 */
public enum DNC_DATAENTRY_PROPKIND implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  Property cannot be read or written. It contains always an empty item.
     */

    DNC_DATAENTRY_PROPKIND_DATA,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  Property cannot be read or written. It contains always an empty item (E_DC_UNIT_NONE).
     */

    DNC_DATAENTRY_PROPKIND_UNIT,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  contains as string
     */

    DNC_DATAENTRY_PROPKIND_UNITTEXT,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  The value contains the lower bound. Read only. Empty item, if no lower bound available.
     */

    DNC_DATAENTRY_PROPKIND_LOWER_BOUND,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  The value contains the upper bound. Read only. Empty item, if no upper bound available.
     */

    DNC_DATAENTRY_PROPKIND_UPPER_BOUND,
        

    /**
     * Value is <code>5</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  The value contains a string, which contains a textual description. This string is considering the current language settings.
     */

    DNC_DATAENTRY_PROPKIND_DESCRIPTION,
        

    /**
     * Value is <code>6</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  contains the subscribe capability
     */

    DNC_DATAENTRY_PROPKIND_SUBSCRIBE_CAPABILITY,
        

    /**
     * Value is <code>7</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  contains  the sample capability
     */

    DNC_DATAENTRY_PROPKIND_SAMPLE_CAPABILITY,
        

    /**
     * Value is <code>8</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  Property is only valid, if the data entry contains a variable. Contains the data width of the associated variable.
     */

    DNC_DATAENTRY_PROPKIND_DATAWIDTH,
        

    /**
     * Value is <code>9</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  Property is only valid, if the data entry contains a variable. Contains the initial value of the associated variable.
     */

    DNC_DATAENTRY_PROPKIND_INITIALVALUE,
        

    /**
     * Value is <code>10</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  The value contains a DNCLocationData object, which describes, depending on the kind of the data, where the variable is located (DC URL) or where it is defined.
     */

    DNC_DATAENTRY_PROPKIND_LOCATION,
        

    /**
     * Value is <code>11</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     *  Property is only valid, if the data entry object is part of a link to entry relationship. It references obtains the object to which the data entry is linked.
     */

    DNC_DATAENTRY_PROPKIND_BASE_ENTRY;

    /**
     * The ordinal is the property kind number sent over COM: DATA is 0, DESCRIPTION is 5 and
     * BASE_ENTRY is 11. Any new kind goes after BASE_ENTRY. Inserting it earlier would shift
     * LOWER_BOUND, UPPER_BOUND and the rest, and request a different property.
     */
    public int comEnumValue() {
            // Per the documentation, several kinds hold a value only in some cases. DATA and UNIT
            // always yield an empty item, and the bounds are empty when none exist. DATAWIDTH and
            // INITIALVALUE are valid only when the data entry holds a variable, so a caller must
            // expect empty results even for a correctly chosen kind.
            return ordinal();
    }
}
