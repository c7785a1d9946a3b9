/*
 * Maps between HsmsMsgHeader fields and the 10-byte HSMS header. Bytes 0-1 hold the device id,
 * byte 2 the W-bit (top bit) and stream, byte 3 the function, byte 4 pType, byte 5 sType, and
 * bytes 6-9 the system bytes. Multi-byte values are big-endian. parseHeader reads this layout and
 * convertToByteArray writes it.
 */
package de.melletor.zsecs.hsms;

import de.melletor.zsecs.CompletiveMessageHeader;
import de.melletor.zsecs.SecsException;

public class HsmsMsgHeader extends CompletiveMessageHeader
{

    public static final int HEADER_SIZE = 10;

    private byte _pType;

    private byte _sType;

    private HsmsMsgHeader()
    {
        super((byte) 0, (byte) 0, true, 0L, 0);
        _pType = 0;
    }

    public HsmsMsgHeader(final int sessionId, final boolean wBit,
            final byte stream, final byte function, final byte sType,
            final long systemBytes)
    {
        super(stream, function, wBit, systemBytes, sessionId);
        _pType = 0;
        _sType = sType;
    }

    public HsmsMsgHeader(final byte[] headerData) throws SecsException
    {
        super(headerData);
        _pType = 0;
    }

    /**
     * @return the _pType
     */
    public byte getPType()
    {
        return _pType;
    }

    /**
     * @return the _sType
     */
    public byte getSType()
    {
        return _sType;
    }

    @Override
    protected void parseHeader(final byte[] header) throws SecsException
    {
        // Inputs shorter than 10 bytes fail here, before any index is read; longer inputs are
        // accepted and the extra bytes are ignored.
        if ( header.length < HEADER_SIZE )
        {
            throw new SecsException("Wrong header size");
        }
        byte[] tmp = new byte[2];
        tmp[0] = header[0];
        tmp[1] = header[1];
        _deviceId = (int) convertByteArray(tmp);
        _systemBytes = getSystemBytes(header);
        _pType = header[4];
        _sType = header[5];
        if ( _pType == 0 )
        {
            // A negative byte means the top bit is set; 0x81 gives wBit true and stream 1.
            _wBit = header[2] < 0;
            _stream = (byte) (header[2] & 0x7F);
            _function = header[3];
        }
    }

    @Override
    public byte[] convertToByteArray()
    {
        byte[] headerBytes = new byte[HEADER_SIZE];

        // Only the low 16 bits of the device id are written; 0x1234 becomes bytes 0x12, 0x34.
        headerBytes[0] = (byte) ((_deviceId >> 8) & 0xFF);
        headerBytes[1] = (byte) (_deviceId & 0xFF);

        headerBytes[2] = _stream;
        if ( _wBit )
        {
            headerBytes[2] |= 0x80;
        }

        headerBytes[3] = _function;
        // pType is written as 0 whatever the _pType field holds.
        headerBytes[4] = 0;

        headerBytes[5] = _sType;

        // Only the low 32 bits of the long system bytes fit in bytes 6-9.
        headerBytes[6] = (byte) ((_systemBytes >> 24) & 0xFF);
        headerBytes[7] = (byte) ((_systemBytes >> 16) & 0xFF);
        headerBytes[8] = (byte) ((_systemBytes >> 8) & 0xFF);
        headerBytes[9] = (byte) (_systemBytes & 0xFF);
        return headerBytes;
    }
}
