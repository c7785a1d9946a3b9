/*
 * Creates status interceptors only for TibSubject instances and passes the factory's own name to
 * each one.
 */
package de.melletor.services.tib.interceptor;

import de.melletor.services.aop.InterceptableSubject;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.services.aop.SubjectInterceptorFactory;
import de.melletor.services.tib.TibSubject;

	/**
	 * Factory zum erzeugen der <code>TibSubjectStatus2ScopeInterceptor</code>
	 */
	public class TibSubjectStatus2ScopeInterceptorFactory implements SubjectInterceptorFactory {

		private final String _name;

		public TibSubjectStatus2ScopeInterceptorFactory(String name) {
			_name = name;
		}
		
		/**
		 * A null result means this factory does not apply to the subject. Each TibSubject call
		 * returns a new interceptor with its own timing field and scope key.
		 */
		public SubjectInterceptor createInterceptor(InterceptableSubject subject) {
			SubjectInterceptor result =null;
			if (subject instanceof TibSubject) {
				result = new TibSubjectStatus2ScopeInterceptor(_name);
			}
			return result;
		}

		public String getName() {
			return _name;
		}

	}
