/*
 * Turns received SECS primary messages into typed DTO objects and answers each one. The subclass's
 * first generic argument P is found by reflection and instantiated once as a template that
 * supplies the stream/function code, then again for each message. Only one listener is held at a
 * time: setListener clears all others, and direct addServiceSubjectListener is blocked.
 * notifyListener converts the message to a SecsMessage, parses it into P and asks the listener for
 * a secondary S. It then sends either that secondary or a function-0 reply back over the service
 * connection.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.SecsConnection;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.SecsMessage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SecsDtoSubject<P extends SecsPrimary<S>, S extends SecsSecondary>
        extends SecsSubjectImpl<SecsDtoSubjectListener> {

    private static final long serialVersionUID = 1L;

    /**
     * Stays "NOLISTENERS" until setListener derives the real code from the template.
     */
    private String _streamFunction = "NOLISTENERS";
    private final P _primaryTemplate;

    public SecsDtoSubject(String name) {
        super(ZConstantString.getConstant(name));

        try {
            // A reflection or instantiation failure is wrapped unchecked, so the subject cannot be
            // constructed at all.
            _primaryTemplate = createPrimary();
        } catch (ServiceException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    final protected void addServiceSubjectListener(SecsDtoSubjectListener listener) {
        // Blocked so the single-listener rule enforced by setListener cannot be bypassed.
        throw new UnsupportedOperationException("Use setListener method!");
    }

    @SuppressWarnings("unchecked")
    final public void setListener(SecsDtoSubjectListener<P, S> listener) {
        // Always removes the first entry until the list is empty, which avoids skipping entries
        // while the list shrinks.
        while (getServiceSubjectListeners().size() > 0) {
            removeServiceSubjectListener(getServiceSubjectListeners().get(0));
        }

        // For example, a template with stream 6 and function 11 gives "S6F11".
        _streamFunction = "S" + _primaryTemplate.getStream() + "F" + _primaryTemplate.getFunction();
        super.addServiceSubjectListener(listener);
    }

    final private P createPrimary() throws ServiceException {
        // Requires the concrete class to extend SecsDtoSubject directly with a concrete class as
        // P; otherwise a cast below throws ClassCastException.
        Type superType = this.getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) superType;
        Type actualTypeArguments[] = parameterizedType.getActualTypeArguments();
        Type typeArgument = actualTypeArguments[0];
        Class<P> primaryClass = (Class<P>) typeArgument;

        try {
            // P needs an accessible no-argument constructor.
            return primaryClass.newInstance();
        } catch (InstantiationException e) {
            throw new ServiceException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    @Override
	final public String getStreamFunction() {
        return _streamFunction;
    }

    @Override
	final public void sendConfigToEquipment() throws ServiceException {
    }

    @SuppressWarnings("unchecked")
    @Override
	final protected void notifyListener(ZListModel param, Object listener,
            SubjectNotificationContext context) {
        SecsDtoSubjectListener<P, S> secsListener = (SecsDtoSubjectListener) listener;

        try {
            // Build request object
            ZSecsMsg reqMsg = new ZSecsMsg(param);
            SecsMessage secsMessage = MsgConverter.convertToSecsMsg(reqMsg);
            // A new instance for each message keeps parsed state out of the shared template.
            P primary = createPrimary();
            primary.parseMessage(secsMessage);

            // Notify listener
            S secondary = secsListener.notifyListener(primary);

            // Send answer if object is given back
            ZSecsMsg reply = null;
            if (secondary != null) {
                SecsMessage replyMessage = secondary.buildMessage();
                reply = MsgConverter.convertToZSecsMsg(replyMessage);
                // The request's TX code and device ID are copied so the reply is matched to the
                // request.
                reply.setTXCode(reqMsg.getTXCode());
                reply.setDeviceID(reqMsg.getDeviceID());
            } else {
                // Simply reply to the given message to inform secs about received message
                reply = new ZSecsMsg(reqMsg.getStream(), (short) 0, false, null);
                reply.setTXCode(reqMsg.getTXCode());
                reply.setDeviceID(reqMsg.getDeviceID());
            }

            SecsConnection secsConnection = getSecsConnection();
            secsConnection.sendMessage(reply);
        } catch (ServiceException e1) {
            // Conversion, parse and send failures go to ErrorManager rather than to the caller; a
            // failure before sending means no reply goes out.
            ErrorManager.handleError(e1, this);
        }
    }

    private SecsConnection getSecsConnection() {
        // Assumes the service's connection is a SecsConnection.
        return (SecsConnection) getService().getConnection();
    }
}

// End class
