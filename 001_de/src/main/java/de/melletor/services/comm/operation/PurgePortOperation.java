/*
 * Service operation that clears the serial port's receive buffer, transmit buffer or both.
 * purgePort packs the two choices into one jSSC purge flag, stores it in a parameter list named
 * after the operation and starts the operation. operate, the override that does the work, reads
 * the flag back, purges through the service's connection and returns the list of a
 * SerialPortResult.
 */
package de.melletor.services.comm.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.comm.SerialPortConnectionImpl;
import de.melletor.zutil.container.PropertyContainerImpl;

import jssc.SerialPort;
import jssc.SerialPortException;

public class PurgePortOperation extends ServiceOperationImpl {

    private static final long serialVersionUID = 1L;
    private static final String PURGE_FLAG = "Flag";
    
    public PurgePortOperation() {
        super(NAME);
    }

    public SerialPortResult purgePort(boolean rxClear, boolean txClear) throws ServiceException {
        PropertyContainerImpl parameters=new PropertyContainerImpl(NAME);
        // For example, rxClear true and txClear false gives PURGE_RXCLEAR alone; both false gives
        // 0, which is still passed on to the connection.
        int flag = (rxClear?SerialPort.PURGE_RXCLEAR:0) | (txClear?SerialPort.PURGE_TXCLEAR:0);
        parameters.setInteger(PURGE_FLAG, flag);
        return (SerialPortResult)this.startOperation(parameters.getListModel());
    }

    @Override
    protected ZListModel operate(ZListModel arg) throws ServiceException {
        PropertyContainerImpl parameters=new PropertyContainerImpl(arg);
        // A missing flag entry is read as 0.
        Integer flags=parameters.getInteger(PURGE_FLAG, 0);
        SerialPortResult result=new SerialPortResult(this);
        try {
            boolean purgeResult=((SerialPortConnectionImpl)this.getService().getConnection()).purgePort(flags);
            result.setSuccessful(purgeResult);
        } catch (SerialPortException e) {
            // jSSC failures are rethrown as ServiceException, with the original exception kept as
            // the cause.
            throw new ServiceException(e.getMessage(), e);
        }
        return result.getResult();
    }

    @Override
    protected ServiceOperationResult createOperationResult(ZListModel list) {
        return new SerialPortResult(this, list);
    }
    
    public static final String NAME="PurgePort";
}
