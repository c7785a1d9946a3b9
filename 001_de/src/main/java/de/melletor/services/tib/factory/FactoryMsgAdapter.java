/*
 * Converts between Rendezvous messages and the Factory's list models. To build a message, a
 * FactoryXMLCreator writes XML into an in-memory buffer. The buffer's bytes go into an XMLData
 * field, next to a header field holding a prefix plus the event, command or reply name. To read a
 * message, the XMLData bytes are turned back into a ZListModel by FactoryXMLConverter. The
 * constructor flags set whether weak types are written on creation and whether the root becomes a
 * map on conversion. The two-argument constructor uses false and true.
 */
package de.melletor.services.tib.factory;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvXml;

import de.melletor.ZDataInterface.ZTypes.ZTypesConverter;
import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.tib.TibConstants;
import de.melletor.services.util.XmlFormatter;
import de.melletor.services.util.ZConverterUtil;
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
 * Is used by a Factory Tib service for the conversions between incoming Tib message and data structures used by the Factory,
 * on the other side it provides methods to create new TibrvMsg containing service request, event and reply messages.
 * 
 */
public class FactoryMsgAdapter implements TibConstants {
    
    /**
     * Header field of each built message: event "Start" gives "Event.Start", request "Start" gives
     * "Command.Start", and reply "Start" gives "Reply.Start".
     */
    static final String MSG_HDR_MSG_ID = "MsgHdrMsgId";

    private static final String REPLY_COMMAND_PREFIX = "Reply.";
    static final String COMMAND_PREFIX = "Command.";
    static final String EVENT_PREFIX = "Event.";
    
    private static final String APPLICATION = "APPLICATION";
    private static final String MODULE = "MODULE";
    
    private final String _application;
    private final String _module;
    
    private final Log LOGGER = LogFactory.getLog(FactoryMsgAdapter.class);
    private final boolean _weakReference;
    private final boolean _rootAsMap;

    public FactoryMsgAdapter(String application, String module, boolean weakReference, boolean rootAsMap) {
        _application = application;
        _module = module;
        _weakReference = weakReference;
        _rootAsMap = rootAsMap;
    }

    public FactoryMsgAdapter(String application, String module) {
        this(application, module, false, true);
    }

