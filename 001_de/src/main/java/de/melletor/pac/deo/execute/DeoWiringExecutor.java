/*
 * Runs a wiring's reference sequence in order, one deo per reference, with all of them sharing a
 * DeoExecutionContext whose synchronized map collects their results and is returned. Each
 * reference becomes a DeoExecutionRunnable, whose constructor resolves the deo definition and
 * builds the input and result maps from the single shared BindingParameterSet. The runnable then
 * runs inline, or in a new thread when the reference is asynchron. A persistence session surrounds
 * the whole wiring and each asynchronous thread. Failures go to the listener and are either
 * rethrown or passed to ErrorManager; a rethrown failure can be handled by the wiring's error
 * sequence.
 */
package de.melletor.pac.deo.execute;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.BindingParameterSet;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.DeoReferenceSequence;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.metrics.Metrics;
import de.melletor.util.metrics.TimerMetric;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to execute a DeoWiring.<br>
 * Creates new thread to execute deos marked with asynchron flag.<br>
 * Calls execution listener for all deos executed.<br>
 */
public class DeoWiringExecutor {

	/**
	 * Metric paths are this prefix plus the definition id, e.g. "pac.deo.execution.myDeo" for both
	 * timing and count.
	 */
	public static final String METRICS_PATH_PREFIX_EXECUTION = "pac.deo.execution.";
	/**
	 * Name under which a caught throwable is added as a runtime binding parameter before the error
	 * sequence runs.
	 */
	public static final String DEO_RUNTIME_EXCEPTION_PARAMTER_NAME = "Exception";

	final private DeoDefinitionSet _deoDefinitionSet;
	/**
	 * One set per executor, updated through setters by each call and by each runnable constructor,
	 * so bindings are built from whatever it holds at that moment.
	 */
	private final BindingParameterSet _bindingParameterSet = new BindingParameterSet();
	/**
	 * Stays the no-op listener unless a non-null listener is passed, so callbacks never need null
	 * checks.
	 */
	private DeoExecutionListener _executionListener = new NullExecutionListener();

	private Log _log;

	public DeoWiringExecutor(DeoManager pDeoManager, String pLoggerNameExtension) {
		// Takes the definition set, the global parameters and the listener from the manager.
		this(pDeoManager.getDeoResourceHandler().getDeoDefinitionSet(),
			pDeoManager.getGlobalBindingParameters(),
			pDeoManager.getExecutionListener(), pLoggerNameExtension);
	}

	public DeoWiringExecutor(DeoDefinitionSet pDeoDefinitionSet, List<BindingParameter> pGlobalBindingParameters,
		DeoExecutionListener pDeoExecutionListener, String pLoggerNameExtension) {
		this._deoDefinitionSet = pDeoDefinitionSet;
		// For the extension "batch" the logger name is "Deo.Executor.batch".
		this._log = LogFactory.getLog("Deo.Executor." + pLoggerNameExtension);

		// execution listener is optional
		_bindingParameterSet.setGlobalBindingParameters(pGlobalBindingParameters);
		if (pDeoExecutionListener != null) {
			_executionListener = pDeoExecutionListener;
		}
	}


	/**
	 * executes the wiring with the value provided by the pTriggerBindingParameters
	 */
	public Map<String, Object> executeDeoWiring(Trigger pTrigger, DeoWiring pDeoWiring,
		List<BindingParameter> pTriggerBindingParameters) throws Throwable {
		// Trigger parameters are stored before running so that each runnable constructor can
		// resolve them.
		_bindingParameterSet.setTriggerBindingParameters(pTriggerBindingParameters);
		return executeDeoWiring(pTrigger, pDeoWiring);
	}

