/*
 * Response object for the WaferWIPMain service type, a CsNode tree rooted at "__service" with one
 * ResponseData child that carries CompletionMsg. setExceptionData records exception data through
 * setException and places it under that child the first time.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// service: WaferWIPMain
// type   : response
public abstract class MoveOutResponseDto extends CsResponse {

	public static class ResponseData extends CsNode {

		public ResponseData() {
			super("__responseData");
		}

		public ResponseData(CsNode node) {
			super(node);
		}

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}
	}

	/**
	 * Attached during construction, so getResponseData has a node to return before any parse.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	public void setResponseData(ResponseData value) {
		// Drops the child with the default id of ResponseData, so the replacement is not added
		// next to it.
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	public final CsExceptionData setExceptionData(String errorCode, String description) {
		// Taken before setException is called, so it reflects the prior state.
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);

		// A null here means no exception was set on this response yet; only then is the new one
		// attached.
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	// ==========================================================================
	// constructor
	// ==========================================================================
	public MoveOutResponseDto() {
		super("__service");

		setServiceType("WaferWIPMain");
	}

	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
