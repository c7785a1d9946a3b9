package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values which are used to classify the kind of an error.
 */
public enum DNC_ERROR_GROUP implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * no group
     */

    DNC_EG_NONE,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * operating group
     */

    DNC_EG_OPERATING,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * programming group
     */

    DNC_EG_PROGRAMING,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * PLC group
     */

    DNC_EG_PLC,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * general group
     */

    DNC_EG_GENERAL,
        

    /**
     * Value is <code>5</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * remote group
     */

    DNC_EG_REMOTE,
        

    /**
     * Value is <code>6</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * error group for python
     */

    DNC_EG_PYTHON;

    /**
     * Group numbers come from declaration order: NONE 0, OPERATING 1, PROGRAMING 2, PLC 3, GENERAL
     * 4, REMOTE 5, PYTHON 6. NONE is the value for an error without a group, and new groups must
     * be appended after PYTHON.
     */
    public int comEnumValue() {
            return ordinal();
    }
}
