package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values which are used to classify the kind of an error.
 */
public enum DNC_ERROR_CLASS implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * no class
     */

    DNC_EC_NONE,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * warning class
     */

    DNC_EC_WARNING,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * feed hold class
     */

    DNC_EC_FEEDHOLD,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * program hold class
     */

    DNC_EC_PROGRAMHOLD,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * program abort class
     */

    DNC_EC_PROGRAMABORT,
        

    /**
     * Value is <code>5</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * emergency stop class
     */

    DNC_EC_EMERGENCY_STOP,
        

    /**
     * Value is <code>6</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * reset class
     */

    DNC_EC_RESET,
        

    /**
     * Value is <code>7</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * info class
     */

    DNC_EC_INFO,
        

    /**
     * Value is <code>8</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * error class
     */

    DNC_EC_ERROR,
        

    /**
     * Value is <code>9</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * note class
     */

    DNC_EC_NOTE;

    /**
     * The number is the declaration position, from NONE 0 to NOTE 9. It is not a severity scale:
     * INFO (7) and NOTE (9) rank above EMERGENCY_STOP (5). Compare classes explicitly rather than
     * by ordinal or compareTo.
     */
    public int comEnumValue() {
            // New classes go after NOTE, because reordering would change the meaning of every
            // class exchanged with the server.
            return ordinal();
    }
}