    public TibrvMsg createEventMessage(String event, ZListModel additionalParameters, String namespaceURI, Validator schemaValidator) throws DataCreationException, TibrvException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            FactoryXMLCreator creator = createCreator(bos, namespaceURI, schemaValidator);
            // setCommonCreatorParameters ends by flushing the creator, and it runs before the
            // buffer is read into the message.
            setCommonCreatorParameters(additionalParameters, creator);
            return createMessage(bos.toByteArray(), EVENT_PREFIX + event);
        } finally {
            // The buffer is closed even when XML creation or message building throws; a close
            // failure only goes to ErrorManager.
            closeOutputStream(bos);
        }
    }

    /**
     * Uses the given bytes as they are, with no namespace, schema validation or flag settings
     * applied.
     */
    public TibrvMsg createEventMessage(String event, byte[] xmlContent) throws TibrvException {
        return createMessage(xmlContent, EVENT_PREFIX + event);
    }

    public TibrvMsg createRequestMessage(String cmd, ZListModel additionalParameters, String namespaceURI, Validator schemaValidator) throws DataCreationException, TibrvException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            FactoryXMLCreator creator = createCreator(bos, namespaceURI, schemaValidator);
            setCommonCreatorParameters(additionalParameters, creator);
            return createMessage(bos.toByteArray(), COMMAND_PREFIX + cmd);
        } finally {
            closeOutputStream(bos);
        }
    }

    /**
     * Same as the event variant, but the header gets the Command. prefix.
     */
    public TibrvMsg createRequestMessage(String cmd, byte[] xmlContent) throws TibrvException {
        return createMessage(xmlContent, COMMAND_PREFIX + cmd);
    }

    public TibrvMsg createReplyMessage(String cmd, int errorCode, String errorText, ZKeyedListModel additionalParameters, String namespaceURI, Validator schemaValidator) throws DataCreationException, TibrvException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // ECD, ETX, APPLICATION and MODULE are written before any additional parameters.
            FactoryXMLCreator creator = createCreator(bos, namespaceURI, schemaValidator);
            creator.createInteger("ECD", errorCode);
            creator.createString("ETX", errorText);
            creator.createString(APPLICATION, _application);
            creator.createString(MODULE, _module);
            // Additional parameters follow the four fixed fields in the XML.
            setCommonCreatorParameters(additionalParameters, creator);
            return createMessage(bos.toByteArray(), REPLY_COMMAND_PREFIX + cmd);
        } finally {
            closeOutputStream(bos);
        }
    }

    private void setCommonCreatorParameters(ZListModel additionalParameters, FactoryXMLCreator creator) throws DataCreationException {
        // A null or empty list adds no content, but the creator is still flushed.
        if ((additionalParameters != null) && (additionalParameters.getElementCount() > 0)) {
            ZTypesConverter converter = new ZTypesConverter(creator, additionalParameters);
            converter.convertContent();
        }
        creator.flush();
    }

    public TibrvMsg createBaseReplyMessage(String cmd, int errorCode, String errorText) throws DataCreationException, TibrvException {
        // The empty list yields a reply with only ECD, ETX, APPLICATION and MODULE, with no namespace
        // and no schema validation.
        return createReplyMessage(cmd, errorCode, errorText, new ZKeyedList<>(), null, null);
    }

    private FactoryXMLCreator createCreator(OutputStream outputStream, String namespaceURI, Validator schemaValidator) throws DataCreationException {
        FactoryXMLCreator factoryXMLCreator = new FactoryXMLCreator(outputStream, namespaceURI, schemaValidator);
        // Only the creation side uses _weakReference; _rootAsMap is applied when converting
        // incoming XML.
        factoryXMLCreator.setCreateWeakTypes(_weakReference);
        return factoryXMLCreator;
    }

    private TibrvMsg createMessage(byte[] xmlData, String msgHeaderId) throws TibrvException {
        TibrvMsg msg = new TibrvMsg();
        msg.update(MSG_HDR_MSG_ID, msgHeaderId);

        // The XML is rendered for the log only at debug level, and a rendering failure goes to
        // ErrorManager without stopping message creation.
        if (LOGGER.isDebugEnabled()) {
            try {
                String message = new ZConverterUtil().convertXml2String(xmlData, false);
                LOGGER.debug("createMessage(): \n" + XmlFormatter.formatCompressed(message));

            } catch (DataCreationException e) {
                ErrorManager.handleError(e, this);
            }
        }
        TibrvXml xml = new TibrvXml(xmlData);
        // The XML is stored under XMLData, which is the same field convertToZListModel reads.
        msg.add("XMLData", xml);
        return msg;
    }

    private void closeOutputStream(OutputStream outputStream) {
        try {
            outputStream.close();
        } catch (IOException e) {
            ErrorManager.handleError(e, this);
        }
    }

    public ZListModel convertToZListModel(TibrvMsg message) throws DataCreationException, TibrvException {
        // A message without an XMLData field yields null rather than an exception; a field of
        // another type fails at this cast.
        TibrvXml xmlData = (TibrvXml) message.get("XMLData");
        if (xmlData != null) {
            byte[] bytes = xmlData.getBytes();
            // Unlike createMessage, a failure while rendering the debug text here is thrown to the
            // caller.
            if (LOGGER.isDebugEnabled()) {
                String xmlString = new ZConverterUtil().convertXml2String(bytes, false);
                LOGGER.debug("convertToZListModel(): " + XmlFormatter.formatCompressed(xmlString));
            }
            return convertToZListModel(bytes);
        }
        return null;
    }

    public ZListModel convertToZListModel(byte[] bytes) throws DataCreationException {
        ZTypesCreator creator = new ZTypesCreator();
        FactoryXMLConverter converter = new FactoryXMLConverter(creator, new ByteArrayInputStream(bytes));
        // With rootAsMap true, the two-argument constructor's default, the converter is told to
        // create the root element as a map.
        converter.setCreateRootAsMap(_rootAsMap);
        converter.convert();
        // The creator's result is cast to ZListModel, so conversion must produce a list model.
        return (ZListModel) creator.getResult();

    }

}
