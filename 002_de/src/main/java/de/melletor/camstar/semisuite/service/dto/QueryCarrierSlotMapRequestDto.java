/*
 * Describes the request tree for the CarrierAssignSlotMap service as nested node classes that a
 * CsRequest turns into a DOM and reads back from one. Three top-level sections (input data,
 * perform and request data) are passed to addCsNode as the fields initialise. Each section holds
 * named string parameters plus optional sub-sections. An optional sub-section stays null until its
 * init method first runs, which creates and caches it, so callers must call init before filling
 * it. Repeating lists implement CsSerializeable themselves: buildDom writes one element per stored
 * item in insertion order, and parseDom turns each child element back into an item.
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
 * Request DTO for the CarrierAssignSlotMap service.
 */
public abstract class QueryCarrierSlotMapRequestDto<T extends QueryCarrierSlotMapResponseDto> extends CsRequest<T>
{
	/**
	 * Java runs the field initialisers that call addCsNode after super returns and before
	 * setServiceType. The three sections are therefore already added when the service type is set.
	 */
	public QueryCarrierSlotMapRequestDto() {
		super("__service");
		this.setServiceType("CarrierAssignSlotMap");
	}
	
	
	/**
	 * Input section. The no-arg constructor tags it "__inputData", while the CsNode-taking
	 * constructor builds it from an existing node instead. Its parameters come from field
	 * initialisers, which run in declaration order after the superclass constructor.
	 */
	public static class InputData extends CsNode
	{
		public InputData() {
			super("__inputData");
		}
		public InputData(CsNode csNode) {
			super(csNode);
		}

		/**
		 * Carrier, Container and SelectionId are made with initNameChildParameter, not
		 * initChildParameter. Their getters and setters only delegate to the CsParameter, so a
		 * read returns whatever value it holds at that moment.
		 */
		private CsParameter _carrier = initNameChildParameter("Carrier",true);
		public String getCarrier() { return _carrier.getValue(); }
		public void setCarrier(String value) { _carrier.setValue(value); }

		private CsParameter _container = initNameChildParameter("Container",true);
		public String getContainer() { return _container.getValue(); }
		public void setContainer(String value) { _container.setValue(value); }

		private CsParameter _selectionId = initNameChildParameter("SelectionId",true);
		public String getSelectionId() { return _selectionId.getValue(); }
		public void setSelectionId(String value) { _selectionId.setValue(value); }

		
		/**
		 * Stays null until initContainers is called, so a request that never calls it never passes
		 * a Containers list to addCsNodeList.
		 */
		private QueryCarrierSlotMapRequestDto.InputData.Containers _containers = null;
		/**
		 * The return sits outside the if despite its indentation. The first call creates the list
		 * and passes it to addCsNodeList, and every later call returns the cached field. Example:
		 * two calls in a row make one addCsNodeList call and return the same field twice.
		 */
		public QueryCarrierSlotMapRequestDto.InputData.Containers initContainers() {
			if (_containers==null)
				_containers = addCsNodeList(new QueryCarrierSlotMapRequestDto.InputData.Containers());
				return _containers;
		}
		/**
		 * Repeating list serialised by hand. It has no element of its own until buildDom creates
		 * one named by getElementId.
		 */
		public static class Containers implements CsSerializeable
		{
			/**
			 * Keeps items in insertion order. The iterator from getContainersItems walks this live
			 * ArrayList, so adding an item while iterating makes the next step throw
			 * ConcurrentModificationException.
			 */
			private List<QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem> _containersItems = new ArrayList<QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem>();
			public Iterator<QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem> getContainersItems() { return _containersItems.iterator(); }
			/**
			 * Appends a fresh empty item and returns it so the caller can set its name. No
			 * duplicate check is made.
			 */
			public QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem addContainersItem() {
				QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem item = new QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem();
				_containersItems.add(item);
				return item;
			}
			public String getElementId() { return "Containers"; }
			/**
			 * Appends the new element to the parent before filling it, then lets each item write
			 * itself under it in list order. An empty list still produces an empty Containers
			 * element.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem> listIterator = getContainersItems();
				while(listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc,thisNode);
				}
				return thisNode;
			}
			/**
			 * Walks every child node, but only Element nodes become items, so whitespace text and
			 * comments between them are skipped. Child element names are not checked, and new
			 * items are appended after any already present. Example: children text, element, text,
			 * element give len 4 and two new items.
			 */
			public void parseDom(Element thisNode) {
				NodeList childNodes = thisNode.getChildNodes();
				int len = childNodes.getLength();
				for (int i=0; i<len; i++) {
					Node item = childNodes.item(i);
					if (item instanceof Element) {
						QueryCarrierSlotMapRequestDto.InputData.Containers.ContainersItem element = this.addContainersItem();
						element.parseDom((Element)item);
					}
				}
			}

