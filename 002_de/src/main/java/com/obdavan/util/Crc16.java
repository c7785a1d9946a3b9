package com.obdavan.util;

/**
 * The CRC-16 of Modbus RTU frames (polynomial 0xA001 reflected, start value 0xFFFF).
 */
public class Crc16 {

    /**
     * Computes the CRC over the first len bytes of buf. The low byte of the result is sent first.
     */
    public static short calc(byte[] buf, int len)
    {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (buf[i] & 0xFF);
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x0001) != 0)
                    crc = (crc >>> 1) ^ 0xA001;
                else
                    crc >>>= 1;
            }
        }
        return (short)crc;
    }
}
