package de.melletor.services.camstar;

import de.melletor.camstar.base.service.dto.CreateSessionRequest;
import de.melletor.camstar.base.service.dto.CreateSessionResponse;
import de.melletor.camstar.base.service.dto.EncryptStringRequest;
import de.melletor.camstar.base.service.dto.EncryptStringResponse;
import de.melletor.camstar.base.service.dto.LogoutSessionRequest;
import de.melletor.camstar.base.service.dto.LogoutSessionResponse;
import de.melletor.camstar.base.service.dto.ValidateSessionRequest;
import de.melletor.camstar.base.service.dto.ValidateSessionResponse;
import de.melletor.camstar.dto.CamstarQuery;
import de.melletor.camstar.dto.CamstarQueryResponseData;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.camstar.dto.GenericRequest;
import de.melletor.services.camstar.dto.GenericResponse;
import de.melletor.services.jms.HasJmsInterface;

/**
 * Defines the basic interface for services that are using the Camstar
 * connector to access a Camstar service.
 */
public interface CamstarServiceBase
		extends
			ServiceInterface,
			HasSubjects,
			HasJmsInterface,
			Reconnectable {

	/**
	 * Creates a new Camstar session with the given session parameters.
	 * 
	 * @param params
	 *            The session parameters
	 * @return The response to the session creation
	 * @throws ServiceException
	 *             if creating fails
	 */
	public CreateSessionResponse createSession(CreateSessionRequest params)
			throws ServiceException;

	/**
	 * Logs out the given session.
	 * 
	 * @param params
	 *            The logout request
	 * @return The response to the session logout
	 * @throws ServiceException
	 *             if logout fails
	 */
	public LogoutSessionResponse logoutSession(LogoutSessionRequest params)
			throws ServiceException;

	/**
	 * Encrypts the given String.
	 * 
	 * @param params
	 *            The request to encrypt the String
	 * @return The response to the encryption
	 * @throws ServiceException
	 *             if encryption fails
	 */
	public EncryptStringResponse encryptString(EncryptStringRequest params)
			throws ServiceException;

	/**
	 * Validates a Camstar session.
	 * 
	 * @param request
	 *            The {@link ValidateSessionRequest}
	 * @return The response for session validation
	 * @throws ServiceException
	 *             if validation fails
	 */
	public ValidateSessionResponse validateSession(
			ValidateSessionRequest request) throws ServiceException;

	/**
	 * Sends a message to Camstar.
	 * 
	 * @param xmlDoc
	 *            The message to Camstar
	 * @return The plain reply Camstar created
	 * @throws ServiceException
	 *             if sending message fails
	 */
	public <Q extends CsRequest<E>, E extends CsResponse> E sendRequest(Q request, String operationName) throws ServiceException;

	public <Q extends CamstarQuery<E>, E extends CamstarQueryResponseData<?>> E sendQuery(Q request, String operationName) throws ServiceException;

	public String send(String xmlDoc) throws ServiceException;

	/**
	 * Sends a generic message to Camstar.
	 * 
	 * @param param
	 *            The {@link GenericRequest} to Camstar
	 * @return The reply from Camstar
	 * @throws ServiceException
	 *             if sending message fails
	 */
	public GenericResponse send(GenericRequest param)
			throws ServiceException;

}
