/*
 * Models the LotStart service request as a CsNode tree that is written to and parsed from a DOM
 * Document, with root "__service" and service type "LotStart". Field initializers attach
 * InputData, Execute and RequestData in that order. InputData holds the start parameters, several
 * with string defaults, and eagerly attaches ProcessSpec, Product and Workflow sub-nodes plus a
 * Wafers list, so all four exist from construction. Wafers writes one element holding each wafer
 * entry, and when parsing turns every child element into a new entry.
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

/**
 * CamService 'LotStart'
 */

public abstract class LotStartRequestDto<T extends LotStartResponseDto> extends CsRequest<T>
{
	/**
	 * Has no parameters; it exists so the tree contains a node named "__execute".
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
		 * Wraps an existing CsNode; the field initializers still run afterwards, so the sub-nodes,
		 * list and default parameters below are created for this instance too.
		 */
		public InputData(CsNode node) { super(node); }
		
		/**
		 * The five name parameters Factory, FirstWIPStep, Owner, StartReason and WorkflowStep use
		 * initNameChildParameter; the rest of InputData uses initChildParameter.
		 */
		private CsParameter _factory = initNameChildParameter("Factory", false);
		public String getFactory() { return _factory.getValue(); }
		public void setFactory(String value) { _factory.setValue(value); }
		private CsParameter _firstWIPStep = initNameChildParameter("FirstWIPStep", false);
		public String getFirstWIPStep() { return _firstWIPStep.getValue(); }
		public void setFirstWIPStep(String value) { _firstWIPStep.setValue(value); }
		private CsParameter _owner = initNameChildParameter("Owner", false);
		public String getOwner() { return _owner.getValue(); }
		public void setOwner(String value) { _owner.setValue(value); }
		private CsParameter _startReason = initNameChildParameter("StartReason", false);
		public String getStartReason() { return _startReason.getValue(); }
		public void setStartReason(String value) { _startReason.setValue(value); }
		private CsParameter _workflowStep = initNameChildParameter("WorkflowStep", false);
		public String getWorkflowStep() { return _workflowStep.getValue(); }
		public void setWorkflowStep(String value) { _workflowStep.setValue(value); }
		
		private CsParameter _comments = initChildParameter("Comments", true);
		public String getComments() { return _comments.getValue(); }
		public void setComments(String value) { _comments.setValue(value); }
		
		/**
		 * Default: true
		 */
		private CsParameter _autoPrepare = initChildParameter("AutoPrepare", "True", false);
		/**
		 * The default is held as the string "True" with a capital T; these flags are read and set
		 * as strings, not booleans.
		 */
		public String getAutoPrepare() { return _autoPrepare.getValue(); }
		public void setAutoPrepare(String value) { _autoPrepare.setValue(value); }
		
		/**
		 * Default: false
		 */
		private CsParameter _autoSetNewLotId = initChildParameter("AutoSetNewLotId", "False", false);
		public String getAutoSetNewLotId() { return _autoSetNewLotId.getValue(); }
		public void setAutoSetNewLotId(String value) { _autoSetNewLotId.setValue(value); }
		
