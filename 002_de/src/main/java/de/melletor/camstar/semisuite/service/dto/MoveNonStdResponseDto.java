/*
 * Response object for the WaferWIPMoveNonStd service type: a "__service" CsNode tree whose single
 * ResponseData child holds CompletionMsg and, after setExceptionData, the exception data. buildDom
 * and parseDom with a Document start at its document element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// service: WaferWIPMoveNonStd
// type   : response
public abstract class MoveNonStdResponseDto extends CsResponse {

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
	 * The field initializer runs after super() and before the constructor body, so this node
	 * exists before setServiceType is called.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	public void setResponseData(ResponseData value) {
		// Removes the old "__responseData" child before the new node is added.
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	public final CsExceptionData setExceptionData(String errorCode, String description) {
		// Captured before setException, because the check below depends on the earlier state.
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);

		// The first call with no prior exception data attaches it under ResponseData; later calls
		// only go through setException.
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	// ==========================================================================
	// constructor
	// ==========================================================================
	public MoveNonStdResponseDto() {
		super("__service");

		setServiceType("WaferWIPMoveNonStd");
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
