/*
 * Keeps a service's operations and subjects, each in a keyed list exposed as a model and in an
 * ArrayList searched by ZID, together with one connection. Adding an operation or subject sets its
 * back-reference to this service, replaces any entry with the same ZID and creates metrics under
 * pac.services.<service name>. The first successful initialize connects through the subclass's
 * initializeConnection, and subjects added after that are initialized as they arrive. Readers copy
 * the lists under their locks, so an iterator keeps working while other threads add entries.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.util.metrics.Metrics;
import de.melletor.util.simulation.TestRecorder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is a standard implementation of the interface ServiceInterface
 */
@Deprecated
public abstract class ServiceBase extends ZObject implements ServiceInterface, HasSubjects, Reconnectable {

	private static final long serialVersionUID = 1L;

	public static final String METRICS_PATH_INFIX_SUBJECTS = ".subjects.";
	public static final String METRICS_PATH_INFIX_OPERATIONS = ".operations.";
	public static final String METRICS_PATH_PREFIX_SERVICES = "pac.services.";

	/**
	 * Holds the same operations as _operationList. The keyed list is what getAttrOperations
	 * exposes, while the ArrayList is searched by ZID and is the lock for operation changes.
	 */
	private final ZKeyedList<ServiceOperation> _operations;
	private final List<ServiceOperation> _operationList;
	/**
	 * Paired with _subjectList in the same way as the two operation fields.
	 */
	private final ZKeyedList<ServiceSubject> _subjects;
	private final List<ServiceSubject> _subjectList;
	private ServiceConnection _connection;
	private TestRecorder _testRecorder;
	/**
	 * Defaults are 60000 and 1, held as ZInteger so getAttrTimeout and getAttrRetry can expose
	 * them as models.
	 */
	private final ZInteger _timeout = new ZInteger(ZConstantString.getConstant("Timeout"), 60000);
	private final ZInteger _retry = new ZInteger(ZConstantString.getConstant("Retry"), 1);
	/**
	 * Set only when initializeConnection returns normally, so a failure ignored by the flag leaves
	 * it false and the next initialize call tries again.
	 */
	private boolean _initialized;
	private boolean _ignoreInitializationError = false;
	/**
	 * Only stored and returned here; the default is 301 seconds.
	 */
	private int _connectionTestIntervalSeconds = 301;

	/**
	 * ServiceBase constructor.
	 *
	 * @param name
	 *            java.lang.String
	 */
	public ServiceBase(String name) {
		super(name);
		_operations = new ZKeyedList<ServiceOperation>(ZConstantString.getConstant("Operations"));
		_operationList = new ArrayList<ServiceOperation>();
		_subjects = new ZKeyedList<ServiceSubject>(ZConstantString.getConstant("Subjects"));
		_subjectList = new ArrayList<ServiceSubject>();

		logInfo("ServiceBase <" + name + "> created");
	}

	/**
	 * inits Service. Connects the connection.
	 */
	@Override
	public synchronized void initialize() throws ServiceException {

		// The method is synchronized, so two threads calling initialize at once connect only once.
		if (!_initialized) {
			try {
				initializeConnection();
				_initialized = true;
			} catch (ServiceException ex) {
				if (!getIgnoreInitializationError()) {
					throw ex;
				} else {
					logError("Got exception in initializing but ignoring it because flag is set", ex);
				}
			}
		}
	}

	/**
	 * Initializes the connection
	 */
    protected abstract void initializeConnection() throws ServiceException;

	@Override
    public abstract void terminate() throws ServiceException;

	public void setConnection(ServiceConnection connection) {
		_connection = connection;
		// The connection must not be null; it is given this service as its owner.
		_connection.setService(this);
	}

	@Override
	public ServiceConnection getConnection() {
		return _connection;
	}

	protected List<ServiceOperation> getOperations() {
		return _operationList;
	}

	@Override
	public final Iterator<ServiceOperation> getOperationsIterator() {
		// The copy is taken under the lock so callers can iterate without holding it, and later
		// adds do not change their iterator.
		List<ServiceOperation> copy = new ArrayList<ServiceOperation>();
		synchronized (_operationList) {
			copy.addAll(_operationList);
		}
		return copy.iterator();
	}

	@Override
	public ServiceOperation getOperation(String id) {
		synchronized (_operationList) {
			// Returns null when no operation has this ZID; entries without an identifier are
			// skipped.
			return (ServiceOperation) findZModel(id, _operationList);
		}
	}

