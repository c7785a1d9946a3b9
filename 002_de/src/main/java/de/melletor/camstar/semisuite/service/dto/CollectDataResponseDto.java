/*
 * Models the CollectData service response: a __service node of service type CollectData with one
 * __responseData node holding a completion message. setExceptionData records an error and attaches
 * the exception node under the response data only the first time.
 */
package de.melletor.camstar.semisuite.service.dto;

public abstract class CollectDataResponseDto extends de.melletor.camstar.dto.base.CsResponse
{
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

	public ResponseData getResponseData() {return _responseData;}
	/**
	 * The child named __responseData is removed before value is added, so the old node is
	 * replaced; the field holds addCsNode's return value.
	 */
	public void setResponseData(ResponseData value) {removeChildNode("__responseData"); _responseData = addCsNode(value);}

	public final de.melletor.camstar.dto.base.CsExceptionData setExceptionData(String errorCode, String description)
    {	
		// Captured before setException runs, so the null check below reflects the state before
		// this call; being final, this method cannot be changed by subclasses.
		de.melletor.camstar.dto.base.CsExceptionData origExceptionData = getExceptionData();
		de.melletor.camstar.dto.base.CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null)
		{
			// attach the exception data to the response data only when none existed before
			getResponseData().addCsNode(exceptionData);
		}
        return exceptionData;
    }

	public CollectDataResponseDto()
	{
		super("__service");
	    setServiceType("CollectData");
	}

	protected void buildDom(org.w3c.dom.Document xmlDoc)
	{
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
	    buildDom(xmlDoc, xmlRoot); 
	}

	protected void parseDom(org.w3c.dom.Document xmlDoc)
	{
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
	    parseDom(xmlRoot);
	}

	public static class ResponseData extends de.melletor.camstar.dto.base.CsNode
	{
	    public ResponseData()
	    {
	    	super("__responseData");
	    }

		public ResponseData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	    private de.melletor.camstar.dto.base.CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {return _completionMsg.getValue();}
		public void setCompletionMsg(String value) {_completionMsg.setValue(value);}

	}

}
