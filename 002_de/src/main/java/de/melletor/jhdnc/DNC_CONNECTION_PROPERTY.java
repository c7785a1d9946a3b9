package de.melletor.jhdnc;

import com4j.ComEnum;

/**
 * Values indicating the connection property.
 */
public enum DNC_CONNECTION_PROPERTY implements ComEnum {
        

    /**
     * Value is <code>0</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Host name or IP address
     */

    DNC_CP_HOST,
        

    /**
     * Value is <code>1</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Port
     */

    DNC_CP_PORT,
        

    /**
     * Value is <code>2</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * LSV autodetection
     */

    DNC_CP_LSV_AUTODETECT,
        

    /**
     * Value is <code>3</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Bit rate
     */

    DNC_CP_SPEED,
        

    /**
     * Value is <code>4</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Bits (7,8)
     */

    DNC_CP_DATABITS,
        

    /**
     * Value is <code>5</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Stop bits (1,1.5,2)
     */

    DNC_CP_STOPBITS,
        

    /**
     * Value is <code>6</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Parity (0n,0dd)
     */

    DNC_CP_PARITY,
        

    /**
     * Value is <code>7</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Check DTR
     */

    DNC_CP_CHECK_DTR,
        

    /**
     * Value is <code>8</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * LSV delay [ms]
     */

    DNC_CP_LSV_DELAY,
        

    /**
     * Value is <code>9</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * LSV max. number of retries
     */

    DNC_CP_LSV_RETRIES,
        

    /**
     * Value is <code>10</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * LSV checksum (1), Echo (2), LSV delay period global (4), 
     */

    DNC_CP_LSV_OPTIONS,
        

    /**
     * Value is <code>11</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * LSV send time-out [ms]
     */

    DNC_CP_LSV_TX_TIMEOUT,
        

    /**
     * Value is <code>12</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * LSV receive time-out [ms]
     */

    DNC_CP_LSV_RX_TIMEOUT,
        

    /**
     * Value is <code>13</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Use DIO protocol (on/off)
     */

    DNC_CP_DIO_PROTOCOL,
        

    /**
     * Value is <code>14</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * What to use DIO flow control (on/off)
     */

    DNC_CP_DIO_FLOWCTRL,
        

    /**
     * Value is <code>15</code>.
     * 
     * The following is the original documentation taken from the type library.
     * <p>
     * Contains how much time prior to leader sequence
     */

    DNC_CP_DIO_LEADERLENGTH;

    /**
     * The constant names a connection property, not its value. Its number is its declaration
     * position, from DNC_CP_HOST 0 to DNC_CP_DIO_LEADERLENGTH 15. Reordering would make a call
     * address a different property; for example, swapping DNC_CP_SPEED (3) and DNC_CP_DATABITS (4)
     * would send a bit rate to the data bits setting.
     */
    public int comEnumValue() {
            // The flags listed for DNC_CP_LSV_OPTIONS (checksum 1, echo 2, delay period global 4)
            // belong to the property value and are combined there. They are unrelated to the
            // number 10 this constant itself maps to.
            return ordinal();
    }
}
