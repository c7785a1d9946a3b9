/*
 * Contract for a subject that holds a list of subject interceptors and names its owning service;
 * ServiceSubject is passed as one.
 */
package de.melletor.services.aop;

import de.melletor.services.base.ServiceInterface;

import java.util.List;

public interface InterceptableSubject {
	List<SubjectInterceptor> getInterceptors();
	void setInterceptors(List<SubjectInterceptor> inList);
	void addInterceptor(SubjectInterceptor next);
	ServiceInterface getService(); 
}
