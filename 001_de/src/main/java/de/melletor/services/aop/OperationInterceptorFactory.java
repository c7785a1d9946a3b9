/*
 * Builds one interceptor per operation, or null to skip it; getName keys the injector's
 * properties.
 */
package de.melletor.services.aop;

public interface OperationInterceptorFactory {
	
	OperationInterceptor createInterceptor(InterceptableOperation operation);
	String getName();
}
