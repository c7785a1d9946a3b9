/*
 * Holds what the TCP and RTU sessions share: the protocol object, its settings, the poll variable
 * list and an enabled flag. The constructor pushes each slave's byte order and address base into
 * the protocol, so slave setup happens before any connect. startSession and endSession toggle the
 * flag, and checkConnetionState uses it to reconnect when a subclass finds the link down.
 * Subclasses provide connect, disconnect and isConnected.
 */
package de.melletor.modbus.base;

import com.obdavan.fieldtalk.MbusMasterFunctions;

import de.melletor.modbus.config.ConnectionSettings;
import de.melletor.modbus.config.Endian;
import de.melletor.modbus.config.SlaveList;
import de.melletor.modbus.config.SlaveSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbstractModbusSession<PROTOCOL extends MbusMasterFunctions, SETTINGS extends ConnectionSettings>
        implements IModbusSession {
    private final List<IModbusVariable<?>> _pollVarList = new ArrayList<IModbusVariable<?>>();
    private final SETTINGS _connectionSettings;
    private final PROTOCOL _protocol;
    private boolean _enabled;

    public AbstractModbusSession(PROTOCOL protocol, SETTINGS connectionSettings) {
        _protocol = protocol;
        _connectionSettings = connectionSettings;
        if (connectionSettings.getSlaveList() != null) {
            addSlaveSettings(connectionSettings.getSlaveList());
        }
    }

    protected void addSlaveSettings(SlaveList slaveList) {
        for (SlaveSettings slaveSettings : slaveList.getSlaveSettings()) {
            addSlaveSettings(slaveSettings);
        }
    }

    protected void addSlaveSettings(SlaveSettings slaveSettings) {
        configEndian(slaveSettings.getEndian(), slaveSettings.getSlaveID());
        // A null flag leaves the protocol's address counting for this slave as it is.
        if (slaveSettings.isStartAddressZero() != null) {
            if (slaveSettings.isStartAddressZero()) {
                _protocol.configureCountFromZero(slaveSettings.getSlaveID());
            } else {
                _protocol.configureCountFromOne(slaveSettings.getSlaveID());
            }
        }
    }

    public void addPollVariable(IModbusVariable<?> pollVariable) {
        // Names act as keys: a variable whose name is already listed is ignored, so the first one
        // added wins.
        for (IModbusVariable<?> pollVar : this._pollVarList) {
            if (pollVar.getName().equals(pollVariable.getName())) {
                return;
            }
        }
        this._pollVarList.add(pollVariable);
    }

    protected PROTOCOL getProtocol() {
        return _protocol;
    }

    protected SETTINGS getConnectionSettings() {
        return _connectionSettings;
    }

    /**
     * Returns the live list, so changes made by callers affect this session.
     */
    public List<IModbusVariable<?>> getPollVarList() {
        return _pollVarList;
    }

    private void configEndian(Endian eEndian, int slaveId) {
        // Any value other than BIG, including null, selects little-endian ints and floats.
        if (eEndian == Endian.BIG) {
            _protocol.configureBigEndianInts(slaveId);
            _protocol.configureSwappedFloats(slaveId);

        } else {
            _protocol.configureLittleEndianInts(slaveId);
            _protocol.configureLittleEndianFloats(slaveId);
        }
    }

    public void endSession() {
        // Cleared before disconnecting so that a later checkConnetionState does not reopen the
        // link; a failed close is only logged.
        _enabled = false;
        try {
            disconnect();
        } catch (IOException e) {
            Logger.getLogger(getClass()).error("Close connection failed", e);
        }
    }

    protected abstract void disconnect() throws IOException;

    public void startSession() throws IOException {
        // Set before connect, so even if the first connect throws, later checks keep trying to
        // reconnect.
        _enabled = true;
        connect();
    }


    protected void checkConnetionState() {
        // Reconnect failures are logged, not thrown, and the caller then goes on with a link that
        // may still be closed.
        if (!isConnected() && _enabled) {
            Logger.getLogger(getClass()).warn("Not connected. Try to reconnect...");
            try {
                connect();
            } catch (IOException e) {
                Logger.getLogger(getClass()).error("Open connection failed", e);
            }
        }
    }

    protected abstract void connect() throws IOException;
}
