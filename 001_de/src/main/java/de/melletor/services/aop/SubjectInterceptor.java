/*
 * Callbacks around a service subject, matching OperationInterceptor except that after gets no
 * result. Only before may throw ServiceException, and the injector calls initialize once the
 * interceptor has been added.
 */
package de.melletor.services.aop;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;

public interface SubjectInterceptor {
	
	void initialize(ServiceSubject subject);
	void before(ServiceSubject subject, ZListModel params) throws ServiceException;
	void after(ServiceSubject subject, ZListModel params);
	void afterThrowing(ServiceSubject subject, ZListModel params, Throwable cone);
	void afterFinally(ServiceSubject subject, ZListModel params);
	String getName();
}
