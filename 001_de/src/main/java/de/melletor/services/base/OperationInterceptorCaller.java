/*
 * Runs the interceptors of one service operation, in list order, for each of four phases: before
 * the call, after a result, after a ServiceException, and finally. The list is fetched once in the
 * constructor and shared by the four phase methods. Each phase returns at once when the list is
 * null or empty. A failing interceptor is passed to handleInterceptorFailure, which either ends
 * the phase by rethrowing or lets the loop go on to the next interceptor.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.aop.OperationInterceptor;

import java.util.List;

/**
 * Calls the interceptors registered at a service operation.
 */
public class OperationInterceptorCaller {
    private ServiceOperation _serviceOperation;
    private List<OperationInterceptor> _opInterceptors;

    public OperationInterceptorCaller(ServiceOperation serviceOperation) {
	_serviceOperation = serviceOperation;
	_opInterceptors = _serviceOperation.getInterceptors();
    }

    public void doBefore(ZListModel params) throws ServiceException {
	if (noInterceptors())
	    return;

	// One failing interceptor does not stop the rest unless its failure carries a ServiceException
	// as its cause.
	for (int i = 0; i < _opInterceptors.size(); ++i) {
	    try {
		_opInterceptors.get(i).before(_serviceOperation, params);
	    } catch (Throwable e) {
		handleInterceptorFailure(e);
	    }
	}
    }

    public void doAfter(ZListModel params, ServiceOperationResult result) throws ServiceException {
	if (noInterceptors())
	    return;

	for (int i = 0; i < _opInterceptors.size(); ++i) {
	    try {
		_opInterceptors.get(i).after(_serviceOperation, params, result);
	    } catch (Throwable e) {
		handleInterceptorFailure(e);
	    }
	}
    }

    public void doAfterThrowing(ZListModel params, ServiceException throwable) throws ServiceException {
	if (noInterceptors())
	    return;

	for (int i = 0; i < _opInterceptors.size(); ++i) {
	    try {
		_opInterceptors.get(i).afterThrowing(_serviceOperation, params, throwable);
	    } catch (Throwable e) {
		handleInterceptorFailure(e);
	    }
	}
    }

    public void doAfterFinally(ZListModel params) throws ServiceException {
	if (noInterceptors())
	    return;

	for (int i = 0; i < _opInterceptors.size(); ++i) {
	    try {
		_opInterceptors.get(i).afterFinally(_serviceOperation, params);
	    } catch (Throwable e) {
		handleInterceptorFailure(e);
	    }
	}
    }

    private boolean noInterceptors() {
	return (_opInterceptors == null) || (_opInterceptors.size() == 0);
    }

    /**
     * Rethrows a ServiceException carried as the cause of the failure. Any
     * other failure is printed and the remaining interceptors are still called.
     */
    private void handleInterceptorFailure(Throwable e) throws ServiceException {
	Throwable cause = e.getCause();
	// Only the cause is checked, not e itself, and rethrowing it skips the remaining interceptors
	// of this phase.
	if ((cause != null) && (cause instanceof ServiceException)) {// only this one is passed on
	    throw (ServiceException) cause;
	}

	e.printStackTrace();
    }
}
