/*
 * Describes the status-change response as a __service tree whose __responseData node holds
 * CompletionMsg, and attaches error details to that node when exception data is set. The service
 * type starts empty, as on the matching request.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Response DTO for setting an equipment's status; the service type is left empty by default.
 */
public abstract class EquipmentSetStatusResponseDto extends CsResponse {

	private ResponseData _responseData = addCsNode(new ResponseData());
	
	public ResponseData getResponseData() { return _responseData; }
	/**
	 * Removes the existing __responseData child before registering the replacement; exception data
	 * attached earlier went to the previous ResponseData object, not to this one.
	 */
	public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }

	public static class ResponseData extends CsNode {

		public ResponseData() { super("__responseData"); }
		public ResponseData(CsNode node) { super(node); }

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
	}
    
    @Override
    public final CsExceptionData setExceptionData(String errorCode, String description) {
	// Captured before setException so that the check below sees the state from before this call;
	// the final modifier keeps subclasses from changing this sequence.
	CsExceptionData origExceptionData = getExceptionData();

	CsExceptionData exceptionData = setException(errorCode, description);
	// attach the exception node only once, when none existed before
	if (origExceptionData == null)
	    getResponseData().addCsNode(exceptionData);

	return exceptionData;
    }
    
    
	public EquipmentSetStatusResponseDto() {
		super("__service");
		setServiceType("");
	}

	@Override
    protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	@Override
    protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
	
}
