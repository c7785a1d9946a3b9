/*
 * Keeps a registry of typed listeners and a list of interceptors, and delivers a ZListModel
 * payload to each listener through the subclass's notifyListener. A notification pass runs either
 * on the caller's thread or, through AsyncPublisher, on a new thread that runs the same
 * synchronous pass. Each pass works on a snapshot of the listeners in registration order.
 * Listeners that ask for async delivery get their own thread running AsyncListener; the rest run
 * inline, wrapped by interceptor callbacks and a persistence session. Additions, removals and
 * snapshots synchronize on one dedicated monitor.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.metrics.Metrics;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.ZProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The ServiceSubjectImplementation provides a subject implementation.
 */
public abstract class ServiceSubjectImpl<LISTENER extends ServiceSubjectListener>
		extends ZObject implements ServiceSubject {

	/**
	 * Holds each listener once, compared by equals; compound operations on it lock
	 * _subjectListenersMonitor rather than relying only on the synchronized wrapper.
	 */
	private final List<LISTENER> _subjectListeners = Collections
			.synchronizedList(new ArrayList<LISTENER>());

	/**
	 * Can be replaced, or set to null, through setInterceptors; SubjectInterceptorCaller treats
	 * null or empty as no interceptors.
	 */
	private List<SubjectInterceptor> _subjectInterceptors = Collections
			.synchronizedList(new ArrayList<SubjectInterceptor>());

	/**
	 * The contains-then-add in addServiceSubjectListener spans two list calls, so it needs this
	 * lock to stay atomic.
	 */
	private final Object _subjectListenersMonitor = new Object();

	private ServiceInterface _service;

	/**
	 * Creates an instance of ServiceSubjectImplementation.
	 * 
	 * @param id
	 *            the Identifier.
	 */
	public ServiceSubjectImpl(ZIdentifierModel id) {
		super(id);
	}

	/**
	 * returns identifier name
	 * 
	 * @return name of this subject
	 */
	@Override
	public String getName() {
		ZIdentifierModel identifier = getZIdentifier();
		if (identifier == null)
			return null;
		// The name may be null; it is also used in metric keys and notification thread names.
		return identifier.getZID();
	}

	/* ------ Listener ------- */

	protected void addServiceSubjectListener(LISTENER listener) {
		synchronized (_subjectListenersMonitor) {
			// Because the check and the insert happen under one lock, two threads adding the same
			// listener insert it only once.
			if (!_subjectListeners.contains(listener)) {
				_subjectListeners.add(listener);
				logInfo("addServiceSubjectListener(" + listener + ")");
			} else {
				logInfo("addServiceSubjectListener() don't add listener ("
						+ listener + ") twice!");
			}
		}
	}

	/**
	 * fill with listener list
	 * 
	 * @param listeners
	 *            the list of listeners
	 */
	public void setServiceSubjectListeners(List<LISTENER> listeners) {
		// Each entry goes through addServiceSubjectListener, so duplicates and already registered
		// listeners are skipped with a log line.
		Iterator<LISTENER> iter = listeners.iterator();
		while (iter.hasNext()) {
			addServiceSubjectListener(iter.next());
		}
	}

	protected void removeServiceSubjectListener(LISTENER listener) {
		synchronized (_subjectListenersMonitor) {
			// remove returns false when the listener was never registered; that case is only
			// logged.
			if (_subjectListeners.remove(listener)) {
				logInfo("removed ServiceSubjectListener(" + listener + ")");
			} else {
				logInfo("cannot remove ServiceSubjectListener(): no listener ("
						+ listener + ") to remove registered !");
			}
		}
	}

	/**
	 * notifies the listeners in a new thread.
	 * notifications are always handled asynchronous !
	 * 
	 * @param param the parameter to notify
	 */
	protected final void notifyServiceSubjectListenersAsync(ZListModel param,
			SubjectNotificationContext context) {

		// Returns at once; the new thread runs the full synchronous pass, so even non-async
		// listeners run off the caller's thread.
		new Thread(new AsyncPublisher(param,context)).start();
		
	}

	/**
	 * notifies the listeners in the calling thread.
	 * notifications are always handled synchronous !
	 * 
	 * @param param the parameter to notify
	 */
	public final void notifyServiceSubjectListeners(ZListModel param,SubjectNotificationContext context) {
		doNotifyServiceSubjectListeners(param,context);
	}

	private void doNotifyServiceSubjectListeners(ZListModel param,SubjectNotificationContext context) {
		
		Thread currentThread = Thread.currentThread();
		
		String originalThreadName = currentThread.getName();
		if (true){
			String threadName = getNotificationThreadName(currentThread);			
			// The thread is renamed for the duration of the pass, and the original name is
			// restored in the finally block below.
			currentThread.setName(threadName);
		}

		ServiceInterface service = getService();
		// For service A and subject B this counts under "pac.services.A.subjects.B"; without a
		// service, no metric is counted.
		if (service != null)
			Metrics.increment("count","pac.services."+service.getName() + ".subjects." + getName());
		
		try{
			// Iterating a copy lets listeners be added or removed during the pass, and listener
			// code runs without holding the monitor.
			List<LISTENER> subjectListenersCopy = new ArrayList<LISTENER>();
			synchronized (_subjectListenersMonitor) {
				subjectListenersCopy.addAll(getServiceSubjectListeners());
			}
			Iterator<LISTENER> iterator = subjectListenersCopy.iterator();
			if (isDebugLogged()){
				logDebug("notify subject listeners with : "+new ZProperties(param).toXmlString());
			}
			while (iterator.hasNext()) {
				LISTENER listener = iterator.next();
				try {
					if (listener.isAsyncSubjectListener()){
						// The loop does not wait for this thread, so later listeners may run
						// before this one finishes.
						new Thread(new AsyncListener(param,listener, context)).start();
					}else{
						// If requireSession throws before assigning, this stays true and the
						// finally block calls confirmSession.
						boolean newSession = true;
						SubjectInterceptorCaller caller =new SubjectInterceptorCaller(this);
						// This sits outside the inner try; a ServiceException it propagates skips
						// the listener and its session handling and lands in the outer catch.
						caller.doBefore(param);
						try {
							// A true result means a session was started here, so the finally block
							// confirms it; otherwise the existing session only gets a checkpoint.
							newSession = ZPersSessionHelper.requireSession();
							notifyListener(param,listener, context);
							caller.doAfter(param);
						} catch (Exception e) {
							caller.doAfterThrowing(param, e);
							ErrorManager.handleError(e, this);
						} finally{
							if (newSession)
								ZPersSessionHelper.confirmSession();
							else
								ZPersSessionHelper.checkPoint();
							caller.doAfterFinally(param);
						}
					}
				} catch (Throwable t) {
					// Catching per listener keeps one failing listener from stopping delivery to
					// the rest.
					ErrorManager.handleError(t, this);
				}
			}
		}finally{
			// reset original name
			currentThread.setName(originalThreadName);
		}
	}

	protected String getNotificationThreadName(Thread currentThread) {
		ServiceInterface service = getService();
		if (service != null){
			// For example, "Thread" + hash + "-A-B" for service A and subject B; without a service
			// the service part is omitted.
			return "Thread"+currentThread.hashCode()+"-"+service.getName()+"-"+getName();
		}
		return "Thread"+currentThread.hashCode()+"-"+getName();
	}

	protected abstract void notifyListener(ZListModel param, Object listener,SubjectNotificationContext context);

	/**
	 * Returns the live list, not a copy, so callers that iterate it must hold the monitor, as
	 * doNotifyServiceSubjectListeners does.
	 */
	protected List<LISTENER> getServiceSubjectListeners() {
		List<LISTENER> list;
		synchronized (_subjectListenersMonitor) {
			list = _subjectListeners; 
		}
		return list;
	}

	/* ---- Interface Subject ---- */

	public void setService(ServiceInterface service) {
		_service = service;
	}

	public ServiceInterface getService() {
		return _service;
	}

	/**
	 * Notifies the listener ...
	 */
	class AsyncListener implements Runnable {
		
		private final ZListModel _message;
		
		private final LISTENER _listener;

		private final  SubjectNotificationContext _context;

		/**
		 * Creates an instance of AsyncListener.
		 */
		public AsyncListener(ZListModel message,LISTENER listener,SubjectNotificationContext context) 
		{
			_message = message;
			_listener = listener;
			_context = context;
		}

		/**
		 * Unlike the inline path, this always starts its own session and confirms it in finally.
		 * If doBefore throws, the listener is skipped but afterThrowing and afterFinally still
		 * run, and their ServiceExceptions are reported instead of escaping the thread.
		 */
		public void run() {
			Thread currentThread = Thread.currentThread();
			
			String threadName = getNotificationThreadName(currentThread);
			currentThread.setName(threadName);

			SubjectInterceptorCaller caller =new SubjectInterceptorCaller(ServiceSubjectImpl.this);
			
			try {
				caller.doBefore(_message);
				ZPersSessionHelper.startSession();
				notifyListener(_message,_listener,_context);
				caller.doAfter(_message);
			} catch (Throwable t) {
				ErrorManager.handleError(t, this);
				try{
					caller.doAfterThrowing(_message,t);
				}catch(ServiceException sEx){
					ErrorManager.handleError(sEx, this);
				}
			} finally {
				ZPersSessionHelper.confirmSession();
				try {
					caller.doAfterFinally(_message);
				} catch (ServiceException sEx) {
					ErrorManager.handleError(sEx, this);
				}
			}
		}

	}

	
	/**
	 * Runnable implementation of the AsyncPublisher.
	 * Publishes events to the listener in the context of a transaction,
	 * if needed
	 */
	class AsyncPublisher implements Runnable {
		
		private final ZListModel _event;

		private final  SubjectNotificationContext _context;

		/**
		 * Creates an instance of AsyncPublisher.
		 */
		public AsyncPublisher(ZListModel event,SubjectNotificationContext context) {
			_event = event;
			_context = context;
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			try {
				// Per-listener errors are already handled inside the pass, so this catch sees
				// failures outside that loop, such as thread renaming, metrics or debug logging.
				ServiceSubjectImpl.this.notifyServiceSubjectListeners(_event,_context);
			} catch (Throwable e) {
				ServiceSubjectImpl.this.logError("failed to publish event " + e);
				ErrorManager.handleError(e, this);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public ZModel getAttrListeners() {
		List<LISTENER> subjectListenersCopy = new ArrayList<LISTENER>();
		synchronized (_subjectListenersMonitor) {
			if (_subjectListeners != null)
				subjectListenersCopy.addAll(_subjectListeners);
		}
		ZList oiList = new ZList(ZConstantString.getConstant("Listeners"));
		Iterator<LISTENER> iter = subjectListenersCopy.iterator();
		while (iter.hasNext()) {
			oiList.addElement(ZConstantString.getConstant(iter.next().getClass()
					.getName()));
		}
		return oiList;
	}

	public final boolean isAnyListenerRegistered() {
		boolean isAnyListenerRegistered = false;
		synchronized (_subjectListenersMonitor) {
			isAnyListenerRegistered = _subjectListeners.size() > 0;
		}
		return isAnyListenerRegistered;
	}
	
	public List<SubjectInterceptor> getInterceptors() {
		// Returns the live list; a SubjectInterceptorCaller reads it once when constructed.
		return _subjectInterceptors;
	}
	
	public void setInterceptors(List<SubjectInterceptor> interceptors) {
		_subjectInterceptors = interceptors;
	}
	
	public void addInterceptor(SubjectInterceptor interceptor) {
		// Recreates the list when setInterceptors was given null, so adding still works.
		if (_subjectInterceptors == null) {
			_subjectInterceptors = Collections.synchronizedList(new ArrayList<>());
		}
		_subjectInterceptors.add(interceptor);
	}
	
	@Override
	public void terminate() throws ServiceException {
		destroy();
	}
}
