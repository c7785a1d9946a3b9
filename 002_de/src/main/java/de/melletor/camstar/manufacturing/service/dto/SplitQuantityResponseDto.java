/*
 * Models the response tree of the Split service: a ResponseData node with completion message, ACE
 * message and ACE status, plus a ToContainerDetails list whose items each carry a ToContainerName.
 * The scalar fields are CsParameter children created by field initializers. The list is a
 * CsSerializeable and writes and reads its own XML elements. Subclasses supply the concrete type.
 * The document-level buildDom and parseDom hand the root element to the inherited element-level
 * overloads, and setExceptionData attaches newly created exception data under ResponseData.
 */
package de.melletor.camstar.manufacturing.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class SplitQuantityResponseDto
	extends CsResponse
{
	/**
	 * Field initializers run before the constructor body, so this node exists from construction
	 * on.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData()
	{
		return _responseData;
	}

	/**
	 * Drops the existing __responseData child before adding the new one, so the tree keeps a
	 * single response node and the field points at the node just added.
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

		/**
		 * Registered with addCsNodeList, not addCsNode: the list is a CsSerializeable rather than
		 * a CsNode and builds its own elements.
		 */
		private ToContainerDetails _toContainerDetails = (ToContainerDetails) addCsNodeList(new ToContainerDetails());

		public ToContainerDetails getToContainerDetails()
		{
			return _toContainerDetails;
		}

		public static class ToContainerDetails
			implements CsSerializeable
		{
			private List<ToContainerDetailsItem> _toContainerDetailsItems = new ArrayList<ToContainerDetailsItem>();

			public Iterator<ToContainerDetailsItem> getToContainerDetailsItems()
			{
				return _toContainerDetailsItems.iterator();
			}

			public ToContainerDetailsItem addToContainerDetailsItem()
			{
				ToContainerDetailsItem item = new ToContainerDetailsItem();
				_toContainerDetailsItems.add(item);
				return item;
			}

			public String getElementId()
			{
				return "ToContainerDetails";
			}

			/**
			 * Writes one ToContainerDetails element under the parent, then one child per item in
			 * list order. An empty list still yields the empty element.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode)
			{
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);

				Iterator<ToContainerDetailsItem> listIterator = getToContainerDetailsItems();
				while (listIterator.hasNext())
				{
					listIterator.next().buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Treats each element child of the given element as one item and skips text and other
			 * non-element nodes. Items are appended, so parsing twice into the same object doubles
			 * the list. Example: three item elements separated by whitespace text give three
			 * items.
			 */
			public void parseDom(Element parentNode)
			{
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for (int index = 0; index < length; index++)
				{
					Node item = childNodes.item(index);
					if (item instanceof Element)
					{
						addToContainerDetailsItem().parseDom((Element) item);
					}
				}
			}

			public static class ToContainerDetailsItem
				extends CsNode
			{
				public ToContainerDetailsItem()
				{
					super("__listItem");
				}

				private CsParameter _toContainerName = initChildParameter("ToContainerName", false);

				public String getToContainerName()
				{
					return _toContainerName.getValue();
				}

				public void setToContainerName(String value)
				{
					_toContainerName.setValue(value);
				}

			}

		}

	}

	/**
	 * Example: the first call finds no exception data, so the node that setException returns is
	 * attached under ResponseData. A later call sees that data through getExceptionData and
	 * returns setException's result without attaching it again.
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
	 * Field initializers run after super("__service") returns and before setServiceType, so
	 * ResponseData is already in place when the service type is set.
	 */
	public SplitQuantityResponseDto()
	{
		super("__service");
		setServiceType("Split");
	}

	/**
	 * The document must already have a root element; the tree is written beneath it through the
	 * inherited element-level overload.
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
