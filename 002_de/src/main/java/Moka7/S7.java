/*
 * Stub: small working replacement of the Moka7 S7 helper class (the Moka7 copy of this tree is
 * missing), with the members the PLC converters call. It stays here beside
 * Moka7.InvalidParameterException, which its methods throw; S7Client and S7OrderCode are in stubs/.
 */
package Moka7;

import java.util.Calendar;

/**
 * Conversions of the S7 data formats: bits, DATE_AND_TIME and S5TIME.
 */
public class S7
{
    private static final int[] S5TIME_BASES = { 10, 100, 1000, 10000 };

    private static void checkBit(int bit) throws InvalidParameterException
    {
        if (bit < 0 || bit > 7)
            throw new InvalidParameterException("Bit number " + bit + " out of range 0..7");
    }

    /**
     * Returns bit number bit (0 = least significant) of b.
     */
    public static boolean GetBitAt(byte b, int bit) throws InvalidParameterException
    {
        checkBit(bit);
        return (b & (1 << bit)) != 0;
    }

    /**
     * Sets or clears bit number bit of buffer[0].
     */
    public static void SetBitAt(byte[] buffer, int bit, Boolean value) throws InvalidParameterException
    {
        checkBit(bit);
        if (value)
            buffer[0] = (byte) (buffer[0] | (1 << bit));
        else
            buffer[0] = (byte) (buffer[0] & ~(1 << bit));
    }

    private static int bcdToByte(byte b)
    {
        return ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
    }

    private static byte byteToBcd(int value)
    {
        return (byte) (((value / 10) << 4) | (value % 10));
    }

    /**
     * Reads the 8-byte DATE_AND_TIME at pos: BCD year (90..99 = 1990.., 00..89 = 2000..), month,
     * day, hour, minute, second, then milliseconds in three BCD digits and the weekday.
     */
    public static Calendar GetDateAt(byte[] buffer, int pos)
    {
        int year = bcdToByte(buffer[pos]);
        year += (year < 90) ? 2000 : 1900;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, bcdToByte(buffer[pos + 1]) - 1, bcdToByte(buffer[pos + 2]),
                bcdToByte(buffer[pos + 3]), bcdToByte(buffer[pos + 4]), bcdToByte(buffer[pos + 5]));
        calendar.set(Calendar.MILLISECOND, bcdToByte(buffer[pos + 6]) * 10 + ((buffer[pos + 7] >> 4) & 0x0F));
        return calendar;
    }

    /**
     * Writes value as an 8-byte DATE_AND_TIME at pos; the weekday is 1 for Sunday.
     */
    public static void SetDateAt(byte[] buffer, int pos, Calendar value)
    {
        int year = value.get(Calendar.YEAR);
        int millis = value.get(Calendar.MILLISECOND);
        buffer[pos] = byteToBcd(year % 100);
        buffer[pos + 1] = byteToBcd(value.get(Calendar.MONTH) + 1);
        buffer[pos + 2] = byteToBcd(value.get(Calendar.DAY_OF_MONTH));
        buffer[pos + 3] = byteToBcd(value.get(Calendar.HOUR_OF_DAY));
        buffer[pos + 4] = byteToBcd(value.get(Calendar.MINUTE));
        buffer[pos + 5] = byteToBcd(value.get(Calendar.SECOND));
        buffer[pos + 6] = byteToBcd(millis / 10);
        buffer[pos + 7] = (byte) (((millis % 10) << 4) | value.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Reads the 2-byte S5TIME at pos as milliseconds: bits 12-13 the time base (10 ms, 100 ms,
     * 1 s, 10 s), bits 0-11 three BCD digits.
     */
    public static int GetS5TimeMsAt(byte[] buffer, int pos)
    {
        int base = S5TIME_BASES[(buffer[pos] >> 4) & 0x03];
        int value = (buffer[pos] & 0x0F) * 100 + bcdToByte(buffer[pos + 1]);
        return value * base;
    }

    /**
     * Writes milliseconds as S5TIME at pos with the finest time base that holds them; what is
     * below the base is cut off. Values below 0 or above 9990 s are refused.
     */
    public static void SetS5TimeAt(byte[] buffer, int pos, Integer millis) throws InvalidParameterException
    {
        if (millis == null || millis < 0 || millis > 999 * S5TIME_BASES[3])
            throw new InvalidParameterException("S5TIME value " + millis + " ms out of range 0..9990000");
        int baseIndex = 0;
        while (millis / S5TIME_BASES[baseIndex] > 999)
            baseIndex++;
        int value = millis / S5TIME_BASES[baseIndex];
        buffer[pos] = (byte) ((baseIndex << 4) | (value / 100));
        buffer[pos + 1] = byteToBcd(value % 100);
    }
}
