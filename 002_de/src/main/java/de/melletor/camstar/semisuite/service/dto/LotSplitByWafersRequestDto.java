/*
 * Models the LotSplitByWafers service request as a tree of CsNode objects that is written to and
 * read back from a DOM Document. The constructor names the root "__service" and sets the service
 * type, while field initializers attach the InputData, Execute and RequestData sections. InputData
 * holds the lot and split parameters plus two repeating lists, Details and Wafers, which exist
 * only once initDetails or initWafers has been called. Each list writes one element holding its
 * items, and when parsing turns every child element into a new item.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** CamService 'LotSplitByWafers'
 */
public abstract class LotSplitByWafersRequestDto<T extends LotSplitByWafersResponseDto> extends CsRequest<T>
{
	/**
	 * Has no parameters; it exists so the request tree contains a node named "__execute".
	 */
	public static class Execute extends CsNode
	{
		public Execute() { super("__execute"); }
		public Execute(CsNode node) { super(node); }
	}
	
	public static class InputData extends CsNode
	{
		public InputData() { super("__inputData"); }
		/**
		 * Wraps an existing CsNode, but the field initializers below still run afterwards, so the
		 * parameters are created for this instance too.
		 */
		public InputData(CsNode node) { super(node); }
		
		/**
		 * Container and ProcessType use initNameChildParameter while every other InputData
		 * parameter uses initChildParameter, so keep that split when adding fields.
		 */
		private CsParameter _container = initNameChildParameter("Container", false);
		public String getContainer() { return _container.getValue(); }
		public void setContainer(String value) { _container.setValue(value); }

		private CsParameter _processType = initNameChildParameter("ProcessType", true);
		public String getProcessType() { return _processType.getValue(); }
		public void setProcessType(String value) { _processType.setValue(value); }

		
		
		private CsParameter _computerName = initChildParameter("ComputerName", true);
		public String getComputerName() { return _computerName.getValue(); }
		public void setComputerName(String value) { _computerName.setValue(value); }
		
		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value) { _comments.setValue(value); }
		
		private CsParameter _createNewSchedule = initChildParameter("CreateNewSchedule", true);
		public String getCreateNewSchedule() { return _createNewSchedule.getValue(); }
		public void setCreateNewSchedule(String value) { _createNewSchedule.setValue(value); }
		
		private Details _details = null;
		/**
		 * Creates and attaches the Details list on the first call and returns that same instance
		 * afterwards, so repeated calls never register a second list.
		 */
		public Details initDetails()
		{
			if(_details == null)
			{
				_details = (Details)addCsNodeList(new Details());
			}
			return _details;
		}
		public static class Details implements CsSerializeable
		{
			/**
			 * Items stay in insertion order, which is the order buildDom writes them.
			 */
			private List<DetailsItem> _detailsItems = new ArrayList<DetailsItem>();
			public Iterator<DetailsItem> getDetailsItems() { return _detailsItems.iterator(); }
			public DetailsItem addDetailsItem()
			{
				DetailsItem item = new DetailsItem();
				_detailsItems.add(item);
				return item;
			}
			
			public String getElementId() { return "Details"; }
			
			/**
			 * Creates one "Details" element under the parent and has each item write itself
			 * beneath it in list order; with no items the element is still written, just empty.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode)
			{
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<DetailsItem> listIterator = getDetailsItems();
				while(listIterator.hasNext())
				{
					CsSerializeable list = (CsSerializeable)listIterator.next();
					list.buildDom(xmlDoc, thisNode);
				}
				return(thisNode);
			}
			/**
			 * Scans the direct children of the given element and skips text, whitespace and other
			 * non-element nodes. Each element child, whatever its tag name, becomes a fresh item
			 * appended after any items already held. For example, children "\n", element, "\n",
			 * element, "\n" give a length of 5 and add two items.
			 */
			public void parseDom(Element parentNode)
			{
				Node child;
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for(int index = 0; index < length; ++index)
				{
					child = childNodes.item(index);
					if(child instanceof Element)
					{
						CsSerializeable list = (CsSerializeable)addDetailsItem();
						list.parseDom((Element)child);
					}
				}
			}
			
			/**
			 * One Details entry; unlike WafersItem it sets no "__listItemAction" attribute.
			 */
			public static class DetailsItem extends CsNode
			{
				public DetailsItem() { super("__listItem"); }
				
				private CsParameter _toContainerName = initChildParameter("ToContainerName", true);
				public String getToContainerName() { return _toContainerName.getValue(); }
				public void setToContainerName(String value) { _toContainerName.setValue(value); }

			}
		}
		
