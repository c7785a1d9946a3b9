/*
 * Holds the reply of the LotModifyWafers service: a "__service" root with service type
 * "LotModifyWafers" and one response-data node carrying only a completion message. The reply is
 * read from and written to a W3C DOM document through its root element. setExceptionData places
 * error details under the response-data node, adding that node only on the first call.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base Response Object - LotModifyWafers
 */
public abstract class LotModifyWafersResponseDto extends CsResponse {

	/** ResponseData */
	private ResponseData _responseData = addCsNode(new ResponseData()); // NOPMD

	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * Removes the child by the fixed name "__responseData" before adding the replacement, and
	 * keeps what addCsNode returns rather than the argument.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	////////////////////////////////////////////////////////////////////////////
	// Create ResponseData object.
	////////////////////////////////////////////////////////////////////////////
	public static class ResponseData extends CsNode {

		public ResponseData() { 
			super("__responseData"); // NOPMD
		}

		public ResponseData(CsNode parent) {
			super(parent);
		}

		/** CompletionMsg */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false); // NOPMD

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

	}

	////////////////////////////////////////////////////////////////////////////
	// (__exceptionData) is a pseudo-parameter in the responseData node
	// only included in case of error.
	////////////////////////////////////////////////////////////////////////////
	/** Set Exception Data */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		// Earlier exception data is read before setException, so the check below reflects the
		// state from before this call. On the first call the new node is added under the response
		// data; on later calls addCsNode is not called again.
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////
	public LotModifyWafersResponseDto() {
		super("__service");
		setServiceType("LotModifyWafers");
	}

	////////////////////////////////////////////////////////////////////////////
	// Methods for adding to and building XML DOM tree.
	////////////////////////////////////////////////////////////////////////////

	/** Build the XML DOM document tree for this response. */
	protected void buildDom(Document xmlDoc) {
		// getDocumentElement returns null for a document with no root, so a root element must
		// exist before building.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
