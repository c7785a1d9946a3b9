/*
 * Unlike the logging factory, creates a new Subject2ScopeInterceptor for every subject. All of
 * them share the factory's name, and with it the same configuration key prefix.
 */
package de.melletor.services.interceptor;

import de.melletor.services.aop.InterceptableSubject;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.services.aop.SubjectInterceptorFactory;

public class Subject2ScopeInterceptorFactory implements SubjectInterceptorFactory {

    private final String _name;

    public Subject2ScopeInterceptorFactory(String name) {
        _name = name;
    }

    @Override
    public SubjectInterceptor createInterceptor(InterceptableSubject subject) {
        return new Subject2ScopeInterceptor(_name);
    }

    @Override
    public String getName() {
        return _name;
    }

}
