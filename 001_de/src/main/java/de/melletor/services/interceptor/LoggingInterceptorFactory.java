/*
 * Hands out the single LoggingInterceptor it creates in its constructor, for every operation and
 * every subject it is asked about. One name labels the factory, the interceptor and the log
 * category. Because one instance is shared, the interceptor keeps only its name and logger as
 * fields.
 */
package de.melletor.services.interceptor;

import de.melletor.services.aop.InterceptableOperation;
import de.melletor.services.aop.InterceptableSubject;
import de.melletor.services.aop.OperationInterceptor;
import de.melletor.services.aop.OperationInterceptorFactory;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.services.aop.SubjectInterceptorFactory;

public class LoggingInterceptorFactory implements OperationInterceptorFactory,SubjectInterceptorFactory {

    private final LoggingInterceptor _interceptor;
    private final String _name;

    public LoggingInterceptorFactory(String name) {
        _name = name;
        _interceptor = new LoggingInterceptor(name);
    }

    @Override
    public OperationInterceptor createInterceptor(InterceptableOperation operation) {
        return _interceptor;
    }

    @Override
    public SubjectInterceptor createInterceptor(InterceptableSubject subject) {
        return _interceptor;
    }

    @Override
    public String getName() {
        return _name;
    }

}