	/**
	 * executes the wiring for the parameters provided in pTrigger.<br>
	 */
	public Map<String, Object> executeDeoWiring(Trigger pTrigger, DeoWiring pDeoWiring)
		throws Throwable {

		// Serialization happens only at trace level, so its cost is paid only when the output is
		// used.
		if (_log.isTraceEnabled()) {
			_log.trace("Execute wiring: " + pDeoWiring.serializeToXmlString());
			_log.trace(this._deoDefinitionSet.serializeToXmlString());
		}

		// A fresh context per call keeps the results of separate calls apart.
		DeoExecutionContext executionContext = new DeoExecutionContext();

		// init execution context
		executionContext._trigger = pTrigger;

		// ensure a session exists during execution, confirm it afterwards if started here
		boolean txStarted = ZPersSessionHelper.requireSession();
		try {
			DeoReferenceSequence deoReferenceSequence = pDeoWiring.getDeoReferenceSequence();

			// Asynchronous references return at once, so their results may be absent from the
			// returned map, and their failures never reach this catch.
			executeDeoReferences(executionContext, deoReferenceSequence);
		} catch (Throwable th) {

			// if there is an exception handling wiring, use it, otherwise
			// throw the exception (up to the main deo executor)

			DeoReferenceSequence deoErrorReferenceSequence = pDeoWiring.getDeoErrorReferenceSequence();

			// Added before the branch below, so the exception stays in the set even when it is
			// rethrown; error sequence deos can bind it by the name "Exception".
			_bindingParameterSet.addRuntimeBindingParameter(BindingParameter.createBindingInputParameter(DEO_RUNTIME_EXCEPTION_PARAMTER_NAME, th));

			// A null or empty error sequence rethrows the original throwable; an exception thrown
			// by the error sequence itself propagates out instead.
			if ((deoErrorReferenceSequence != null) && (deoErrorReferenceSequence.getDeoReferences().size() > 0)) {
				executeDeoReferences(executionContext, deoErrorReferenceSequence);
			} else {
				throw th;
			}

		} finally {
			// Runs on every exit, including a rethrow, using the flag returned by requireSession.
			ZPersSessionHelper.confirmIfTrue(txStarted);
		}

		// The context is returned even after the error sequence has handled a failure.
		return executionContext._context;
	}

	/**
	 * execute a list of deo references in sequence<br>
	 */
	public void executeDeoReferences(
		DeoExecutionContext pExecutionContext,
		DeoReferenceSequence pDeoReferenceSequence)
		throws Throwable {

		List<DeoReference> deoReferences = pDeoReferenceSequence.getDeoReferences();

		// References run in list order, and an exception from a synchronous reference skips all
		// the remaining ones.
		for (DeoReference deoReference : deoReferences) {
			runDeoDefinition(pExecutionContext, deoReference);
		}
	}


	/** Execute a reference of a deo: if marked as executable a runnable is created and executed here */
	private void runDeoDefinition(
		DeoExecutionContext pExecutionContext,
		DeoReference pDeoReference)
		throws Throwable {

		// Disabled references are skipped without any listener callback or metric.
		if (!pDeoReference.isExecute()) {
			_log.info("Don't execute deo reference: " + pDeoReference + ", because execute flag is set to false!");
			return;
		}

		// create runnable
		DeoExecutionRunnable task = new DeoExecutionRunnable(pExecutionContext, pDeoReference);

		// Bindings are built in the constructor, in the caller's thread, before the thread choice;
		// the thread name is "Running-" plus the reference id.
		if (pDeoReference.isAsynchron()) {
			// execute asynchron in new thread
			new Thread(task, task.getId()).start();
		}
		else {
			// execute in current thread
			task.execute();
		}
	}

