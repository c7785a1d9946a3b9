/*
 * Contract for a Modbus master session. It is opened with startSession and closed with endSession,
 * keeps a list of poll variables, creates and reads variables from their configuration, and writes
 * the values that variables already hold.
 */
package de.melletor.modbus.base;

import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.modbus.exceptions.InvalidConfigurationException;

import java.io.IOException;
import java.util.List;

public interface IModbusSession {
    public void startSession() throws IOException;

    public void endSession();

    /**
     * @return true if session is started, after calling startSession()
     */
    boolean isConnected();

    public void addPollVariable(IModbusVariable<?> pollVariable);

    public List<IModbusVariable<?>> getPollVarList();

    public IModbusVariable<?> readVar(AbstractVariableConfiguration configVar) throws IOException, InvalidConfigurationException;

    public List<IModbusVariable<?>> readVars(List<? extends AbstractVariableConfiguration> configVars)
        throws IOException, InvalidConfigurationException;

    public void writeVar(IModbusVariable<?> variable) throws IOException, InvalidConfigurationException;

    public void writeVars(List<IModbusVariable<?>> variableList) throws IOException, InvalidConfigurationException;
}
