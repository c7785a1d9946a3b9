/*
 * Converts between ZKeyedListModel parameters and TibrvMsg messages that carry XML. The create
 * methods write the parameters through a FactoryXMLCreator into a byte buffer, flush it, and wrap
 * the bytes as a TibrvXml field "XMLData" next to the header fields MsgHdrMsgId and
 * MsgHdrRequestor. Events, requests and replies differ in the header id prefix, "Event.",
 * "Command." or "Reply.". Replies also carry the extra fields ECD, ETX, APPLICATION and MODULE.
 * convertToZListModel goes the other way, reading XMLData through a FactoryXMLConverter into a
 * ZTypesCreator.
 */
package de.melletor.services.tib.xml;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvXml;

import de.melletor.ZDataInterface.ZTypes.ZTypesConverter;
import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.tib.TibConstants;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.factoryxml.FactoryXMLConverter;
import de.melletor.util.conversion.factoryxml.FactoryXMLCreator;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.validation.Validator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

	/**
	 * Wraps the FactoryXmlCreator and Converter and is responsible for
	 * the TIB message wrapping and unwrapping.
	 */
	public class TibXmlMsgAdapter implements TibConstants {

		private static final String MSG_HDR_REQUESTOR = "MsgHdrRequestor";

		private static final String MSG_HDR_MSG_ID = "MsgHdrMsgId";

		private static final String XML_DATA = "XMLData";
		
		private static final String APPLICATION = "APPLICATION";

		private static final String MODULE = "MODULE";

		/**
		 * Written as MsgHdrRequestor into every message this adapter creates.
		 */
		private String _msgHdrRequestor;
		
		/**
		 * Application and module are written only into reply messages.
		 */
		private String _application;
		
		private String _module;

		private Log LOGGER = LogFactory.getLog(TibXmlMsgAdapter.class);

		public TibXmlMsgAdapter(String application, String module, String msgHeaderRequestor) {
			_msgHdrRequestor = msgHeaderRequestor;
			_application = application;
			_module = module;
		}
		
		/**
		 * The flush inside setCommonCreatorParameters must happen before createMessage reads the
		 * buffer, or the XML would be incomplete. The finally block closes the buffer only after
		 * createMessage has copied its bytes.
		 */
		public TibrvMsg createEventMessage (String cmd, ZKeyedListModel additionalParameters, String namespaceURI, Validator schemaValidator, boolean weakTypes) throws DataCreationException, TibrvException {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				final FactoryXMLCreator creator = createCreator(bos, namespaceURI, schemaValidator);
				
				creator.setCreateWeakTypes(weakTypes);
				
				setCommonCreatorParameters(cmd, additionalParameters, creator);
				
				return createMessage(bos, "Event." + cmd);		
			} finally {
				closeOutputStream(bos);
			}
		}
		
		/**
		 * Same steps as createEventMessage, except the header id prefix is "Command.".
		 */
		public TibrvMsg createRequestMessage (String cmd, ZKeyedListModel additionalParameters, String namespaceURI, Validator schemaValidator, boolean weakTypes) throws DataCreationException, TibrvException {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				final FactoryXMLCreator creator = createCreator(bos, namespaceURI, schemaValidator);
				creator.setCreateWeakTypes(weakTypes);
				setCommonCreatorParameters(cmd, additionalParameters, creator);
				
				return createMessage(bos, "Command." + cmd);		
			} finally {
				closeOutputStream(bos);
			}
		}

		/**
		 * Writes ECD, ETX, APPLICATION and MODULE ahead of the caller's parameters, with no
		 * namespace or validator. For command "Start" and error code 0, the message gets ECD 0 and
		 * the header id "Reply.Start".
		 */
		public TibrvMsg createReplyMessage(String cmd, int errorCode, String errorText, ZKeyedListModel additionalParameters, boolean weakTypes) throws DataCreationException, TibrvException {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				final FactoryXMLCreator creator = createCreator(bos, null, null);
				creator.setCreateWeakTypes(weakTypes);
				creator.createInteger("ECD", errorCode);
				creator.createString("ETX", errorText);
				creator.createString(APPLICATION, _application);
				creator.createString(MODULE, _module);
				setCommonCreatorParameters(("Reply." + cmd), additionalParameters, creator);
				
				return createMessage(bos, ("Reply." + cmd));
			} finally {
				closeOutputStream(bos);
			}
		}

		/**
		 * With null parameters, no content is converted, but the creator is still flushed so the
		 * fixed fields already written reach the buffer.
		 */
		private void setCommonCreatorParameters(String cmd, ZKeyedListModel additionalParameters, final FactoryXMLCreator creator) throws DataCreationException {
			if (additionalParameters != null) {
				final ZTypesConverter converter = new ZTypesConverter(creator, additionalParameters);
				converter.convertContent();
			}
			creator.flush();
		}
		
		/**
		 * Builds a reply that carries only the error and origin fields, with no extra parameters.
		 */
		public TibrvMsg createBaseReplyMessage(String cmd, int errorCode, String errorText, boolean weakTypes) throws DataCreationException, TibrvException {
			return createReplyMessage(cmd, errorCode, errorText, null, weakTypes);
		}
		

		private FactoryXMLCreator createCreator(OutputStream outputStream, String namespaceURI, Validator schemaValidator) throws DataCreationException {
			return new FactoryXMLCreator(outputStream, namespaceURI, schemaValidator);
		}

		/**
		 * Header fields are set before the XML payload is added. The debug output decodes the
		 * bytes with the platform default charset.
		 */
		private TibrvMsg createMessage(final ByteArrayOutputStream bos, String msgHeaderId) throws TibrvException {
			final TibrvMsg msg = new TibrvMsg();
			msg.update(MSG_HDR_MSG_ID, msgHeaderId);
			msg.update(MSG_HDR_REQUESTOR, _msgHdrRequestor);
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("createMessage():\n" + new String(bos.toByteArray()));
			}
			final TibrvXml xml = new TibrvXml(bos.toByteArray());
			msg.add(XML_DATA, xml);
			
			return msg;
		}
		
		private void closeOutputStream(OutputStream outputStream) {
			try {
				outputStream.close();
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
		}

		/**
		 * Returns null when the message has no XMLData field. The cast requires the creator's
		 * result to be a ZKeyedList.
		 */
		public ZKeyedListModel convertToZListModel(TibrvMsg message) throws DataCreationException, TibrvException {

			final TibrvXml xmlData = (TibrvXml)message.get(XML_DATA);
			if (xmlData != null) {
				final ZTypesCreator creator = new ZTypesCreator();
				final byte[] bytes = xmlData.getBytes();
				LOGGER.debug("convertToZListModel(): " + new String(bytes));

				final FactoryXMLConverter converter = new FactoryXMLConverter(creator , new ByteArrayInputStream(bytes));
				converter.convert();
				return (ZKeyedList)creator.getResult();
			} else {
				return null;
			}
		}
	}
