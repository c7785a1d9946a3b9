/*
 * Double subject whose readValue, called on each polling tick of S7PlcSubject, reads a double at
 * _address in data block _datablock through the set service.
 */
package de.melletor.services.plc.subject.siemens;

import de.melletor.services.base.ServiceException;

public class S7PlcDoubleSubject extends S7PlcSubject<Double> {
    public S7PlcDoubleSubject(String name, int datablock, int address, int pollingIntervalMilliseconds) {
        super(name, datablock, address, pollingIntervalMilliseconds, Double.class);
    }

    @Override
    protected Double readValue() throws ServiceException {
        return getService().readDouble(_datablock, _address);
    }
}
