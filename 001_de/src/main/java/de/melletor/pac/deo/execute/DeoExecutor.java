/*
 * Contract for running one deo with its input and result bindings, writing results into a context
 * map.
 */
package de.melletor.pac.deo.execute;

import de.melletor.pac.deo.BindingParameter;

import java.util.Map;

public interface DeoExecutor {

	void executeDeo(Map<String, BindingParameter> pInputBindingParameters, Map<String, BindingParameter> pResultBindingParameters,
		Map<String, Object> pContext) throws Exception;
}
