/*
 * Models the JobCancel response as a node tree with a ResponseData child holding a completion
 * message. The exception node is placed under ResponseData the first time exception data is set.
 * The XML entry points work from the document's root element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("squid:S1214")
public abstract class JobCancelResponseDto extends CsResponse {

	private ResponseData _responseData = addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * Removes the existing __responseData child before adding the new one, so only one stays
	 * registered.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	@SuppressWarnings({ "squid:ClassVariableVisibilityCheck", "squid:S1171" })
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
	 * The exception node is added under ResponseData only when none existed before setException.
	 * Example: the first call adds it, and later calls only update it through setException.
	 */
	@Override
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	public JobCancelResponseDto() {
		super("__service");
		setServiceType("JobCancel");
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
