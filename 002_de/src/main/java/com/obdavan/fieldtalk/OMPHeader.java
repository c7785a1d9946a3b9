package com.obdavan.fieldtalk;

/**
 * Fixed 10-byte OMP header: one length byte, one fragment-protocol byte, then four big-endian
 * 16-bit fields.
 */
public class OMPHeader {
    public static final int OMP_HEADER_SIZE = 10;     // OMP header length size in bytes
    public static final int OMP_MAX_DATA_SIZE = 188;  // Max OMP data size in bytes
    private short length;
    private FragmentProtocol fragmentProtocol;
    private int classId;
    private int instanceId;
    private int serviceCode;
    private int attrIdErrCode;
    /**
     * Reused by every getAsByteArray call, so a later call overwrites the bytes of an array
     * returned earlier.
     */
    private byte[] byteArr = new byte[OMP_HEADER_SIZE];

    /**
     * OMP header as parsed from a byte data array.
     *
     * @param headerArr byte array representation of the header fields of an OMP frame.
     *                  The byte array must be long enough to hold the first 10 bytes
     *                  of an OMP frame (the OMP header).
     * @throws BusProtocolException header array too short.
     */
    public OMPHeader(byte[] headerArr) throws BusProtocolException {
        // Only the first 10 bytes are read; a longer array is accepted and the rest ignored.
        if (headerArr.length >= OMP_HEADER_SIZE) {
            // The byte is sign-extended first, and masking brings it back to 0..255. For example,
            // 0xC8 becomes 200, not -56.
            length = (short)headerArr[0];
            length &= 0xFF;    // keep only bottom 8 bits (unsigned)
            fragmentProtocol = new FragmentProtocol(headerArr[1]);
            // + binds tighter than &, so the mask removes the high byte's sign extension from the
            // sum. Bytes 0x80 0x01 give -32767, masked to 32769 (0x8001). The same holds for the
            // three fields below.
            classId = (headerArr[2] << 8) + (headerArr[3] & 0xFF) & 0xFFFF;
            instanceId = (headerArr[4] << 8) + (headerArr[5] & 0xFF) & 0xFFFF;
            serviceCode = (headerArr[6] << 8) + (headerArr[7] & 0xFF) & 0xFFFF;
            attrIdErrCode = (headerArr[8] << 8) + (headerArr[9] & 0xFF) & 0xFFFF;
        } else {
            throw new BusProtocolException("Parameter headerArr is to short, " +
                                            headerArr.length+" bytes, expected at least "+OMP_HEADER_SIZE+" bytes length");
        }
    }

    /**
     * Constructs a new OMP header with given values.
     * @param fragmentProtocol fragmentation protocol info object.
     * @param classId integer in range 0..65535.
     * @param instanceId integer in range 0..65535.
     * @param serviceCode integer in range 0..65535.
     * @param attributeId integer in range 0..65535.
     */
    public OMPHeader(FragmentProtocol fragmentProtocol, int classId, int instanceId,
                     int serviceCode, int attributeId) {
        // 9 is the header size without the length byte itself and covers no data, so adding data
        // needs setLength.
        length = 9;
        length &= 0xFF;    // keep only bottom 8 bits (unsigned)
        this.fragmentProtocol = fragmentProtocol;
        this.classId = classId;
        this.instanceId = instanceId;
        this.serviceCode = serviceCode;
        this.attrIdErrCode = attributeId;
    }

    /**
     * Returns this header as a byte array.
     * <p>This byte array is intended to be used to send over the medium as part
     * of the OMP header.
     * @return byte array of OMP_HEADER_SIZE bytes holding the header fields.
     */
    public byte[] getAsByteArray() {
        // Only the low 8 bits of length are sent, whatever setLength stored.
        byteArr[0] = (byte)(length & 0xFF);
        byteArr[1] = fragmentProtocol.getValue();
        // Only the low 16 bits of each field are sent; values outside 0..65535 are cut to them.
        byteArr[2] = (byte)(classId >> 8);
        byteArr[3] = (byte)(classId & 0xFF);
        byteArr[4] = (byte)(instanceId >> 8);
        byteArr[5] = (byte)(instanceId & 0xFF);
        byteArr[6] = (byte)(serviceCode >> 8);
        byteArr[7] = (byte)(serviceCode & 0xFF);
        byteArr[8] = (byte)(attrIdErrCode >> 8);
        byteArr[9] = (byte)(attrIdErrCode & 0xFF);
        return byteArr;
    }

    /**
     * Length of whole OMP frame excluding length field.
     * @return length of whole OMP frame.
     */
    public short getLength() {
        return length;
    }

    public void setLength(short length) {
        this.length = length;
    }

    /**
     * Return fragmentation protocol info object of OMP frame.
     * @return fragmentation protocol info object.
     */
    public FragmentProtocol getFragmentProtocol() {
        return fragmentProtocol;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getAttributeId() {
        return attrIdErrCode;
    }

    public void setAttributeId(int attributeId) {
        this.attrIdErrCode = attributeId;
    }

}
