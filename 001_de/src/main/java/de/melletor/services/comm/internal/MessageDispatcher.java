/*
 * Receives updates from the Observable it is attached to and, when the argument is a CommMessage,
 * forwards it to every SerialPortSubjectImpl the service holds whose filter accepts it. Any other
 * argument is only logged at debug level.
 */
package de.melletor.services.comm.internal;

import de.melletor.services.comm.SerialPortServiceImpl;
import de.melletor.services.comm.data.CommMessage;
import de.melletor.services.comm.data.CommMessageParser;
import de.melletor.services.comm.subject.SerialPortSubject;
import de.melletor.services.comm.subject.SerialPortSubjectImpl;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * dispatches all incoming messages to the {@link SerialPortSubjectImpl}'s whose filter accepts them.
 */
public class MessageDispatcher implements Observer {

    private SerialPortServiceImpl _service;
	private Log _log=LogFactory.getLog(getClass());
    
	public MessageDispatcher(SerialPortServiceImpl service) {
        super();
        _service = service;
    }

    @Override
    public void update(Observable o, Object arg) {
		_log.debug("Update :"+o); 
        if (arg instanceof CommMessage) {
            CommMessage message=(CommMessage)arg;
            // The subject list is asked of the service on every update, not cached, so each
            // message goes to the subjects registered at that moment.
            List<SerialPortSubjectImpl> subjects = _service.getSubjects(SerialPortSubjectImpl.class);
            for (SerialPortSubject commSubject : subjects) {
                // Each subject's filter decides on its own: a message rejected by one subject can
                // still reach others, and the loop does not stop at the first subject that accepts
                // it.
                if (commSubject.getCommMessageFilter().processMessage(message)) {
                    commSubject.notify(message);
                }
                else {
                    _log.debug("Filter rejected message rejected for the subject '"+commSubject.getName()+"'.");
                }
            }
        }
        else {
            _log.debug("no instanceof  CommMessageParser"+o.getClass().isAssignableFrom(CommMessageParser.class));
        }
	}
}
