/*
 * Abstract base for SECS subjects: publish turns a ZSecsMsg into a list model and passes it to the
 * inherited listener notification with a null context, and subclasses such as SecsPPRequestSubject
 * rebuild the message from that model in notifyListener.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubjectImpl;
import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.msg.ZSecsMsg;

public abstract class SecsSubjectImpl<LISTENER extends ServiceSubjectListener> extends ServiceSubjectImpl<LISTENER> implements ISecsSubject {
	private static final long serialVersionUID = 1L;
	/**
	 * Only stored and returned here; starts false.
	 */
	private boolean _sendConfigImmediate = false;

    public SecsSubjectImpl(ZIdentifierModel id) {
        super(id);
    }
	
    /**
	 * Initialization method. Does nothing by default.
	 */
	public void initialize() throws ServiceException {
	}

	/**
	 * Destroy method. Does nothing by default.
	 */
	public void destroy() {
	}
	
	/**
	 * Throws ClassCastException if the owning service is not a SecsService.
	 */
	public SecsService getSecsService() {
	    return (SecsService) getService();
	}

	/**
	 * Publishes a SECS message to all SubjectListeners.
	 */
	public void publish(ZSecsMsg msg) {
		notifyServiceSubjectListeners(msg.convertToZListModel(), null);
	}
	
	public void setSendConfigImmediate(boolean sendConfigImmediate) {
	    _sendConfigImmediate = sendConfigImmediate;
	}
	
	public boolean getSendConfigImmediate() {
	    return _sendConfigImmediate ;
	}

}
