/*
 * Boolean subject that reads one bit, given by _bit, of the byte at _address in data block
 * _datablock each time the S7PlcSubject poller calls readValue.
 */
package de.melletor.services.plc.subject.siemens;

import de.melletor.services.base.ServiceException;

public class S7PlcBooleanSubject extends S7PlcSubject<Boolean> {
    private int _bit;

    public S7PlcBooleanSubject(String name, int datablock, int address, int bit, int pollingIntervalMilliseconds) {
        super(name, datablock, address, pollingIntervalMilliseconds, Boolean.class);
        _bit = bit;
    }

    @Override
    protected Boolean readValue() throws ServiceException {
        return getService().readBoolean(_datablock, _address, _bit);
    }
}
