/*
 * Connects to a Siemens S7 PLC through the Moka7 S7Client and moves raw bytes to and from its
 * memory areas. connect opens the link with the stored IP address, rack and slot. Listeners hear
 * of state changes only from connect and disconnect. read and write take the shared _monitor lock.
 * They send plain data block addresses to area 0x84 and S7VariableAddress instances to the area of
 * their memory type. A nonzero result from connect, read or write is logged and thrown as a
 * ServiceException with the client's error text.
 */
package de.melletor.services.plc.moka7;

import Moka7.S7Client;
import Moka7.S7OrderCode;

import de.melletor.services.base.ServiceException;
import de.melletor.services.plc.DataBlockVariableAddress;
import de.melletor.services.plc.PlcConnectionImpl;
import de.melletor.services.plc.S7ConnectionSettings;
import de.melletor.services.plc.S7MemoryType;
import de.melletor.services.plc.S7VariableAddress;
import de.melletor.services.plc.WriteAccessDisabledException;

import java.nio.charset.Charset;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Moka7Connection extends PlcConnectionImpl<DataBlockVariableAddress> {
    /**
     * One client per connection; read, write and isConnected lock _monitor around their use of it.
     */
    private final S7Client _s7Client = new S7Client();
    private String _ipAddress;
    private int _slot;
    private int _rack;
    private Charset _charset;
    private final Object _monitor = new Object();
    private static final Log LOG = LogFactory.getLog(Moka7Connection.class);

    /**
     * Uses the default reconnect wait from S7ConnectionSettings, and fixes the client's connection
     * type here so it is in place before connect is called.
     */
    public Moka7Connection(String ipAddress, int slot, int rack, Charset charset) {
        _ipAddress = ipAddress;
        _slot = slot;
        _rack = rack;
        _charset = charset;
        super.setReconnectWait(S7ConnectionSettings.DEFAULT_RECONNECT_WAIT);
        _s7Client.SetConnectionType((short) 0x02);
    }

    public Moka7Connection(String ipAddress, int slot, int rack, Charset charset, int reconnectWait) {
        // Delegates first, so the default wait set there is replaced by reconnectWait on the next
        // line.
        this(ipAddress, slot, rack, charset);
        super.setReconnectWait(reconnectWait);
    }

    /**
     * Copies every field from the settings object, including its own reconnect wait rather than
     * the default, and sets the same connection type as the other constructors.
     */
    public Moka7Connection(S7ConnectionSettings connectionSettings) {
        _ipAddress = connectionSettings.getIpAddress();
        _slot = connectionSettings.getSlot();
        _rack = connectionSettings.getRack();
        _charset = connectionSettings.getCharset();
        super.setReconnectWait(connectionSettings.getReconnectWait());
        _s7Client.SetConnectionType((short) 0x02);
    }

    @Override
    public void connect() throws ServiceException {
        // ConnectTo takes rack before slot, the reverse of the constructor parameter order
        // (ipAddress, slot, rack).
        int result = _s7Client.ConnectTo(getIPAddress(), getRack(), getSlot());
        LOG.info("connect to PLC: ip-address" + getIPAddress() + " rack "
                + getRack() + " slot " + getSlot() + " charset: " + getCharset());
        // A nonzero result means failure: listeners are not notified, and the exception carries
        // the client's error text.
        if (result != 0) {
            LOG.error("Connect error message: " + _s7Client.ErrorText(result));
            throw new ServiceException("Error connecting to PLC " + getIPAddress() + " rack: "
                    + getRack() + " slot: " + getSlot() + " charset: " + getCharset() + " error message: " + _s7Client.ErrorText(result));
        }
        // Reached only after a zero result, so listeners see true only for a connection that
        // opened.
        notifyListener(true);
    }

    @Override
    public void disconnect() {
        LOG.info("disconnect: from PLC " + _ipAddress);
        _s7Client.Disconnect();
        // Listeners receive false whether or not the client was connected, since no result is
        // checked.
        notifyListener(false);
    }

    @Override
    public boolean isConnected() {
        // Refreshes Connected from the socket state, then confirms the link with a GetOrderCode
        // request. If that leaves a nonzero LastError, the client is disconnected and Connected as
        // it stands afterwards is returned; listeners are not notified from here.
        synchronized (_monitor) {
            _s7Client.Connected = _s7Client.isOpen();
            if (_s7Client.Connected) {
                _s7Client.GetOrderCode(new S7OrderCode());
                if (_s7Client.LastError != 0) {
                    LOG.error("isConnected error message: " + _s7Client.ErrorText(_s7Client.LastError));
                    _s7Client.Disconnect();
                }
            }
            LOG.debug("isConnected: " + _s7Client.Connected);
            return _s7Client.Connected;
        }
    }

    public String getIPAddress() {
        return _ipAddress;
    }

    public int getSlot() {
        return _slot;
    }

    public int getRack() {
        return _rack;
    }

    @Override
    public Charset getCharset() {
        return _charset;
    }

    @Override
    public byte[] read(DataBlockVariableAddress variableAddress, int length) throws ServiceException {
        synchronized (_monitor) {
            // S7VariableAddress is a DataBlockVariableAddress subtype; the cast selects the
            // private overload, which runs while this lock is still held.
            if (variableAddress instanceof S7VariableAddress) {
                return read((S7VariableAddress) variableAddress, length);
            } else {
                // The buffer size sets how many bytes are read; for example, length 4 at offset 10
                // of DB 5 reads bytes 10 to 13. A negative length fails in the array allocation
                // before any PLC call.
                byte[] buffer = new byte[length];
                int result = _s7Client.ReadArea(0x84, // area = unsigned long S7AreaDB 0x84 = databausteine
                        variableAddress.getDataBlock(), // DB-Nummer
                        variableAddress.getOffset(), // Startbyte
                        buffer.length, // number of bytes to read
                        buffer); // byte buffer
                if (result != 0) {
                    LOG.error("DB read error message: " + _s7Client.ErrorText(result));
                    throw new ServiceException("Error reading variable from DataBlock "
                            + variableAddress.getDataBlock() + " offset "
                            + variableAddress.getOffset() + " error message: " + _s7Client.ErrorText(result));
                }
                return buffer;
            }
        }
    }

    /**
     * Called only from the synchronized public read, so it relies on the caller holding _monitor.
     * The area code comes from the address's memory type rather than the fixed 0x84.
     */
    private byte[] read(S7VariableAddress variableAddress, int length) throws ServiceException {
        byte[] buffer = new byte[length];
        int result = _s7Client.ReadArea(variableAddress.getMemoryType().getMemoryType(), // memory area of the address
                variableAddress.getDataBlock(), // DB-Nummer
                variableAddress.getOffset(), // Startbyte
                buffer.length, // number of bytes to read
                buffer); // byte buffer
        if (result != 0) {
            LOG.error("DB read error message: " + _s7Client.ErrorText(result));
            throw new ServiceException("Error reading variable from "
                    + variableAddress.getMemoryType().toString() + " " + variableAddress.getDataBlock()
                    + " offset " + variableAddress.getOffset() + " error message: " + _s7Client.ErrorText(result));
        }
        return buffer;
    }

    @Override
    public void write(DataBlockVariableAddress variableAddress, byte[] bytes) throws ServiceException {
        synchronized (_monitor) {
            if (variableAddress instanceof S7VariableAddress) {
                // Same dispatch as read; the private overload applies the memory type checks
                // before writing.
                write((S7VariableAddress) variableAddress, bytes);
            } else {
                // The whole array is written, so bytes.length sets the count, starting at the
                // address offset.
                int result = _s7Client.WriteArea(0x84, // area = unsigned long 0x84 S7AreaDB = databausteine
                        variableAddress.getDataBlock(),
                        variableAddress.getOffset(),
                        bytes.length,
                        bytes);
                if (result != 0) {
                    LOG.error("DB write error message: " + _s7Client.ErrorText(result));
                    throw new ServiceException("Write error variable in DB"
                            + variableAddress.getDataBlock() + " offset "
                            + variableAddress.getOffset() + " error message: " + _s7Client.ErrorText(result));
                }
            }
        }
    }

    /**
     * Runs under the _monitor lock taken by the public write.
     */
    private void write(S7VariableAddress variableAddress, byte[] bytes) throws ServiceException {
        // Input, Output, Timer and Counter areas are refused before any PLC call; every other
        // memory type reaches WriteArea.
        if (variableAddress.getMemoryType() == S7MemoryType.Input
                || variableAddress.getMemoryType() == S7MemoryType.Output
                || variableAddress.getMemoryType() == S7MemoryType.Timer
                || variableAddress.getMemoryType() == S7MemoryType.Counter) {
            throw new WriteAccessDisabledException("Write on Input, Output, Timer and Counter addresses was intentionally disabled");
        }

        int result = _s7Client.WriteArea(variableAddress.getMemoryType().getMemoryType(),
                variableAddress.getDataBlock(),
                variableAddress.getOffset(),
                bytes.length,
                bytes);
        if (result != 0) {
            LOG.error("DB write error message: " + _s7Client.ErrorText(result));
            throw new ServiceException("Write error variable into "
                    + variableAddress.getMemoryType().toString() + " "
                    + variableAddress.getDataBlock() + " offset "
                    + variableAddress.getOffset() + " error message: " + _s7Client.ErrorText(result));
        }
    }

    @Override
    public String toString() {
        // Reports the connection settings, with reconnectWait from the base class shown in
        // milliseconds.
        return "IP address: " + getIPAddress()
                + " rack: " + getRack()
                + " slot: " + getSlot()
                + " charset: " + getCharset()
                + " reconnectWait: " + getReconnectWait() + " ms";
    }
}
