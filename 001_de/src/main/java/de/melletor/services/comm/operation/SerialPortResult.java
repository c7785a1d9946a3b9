/*
 * Result type for the serial port operations. It keeps a success flag and an optional byte payload
 * as named properties of the underlying result list. The one-argument constructor starts a new
 * list named "Reply." plus the operation name, for example "Reply.ReadBytes"; the two-argument one
 * wraps an existing list.
 */
package de.melletor.services.comm.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceOperationImpl;

public class SerialPortResult extends ServiceOperationImpl.ServiceOperationResultImpl {

    private static final long serialVersionUID = 1L;
    private static final String BYTES = "Bytes";
    private static final String SUCCESSFUL = "Successful";
    
    protected SerialPortResult(ServiceOperationImpl serviceOperationImpl) {
        serviceOperationImpl.super(new ZList<>(ZConstantString.getConstant("Reply."+serviceOperationImpl.getName())));
    }
    protected SerialPortResult(ServiceOperationImpl serviceOperationImpl, ZListModel result) {
        serviceOperationImpl.super(result);
    }

    @Override
    public boolean isSuccessFul() {
        // A missing success entry reads as false.
        return getZProperties().getBoolean(SUCCESSFUL, false);
    }

    protected void setSuccessful(boolean success) {
        getZProperties().setBoolean(SUCCESSFUL, success);
    }

    protected void setBytes(byte[] bytes) {
        getZProperties().setByteArray(BYTES, bytes);
    }
    
    public byte[] getBytes() {
        return getZProperties().getByteArray(BYTES, null);
    }
}
