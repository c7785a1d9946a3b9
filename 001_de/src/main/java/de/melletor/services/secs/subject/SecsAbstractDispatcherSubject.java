/*
 * Routes every received SECS message for one stream/function code to a single notification
 * dispatcher. The constructor registers that dispatcher as the subject's listener. notifyListener
 * wraps the incoming list model in a ZSecsMsg and passes it to the dispatcher's messageReceived.
 * setService hands the SECS service on to the dispatcher, which needs it for its own equipment
 * calls. Subclasses decide how the equipment configuration is sent.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.secs.msg.ZSecsMsg;

import java.util.ArrayList;
import java.util.List;

public abstract class SecsAbstractDispatcherSubject extends
        SecsSubjectImpl<SecsNotificationDispatcher> implements ISecsSubject {
    private static final long serialVersionUID = 1L;

    private SecsNotificationDispatcher _dispatcher;
    private String _streamFunction;

    public SecsAbstractDispatcherSubject(String subjectName,
            String streamFunction, SecsNotificationDispatcher dispatcher) {
        // The subject name is turned into a ZConstantString before it reaches the superclass.
        super(ZConstantString.getConstant(subjectName));
        _streamFunction = streamFunction;
        _dispatcher = dispatcher;
        // Registering the dispatcher as a listener is what makes notifyListener run with it as the
        // listener argument.
        addServiceSubjectListener(dispatcher);
    }

    @Override
    public void setService(ServiceInterface service) {
        super.setService(service);
        // Runs after super.setService, so getSecsService is read once the new service is in place.
        getNotificationDispatcher().setSecsService(getSecsService());
    }

    @Override
    protected void notifyListener(ZListModel param, Object listener,
            SubjectNotificationContext context) {
        ZSecsMsg msg = new ZSecsMsg(param);
        // Only the dispatcher held in _dispatcher is served; any other listener registered on this
        // subject receives nothing.
        if (listener == _dispatcher) {
            _dispatcher.messageReceived(msg);
        }
    }

    @Override
    public String getStreamFunction() {
        return _streamFunction;
    }

    @Override
	public abstract void sendConfigToEquipment() throws ServiceException;

    @Override
	public void destroy() {
    }

    @Override
	public void initialize() throws ServiceException {
    }

    /**
     * Returns the dispatcher.
     * 
     * @return SecsNotificationDispatcher
     */
    public SecsNotificationDispatcher getNotificationDispatcher() {
        return _dispatcher;
    }

    /**
     * Sets the dispatcher.
     * 
     * @param dispatcher
     *            The dispatcher to set
     */
    void setNotificationDispatcher(SecsNotificationDispatcher dispatcher) {
        _dispatcher = dispatcher;
        // Builds a one-element list holding only the new dispatcher, so the registered listener
        // stays in step with the _dispatcher field that notifyListener compares against.
        List<SecsNotificationDispatcher> listeners = new ArrayList<SecsNotificationDispatcher>();
        listeners.add(dispatcher);
        setServiceSubjectListeners(listeners);
    }
}

// End class