			/**
			 * One entry of the Containers list, tagged "__listItem" and carrying only a "__name"
			 * parameter.
			 */
			public static class ContainersItem extends CsNode
			{
				public ContainersItem() {
					super("__listItem");
				}

				private CsParameter _name = initChildParameter("__name",false);
				public String getName() { return _name.getValue(); }
				public void setName(String value) { _name.setValue(value); }

			}
		}

		
		/**
		 * Same lazy pattern as Containers: null until initDetails runs, created and passed to
		 * addCsNodeList once, then reused.
		 */
		private QueryCarrierSlotMapRequestDto.InputData.Details _details = null;
		public QueryCarrierSlotMapRequestDto.InputData.Details initDetails() {
			if (_details==null)
				_details = addCsNodeList(new QueryCarrierSlotMapRequestDto.InputData.Details());
				return _details;
		}
		/**
		 * Same build and parse scheme as Containers, with the items written under a Details
		 * element.
		 */
		public static class Details implements CsSerializeable
		{
			private List<QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem> _detailsItems = new ArrayList<QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem>();
			public Iterator<QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem> getDetailsItems() { return _detailsItems.iterator(); }
			public QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem addDetailsItem() {
				QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem item = new QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem();
				_detailsItems.add(item);
				return item;
			}
			public String getElementId() { return "Details"; }
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem> listIterator = getDetailsItems();
				while(listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc,thisNode);
				}
				return thisNode;
			}
			/**
			 * As for Containers, each child element yields one DetailsItem appended after any
			 * existing ones, and non-element children are ignored.
			 */
			public void parseDom(Element thisNode) {
				NodeList childNodes = thisNode.getChildNodes();
				int len = childNodes.getLength();
				for (int i=0; i<len; i++) {
					Node item = childNodes.item(i);
					if (item instanceof Element) {
						QueryCarrierSlotMapRequestDto.InputData.Details.DetailsItem element = this.addDetailsItem();
						element.parseDom((Element)item);
					}
				}
			}

			/**
			 * One row of the input Details list. Lot is made with initNameChildParameter, while
			 * the other four fields use initChildParameter.
			 */
			public static class DetailsItem extends CsNode
			{
				public DetailsItem() {
					super("__listItem");
				}

				
				private CsParameter _lot = initNameChildParameter("Lot",true);
				public String getLot() { return _lot.getValue(); }
				public void setLot(String value) { _lot.setValue(value); }

				private CsParameter _slotNumber = initChildParameter("SlotNumber",false);
				public String getSlotNumber() { return _slotNumber.getValue(); }
				public void setSlotNumber(String value) { _slotNumber.setValue(value); }

				private CsParameter _status = initChildParameter("Status",false);
				public String getStatus() { return _status.getValue(); }
				public void setStatus(String value) { _status.setValue(value); }

