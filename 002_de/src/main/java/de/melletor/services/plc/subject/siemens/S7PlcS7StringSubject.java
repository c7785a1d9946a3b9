/*
 * String subject that passes _length, with data block and address, to the service's readS7String
 * on each polling tick, unlike S7PlcStringSubject, which calls readString.
 */
package de.melletor.services.plc.subject.siemens;

import de.melletor.services.base.ServiceException;

public class S7PlcS7StringSubject extends S7PlcSubject<String> {
    private final int _length;

    public S7PlcS7StringSubject(String name, int datablock, int address, int length, int pollingIntervalMilliseconds) {
        super(name, datablock, address, pollingIntervalMilliseconds, String.class);
        _length = length;
    }

    @Override
    protected String readValue() throws ServiceException {
        return getService().readS7String(_datablock, _address, _length);
    }
}
