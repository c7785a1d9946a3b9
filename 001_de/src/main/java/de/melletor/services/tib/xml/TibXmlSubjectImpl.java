/*
 * Receives TIB messages for a subject, converts them to a ZListModel through the connection's
 * FactoryMsgAdapter and hands them to a TibSubjectListener. A non-null model returned by the
 * listener is sent back as an XML reply, with this subject's target namespace and, when a
 * ValidatorProvider is set, its validator. Processing failures are answered with an error reply
 * built from the exception. It is sent in XML form over a TibXmlConnection, and through the base
 * class for any other connection.
 */
package de.melletor.services.tib.xml;

import com.tibco.tibrv.TibrvMsg;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.tib.TibSubjectImpl;
import de.melletor.services.tib.TibSubjectListener;
import de.melletor.services.tib.TibSubjectNotificationContext;
import de.melletor.services.tib.factory.FactoryMsgAdapter;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import javax.xml.validation.Validator;

/**
 * 
 * Factory XML adapter implementation for TIB subject.
 * 
 * Received messages are converted to a {@link ZListModel} and passed to
 * the event handler of type {@link TibSubjectListener}. If an error
 * occurs while processing the message it is converted to a XML error
 * message according to the Factory XML format. This error message
 * can be processed by the current interface partner. The processing error
 * is also printed to the default logger.
 * 
 *
 */
public class TibXmlSubjectImpl extends TibSubjectImpl {

	/**
	 * Auto-generated serial UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Namespace passed with every listener reply; it stays null until it is set.
	 */
	private String _xmlTargetNameSpace;

	/**
	 * Optional; when it is null, replies are sent with a null validator.
	 */
	private ValidatorProvider _xmlSchemaValidator = null;

	public TibXmlSubjectImpl(String subject) {
		super(subject);
	}

	public TibXmlSubjectImpl(String id, String subject) {
		super(id, subject);
	}

    @Override
	protected ZListModel convertMessage(TibrvMsg tibrvmsg, String subject)
			throws Exception {
		ServiceConnection connection = getService().getConnection();
		if (connection instanceof TibXmlConnection) {
			FactoryMsgAdapter adapter = ((TibXmlConnection) connection)
					.getFactoryMsgAdapter();
			return adapter.convertToZListModel(tibrvmsg);
		}else{
			return new FactoryMsgAdapter("","").convertToZListModel(tibrvmsg);
		}
	}

    @Override
	protected void sendErrorReply(Exception e, TibrvMsg tibrvmsg) {
		ZListModel<ZModel> replyList = createErrorReplyList(e);
		try {
			ServiceConnection connection = getService().getConnection();
			XmlMessage message = new XmlMessage(replyList);
			if (connection instanceof TibXmlConnection) {
				((TibXmlConnection) connection).sendTibXmlReply(tibrvmsg,
						message, null, null);
			} else {
				getLogger().warn(
						"Connection is no instance of TibXmlConnection! "
								+ "Send default error reply");
				super.sendErrorReply(e, tibrvmsg);
			}
		} catch (ServiceException e1) {
			// A failed error reply goes to the ErrorManager and is not rethrown to the caller.
			ErrorManager.handleError(e1, this);
		} 

	}

    @Override
	protected void notifyListener(ZListModel param, Object listener,
			SubjectNotificationContext context) {
		// Both the listener and the context must be TIB types; otherwise nothing is delivered and
		// only an error is logged.
		if (listener instanceof TibSubjectListener
				&& context instanceof TibSubjectNotificationContext) {

			TibrvMsg tibrvmsg = ((TibSubjectNotificationContext) context)
					.getTibrvmsg();
			// The listener's return value is the reply; a null return means no reply is sent.
			ZListModel reply = ((TibSubjectListener) listener).onMessage(this,
					param);
			if (reply != null) {
				logInfo("TibSubject(" + getName() + ").onMsg().reply: "
						+ new ZProperties(reply).toXmlString());
				try {
					// The provider is asked again for every reply, so whatever it returns decides
					// whether Validator objects, which are not thread-safe, get shared between
					// replies.
					Validator validator = getXmlSchemaValidator() == null ? null
							: getXmlSchemaValidator().getValidator();

					XmlMessage message = new XmlMessage(reply);
					ServiceConnection connection = getService().getConnection();
					if (connection instanceof TibXmlConnection) {
						((TibXmlConnection) connection)
								.sendTibXmlReply(tibrvmsg, message,
										getXmlTargetNameSpace(), validator);
					} else {
						// On a non-XML connection the listener's reply is dropped after this log
						// entry.
						logError("Connection is no instance of TibXmlConnection! "
								+ "Reply not sent");
					}

				} catch (ServiceException e) {
					// A failed send is both passed to the ErrorManager and logged here. It is not
					// rethrown, so the listener call still completes.
					ErrorManager.handleError(e, this);
					logError("failed to send message", e);
				}
			}
		} else {
			logError("invalid notification parameter classes: "
					+ listener.getClass().getName() + ","
					+ context.getClass().getName());
		}

	}

	public String getXmlTargetNameSpace() {
		return _xmlTargetNameSpace;
	}

	public void setXmlTargetNameSpace(String xmlTargetNameSpace) {
		_xmlTargetNameSpace = xmlTargetNameSpace;
	}

	public ValidatorProvider getXmlSchemaValidator() {
		return _xmlSchemaValidator;
	}

	public void setXmlSchemaValidator(ValidatorProvider xmlSchemaValidator) {
		_xmlSchemaValidator = xmlSchemaValidator;
	}
}
