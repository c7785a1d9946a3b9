package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class LotSplitByWafersResponseDto extends CsResponse
{
	public static class ResponseData extends CsNode
	{
		public ResponseData() { super("__responseData"); }
		public ResponseData(CsNode node) { super(node); }
		
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
	}
	
	/**
	 * Registered during construction, so setExceptionData always has a node to attach to.
	 */
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
	public ResponseData getResponseData() { return _responseData; }
	public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }
	
	// attaches the exception data to the response data only the first time it is set
	public final CsExceptionData setExceptionData(String errorCode, String description)
	{
		// This must be read before setException so that the check sees the state from before this
		// call.
		CsExceptionData origExceptionData = getExceptionData();
		// Runs on every call. Only a call that found no earlier exception data attaches the result
		// to the response data.
		CsExceptionData exceptionData = setException(errorCode, description);
		if(origExceptionData == null)
		{
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}
	
	/**
	 * Uses the same "__service" root and service type as the matching request.
	 */
	public LotSplitByWafersResponseDto() {
		super("__service");
		setServiceType("LotSplitByWafers");
		
	}
	
	/**
	 * Build the XML representing the object and its content. 
	 * @param xmlDoc - an empty XML document
	 */
	protected void buildDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}
	
	/**
	 * Parse the XML representing the object and its content. 
	 * @param xmlDoc - the parsed XML document
	 */
	protected void parseDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
