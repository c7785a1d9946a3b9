/*
 * String subject that passes _length, with data block and address, to the service's readString
 * each time the S7PlcSubject poller calls readValue.
 */
package de.melletor.services.plc.subject.siemens;

import de.melletor.services.base.ServiceException;

public class S7PlcStringSubject extends S7PlcSubject<String> {
    private final int _length;

    public S7PlcStringSubject(String name, int datablock, int address, int length, int pollingIntervalMilliseconds) {
        super(name, datablock, address, pollingIntervalMilliseconds, String.class);
        _length = length;
    }

    @Override
    protected String readValue() throws ServiceException {
        return getService().readString(_datablock, _address, _length);
    }
}
