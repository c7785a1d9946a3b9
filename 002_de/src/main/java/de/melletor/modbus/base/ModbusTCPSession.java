/*
 * Runs a Modbus master over TCP. The constructor sets the request delay, retry count, port and
 * socket timeout on the protocol, so connect only needs the IP address. Each read or write first
 * calls checkConnetionState, which reconnects while the session is started. It then builds or uses
 * the variable as the serial session does, and reports failures as IOException prefixed with the
 * IP address.
 */
package de.melletor.modbus.base;

import com.obdavan.fieldtalk.MbusTcpMasterProtocol;

import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.modbus.config.MasterTcpConnectionSettings;
import de.melletor.modbus.exceptions.InvalidConfigurationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ModbusTCPSession extends AbstractModbusSession<MbusTcpMasterProtocol, MasterTcpConnectionSettings> {
    private static Logger _log = Logger.getLogger(ModbusTCPSession.class);

    public ModbusTCPSession(MasterTcpConnectionSettings connectionSettings) {
        super(new MbusTcpMasterProtocol(), connectionSettings);
        getProtocol().setPollDelay(getConnectionSettings().getRequestDelayMs());
        getProtocol().setRetryCnt(getConnectionSettings().getRetryCount());
        // The port has to be set on the protocol before openProtocol, which is given only the
        // address.
        getProtocol().setPort(getConnectionSettings().getPort());
        getProtocol().setTimeout(getConnectionSettings().getSocketTimeoutMs());
    }

    @Override
    public void connect() throws IOException {
        getProtocol().openProtocol(getConnectionSettings().getIPAddress());
        _log.info("Connection established to " + getConnectionSettings().getIPAddress() + " port " + getConnectionSettings().getPort());
    }

    @Override
    public void disconnect() throws IOException {
        getProtocol().closeProtocol();
    }

    public IModbusVariable<?> readVar(AbstractVariableConfiguration configVar)
            throws IOException, InvalidConfigurationException {
        // If the link dropped after startSession, this reopens it before the factory call; a
        // failed reconnect is only logged, and the read is still attempted.
        checkConnetionState();
        IModbusVariable<?> mbVar = ModbusVariableFactory.createInstance(configVar);
        if (mbVar.isReadable()) {
            try {
                mbVar.readValues(getProtocol());
            } catch (IOException e) {
                throw new IOException(getConnectionSettings().getIPAddress() + " " + e.getLocalizedMessage(), e);
            } catch (IllegalStateException e) {
                throw new IOException(getConnectionSettings().getIPAddress() + " " + e.getLocalizedMessage(), e);
            }
        }
        return mbVar;
    }

    public List<IModbusVariable<?>> readVars(List<? extends AbstractVariableConfiguration> configVars)
            throws IOException, InvalidConfigurationException {
        checkConnetionState();
        // The check above runs once here and again inside each readVar call.
        List<IModbusVariable<?>> variableList = new ArrayList<IModbusVariable<?>>();
        for (AbstractVariableConfiguration mbVar : configVars) {
            // The first failing read stops the loop and discards earlier results.
            variableList.add(readVar(mbVar));
        }
        return variableList;
    }

    public void writeVar(IModbusVariable<?> variable) throws IOException, InvalidConfigurationException {
        checkConnetionState();
        // A variable that is not writeable is skipped without any error.
        if (variable.isWriteable()) {
            try {
                variable.writeValues(getProtocol());
            } catch (IOException e) {
                throw new IOException(getConnectionSettings().getIPAddress() + " " + e.getLocalizedMessage(), e);
            } catch (IllegalStateException e) {
                throw new IOException(getConnectionSettings().getIPAddress() + " " + e.getLocalizedMessage(), e);
            }
        }
    }

    public void writeVars(List<IModbusVariable<?>> variableList) throws IOException, InvalidConfigurationException {
        checkConnetionState();
        // Stops at the first failed write; earlier variables stay written.
        for (IModbusVariable<?> variable : variableList) {
            writeVar(variable);
        }
    }

    public boolean isConnected() {
        return getProtocol().isOpen();
    }
}
