/*
 * Short subject whose readValue, called on each polling tick of S7PlcSubject, reads a short at
 * _address in data block _datablock through the set service.
 */
package de.melletor.services.plc.subject.siemens;

import de.melletor.services.base.ServiceException;

public class S7PlcShortSubject extends S7PlcSubject<Short> {
    public S7PlcShortSubject(String name, int datablock, int address, int pollingIntervalMilliseconds) {
        super(name, datablock, address, pollingIntervalMilliseconds, Short.class);
    }

    @Override
    protected Short readValue() throws ServiceException {
        return getService().readShort(_datablock, _address);
    }
}
