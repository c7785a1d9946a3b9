/*
 * Models the CarrierAssignSlotMap service request as a tree of CsNode objects. The request itself
 * is named __service, and at construction it registers three child nodes in the order input data,
 * execute and request data. InputData holds carrier, container and comments parameters plus three
 * optional lists (Containers, Details, LotWafers), each created and registered only when its init
 * method is first called. Each list writes an element under its own name with one child per item.
 * On parsing, it turns every child element back into an item. The document-level buildDom and
 * parseDom hand the document's root element to the element-level methods of the tree.
 */
package de.melletor.camstar.semisuite.service.dto;

/**
 * T ties this request to CarrierAssignSlotMapResponseDto or a subclass of it and is passed
 * straight on to CsRequest. The class is abstract but declares no abstract methods of its own, so
 * a concrete subclass is needed to instantiate it.
 */
public abstract class CarrierAssignSlotMapRequestDto<T extends CarrierAssignSlotMapResponseDto> extends de.melletor.camstar.dto.base.CsRequest<T>
{
	/**
	 * Field initializers run after super("__service") returns and before setServiceType, in
	 * declaration order, so the nodes are added as InputData, Execute, RequestData; each cast
	 * narrows the value addCsNode returns back to the field's type.
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData());
	private Execute _execute = (Execute)addCsNode(new Execute());
	private RequestData _requestData = (RequestData)addCsNode(new RequestData());

	public InputData getInputData() {return _inputData;}
	/**
	 * These setters only swap the field that the getter returns; they neither add the new node
	 * with addCsNode nor remove the node added at construction.
	 */
	public void setInputData(InputData value) {_inputData = value;}
	public Execute getExecute() {return _execute;}
	public void setExecute(Execute value) {_execute = value;}
	public RequestData getRequestData() {return _requestData;}
	public void setRequestData(RequestData value) {_requestData = value;}

	/**
	 * The node name __service comes from the super call; the service type is set only after all
	 * field initializers have already run.
	 */
	public CarrierAssignSlotMapRequestDto()
	{
		super("__service");
	    setServiceType("CarrierAssignSlotMap");
	}

	/**
	 * Expects xmlDoc to already contain a document element, which becomes the root handed to the
	 * inherited two-argument buildDom.
	 */
	protected void buildDom(org.w3c.dom.Document xmlDoc)
	{
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
	    buildDom(xmlDoc, xmlRoot); 
	}

	/**
	 * Parsing starts from the document element, so the tree is read from the root of the parsed
	 * XML rather than from a nested element.
	 */
	protected void parseDom(org.w3c.dom.Document xmlDoc)
	{
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
	    parseDom(xmlRoot);
	}

	/**
	 * Declares no parameters; the node contributes only its __execute name.
	 */
	public static class Execute extends de.melletor.camstar.dto.base.CsNode
	{
	    public Execute()
	    {
	    	super("__execute");
	    }

		public Execute(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}
	}

	/**
	 * Holds the same three parameter names as the response's ResponseData, but the second argument
	 * differs: here only CompletionMsg uses false, while in the response all three use false.
	 */
	public static class RequestData extends de.melletor.camstar.dto.base.CsNode
	{
	    public RequestData()
	    {
	    	super("__requestData");
	    }