				private CsParameter _waferNumber = initChildParameter("WaferNumber",true);
				public String getWaferNumber() { return _waferNumber.getValue(); }
				public void setWaferNumber(String value) { _waferNumber.setValue(value); }

				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber",true);
				public String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
				public void setWaferScribeNumber(String value) { _waferScribeNumber.setValue(value); }


			}
		}

		
		/**
		 * Lazily created like the other input lists. This LotWafers is a list type, unlike
		 * RequestData.LotWafers, which shares the name but is a single node.
		 */
		private QueryCarrierSlotMapRequestDto.InputData.LotWafers _lotWafers = null;
		public QueryCarrierSlotMapRequestDto.InputData.LotWafers initLotWafers() {
			if (_lotWafers==null)
				_lotWafers = addCsNodeList(new QueryCarrierSlotMapRequestDto.InputData.LotWafers());
				return _lotWafers;
		}
		public static class LotWafers implements CsSerializeable
		{
			private List<QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem> _lotWafersItems = new ArrayList<QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem>();
			public Iterator<QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem> getLotWafersItems() { return _lotWafersItems.iterator(); }
			public QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem addLotWafersItem() {
				QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem item = new QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem();
				_lotWafersItems.add(item);
				return item;
			}
			public String getElementId() { return "LotWafers"; }
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem> listIterator = getLotWafersItems();
				while(listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc,thisNode);
				}
				return thisNode;
			}
			/**
			 * Each child element becomes one LotWafersItem appended after the existing ones.
			 */
			public void parseDom(Element thisNode) {
				NodeList childNodes = thisNode.getChildNodes();
				int len = childNodes.getLength();
				for (int i=0; i<len; i++) {
					Node item = childNodes.item(i);
					if (item instanceof Element) {
						QueryCarrierSlotMapRequestDto.InputData.LotWafers.LotWafersItem element = this.addLotWafersItem();
						element.parseDom((Element)item);
					}
				}
			}

			public static class LotWafersItem extends CsNode
			{
				public LotWafersItem() {
					super("__listItem");
				}

				
				/**
				 * Grade alone passes an extra string argument to initChildParameter. The other
				 * three fields here use the two-argument form.
				 */
				private CsParameter _grade = initChildParameter("Grade","Add",false);
				public String getGrade() { return _grade.getValue(); }
				public void setGrade(String value) { _grade.setValue(value); }

				private CsParameter _waferNumber = initChildParameter("WaferNumber",false);
				public String getWaferNumber() { return _waferNumber.getValue(); }
				public void setWaferNumber(String value) { _waferNumber.setValue(value); }

				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber",false);
				public String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
				public void setWaferScribeNumber(String value) { _waferScribeNumber.setValue(value); }

				private CsParameter _waferSequence = initChildParameter("WaferSequence",false);
				public String getWaferSequence() { return _waferSequence.getValue(); }
				public void setWaferSequence(String value) { _waferSequence.setValue(value); }


			}
		}

	}

	/**
	 * Created and added at construction. setInputData only reassigns this field and makes no
	 * addCsNode call for the replacement.
	 */
	private QueryCarrierSlotMapRequestDto.InputData _inputData = addCsNode( new QueryCarrierSlotMapRequestDto.InputData() );
	public QueryCarrierSlotMapRequestDto.InputData getInputData() { return _inputData; }
	public void setInputData(QueryCarrierSlotMapRequestDto.InputData value) { _inputData = value; }

	
	/**
	 * Perform section, tagged "__perform", whose only parameter is the event name.
	 */
	public static class Perform extends CsNode
	{
		public Perform() {
			super("__perform");
		}
		public Perform(CsNode csNode) {
			super(csNode);
		}

		
		private CsParameter _eventName = initChildParameter("__eventName",true);
		public String getEventName() { return _eventName.getValue(); }
		public void setEventName(String value) { _eventName.setValue(value); }


	}

	/**
	 * Added at construction after the input section. setPerform likewise only swaps the field.
	 */
	private QueryCarrierSlotMapRequestDto.Perform _perform = addCsNode( new QueryCarrierSlotMapRequestDto.Perform() );
	public QueryCarrierSlotMapRequestDto.Perform getPerform() { return _perform; }
	public void setPerform(QueryCarrierSlotMapRequestDto.Perform value) { _perform = value; }

	
	/**
	 * Request data section, tagged "__requestData". Plain string parameters come first, then four
	 * optional sub-nodes obtained through initChildNode.
	 */
	public static class RequestData extends CsNode
	{
		public RequestData() {
			super("__requestData");
		}
		public RequestData(CsNode csNode) {
			super(csNode);
		}

		
		/**
		 * CompletionMsg is the only parameter in this section created with false as the second
		 * argument; the other six pass true.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg",false);
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

		private CsParameter _assignedCarrier = initChildParameter("AssignedCarrier",true);
		public String getAssignedCarrier() { return _assignedCarrier.getValue(); }
		public void setAssignedCarrier(String value) { _assignedCarrier.setValue(value); }

		private CsParameter _selectionContainer = initChildParameter("SelectionContainer",true);
		public String getSelectionContainer() { return _selectionContainer.getValue(); }
		public void setSelectionContainer(String value) { _selectionContainer.setValue(value); }

		private CsParameter _eSigDetails = initChildParameter("ESigDetails",true);
		public String getESigDetails() { return _eSigDetails.getValue(); }
		public void setESigDetails(String value) { _eSigDetails.setValue(value); }

		private CsParameter _eSigRequirement = initChildParameter("ESigRequirement",true);
		public String getESigRequirement() { return _eSigRequirement.getValue(); }
		public void setESigRequirement(String value) { _eSigRequirement.setValue(value); }

		private CsParameter _aCEMessage = initChildParameter("ACEMessage",true);
		public String getACEMessage() { return _aCEMessage.getValue(); }
		public void setACEMessage(String value) { _aCEMessage.setValue(value); }

		private CsParameter _aCEStatus = initChildParameter("ACEStatus",true);
		public String getACEStatus() { return _aCEStatus.getValue(); }
		public void setACEStatus(String value) { _aCEStatus.setValue(value); }

		
		
		/**
		 * Null until initCarrier runs. Unlike the input lists, this sub-node comes from
		 * initChildNode("Carrier") and is wrapped with the CsNode-copy constructor.
		 */
		private QueryCarrierSlotMapRequestDto.RequestData.Carrier _carrier = null;
		/**
		 * The return is outside the if: the first call builds the wrapper and later calls return
		 * the cached one. setCarrier only replaces the cached field, so a following initCarrier
		 * returns the value set, or builds a new one if null was set.
		 */
		public QueryCarrierSlotMapRequestDto.RequestData.Carrier initCarrier() {
			if (_carrier==null)
				_carrier = new QueryCarrierSlotMapRequestDto.RequestData.Carrier(initChildNode("Carrier"));
				return _carrier;
		}
		public void setCarrier(QueryCarrierSlotMapRequestDto.RequestData.Carrier value) { _carrier = value; }
		/**
		 * Its RequestSelectionValuesEx child is added by a field initialiser, so it exists as soon
		 * as a Carrier is constructed, whichever constructor is used.
		 */
		public static class Carrier extends CsNode
		{
			public Carrier() {
				super("Carrier");
			}
			public Carrier(CsNode csNode) {
				super(csNode);
			}


			private QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx _requestSelectionValuesEx = addCsNode( new QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx() );
			public QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx getRequestSelectionValuesEx() { return _requestSelectionValuesEx; }
			public void setRequestSelectionValuesEx(QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx value) { _requestSelectionValuesEx = value; }
			
			/**
			 * Holds three string parameters plus a parameter list that is created eagerly and has
			 * no setter.
			 */
			public static class RequestSelectionValuesEx extends CsNode
			{
				public RequestSelectionValuesEx() {
					super("__requestSelectionValuesEx");
				}
				public RequestSelectionValuesEx(CsNode csNode) {
					super(csNode);
				}

				
				private CsParameter _startRow = initChildParameter("__startRow",false);
				public String getStartRow() { return _startRow.getValue(); }
				public void setStartRow(String value) { _startRow.setValue(value); }

				private CsParameter _rowSetSize = initChildParameter("__rowSetSize",false);
				public String getRowSetSize() { return _rowSetSize.getValue(); }
				public void setRowSetSize(String value) { _rowSetSize.setValue(value); }

				private CsParameter _requestRecordSetAndCount = initChildParameter("__requestRecordSetAndCount",false);
				public String getRequestRecordSetAndCount() { return _requestRecordSetAndCount.getValue(); }
				public void setRequestRecordSetAndCount(String value) { _requestRecordSetAndCount.setValue(value); }

				
				/**
				 * Created and passed to addCsNodeList when the block is constructed, so
				 * getQueryParameters needs no init call.
				 */
				private QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters _queryParameters = addCsNodeList(new QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters());
				public QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters getQueryParameters() { return _queryParameters; }
				
				/**
				 * Name-value list whose items are written under a "__queryParameters" element.
				 */
				public static class QueryParameters implements CsSerializeable
				{
					private List<QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem> _queryParametersItems = new ArrayList<QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem>();
					public Iterator<QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem> getQueryParametersItems() { return _queryParametersItems.iterator(); }
					public QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem addQueryParametersItem() {
						QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem item = new QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem();
						_queryParametersItems.add(item);
						return item;
					}
					public String getElementId() { return "__queryParameters"; }
					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						Iterator<QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem> listIterator = getQueryParametersItems();
						while(listIterator.hasNext()) {
							listIterator.next().buildDom(xmlDoc,thisNode);
						}
						return thisNode;
					}
					/**
					 * Each child element becomes a QueryParametersItem appended after the existing
					 * ones; non-element children are skipped.
					 */
					public void parseDom(Element thisNode) {
						NodeList childNodes = thisNode.getChildNodes();
						int len = childNodes.getLength();
						for (int i=0; i<len; i++) {
							Node item = childNodes.item(i);
							if (item instanceof Element) {
								QueryCarrierSlotMapRequestDto.RequestData.Carrier.RequestSelectionValuesEx.QueryParameters.QueryParametersItem element = this.addQueryParametersItem();
								element.parseDom((Element)item);
							}
						}
					}
		
					/**
					 * Unlike the other list items, it is tagged "__parameter" and carries both a
					 * "__name" and a "__value" parameter.
					 */
					public static class QueryParametersItem extends CsNode
					{
						public QueryParametersItem() {
							super("__parameter");
						}
		
						private CsParameter _name = initChildParameter("__name",false);
						public String getName() { return _name.getValue(); }
						public void setName(String value) { _name.setValue(value); }
		
						private CsParameter _value = initChildParameter("__value",false);
						public String getValue() { return _value.getValue(); }
						public void setValue(String value) { _value.setValue(value); }
		
		
					}
				}

			}
		}
		/**
		 * Optional selection node. The first initSlotMapSelection call creates it from
		 * initChildNode("SlotMapSelection"), and it is cached afterwards.
		 */
		private QueryCarrierSlotMapRequestDto.RequestData.SlotMapSelection _slotMapSelection = null;
		public QueryCarrierSlotMapRequestDto.RequestData.SlotMapSelection initSlotMapSelection() {
			if (_slotMapSelection==null)
				_slotMapSelection = new QueryCarrierSlotMapRequestDto.RequestData.SlotMapSelection(initChildNode("SlotMapSelection"));
				return _slotMapSelection;
		}
		public void setSlotMapSelection(QueryCarrierSlotMapRequestDto.RequestData.SlotMapSelection value) { _slotMapSelection = value; }
		/**
		 * Carries the same five fields as the input DetailsItem plus "__startRow", all made with
		 * initChildParameter.
		 */
		public static class SlotMapSelection extends CsNode
		{
			public SlotMapSelection() {
				super("SlotMapSelection");
			}
			public SlotMapSelection(CsNode csNode) {
				super(csNode);
			}


			
			/**
			 * Every field in this node passes false except __startRow, which passes true.
			 */
			private CsParameter _lot = initChildParameter("Lot",false);
			public String getLot() { return _lot.getValue(); }
			public void setLot(String value) { _lot.setValue(value); }

			private CsParameter _slotNumber = initChildParameter("SlotNumber",false);
			public String getSlotNumber() { return _slotNumber.getValue(); }
			public void setSlotNumber(String value) { _slotNumber.setValue(value); }

			private CsParameter _status = initChildParameter("Status",false);
			public String getStatus() { return _status.getValue(); }
			public void setStatus(String value) { _status.setValue(value); }

			private CsParameter _waferNumber = initChildParameter("WaferNumber",false);
			public String getWaferNumber() { return _waferNumber.getValue(); }
			public void setWaferNumber(String value) { _waferNumber.setValue(value); }

			private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber",false);
			public String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
			public void setWaferScribeNumber(String value) { _waferScribeNumber.setValue(value); }

			private CsParameter _startRow = initChildParameter("__startRow",true);
			public String getStartRow() { return _startRow.getValue(); }
			public void setStartRow(String value) { _startRow.setValue(value); }

		}
		/**
		 * Same lazy pattern, wrapping initChildNode("LotWafers"). The result is a single node that
		 * has Container where the input list items have Grade.
		 */
		private QueryCarrierSlotMapRequestDto.RequestData.LotWafers _lotWafers = null;
		public QueryCarrierSlotMapRequestDto.RequestData.LotWafers initLotWafers() {
			if (_lotWafers==null)
				_lotWafers = new QueryCarrierSlotMapRequestDto.RequestData.LotWafers(initChildNode("LotWafers"));
				return _lotWafers;
		}
		public void setLotWafers(QueryCarrierSlotMapRequestDto.RequestData.LotWafers value) { _lotWafers = value; }
		public static class LotWafers extends CsNode
		{
			public LotWafers() {
				super("LotWafers");
			}
			public LotWafers(CsNode csNode) {
				super(csNode);
			}


			
			private CsParameter _container = initChildParameter("Container",false);
			public String getContainer() { return _container.getValue(); }
			public void setContainer(String value) { _container.setValue(value); }

			private CsParameter _waferNumber = initChildParameter("WaferNumber",false);
			public String getWaferNumber() { return _waferNumber.getValue(); }
			public void setWaferNumber(String value) { _waferNumber.setValue(value); }

			private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber",false);
			public String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
			public void setWaferScribeNumber(String value) { _waferScribeNumber.setValue(value); }

			private CsParameter _waferSequence = initChildParameter("WaferSequence",false);
			public String getWaferSequence() { return _waferSequence.getValue(); }
			public void setWaferSequence(String value) { _waferSequence.setValue(value); }

		}
		/**
		 * Lazily created from initChildNode("WIPMsgMgr"). Its WIPMsgs child is added eagerly by a
		 * field initialiser in WIPMsgMgr.
		 */
		private QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr _wIPMsgMgr = null;
		public QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr initWIPMsgMgr() {
			if (_wIPMsgMgr==null)
				_wIPMsgMgr = new QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr(initChildNode("WIPMsgMgr"));
				return _wIPMsgMgr;
		}
		public void setWIPMsgMgr(QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr value) { _wIPMsgMgr = value; }
		public static class WIPMsgMgr extends CsNode
		{
			public WIPMsgMgr() {
				super("WIPMsgMgr");
			}
			public WIPMsgMgr(CsNode csNode) {
				super(csNode);
			}
			private QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr.WIPMsgs _wIPMsgs = addCsNode( new QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr.WIPMsgs() );
			public QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr.WIPMsgs getWIPMsgs() { return _wIPMsgs; }
			public void setWIPMsgs(QueryCarrierSlotMapRequestDto.RequestData.WIPMsgMgr.WIPMsgs value) { _wIPMsgs = value; }
			
			/**
			 * Five parameters, all held as strings, including those named as flags.
			 */
			public static class WIPMsgs extends CsNode
			{
				public WIPMsgs() {
					super("WIPMsgs");
				}
				public WIPMsgs(CsNode csNode) {
					super(csNode);
				}

				
				private CsParameter _acknowledgementRequired = initChildParameter("AcknowledgementRequired",false);
				public String getAcknowledgementRequired() { return _acknowledgementRequired.getValue(); }
				public void setAcknowledgementRequired(String value) { _acknowledgementRequired.setValue(value); }

				private CsParameter _msgAcknowledged = initChildParameter("MsgAcknowledged",false);
				public String getMsgAcknowledged() { return _msgAcknowledged.getValue(); }
				public void setMsgAcknowledged(String value) { _msgAcknowledged.setValue(value); }

				private CsParameter _msgText = initChildParameter("MsgText",false);
				public String getMsgText() { return _msgText.getValue(); }
				public void setMsgText(String value) { _msgText.setValue(value); }

				private CsParameter _passwordRequired = initChildParameter("PasswordRequired",false);
				public String getPasswordRequired() { return _passwordRequired.getValue(); }
				public void setPasswordRequired(String value) { _passwordRequired.setValue(value); }

				private CsParameter _wIPMsgDetails = initChildParameter("WIPMsgDetails",false);
				public String getWIPMsgDetails() { return _wIPMsgDetails.getValue(); }
				public void setWIPMsgDetails(String value) { _wIPMsgDetails.setValue(value); }

			}
		}
	}

	/**
	 * Added last of the three top-level sections, after input data and perform, following field
	 * declaration order.
	 */
	private QueryCarrierSlotMapRequestDto.RequestData _requestData = addCsNode( new QueryCarrierSlotMapRequestDto.RequestData() );
	public QueryCarrierSlotMapRequestDto.RequestData getRequestData() { return _requestData; }
	public void setRequestData(QueryCarrierSlotMapRequestDto.RequestData value) { _requestData = value; }


	/**
	 * Uses the document's existing root element as the parent and hands it to the inherited
	 * two-argument buildDom. This method creates no root of its own.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc,xmlRoot);
	}

	/**
	 * Reads from the document root through the inherited single-element parseDom, the counterpart
	 * of the buildDom above.
	 */
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
