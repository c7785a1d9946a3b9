/*
 * Models the Thruput service response: a ResponseData node with completion message, ACE message
 * and ACE status, created during construction. setExceptionData places newly created exception
 * data under that node. The document-level buildDom and parseDom pass the root element to the
 * inherited overloads.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ThruputResponseDto
	extends CsResponse
{
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData()
	{
		return _responseData;
	}

	/**
	 * Removes the current __responseData child first, so replacing the node leaves one response
	 * node in the tree.
	 */
	public void setResponseData(ResponseData value)
	{
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	public static class ResponseData
		extends CsNode
	{
		public ResponseData()
		{
			super("__responseData");
		}

		public ResponseData(CsNode node)
		{
			super(node);
		}

		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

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

	/**
	 * The node that setException returns is attached only when no exception data existed before. A
	 * later call finds the existing data and just returns the result.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description)
	{
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		// check whether the super class method created a new Exceptiondata-Node; only a new one is attached here
		if (origExceptionData == null)
		{
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	/**
	 * Uses the same service type string as ThruputRequestDto.
	 */
	public ThruputResponseDto()
	{
		super("__service");
		setServiceType("Thruput");
	}

	/**
	 * The document needs a root element to write under.
	 */
	protected void buildDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		this.buildDom(xmlDoc, xmlRoot);
	}

	protected void parseDom(Document xmlDoc)
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		this.parseDom(xmlRoot);
	}
}
