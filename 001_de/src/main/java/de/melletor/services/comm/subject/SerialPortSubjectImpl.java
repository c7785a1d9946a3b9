/*
 * Base subject for serial port events, named by a constant string. notify wraps the message in a
 * SerialSubjectNotificationContext and passes it, with an empty parameter list, to the inherited
 * listener notification. notifyListener unwraps the message and gives it, together with the owning
 * service, to the listener's commMessageReceived. The filter accepts everything by default;
 * callers such as MessageDispatcher check it, and notify does not.
 */
package de.melletor.services.comm.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubjectImpl;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.comm.SerialPortService;
import de.melletor.services.comm.data.CommMessage;
import de.melletor.services.comm.data.CommMessageFilter;
import de.melletor.services.comm.data.CommMessageFilterAll;

public class SerialPortSubjectImpl extends ServiceSubjectImpl<SerialPortSubjectListener> implements SerialPortSubject {

    private static final long serialVersionUID = 1L;

    public SerialPortSubjectImpl(String name) {
        super(ZConstantString.getConstant(name));
    }

    /**
     * Default filter; the shown subclasses replace it in their constructors.
     */
    private CommMessageFilter _commMessageFilter=new CommMessageFilterAll();
    
    @Override
    final public void initialize() throws ServiceException {}

    @Override
    public boolean requiresSerialPortListener() {
        return true;
    }
    
    @Override
    public void destroy() {}

    @Override
    protected void notifyListener(ZListModel params, Object serviceSubjectListener, SubjectNotificationContext context) {
        // The cast relies on notify, which always passes a SerialSubjectNotificationContext; any
        // other context type would throw ClassCastException here.
        CommMessage msg = ((SerialSubjectNotificationContext) context).getCommMessage();
        ((SerialPortSubjectListener)serviceSubjectListener).commMessageReceived((SerialPortService)this.getService(),msg);
    }
    
    @Override
    final public void notify(final CommMessage msg) {
        SerialSubjectNotificationContext serialSubjectNotificationContext = new SerialSubjectNotificationContext(msg);
        this.notifyServiceSubjectListeners(new ZList<>(),serialSubjectNotificationContext);
    }
    
    @Override
    public CommMessageFilter getCommMessageFilter() {
        return _commMessageFilter;
    }

    @Override
    public void setCommMessageFilter(CommMessageFilter filter) {
        this._commMessageFilter=filter;
    }

    @Override
    public void addCommSubjectLister(SerialPortSubjectListener commListener) {
        super.addServiceSubjectListener(commListener);
    }
    
    @Override
    public void removeCommSubjectListener(SerialPortSubjectListener commListener) {
        super.removeServiceSubjectListener(commListener);
    }
}