		private Wafers _wafers = null;
		/**
		 * Same lazy pattern as initDetails: the Wafers list is attached once, on the first call.
		 */
		public Wafers initWafers()
		{
			if(_wafers == null)
			{
				_wafers = (Wafers)addCsNodeList(new Wafers());
			}
			return _wafers;
		}
		public static class Wafers implements CsSerializeable
		{
			private List<WafersItem> _wafersItems = new ArrayList<WafersItem>();
			public Iterator<WafersItem> getWafersItems() { return _wafersItems.iterator(); }
			public WafersItem addWafersItem()
			{
				WafersItem item = new WafersItem();
				_wafersItems.add(item);
				return item;
			}
			
			public String getElementId() { return "Wafers"; }
			
			public Element buildDom(Document xmlDoc, Element parentNode)
			{
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<WafersItem> listIterator = getWafersItems();
				while(listIterator.hasNext())
				{
					CsSerializeable list = (CsSerializeable)listIterator.next();
					list.buildDom(xmlDoc, thisNode);
				}
				return(thisNode);
			}
			/**
			 * Like Details.parseDom, every element child becomes a new WafersItem appended to the
			 * existing ones.
			 */
			public void parseDom(Element parentNode)
			{
				Node child;
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for(int index = 0; index < length; ++index)
				{
					child = childNodes.item(index);
					if(child instanceof Element)
					{
						CsSerializeable list = (CsSerializeable)addWafersItem();
						list.parseDom((Element)child);
					}
				}
			}
			
			public static class WafersItem extends CsNode
			{
				/**
				 * The "add" action is set at construction, so items that parseDom creates through
				 * addWafersItem start with it as well.
				 */
				public WafersItem() { super("__listItem"); 
				setAttribute("__listItemAction", "add");}
				
				/**
				 * LotWafersItem is the only parameter here registered with initIdChildParameter.
				 */
				private CsParameter _lotWafersItem = initIdChildParameter("LotWafersItem", true);
				public String getLotWafersItem() { return _lotWafersItem.getValue(); }
				public void setLotWafersItem(String value) { _lotWafersItem.setValue(value); }
				
				private CsParameter _goodQty = initChildParameter("GoodQty", true);
				public String getGoodQty() { return _goodQty.getValue(); }
				public void setGoodQty(String value) { _goodQty.setValue(value); }
				
				private CsParameter _nDPW = initChildParameter("NDPW", true);
				public String getNDPW() { return _nDPW.getValue(); }
				public void setNDPW(String value) { _nDPW.setValue(value); }
				
				private CsParameter _toContainerName = initChildParameter("ToContainerName", true);
				public String getToContainerName() { return _toContainerName.getValue(); }
				public void setToContainerName(String value) { _toContainerName.setValue(value); }
				
				private CsParameter _toWaferScribeNumber = initChildParameter("ToWaferScribeNumber", true);
				public String getToWaferScribeNumber() { return _toWaferScribeNumber.getValue(); }
				public void setToWaferScribeNumber(String value) { _toWaferScribeNumber.setValue(value); }
			
				private CsParameter _waferNumber = initChildParameter("WaferNumber", true);
				public String getWaferNumber() { return _waferNumber.getValue(); }
				public void setWaferNumber(String value) { _waferNumber.setValue(value); }

				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);
				public String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
				public void setWaferScribeNumber(String value) { _waferScribeNumber.setValue(value); }


			}
		}
	}
	
	public static class RequestData extends CsNode
	{
		public RequestData() { super("__requestData"); }
		public RequestData(CsNode node) { super(node); }
		
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
	}
	
	/**
	 * Field initializers run after the superclass constructor and in declaration order, so the
	 * sections are attached as InputData, Execute, RequestData.
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData());
	public InputData getInputData() { return _inputData; }
	public void setInputData(InputData value) { _inputData = value; }

	
	private Execute _execute = (Execute)addCsNode(new Execute());
	public Execute getExecute() { return _execute; }
	public void setExecute(Execute value) { _execute = value; }
	
	private RequestData _requestData = (RequestData)addCsNode(new RequestData());
	public RequestData getRequestData() { return _requestData; }
	public void setRequestData(RequestData value) { _requestData = value; }
	

	/**
	 * The section fields are already initialized by the time setServiceType runs.
	 */
	public LotSplitByWafersRequestDto() {
		super("__service");
		setServiceType("LotSplitByWafers");
	}
	
	/**
	 * Build the XML representing the object and its content. 
	 * @param xmlDoc - an empty XML document
	 */
	protected void buildDom(Document xmlDoc)
	{
		// The content is written beneath the document's existing root element; getDocumentElement
		// returns null when the document has none.
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}
	
	/**
	 * Parse the XML representing the object and its content. 
	 * @param xmlDoc - the parsed XML document
	 */
	protected void parseDom(Document xmlDoc)
	{
		// Hands the root element to the single-argument parseDom reached through CsRequest.
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