	/** Execute a sub sequence of a deo */
	public void executeDeoSequence(DeoExecutionContext pExecutionContext, DeoReference pDeoReference) throws Throwable {
		DeoReferenceSequence deoReferenceSequence = pDeoReference.getDeoReferenceSequence();
		// The start time is taken first, so the reported duration covers the sub sequence up to
		// the failure.
		long start = System.currentTimeMillis();
		try {
			executeDeoReferences(pExecutionContext, deoReferenceSequence);
		} catch (Throwable th) {
			long duration = System.currentTimeMillis() - start;
			// The definition is looked up only for the log line and the listener call.
			DeoDefinition deoDefinition = _deoDefinitionSet.getDeoDefinition(pDeoReference.getDeoId());
			_log.error("Execution " + loggingString(pExecutionContext._trigger, deoDefinition, pDeoReference) + " failed: '"
				+ th.getMessage() + "' after " + duration + "ms.");
			_executionListener.executionFailed(deoDefinition, pDeoReference, pExecutionContext._trigger, duration,
				"Execution failed: '" + th.getClass().getName() + ":" + th.getMessage() + "'.", th);

			// Unlike the runnable, this path rethrows the throwable without unwrapping its cause.
			if (pDeoReference.isStopOnError()) {
				// re-throw the exception of sub sequence
				throw th;
			}
			else {
				// simply show the error in error manager
				ErrorManager.handleError(th, this);
			}
		}
	}


	/**
	 * creates the executor for the deo.
	 */
	private DeoExecutor createDeoExecutor(DeoDefinition pDeo) {
		// A new DeoClassExecutor is made for each run and shares this executor's log.
		return new DeoClassExecutor(pDeo, _log);
	}


	/******************************************************************************************************************/
	/*                                          INNER CLASSES                                                         */
	/******************************************************************************************************************/
	private class DeoExecutionContext {

		/**
		 * Passed to the listener and to the log lines of every deo run under this context.
		 */
		private Trigger _trigger;

		/**
		 * Synchronized because asynchronous runnables write results from their own threads while
		 * the caller goes on.
		 */
		private final Map<String, Object> _context = Collections.synchronizedMap(new HashMap<String, Object>());
	}


	// execution of a deo in seperate runnable
	private class DeoExecutionRunnable implements Runnable {

		private final DeoExecutionContext _executionContext;
		private final DeoReference _deoReference;

		private final Map<String, BindingParameter> _inputBinding;
		private final Map<String, BindingParameter> _resultBinding;
		private final DeoDefinition _deoDefinition;

		private DeoExecutionRunnable(DeoExecutionContext pExecutionContext, DeoReference pDeoReference) {
			_executionContext = pExecutionContext;
			_deoReference = pDeoReference;

			_deoDefinition = _deoDefinitionSet.getDeoDefinition(_deoReference.getDeoId());

			// determine input and result parameters for this deo

			List<BindingParameterDefinition> inputBindingDefinition = _deoReference.getInputBindingParameterDefinitions();
			List<BindingParameterDefinition> resultBindingDefinition = _deoReference.getResultBindingParameterDefinitions();

			// build binding with accordingly deo binding parameters

			_bindingParameterSet.setDeoBindingParameters(_deoDefinition.getInputBindingParameters());
			// This deo's declared parameters and this reference's parameters go into the shared
			// set before the maps are built, so source lookups see this deo's values.
			_bindingParameterSet.setDeoRefBindingParameters(_deoReference.getBindingParameters());

			// Both maps are keyed by binding definition id, which is the key DeoClassExecutor
			// looks up.
			_inputBinding = buildBindingParameterSet(_bindingParameterSet, inputBindingDefinition);
			_resultBinding = buildBindingParameterSet(_bindingParameterSet, resultBindingDefinition);
		}

		private String getId() {
			return "Running-" + _deoReference.getId();
		}

		@Override
		public void run() {

			// Each asynchronous thread opens its own session and confirms it whether or not
			// execute succeeds.
			ZPersSessionHelper.startSession();
			try {
				execute();
			} catch (Throwable th) {
				// Everything is caught here, so a stop-on-error rethrow in an asynchronous thread
				// only reaches ErrorManager and never the caller.
				ErrorManager.handleError(th, this);
			} finally {
				ZPersSessionHelper.confirmSession();
			}
		}

