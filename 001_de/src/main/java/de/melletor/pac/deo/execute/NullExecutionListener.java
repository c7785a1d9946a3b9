/*
 * Listener whose three callbacks do nothing. DeoWiringExecutor uses it by default, so it can
 * always call its listener without null checks when none is supplied.
 */
package de.melletor.pac.deo.execute;

import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.trigger.Trigger;

public class NullExecutionListener implements DeoExecutionListener {

	@Override
	public void executionFinished(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, long pTimeInMs, String pParameterString) {
	}

	@Override
	public void executionStarted(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, String pParameterString) {
	}

	@Override
	public void executionFailed(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, long pTimeInMs, String pError, Throwable pT) {
	}

}
