/*
 * Float subject whose readValue, called on each polling tick of S7PlcSubject, reads a float at
 * _address in data block _datablock through the set service.
 */
package de.melletor.services.plc.subject.siemens;

import de.melletor.services.base.ServiceException;

public class S7PlcFloatSubject extends S7PlcSubject<Float> {
    public S7PlcFloatSubject(String name, int datablock, int address, int pollingIntervalMilliseconds) {
        super(name, datablock, address, pollingIntervalMilliseconds, Float.class);
    }

    @Override
    protected Float readValue() throws ServiceException {
        return getService().readFloat(_datablock, _address);
    }
}
