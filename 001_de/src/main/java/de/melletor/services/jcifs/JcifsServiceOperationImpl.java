/*
 * Wraps each operation launch in an optional single retry. startOperationThread first checks that
 * the service's connection is SMBv2 and that reconnect-at-error is enabled. Only then does it
 * catch a ServiceException, find its root cause and ask JCifsExceptionUtil whether that cause
 * matches the service's configured exception names.
 */
package de.melletor.services.jcifs;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.jcifs.smbv2.Smbv2ServiceConnectionImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Abstract base class for the JCIFS service operations; retries an operation once after a reconnect
 *  when configured for SMBv2 connections.
 */
public abstract class JcifsServiceOperationImpl extends ServiceOperationImpl {

	private static final long serialVersionUID = 1L;
	/** logging **/
	private Log _logger = LogFactory.getLog(getClass());

	/** constructor */
	public JcifsServiceOperationImpl(String name) {
		super(name);
	}


	@Override
	public ServiceOperationResult startOperationThread(ZListModel params) throws ServiceException {
		// The cast assumes the owning service is a JcifsServiceImpl, and it runs even when no
		// retry is configured.
		JcifsServiceImpl jcifsServiceImpl = (JcifsServiceImpl) getService();

		if(isRetryConfigured(jcifsServiceImpl)) {
			try {
				return super.startOperationThread(params);
			} catch (ServiceException serviceException) {

				Throwable rootCause = JCifsExceptionUtil.getRootCause(serviceException);
				_logger.error("CatchedServiceException with root cause " + rootCause, serviceException);

				_logger.info("Configured exceptions for reconnect are:  " + jcifsServiceImpl.getReconnectAtErrorExceptions());
				if (JCifsExceptionUtil.mustReconnectForException(rootCause, jcifsServiceImpl.getReconnectAtErrorExceptions())) {
					_logger.error("Reconnecting before trying again " + rootCause);
					reconnect();
					// A second failure propagates from here without another reconnect, so at most
					// two attempts are made.
					return super.startOperationThread(params);
				}
				// Root causes that do not match the list are logged and then rethrown unchanged.
				throw serviceException;
			}

		}

		return super.startOperationThread(params);
	}

	private boolean isRetryConfigured(JcifsServiceImpl jcifsServiceImpl) {
		// An Smbv1 connection never qualifies, whatever isReconnectAtError returns.
		return getService().getConnection() instanceof Smbv2ServiceConnectionImpl && jcifsServiceImpl.isReconnectAtError();
	}

	private void reconnect() throws ServiceException {
		getService().getConnection().reconnect();
	}
}