		public RequestData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	    private de.melletor.camstar.dto.base.CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {return _completionMsg.getValue();}
		public void setCompletionMsg(String value) {_completionMsg.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _aCEMessage = initChildParameter("ACEMessage", true);

		public String getACEMessage() {return _aCEMessage.getValue();}
		public void setACEMessage(String value) {_aCEMessage.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _aCEStatus = initChildParameter("ACEStatus", true);

		public String getACEStatus() {return _aCEStatus.getValue();}
		public void setACEStatus(String value) {_aCEStatus.setValue(value);}

	}

	public static class InputData extends de.melletor.camstar.dto.base.CsNode
	{
	    public InputData()
	    {
	    	super("__inputData");
	    }

		public InputData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	    /**
	     * Carrier and Container are created through initNameChildParameter, unlike Comments; their
	     * values are still read and written as plain strings through the CsParameter.
	     */
	    private de.melletor.camstar.dto.base.CsParameter _carrier = initNameChildParameter("Carrier", true);

		public String getCarrier() {return _carrier.getValue();}
		public void setCarrier(String value) {_carrier.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _container = initNameChildParameter("Container", true);

		public String getContainer() {return _container.getValue();}
		public void setContainer(String value) {_container.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _comments = initChildParameter("Comments", true);

		public String getComments() {return _comments.getValue();}
		public void setComments(String value) {_comments.setValue(value);}

	    /**
	     * Stays null until initContainers is called; until then no Containers list is registered
	     * on this node.
	     */
	    private Containers _containers = null;

	    /**
	     * Creates the list on the first call and registers it with addCsNodeList; every later call
	     * returns that same instance, so callers can call it repeatedly to append items without
	     * creating a second list.
	     */
	    public Containers initContainers()
		{
	    	if (_containers==null)
	    	{
	    		_containers = (Containers)addCsNodeList(new Containers());
	    	}

	    	return _containers;
		}

	    /**
	     * A plain list wrapper rather than a CsNode: it implements CsSerializeable itself and
	     * writes and reads its items by hand.
	     */
	    public static class Containers implements de.melletor.camstar.dto.base.CsSerializeable
		{
			private java.util.List<ContainersItem> _containersItems = new java.util.ArrayList<ContainersItem>();

			/**
			 * The iterator runs over the live backing list in insertion order, which is the same
			 * order buildDom writes the items in.
			 */
			public java.util.Iterator<ContainersItem> getContainersItems() {return _containersItems.iterator();}

			/**
			 * Appends a fresh empty item and returns it for the caller to fill, e.g.
			 * addContainersItem().setName(x); adding three items yields three child elements in
			 * that order.
			 */
			public ContainersItem addContainersItem() {ContainersItem item = new ContainersItem(); 
				_containersItems.add(item); 
				return item;}

			public String getElementId()
		    {
		        return "Containers";
		    }

		    /**
		     * Always creates and appends the Containers element, even when the list is empty, then
		     * lets each item build itself beneath it; the new element is returned to the caller.
		     */
		    public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode )
		    {
		    	org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
		        parentNode.appendChild(thisNode);

		        java.util.Iterator<ContainersItem> listIterator = getContainersItems();
		        while (listIterator.hasNext())
		        {
		        	listIterator.next().buildDom(xmlDoc, thisNode);
		        }

		    	return thisNode;
		    }

		    /**
		     * Reads every direct child of the given element; items are appended to the existing
		     * list, so parsing twice into the same object keeps the earlier items as well.
		     */
		    public void parseDom(org.w3c.dom.Element parentNode)
		    {
		        org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();

		        int length = childNodes.getLength();
				for (int index=0;index<length;++index)
				{
					org.w3c.dom.Node item = childNodes.item(index);

					// Skips text, whitespace and comment nodes between items; element names are
					// not checked, so every child element becomes one item, e.g. children
					// [whitespace, element, whitespace, element] add two items.
					if (item instanceof org.w3c.dom.Element)
					{
						addContainersItem().parseDom((org.w3c.dom.Element)item);
					}
				}
		    }
	
		    /**
		     * Each entry is written under the generic node name __listItem and carries only the
		     * __name parameter.
		     */
		    public static class ContainersItem extends de.melletor.camstar.dto.base.CsNode
		    {
				public ContainersItem()
				{
					super("__listItem");
				}

				private de.melletor.camstar.dto.base.CsParameter _name = initChildParameter("__name", false);

				public String getName() {return _name.getValue();}
				public void setName(String value) {_name.setValue(value);}

			}
		}

	    /**
	     * Like _containers, this stays null until initDetails is first called.
	     */
	    private Details _details = null;

	    /**
	     * Same create-once pattern as initContainers: the Details list is registered only on the
	     * first call and the same instance is returned afterwards.
	     */
	    public Details initDetails()
		{
	    	if (_details==null)
	    	{
	    		_details = (Details)addCsNodeList(new Details());
	    	}

	    	return _details;
		}

	    public static class Details implements de.melletor.camstar.dto.base.CsSerializeable
		{
			private java.util.List<DetailsItem> _detailsItems = new java.util.ArrayList<DetailsItem>();

			public java.util.Iterator<DetailsItem> getDetailsItems() {return _detailsItems.iterator();}

			public DetailsItem addDetailsItem() {DetailsItem item = new DetailsItem(); 
				_detailsItems.add(item); 
				return item;}

			public String getElementId()
		    {
		        return "Details";
		    }

		    /**
		     * Mirrors Containers.buildDom under a Details element: the element is written even
		     * with no items, and items follow list order.
		     */
		    public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode )
		    {
		    	org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
		        parentNode.appendChild(thisNode);

		        java.util.Iterator<DetailsItem> listIterator = getDetailsItems();
		        while (listIterator.hasNext())
		        {
		        	listIterator.next().buildDom(xmlDoc, thisNode);
		        }

		    	return thisNode;
		    }

		    /**
		     * Adds one DetailsItem per child element, ignores non-element nodes and appends to any
		     * items already held.
		     */
		    public void parseDom(org.w3c.dom.Element parentNode)
		    {
		        org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();

		        int length = childNodes.getLength();
				for (int index=0;index<length;++index)
				{
					org.w3c.dom.Node item = childNodes.item(index);

					if (item instanceof org.w3c.dom.Element)
					{
						addDetailsItem().parseDom((org.w3c.dom.Element)item);
					}
				}
		    }
	
		    /**
		     * One slot entry holding slot number, status, wafer number and scribe number, plus an
		     * optional nested Lot node.
		     */
		    public static class DetailsItem extends de.melletor.camstar.dto.base.CsNode
		    {
				public DetailsItem()
				{
					super("__listItem");
				}

				private de.melletor.camstar.dto.base.CsParameter _slotNumber = initChildParameter("SlotNumber", false);

				public String getSlotNumber() {return _slotNumber.getValue();}
				public void setSlotNumber(String value) {_slotNumber.setValue(value);}

				private de.melletor.camstar.dto.base.CsParameter _status = initChildParameter("Status", false);

				public String getStatus() {return _status.getValue();}
				public void setStatus(String value) {_status.setValue(value);}

				private de.melletor.camstar.dto.base.CsParameter _waferNumber = initChildParameter("WaferNumber", true);

				public String getWaferNumber() {return _waferNumber.getValue();}
				public void setWaferNumber(String value) {_waferNumber.setValue(value);}

				private de.melletor.camstar.dto.base.CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);

				public String getWaferScribeNumber() {return _waferScribeNumber.getValue();}
				public void setWaferScribeNumber(String value) {_waferScribeNumber.setValue(value);}

				/**
				 * Null until initLot runs, so initChildNode("Lot") is never called for items that
				 * are built without a lot.
				 */
				private Lot _lot = null;

				/**
				 * On the first call, creates the Lot by wrapping the node that
				 * initChildNode("Lot") returns; later calls return the same Lot without calling
				 * initChildNode again.
				 */
				public Lot initLot()
				{
					if (_lot==null)
					{
						_lot = new Lot(initChildNode("Lot"));
					}

					return _lot;
				}

				/**
				 * Only replaces the field that initLot returns; it does not call initChildNode.
				 */
				public void setLot(Lot value) {_lot = value;}

				/**
				 * The no-argument constructor names the node Lot, the same name initLot passes to
				 * initChildNode; the other constructor takes an existing node.
				 */
				public static class Lot extends de.melletor.camstar.dto.base.CsNode
				{
					public Lot()
				    {
				    	super("Lot");
				    }

					public Lot(de.melletor.camstar.dto.base.CsNode node)
					{
						super(node);
					}

					private de.melletor.camstar.dto.base.CsParameter _level = initNameChildParameter("__level", true);

					public String getLevel() {return _level.getValue();}
					public void setLevel(String value) {_level.setValue(value);}

					private de.melletor.camstar.dto.base.CsParameter _id = initChildParameter("__Id", true);

					public String getId() {return _id.getValue();}
					public void setId(String value) {_id.setValue(value);}

					private de.melletor.camstar.dto.base.CsParameter _name = initChildParameter("__name", true);

					public String getName() {return _name.getValue();}
					public void setName(String value) {_name.setValue(value);}

				}
			}
		}

	    /**
	     * Null until initLotWafers is first called.
	     */
	    private LotWafers _lotWafers = null;

	    /**
	     * Create-once like the other lists: the LotWafers list is registered on the first call
	     * only and the same instance is returned afterwards.
	     */
	    public LotWafers initLotWafers()
		{
	    	if (_lotWafers==null)
	    	{
	    		_lotWafers = (LotWafers)addCsNodeList(new LotWafers());
	    	}

	    	return _lotWafers;
		}

	    public static class LotWafers implements de.melletor.camstar.dto.base.CsSerializeable
		{
			private java.util.List<LotWafersItem> _lotWafersItems = new java.util.ArrayList<LotWafersItem>();

			public java.util.Iterator<LotWafersItem> getLotWafersItems() {return _lotWafersItems.iterator();}

			public LotWafersItem addLotWafersItem() {LotWafersItem item = new LotWafersItem(); 
				_lotWafersItems.add(item); 
				return item;}

			public String getElementId()
		    {
		        return "LotWafers";
		    }

		    /**
		     * Writes a LotWafers element, empty if there are no items, and builds each item under
		     * it in list order.
		     */
		    public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode )
		    {
		    	org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
		        parentNode.appendChild(thisNode);

		        java.util.Iterator<LotWafersItem> listIterator = getLotWafersItems();
		        while (listIterator.hasNext())
		        {
		        	listIterator.next().buildDom(xmlDoc, thisNode);
		        }

		    	return thisNode;
		    }

		    /**
		     * Turns each child element into a new LotWafersItem appended to the list; text and
		     * other non-element nodes are skipped.
		     */
		    public void parseDom(org.w3c.dom.Element parentNode)
		    {
		        org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();

		        int length = childNodes.getLength();
				for (int index=0;index<length;++index)
				{
					org.w3c.dom.Node item = childNodes.item(index);

					if (item instanceof org.w3c.dom.Element)
					{
						addLotWafersItem().parseDom((org.w3c.dom.Element)item);
					}
				}
		    }
	
		    /**
		     * One wafer entry with grade, wafer number, scribe number and sequence, all created
		     * with false as the second argument.
		     */
		    public static class LotWafersItem extends de.melletor.camstar.dto.base.CsNode
		    {
				public LotWafersItem()
				{
					super("__listItem");
				}

				private de.melletor.camstar.dto.base.CsParameter _grade = initChildParameter("Grade", false);

				public String getGrade() {return _grade.getValue();}
				public void setGrade(String value) {_grade.setValue(value);}

				private de.melletor.camstar.dto.base.CsParameter _waferNumber = initChildParameter("WaferNumber", false);

				public String getWaferNumber() {return _waferNumber.getValue();}
				public void setWaferNumber(String value) {_waferNumber.setValue(value);}

				private de.melletor.camstar.dto.base.CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);

				public String getWaferScribeNumber() {return _waferScribeNumber.getValue();}
				public void setWaferScribeNumber(String value) {_waferScribeNumber.setValue(value);}

				private de.melletor.camstar.dto.base.CsParameter _waferSequence = initChildParameter("WaferSequence", false);

				public String getWaferSequence() {return _waferSequence.getValue();}
				public void setWaferSequence(String value) {_waferSequence.setValue(value);}

			}
		}

	}

}
