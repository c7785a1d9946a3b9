package de.melletor.zsecs.sml;

/**
 * All SECS item types defined in SEMI E5 are enumerated in this enum.<br>
 * The <code>decimalFormat</code> used in the cosntructor is defined in SEMI E5 <br>
 * and is used for internal mapping in the sml parser.
 *
 *
 */
public enum SecsItemType {

    A(16),
    B(8),
    BOOLEAN(9),
    J(17),
    L(0),

    F4(36),
    F8(32),

    I1(25),
    I2(26),
    I4(28),
    I8(24),

    U1(41),
    U2(42),
    U4(44),
    U8(40);

    byte _decimalFormat;

    SecsItemType(int deicmalFormat) {

        // The narrowing cast keeps every code here unchanged, since all of them lie between 0 and
        // 127.
        _decimalFormat = (byte) deicmalFormat;
    }

    public byte getDecimalFormat() {

        return _decimalFormat;
    }


    /**
     * Linear search over all constants. Returns null when no constant carries the given format
     * code, so callers must handle null.
     */
    public static SecsItemType valueOf(byte decimalFormat) {
        for (SecsItemType itemType : SecsItemType.values()) {
            if (decimalFormat == itemType.getDecimalFormat()) {
                return itemType;
            }
        }

        return null;
    }

}
