/*
 * Builds the concrete variable for a configuration. The generic createInstance dispatches on the
 * configuration class: VariableConfiguration maps to the FC variable types,
 * VariableOMPConfiguration maps to the OMP ones, and any other class ends in a RuntimeException.
 * Each typed overload first requires a positive array size, then picks the class by Modbus type,
 * and the constructors it calls may throw their own size errors. createModbusVarList applies this
 * to a list in order.
 */
package de.melletor.modbus.base;

import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;
import de.melletor.modbus.exceptions.InvalidConfigurationException;
import de.melletor.modbus.exceptions.InvalidModbusTypeException;
import de.melletor.modbus.fccom.ModbusVariableFCBoolean;
import de.melletor.modbus.fccom.ModbusVariableFCDouble;
import de.melletor.modbus.fccom.ModbusVariableFCFloat;
import de.melletor.modbus.fccom.ModbusVariableFCInteger;
import de.melletor.modbus.fccom.ModbusVariableFCShort;
import de.melletor.modbus.omp.ModbusVariableOMPByte;
import de.melletor.modbus.omp.ModbusVariableOMPDouble;
import de.melletor.modbus.omp.ModbusVariableOMPFloat;
import de.melletor.modbus.omp.ModbusVariableOMPInteger;
import de.melletor.modbus.omp.ModbusVariableOMPShort;

import java.util.ArrayList;
import java.util.List;

public final class ModbusVariableFactory {
    private static final String CAN_NOT_INST_TYPE = "Can not instantiate modbus type ";

    private ModbusVariableFactory() {
        // do not instantiate
    }

    public static List<IModbusVariable<?>> createModbusVarList(List<? extends AbstractVariableConfiguration> configVars)
            throws InvalidConfigurationException {
        List<IModbusVariable<?>> createdVars = new ArrayList<IModbusVariable<?>>();
        // The first invalid entry throws out of the loop, and the list built so far is dropped.
        for (int i = 0; i < configVars.size(); i++) {
            createdVars.add(createInstance(configVars.get(i)));
        }
        return createdVars;
    }

    public static IModbusVariable<?> createInstance(AbstractVariableConfiguration varConf)
        throws InvalidModbusTypeException, InvalidArraySizeException {
        // A null configuration fails both tests and reaches the throw, where getClass() raises a
        // NullPointerException instead.
        if (varConf instanceof VariableConfiguration) {
            return createInstance((VariableConfiguration)varConf);
        }else if(varConf instanceof VariableOMPConfiguration) {
            return createInstance((VariableOMPConfiguration)varConf);
        }
        // Unchecked, so this case is not covered by the declared exceptions.
        throw new RuntimeException("Class " + varConf.getClass() + " is not supported");
    }

    public static IModbusVariable<?> createInstance(VariableConfiguration varConf)
        throws InvalidModbusTypeException, InvalidArraySizeException {
        // Size is checked before type, so a zero or negative size is reported as an array size
        // error even when the type is also unsupported.
        if (varConf.getArraySize() > 0) {
            switch (varConf.getModbusType()) {
                // BIT is handled only for this configuration class.
                case BIT:
                    return new ModbusVariableFCBoolean(varConf);
                case INT_16:
                    return new ModbusVariableFCShort(varConf);
                case INT_32:
                    return new ModbusVariableFCInteger(varConf);
                case FLOAT_32:
                    return new ModbusVariableFCFloat(varConf);
                case FLOAT_64:
                    return new ModbusVariableFCDouble(varConf);
                default:
                    // Any type without a case, such as BYTE here, ends up as an
                    // InvalidModbusTypeException naming the type.
                    throw new InvalidModbusTypeException(CAN_NOT_INST_TYPE + varConf.getModbusType().name());
            }
        }else{
            throw new InvalidArraySizeException("Can not instantiate modbus variable " +
                    varConf.getName() + " array size is invalid: " + varConf.getArraySize());
        }
    }

    public static IModbusVariable<?> createInstance(VariableOMPConfiguration varConf)
            throws InvalidModbusTypeException, InvalidArraySizeException {
        if (varConf.getArraySize() > 0) {
            switch (varConf.getModbusType()) {
                case INT_16:
                    return new ModbusVariableOMPShort(varConf);
                case INT_32:
                    return new ModbusVariableOMPInteger(varConf);
                case FLOAT_32:
                    return new ModbusVariableOMPFloat(varConf);
                case FLOAT_64:
                    return new ModbusVariableOMPDouble(varConf);
                // BYTE is handled only for OMP configurations, and BIT has no case here, so a BIT
                // entry falls to the default.
                case BYTE:
                    return new ModbusVariableOMPByte(varConf);
                default:
                    throw new InvalidModbusTypeException(CAN_NOT_INST_TYPE + varConf.getModbusType().name());
            }
        }else{
            throw new InvalidArraySizeException("Can not instantiate modbus variable " +
                    varConf.getName() + " array size is invalid: " + varConf.getArraySize());
        }
    }
}
