/*
 * Keeps per-subject call statistics in the scope. initialize registers five parameters under the
 * key service name, dot, subject name. before and afterThrowing read the current Calls or
 * ErrorCount value and write it back increased by one, and afterFinally writes the time elapsed
 * since the last before call as Duration. initialize must run first, because it sets
 * _scopeServiceName and creates the long parameters that getScopeLongValue reads and casts. Each
 * step works through a newly created ServiceScopeAdapter.
 */
package de.melletor.services.tib.interceptor;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.util.ServiceScopeAdapter;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;

	/**
	 * Interceptor Implementierung fuer TibrvSubject. <br>
	 * Schreibt die Statistik dieser Schnittstelle in den Zscope.
	 */
	public class TibSubjectStatus2ScopeInterceptor implements SubjectInterceptor {
		
		/**
		 * Scope key built in initialize; it stays null until initialize has run.
		 */
		private String _scopeServiceName;
		/**
		 * Millisecond timestamp written by before and read by afterFinally, so Duration is
		 * measured from the most recent before call on this instance.
		 */
		private long _beforeTime;
		private final String _name;

		public TibSubjectStatus2ScopeInterceptor(String name) {
			_name = name;
		}
		
		public void initialize(ServiceSubject serviceSubject) {
			final ServiceScopeAdapter serviceScopeAdapter = new ServiceScopeAdapter();
			final String serviceName = serviceSubject.getService().getName();
			final String subjectIdentifier = serviceSubject.getName();
			// The cast requires the subject to be a TibSubject; any other ServiceSubject throws
			// ClassCastException here.
			final String tibSubject = ((TibSubject)serviceSubject).getSubject();
			
			// create Subject Parameter
			_scopeServiceName = serviceName + "." + subjectIdentifier;
			// For a service named "A" and a subject named "b", all parameters go under "A.b". The
			// three long parameters below start at 0 with the range 0 to Long.MAX_VALUE.
			serviceScopeAdapter.setScopeParameter(_scopeServiceName, "ServiceName", serviceName, "name of service", "name of service");
			serviceScopeAdapter.setScopeParameter(_scopeServiceName, "Subject", tibSubject, "subject of service", "subject of service");
			serviceScopeAdapter.setScopeParameter(_scopeServiceName, "Calls", 0L, 0L, Long.MAX_VALUE, "count of service calls", "count of service calls");
			serviceScopeAdapter.setScopeParameter(_scopeServiceName, "Duration", 0L, 0L, Long.MAX_VALUE, "duration of service calls", "duration of service calls");
			serviceScopeAdapter.setScopeParameter(_scopeServiceName, "ErrorCount", 0L, 0L, Long.MAX_VALUE, "count of errors on subject calls", "count of errors on subject calls");

		}
		
		/**
		 * Stores the start time first, then does a read, increment and write of Calls, so a stored
		 * 4 becomes 5.
		 */
		public void before(ServiceSubject subject, ZListModel params) throws ServiceException {
    		_beforeTime = System.currentTimeMillis();
    		long newCountValue = getScopeLongValue("Calls");
    		newCountValue += 1;
    		(new ServiceScopeAdapter()).setScopeParameter(_scopeServiceName, "Calls", newCountValue, 0L, Long.MAX_VALUE, "count of service calls", "count of service calls");
		}
		
		/**
		 * Nothing to record here: errors are counted in afterThrowing and timing in afterFinally.
		 */
		public void after(ServiceSubject subject, ZListModel params) {
		}
		
		/**
		 * Same read, increment and write pattern as before, applied to ErrorCount.
		 */
		public void afterThrowing(ServiceSubject subject, ZListModel params, Throwable throwable) {
    		long newCountValue = getScopeLongValue("ErrorCount");
    		newCountValue += 1;
			(new ServiceScopeAdapter()).setScopeParameter(_scopeServiceName, "ErrorCount", newCountValue, 0L, Long.MAX_VALUE, "count of errors on subject calls", "count of errors on subject calls");
		}
		
		public void afterFinally(ServiceSubject subject, ZListModel params) {
			// Duration is overwritten with the latest call's time rather than summed: a before at
			// 1000 ms and an afterFinally at 1250 ms store 250.
			long afterTime = System.currentTimeMillis();
			(new ServiceScopeAdapter()).setScopeParameter(_scopeServiceName, "Duration", afterTime - _beforeTime, 0L, Long.MAX_VALUE, "duration of service calls", "duration of service calls");
		}

		public String getName() {
			return _name;
		}
		
		/**
		 * The value is cast to ValueLong, so the parameter must have been created as a long
		 * parameter; initialize does this for Calls, Duration and ErrorCount.
		 */
		private long getScopeLongValue(String parameterName) {
			ServiceScopeAdapter serviceScopeAdapter = new ServiceScopeAdapter();
			ValueCompound serviceCompound = serviceScopeAdapter.getServiceCompound(_scopeServiceName);
    		ValueLong value = (ValueLong)serviceCompound.get(parameterName);
    		long newCountValue = value.get();
    		return newCountValue;
		}
	}
