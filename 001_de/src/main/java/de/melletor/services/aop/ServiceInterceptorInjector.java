/*
 * Wires interceptors into services: it collects services and operation and subject interceptor
 * factories, then initialize walks every service and asks each factory for one interceptor per
 * matching operation or subject. Matching uses regular expressions read through PropertyHelper. A
 * per-factory Services pattern picks the services; its default is the empty pattern, which matches
 * only an empty name. A per-factory, per-service Operations or Subjects pattern picks the members;
 * its default, .*, matches all. Services and factories added after initialize are wired only if
 * initialize runs again, and running it again calls addInterceptor again.
 */
package de.melletor.services.aop;

import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.base.ServiceSubject;
import de.melletor.services.base.ZObject;
import de.melletor.util.PropertyHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ServiceInterceptorInjector extends ZObject {
	private static final long serialVersionUID = 1L;
	/**
	 * The lists are synchronized wrappers, so each add from another thread is atomic.
	 */
	private final List<ServiceInterface> _services = Collections.synchronizedList(new ArrayList<ServiceInterface>());
	private final List<OperationInterceptorFactory> _operationInterceptorFactoryList = Collections.synchronizedList(new ArrayList<OperationInterceptorFactory>());
	private final List<SubjectInterceptorFactory> _subjectInterceptorFactoryList = Collections.synchronizedList(new ArrayList<SubjectInterceptorFactory>());

	public void addService(ServiceInterface service) {
		_services.add(service);
		logInfo("Add service" + service.getName());
	}
	
	public void addOperationInterceptorFactory(OperationInterceptorFactory opInterceptor) {
		logInfo("Add operation interceptor factory " + opInterceptor.getName());
		_operationInterceptorFactoryList.add(opInterceptor);
	}
	
	public void addSubjectInterceptorFactory(SubjectInterceptorFactory subjectInterceptor) {
		logInfo("Add subject interceptor factory " + subjectInterceptor.getName());
		_subjectInterceptorFactoryList.add(subjectInterceptor);
	}
	
	/**
	 * Adds each service as addService does; for the wiring, which cannot call the add methods.
	 */
	public void setServices(List<ServiceInterface> services) {
		for (ServiceInterface service: services) {
			addService(service);
		}
	}
	
	/**
	 * Appends rather than replaces, so passing the same list twice registers each factory twice
	 * and yields two interceptors per matching operation.
	 */
	public void setOperationInterceptorFactories(List<OperationInterceptorFactory> opInterceptors) {
		for (OperationInterceptorFactory opInterceptor: opInterceptors) {
			addOperationInterceptorFactory(opInterceptor);
		}
	}
	
	public void setSubjectInterceptorFactories(List<SubjectInterceptorFactory> subjectInterceptors) {
		for (SubjectInterceptorFactory subjectInterceptor: subjectInterceptors) {
			addSubjectInterceptorFactory(subjectInterceptor);
		}
	}
	
	/**
	 * Returns the live internal list, not a copy, so changes made through it affect the next
	 * initialize.
	 */
	public List<SubjectInterceptorFactory> getSubjectInterceptorFactoryList() {
		return _subjectInterceptorFactoryList;
	}
	
	public List<OperationInterceptorFactory> getOperationInterceptorFactoryList() {
		return _operationInterceptorFactoryList;
	}
	
	/**
	 * For each service, operation interceptors are injected before subject interceptors; within
	 * each kind, factories run in registration order.
	 */
	public void initialize() {
		for (ServiceInterface service: _services) {
			injectOperations(service);
			injectSubjects(service);
		}
	}
	
	private void injectSubjects(ServiceInterface service) {
		logInfo("Inject subject interceptors for service " + service.getName());
		for (SubjectInterceptorFactory subjectInterceptorFactory: _subjectInterceptorFactoryList) {
			if (isInjectInterceptorToServiceSubject(service, subjectInterceptorFactory)) {
				injectSubjects(service, subjectInterceptorFactory);
			}
		}
	}	
	
	/**
	 * Each matching subject gets a fresh interceptor, which is added to the subject before
	 * initialize(subject) is called; a null from the factory is only logged.
	 */
	private void injectSubjects(ServiceInterface service, SubjectInterceptorFactory subjectInterceptorFactory) {
		Iterator<ServiceSubject> subjectsIterator = service.getSubjectsIterator();
		while (subjectsIterator.hasNext()) {
			ServiceSubject subject = subjectsIterator.next();
			if (isInjectInterceptorToSubject(service, subjectInterceptorFactory, subject)) {
				SubjectInterceptor interceptor = subjectInterceptorFactory.createInterceptor(subject);
				if (interceptor != null) {
					logInfo("Add interceptor '" + interceptor.getName() + "' to subject '" + subject.getName() + "'.");
					subject.addInterceptor(interceptor);
					interceptor.initialize(subject);
				}
				else {
					logInfo("Factory does no provide interceptor for subject '" + subject.getName() + "'");
				}
			}
		}
	}	

	/**
	 * String.matches needs the whole name to match. With
	 * ServiceInterceptorInjector.Subject.<factory>.Services set to Order.*, OrderService matches
	 * but MyOrder does not. Left unset, the empty default excludes every non-empty name.
	 */
	private boolean isInjectInterceptorToServiceSubject(ServiceInterface service, SubjectInterceptorFactory subjectInterceptorFactory) {
		String propertyKey = "ServiceInterceptorInjector.Subject." + subjectInterceptorFactory.getName() + ".Services";
		String services2Intercept = PropertyHelper.getProperty(propertyKey, "");
		return (service.getName().matches(services2Intercept));
	}

	/**
	 * Left unset, the pattern .* accepts every subject of a service that was already selected.
	 */
	private boolean isInjectInterceptorToSubject(ServiceInterface service, SubjectInterceptorFactory subjectInterceptorFactory, ServiceSubject subject) {
		String propertyKey = "ServiceInterceptorInjector.Subject." + subjectInterceptorFactory.getName() + "." + service.getName() + ".Subjects";
		String services2Intercept = PropertyHelper.getProperty(propertyKey, ".*");
		return (subject.getName().matches(services2Intercept));
	}

	private void injectOperations(ServiceInterface service) {
		logInfo("Inject operation interceptors for service: " + service.getName());
		for (OperationInterceptorFactory operationInterceptorFactory: _operationInterceptorFactoryList) {
			if (isInjectInterceptorToServiceOperation(service, operationInterceptorFactory)) {
				injectOperations(service, operationInterceptorFactory);
			}
		}
	}
	
	/**
	 * Mirrors the subject path: a fresh interceptor per matching operation, added first and then
	 * initialized. The debug log names the factory rather than the interceptor.
	 */
	private void injectOperations(ServiceInterface service, OperationInterceptorFactory operationInterceptorFactory) {
		Iterator<ServiceOperation> operationsIterator = service.getOperationsIterator();
		while (operationsIterator.hasNext()) {
			ServiceOperation operation = operationsIterator.next();
			if (isInjectInterceptorToOperation(service, operationInterceptorFactory, operation)) {
				OperationInterceptor interceptor = operationInterceptorFactory.createInterceptor(operation);
				if (interceptor != null) {
					logDebug("Add interceptor '" + operationInterceptorFactory.getName() + "' to operation '" + operation + "'.");
					operation.addInterceptor(interceptor);
					interceptor.initialize(operation);
				}
				else {
					logInfo("Factory does no provide interceptor for operation '" + operation + "'");
				}
			}
		}
	}
	
	/**
	 * The key is ServiceInterceptorInjector.Operation.<factory>.Services, for example
	 * ServiceInterceptorInjector.Operation.SpoolFileInterceptor.Services. The empty default leaves
	 * a service without this factory's interceptors.
	 */
	private boolean isInjectInterceptorToServiceOperation(ServiceInterface service, OperationInterceptorFactory operationInterceptorFactory) {
		String propertyKey = "ServiceInterceptorInjector.Operation." + operationInterceptorFactory.getName() + ".Services";
		String services2Intercept = PropertyHelper.getProperty(propertyKey, "");
		return (service.getName().matches(services2Intercept));
	}
	
	/**
	 * The key is ServiceInterceptorInjector.Operation.<factory>.<service>.Operations. The default
	 * .* selects every operation, and the whole operation name must match.
	 */
	private boolean isInjectInterceptorToOperation(ServiceInterface service, OperationInterceptorFactory operationInterceptorFactory, ServiceOperation operation) {
		String propertyKey = "ServiceInterceptorInjector.Operation." + operationInterceptorFactory.getName() + "." + service.getName() + ".Operations";
		String services2Intercept = PropertyHelper.getProperty(propertyKey, ".*");
		return (operation.getName().matches(services2Intercept));
	}
}
