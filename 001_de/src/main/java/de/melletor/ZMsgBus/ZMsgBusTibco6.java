/*
 * Bridges the ZList message model to Tibco Rendezvous: outgoing ZLists are turned into TibrvMsg
 * trees and then sent, sent as requests, or sent as answers over a TibrvRvdTransport, and incoming
 * messages are turned back into ZLists. A static setup opens Rendezvous once for the class and
 * starts one thread that dispatches the default queue forever, so every listener callback created
 * here runs on that thread. Incoming messages take one of two routes. The single listener started
 * by Listener hands each ZList plus a reply handle to the base class through putMsg, and
 * SendAnswer later reads that handle to answer the request. The listeners made by addListener, one
 * per subject, deliver ZLists straight to a ZMsgBusListener.
 */
package de.melletor.ZMsgBus;

import com.tibco.tibrv.Tibrv;
import com.tibco.tibrv.TibrvDate;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvMsgCallback;
import com.tibco.tibrv.TibrvMsgField;
import com.tibco.tibrv.TibrvQueue;
import com.tibco.tibrv.TibrvRvdTransport;
import com.tibco.tibrv.TibrvTransport;

import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.util.StackTracer;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implementation of ZMsgBus using Tibco Rendezvous.
 * 
 * @see ZMsgBus
 * 
 */
public class ZMsgBusTibco6 extends ZMsgBus implements TibrvMsgCallback {

	private static final long serialVersionUID = 1L;
	/**
	 * Transport for all sends and listeners; either created here through createTibrvRvdTransport
	 * or handed in by the caller, as recorded by _sessionCreated.
	 */
	private TibrvRvdTransport _tibrvRvdTransport;
	/**
	 * The one Rendezvous listener created by Listener and destroyed by StopListening; listeners
	 * from addListener live in _rvListenerMap instead.
	 */
	private TibrvListener _rvListener;

	/**
	 * Gates onMsg: while false, messages arriving at the Listener callback are only logged and
	 * never reach putMsg. Listener sets it after a successful registration and StopListening
	 * clears it.
	 */
	private boolean _receive = false;

	/**
	 * True when this instance created the transport, so that close destroys it; only the
	 * constructor taking a transport sets it to false.
	 */
	private boolean _sessionCreated = true;

	/**
	 * Controls only the full message dumps in the two onMsg callbacks; the send methods dump their
	 * messages whenever logging is on.
	 */
	private boolean _logMsgDetails = true;