		private void execute() throws Throwable {

			// Timing and count are recorded per definition id, e.g. "pac.deo.execution.myDeo".
			TimerMetric timer = Metrics.startTimer("timing", METRICS_PATH_PREFIX_EXECUTION + _deoDefinition.getId());
			Metrics.increment("count", METRICS_PATH_PREFIX_EXECUTION + _deoDefinition.getId());
			long start = System.currentTimeMillis();

			// A failure from Method.invoke arrives wrapped in InvocationTargetException; the catch
			// unwraps one level so that logs and rethrows show the deo's own exception.
			try {
				executeDeo();

				long duration = System.currentTimeMillis() - start;
				_executionListener.executionFinished(_deoDefinition, _deoReference, _executionContext._trigger, duration, "");
				_log.info("<<< " + _executionContext._trigger + " execution took " + duration + " ms");
			} catch (Throwable th) {

				// unwrap the cause of the exception if available
				Throwable th2Handle = (th.getCause() != null) ? th.getCause() : th;

				long duration = System.currentTimeMillis() - start;

				boolean stopOnError = _deoReference.isStopOnError();

				_log.error("<<< Execution '" + loggingString(_executionContext._trigger, _deoDefinition, _deoReference) + " failed with: '"
					+ th2Handle.getMessage() + "' after " + duration + " ms");
				// The listener gets the original, still wrapped throwable, while the message text
				// uses the unwrapped one.
				_executionListener.executionFailed(_deoDefinition, _deoReference,
					_executionContext._trigger, duration, "Execution failed with: '" + th2Handle.getClass().getName() + " - " + th2Handle.getMessage()
						+ "'.", th); // org. exception here!

				// On a synchronous run a rethrow ends the sequence loop; otherwise the error is
				// reported and the next reference still runs.
				if (stopOnError) {
					// re-throw the unwrapped exception
					throw th2Handle;
				}
				else {
					// simply show the error in error manager
					ErrorManager.handleError(th2Handle, this);
				}
			} finally {
				// Stopped in finally so that failed runs are timed as well.
				timer.stop();
			}
		}

		private void executeDeo() throws Throwable {

			_log.info(">>> DEO: " + loggingString(_executionContext._trigger, _deoDefinition, _deoReference));

			// The context printed here shows the results of the earlier deos.
			String loggingMessage = "Parameters: " + _inputBinding + ", Context: " + _executionContext._context;
			_log.debug(loggingMessage);

			// The started callback receives the same text that was logged.
			_executionListener.executionStarted(_deoDefinition, _deoReference, _executionContext._trigger, loggingMessage);
			DeoExecutor deoExecutor = createDeoExecutor(_deoDefinition);

			deoExecutor.executeDeo(_inputBinding, _resultBinding, _executionContext._context);
		}
	}


	/**
	 * Create set of binding parameters according to the binding configuration and available binding parameters.<br>
	 * The key of the created binding parameter list is the deo-binding parameter id.
	 */
	private Map<String, BindingParameter> buildBindingParameterSet(
		BindingParameterSet pBindingParameterSet,
		List<BindingParameterDefinition> pBindingParameterDefinitions) {

		// Keyed by definition id; if two definitions share an id, the later one wins.
		HashMap<String, BindingParameter> bindings = new HashMap<String, BindingParameter>();

		for (BindingParameterDefinition bindingParameterDefinition : pBindingParameterDefinitions) {

			String bindingParameterSource = bindingParameterDefinition.getBindingParameterSource();
			String bindingParameterName = bindingParameterDefinition.getBindingParameterName();

			// An unresolved parameter is logged and left out, so the deo receives null for that
			// id.
			BindingParameter bindingParameter = pBindingParameterSet.getBindingParameter(bindingParameterSource, bindingParameterName);

			if (bindingParameter != null) {
				_log.debug("buildBindingParameterSet() add binding parameter '" + bindingParameterName + "' from source "
					+ bindingParameterSource + ": " + bindingParameter);

				bindings.put(bindingParameterDefinition.getId(), bindingParameter);
			} else {
				_log.error("buildBindingParameterSet() Missing binding parameter '" + bindingParameterName + "' from source "
					+ bindingParameterSource);
			}
		}

		return bindings;

	}

	private String loggingString(Trigger pTrigger, DeoDefinition pDeo, DeoReference pDeoRef) {
		// Built from toString, e.g. "T -> D, R".
		return pTrigger + " -> " + pDeo + ", " + pDeoRef;
	}
}
