/*
 * Callback contract for the start, the finish and the failure of one deo reference run. Finish and
 * failure report elapsed milliseconds, and failure also carries an error text and the throwable.
 */
package de.melletor.pac.deo.execute;

import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.trigger.Trigger;

public interface DeoExecutionListener {
	public void executionFinished(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, long pTimeInMs, String pParameterString);

	public void executionStarted(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, String pParameterString);

	public void executionFailed(DeoDefinition pDeo, DeoReference pReference, Trigger pTrigger, long pTimeInMs, String pError, Throwable pT);

}