	// --------------------------------------------
	// Konstruktor:
	// --------------------------------------------
	/**
	 * Constructor
	 * 
	 * @param service
	 *            the service to use for the connection
	 * @param network
	 *            the network to use for the connection
	 * @param daemon
	 *            the daemon to use for the connection
	 * @throws ZMsgBusException
	 * 
	 * @see #setLogMsgDetails(boolean)
	 */
	public ZMsgBusTibco6(String service, String network, String daemon)
			throws ZMsgBus.ZMsgBusException {
		super();

		// Opens Rendezvous and starts the dispatch thread before anything else;
		// createTibrvRvdTransport calls it again, which does nothing because the flag is already
		// set.
		initialize();

		// Logging throughout the class is gated by pIs(), so the string concatenation is skipped
		// when it is false.
		if (this.pIs())
			pLog("ZMsgBusTibco6-" + pKey() + "- new(" + "service='" + service
					+ "', network='" + network + "', daemon='" + daemon + "')");

		try {
			_tibrvRvdTransport = createTibrvRvdTransport(service, network,
					daemon);
		} catch (Exception ex) {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey() + "-Exception:\n"
						+ StackTracer.getString(ex));
			// Only the cause's message is kept; its stack trace survives only in the log, and only
			// when logging is on.
			throw new ZMsgBus.ZMsgBusException(ex.getMessage());
		}
	}

	/**
	 * Constructor
	 * 
	 * @param tibrvRvdTransport
	 *            the transport to use; it is not destroyed on close
	 * 
	 * @throws ZMsgBusSenderException
	 * 
	 * @see #setLogMsgDetails(boolean)
	 */
	public ZMsgBusTibco6(TibrvRvdTransport tibrvRvdTransport)
			throws ZMsgBus.ZMsgBusSenderException {
		super();

		initialize();
		if (this.pIs())
			pLog("ZMsgBusTibco6-" + pKey() + "- new()");

		_tibrvRvdTransport = tibrvRvdTransport;

		// Marks the transport as caller-owned, so close removes listeners but leaves the transport
		// alive.
		_sessionCreated = false;
	}

	/**
	 * Constructor using a TibrvRvdTransport with default parameters
	 * 
	 * @throws ZMsgBusSenderException
	 */
	public ZMsgBusTibco6() throws ZMsgBus.ZMsgBusSenderException {
		super();

		initialize();

		if (this.pIs())
			pLog("ZMsgBusTibco6-" + pKey() + "- new()");

		try {
			// Uses the transport's no-argument constructor, so Rendezvous picks its default
			// service, network and daemon.
			_tibrvRvdTransport = createTibrvRvdTransport();
		} catch (Exception ex) {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
						+ StackTracer.getString(ex));
			throw new ZMsgBus.ZMsgBusSenderException(ex.getMessage());
		}
	}

	// --------------------------------------------
	// initialize:
	// --------------------------------------------
	private static boolean _initialized = false;

	/**
	 * Runs the one-time Rendezvous setup with double-checked locking on the class. If Tibrv.open
	 * or the thread start throws, the error is printed and _initialized stays false, so the next
	 * constructor or createTibrvRvdTransport call tries again.
	 */
	static void initialize() {
		if (!_initialized) {
			synchronized (ZMsgBusTibco6.class) {
				if (!_initialized) {
					try {
						Tibrv.open(0);
						// One dispatch thread per successful setup; without it nothing dispatches
						// the default queue and no listener callback in this class would run.
						new TibrvDispatchThread().start();
						_initialized = true;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Closes and reopens Rendezvous under the class lock. Unlike initialize it starts no dispatch
	 * thread, and it sets _initialized only after open succeeds; a failed close is printed and the
	 * open is still attempted.
	 */
	public static void reinitialize() {
		synchronized (ZMsgBusTibco6.class) {
			try {
				Tibrv.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				Tibrv.open(0);
				_initialized = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * set to true if send/received messages should be complete logged.
	 * <p>
	 * Default ist true
	 * 
	 * @param logIt
	 *            true will complete dupm all messages details to log
	 */
	public void setLogMsgDetails(boolean logIt) {
		_logMsgDetails = logIt;
	}

	// --------------------------------------------
	// internal static Helper-Methods:
	// --------------------------------------------

	public static TibrvRvdTransport createTibrvRvdTransport(String service,
			String network, String daemon) throws TibrvException {

		initialize();

		// Calling initialize first guarantees Rendezvous is open before the transport is built, so
		// this factory can be used before any ZMsgBusTibco6 exists.
		return new TibrvRvdTransport(service, network, daemon);
	}

	public static TibrvRvdTransport createTibrvRvdTransport()
			throws TibrvException {

		initialize();

		return new TibrvRvdTransport();
	}

	// --------------------------------------------
	// Send:
	// --------------------------------------------
	/**
	 * Send the ZList over the MsgBus.
	 * 
	 * @param list
	 *            the ZList to send
	 * 
	 * @throws ZMsgBusSenderException
	 *             if ZList has no Identifier with the Subject-Service-Name.
	 * 
	 */
	@Override
	public void Send(ZList list) throws ZMsgBus.ZMsgBusSenderException {
		// The transport must exist and still be valid; a destroyed transport, e.g. after close,
		// takes the error branch below.
		if (_tibrvRvdTransport != null && _tibrvRvdTransport.isValid()) {
			try {
				// The identifier's ZID becomes the send subject; a missing identifier throws here
				// and the catch below rewraps it with the same "No Subject" message.
				if (list.getZIdentifier() == null)
					throw new ZMsgBus.ZMsgBusSenderException("No Subject");

				String subject = list.getZIdentifier().getZID();

				TibrvMsg msg = ZList2TibrvMsg(list);
				msg.setSendSubject(subject);
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Send(subject='"
							+ subject + "')\n" + TibrvMsgToString(msg));

				_tibrvRvdTransport.send(msg);
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Send(subject='"
							+ subject + "') -OK-");

			} catch (Exception ex) {
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
							+ StackTracer.getString(ex));
				// Any failure, whether in conversion or in the send, reaches the caller as
				// ZMsgBusSenderException carrying only the original message.
				throw new ZMsgBus.ZMsgBusSenderException(ex.getMessage());
			}
		} else {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- ERROR - TibrvRvdTransport not valid!");
			throw new ZMsgBusSenderException("TibrvRvdTransport not valid");
		}
	}

	// --------------------------------------------
	// SendAnswer:
	// --------------------------------------------
	/**
	 * Send ZList as answer as reply of a received msg.
	 * 
	 * @param list
	 *            the ZList to send
	 * 
	 * @throws ZMsgBus.ZMsgBusSenderException
	 * 
	 * @see ZMsgBus
	 */
	public void SendAnswer(ZList list) throws ZMsgBus.ZMsgBusSenderException {
		// replySender is expected to be the Vector built in onMsg and stored through putMsg:
		// element 0 is the transport the request came in on, element 1 is the original request.
		if (replySender != null) {
			try {
				TibrvTransport transport = (TibrvTransport) ((Vector) replySender)
						.elementAt(0);
				TibrvMsg orgmsg = (TibrvMsg) ((Vector) replySender)
						.elementAt(1);

				TibrvMsg msg = ZList2TibrvMsg(list);

				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- SendAnswer(subject='"
							+ orgmsg.getReplySubject() + "')\n"
							+ TibrvMsgToString(msg));

				// sendReply addresses the answer to the reply subject of the original message,
				// which is why no send subject is set on msg here.
				transport.sendReply(msg, orgmsg);

				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- SendAnswer(subject='"
							+ orgmsg.getReplySubject() + "') -OK-");

			} catch (Exception ex) {
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
							+ StackTracer.getString(ex));
				throw new ZMsgBus.ZMsgBusSenderException(ex.getMessage());
			}
		} else {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- ERROR - TibRvSender for reply not valid!");
			throw new ZMsgBus.ZMsgBusSenderException(
					"RvSender for reply not valid");
		}
	}

	// --------------------------------------------
	// SendWithAnswer:
	// --------------------------------------------
	/**
	 * Send the ZList over the MsgBus and expects an ZList as answer
	 * 
	 * @param list
	 *            the ZList to send
	 * 
	 * @throws ZMsgBus.ZMsgBusSenderException
	 *             if ZList has no Identifier with the Subject-Service-Name. Or
	 *             an exception occurs in build up the ZList
	 * 
	 * @return the answered ZLlist
	 * 
	 * @see ZMsgBus
	 */
	@Override
	public ZList SendWithAnswer(ZList list) throws ZMsgBus.ZMsgBusSenderException {
		if (_tibrvRvdTransport != null && _tibrvRvdTransport.isValid()) {
			// Unlike in Send, the subject check sits outside the try, so a missing identifier
			// throws before any conversion or logging.
			if (list.getZIdentifier() == null)
				throw new ZMsgBus.ZMsgBusSenderException("No Subject");

			String subject = list.getZIdentifier().getZID();
			try {
				TibrvMsg msg = ZList2TibrvMsg(list);
				msg.setSendSubject(subject);

				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey()
							+ "- SendWithAnswer(subject='" + subject + "')\n"
							+ TibrvMsgToString(msg));

				_receive = true;

				// Send Msg with inbox
				TibrvMsg reply = _tibrvRvdTransport.sendRequest(msg, -1);

				// The request above passes -1 as its timeout, which asks Rendezvous to block
				// without limit; a null reply is still turned into a sender exception.
				if (reply == null) {
					throw new ZMsgBus.ZMsgBusSenderException(
							"ZMsgBusTibco6-" + pKey() + "- SendWithAnswer(subject='"+ subject + "'): reply is null");
				}
				else {
					if (this.pIs())
						pLog("ZMsgBusTibco6-" + pKey() + "- SendWithAnswer(subject='"
							+ subject + "') -OK-");

					if (this.pIs())
						pLog("ZMsgBusTibco6-" + pKey()
							+ "- received subject='" + subject + "'\n"
							+ TibrvMsgToString(reply));

					// The returned list is named after the request subject, not after the reply's
					// own subject.
					return TibrvMsg2ZList(reply, subject);
				}
			} catch (Exception ex) {

				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
							+ StackTracer.getString(ex));

				throw new ZMsgBus.ZMsgBusSenderException(ex.getMessage());

			}
		} else {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- ERROR - TibrvRvdTransport not valid!");
			throw new ZMsgBusSenderException("TibrvRvdTransport not valid");
		}
	}

	// --------------------------------------------
	// SendWithAnswerTo:
	// --------------------------------------------
	/**
	 * Send the ZList over the MsgBus and expects an ZList as answer. Wait
	 * max.'to_ms' milliseconds for the answer.
	 * 
	 * 
	 * @param list
	 *            the ZList to send
	 * 
	 * @param to_ms
	 *            the timeout to wait for the answer in milliseconds
	 * 
	 * @throws ZMsgBus.ZMsgBusSenderException
	 *             if ZList has no Identifier with the Subject-Service-Name. Or
	 *             an exception occurs in build up the ZList
	 * 
	 * @throws ZMsgBus.ZMsgBusTimeoutException
	 *             if the msg was not answered before timeout (in millisecconds)
	 *             is elapsed
	 * 
	 * @return the answered ZLlist
	 * 
	 * @see ZMsgBus
	 */
	@Override
	public ZList SendWithAnswerTo(ZList list, long to_ms)
			throws ZMsgBus.ZMsgBusSenderException, ZMsgBus.ZMsgBusTimeoutException {

		if (_tibrvRvdTransport != null && _tibrvRvdTransport.isValid()) {
			if (list.getZIdentifier() == null)
				throw new ZMsgBus.ZMsgBusSenderException("No Subject");

			String subject = list.getZIdentifier().getZID();
			try {
				TibrvMsg msg = ZList2TibrvMsg(list);
				msg.setSendSubject(subject);

				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey()
							+ "- SendWithAnswer(subject='" + subject + "', to='" + to_ms + "')\n"
							+ TibrvMsgToString(msg));

				// Send Msg with inbox
				TibrvMsg reply = _tibrvRvdTransport.sendRequest(msg, ((double) to_ms) / 1000);

				// to_ms is divided by 1000 because sendRequest takes seconds, e.g. 2500 ms becomes
				// 2.5 s; a null reply means no answer came within that time and is reported as a
				// timeout.
				if (reply == null) {
					throw new ZMsgBus.ZMsgBusTimeoutException(
							"ZMsgBusTibco6-" + pKey() + "- SendWithAnswer(subject='"
									+ subject + "') exceeded timeout " + to_ms + "sec");
				}
				else {

					if (this.pIs())
						pLog("ZMsgBusTibco6-" + pKey() + "- SendWithAnswer(subject='"
								+ subject + "') -OK-");

					if (this.pIs())
						pLog("ZMsgBusTibco6-" + pKey()
								+ "- received subject='" + subject + "'\n"
								+ TibrvMsgToString(reply));

					return TibrvMsg2ZList(reply, subject);
				}

			} catch (ZMsgBus.ZMsgBusTimeoutException te) {
				// Rethrown unchanged so the generic catch below does not turn the timeout into a
				// ZMsgBusSenderException.
				throw te;
			} catch (Exception ex) {

				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
							+ StackTracer.getString(ex));

				throw new ZMsgBus.ZMsgBusSenderException(ex.getMessage());
			}
		} else {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- ERROR - TibrvRvdTransport not valid!");
			throw new ZMsgBusSenderException("TibrvRvdTransport not valid");
		}
	}

	// --------------------------------------------
	// close:
	// --------------------------------------------
	/**
	 * close ZMsgBus by removing all listeners and destroying the
	 * TibrvRvdTransport if it was created by this instance.
	 * 
	 * @throws ZMsgBusException
	 * 
	 * @see ZMsgBus
	 */
	@Override
	public void close() throws ZMsgBus.ZMsgBusException {
		// The base class part of closing runs first, even when the transport check below then
		// fails.
		super._close();
		try {
			if (_tibrvRvdTransport == null) {
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey()
							+ "- ERROR - TibrvRvdTransport not valid!");
				throw new ZMsgBusSenderException("TibrvRvdTransport not valid");
			}

			// Only listeners registered through addListener are removed here; the one from
			// Listener stays referenced by _rvListener.
			removeAllListeners();

			// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
			// Destroy nur auf own-created
			// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
			if (_sessionCreated) {
				// Destroying a caller-supplied transport would cut off its other users, hence the
				// _sessionCreated check.
				_tibrvRvdTransport.destroy();
			} else {
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey()
							+ "- close(): not terminating TibrvRvdTransport provided in constructor");
			}

		} catch (Exception ex) {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
						+ StackTracer.getString(ex));
			// ZMsgBusException is thrown here and from term without being declared, so it is
			// unchecked; the null-transport exception above is rewrapped into it with the same
			// message.
			throw new ZMsgBus.ZMsgBusException(ex.getMessage());
		}
	}

	// --------------------------------------------
	// removeAllListeners:
	// --------------------------------------------
	/**
	 * remove all Listener
	 * 
	 */
	public void removeAllListeners() {
		// Subjects are copied first because removeListener deletes from _rvListenerMap, and
		// removing entries while iterating the map's own key set would fail with
		// ConcurrentModificationException.
		HashSet keys = new HashSet();
		keys.addAll(_rvListenerMap.keySet());
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String subject = (String) it.next();
			removeListener(subject);

		}
	}

	// --------------------------------------------
	// term:
	// --------------------------------------------
	/**
	 * Static method for destroying the given TibrvRvdTransport. The Programmer
	 * itself must be sure to terminate only the Rendezvous stack of this
	 * TibrvRvdTransport!
	 * 
	 * @throws ZMsgBusException
	 * 
	 * @see ZMsgBus
	 */
	public static void term(TibrvRvdTransport tibrvRvdTransport) {
		// Destroys whatever transport is passed in, whoever created it; a null argument ends as
		// ZMsgBusException with the message "TibrvRvdTransport not valid".
		try {
			if (tibrvRvdTransport == null) {
				if (pIs())
					pLog("ZMsgBusTibco6 - ERROR - TibrvRvdTransport not valid!");
				throw new ZMsgBusSenderException("TibrvRvdTransport not valid");
			} else {
				tibrvRvdTransport.destroy();
				if (pIs())
					pLog("ZMsgBusTibco6 - term(): terminated TibrvRvdTransport");
				return;
			}
		} catch (Exception ex) {
			if (pIs())
				pLog("ZMsgBusTibco6 - Exception:\n" + StackTracer.getString(ex));
			throw new ZMsgBus.ZMsgBusException(ex.getMessage());
		}
	}

	// --------------------------------------------
	// Listener
	// --------------------------------------------
	/**
	 * Starts the ZListener
	 * 
	 * @param listnerSubjectName
	 *            the subject to listen to
	 * @param queueElements
	 *            the number of queue elements
	 * 
	 * @throws ZMsgBus.ZMsgBusListenerException
	 * 
	 * @throws IllegalArgumentException
	 * 
	 * @see #StopListening()
	 * @see ZMsgBus
	 */
	@Override
	public void Listener(ZIdentifierModel listnerSubjectName, int queueElements)
			throws ZMsgBus.ZMsgBusListenerException, IllegalArgumentException {

		if (this._tibrvRvdTransport != null && this._tibrvRvdTransport.isValid()) {

			String subject = listnerSubjectName.getZID();
			TibrvListener rvListener = null;
			try {

				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey()
							+ "- start Listener to subject='" + subject + "'.");

				// Messages for this listener go to the default queue and are delivered to this
				// object's onMsg on the dispatch thread.
				rvListener = new TibrvListener(Tibrv.defaultQueue(), this,
						_tibrvRvdTransport, subject, null);

				// _rvListener and _receive are set only after both the Rendezvous listener and the
				// base class registration succeed; a refused registration destroys the new listener
				// and keeps the one already running.
				super._Listener(listnerSubjectName, queueElements);
				_rvListener = rvListener;
				_receive = true;

			} catch (Exception ex) {
				// Destroys the new Rendezvous listener when the base registration refuses it, so
				// no unregistered listener keeps delivering.
				if (rvListener != null)
					rvListener.destroy();
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
							+ StackTracer.getString(ex));
				throw new ZMsgBus.ZMsgBusListenerException(ex.getMessage());
			}
		} else {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- ERROR - TibrvRvdTransport not valid!");
			throw new ZMsgBusListenerException("TibrvRvdTransport not valid");
		}
	}

	// --------------------------------------------
	// StopListening:
	// --------------------------------------------
	/**
	 * Stops the ZReceiver
	 * 
	 * @see #Listener(ZIdentifierModel, int)
	 * @see ZMsgBus
	 */
	@Override
	public void StopListening() {
		// The base class stops first, and only then is the Rendezvous listener destroyed. Calling
		// this twice, or before Listener, throws ZMsgBusSenderException, which is unchecked since
		// it is not declared.
		super._StopListening();
		if (_receive == true) {
			// Cleared before destroy, so onMsg stops forwarding at once for any message dispatched
			// from now on.
			_receive = false;
			_rvListener.destroy();

			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey() + "- stopp Listener");

		} else {
			throw new ZMsgBusSenderException("Listening not started");
		}
	}

	// --------------------------------------------
	// onMessage:
	// --------------------------------------------
	/**
	 * TibrvMsgCallback method to incoming msg. Transforms the Tibco Tibrv-Msg
	 * to a ZList and puts it into the ZList-Buffer
	 * 
	 * @see #Listener(ZIdentifierModel, int)
	 * @see ZMsgBus
	 */
	public void onMsg(TibrvListener listener, TibrvMsg msg) {

		// Runs on the dispatch thread for each message on the subject registered by Listener.
		String subject = msg.getSendSubject();

		// Wenn Msg unbearbeitsbar im Verteiler landet,
		// werden diese auf Antwort geschaltet und zur Kenntniss gaebracht
		if (msg.getReplySubject() != null && receiveReplys == false) {
			try {
				if (this.pIs())
					pLog("ZMsgBusTibco6-"
							+ pKey()
							+ "- received subject='"
							+ subject
							+ "' - Not handeled Tibco-send-replay by ZMsgBus");
				// When receiveReplys is false, a request is answered at once with banner text and
				// the whole original message as field "Org"; a send error is ignored. The message
				// is still forwarded below when _receive is true.
				TibrvMsg reply = new TibrvMsg();
				reply.add("txt1",
						"*********************************************");
				reply.add("txt2", "* Not handeled Tibco-send-replay by ZMsgBus *");
				reply.add("txt3",
						"*********************************************");
				reply.add("Org", msg);
				reply.add("txt3", "** end replay Message **");
				listener.getTransport().sendReply(reply, msg);

			} catch (TibrvException e) {
				// nop
			}
		}

		if (_receive) {
			if (_logMsgDetails) {
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- received subject='"
							+ subject + "'\n" + TibrvMsgToString(msg));
			}

			ZList list = TibrvMsg2ZList(msg, subject);

			// The transport and the original message are stored alongside the ZList so that
			// SendAnswer can later call sendReply with them; SendAnswer reads them at indexes 0
			// and 1, so this order must stay.
			Vector storage = new Vector();
			storage.addElement(listener.getTransport());
			storage.addElement(msg);

			super.putMsg(list, storage);

		} else {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey() + "- received subject='"
						+ subject + "' Receiver not on!");
		}
	}

	// --------------------------------------------
	// addListener:
	// --------------------------------------------
	/**
	 * Adds the ZMsgBusListener
	 * 
	 * @param subject
	 * @param listener
	 *            the ZMsgBusListener to add
	 * 
	 * @throws ZMsgBus.ZMsgBusListenerException
	 *             if listener allready added for this subject
	 * 
	 * @see #removeListener
	 */
	public void addListener(String subject, ZMsgBusListener listener)
			throws ZMsgBus.ZMsgBusListenerException {

		if (this.pIs())
			pLog("ZMsgBusTibco6-" + pKey() + "- start Listener to subject='"
					+ subject + "'.");

		TibrvListener rvListener;
		// The duplicate check comes before the transport check, so a second registration for the
		// same subject fails even on an invalid transport.
		Object o = _rvListenerMap.get(subject);
		if (o != null) {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- duplicate listener for subject " + subject);
			throw new ZMsgBus.ZMsgBusListenerException(
					"duplicate listener for subject " + subject);
		}

		if (this._tibrvRvdTransport != null && this._tibrvRvdTransport.isValid()) {
			try {
				// create listener wrapper which will give a ZList to the
				// ZMsgBusListener
				TibrvMsgCallbackHandler handler = new TibrvMsgCallbackHandler(
						subject, listener);

				// now create the listener
				rvListener = new TibrvListener(Tibrv.defaultQueue(), handler,
						_tibrvRvdTransport, subject, null);
				// The map entry is added only after the Rendezvous listener exists, so a failed
				// creation leaves no entry behind.
				_rvListenerMap.put(subject, rvListener);
			} catch (Exception ex) {
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey() + "- Exception:\n"
							+ StackTracer.getString(ex));
				throw new ZMsgBus.ZMsgBusListenerException(ex.getMessage());
			}
		} else {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- ERROR - TibrvRvdTransport not valid!");
			throw new ZMsgBusListenerException("TibrvRvdTransport not valid");
		}
	}

	// --------------------------------------------
	// removeListener:
	// --------------------------------------------
	/**
	 * Removes the ZMsgBusListener
	 * 
	 * @param subject
	 *            the subject whose listener is removed
	 * @throws ZMsgBus.ZMsgBusListenerException
	 *             if no listener allready added for this subject
	 * 
	 * @see #addListener
	 */
	public void removeListener(String subject)
			throws ZMsgBus.ZMsgBusListenerException {

		// Looks up by the exact subject string that was given to addListener.
		TibrvListener listener = (TibrvListener) _rvListenerMap.get(subject);
		if (listener == null) {
			if (this.pIs())
				pLog("ZMsgBusTibco6-" + pKey()
						+ "- ERROR - removeListener: No listener for subject "
						+ subject);
			throw new ZMsgBus.ZMsgBusListenerException(
					"removeListener: No listener for subject " + subject);
		} else {
			try {
				listener.destroy();
				// The entry is removed only after destroy succeeds; if destroy throws, the entry
				// stays and a later call can retry.
				_rvListenerMap.remove(subject);
			} catch (Exception e) {
				if (this.pIs())
					pLog("ZMsgBusTibco6-" + pKey()
							+ "- ERROR - error destroying listener "
							+ e.getMessage());
				throw new ZMsgBus.ZMsgBusListenerException(
						"error destroying listener " + e.getMessage());
			}
		}
	}

	/**
	 * Maps each subject string to the TibrvListener that addListener made for it; removeListener
	 * reads it and removeAllListeners copies its keys.
	 */
	private HashMap _rvListenerMap = new HashMap();

	/**
	 * Callback wrapper used by addListener: it converts each message on its subject to a ZList and
	 * hands it to one ZMsgBusListener, bypassing putMsg and the _receive flag.
	 */
	public class TibrvMsgCallbackHandler implements TibrvMsgCallback {

		private TibrvMsgCallbackHandler(String subject, ZMsgBusListener listener) {

			_subject = subject;
			_listener = listener;
		}

		public void onMsg(TibrvListener listener, TibrvMsg msg) {
			try {
				String subject = msg.getSendSubject();

				if (_logMsgDetails) {
					if (pIs())
						pLog("ZMsgBusTibco6-" + pKey() + "- received subject='"
								+ subject + "'\n" + TibrvMsgToString(msg));
				}

				ZList list = TibrvMsg2ZList(msg, subject);

				// The ZList passed on is named after the message's send subject.
				_listener.onMessage(list);

			} catch (Throwable e) {
				// Catching Throwable keeps a failing listener or conversion from escaping onto the
				// shared dispatch thread; the error is only printed.
				e.printStackTrace();
			}
		}

		private ZMsgBusListener _listener;

		private String _subject;
	}

	// --------------------------------------------
	// TibRvDispatchThread:
	// --------------------------------------------
	private static class TibrvDispatchThread extends Thread {

		/**
		 * Loops forever on the default queue; dispatch blocks until an event arrives and runs its
		 * callback. Every exception, Errors included, is printed and the loop goes on, so the
		 * thread never returns from run.
		 */
		@Override
		public void run() {
			if (pIs())
				pLog("ZMsgBusTibco6- starting dispatch Thread");
			;
			while (true) { // dispatch events forever
				try {
					TibrvQueue queue = Tibrv.defaultQueue();
					if (queue != null) {
						queue.dispatch(); // blocks until event
					}

				} catch (com.tibco.tibrv.TibrvException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	// --------------------------------------------
	// statische Helper - Methoden:
	// --------------------------------------------
	/**
	 * The method creates from the given ZList a Tibco TibcoMsg.
	 * 
	 * @param list
	 *            the ZList to transfer to TibcoMsg
	 * @return the created TibcoMsg
	 * 
	 * @throws IllegalArgumentException
	 * 
	 * @see #TibrvMsg2ZList(TibrvMsg, String)
	 * @see ZMsgBus
	 */
	public static TibrvMsg ZList2TibrvMsg(ZList list)
			throws IllegalArgumentException {

		// Builds one field per element in list order; nested ZLists become nested messages through
		// recursion.
		TibrvMsg msg = new TibrvMsg();

		// Counter for elements without an identifier: the first becomes "noname_0", the next
		// "noname_1", and so on; each call, including each nested list, starts again at 0.
		int noNameNr = 0;

		for (int elementIndex = 0; elementIndex < list.getElementCount(); elementIndex++) {

			ZModel element = list.getElementAt(elementIndex);

			String id;

			if (element.getZIdentifier() != null)
				id = element.getZIdentifier().getZID();
			else {

				id = "noname_" + noNameNr;
				noNameNr++;
			}

			// Any exception for one element is printed by the catch below and that element is left
			// out, while the rest of the list is still converted. This covers the
			// IllegalArgumentException for an unsupported type and a failing cast.
			try {
				// the cases are the ZModelTypes codes of the element
				switch (element.getModelType()) {
				case ZModelTypes.zBoolean:

					msg.add(id, new Boolean(((ZBooleanGet) element).getBooleanValue()));

					break;
				case ZModelTypes.zByte:

					msg.add(id, new Byte(((ZByteGet) element).getByteValue()));

					break;
				case ZModelTypes.zChar:

					// A char is sent as a 16-bit short, e.g. 'A' becomes 65; on receipt
					// TibrvMsg2ZList yields a ZShort, not a char.
					msg.add(id, new Short((short) ((ZCharGet) element).getCharValue()));

					break;
				case ZModelTypes.zShort:

					msg.add(id, new Short(((ZShortGet) element).getShortValue()));

					break;
				case ZModelTypes.zInteger:

					msg.add(id, new Integer(((ZIntegerGet) element).getIntValue()));

					break;
				case ZModelTypes.zFloat:

					msg.add(id, new Float(((ZFloatGet) element).getFloatValue()));

					break;
				case ZModelTypes.zLong:

					msg.add(id, new Long(((ZLongGet) element).getLongValue()));

					break;
				case ZModelTypes.zDouble:

					msg.add(id, new Double(((ZDoubleGet) element).getDoubleValue()));

					break;

				case ZModelTypes.zByteArray:

					byte[] byteArray = ((ZByteArrayGet) element).getByteArray();

					msg.add(id, byteArray);

					break;

				case ZModelTypes.zString:
					msg.add(id, ((ZStringGet) element).getStringValue());

					break;

				case ZModelTypes.zList:

					ZList zzList = (ZList) element;

					TibrvMsg msgZList = ZList2TibrvMsg(zzList);
					msg.add(id, msgZList);
					break;

				case ZModelTypes.zKeyedList:

					// A keyed list is first copied into a plain ZList through addContentsOf and is
					// then sent as a nested message, just like a zList.
					ZKeyedList zkList = (ZKeyedList) element;
					zzList = new ZList();
					zzList.addContentsOf(zkList);
					msgZList = ZList2TibrvMsg(zzList);
					msg.add(id, msgZList);
					break;

				case ZModelTypes.zTree:
					throw new IllegalArgumentException(
							"ERROR conversion ZList to TibrvMsg: ZModelTypes.zTree not implemented!");
				case ZModelTypes.zTable:
					throw new IllegalArgumentException(
							"ERROR conversion ZList to TibrvMsg: ZModelTypes.zTable not implemented!");
				case ZModelTypes.zBooleanArray:
					boolean[] booleanArray = ((ZBooleanArrayGet) element).getBooleanArray();

					// Boolean, char and string arrays become nested messages whose fields are
					// named by index, e.g. three booleans give "[0]", "[1]" and "[2]"; on receipt
					// they come back as a nested ZList, not as an array.
					TibrvMsg msgBoolean = new TibrvMsg();

					for (int arrayIndex = 0; arrayIndex < booleanArray.length; arrayIndex++) {
						msgBoolean.add("[" + arrayIndex + "]", booleanArray[arrayIndex]);
					}

					msg.add(id, msgBoolean);
					break;

				case ZModelTypes.zCharArray:

					char[] charArray = ((ZCharArrayGet) element).getCharArray();

					TibrvMsg msgChar = new TibrvMsg();

					for (int arrayIndex = 0; arrayIndex < charArray.length; arrayIndex++) {
						msgChar.add("[" + arrayIndex + "]", charArray[arrayIndex]);
					}

					msg.add(id, msgChar);
					break;

				case ZModelTypes.zShortArray:
					short[] shortArray = ((ZShortArrayGet) element).getShortArray();

					msg.add(id, shortArray);
					break;

				case ZModelTypes.zIntegerArray:
					int[] intArray = ((ZIntegerArrayGet) element).getIntArray();

					msg.add(id, intArray);

					break;
				case ZModelTypes.zFloatArray:
					float[] floatArray = ((ZFloatArrayGet) element).getFloatArray();

					msg.add(id, floatArray);

					break;
				case ZModelTypes.zLongArray:
					long[] longArray = ((ZLongArrayGet) element).getLongArray();

					msg.add(id, longArray);

					break;
				case ZModelTypes.zDoubleArray:
					double[] doubleArray = ((ZDoubleArrayGet) element).getDoubleArray();

					msg.add(id, doubleArray);

					break;
				case ZModelTypes.zStringArray:

					String[] stringArray = ((ZStringArrayGet) element).getStringArray();

					TibrvMsg msgString = new TibrvMsg();

					for (int arrayIndex = 0; arrayIndex < stringArray.length; arrayIndex++) {
						msgString.add("[" + arrayIndex + "]", stringArray[arrayIndex]);
					}

					msg.add(id, msgString);
					break;

				case ZModelTypes.zHomogeneousTable:
					throw new IllegalArgumentException(
							"ERROR conversion ZList to TibrvMsg: ZModelTypes.zHomogeneousTable not implemented!");

				case ZModelTypes.zDate:
					// Sent as a java.util.Date built from getTime(); the receiving side turns
					// date-time fields into a ZLong rather than a ZDate.
					Date date = new Date(((ZDate) element).getTime());

					msg.add(id, date);

					break;
				case ZModelTypes.zPath:
					throw new IllegalArgumentException(
							"ERROR conversion ZList to TibrvMsg: ZModelTypes.zPath not implemented!");

				default:
					throw new IllegalArgumentException(
							"ERROR conversion ZList to TibrvMsg: ZModelTypes.UNKOWN not implemented!");

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return msg;
	}

	/**
	 * static conversion of a Tibco TibcoMsg to a ZList.
	 * <p>
	 * The given subject becomes the identifier of the ZList.
	 * 
	 * @param msg
	 *            the TibcoMsg
	 * @param subject
	 *            the subject used as identifier of the ZList
	 * 
	 * @see #ZList2TibrvMsg(ZList)
	 * @see ZMsgBus
	 */
	public static ZList TibrvMsg2ZList(TibrvMsg msg, String subject) {
		// The subject, passed through ZConstantString.getConstant, names the returned list; nested
		// messages are named by their field name instead.
		ZList zList = new ZList(ZConstantString.getConstant(subject));

		// One try covers the whole loop, so the first field that fails, e.g. on a cast, stops the
		// conversion and the fields read so far are returned.
		try {
			String id;

			TibrvMsgField field = null;

			for (int index = 0; index < msg.getNumFields(); index++) {

				field = msg.getFieldByIndex(index);

				id = field.name;

				// The field's type code is compared with the SH_ constants; each matched code
				// builds the matching Z type, named by the field's name.
				if (field.type == SH_BOOL) {
					ZBoolean boolItem = new ZBoolean(ZConstantString.getConstant(id), ((Boolean) field.data).booleanValue());
					zList.addElement(boolItem);
				}
				// char ???
				else if (field.type == SH_BYTE) {
					ZByte byteItem = new ZByte(ZConstantString.getConstant(id), ((Byte) field.data).byteValue());
					zList.addElement(byteItem);
				}
				// short ???
				else if (field.type == SH_SHORT) {
					ZShort shortItem = new ZShort(ZConstantString.getConstant(id), ((Short) field.data).shortValue());
					zList.addElement(shortItem);
				} else if (field.type == SH_INTEGER) {
					ZInteger intItem = new ZInteger(ZConstantString.getConstant(id), ((Integer) field.data).intValue());
					zList.addElement(intItem);
				} else if (field.type == SH_LONG) {
					ZLong longItem = new ZLong(ZConstantString.getConstant(id), ((Long) field.data).longValue());
					zList.addElement(longItem);
				} else if (field.type == SH_FLOAT) {
					ZFloat floatItem = new ZFloat(ZConstantString.getConstant(id), ((Float) field.data).floatValue());
					zList.addElement(floatItem);
				} else if (field.type == SH_DOUBLE) {
					ZDouble doubleItem = new ZDouble(ZConstantString.getConstant(id), ((Double) field.data).doubleValue());
					zList.addElement(doubleItem);
				} else if (field.type == SH_STRING) {
					ZString stringItem = new ZString(ZConstantString.getConstant(id), (String) field.data);
					zList.addElement(stringItem);
				} else if (field.type == SH_DATETIME) {
					// The getTime() value of the TibrvDate is stored as a plain ZLong.
					ZLong dateItem = new ZLong(ZConstantString.getConstant(id), ((TibrvDate) field.data).getTime());
					zList.addElement(dateItem);
				} else if (field.type == SH_OPAQUE) {
					byte[] byteArray = (byte[]) field.data;

					ZByteArray byteArrayItem = new ZByteArray(ZConstantString.getConstant(id), byteArray);

					zList.addElement(byteArrayItem);
				} else if (field.type == SH_MSG) {
					// Recursion: the nested message's field name becomes the sub-list's
					// identifier.
					ZList subList = ZMsgBusTibco6.TibrvMsg2ZList((TibrvMsg) field.data, id);
					zList.addElement(subList);
				} else {
					// Field types without a mapping become a ZString with their text form; arrays
					// list their elements, e.g. "TibrvMsg ??:[1, 2]".
					String text = Arrays.deepToString(new Object[] { field.data });
					text = "TibrvMsg ??:" + text.substring(1, text.length() - 1);
					// A field with null data yields "TibrvMsg ??:null", because the wrapper array
					// keeps its null element.
					ZString textItem = new ZString(ZConstantString.getConstant(id), text);
					zList.addElement(textItem);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return zList;
	}

	public static String TibrvMsgToString(TibrvMsg msg) {
		// The capacity is only a starting size; the stream grows for longer dumps.
		ByteArrayOutputStream bout = new ByteArrayOutputStream(10000);
		// Autoflush makes every println push its text into bout, so bout.toString sees all of it
		// once the last field's line has been printed.
		PrintWriter prntStream = new PrintWriter(bout, true);

		TibrvMsgPrntR(msg, 0, prntStream);

		String str = bout.toString();
		return str;
	}

	public static void TibrvMsgPrnt(TibrvMsg msg) {
		System.out.println(TibrvMsgToString(msg));
	}

	public static void TibrvMsgPrntR(TibrvMsg msg, int offs, PrintWriter prntStream) {
		// Builds an indent of offs spaces; each nesting level adds 3, and the braces sit 2 spaces
		// further in than their field line.
		String oS = new String();
		for (int spaceIndex = 0; spaceIndex < offs; spaceIndex++) {
			oS += " ";
		}
		// An exception stops printing the remaining fields of this level and is printed to
		// standard error; the calling level then goes on with its next field.
		try {
			TibrvMsgField field = null;

			String id;

			for (int index = 0; index < msg.getNumFields(); index++) {

				field = msg.getFieldByIndex(index);

				id = field.name;

				// Each recognized type prints one line holding a type label, the quoted field name
				// and the value.
				if (field.type == SH_STRING) {
					prntStream.println(oS + "String:  \"" + id + "\" = " + field.data);

				} else if (field.type == SH_BOOL) {
					prntStream.println(oS + "Boolean: \"" + id + "\" = " + field.data);
				} else if (field.type == SH_FLOAT) {
					prntStream.println(oS + "Float:   \"" + id + "\" = " + field.data);
				} else if (field.type == SH_DOUBLE) {
					prntStream.println(oS + "Double:  \"" + id + "\" = " + field.data);
				} else if (field.type == SH_INTEGER) {
					prntStream.println(oS + "Integer: \"" + id + "\" = " + field.data);
				} else if (field.type == SH_LONG) {
					prntStream.println(oS + "Long:    \"" + id + "\" = " + field.data);
				} else if (field.type == SH_DATETIME) {
					prntStream.println(oS + "Date:    \"" + id + "\" = " + field.data);
				} else if (field.type == SH_SHORT) {
					prntStream.println(oS + "Short:   \"" + id + "\" = " + field.data);
				} else if (field.type == SH_BYTE) {
					prntStream.println(oS + "Byte:    \"" + id + "\" = " + field.data);
				} else if (field.type == SH_OPAQUE) {
					byte[] byteArray = (byte[]) field.data;
					prntStream.print(oS + "ByteArray: \"" + id + "\"[" + byteArray.length + "] = ");

					// At most 16 bytes are shown; a 20-byte field prints its first 16 and then " .
					// . . ".
					int max = byteArray.length > 16 ? 16 : byteArray.length;

					for (int byteIndex = 0; byteIndex < max; byteIndex++) {
						byte byteValue = byteArray[byteIndex];
						// Each byte is printed as two lowercase hex digits: for -3 the high nibble
						// (0xFD & 0xF0)/16 is 15 and the low nibble is 13, giving "0xfd, ".
						prntStream.print("0x" + Character.forDigit((byteValue & 0xF0) / 16, 16) + Character.forDigit((byteValue & 0xF) % 16, 16) + ", ");
					}
					if (byteArray.length > 16)
						prntStream.println(" . . . ");
					else
						prntStream.println(" ");

				} else if (field.type == SH_MSG) {
					prntStream.println(oS + "Nested Msg.: \"" + id + "\" = " + "");
					prntStream.println(oS + "  {");
					ZMsgBusTibco6.TibrvMsgPrntR((TibrvMsg) field.data, offs + 3, prntStream);
					prntStream.println(oS + "  }");
				} else {
					// Any other field type is recursed into as a nested TibrvMsg, one indent level
					// deeper.
					prntStream.println(oS + "Unknown Msg. Type: \"" + id + "\" = " + "");
					prntStream.println(oS + "  {");
					ZMsgBusTibco6.TibrvMsgPrntR((TibrvMsg) field.data, offs + 3, prntStream);
					prntStream.println(oS + "  }");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Field type codes compared with TibrvMsgField.type in TibrvMsg2ZList and TibrvMsgPrntR; a
	 * code not listed here takes the last branch in each method.
	 */
	private static final short SH_BOOL = 9;
	private static final short SH_FLOAT = 24;
	private static final short SH_DOUBLE = 25;
	private static final short SH_BYTE = 14;
	private static final short SH_SHORT = 16;
	private static final short SH_INTEGER = 18;
	private static final short SH_LONG = 20;
	private static final short SH_DATETIME = 3;
	private static final short SH_MSG = 1;
	private static final short SH_STRING = 8;
	private static final short SH_OPAQUE = 7;

}
