package de.melletor.pac.deo;

import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.execute.DeoExecutionListener;
import de.melletor.pac.deo.trigger.Trigger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Execution listener of the DeoManagerImpl: logs each DEO run with its trigger and duration, and a
 * failed run as an error.
 */
public class DeoExecutionListenerImpl implements DeoExecutionListener {

	private static final Log _log = LogFactory.getLog(DeoExecutionListenerImpl.class);
	/**
	 * @param deoManager the manager whose runs are reported; only its runs reach this listener.
	 */
	public DeoExecutionListenerImpl(DeoManagerImpl deoManager) {
	}

	@Override
	public void executionStarted(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, String pParameterString) {
		if (_log.isDebugEnabled()) {
			_log.debug("DEO '" + getDeoName(pDeo) + "' started by trigger '" + pTrigger + "' " + pParameterString);
		}
	}

	@Override
	public void executionFinished(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, long pTimeInMs, String pParameterString) {
		if (_log.isDebugEnabled()) {
			_log.debug("DEO '" + getDeoName(pDeo) + "' finished after " + pTimeInMs + " ms " + pParameterString);
		}
	}

	@Override
	public void executionFailed(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, long pTimeInMs, String pError, Throwable pT) {
		_log.error("DEO '" + getDeoName(pDeo) + "' triggered by '" + pTrigger + "' failed after " + pTimeInMs + " ms: " + pError, pT);
	}

	private static String getDeoName(DeoDefinition pDeo) {
		return pDeo == null ? null : pDeo.getId();
	}
}
