/*
 * Builds one interceptor per subject, or null to skip it; getName keys the injector's properties.
 */
package de.melletor.services.aop;

public interface SubjectInterceptorFactory {
	
	SubjectInterceptor createInterceptor(InterceptableSubject subject);
	String getName();
}