		private CsParameter _computerName = initChildParameter("ComputerName", true);
		public String getComputerName() { return _computerName.getValue(); }
		public void setComputerName(String value) { _computerName.setValue(value); }
		private CsParameter _containerName = initChildParameter("ContainerName", false);
		public String getContainerName() { return _containerName.getValue(); }
		public void setContainerName(String value) { _containerName.setValue(value); }
		/**
		 * Default: 1
		 */
		private CsParameter _cycleTime = initChildParameter("CycleTime", "1", false);
		/**
		 * The default is the text "1", not a number, so any arithmetic must parse it first.
		 */
		public String getCycleTime() { return _cycleTime.getValue(); }
		public void setCycleTime(String value) { _cycleTime.setValue(value); }
		private CsParameter _expectedStartDate = initChildParameter("ExpectedStartDate", false);
		public String getExpectedStartDate() { return _expectedStartDate.getValue(); }
		public void setExpectedStartDate(String value) { _expectedStartDate.setValue(value); }
		/**
		 * Default: false
		 */
		private CsParameter _isEShip = initChildParameter("IsEShip", "False", false);
		public String getIsEShip() { return _isEShip.getValue(); }
		public void setIsEShip(String value) { _isEShip.setValue(value); }
		/**
		 * Qty and Qty2 have no default and are carried as plain strings; nothing here checks that
		 * they are numeric.
		 */
		private CsParameter _qty = initChildParameter("Qty", false);
		public String getQty() { return _qty.getValue(); }
		public void setQty(String value) { _qty.setValue(value); }
		private CsParameter _qty2 = initChildParameter("Qty2", false);
		public String getQty2() { return _qty2.getValue(); }
		public void setQty2(String value) { _qty2.setValue(value); }
		
		/**
		 * Default: false
		 */
		private CsParameter _reuseLot = initChildParameter("ReuseLot", "False", false);
		public String getReuseLot() { return _reuseLot.getValue(); }
		public void setReuseLot(String value) { _reuseLot.setValue(value); }
		
		private CsParameter _serviceAttrsDetails = initChildParameter("ServiceAttrsDetails", false);
		public String getServiceAttrsDetails() { return _serviceAttrsDetails.getValue(); }
		public void setServiceAttrsDetails(String value) { _serviceAttrsDetails.setValue(value); }
		
		
		/**
		 * ProcessSpec, Product and Workflow share one shape: a "__name" parameter and a "__useROR"
		 * parameter defaulting to lowercase "true", unlike the capitalised "True" used by the
		 * InputData flags.
		 */
		public static class ProcessSpec extends CsNode
		{
			public ProcessSpec() { super("ProcessSpec"); }
			public ProcessSpec(CsNode node) { super(node); }
			
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() { return _name.getValue(); }
			public void setName(String value) { _name.setValue(value); }
			
