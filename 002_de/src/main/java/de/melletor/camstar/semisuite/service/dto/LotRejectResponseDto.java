/*
 * Models the LotReject service response as a root node with one response-data section holding the
 * completion message. When an error is recorded, the exception data is attached under that
 * section.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class LotRejectResponseDto extends CsResponse {


	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
	public ResponseData getResponseData() {
		return _responseData;
	}
	/**
	 * Removes the current "__responseData" child before adding the new value, so the tree does not
	 * keep both and the field matches the registered node.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	public static class ResponseData extends CsNode {
		public ResponseData() {
			super("__responseData");
		}
		public ResponseData(CsNode node) {
			super(node);
		}

		private CsParameter _completionMsg = initChildParameter("CompletionMsg",false);
		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}
		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

	}
	/**
	 * Reads the previous exception data before calling setException, so the null check reflects
	 * the state before this call; final keeps subclasses from changing this attach rule.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData result = setException(errorCode, description);
		// attach the exception node only when it was newly created
		if (origExceptionData == null) {
			getResponseData().addCsNode(result);
		}
		return result;
	}
	public LotRejectResponseDto() {
		super("__service");
		setServiceType("LotReject");
	}
	protected @Override void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc,xmlRoot);
	}
	protected @Override void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
