/*
 * Stub: small working replacement of the Moka7 S7Client class (not on Maven Central), with the
 * members that Moka7Connection calls. It hands on to the S7 client of iot-communication
 * (com.github.xingshuangs). The address may carry a port ("host:port"); without one, ISO-on-TCP
 * port 102 is used.
 */
package Moka7;

import com.github.xingshuangs.iot.protocol.s7.enums.EArea;
import com.github.xingshuangs.iot.protocol.s7.enums.EDataVariableType;
import com.github.xingshuangs.iot.protocol.s7.enums.EParamVariableType;
import com.github.xingshuangs.iot.protocol.s7.enums.EPlcType;
import com.github.xingshuangs.iot.protocol.s7.service.S7PLC;

/**
 * An S7 client: connect, read and write memory areas. Each call returns 0 or an error code, which
 * is also kept in LastError; ErrorText gives its text.
 */
public class S7Client
{
    public static final int errTCPConnectionFailed = 0x0001;
    public static final int errTCPNotConnected = 0x0002;
    public static final int errCliInvalidParams = 0x0003;
    public static final int errCliReadFailed = 0x0004;
    public static final int errCliWriteFailed = 0x0005;

    private static final int ISO_TCP_PORT = 102;

    public boolean Connected = false;
    public int LastError = 0;

    private short _connectionType = 0x01;
    private S7PLC _plc;
    private String _lastMessage = "";

    /**
     * Kept for the caller; the served library always asks for the basic S7 connection resource.
     */
    public void SetConnectionType(short connectionType)
    {
        _connectionType = connectionType;
    }

    /**
     * Opens the ISO-on-TCP connection and negotiates the PDU; rack and slot choose the CPU.
     */
    public int ConnectTo(String address, int rack, int slot)
    {
        Disconnect();
        String host = address;
        int port = ISO_TCP_PORT;
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            host = address.substring(0, colon);
            port = Integer.parseInt(address.substring(colon + 1));
        }
        S7PLC plc = new S7PLC(EPlcType.S300, host, port, rack, slot);
        plc.setEnableReconnect(false);
        try {
            plc.connect();
        }
        catch (RuntimeException e) {
            closeQuietly(plc);
            return fail(errTCPConnectionFailed, e);
        }
        _plc = plc;
        Connected = true;
        return LastError = 0;
    }

    public void Disconnect()
    {
        if (_plc != null) {
            closeQuietly(_plc);
            _plc = null;
        }
        Connected = false;
    }

    /**
     * True while the socket to the PLC is up.
     */
    public boolean isOpen()
    {
        return _plc != null && _plc.checkConnected();
    }

    /**
     * The served library has no SZL read, so the order code stays empty; the call checks that the
     * PLC still answers by reading the first flag byte.
     */
    public int GetOrderCode(S7OrderCode orderCode)
    {
        return ReadArea(EArea.FLAGS.getCode() & 0xFF, 0, 0, 1, new byte[1]);
    }

    /**
     * Reads amount bytes of the area (0x81 inputs, 0x82 outputs, 0x83 flags, 0x84 data block
     * dbNumber, 0x1C counters, 0x1D timers) from start into data.
     */
    public int ReadArea(int area, int dbNumber, int start, int amount, byte[] data)
    {
        if (_plc == null)
            return LastError = errTCPNotConnected;
        EArea s7Area = toArea(area);
        if (s7Area == null || amount > data.length)
            return LastError = errCliInvalidParams;
        try {
            byte[] read = _plc.readRaw(EParamVariableType.BYTE, amount, s7Area, dbNumber, start, 0);
            System.arraycopy(read, 0, data, 0, Math.min(amount, read.length));
            return LastError = 0;
        }
        catch (RuntimeException e) {
            return fail(errCliReadFailed, e);
        }
    }

    /**
     * Writes the first amount bytes of data into the area from start.
     */
    public int WriteArea(int area, int dbNumber, int start, int amount, byte[] data)
    {
        if (_plc == null)
            return LastError = errTCPNotConnected;
        EArea s7Area = toArea(area);
        if (s7Area == null || amount > data.length || amount <= 0)
            return LastError = errCliInvalidParams;
        byte[] bytes = new byte[amount];
        System.arraycopy(data, 0, bytes, 0, amount);
        try {
            _plc.writeRaw(EParamVariableType.BYTE, amount, s7Area, dbNumber, start, 0,
                    EDataVariableType.BYTE_WORD_DWORD, bytes);
            return LastError = 0;
        }
        catch (RuntimeException e) {
            return fail(errCliWriteFailed, e);
        }
    }

    /**
     * The text of an error code, with the message of the last failure of this client.
     */
    public String ErrorText(int error)
    {
        String text;
        switch (error) {
            case 0:
                return "OK";
            case errTCPConnectionFailed:
                text = "TCP Connection failed.";
                break;
            case errTCPNotConnected:
                text = "TCP Not connected.";
                break;
            case errCliInvalidParams:
                text = "CPU : Invalid parameter";
                break;
            case errCliReadFailed:
                text = "CPU : Read data failed";
                break;
            case errCliWriteFailed:
                text = "CPU : Write data failed";
                break;
            default:
                text = "Unknown error : 0x" + Integer.toHexString(error);
                break;
        }
        return text + " " + _lastMessage;
    }

    private int fail(int error, RuntimeException e)
    {
        _lastMessage = e.getMessage() == null ? e.toString() : e.getMessage();
        // a broken link is dropped, so isOpen reports it
        if (_plc != null && !_plc.checkConnected())
            Connected = false;
        return LastError = error;
    }

    private static EArea toArea(int area)
    {
        try {
            return EArea.from((byte) area);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    private static void closeQuietly(S7PLC plc)
    {
        try {
            plc.close();
        }
        catch (RuntimeException e) {
            // already closed
        }
    }
}
