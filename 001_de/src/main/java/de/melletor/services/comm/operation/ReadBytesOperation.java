/*
 * Service operation that reads whatever bytes the service's serial connection returns. readBytes
 * starts it with a parameter list that holds only the operation name. operate calls readBytes on
 * the connection, stores the bytes in a SerialPortResult if there are any and marks the result
 * successful.
 */
package de.melletor.services.comm.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.comm.SerialPortConnectionImpl;
import de.melletor.zutil.container.PropertyContainerImpl;

import jssc.SerialPortException;

public class ReadBytesOperation extends ServiceOperationImpl {

    private static final long serialVersionUID = 1L;

    public ReadBytesOperation() {
        super(NAME);
    }

    public SerialPortResult readBytes() throws ServiceException {
        PropertyContainerImpl parameters=new PropertyContainerImpl(NAME);
        return (SerialPortResult)this.startOperation(parameters.getListModel());
    }

    @Override
    protected ZListModel operate(ZListModel arg) throws ServiceException {
        SerialPortResult result=new SerialPortResult(this);
        try {
            byte[] bytes = ((SerialPortConnectionImpl)this.getService().getConnection()).readBytes();
            // A null read leaves the Bytes entry unset, so getBytes on the result gives null, not
            // an empty array; the result is still marked successful.
            if (bytes!=null) result.setBytes(bytes);
            result.setSuccessful(true);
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
    
    public static final String NAME="ReadBytes";
}
