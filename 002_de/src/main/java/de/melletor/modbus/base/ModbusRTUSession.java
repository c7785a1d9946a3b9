/*
 * Runs a Modbus master over a serial line. The constructor sets no poll delay plus the retry count
 * and timeout from the settings, all before any connect. connect opens the named port with the
 * baud rate, the data bits, and the stop bit and parity codes mapped below. Reads build a fresh
 * variable per configuration through ModbusVariableFactory and fill it from the bus, while writes
 * send a variable's own values. Failures come back as IOException prefixed with the port name.
 */
package de.melletor.modbus.base;

import com.obdavan.fieldtalk.MbusRtuMasterProtocol;

import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.modbus.config.MasterRTUConnectionSettings;
import de.melletor.modbus.exceptions.InvalidConfigurationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

import org.apache.log4j.Logger;

public class ModbusRTUSession
        extends AbstractModbusSession<MbusRtuMasterProtocol, MasterRTUConnectionSettings> {
    private static Logger _log = Logger.getLogger(ModbusRTUSession.class);

    public ModbusRTUSession(MasterRTUConnectionSettings connectionSettings) {
        super(new MbusRtuMasterProtocol(), connectionSettings);
        getProtocol().setPollDelay(0);
        getProtocol().setRetryCnt(getConnectionSettings().getRetryCount());
        getProtocol().setTimeout(getConnectionSettings().getTimeoutMs());
    }

    @Override
    public void connect() throws IOException {
        try {
            getProtocol().openProtocol(getConnectionSettings().getPortName(),
                    getConnectionSettings().getBaudRate(),
                    getConnectionSettings().getDataBits(),
                    getStopBit(),
                    getParity());
            _log.info("Connection established on port " + getConnectionSettings().getPortName());
        } catch (PortInUseException e) {
            // Serial port errors are rethrown as IOException, so callers of startSession see one
            // exception type.
            throw new IOException(e);
        } catch (UnsupportedCommOperationException e) {
            throw new IOException(e);
        }
    }

    public void disconnect() throws IOException {
        getProtocol().closeProtocol();
    }

    public IModbusVariable<?> readVar(AbstractVariableConfiguration configVar)
            throws IOException, InvalidConfigurationException {
        IModbusVariable<?> variable = ModbusVariableFactory.createInstance(configVar);
        // A variable that is not readable is returned as created, without any bus traffic.
        if (variable.isReadable()) {
            try {
                variable.readValues(getProtocol());
            } catch (IOException e) {
                throw new IOException(getConnectionSettings().getPortName() + " " + e.getLocalizedMessage(), e);
            } catch (IllegalStateException e) {
                // An IllegalStateException from the protocol is also turned into an IOException,
                // so callers only handle checked exceptions.
                throw new IOException(getConnectionSettings().getPortName() + " " + e.getLocalizedMessage(), e);
            }
        }
        return variable;
    }

    public List<IModbusVariable<?>> readVars(List<? extends AbstractVariableConfiguration> configVars)
            throws IOException, InvalidConfigurationException {
        List<IModbusVariable<?>> llMBVars = new ArrayList<IModbusVariable<?>>();
        // The first failing read aborts the loop, and the variables already read are discarded.
        for (AbstractVariableConfiguration mbVar : configVars) {
            llMBVars.add(readVar(mbVar));
        }
        return llMBVars;
    }

    public void writeVar(IModbusVariable<?> mbVar) throws IOException, InvalidConfigurationException {
        if (mbVar.isWriteable()) {
            try {
                mbVar.writeValues(getProtocol());
            } catch (IOException e) {
                throw new IOException(getConnectionSettings().getPortName() + " " + e.getLocalizedMessage(), e);
            } catch (IllegalStateException e) {
                throw new IOException(getConnectionSettings().getPortName() + " " + e.getLocalizedMessage(), e);
            }
        }
    }

    public void writeVars(List<IModbusVariable<?>> variableList) throws IOException, InvalidConfigurationException {
        // The first failing write stops the loop; earlier variables have already been sent.
        for (IModbusVariable<?> variable : variableList) {
            writeVar(variable);
        }
    }

    protected int getStopBit() {
        // Maps the configured stop bits to the integer passed to openProtocol: ONE gives 1, TWO
        // gives 2, ONE_AND_A_HALF gives 3, and any other value gives -1.
        switch (getConnectionSettings().getStopBits()) {
            case ONE:
                return 1;
            case ONE_AND_A_HALF:
                return 3;
            case TWO:
                return 2;
            default:
                return -1;
        }
    }

    protected int getParity() {
        // Maps parity to the integer passed to openProtocol, for example EVEN gives 2 and MARK
        // gives 3; any other value gives -1.
        switch (getConnectionSettings().getParity()) {
            case NONE:
                return 0;
            case ODD:
                return 1;
            case EVEN:
                return 2;
            case SPACE:
                return 4;
            case MARK:
                return 3;
            default:
                return -1;
        }
    }

    public boolean isConnected() {
        return getProtocol().isOpen();
    }
}
