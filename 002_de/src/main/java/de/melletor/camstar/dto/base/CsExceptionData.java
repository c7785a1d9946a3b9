/*
 * Holds the four error fields of an "__exceptionData" element as required child parameters.
 * buildDom therefore writes all four, empty when unset, and CsNode's parsing fills them from
 * matching child elements. The setters return this for chaining.
 */
package de.melletor.camstar.dto.base;

public final class CsExceptionData extends CsNode {

	private static final String ERROR_CODE = "__errorCode";
	private static final String ERROR_DESCRIPTION = "__errorDescription";
	private static final String SYSTEM_MESSAGE = "__errorSystemMessage";
	private static final String SEVERITY = "__severity";

	/**
	 * Field initializers run after the CsNode constructor has created the child lists, so the
	 * lists exist when these register. Registration order is the order in which the elements are
	 * written.
	 */
	private CsParameter _errorCode = initChildParameter(ERROR_CODE, false);
	private CsParameter _errorDescription = initChildParameter(ERROR_DESCRIPTION, false);
	private CsParameter _errorSystemMessage = initChildParameter(SYSTEM_MESSAGE, false);
	private CsParameter _severity = initChildParameter(SEVERITY, false);

	public CsExceptionData() {
		super("__exceptionData");
	}

	public CsExceptionData setErrorCode(String value) {
		_errorCode.setValue(value);
		return this;
	}
	public String getErrorCode() {
		return _errorCode.getValue();
	}

	public CsExceptionData setErrorDescription(String value) {
		_errorDescription.setValue(value);
		return this;
	}
	public String getErrorDescription() {
		return _errorDescription.getValue();
	}

	public CsExceptionData setErrorSystemMessage(String value) {
		_errorSystemMessage.setValue(value);
		return this;
	}
	public String getErrorSystemMessage() {
		return _errorSystemMessage.getValue();
	}

	public CsExceptionData setSeverity(String value) {
		_severity.setValue(value);
		return this;
	}
	public String getSeverity() {
		return _severity.getValue();

	}
}
