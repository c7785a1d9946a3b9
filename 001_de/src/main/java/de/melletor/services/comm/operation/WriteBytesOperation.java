/*
 * Service operation that sends bytes over the service's serial connection. writeBytes stores the
 * array under the Bytes key in a parameter list and starts the operation. operate reads the array
 * back, writes it through the connection and records the connection's boolean answer as the
 * result's success flag.
 */
package de.melletor.services.comm.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.comm.SerialPortConnectionImpl;
import de.melletor.zutil.container.PropertyContainerImpl;

import jssc.SerialPortException;

public class WriteBytesOperation extends ServiceOperationImpl {

    private static final long serialVersionUID = 1L;
    
    /**
     * writeBytes and operate must use this same key, because it is the only link between the
     * stored array and the one that is read back.
     */
    private static final String BYTES = "Bytes";
    
    public WriteBytesOperation() {
        super(NAME);
    }

    public SerialPortResult writeBytes(byte[] bytes) throws ServiceException {
        PropertyContainerImpl parameters=new PropertyContainerImpl(NAME);
        parameters.setByteArray(BYTES, bytes);
        return (SerialPortResult)this.startOperation(parameters.getListModel());
    }

    @Override
    protected ZListModel operate(ZListModel arg) throws ServiceException {
        PropertyContainerImpl parameters=new PropertyContainerImpl(arg);
        // If no array is stored, the default null is passed on to the connection as it is.
        byte[] byteArray = parameters.getByteArray(BYTES, null);
        SerialPortResult result=new SerialPortResult(this);
        try {
            boolean succes = ((SerialPortConnectionImpl)this.getService().getConnection()).writeBytes(byteArray);
            result.setSuccessful(succes);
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
    
    public static final String NAME="WriteBytes";
}
