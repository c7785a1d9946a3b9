package de.melletor.services.tib.xml;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.util.ServiceCommandOperation;
import de.melletor.services.tib.util.ServiceCommandOperationUtil;
import de.melletor.services.util.ZFileUtil;
import de.melletor.util.PropertyHelper;
import de.melletor.util.conversion.factoryxml.FactoryXMLCreator;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.validation.Validator;

/**
 * Extension of the {@link ServiceOperationImpl} class for requests with Factory
 * XML data. This class supports the TIB Factory interface for EJB connector by
 * using the message format of this interface.
 * <p>
 * <b>Invocation with XML request and response data:</b>
 * <p>
 * Use the method {@link #executeCommand(String, byte[])} for immediate
 * execution of the service operation or {@link #startOperation(ZListModel)} for
 * asynchronous request execution. The call parameter for the operation must be
 * packed into a {@link ZProperties} object with the following elements:
 * <ul>
 * <li>Name of the XML root element as parameter name, for example:
 * "InquireBankRates": XML element name to be sent to the server: name of the
 * {@link ZProperties} object</li>
 * <li>"CMD" with the command name, for example "InquireBankRates": XML attribute
 * for root element "InquireBankRates/CMD" have: the same value as the property
 * object's name</li>
 * <li>XML content as byte array with the key "FactoryXmlData"</li>
 * </ul>
 * See {@link ServiceOperation#startOperation(ZListModel)} for details of the
 * asynchronous call.
 * <p>
 * <b>Invocation with ZListModel request data:</b>
 * <p>
 * Use the method {@link #executeCommand(ZListModel)} for immediate execution of
 * the service operation or {@link #startOperation(ZListModel)} for
 * asynchronous request execution. The call parameter for the operation must be
 * packed into a two-dimensional {@link ZListModel} object with the following
 * elements:
 * <ul>
 * <li>"FactoryXmlMessage" (ZKeyedList) with arbitray name: XML complex element
 * name to be sent to the server: name of the {@link ZProperties} or
 * {@link ZComposite} object at first position in the first dimension of the
 * 2-dimensional model object</li>
 * <li>- " " (ZKeyedList)+"."+CMD, for example":
 * "InquireBankRates.CMD": command name of the current service operation
 * </ul>
 * See {@link ServiceOperation#startOperation(ZListModel)} for details of the
 * asynchronous call.
 * 
 */
