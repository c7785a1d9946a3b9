/*
 * Contract for an operation that holds a list of operation interceptors and names its owning
 * service; ServiceOperation is passed as one.
 */
package de.melletor.services.aop;

import de.melletor.services.base.ServiceInterface;

import java.util.List;

public interface InterceptableOperation {
	List<OperationInterceptor> getInterceptors();
	void setInterceptors(List<OperationInterceptor> inList);
	void addInterceptor(OperationInterceptor next);
	ServiceInterface getService(); 
}
