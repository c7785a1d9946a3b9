/*
 * Models the CarrierAssignSlotMap service response: a __service node of service type
 * CarrierAssignSlotMap holding one __responseData node with completion message and ACE fields.
 * setExceptionData records an error through the inherited setException and also adds the exception
 * node under the response data, but only the first time.
 */
package de.melletor.camstar.semisuite.service.dto;

public abstract class CarrierAssignSlotMapResponseDto extends de.melletor.camstar.dto.base.CsResponse
{
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

	public ResponseData getResponseData() {return _responseData;}
	/**
	 * Removes the child named __responseData before adding value, so the old node is replaced
	 * rather than joined; the field takes addCsNode's return value.
	 */
	public void setResponseData(ResponseData value) {removeChildNode("__responseData"); _responseData = addCsNode(value);}

	/**
	 * Final, so subclasses such as CarrierAssignSlotMapResponse cannot change how exception data
	 * gets attached.
	 */
	public final de.melletor.camstar.dto.base.CsExceptionData setExceptionData(String errorCode, String description)
    {	
		// Read before setException runs, so the check below sees whether exception data existed
		// before this call.
		de.melletor.camstar.dto.base.CsExceptionData origExceptionData = getExceptionData();
		de.melletor.camstar.dto.base.CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null)
		{
			// attach the exception data to the response data only when none existed before
			getResponseData().addCsNode(exceptionData);
		}
        return exceptionData;
    }

	public CarrierAssignSlotMapResponseDto()
	{
		super("__service");
	    setServiceType("CarrierAssignSlotMap");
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

	    private de.melletor.camstar.dto.base.CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

		public String getACEMessage() {return _aCEMessage.getValue();}
		public void setACEMessage(String value) {_aCEMessage.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

		public String getACEStatus() {return _aCEStatus.getValue();}
		public void setACEStatus(String value) {_aCEStatus.setValue(value);}

	}

}
