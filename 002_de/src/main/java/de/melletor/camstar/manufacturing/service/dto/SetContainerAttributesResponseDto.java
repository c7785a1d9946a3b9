/*
 * Models the ContainerAttrMaint response as a node tree. A ResponseData child with the completion
 * message, ACE message and ACE status is added during construction. When exception data appears
 * for the first time, it is attached under that child. XML conversion in both directions starts at
 * the document's root element and hands off to the inherited element-level methods.
 */
package de.melletor.camstar.manufacturing.service.dto;

public abstract class SetContainerAttributesResponseDto extends de.melletor.camstar.dto.base.CsResponse
{
	// ####################################################################
	// begin implementation of the request and response
	// ####################################################################

	// Response Data
	// *************
	public ResponseData getResponseData()
	{
		return _responseData;
	}

	public void setResponseData(ResponseData value)
	{
		// The existing "__responseData" child is removed before the replacement is added. The
		// field stores the value returned by addCsNode.
		removeChildNode("__responseData");
		this._responseData = addCsNode(value);
	}
	/**
	 * This field initializer runs before the constructor body, so ResponseData exists before
	 * setServiceType is called.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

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

		// Completion Message
		// ==================
		public String getCompletionMsg()
		{
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value)
		{
			_completionMsg.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _completionMsg = 
			initChildParameter("CompletionMsg", false);

		// ACE Message
		// ===========
		public String getACEMessage()
		{
			return _aCEMessage.getValue();
		}

		public void setACEMessage(String value)
		{
			_aCEMessage.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _aCEMessage = 
			initChildParameter("ACEMessage", false);

		// ACE Status
		// ==========
		public String getACEStatus()
		{
			return _aCEStatus.getValue();
		}

		public void setACEStatus(String value)
		{
			_aCEStatus.setValue(value);
		}
		private de.melletor.camstar.dto.base.CsParameter _aCEStatus = 
			initChildParameter("ACEStatus", false);

	}

	/**
	 * getExceptionData is called before setException so the null test reflects the earlier state.
	 * Only then is the new node added under ResponseData. If data already existed, the node is
	 * returned without being added there again.
	 */
	public final de.melletor.camstar.dto.base.CsExceptionData setExceptionData(String errorCode, String description)
	{
		// Check if we have existing exception data
		de.melletor.camstar.dto.base.CsExceptionData origExceptionData = getExceptionData();

		// Set the new exception data
		de.melletor.camstar.dto.base.CsExceptionData exceptionData = setException(errorCode, description);

		// If we did not have an exception before:
		// Add the new exception data to our user data set
		if (origExceptionData == null)
		{
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	// ####################################################################
	// implementation of the service dependent code
	// ####################################################################

		// Initialize Response
		// *******************
		public SetContainerAttributesResponseDto()
		{
			super("__service");
			// The service type matches the one set on the request DTO.
			setServiceType("ContainerAttrMaint");
		}

		protected void buildDom(org.w3c.dom.Document xmlDoc)
		{
			org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
			// The root element is passed as the parent to the two-argument buildDom.
			buildDom(xmlDoc, xmlRoot);
		}

		protected void parseDom(org.w3c.dom.Document xmlDoc)
		{
			org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
			// Parsing starts from the root element, mirroring buildDom.
			parseDom(xmlRoot);
		}

}
