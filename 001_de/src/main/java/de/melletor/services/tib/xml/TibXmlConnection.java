package de.melletor.services.tib.xml;

import com.tibco.tibrv.TibrvMsg;

import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.tib.factory.FactoryMsgAdapter;

import javax.xml.validation.Validator;

	/**
	 * ServiceConnections bieten Services Tib RV Kommunikations M&ouml;glichkeiten.
	 * <p>
	 */
	public interface TibXmlConnection extends ServiceConnection {
		
		/**
		 * Sending TIB Xml Request with ZTypes Parameters
		 * @param subject Request subject
		 * @param command command name
		 * @param message request parameters
		 * @param timeout timeout in milli seconds
		 * @return the received reply message
		 * @throws ServiceException
		 */
		XmlMessage sendTibXmlRequest(String subject, String command, XmlMessage message, long timeout) throws ServiceException;
		
		
		/**
		 * namespace and validator are handed to message creation. The shorter overload passes null
		 * for both.
		 */
		XmlMessage sendTibXmlRequest(String subject, String command, XmlMessage message, String targetNamespace, Validator schemaValidator, long timeout) throws ServiceException;
		
		/**
		 * Sends an event without waiting for a reply.
		 */
		void sendTibXmlMessage(String subject, String cmd, XmlMessage message) throws ServiceException;
		
		void sendTibXmlMessage(String subject, String cmd, XmlMessage message, String targetNamespace, Validator schemaValidator) throws ServiceException;
		
		
		/**
		 * Answers requestMessage, which must be the received request message.
		 */
		void sendTibXmlReply(TibrvMsg requestMessage, XmlMessage replyMessage, String namespaceURI, Validator schemaValidator) throws ServiceException;
		
		void sendTibXmlReply(TibrvMsg requestMessage, XmlMessage replyMessage) throws ServiceException;

		/**
		 * The adapter used to build and parse the XML payloads.
		 */
		FactoryMsgAdapter getFactoryMsgAdapter();
		
	}
