/*
 * Answers a request message without a running messaging daemon by reading a canned reply from the
 * classpath. sendRequest converts the outgoing TibrvMsg into properties, takes its CMD value and
 * asks getReplyPath for a file named after that command, which may get a suffix taken from a
 * request field registered for the command. The file's text becomes the XMLData field of the
 * reply. Set the base directory before the first request, since it starts every file path.
 */
package de.melletor.services.tib.xml.simulation;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvXml;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.factory.FactoryMsgAdapter;
import de.melletor.services.tib.xml.TibXmlConnectionImpl;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class TibXmlConnectionImplMock extends TibXmlConnectionImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps a command name to the name of a request field whose value is appended to that command's
	 * reply file name.
	 */
	private HashMap _registeredAdditionalCallParameters = new HashMap();

	private String _baseDirectory;

	public TibXmlConnectionImplMock(ServiceInterface service, String tibService, String network,
			String daemon, String subject, boolean weakTypes, boolean rootAsMap) {

		super(service, tibService, network, daemon, subject, weakTypes, rootAsMap);
	}

	public TibXmlConnectionImplMock(ServiceInterface service, boolean weakTypes, boolean rootAsMap) {
		// Empty strings stand in for the service, network, daemon and subject, as no transport is
		// opened here.
		this(service, "", "", "", "", weakTypes, rootAsMap);
	}

	/**
	 * Mock sendRequest - es wird kein Tibco benötigt
	 */
	protected TibrvMsg sendRequest(TibrvMsg msg, long timeout) throws TibrvException {
		TibService serv = (TibService) getService();

		FactoryMsgAdapter adapter = new FactoryMsgAdapter(serv.getHeadName(), serv.getName(), this
				.isWeakTypes(), this.isRootAsMap());

		TibrvXml requestXml = (TibrvXml) msg.get("XMLData");

		logInfo("--- sendRequest " + requestXml.toString());

		try {
			// Any exception from the conversion through to building the reply goes to ErrorManager
			// and the caller gets null instead of a reply.
			ZListModel convertToZListModel = adapter.convertToZListModel(msg);

			ZProperties xmlDataProp = new ZProperties(convertToZListModel);
			xmlDataProp.print();

			// A request without CMD is answered from the file NotDefined.xml.
			String remoteCall = xmlDataProp.getString("CMD", "NotDefined");

			URL replyCallUrl = getReplyPath(xmlDataProp, remoteCall);

			InputStream openStream = replyCallUrl.openStream();
			// Bytes read before a read failure are still returned, so a failing read can give a
			// truncated or empty reply.
			String replyContent = readAndCloseStream(openStream);

			TibrvMsg reply = new TibrvMsg();
			TibrvXml xml = new TibrvXml(replyContent.getBytes());
			reply.add("XMLData", xml);

			return reply;
		}
		catch (Exception e) {
			ErrorManager.handleError(e, this);

			return null;
		}
	}

	protected String readAndCloseStream(InputStream openStream) {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();

		try {
			byte[] bbuf = new byte[4096];
			int read;
			while ((read = openStream.read(bbuf)) != -1) {
				sb.write(bbuf, 0, read);
			}
		}
		catch (Throwable e) {
			ErrorManager.handleError(e, this);
		}
		finally {
			try {
				openStream.close();
			}
			catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
		}

		// The bytes are decoded with the platform default charset.
		return new String(sb.toByteArray());
	}

	private URL getReplyPath(ZProperties xmlDataProp, String cmd) {

		String addParam = (String) _registeredAdditionalCallParameters.get(cmd);
		if (addParam != null) {
			// For example, after registerAdditionalCmdPath("getOrder", "type") a request with CMD
			// getOrder and a numeric type of 3 maps to getOrder_3.xml; if the field is absent, the
			// plain getOrder.xml is used.
			ZModel zModel = xmlDataProp.getZModel(addParam, false);

			if (zModel != null) {
				if (zModel instanceof ZNumber) {
					ZNumber zNumber = (ZNumber) zModel;
					// Numbers are cut to their integer part, so 3.7 gives the suffix _3.
					cmd += "_" + zNumber.getValue().intValue();
				}
				else if (zModel instanceof ZString) {
					ZString zString = (ZString) zModel;
					cmd += "_" + zString.getStringValue();
				}
				else {
					// Other field types are only logged and the command keeps no suffix.
					logError("getReplyPath type not supported: " + zModel.getClass());
				}
			}
		}

		String fullFileName = getBaseDirectory() + "/" + cmd + ".xml";

		logInfo("create URL for: " + fullFileName);

		// Class.getResource resolves a path without a leading slash relative to this class's
		// package, so the system class loader is tried next.
		URL systemResource = this.getClass().getResource(fullFileName);

		if (systemResource == null) {
			systemResource = ClassLoader.getSystemResource(fullFileName);
		}

		if (systemResource == null) {
			// AssertionError is not an Exception, so it passes through the catch in sendRequest
			// and reaches its caller.
			throw new AssertionError("Missing file: " + fullFileName);
		}

		return systemResource;
	}

	/**
	 * @return Returns the baseDirectory.
	 */
	public String getBaseDirectory() {
		return _baseDirectory;
	}

	/**
	 * @param baseDirectory The baseDirectory to set.
	 */
	public void setBaseDirectory(String baseDirectory) {
		_baseDirectory = baseDirectory;
	}

	public void registerAdditionalCmdPath(String cmd, String path) {
		_registeredAdditionalCallParameters.put(cmd, path);
	}

	/**
	 * @return Returns the registeredAdditionalCmdPathes.
	 */
	protected HashMap getRegisteredAdditionalCmdPathes() {
		return _registeredAdditionalCallParameters;
	}



}