	@Override
	public ServiceSubject getSubject(String id) {
		ServiceSubject subject;
		synchronized (_subjectList) {
			subject = (ServiceSubject) findZModel(id, _subjectList);
		}
		return subject;
	}

	@Override
	public final <T extends ServiceSubject> List<T> getSubjects(Class<T> clazz) {
		List<T> result = new ArrayList<T>();
		Iterator<ServiceSubject> subjectsIterator = getSubjectsIterator();
		while (subjectsIterator.hasNext()) {
			ServiceSubject subject = subjectsIterator.next();
			// isAssignableFrom accepts the class itself and its subclasses, so asking for a base
			// type also returns every subclass instance; the unchecked cast follows from this
			// test.
			if (clazz.isAssignableFrom(subject.getClass()))
				result.add((T) subject);
		}

		return result;
	}

	@Override
	public <T extends ServiceSubject> T getSubject(Class<T> clazz) throws Exception {
		List<T> services = getSubjects(clazz);
		int count = services.size();
		// For example, no match gives null, two matches of a base type throw, and exactly one
		// match is returned.
		if (count == 0)
			return null;
		if (count > 1)
			throw new Exception("More than one service of type '" + clazz + "' registered!");//$NON-NLS-1$ //$NON-NLS-2$

		return services.get(0);
	}

	@Override
	public List<ServiceSubject> getSubjects() {
		// Returns the live list itself, so changes made through it skip _subjects, the lock and
		// the metrics.
		return _subjectList;
	}

	@Override
	public List<Subject> getSubjectList() {
		List<Subject> result = new ArrayList<>();

		result.addAll(_subjectList);

		return result;
	}

	@Override
	public final Iterator<ServiceSubject> getSubjectsIterator() {
		List<ServiceSubject> copy = new ArrayList<ServiceSubject>();
		synchronized (_subjectList) {
			copy.addAll(_subjectList);
		}
		return copy.iterator();
	}

	@Override
	public void addOperation(ServiceOperation operation) {
		operation.setService(this);
		synchronized (_operationList) {
			_operations.put(operation);
			// For a service Db and an operation read, both metrics use the path
			// pac.services.Db.operations.read, one named timing and one named count. They are
			// requested again on every add, replacements included.
			addOrReplaceZModel(operation, _operationList);
		}

		//Add operation to metrics
		Metrics.createNumericWithMinMax(new Long(0), "timing",
				METRICS_PATH_PREFIX_SERVICES + getName() + METRICS_PATH_INFIX_OPERATIONS + operation.getName());
		//Add operation count to metrics
		Metrics.createNumeric(new Long(0), "count", METRICS_PATH_PREFIX_SERVICES + getName()
				+ METRICS_PATH_INFIX_OPERATIONS + operation.getName());
	}

	@Override
	public void addSubject(ServiceSubject subject) throws ServiceException {
		logInfo("adding subject " + subject);
		subject.setService(this);
		// Initialization comes before registration, so a subject whose initialize throws is not
		// added, though its service has already been set.
		if (isInitialized())
			subject.initialize();

		synchronized (_subjectList) {
			_subjects.put(subject);
			addOrReplaceZModel(subject, _subjectList);

			//Add subject count to metrics
			Metrics.createNumeric(new Long(0), "count", METRICS_PATH_PREFIX_SERVICES + getName()
					+ METRICS_PATH_INFIX_SUBJECTS + subject.getName());
		}
	}

	private boolean isInitialized() {
		return _initialized;
	}

	public void removeAllOperation() {
		_operations.removeAllElements();
		_operationList.clear();
	}

	/**
	 * Set all available operations for this service
	 *
	 * @param operations
	 *            java.util.List
	 */
	public void setOperations(List<ServiceOperation> operations) {
		// Operations are added one at a time, so when two share a ZID the later one replaces the
		// earlier in the list.
		Iterator<ServiceOperation> iter = operations.iterator();
		while (iter.hasNext()) {
			ServiceOperation operation = iter.next();
			addOperation(operation);
		}
	}

	public void setSubjects(List<ServiceSubject> subjects) throws ServiceException {
		Iterator<ServiceSubject> iter = subjects.iterator();
		while (iter.hasNext()) {
			ServiceSubject subject = iter.next();
			addSubject(subject);
		}
	}

	private ZModel findZModel(String id, List<?> list) {
		Iterator<?> iter = list.iterator();
		while (iter.hasNext()) {
			ZModel element = (ZModel) iter.next();
			if ((element.getZIdentifier() != null) && id.equals(element.getZIdentifier().getZID())) {
				return element;
			}
		}
		return null;
	}

