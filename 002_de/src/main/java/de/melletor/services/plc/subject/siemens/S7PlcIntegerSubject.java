/*
 * Integer subject whose readValue, called on each polling tick of S7PlcSubject, reads an integer
 * at _address in data block _datablock through the set service.
 */
package de.melletor.services.plc.subject.siemens;

import de.melletor.services.base.ServiceException;

public class S7PlcIntegerSubject extends S7PlcSubject<Integer> {
    public S7PlcIntegerSubject(String name, int datablock, int address, int pollingIntervalMilliseconds) {
        super(name, datablock, address, pollingIntervalMilliseconds, Integer.class);
    }

    @Override
    protected Integer readValue() throws ServiceException {
        return getService().readInteger(_datablock, _address);
    }
}
