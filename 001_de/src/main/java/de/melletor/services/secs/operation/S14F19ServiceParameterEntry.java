/*
 * Holds a service parameter's name and ZModel value, with no setters, for S14F19 requests and for
 * the result entries read from replies.
 */
package de.melletor.services.secs.operation;

import de.melletor.ZModels.ZModel;

public class S14F19ServiceParameterEntry {
	private String _paramName;

	private ZModel _paramValue;

	public S14F19ServiceParameterEntry(String name, ZModel value) {
		_paramName = name;
		_paramValue = value;
	}

	String getParamName() {
		return _paramName;
	}

	ZModel getParamValue() {
		return _paramValue;
	}
}
