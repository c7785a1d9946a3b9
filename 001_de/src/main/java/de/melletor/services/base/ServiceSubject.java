/*
 * Interceptable model that is bound to a service and can be destroyed.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZModel;
import de.melletor.services.aop.InterceptableSubject;

public interface ServiceSubject extends ZModel, InterceptableSubject, Subject
{

	void setService(ServiceInterface service);

	void destroy();
}
