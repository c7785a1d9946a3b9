/*
 * Runs a subject's interceptors in list order at four points around one listener call: before,
 * after, after throwing and finally. Each hook loop catches failures per interceptor. A failure
 * whose cause is a ServiceException ends the loop and propagates; any other failure is reported
 * and the next interceptor still runs.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.util.error.ErrorManager;

import java.util.List;

public class SubjectInterceptorCaller{
		
	private ServiceSubject _serviceSubject;
	
	private List<SubjectInterceptor> _subjectInterceptors;
	
	public  SubjectInterceptorCaller(ServiceSubject serviceSubject){
		_serviceSubject = serviceSubject;
		// The list is read once. A later setInterceptors on the subject does not reach this
		// caller, but additions to the same list object do.
		_subjectInterceptors = _serviceSubject.getInterceptors();
	}

	public void doBefore(ZListModel params) throws ServiceException {
		if (noInterceptors())
			return;
		for (int i = 0; i < _subjectInterceptors.size(); i++) {
			try{
				_subjectInterceptors.get(i).before(_serviceSubject, params);
			}catch(Throwable t){
				handleInterceptorFailure(t);
			}
		}
	}
	
	public void doAfter(ZListModel params) throws ServiceException {
		if (noInterceptors())
			return;
		for (int i = 0; i < _subjectInterceptors.size(); i++) {
			try{
				_subjectInterceptors.get(i).after(_serviceSubject, params);
			}catch(Throwable t){
				handleInterceptorFailure(t);
			}
		}
	}
	
	public void doAfterThrowing(ZListModel params, Throwable throwable) throws ServiceException {
		if (noInterceptors())
			return;
		for (int i = 0; i < _subjectInterceptors.size(); i++) {
			try{
				_subjectInterceptors.get(i).afterThrowing(_serviceSubject, params, throwable);
			}catch(Throwable t){
				handleInterceptorFailure(t);
			}
		}
	}
	
	public void doAfterFinally(ZListModel params) throws ServiceException {
		if (noInterceptors())
			return;
		for (int i = 0; i < _subjectInterceptors.size(); i++) {
			try{
				_subjectInterceptors.get(i).afterFinally(_serviceSubject, params);
			}catch(Throwable t){
				handleInterceptorFailure(t);
			}
		}
	}

	private boolean noInterceptors() {
		return _subjectInterceptors == null || _subjectInterceptors.size() == 0;
	}

	private void handleInterceptorFailure(Throwable t) throws ServiceException {
		// Only the cause is checked: a ServiceException thrown directly without a cause is
		// reported, not rethrown, while a wrapper whose cause is one rethrows that cause.
		Throwable cause = t.getCause();
		if (cause != null && cause instanceof ServiceException){
			throw (ServiceException) cause;
		}else{
			ErrorManager.handleError(t, this);
		}
	}
}