public class TibXmlOperationImpl extends ServiceOperationImpl implements
		ServiceCommandOperation{

	/**
	 * Auto-generated serial UID
	 */
	private static final long serialVersionUID = 1L;

	private String _xmlTargetNameSpace;

	private String _xmlSchemaUrl = null;

	private final boolean _commandType;

	public TibXmlOperationImpl(String name) {
		this(name, true);
	}

	public TibXmlOperationImpl(String name, boolean command) {
		super(name);
		_commandType = command;
	}

    /* (non Javadoc)
	 * @see de.melletor.services.base.ServiceOperationImpl#
     * operate(de.melletor.ZModels.ZListModel)
	 */
	protected ZListModel operate(ZListModel param) throws ServiceException {
		// The call parameter is read through property keys: CMD, EVENT, FactoryXmlData,
		// FactoryXmlMessage and BinaryData1.
		ZProperties parameters = new ZProperties(param);
		
		String command = parameters.getString("CMD", null);
		String event = parameters.getString("EVENT", null);
		
		XmlMessage message = convertZListModel2XmlMessage(parameters);
		
		TibXmlConnection tibXmlConnection = (TibXmlConnection) getService()
				.getConnection();

		// CMD is checked before EVENT. If a call sets both, it is sent as a command and the event
		// is ignored.
		if (command != null) {
			String subject = new ServiceCommandOperationUtil(this)
					.createOperationCommandSubject(command);

			// Request/reply round trip that waits up to getTimeout(). The schema validator is
			// rebuilt for every call.
			XmlMessage reply = tibXmlConnection.sendTibXmlRequest(subject,
					command, message, getXmlTargetNameSpace(),
					createValidator(), getTimeout());

			return convertXmlMessage2ZListModel(command, reply);
		}
		
		if (event != null) {
			String subject = new ServiceCommandOperationUtil(this)
					.createOperationEventSubject(event);
			
			// Events get no server reply, so nothing is waited for here.
			tibXmlConnection.sendTibXmlMessage(subject,
					event, message, getXmlTargetNameSpace(),
					createValidator());
			
			// This reply is built locally so callers see the same shape as a command reply. ECD 0
			// makes TibXmlOperationResultImpl.isSuccessFul() return true.
			ZProperties reply = new ZProperties("Reply."+event);
			reply.setInt("ECD", 0);
			reply.setString("ETX", "Automatically generated reply for TIB event message '"+event+"'");
			return reply.getListModel();
		}
		
		// Neither key is present. The full parameter set is logged before the exception, because
		// the exception text omits it.
		logError("Missing CMD or EVENT element in call parameter: "+parameters.toXmlString());
		throw new ServiceException("Missing CMD or EVENT element in call parameter");
	}

	/**
	 * Both forms are passed on. XmlMessage uses the list model when present and falls back to the
	 * raw XML bytes. An absent or empty FactoryXmlMessage gives null model content.
	 */
	private XmlMessage convertZListModel2XmlMessage(ZProperties parameters) {
		byte[] xmlContent = parameters.getByteArray("FactoryXmlData", null);
		ZListModel messageModel = (ZListModel) parameters.getZModel(
				"FactoryXmlMessage", false);
		// the message content is the first element of the message model
		ZListModel messageModelContent = messageModel != null
				&& messageModel.getElementCount() > 0 ? (ZListModel) messageModel
				.getElementAt(0) : null;
		byte[] binaryData = parameters.getByteArray("BinaryData1", null);
		XmlMessage message = new XmlMessage(messageModelContent, xmlContent,
				binaryData);
		return message;
	}

	/**
	 * Accept a service operation for immediate execution in synchronous mode.
	 * <p>
	 * Call parameters (request data):
	 * <ul>
	 * <li>"FactoryXmlMessage" (ZKeyedList) with arbitray name: XML complex
	 * element name to be sent to the server: name of the {@link ZProperties} or
	 * {@link ZComposite} object at first position in the first dimension of the
	 * 2-dimensional model object</li>
	 * <li>- " " (ZKeyedList)+"."+CMD, for example":
	 * "InquireBankRates.CMD": command name of the current service operation
	 * </ul>
	 * 
	 * @param call
	 *            XML data as ZListModel call parameter
	 * @return {@link TibXmlOperationResultImpl} object created for received XML
	 *         data block, not <i>null</i>
	 * @throws ServiceException
	 * @see ServiceOperation#startOperation(ZListModel)
	 */
	public final TibXmlOperationResultImpl executeCommand(ZListModel call)
			throws ServiceException {
		return executeCommand(call, null);
	}

	/**
	 * Accept a service operation for immediate execution in synchronous mode.
	 * <p>
	 * Call parameters (request data):
	 * <ul>
	 * <li>"FactoryXmlMessage" (ZKeyedList) with arbitray name: XML complex
	 * element name to be sent to the server: name of the {@link ZProperties} or
	 * {@link ZComposite} object at first position in the first dimension of the
	 * 2-dimensional model object</li>
	 * <li>- " " (ZKeyedList)+"."+CMD, for example":
	 * "InquireBankRates.CMD": command name of the current service operation
	 * </ul>
	 * 
	 * @param call
	 *            XML data as ZListModel call parameter
	 * @param blobContent the BLOB (binary large object) data for the request
	 *        call as byte array
	 * @return {@link TibXmlOperationResultImpl} object created for received XML
	 *         data block, not <i>null</i>
	 * @throws ServiceException
	 * @see ServiceOperation#startOperation(ZListModel)
	 */
	public final TibXmlOperationResultImpl executeCommand(ZListModel call, byte[] blobContent)
			throws ServiceException {
		
		// The properties object is named after the operation name, because getCommandName()
		// returns getName().
		ZProperties prop = new ZProperties(getCommandName());

		prop.setZModel("FactoryXmlMessage", call, true);
		// The top-level CMD set below is what operate() dispatches on. This nested key only
		// travels inside the message model.
		prop.setString("FactoryXmlMessage.CMD", getCommandName());
		// BinaryData1 is added only for a non-null blob, so a missing blob leaves the message
		// without a binary field.
		setCommandAndBlob(prop, getCommandName(), blobContent);
		// The cast holds because createOperationResult() here always returns a
		// TibXmlOperationResultImpl.
		return (TibXmlOperationResultImpl) startOperation(prop
				.getListModel());
	}

	/**
	 * Accept a service operation for immediate execution in synchronous mode.
	 * <p>
	 * Call parameters (request data):
	 * <ul>
	 * <li>Name of the command subject as parameter name, for example:
	 * "InquireBankRates": XML element name to be sent to the server: name of the
	 * {@link ZProperties} object, e.g. command name of the current service
	 * operation</li>
	 * <li>"FactoryXmlData": XML content as byte array
	 * </ul>
	 * 
	 * @param factoryXmlContent
	 *            XML data block to be sent to the server
	 * @return {@link TibXmlOperationResultImpl} object created for received XML
	 *         data block, not <i>null</i>
	 * @throws ServiceException
	 * @see ServiceOperation#startOperation(ZListModel)
	 */
	public final TibXmlOperationResultImpl executeCommand(String command,
			byte[] factoryXmlContent) throws ServiceException {
		return executeCommand(command, factoryXmlContent, null);
	}

    /**
	 * Accept a service operation for immediate execution in synchronous mode.
	 * <p>
	 * Call parameters (request data):
	 * <ul>
	 * <li>Name of the command subject as parameter name, for example:
	 * "InquireBankRates": XML element name to be sent to the server: name of the
	 * {@link ZProperties} object, e.g. command name of the current service
	 * operation</li>
	 * <li>"FactoryXmlData": XML content as byte array
	 * </ul>
	 * 
	 * @param command the name of the operation class as XML root element
	 * @param factoryXmlContent
	 *            XML data block to be sent to the server
	 * @param blobContent the BLOB (binary large object) data for the request
	 *        call as byte array
	 * @return {@link TibXmlOperationResultImpl} object created for received XML
	 *         data block, not <i>null</i>
	 * @throws ServiceException
	 * @see ServiceOperation#startOperation(ZListModel)
	 */
	public final TibXmlOperationResultImpl executeCommand(String command,
			byte[] factoryXmlContent, byte[] blobContent) throws ServiceException {
		// The given command, not the operation name, becomes the properties name and the CMD
		// value.
		ZProperties prop = new ZProperties(command);

		prop.setByteArray("FactoryXmlData", factoryXmlContent);
		setCommandAndBlob(prop, command, blobContent);
		return (TibXmlOperationResultImpl) startOperation(prop
				.getListModel());
	}

	/**
	 * Shared by both executeCommand variants so CMD and the optional blob are set the same way.
	 */
	private void setCommandAndBlob(ZProperties prop, String command,
			byte[] blobContent) {
		prop.setString("CMD", command);
		if (blobContent != null) {
			prop.setByteArray("BinaryData1", blobContent);
		}
	}

	/**
	 * Accept a service operation for immediate execution in synchronous mode.
	 * Use the method {@link #executeEvent(ZListModel)} for immediate execution of
	 * the service operation or {@link #startOperation(ZListModel)} for
	 * asynchronous request execution. The call parameter for the operation must be
	 * packed into a two-dimensional {@link ZListModel} object with the following
	 * elements:
	 * <ul>
	 * <li>"FactoryXmlMessage" (ZKeyedList) with arbitray name: XML complex element
	 * name to be sent to the server: name of the {@link ZProperties} or
	 * {@link ZComposite} object at first position in the first dimension of the
	 * 2-dimensional model object</li>
	 * <li>- " " (ZKeyedList)+"."+EVENT, for example":
	 * "InquireBankRates.EVENT": event name of the current service operation
	 * </ul>
	 * 
	 * @param call
	 *            XML data as ZListModel call parameter
	 * @return {@link TibXmlOperationResultImpl} object created for received XML
	 *         data block, not <i>null</i>
	 * @throws ServiceException
	 * @see ServiceOperation#startOperation(ZListModel)
	 */
	public final TibXmlOperationResultImpl executeEvent(ZListModel call)
	throws ServiceException {
		ZProperties prop = new ZProperties(getCommandName());

		// Only EVENT is set, never CMD, so operate() takes the event branch. The event variants
		// carry no blob.
		prop.setString("EVENT", getCommandName());
		prop.setZModel("FactoryXmlMessage", call, true);

		prop.setString("FactoryXmlMessage.EVENT", getCommandName());
		return (TibXmlOperationResultImpl) startOperation(prop.getListModel());
	}

	/**
	 * Accept a service operation for immediate execution in synchronous mode.
	 * Use the method {@link #executeEvent(String, byte[])} for immediate execution of
	 * the service operation or {@link #startOperation(ZListModel)} for
	 * asynchronous request execution. The call parameter for the operation must be
	 * packed into a two-dimensional {@link ZListModel} object with the following
	 * elements:
	 * <ul>
	 * <li>Name of the command subject as parameter name, for example:
	 * "InquireBankRates": XML element name to be sent to the server: name of the
	 * {@link ZProperties} object, e.g. command name of the current service
	 * operation</li>
	 * <li>"FactoryXmlData": XML content as byte array
	 * </ul>
	 * 
	 * @param factoryXmlContent
	 *            XML data block to be sent to the server
	 * @return {@link TibXmlOperationResultImpl} object created for received XML
	 *         data block, not <i>null</i>
	 * @throws ServiceException
	 * @see ServiceOperation#startOperation(ZListModel)
	 */
	public final TibXmlOperationResultImpl executeEvent(String event,
			byte[] factoryXmlContent) throws ServiceException {
		ZProperties prop = new ZProperties(event);

		prop.setString("EVENT", event);
		prop.setByteArray("FactoryXmlData", factoryXmlContent);
		return (TibXmlOperationResultImpl) startOperation(prop.getListModel());
	}

	/* (non Javadoc)
	 * @see de.melletor.services.base.ServiceOperationImpl#
     * createOperationResult(de.melletor.ZModels.ZListModel)
	 */
	protected ServiceOperationResult createOperationResult(ZListModel list) {
		// Every result of this operation is a TibXmlOperationResultImpl, which the casts in the
		// execute methods depend on.
		return new TibXmlOperationResultImpl(list);
	}

	@Override
    public String getCommandName() {
		return getName();
	}
	
	/**
	 * @return <i>true</i> if this operation was created as command operation
	 */
	protected boolean isCommand() {
		return _commandType;
	}

	public String getXmlTargetNameSpace() {
		return _xmlTargetNameSpace;
	}

	public void setXmlTargetNameSpace(String xmlTargetNameSpace) {
		_xmlTargetNameSpace = xmlTargetNameSpace;
	}

	public String getXmlSchemaUrl() {
		return _xmlSchemaUrl;
	}

	public void setXmlSchemaUrl(String xmlSchemaUrl) {
		_xmlSchemaUrl = xmlSchemaUrl;
	}

	/**
	 * Per-operation override of the command subject prefix. For command "InquireBankRates" the key
	 * is "TibXmlOperationImpl.PreSubject.InquireBankRates". Without it, the service's pre-command
	 * subject is used. The service must be a TibService.
	 */
	public String getOperationPreSubject() {
		String key = TibXmlOperationImpl.class.getSimpleName()+".PreSubject."+getCommandName();
		String value = PropertyHelper.getProperty(key, ((TibService)getService()).getPreCommandSubject());
		if (isDebugLogged())
			logDebug("Use subject '"+value+"' for current operation command '"+getName()+"' (configurable with '"+key+"')");
		return value;
	}
	
	/**
	 * Same lookup with "PreEventSubject" in the key, falling back to the service's pre-event
	 * subject.
	 */
	public String getOperationPreEventSubject() {
		String key = TibXmlOperationImpl.class.getSimpleName()+".PreEventSubject."+getCommandName();
		String value = PropertyHelper.getProperty(key, ((TibService)getService()).getPreEventSubject());
		if (isDebugLogged())
			logDebug("Use subject '"+value+"' for current operation event '"+getName()+"' (configurable with '"+key+"')");
		return value;
	}

	/**
	 * Returns null for a null or empty schema URL, and the send then goes ahead without
	 * validation. Otherwise the schema is reopened and parsed on each call.
	 */
	protected Validator createValidator() throws ServiceException {
		String xmlSchemaUrl = getXmlSchemaUrl();
		// Logged even when no schema is configured, in which case the URL shows as null.
		logInfo("Validate operation call '"+getCommandName()+"' against: "+xmlSchemaUrl);
		if (xmlSchemaUrl != null && xmlSchemaUrl.length() != 0) {
			InputStream openStream = null;
			try {
				openStream = openURL(xmlSchemaUrl).openStream();
				return 	FactoryXMLCreator.createSchemaValidator(
						getXmlTargetNameSpace(), openStream);
			}
			catch (Throwable e) {
				//in case of raw errors
				throw new ServiceException("Validator for shema '"+xmlSchemaUrl+"' failed with:"+e.getMessage(), e);
			} finally {
				// The stream is closed whether or not the validator was created. A close failure
				// is only reported and does not replace the result or the thrown exception.
				if(openStream != null){
					try {
						openStream.close();
					} catch (IOException e) {
						ErrorManager.handleError(e, this);
					}
				}
			}
		}
		return null;
	}
	
	private URL openURL(String urlPath) throws MalformedURLException {
		return new ZFileUtil().openURL(urlPath);
	}

	/**
	 * Uses the same keys as the request side so that TibXmlOperationResultImpl can read the reply.
	 * The result is named "Reply.<command>", for example "Reply.InquireBankRates".
	 */
	private ZListModel convertXmlMessage2ZListModel(String command,
			XmlMessage reply) throws ServiceException {
		ZProperties result = new ZProperties("Reply." + command);
		
		// BinaryData1 is set only when the reply carried binary data.
		byte[] binaryData = reply.getBinaryData();
		if (binaryData != null) {
			result.setByteArray("BinaryData1", reply.getBinaryData());
		}
		result.setByteArray("FactoryXmlData", reply.getXmlData());
		result.setZModel("FactoryXmlMessage", reply.getListData(), true);
		
		return result.getListModel();
	}
}
