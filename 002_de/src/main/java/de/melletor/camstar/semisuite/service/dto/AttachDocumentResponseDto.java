/*
 * Represents the AttachDocument service response: a "__responseData" node carrying completion, ACE
 * message and ACE status parameters, plus a way to record an error beneath that node. The node is
 * built by a field initializer right after the base constructor. XML is read and written from the
 * document root.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AttachDocumentResponseDto extends CsResponse
{

	public static class ResponseData extends CsNode
	{

		public ResponseData()
		{
			super("__responseData");
		}

		public ResponseData(CsNode node)
		{
			super(node);
		}

		private CsParameter _completionMsg = initChildParameter("CompletionMsg",
		                                                        false);

		public String getCompletionMsg()
		{
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value)
		{
			_completionMsg.setValue(value);
		}

		private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

		public String getACEMessage()
		{
			return _aCEMessage.getValue();
		}

		public void setACEMessage(String value)
		{
			_aCEMessage.setValue(value);
		}

		private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

		public String getACEStatus()
		{
			return _aCEStatus.getValue();
		}

		public void setACEStatus(String value)
		{
			_aCEStatus.setValue(value);
		}

	}

	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData()
	{
		return _responseData;
	}

	public void setResponseData(ResponseData value)
	{
		// The old "__responseData" child is dropped before the new node is added; the field then
		// holds whatever addCsNode returns for that node.
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	public final CsExceptionData setExceptionData(String errorCode,
	                                              String description)
	{
		// The previous exception data is read before setException so that the result is attached
		// under ResponseData only when none existed; repeated calls do not attach it twice.
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null)
		{
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	public AttachDocumentResponseDto()
	{
		super("__service");
		setServiceType("AttachDocument");
	}

	/**
	 * Requires a root element in xmlDoc, which serves as the parent for the inherited buildDom.
	 */
	protected void buildDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
