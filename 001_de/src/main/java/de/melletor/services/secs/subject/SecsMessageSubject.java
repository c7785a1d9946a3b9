/*
 * Hands each received primary message of one stream and function to a single listener, and sends
 * the listener's answer back as the reply. notifyListener converts the message, asks the listener,
 * and builds an empty reply when the listener returns null. It copies the transaction code and
 * device id so the reply matches the primary. It sends only when the primary's W-bit asks for an
 * answer. Errors go to the ErrorManager instead of propagating.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.SecsConnection;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.SecsMessage;

public class SecsMessageSubject extends SecsSubjectImpl<SecsMessageSubjectListener> 
{
	private static final long serialVersionUID = 1L;

	public SecsMessageSubject(byte stream, byte function) {
		// The name is the stream and function label; for example, stream 1 and function 3 give
		// "S1F3".
		super(ZConstantString.getConstant("S" + stream + "F" + function));
	}

	// Do not allow that multiple listeners are registered
	@Override
	protected void addServiceSubjectListener(SecsMessageSubjectListener listener) {
		throw new UnsupportedOperationException("Use setListener method!");
	}
	
	public void setListener(SecsMessageSubjectListener listener) {
		// Removes every current listener before adding, so at most one stays registered. The super
		// method is used because this class's own add method throws.
		while (getServiceSubjectListeners().size() > 0) {
			removeServiceSubjectListener(getServiceSubjectListeners().get(0));
		}
		super.addServiceSubjectListener(listener);
	}

	@Override
	public String getStreamFunction() {
		return getName();
	}

	@Override
	public void sendConfigToEquipment() throws ServiceException {
		// DO nothing
	}

	@Override
	protected void notifyListener(ZListModel param, Object listener, SubjectNotificationContext context) {
		SecsMessageSubjectListener secsListener = (SecsMessageSubjectListener) listener;
		try {
			ZSecsMsg primaryZSecsMsg = new ZSecsMsg(param);
			SecsMessage primarySecsMessage = MsgConverter.convertToSecsMsg(primaryZSecsMsg);
			SecsMessage secondaryMessage = secsListener.notify(primarySecsMessage);
			ZSecsMsg secondaryZSecsMsg;
			if(secondaryMessage == null) { // empty reply message
				// A null answer becomes a reply with the primary's stream and function 0.
				secondaryZSecsMsg = new ZSecsMsg(primaryZSecsMsg.getStream(), (short) 0, false, null);
			} else {
				secondaryZSecsMsg = MsgConverter.convertToZSecsMsg(secondaryMessage);
			}
			secondaryZSecsMsg.setTXCode(primaryZSecsMsg.getTXCode());
			secondaryZSecsMsg.setDeviceID(primaryZSecsMsg.getDeviceID());
			if(primaryZSecsMsg.getWBit()) {
				SecsConnection secsConnection = getSecsConnection();
				secsConnection.sendMessage(secondaryZSecsMsg);
			}
		} catch (ServiceException e1) {
			ErrorManager.handleError(e1, this);
		}
		
	}
	
	private SecsConnection getSecsConnection() {
		return (SecsConnection) getService().getConnection();
	}
}
