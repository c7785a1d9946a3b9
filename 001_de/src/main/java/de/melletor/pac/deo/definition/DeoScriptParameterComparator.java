/*
 * Compares two script sources by their binding parameters, returning 0 when both input and result
 * parameters agree by id and type and -1 otherwise. Each source goes into a throwaway DeoScript on
 * its own in-memory connector, and the parameter lists come from the DeoDefinition base class.
 */
package de.melletor.pac.deo.definition;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.connector.InMemoryResourceConnector;
import de.melletor.util.error.ErrorManager;

import java.util.Comparator;
import java.util.List;

public class DeoScriptParameterComparator implements Comparator<String> {

	@Override
	public int compare(String script1Content, String script2Content) {
		
		// Any failure, such as content that cannot be processed, is reported and counted as a
		// mismatch.
		try {
			DeoScript script1 = new DeoScript("Scrip1", "Script1");
			script1.setDeoResourceConnector(new InMemoryResourceConnector());
			script1.setScriptContent(script1Content, "1");
			
			DeoScript script2 = new DeoScript("Scrip2", "Script2");
			script2.setDeoResourceConnector(new InMemoryResourceConnector());
			script2.setScriptContent(script2Content, "1");
			
			if(!compareParameters(script1.getInputBindingParameters(), script2.getInputBindingParameters())) {
				return -1;
			}
			
			if(compareParameters(script1.getResultBindingParameters(), script2.getResultBindingParameters())) {
				return 0;
			}
		} catch(Exception e) {
			ErrorManager.handleError(e, this);
			return -1;
		}
		
		return -1;
		
	}

	private boolean compareParameters(
			List<BindingParameter> reqBindingParameters,
			List<BindingParameter> checkBindingParameters) {
		// Lists match when sizes are equal and every checked id is found with the same type
		// object: [a, b] against [a, c] fails at c.
		if(checkBindingParameters.size() != reqBindingParameters.size()) {
			return false;
		}
		
		for(BindingParameter bindingParameter: checkBindingParameters) {
			BindingParameter requiredBindingParameter = getBindingParameter(bindingParameter.getId(), reqBindingParameters);
			if(requiredBindingParameter == null) {
				return false; // fast break, required parameter does not exits
			} else {
				if(bindingParameter.getType() != requiredBindingParameter.getType()) {
					return false; // binding parameter type does not match, break
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Linear search by id; returns null when the id is absent.
	 */
	private final BindingParameter getBindingParameter(String id, List<BindingParameter>bindingParameters) {
		for(BindingParameter bindingParameter: bindingParameters) {
			if(bindingParameter.getId().equals(id)) {
				return bindingParameter;
			}
		}
		return null;
	}
}
