/*
 * Callbacks around one service operation: before may throw ServiceException, after receives the
 * result, afterThrowing receives the error, and afterFinally closes the call.
 */
package de.melletor.services.aop;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.base.ServiceOperationResult;

public interface OperationInterceptor  
{
	/**
	 * ScopeInterceptor builds directory paths from these two names and counts their files;
	 * SpoolFileInterceptor passes them when moving files.
	 */
	static final String S_FAILED_DIR="failed";
	static final String S_SAVE_DIR="save";
	void initialize(ServiceOperation operation);
	void before(ServiceOperation operation, ZListModel params) throws ServiceException;
	void after(ServiceOperation operation, ZListModel params, ServiceOperationResult result);
	void afterThrowing(ServiceOperation operation, ZListModel params, Throwable cone);
	void afterFinally(ServiceOperation operation, ZListModel params);
	String getName();
}
