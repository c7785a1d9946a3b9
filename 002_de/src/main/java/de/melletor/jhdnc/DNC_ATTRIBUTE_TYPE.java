package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values indicating the file attributes.
 */
public enum DNC_ATTRIBUTE_TYPE implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Read only
     */

    DNC_ATTRIBUTE_READONLY,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Hidden
     */

    DNC_ATTRIBUTE_HIDDEN,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * DIR
     */

    DNC_ATTRIBUTE_DIR,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * System
     */

    DNC_ATTRIBUTE_SYSTEM,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Modified
     */

    DNC_ATTRIBUTE_MODIFIED,
        

    /**
     * Value is <code>5</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Locked
     */

    DNC_ATTRIBUTE_LOCKED;

    /**
     * Returns the declaration index, from 0 for DNC_ATTRIBUTE_READONLY up to 5 for
     * DNC_ATTRIBUTE_LOCKED. Keep the order, since each constant's value is its position.
     */
    public int comEnumValue() {
            // These are consecutive indices, not bit flags, so one constant names exactly one
            // attribute.
            return ordinal();
    }
}
