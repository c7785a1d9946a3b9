/*
 * Creates a ScopeInterceptor per operation and initializes it at once, which already counts and
 * publishes that service's failed and saved files.
 */
package de.melletor.services.aop;

public class ScopeInterceptorFactory implements OperationInterceptorFactory {
	
	protected static final String INTERCEPTOR_NAME = "ScopeInterceptor";
	
	public OperationInterceptor createInterceptor(InterceptableOperation operation) {
		ScopeInterceptor scopeInterceptor = new ScopeInterceptor();
		scopeInterceptor.initialize(operation);
		
		return scopeInterceptor;
	}
		
	public String getName() {
		return INTERCEPTOR_NAME;
	}
	
}
