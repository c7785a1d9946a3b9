/*
 * Pairs one outgoing request with its reply across threads. The sending thread creates the object
 * and blocks in receive; another thread offers each incoming message to checkReply, which stores a
 * matching reply and releases the semaphore. The MID to wait for is fixed at construction from the
 * request. After a timeout, an interrupt or unlock, getReply returns null.
 */
package de.melletor.services.openprotocol;

import de.melletor.services.openprotocol.message.GenericOPMessage;
import de.melletor.services.openprotocol.message.Mid0004CommandError;
import de.melletor.services.openprotocol.message.Mid0005CommandAccepted;
import de.melletor.services.openprotocol.message.Mid0006ApplicationDataMessageRequest;
import de.melletor.services.openprotocol.message.Mid0008ApplicationDataMessageSubscription;
import de.melletor.services.openprotocol.message.Mid0009ApplicationDataMessageUnsubscribe;
import de.melletor.services.openprotocol.message.OPMessage;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReceiveMessage {
	private static Log LOG = LogFactory.getLog(ReceiveMessage.class);

	private Semaphore _lock;

	private OPMessage _request;
	private OPMessage _reply = null;
	private int _midToAccept;

	public ReceiveMessage(OPMessage request) {
		_request = request;
		// Starts with zero permits, so receive blocks until checkReply or unlock releases one.
		_lock = new Semaphore(0);
		// For MIDs 6, 8 and 9 the awaited MID is the one named inside the request; for example a
		// MID 8 subscription to MID 61 waits for MID 61. The casts expect these MIDs to arrive as
		// the matching message classes.
		if (_request.getHeader().getMid() == 6) {
			_midToAccept = ((Mid0006ApplicationDataMessageRequest) _request).getRequestedMid();
		} else if (_request.getHeader().getMid() == 8) {
			_midToAccept = ((Mid0008ApplicationDataMessageSubscription) _request).getSubscriptionMid();
		} else if (_request.getHeader().getMid() == 9) {
			_midToAccept = ((Mid0009ApplicationDataMessageUnsubscribe) _request).getUnsubscriptionMid();
		} else if (_request instanceof GenericOPMessage && ((GenericOPMessage)_request).getReplyConfig() != null) {
			_midToAccept = ((GenericOPMessage)_request).getReplyConfig().getMid();
		} else {
			// Any other request waits for a reply carrying its own MID.
			_midToAccept = _request.getHeader().getMid();
		}
	}

	public void receive(long timeout) {
		try {
			// A timeout of zero or less waits without limit.
			if (timeout > 0) {
				boolean acquire = _lock.tryAcquire(timeout, TimeUnit.MILLISECONDS);
				if (!acquire) {
					// A timeout is only logged; the caller sees it as a null reply.
					LOG.error("Timeout occurred for " + _request.toString());
				}
			} else {
				_lock.acquire();
			}

		} catch (InterruptedException e) {
			// An interrupt ends the wait in the same way, with the reply left null.
			LOG.error("No reply received for " + _request.toString() + " in " + timeout + " milliseconds");
		}

	}

	public boolean checkReply(OPMessage reply) {
		// The direct case: a message whose MID is the awaited one is taken as the reply.
		if (_midToAccept == reply.getMid()) {
			_reply = reply;
			_lock.release();
			return true;
		}
		
		switch (reply.getHeader().getMid()) {
			// MID 2 is taken only when the request was MID 1.
			case 2: // reply to a MID 1 request
				if (_request.getHeader().getMid() == 1 ) {
					_reply = reply;
					_lock.release();
					return true;	
				}
				break;
			case 4:
				// A MID 4 command error is taken when the MID it reports equals the awaited MID;
				// the cast expects every MID 4 message to be a Mid0004CommandError.
				if (((Mid0004CommandError)reply).getErrorMid() == _midToAccept) {
					_reply = reply;
					_lock.release();
					return true;
				}
				break;
			case 5:
				// A MID 5 command accepted is taken when the MID it names equals the awaited MID.
				if (((Mid0005CommandAccepted)reply).getMidAccepted() == _midToAccept) {
					_reply = reply;
					_lock.release();
					return true;
				}
				break;
			default:
		}
		// False means the message was not taken and no permit was released.
		return false;
	}

	public OPMessage getReply() {
		return _reply;
	}

	/**
	 * Releases the waiter without setting a reply, so a blocked receive returns and getReply gives
	 * null.
	 */
	public void unlock() {
		_lock.release();
	}

}
