/*
 * Implements a TIB RV connection that exchanges XmlMessage payloads as requests, one-way event
 * messages and replies. Each send path turns the XmlMessage into a TibrvMsg through the
 * FactoryMsgAdapter. Request and event paths then set MsgHdrMsgId to "Command." or "Event." plus
 * the command, set MsgHdrRequestor and the send subject, log, and pass the message to the
 * inherited sendRequest or send. Replies go to sendReply. The adapter is assigned only in
 * setService. Overloads without a namespace and validator pass null for both. Failures surface as
 * ServiceException.
 */
package de.melletor.services.tib.xml;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvXml;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ServiceTimeoutException;
import de.melletor.services.tib.TibConnectionImpl;
import de.melletor.services.tib.TibConstants;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.factory.FactoryMsgAdapter;
import de.melletor.services.util.XmlFormatter;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;

import javax.xml.validation.Validator;

import org.apache.commons.logging.Log;

	public class TibXmlConnectionImpl extends TibConnectionImpl implements TibXmlConnection, TibConstants{

		/**
		 * Passed as null by the overloads that take no validator.
		 */
		private static final Validator DEFAULT_SCHEMA_VALIDATOR = null;
		/**
		 * Passed as null by the overloads that take no namespace; it is also used to parse the
		 * reply.
		 */
		private static final String DEFAULT_TARGET_NAMESPACE = null;

		private static final long serialVersionUID = 2L;

		/**
		 * Built from the TibService in setService and null before that; it is used for every
		 * conversion in both directions.
		 */
		private FactoryMsgAdapter _factoryMsgAdapter;
		
		/**
		 * Both flags are fixed in the constructor and passed to each FactoryMsgAdapter built in
		 * setService.
		 */
		private final boolean _weakTypes;
		
		private final boolean _rootAsMap;

		/**
		 * Prozessora Schnittstelle.
		 * @param service Service.
		 * @param processorName Name of Tib processor
		 * @param network Network.
		 * @param daemon Daemon.
		 * @param subject Subject.
		 * @param weakTypes
		 */
		public TibXmlConnectionImpl(ServiceInterface service, String processorName, String network, String daemon, String subject, boolean weakTypes, boolean rootAsMap) {
			super(service, processorName, network, daemon, subject);
				
			_weakTypes = weakTypes;
			_rootAsMap = rootAsMap;
		}

		/**
		 * The cast requires a TibService. The adapter is rebuilt on every call from the service's
		 * head name and name plus the two flags.
		 */
		@Override
		public void setService(ServiceInterface service) {
			super.setService(service);
			final TibService tibService = (TibService)service;
			_factoryMsgAdapter = new FactoryMsgAdapter(tibService.getHeadName(), tibService.getName(), _weakTypes, _rootAsMap);
		}
		
		public XmlMessage sendTibXmlRequest(String subject, String command, XmlMessage message, long timeout) throws ServiceException {
			return sendTibXmlRequest(subject, command, message, DEFAULT_TARGET_NAMESPACE, DEFAULT_SCHEMA_VALIDATOR, timeout);
		}
		
		/**
		 * The reply is parsed with the same adapter and namespace used to build the request. Any
		 * exception, including the timeout thrown in sendTibRequest, reaches the caller as the
		 * cause of a new ServiceException.
		 */
		public XmlMessage sendTibXmlRequest(String subject, String command, XmlMessage message, String namespaceURI, Validator schemaValidator, long timeout) throws ServiceException {
			final TibService service = (TibService)getService();
			try {
				final TibrvMsg requestMessage = message.createRequestMessage(command, _factoryMsgAdapter, namespaceURI, schemaValidator);
				// TibrvMsg.update replaces a field of the same name, so these header values take
				// precedence over any header the adapter already wrote.
				setRequestTibHeader(command, service, requestMessage);
				setRequestTibParameters(subject, requestMessage);
				return sendTibRequest(subject, timeout, requestMessage, command, namespaceURI);
			} catch (Exception e) {
				throw new ServiceException(e.getMessage(), e);
			}
		} 

		private void setRequestTibHeader(String command, TibService service, final TibrvMsg requestMessage) throws TibrvException {
			// Command "Start" gives the id "Command.Start"; event messages use "Event." in the
			// same way.
			requestMessage.update("MsgHdrMsgId", "Command." + command);
			requestMessage.update("MsgHdrRequestor", service.getHeaderRequestor());
		}

		private void setMessageTibHeader(String cmd, TibService service, final TibrvMsg requestMessage) throws TibrvException {
			requestMessage.update("MsgHdrMsgId", "Event." + cmd);
			requestMessage.update("MsgHdrRequestor", service.getHeaderRequestor());
		}
		
		/**
		 * Logs the request and sends it with the timeout. A null reply is treated as a timeout and
		 * raises ServiceTimeoutException; otherwise the reply is logged with the elapsed time and
		 * parsed into a new XmlMessage.
		 */
		private XmlMessage sendTibRequest(String subject, long timeout, final TibrvMsg requestMessage, String cmd, String namespaceURI) throws TibrvException, DataCreationException, ServiceException {
			setRequestTibParameters(subject, requestMessage);
			final String serviceName = getService().getName();
			final long time = System.currentTimeMillis();
			final Log logger = getLogger(cmd);
			logger.info(serviceName + ".sendTibXmlRequest subject='" + subject + "', timeout= " + timeout + "[ms], request='" + requestMessage.toString() + "'.");
			
			logTibXmlMsg("Request", requestMessage, logger);
			final TibrvMsg replyTibrvMsg = sendRequest(requestMessage, timeout);
			if (replyTibrvMsg == null) {
				logError(serviceName + ".sendTibXmlRequest Timeout occured (" + timeout + " ms)");
				throw new ServiceTimeoutException(serviceName + ".sendTibXmlRequest: Timeout occurred (timeout = " + timeout + " msecs");
			} else {
				// Elapsed time counts from just before the request was logged, so it includes
				// logging and the round trip.
				final long usedTime = System.currentTimeMillis() - time;
				logger.info(serviceName + ".sendTibXmlRequest reply for subject '" + subject + "' = " + replyTibrvMsg.toString() + ", call took " + usedTime + " ms.");
				logTibXmlMsg("Reply", replyTibrvMsg, logger);
				
				XmlMessage xmlReply = new XmlMessage();
				xmlReply.parse(replyTibrvMsg, _factoryMsgAdapter, namespaceURI);
				return xmlReply;
			}
			
		}
		
		/**
		 * Does work only at debug level, and logs nothing for a message without an XMLData field.
		 * A conversion failure goes to ErrorManager and is not rethrown, so debug logging cannot
		 * stop a send.
		 */
		private void logTibXmlMsg(String prefix, final TibrvMsg tibRvMessage, final Log logger) throws TibrvException {
			if (logger.isDebugEnabled()) {
				final TibrvXml xmlData = (TibrvXml)tibRvMessage.get("XMLData");
				if (xmlData != null) {
					try {
						final String xmlString = new ZConverterUtil().convertXml2String(xmlData.getBytes(), false);
						logger.debug(prefix + " - " + XmlFormatter.formatCompressed(xmlString));	
					} catch (DataCreationException e) {
						ErrorManager.handleError(e, this);
					}
				}
			}
		}

		public void sendTibXmlMessage(String subject, String cmd, XmlMessage message) throws ServiceException {
			sendTibXmlMessage(subject, cmd, message, DEFAULT_TARGET_NAMESPACE, DEFAULT_SCHEMA_VALIDATOR);
		}
		
		/**
		 * Fire-and-forget path: no reply is awaited. The error message names the service and
		 * subject so failures can be traced to the sending call.
		 */
		public void sendTibXmlMessage(String subject, String cmd, XmlMessage message, String namespaceURI, Validator schemaValidator) throws ServiceException  {
			final TibService service = (TibService)getService();
			final String serviceName = service.getName();
			try {
				final TibrvMsg requestMessage = message.createEventMessage(cmd, _factoryMsgAdapter, namespaceURI, schemaValidator);
				setMessageTibHeader(cmd, service, requestMessage);
				setRequestTibParameters(subject, requestMessage);
				final Log logger = getLogger(cmd);
				logger.info(serviceName + ".sendTibXmlMessage subject = " + subject + ", message: " + requestMessage.toString());
				logTibXmlMsg("Event", requestMessage, logger);
				send(requestMessage);
			} catch (Exception e) {
				throw new ServiceException(serviceName + ".sendTibXmlMessage for subject '" + subject + "' failed with: " + e.getMessage(), e);
			}
		}
		
		public void sendTibXmlReply(TibrvMsg requestMessage, XmlMessage replyMessage) throws ServiceException {
			sendTibXmlReply(requestMessage, replyMessage, DEFAULT_TARGET_NAMESPACE, DEFAULT_SCHEMA_VALIDATOR);
		}

		/**
		 * A build or send failure is passed to ErrorManager first, then rethrown as a
		 * ServiceException that carries only the original message.
		 */
		public void sendTibXmlReply(TibrvMsg requestMessage, XmlMessage replyMessage, String namespaceURI, Validator schemaValidator) throws ServiceException {
			try {
				final TibrvMsg reply = replyMessage.createReplyMessage(_factoryMsgAdapter, namespaceURI, schemaValidator);
				sendReply(requestMessage, reply);
			} catch (Exception e) {
		    	ErrorManager.handleError(e, this);
		    	throw new ServiceException(e.getMessage());
		    }
		}

		/**
		 * Every send path calls this to set the subject the message is published on.
		 */
		protected void setRequestTibParameters(final String subject, final TibrvMsg requestMessage) throws TibrvException {
			requestMessage.setSendSubject(subject);
		}
	
		public FactoryMsgAdapter getFactoryMsgAdapter() {
			return _factoryMsgAdapter;
		}
		
		public boolean isWeakTypes() {
			return _weakTypes;
		}
		
		public boolean isRootAsMap() {
			return _rootAsMap;
		}
	}
