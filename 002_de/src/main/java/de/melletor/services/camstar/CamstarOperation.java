package de.melletor.services.camstar;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

/**
 * An operation for sending XML documents to Camstar. It has only one input
 * parameter "XmlDocument" containing a String with the XML document for
 * Camstar. It has only one output parameter "XmlDocument" containing a
 * String with the XML reply document from Camstar.
 */
public class CamstarOperation extends ServiceOperationImpl {

	/** The name of the XML document Parameter */
	public static final String XML_DOC = "XmlDocument";

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new operation for the Camstar service.
	 * 
	 * @param operationName
	 *            The name of the operation, which is used as the service
	 *            name of the request to Camstar
	 */
	public CamstarOperation(String operationName) {
		super(operationName);
	}

	/**
	 * @see de.melletor.services.base.ServiceOperationImpl#operate(de.melletor.ZModels.ZListModel)
	 */
	@Override
	protected ZListModel operate(ZListModel request)
			throws ServiceException {
		try {
			ZProperties requestParams = new ZProperties(request);
			// A missing parameter yields null, which is passed on unchanged to sendRequest.
			String xmlDoc = requestParams.getString(XML_DOC, null);
			// The operation name doubles as the service name of the Camstar request. The
			// operation's timeout is in milliseconds.
			String xmlReply =
					getCamstarConnection().sendRequest(getName(), xmlDoc,
							getTimeout());
			ZProperties resultProperties =
					new ZProperties(getName() + ".Reply");
			resultProperties.setString(XML_DOC, xmlReply);
			return resultProperties.getListModel();
		} catch (Throwable e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Executes the given XML document as Camstar request. The result is the
	 * reply from Camstar as XML document or <code>null</code>, if the
	 * result contains none.
	 * 
	 * @param xmlRequest
	 *            The request as XML document
	 * @return The reply as XML document
	 * @throws ServiceException
	 *             if calling of the method fails
	 */
	public String executeCall(String xmlRequest) throws ServiceException {
		ZProperties prop = new ZProperties(getName());
		prop.setString(XML_DOC, xmlRequest);
		ServiceOperationResult operationResult = startOperation(prop.getListModel());
		// The reply is read back from XML_DOC, the key operate writes it to. Null is returned if
		// it is absent.
		return operationResult.getZProperties().getString(XML_DOC, null);
	}

	/**
	 * Gives the {@link CamstarConnection} that is used for communication
	 * with the Camstar service.
	 * 
	 * @return The {@link CamstarConnection} that is used for communication
	 *         with the Camstar service
	 */
	private CamstarConnection getCamstarConnection() {
		// This assumes the service's connection implements CamstarConnection. Otherwise the cast
		// throws.
		return (CamstarConnection) getService().getConnection();
	}

	/**
	 * @see de.melletor.services.base.ServiceOperationImpl#createOperationResult(de.melletor.ZModels.ZListModel)
	 */
	@Override
	protected ServiceOperationResult createOperationResult(
			ZListModel result) {
		return new CamstarOperationResult(result);
	}

}