	private void addOrReplaceZModel(ZModel newElement, List list) {
		// The new element must carry an identifier, and a match keeps its position. With ids [a,
		// b, c], adding a new b gives [a, b', c]; adding d appends it.
		String newId = newElement.getZIdentifier().getZID();

		for (int i = 0; i < list.size(); ++i) {
			ZModel element = (ZModel) list.get(i);
			if ((element.getZIdentifier() != null) && newId.equals(element.getZIdentifier().getZID())) {
				list.set(i, newElement);
				return;
			}
		}

		list.add(newElement);// else add
	}

	public TestRecorder getTestRecorder() {
		return _testRecorder;
	}

	public void setTestRecorder(TestRecorder testRecorder) {
		_testRecorder = testRecorder;
	}

	public int getRetry() {
		return _retry.getIntValue();
	}

	public void setRetry(int retry) {
		_retry.setIntValue(retry);
	}

	public int getTimeout() {
		return _timeout.getIntValue();
	}

	public void setTimeout(int timeout) {
		_timeout.setIntValue(timeout);
	}

	public ZModel getAttrOperations() {
		return _operations;
	}

	public ZModel getAttrSubject() {
		return _subjects;
	}

	public ZModel getAttrSubjects() {
		// Builds a new ZList from the current subjects on every call.
		ZList oiList = new ZList(ZConstantString.getConstant("Subjects"));
		Iterator it = _subjectList.iterator();
		while (it.hasNext()) {
			oiList.addElement((ZModel) it.next());
		}
		return oiList;
	}

	public ZModel getAttrConnection() {
		return _connection;
	}

	public ZModel getAttrTimeout() {
		return _timeout;
	}

	public ZModel getAttrRetry() {
		return _retry;
	}

	/**
	 * This sets the flag that an initialization error is ignored
	 *
	 * @param ignoreInitializationError
	 *            if true initialization is done but any exception is ignored
	 */
	public void setIgnoreInitializationError(boolean ignoreInitializationError) {
		_ignoreInitializationError = ignoreInitializationError;
	}

	/**
	 * Tells whether an exception thrown during initialization should be ignored.
	 *
	 * @return true if errors should be ignored
	 */
	public boolean getIgnoreInitializationError() {
		return _ignoreInitializationError;
	}

	/**
	 * Adds the operation, replacing a registered one with the same id. A
	 * replacing operation must be of the registered operation's class.
	 */
	@Override
	public void replaceOperation(ServiceOperation newOperation) throws ServiceException {
		if (newOperation == null)
			throw new ServiceException("Not possible to replace a null operation!");

		String operationId = newOperation.getZIdentifier().getZID();
		ServiceOperation exisitingOperation = getOperation(operationId);
		if (exisitingOperation == null) {
			logInfo("No operation with id '" + operationId + "' registered, add new operation.");
			addOperation(newOperation);
		} else {
			// The existing class must be the new one's class or a superclass. With existing A and
			// a new B that extends A, B is accepted, while a superclass of A or an unrelated class
			// throws.
			boolean isAssignable = exisitingOperation.getClass().isAssignableFrom(newOperation.getClass());
			if (!isAssignable)
				throw new ServiceException("New operation is '" + newOperation.getClass() + "' is no instanceof '"
						+ exisitingOperation.getClass() + "'");
			addOperation(newOperation);// replaces it
		}
	}

	/**
	 * Sets the interval in seconds between two connection tests.
	 *
	 * @see #getConnectionTestIntervalSeconds()
	 */
	public final void setConnectionTestIntervalSeconds(int seconds) {
		_connectionTestIntervalSeconds = seconds;
	}

	/**
	 * This is the interval in seconds, which defines the time span between two connection tests.
	 *
	 * @return the interval in seconds between two connection tests
	 */
	public final int getConnectionTestIntervalSeconds() {
		return _connectionTestIntervalSeconds;
	}

	@Override
	public boolean isConnected() {
		// Needs setConnection to have been called first.
		return this.getConnection().isConnected();
	}

	@Override
	public void testConnection() throws ServiceException {
		// Delegates to the subclass's testConnect, not to the connection's.
		testConnect();
	}

	/**
	 * Test if the connection to the service is still ok
	 */
    protected abstract void testConnect() throws ServiceException;

	/**
	 * Reconnect the connection
	 */
	@Override
	public void reconnect() throws ServiceException {
		ServiceConnection connection = getConnection();
		// Without a connection, reconnect does nothing.
		if (connection != null)
			connection.reconnect();
	}
}