			private CsParameter _useROR = initChildParameter("__useROR", "true", false);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value) { _useROR.setValue(value); }

		}
		/**
		 * Created and attached while InputData is constructed, so getProcessSpec returns this node
		 * unless setProcessSpec has replaced the field.
		 */
		private ProcessSpec _processSpec = (ProcessSpec)addCsNode(new ProcessSpec());
		public ProcessSpec getProcessSpec() { return _processSpec; }
		public void setProcessSpec(ProcessSpec value) { _processSpec = value; }

		
		public static class Product extends CsNode
		{
			public Product() { super("Product"); }
			public Product(CsNode node) { super(node); }
			
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() { return _name.getValue(); }
			public void setName(String value) { _name.setValue(value); }
			
			private CsParameter _useROR = initChildParameter("__useROR", "true", false);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value) { _useROR.setValue(value); }
		}
		/**
		 * Attached right after ProcessSpec, following field declaration order.
		 */
		private Product _product = (Product)addCsNode(new Product());
		public Product getProduct() { return _product; }
		public void setProduct(Product value) { _product = value; }

		
		public static class Workflow extends CsNode
		{
			public Workflow() { super("Workflow"); }
			public Workflow(CsNode node) { super(node); }
			
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() { return _name.getValue(); }
			public void setName(String value) { _name.setValue(value); }
			
			private CsParameter _useROR = initChildParameter("__useROR", "true", false);
			public String getUseROR() { return _useROR.getValue(); }
			public void setUseROR(String value) { _useROR.setValue(value); }
		}
		/**
		 * Attached after Product and before the Wafers list.
		 */
		private Workflow _workflow = (Workflow)addCsNode(new Workflow());
		public Workflow getWorkflow() { return _workflow; }
		public void setWorkflow(Workflow value) { _workflow = value; }
		
		
		/**
		 * Unlike the lazily created lists of the split request, this list is attached eagerly and
		 * has no setter, so each InputData keeps one Wafers instance for its lifetime.
		 */
		private Wafers _wafers = (Wafers)addCsNodeList(new Wafers());
		public Wafers getWafers() { return _wafers; }
		public static class Wafers implements CsSerializeable
		{
			private List<WafersItem> _wafersItems = new ArrayList<WafersItem>();
			public Iterator<WafersItem> getWafersItems() { return _wafersItems.iterator(); }
			/**
			 * Each call adds one more wafer entry and returns it so its fields can be set in
			 * place.
			 */
			public WafersItem addWafersItem()
			{
				WafersItem item = new WafersItem();
				_wafersItems.add(item);
				return item;
			}
			
			public String getElementId() { return "Wafers"; }
			
			/**
			 * Writes a single "Wafers" element under the parent, then each item beneath it in
			 * insertion order; an empty list still yields an empty "Wafers" element.
			 */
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
			 * Walks the direct children of the given element, ignores non-element nodes such as
			 * whitespace text, and parses each element into a new item appended after the existing
			 * ones, without checking its tag name. With children "\n", element, "\n", element,
			 * "\n", the length is 5 and two items are added.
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
				 * No "__listItemAction" attribute is set here, unlike the wafer items of the split
				 * request.
				 */
				public WafersItem() { super("__listItem"); }
				
				private CsParameter _goodQty = initChildParameter("GoodQty", false);
				public String getGoodQty() { return _goodQty.getValue(); }
				public void setGoodQty(String value) { _goodQty.setValue(value); }
				private CsParameter _nDPW = initChildParameter("NDPW", false);
				public String getNDPW() { return _nDPW.getValue(); }
				public void setNDPW(String value) { _nDPW.setValue(value); }
				/**
				 * Default: true
				 */
				private CsParameter _requireDataCollection = initChildParameter("RequireDataCollection", "True", false);
				/**
				 * Both RequireDataCollection and RequireTracking start as the string "True" on
				 * every new item, including items created by parseDom.
				 */
				public String getRequireDataCollection() { return _requireDataCollection.getValue(); }
				public void setRequireDataCollection(String value) { _requireDataCollection.setValue(value); }

				/**
				 * Default: true
				 */
				private CsParameter _requireTracking = initChildParameter("RequireTracking", "True", false);
				public String getRequireTracking() { return _requireTracking.getValue(); }
				public void setRequireTracking(String value) { _requireTracking.setValue(value); }
				
				private CsParameter _waferNumber = initChildParameter("WaferNumber", false);
				public String getWaferNumber() { return _waferNumber.getValue(); }
				public void setWaferNumber(String value) { _waferNumber.setValue(value); }
				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);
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
		
		/**
		 * Besides CompletionMsg, which the split request also declares, this service's request
		 * data carries ACEMessage and ACEStatus.
		 */
		private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);
		public String getACEMessage() { return _aCEMessage.getValue(); }
		public void setACEMessage(String value) { _aCEMessage.setValue(value); }
		
		private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);
		public String getACEStatus() { return _aCEStatus.getValue(); }
		public void setACEStatus(String value) { _aCEStatus.setValue(value); }
		

	}
	
	/**
	 * Initializers run after the superclass constructor in declaration order, so the sections
	 * attach as InputData, Execute, RequestData, and InputData's sub-nodes are built while the
	 * first one is created.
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
	 * The superclass receives the root name "__service"; setServiceType runs only after every
	 * section field above has been initialized.
	 */
	public LotStartRequestDto() {
		super("__service");
		setServiceType("LotStart");
	}
	
	/**
	 * Build the XML representing the object and its content. 
	 * @param xmlDoc - an empty XML document
	 */
	protected void buildDom(Document xmlDoc)
	{
		// The content is written beneath the document's existing root element; getDocumentElement
		// returns null when there is none.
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
