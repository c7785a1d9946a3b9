/*
 * Subscribes and unsubscribes a subject over an Open Protocol connection by sending a request
 * through the service and checking the reply. Subclasses supply the two request messages.
 * initialize sends the subscribe message and terminate sends the unsubscribe message, both through
 * the service given by setService, so setService must be called first. A reply counts as success
 * only if it is a MID 5 acceptance naming the MID that getMidToAcceptSubscription derives from the
 * request; a matching MID 4 error, any other reply, or no reply ends in a ServiceException.
 */
package de.melletor.services.openprotocol.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.services.openprotocol.OpenProtocolException;
import de.melletor.services.openprotocol.OpenProtocolService;
import de.melletor.services.openprotocol.OpenProtocolServiceImpl;
import de.melletor.services.openprotocol.message.Mid0004CommandError;
import de.melletor.services.openprotocol.message.Mid0005CommandAccepted;
import de.melletor.services.openprotocol.message.Mid0006ApplicationDataMessageRequest;
import de.melletor.services.openprotocol.message.Mid0008ApplicationDataMessageSubscription;
import de.melletor.services.openprotocol.message.Mid0009ApplicationDataMessageUnsubscribe;
import de.melletor.services.openprotocol.message.OPMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class OpenProtocolSubject implements Subject {

	/**
	 * Null until setService runs; initialize, terminate and getServiceName dereference it without
	 * a check.
	 */
	private OpenProtocolServiceImpl _service;
	/**
	 * Built from getClass(), so log output is named after the concrete subclass, not this abstract
	 * class.
	 */
	private Log _log = LogFactory.getLog(getClass());

	public void setService(OpenProtocolServiceImpl service) {
		_service = service;
	}

	protected OpenProtocolService getService() {
		return _service;
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	public void initialize() throws ServiceException {
		// Checked before the try block, so this error is thrown as is and not wrapped by the catch
		// below.
		if(getSubscribeMessage() == null) {
			throw new OpenProtocolException("No subscription message configured for subject " + getName());
		}
		try {
			OPMessage answer = _service.sendRequest(getSubscribeMessage());
			if(answer == null) {
				throw new ServiceException("Recived no reply on subscription: " + toString());
			}
			// The reply's header MID decides the cast: MID 5 is read as Mid0005CommandAccepted and
			// MID 4 as Mid0004CommandError. The header is tested first, so each cast only runs on
			// the matching MID.
			if (answer.getHeader().getMid() == 5
					&& ((Mid0005CommandAccepted) answer).getMidAccepted() == OpenProtocolSubject.getMidToAcceptSubscription(getSubscribeMessage())) {
				_log.info("Subscription for " + toString() + " was sucessful");
			} else if (answer.getHeader().getMid() == 4
					&& ((Mid0004CommandError) answer).getErrorMid() == OpenProtocolSubject.getMidToAcceptSubscription(getSubscribeMessage())) {
				throw new ServiceException("Subscription not accepted! Error code: " + ((Mid0004CommandError) answer).getErrorCode());
			} else {
				// Also reached when a MID 4 error or a MID 5 acceptance names a different MID than
				// the expected one.
				throw new ServiceException("Recived unexpected reply on subscription: " + getSubscribeMessage().toString() + " reply: " + answer.toString());
			}
		} catch (ServiceException e) {
			// Every ServiceException from the try block, including the three thrown above, is
			// wrapped once more with the subscribe message text, so callers get it as the cause.
			throw new ServiceException("Error subscribing " + getSubscribeMessage().toString(), e);
		}
	}

	/**
	 * Gibt die MID zurück, die für die Übergebene Subscription Nachricht
	 * zu erwarten ist bei einer erfolgreichen Bestätigung.
	 * 
	 * @param subscriptionmessage Subscription Nachricht
	 * @return MID der bestätigungsnachricht mit der die Subscription angenommen wurde 
	 */
	public static int getMidToAcceptSubscription(OPMessage subscriptionmessage) {
		// For the three subscription-type requests the expected MID comes from the message body:
		// MID 6 gives its requested MID, MID 8 its subscription MID and MID 9 its unsubscription
		// MID. Any other request expects its own header MID; for example, a request with header
		// MID 42 expects an acceptance naming 42.
		if (subscriptionmessage.getHeader().getMid() == 6) {
			return ((Mid0006ApplicationDataMessageRequest) subscriptionmessage).getRequestedMid();
		} else if (subscriptionmessage.getHeader().getMid() == 8) {
			return ((Mid0008ApplicationDataMessageSubscription) subscriptionmessage).getSubscriptionMid();
		} else if (subscriptionmessage.getHeader().getMid() == 9) {
			return ((Mid0009ApplicationDataMessageUnsubscribe) subscriptionmessage).getUnsubscriptionMid();
		} else {
			return subscriptionmessage.getHeader().getMid();
		}
	}

	/**
	 * Mirrors initialize with the unsubscribe message, and its expected MID also comes from
	 * getMidToAcceptSubscription.
	 */
	public void terminate() throws ServiceException {
		if(getUnsubscribeMessage() == null) {
			throw new OpenProtocolException("No unsubscription message configured for subject " + getName());
		}
		try {
			OPMessage answer = _service.sendRequest(getUnsubscribeMessage());
			if(answer == null) {
				throw new ServiceException("Recived no reply on unsubscription: " + toString());
			}
			if (answer.getHeader().getMid() == 5
					&& ((Mid0005CommandAccepted) answer).getMidAccepted() == OpenProtocolSubject.getMidToAcceptSubscription(getUnsubscribeMessage())) {
				_log.info("Unsubscription for " + toString() + " was sucessful");
			} else if (answer.getHeader().getMid() == 4
					&& ((Mid0004CommandError) answer).getErrorMid() == OpenProtocolSubject.getMidToAcceptSubscription(getUnsubscribeMessage())) {
				throw new ServiceException("Unsubscription not accepted! Error code: " + ((Mid0004CommandError) answer).getErrorCode());
			} else {
				throw new ServiceException("Recived unexpected reply on unsubscription: " + getUnsubscribeMessage().toString() + " reply: " + answer.toString());
			}
		} catch (ServiceException e) {
			throw new ServiceException("Error unsubscribing " + getUnsubscribeMessage().toString(), e);
		}
	}

	/**
	 * Gibt die Nachricht zurück, mit der das Subject abonniert wird.
	 * @return Subscription Nachricht
	 */
	public abstract OPMessage getSubscribeMessage();
		
	/**
	 * Gibt die Nachricht zurück, mit der das Abonnement des Subjects beendet wird.
	 * @return Unsubscription Nachricht
	 */
	public abstract OPMessage getUnsubscribeMessage();
	
	protected String getServiceName() {
		return _service.getName();
	}
}
