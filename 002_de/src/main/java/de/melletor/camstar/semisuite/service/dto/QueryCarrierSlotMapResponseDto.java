/*
 * Models the reply of the CarrierAssignSlotMap service as a tree of CsNode objects, built by field
 * initializers when a subclass is constructed. ResponseData is registered under the root. It holds
 * scalar parameters, fixed sub-nodes such as the message manager and the carrier, and three
 * repeating lists: the carrier query's header and rows, the lot wafers, and the slot-to-wafer
 * rows. Each list class implements CsSerializeable itself: buildDom writes one child element per
 * stored item in insertion order, and parseDom creates one item per child element it finds. The
 * root-level buildDom and parseDom start at the DOM document's root element, and setExceptionData
 * can attach error details under ResponseData.
 */
package de.melletor.camstar.semisuite.service.dto;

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

/**
 * Query the mapping of slots to lots and wafers in a carrier<br>
 * <br>
 * This class represents the Response element CarrierAssignSlotMap
 */
public abstract class QueryCarrierSlotMapResponseDto extends CsResponse {
	/**
	 * Created and registered in the field initializer. That runs after the CsResponse super
	 * constructor and before setServiceType in this class's constructor, so the node is already in
	 * place when any subclass constructor body runs.
	 */
	@SuppressWarnings("unused")
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());
	/**
	 * ResponseData container<br>
	 * This is a system/intermediate node, not displayed in the Camstar client<br>
	 * <br>
	 */
	public ResponseData getResponseData() { return _responseData; }
	/**
	 * Removing the child named "__responseData" before adding keeps a single such child, provided
	 * the replacement carries that name as the no-argument constructor gives it. The field then
	 * holds the node addCsNode returns, so getResponseData sees the new value.
	 */
	public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }

	/**
	 * ResponseData container<br>
	 * This is a system/intermediate node, not displayed in the Camstar client<br>
	 * <br>
	 */
	public static class ResponseData extends CsNode {
		/**
		 * Element name "__responseData", the same name setResponseData removes by.
		 */
		public ResponseData() { super("__responseData"); }
		/**
		 * Builds the node from an existing CsNode through the base constructor; setResponseData
		 * accepts a node built this way.
		 */
		public ResponseData(CsNode node) { super(node); }
		/**
		 * CompletionMsg is registered with the flag false, while the ACE, signature and
		 * AssignedCarrier parameters below pass true; the flag's effect lies in
		 * initChildParameter.
		 */
		@SuppressWarnings("unused")
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		/**
		 * Completion Message
		 */
		public String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(String value) { _completionMsg.setValue(value); }
		@SuppressWarnings("unused")
		private CsParameter _aCEMessage = initChildParameter("ACEMessage", true);
		/**
		 * Feedback xml element.
		 */
		public String getACEMessage() { return _aCEMessage.getValue(); }
		public void setACEMessage(String value) { _aCEMessage.setValue(value); }
		@SuppressWarnings("unused")
		private CsParameter _aCEStatus = initChildParameter("ACEStatus", true);
		/**
		 * Status of the Action Code Execution atom.
		 */
		public String getACEStatus() { return _aCEStatus.getValue(); }
		public void setACEStatus(String value) { _aCEStatus.setValue(value); }
		@SuppressWarnings("unused")
		private CsParameter _eSigDetails = initChildParameter("ESigDetails", true);
		/**
		 * eNote XML element.
		 */
		public String getESigDetails() { return _eSigDetails.getValue(); }
		public void setESigDetails(String value) { _eSigDetails.setValue(value); }
		@SuppressWarnings("unused")
		private CsParameter _eSigRequirement = initChildParameter("ESigRequirement", true);
		/**
		 * This element is used as the XML feed-back element generated from performing eNote. Signature requirement, if any, for the object/object state selected. Possible values: Y--Signature is mandatory N--Signature is not mandatory T--Signature could be mandatory or not. It is defined at runtime.
		 */
		public String getESigRequirement() { return _eSigRequirement.getValue(); }
		public void setESigRequirement(String value) { _eSigRequirement.setValue(value); }
		@SuppressWarnings("unused")
		private CsParameter _assignedCarrier = initChildParameter("AssignedCarrier", true);
		/**
		 * XML feedback parameter that identifies the Carrier assigned to the WIP JobHeader
		 */
		public String getAssignedCarrier() { return _assignedCarrier.getValue(); }
		public void setAssignedCarrier(String value) { _assignedCarrier.setValue(value); }
		/**
		 * Registered as a child node in the initializer, so getWIPMsgMgr returns a non-null node
		 * on a freshly built instance.
		 */
		@SuppressWarnings("unused")
		private WIPMsgMgr _wIPMsgMgr = (WIPMsgMgr) addCsNode(new WIPMsgMgr());
		/**
		 * The WIP message manager provides functionality to display messages on the Camstar Portal.
		 */
		public WIPMsgMgr getWIPMsgMgr() { return _wIPMsgMgr; }
		/**
		 * This only reassigns the field and registers nothing.
		 */
		public void setWIPMsgMgr(WIPMsgMgr value) { _wIPMsgMgr = value; }

		/**
		 * The WIP message manager provides functionality to display messages on the Camstar Portal.
		 */
		public static class WIPMsgMgr extends CsNode {
			public WIPMsgMgr() { super("WIPMsgMgr"); }
			public WIPMsgMgr(CsNode node) { super(node); }
			/**
			 * Uses the child name "__Id", which recurs in Parent, SelectionContainer, the list
			 * items and others; each is a separate parameter owned by its enclosing node.
			 */
			@SuppressWarnings("unused")
			private CsParameter _id = initChildParameter("__Id", false);
			/**
			 * This is the XML feedback driver for the WIPMessage attribute constraints.
			 */
			public String getId() { return _id.getValue(); }
			public void setId(String value) { _id.setValue(value); }
			@SuppressWarnings("unused")
			private CsParameter _wIPMsgs = initChildParameter("WIPMsgs", false);
			/**
			 * WIP User interface messages.
			 */
			public String getWIPMsgs() { return _wIPMsgs.getValue(); }
			public void setWIPMsgs(String value) { _wIPMsgs.setValue(value); }
			/**
			 * Registered under the message manager with element name "__parent". It is a different
			 * class from the Parent types inside LotWafersItem and SlotMapSelectionItem, although
			 * all three use that element name.
			 */
			@SuppressWarnings("unused")
			private Parent _parent = (Parent) addCsNode(new Parent());
			/**
			 * This element is used to provide object type and id to display name resolution (where necessary).
			 */
			public Parent getParent() { return _parent; }
			public void setParent(Parent value) { _parent = value; }

			/**
			 * This element is used to provide object type and id to display name resolution (where necessary).
			 */
			public static class Parent extends CsNode {
				public Parent() { super("__parent"); }
				public Parent(CsNode node) { super(node); }
				@SuppressWarnings("unused")
				private CsParameter _id = initChildParameter("__Id", false);
				/**
				 * Object id (RecId).
				 */
				public String getId() { return _id.getValue(); }
				public void setId(String value) { _id.setValue(value); }

			}

		}
		/**
		 * Fixed child created once with the response; its level, name and id describe the selected
		 * object.
		 */
		@SuppressWarnings("unused")
		private SelectionContainer _selectionContainer = (SelectionContainer) addCsNode(new SelectionContainer());
		/**
		 * Container of selected object and all child selected objects.
		 */
		public SelectionContainer getSelectionContainer() { return _selectionContainer; }
		public void setSelectionContainer(SelectionContainer value) { _selectionContainer = value; }

		/**
		 * Container of selected object and all child selected objects.
		 */
		public static class SelectionContainer extends CsNode {
			public SelectionContainer() { super("SelectionContainer"); }
			public SelectionContainer(CsNode node) { super(node); }
			/**
			 * The "__level" parameter is registered through initNameChildParameter rather than
			 * initChildParameter, as is every "__level" in this tree; keep that call if the field
			 * is copied or moved.
			 */
			@SuppressWarnings("unused")
			private CsParameter _level = initNameChildParameter("__level", false);
			/**
			 * Level of the selected object: allows selected objects to be interpreted within the correct context.
			 */
			public String getLevel() { return _level.getValue(); }
			public void setLevel(String value) { _level.setValue(value); }
			@SuppressWarnings("unused")
			private CsParameter _name = initChildParameter("__name", false);
			/**
			 * Name of the object selected.
			 */
			public String getName() { return _name.getValue(); }
			public void setName(String value) { _name.setValue(value); }
			@SuppressWarnings("unused")
			private CsParameter _id = initChildParameter("__Id", false);
			/**
			 * Camstar RecID of the object selected.
			 */
			public String getId() { return _id.getValue(); }
			public void setId(String value) { _id.setValue(value); }

		}
		/**
		 * Carrier wraps the carrier query result; its only content is SelectionValuesEx, which
		 * splits into column metadata and rows.
		 */
		@SuppressWarnings("unused")
		private Carrier _carrier = (Carrier) addCsNode(new Carrier());
		public Carrier getCarrier() { return _carrier; }
		public void setCarrier(Carrier value) { _carrier = value; }

		public static class Carrier extends CsNode {
			public Carrier() { super("Carrier"); }
			public Carrier(CsNode node) { super(node); }
			@SuppressWarnings("unused")
			private SelectionValuesEx _selectionValuesEx = (SelectionValuesEx) addCsNode(new SelectionValuesEx());
			/**
			 * Selection values in special format is returned from atoms such as ObjectQuery and ObjectStateSearch.
			 */
			public SelectionValuesEx getSelectionValuesEx() { return _selectionValuesEx; }
			public void setSelectionValuesEx(SelectionValuesEx value) { _selectionValuesEx = value; }

			/**
			 * Holds a query result as two lists under "__selectionValuesEx": the header describes
			 * the columns, and the record set holds the rows, one RecordSetItem per carrier.
			 */
			public static class SelectionValuesEx extends CsNode {
				public SelectionValuesEx() { super("__selectionValuesEx"); }
				public SelectionValuesEx(CsNode node) { super(node); }
				/**
				 * Registered with addCsNodeList because RecordSetHeader implements CsSerializeable
				 * instead of extending CsNode. No setter exists, so the list is filled in place
				 * through addRecordSetHeaderItem on this registered instance.
				 */
				@SuppressWarnings("unused")
				private RecordSetHeader _recordSetHeader = (RecordSetHeader) addCsNodeList(new RecordSetHeader());
				/**
				 * Metadata for the data available in RecordSet for any selected records from query.
				 */
				public RecordSetHeader getRecordSetHeader() { return _recordSetHeader; }

				/**
				 * List wrapper that serializes itself: it owns its items and writes or reads them
				 * as child elements of "__recordSetHeader".
				 */
				public static class RecordSetHeader implements CsSerializeable {
					/**
					 * Starts empty. Item order here is the element order buildDom writes and the
					 * order in which parseDom found the elements.
					 */
					private List<RecordSetHeaderItem> _recordSetHeaderItems = new ArrayList<RecordSetHeaderItem>();

					/**
					 * Returns the live ArrayList iterator, so its remove drops an item from the
					 * list; adding while iterating makes the next call to next throw
					 * ConcurrentModificationException.
					 */
					public Iterator<RecordSetHeaderItem> getRecordSetHeaderItems() { return _recordSetHeaderItems.iterator(); }
					/**
					 * Appends a fresh item and hands it back so the caller can fill its fields;
					 * parseDom uses this same path for each element. Nothing checks for
					 * duplicates, so two calls give two columns.
					 */
					public RecordSetHeaderItem addRecordSetHeaderItem() { 
						RecordSetHeaderItem item = new RecordSetHeaderItem();
						_recordSetHeaderItems.add(item);
						return item;
					}
					public String getElementId() { return "__recordSetHeader"; }
	
					/**
					 * Appends the new element to the parent before writing items under it, then
					 * returns it. An empty list still yields an empty "__recordSetHeader" element.
					 * Example: two items give one "__recordSetHeader" with two "__column"
					 * children, in list order.
					 */
					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						Iterator<RecordSetHeaderItem> listIterator = getRecordSetHeaderItems();
						while(listIterator.hasNext()) { 
							RecordSetHeaderItem item = listIterator.next();
							item.buildDom(xmlDoc, thisNode);
						}
						return thisNode;
					}
	
					/**
					 * The children of the element it is given become items, so pass this list's
					 * own element, mirroring what buildDom writes. Only Element nodes count: with
					 * children whitespace, column, whitespace, column, size is 4 and two items are
					 * made. Tag names are not checked, and existing items are kept, so a second
					 * call appends.
					 */
					public void parseDom(Element parentNode) {
						NodeList nodeList = parentNode.getChildNodes();
						int size         = nodeList.getLength();
						for (int index = 0; index < size; index++) {
							Node node = nodeList.item(index);
							if (node instanceof Element) {
								addRecordSetHeaderItem().parseDom((Element) node);
							}
						}
					}
					/**
					 * One header column, written as "__column". It has only the no-argument
					 * constructor, which is all parseDom needs, since it creates each item empty
					 * and then parses into it.
					 */
					public static class RecordSetHeaderItem extends CsNode {
						public RecordSetHeaderItem() { super("__column"); }
						@SuppressWarnings("unused")
						private CsParameter _name = initChildParameter("__name", false);
						/**
						 * Name of attribute or value.
						 */
						public String getName() { return _name.getValue(); }
						public void setName(String value) { _name.setValue(value); }
						/**
						 * FieldType and Label are created with every column, so getFieldType and
						 * getLabel return a node on any fresh item.
						 */
						@SuppressWarnings("unused")
						private FieldType _fieldType = (FieldType) addCsNode(new FieldType());
						/**
						 * Camstar field type for the header field.
						 */
						public FieldType getFieldType() { return _fieldType; }
						public void setFieldType(FieldType value) { _fieldType = value; }

						public static class FieldType extends CsNode {
							public FieldType() { super("__fieldType"); }
							public FieldType(CsNode node) { super(node); }
							@SuppressWarnings("unused")
							private CsParameter _genericType = initChildParameter("__genericType", false);
							/**
							 * Generic Datatype name of record field definition.
							 */
							public String getGenericType() { return _genericType.getValue(); }
							public void setGenericType(String value) { _genericType.setValue(value); }
							@SuppressWarnings("unused")
							private CsParameter _specificType = initChildParameter("__specificType", false);
							/**
							 * Internal Camstar specific datatype of the record field, usually the same as the generic type.
							 */
							public String getSpecificType() { return _specificType.getValue(); }
							public void setSpecificType(String value) { _specificType.setValue(value); }
							@SuppressWarnings("unused")
							private CsParameter _referenceType = initChildParameter("__referenceType", false);
							/**
							 * Camstar attribute or sub-type definition.
							 */
							public String getReferenceType() { return _referenceType.getValue(); }
							public void setReferenceType(String value) { _referenceType.setValue(value); }
							@SuppressWarnings("unused")
							private CsParameter _isList = initChildParameter("__isList", false);
							/**
							 * Indication that datatype has a value that is a list type.
							 */
							public String getIsList() { return _isList.getValue(); }
							public void setIsList(String value) { _isList.setValue(value); }

						}
						@SuppressWarnings("unused")
						private Label _label = (Label) addCsNode(new Label());
						/**
						 * Field label Id and attribute default value.
						 */
						public Label getLabel() { return _label; }
						public void setLabel(Label value) { _label = value; }

						/**
						 * Label node "__label"; its Name belongs to the label definition, while
						 * the enclosing column's Name names the attribute.
						 */
						public static class Label extends CsNode {
							public Label() { super("__label"); }
							public Label(CsNode node) { super(node); }
							@SuppressWarnings("unused")
							private CsParameter _id = initChildParameter("__Id", false);
							/**
							 * Camstar field label definition Id.
							 */
							public String getId() { return _id.getValue(); }
							public void setId(String value) { _id.setValue(value); }
							@SuppressWarnings("unused")
							private CsParameter _name = initChildParameter("__name", false);
							/**
							 * Camstar field label definition name.
							 */
							public String getName() { return _name.getValue(); }
							public void setName(String value) { _name.setValue(value); }
							@SuppressWarnings("unused")
							private CsParameter _defaultValue = initChildParameter("__defaultValue", false);
							/**
							 * Camstar attribute default value.
							 */
							public String getDefaultValue() { return _defaultValue.getValue(); }
							public void setDefaultValue(String value) { _defaultValue.setValue(value); }
							@SuppressWarnings("unused")
							private CsParameter _value = initChildParameter("__value", false);
							/**
							 * Camstar default attribute value text.
							 */
							public String getValue() { return _value.getValue(); }
							public void setValue(String value) { _value.setValue(value); }

						}

					}
				}

				/**
				 * Registered with addCsNodeList like the header; rows are added through
				 * addRecordSetItem on this instance, and no setter exists.
				 */
				@SuppressWarnings("unused")
				private RecordSet _recordSet = (RecordSet) addCsNodeList(new RecordSet());
				/**
				 * Query result records.
				 */
				public RecordSet getRecordSet() { return _recordSet; }

				/**
				 * Same self-serializing list pattern as RecordSetHeader, with the list element
				 * "__recordSet" and one "__row" per item.
				 */
				public static class RecordSet implements CsSerializeable {
					private List<RecordSetItem> _recordSetItems = new ArrayList<RecordSetItem>();

					/**
					 * Live iterator over the rows in the order they were added.
					 */
					public Iterator<RecordSetItem> getRecordSetItems() { return _recordSetItems.iterator(); }
					public RecordSetItem addRecordSetItem() { 
						RecordSetItem item = new RecordSetItem();
						_recordSetItems.add(item);
						return item;
					}
					public String getElementId() { return "__recordSet"; }
	
					/**
					 * Example: rows for two carriers give one "__recordSet" holding two "__row"
					 * elements, first added first. With no rows, the empty "__recordSet" element
					 * is still appended.
					 */
					public Element buildDom(Document xmlDoc, Element parentNode) {
						Element thisNode = xmlDoc.createElement(getElementId());
						parentNode.appendChild(thisNode);
						Iterator<RecordSetItem> listIterator = getRecordSetItems();
						while(listIterator.hasNext()) { 
							RecordSetItem item = listIterator.next();
							item.buildDom(xmlDoc, thisNode);
						}
						return thisNode;
					}
	
					/**
					 * Skips text and comment nodes; each child element, whatever its tag, becomes
					 * a new row appended after any rows already held.
					 */
					public void parseDom(Element parentNode) {
						NodeList nodeList = parentNode.getChildNodes();
						int size         = nodeList.getLength();
						for (int index = 0; index < size; index++) {
							Node node = nodeList.item(index);
							if (node instanceof Element) {
								addRecordSetItem().parseDom((Element) node);
							}
						}
					}
					/**
					 * One carrier row. Its parameters use plain names such as Name and IsFrozen,
					 * without the double-underscore prefix of the metadata nodes.
					 */
					public static class RecordSetItem extends CsNode {
						public RecordSetItem() { super("__row"); }
						@SuppressWarnings("unused")
						private CsParameter _name = initChildParameter("Name", false);
						/**
						 * Carrier Object Name
						 */
						public String getName() { return _name.getValue(); }
						public void setName(String value) { _name.setValue(value); }
						/**
						 * IsFrozen, like every value here, comes back as a String from getValue,
						 * so callers convert it themselves.
						 */
						@SuppressWarnings("unused")
						private CsParameter _isFrozen = initChildParameter("IsFrozen", false);
						/**
						 * Flag to indicate carrier opened/closed.
						 */
						public String getIsFrozen() { return _isFrozen.getValue(); }
						public void setIsFrozen(String value) { _isFrozen.setValue(value); }
						@SuppressWarnings("unused")
						private CsParameter _instanceId = initChildParameter("InstanceId", false);
						/**
						 * Carrier Object Instance Id.
						 */
						public String getInstanceId() { return _instanceId.getValue(); }
						public void setInstanceId(String value) { _instanceId.setValue(value); }
						@SuppressWarnings("unused")
						private CsParameter _description = initChildParameter("Description", false);
						/**
						 * Description of the carrier object.
						 */
						public String getDescription() { return _description.getValue(); }
						public void setDescription(String value) { _description.setValue(value); }
						@SuppressWarnings("unused")
						private CsParameter _lastEditTime = initChildParameter("LastEditTime", false);
						/**
						 * Last time and date the Carrier object was edited.
						 */
						public String getLastEditTime() { return _lastEditTime.getValue(); }
						public void setLastEditTime(String value) { _lastEditTime.setValue(value); }
						/**
						 * LastEditTime and LastEditTimeGMT are separate text values; no conversion
						 * between them happens here.
						 */
						@SuppressWarnings("unused")
						private CsParameter _lastEditTimeGMT = initChildParameter("LastEditTimeGMT", false);
						/**
						 * Last time and date the Carrier object was edited GMT.
						 */
						public String getLastEditTimeGMT() { return _lastEditTimeGMT.getValue(); }
						public void setLastEditTimeGMT(String value) { _lastEditTimeGMT.setValue(value); }
						@SuppressWarnings("unused")
						private CsParameter _lastEditedBy = initChildParameter("LastEditedBy", false);
						/**
						 * Last person that edited the Carrier object.
						 */
						public String getLastEditedBy() { return _lastEditedBy.getValue(); }
						public void setLastEditedBy(String value) { _lastEditedBy.setValue(value); }

					}
				}

			}

		}
		/**
		 * Registered with addCsNodeList; this list has no setter and is filled through
		 * addLotWafersItem.
		 */
		@SuppressWarnings("unused")
		private LotWafers _lotWafers = (LotWafers) addCsNodeList(new LotWafers());
		/**
		 * Container of Lot and its wafers
		 */
		public LotWafers getLotWafers() { return _lotWafers; }

		/**
		 * Self-serializing list under the element "LotWafers", with one "__listItem" per lot and
		 * wafer entry.
		 */
		public static class LotWafers implements CsSerializeable {
			private List<LotWafersItem> _lotWafersItems = new ArrayList<LotWafersItem>();

			public Iterator<LotWafersItem> getLotWafersItems() { return _lotWafersItems.iterator(); }
			public LotWafersItem addLotWafersItem() { 
				LotWafersItem item = new LotWafersItem();
				_lotWafersItems.add(item);
				return item;
			}
			/**
			 * Unlike the carrier lists, this element name has no double underscore. parseDom does
			 * not compare names, so the element passed in alone decides what is read.
			 */
			public String getElementId() { return "LotWafers"; }

			/**
			 * Attaches the list element to the parent first, then writes one child per entry in
			 * insertion order, and returns the list element.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<LotWafersItem> listIterator = getLotWafersItems();
				while(listIterator.hasNext()) { 
					LotWafersItem item = listIterator.next();
					item.buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Each child element adds one LotWafersItem. With three "__listItem" children and
			 * leading, separating and trailing whitespace, the node list holds seven nodes and
			 * three items result.
			 */
			public void parseDom(Element parentNode) {
				NodeList nodeList = parentNode.getChildNodes();
				int size         = nodeList.getLength();
				for (int index = 0; index < size; index++) {
					Node node = nodeList.item(index);
					if (node instanceof Element) {
						addLotWafersItem().parseDom((Element) node);
					}
				}
			}
			/**
			 * Written as "__listItem", the same element name SlotMapSelectionItem uses; the two
			 * are told apart only by their enclosing list element.
			 */
			public static class LotWafersItem extends CsNode {
				public LotWafersItem() { super("__listItem"); }
				@SuppressWarnings("unused")
				private CsParameter _id = initChildParameter("__Id", false);
				/**
				 * Lot Object Id.
				 */
				public String getId() { return _id.getValue(); }
				public void setId(String value) { _id.setValue(value); }
				/**
				 * WaferNumber and WaferSequence are strings; comparing them as text puts "10"
				 * before "9", so parse to an int for numeric order.
				 */
				@SuppressWarnings("unused")
				private CsParameter _waferNumber = initChildParameter("WaferNumber", false);
				/**
				 * Wafer Number of the Wafer in the Lot.
				 */
				public String getWaferNumber() { return _waferNumber.getValue(); }
				public void setWaferNumber(String value) { _waferNumber.setValue(value); }
				@SuppressWarnings("unused")
				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);
				/**
				 * Wafer Scribe Number of the Wafer in the Lot.
				 */
				public String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
				public void setWaferScribeNumber(String value) { _waferScribeNumber.setValue(value); }
				@SuppressWarnings("unused")
				private CsParameter _waferSequence = initChildParameter("WaferSequence", false);
				/**
				 * Wafer Sequence Number
				 */
				public String getWaferSequence() { return _waferSequence.getValue(); }
				public void setWaferSequence(String value) { _waferSequence.setValue(value); }
				/**
				 * Each entry gets its own Parent and Container nodes at construction; this Parent
				 * holds the level, name and id of the owning object.
				 */
				@SuppressWarnings("unused")
				private Parent _parent = (Parent) addCsNode(new Parent());
				/**
				 * Parent object of the list item.
				 */
				public Parent getParent() { return _parent; }
				public void setParent(Parent value) { _parent = value; }

				public static class Parent extends CsNode {
					public Parent() { super("__parent"); }
					public Parent(CsNode node) { super(node); }
					@SuppressWarnings("unused")
					private CsParameter _level = initNameChildParameter("__level", false);
					/**
					 * Object Level
					 */
					public String getLevel() { return _level.getValue(); }
					public void setLevel(String value) { _level.setValue(value); }
					@SuppressWarnings("unused")
					private CsParameter _name = initChildParameter("__name", false);
					/**
					 * Object name
					 */
					public String getName() { return _name.getValue(); }
					public void setName(String value) { _name.setValue(value); }
					@SuppressWarnings("unused")
					private CsParameter _id = initChildParameter("__Id", false);
					/**
					 * Object Id
					 */
					public String getId() { return _id.getValue(); }
					public void setId(String value) { _id.setValue(value); }

				}
				/**
				 * Container repeats the level, name and id shape of Parent, again registering
				 * "__level" through initNameChildParameter.
				 */
				@SuppressWarnings("unused")
				private Container _container = (Container) addCsNode(new Container());
				/**
				 * Wafer Number Container.
				 */
				public Container getContainer() { return _container; }
				public void setContainer(Container value) { _container = value; }

				public static class Container extends CsNode {
					public Container() { super("Container"); }
					public Container(CsNode node) { super(node); }
					@SuppressWarnings("unused")
					private CsParameter _level = initNameChildParameter("__level", false);
					/**
					 * Object Level
					 */
					public String getLevel() { return _level.getValue(); }
					public void setLevel(String value) { _level.setValue(value); }
					@SuppressWarnings("unused")
					private CsParameter _name = initChildParameter("__name", false);
					/**
					 * WaferNumber
					 */
					public String getName() { return _name.getValue(); }
					public void setName(String value) { _name.setValue(value); }
					@SuppressWarnings("unused")
					private CsParameter _id = initChildParameter("__Id", false);
					/**
					 * WaferNumber ObjectId
					 */
					public String getId() { return _id.getValue(); }
					public void setId(String value) { _id.setValue(value); }

				}

			}
		}

		/**
		 * Registered with addCsNodeList; fill it through addSlotMapSelectionItem, since it has no
		 * setter.
		 */
		@SuppressWarnings("unused")
		private SlotMapSelection _slotMapSelection = (SlotMapSelection) addCsNodeList(new SlotMapSelection());
		/**
		 * Container of assigned wafers in carrier slot.
		 */
		public SlotMapSelection getSlotMapSelection() { return _slotMapSelection; }

		/**
		 * Self-serializing list under "SlotMapSelection", with one "__listItem" per slot
		 * assignment row.
		 */
		public static class SlotMapSelection implements CsSerializeable {
			private List<SlotMapSelectionItem> _slotMapSelectionItems = new ArrayList<SlotMapSelectionItem>();

			public Iterator<SlotMapSelectionItem> getSlotMapSelectionItems() { return _slotMapSelectionItems.iterator(); }
			public SlotMapSelectionItem addSlotMapSelectionItem() { 
				SlotMapSelectionItem item = new SlotMapSelectionItem();
				_slotMapSelectionItems.add(item);
				return item;
			}
			public String getElementId() { return "SlotMapSelection"; }

			/**
			 * Writes items in insertion order, not sorted by slot: rows added for slot 3 and then
			 * slot 1 are written in that order.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(getElementId());
				parentNode.appendChild(thisNode);
				Iterator<SlotMapSelectionItem> listIterator = getSlotMapSelectionItems();
				while(listIterator.hasNext()) { 
					SlotMapSelectionItem item = listIterator.next();
					item.buildDom(xmlDoc, thisNode);
				}
				return thisNode;
			}

			/**
			 * Mirrors buildDom: each child element of the given element becomes one
			 * SlotMapSelectionItem, appended after any already held.
			 */
			public void parseDom(Element parentNode) {
				NodeList nodeList = parentNode.getChildNodes();
				int size         = nodeList.getLength();
				for (int index = 0; index < size; index++) {
					Node node = nodeList.item(index);
					if (node instanceof Element) {
						addSlotMapSelectionItem().parseDom((Element) node);
					}
				}
			}
			public static class SlotMapSelectionItem extends CsNode {
				public SlotMapSelectionItem() { super("__listItem"); }
				@SuppressWarnings("unused")
				private CsParameter _id = initChildParameter("__Id", false);
				/**
				 * Slot map id.
				 */
				public String getId() { return _id.getValue(); }
				public void setId(String value) { _id.setValue(value); }
				@SuppressWarnings("unused")
				private CsParameter _lot = initChildParameter("Lot", false);
				/**
				 * Lot Name.
				 */
				public String getLot() { return _lot.getValue(); }
				public void setLot(String value) { _lot.setValue(value); }
				/**
				 * SlotNumber is a String, so sorting rows by it compares text: "10" sorts before
				 * "2" unless it is parsed to an int first.
				 */
				@SuppressWarnings("unused")
				private CsParameter _slotNumber = initChildParameter("SlotNumber", false);
				/**
				 * Carrier slot number.
				 */
				public String getSlotNumber() { return _slotNumber.getValue(); }
				public void setSlotNumber(String value) { _slotNumber.setValue(value); }
				@SuppressWarnings("unused")
				private CsParameter _status = initChildParameter("Status", false);
				/**
				 * Status message
				 */
				public String getStatus() { return _status.getValue(); }
				public void setStatus(String value) { _status.setValue(value); }
				@SuppressWarnings("unused")
				private CsParameter _waferNumber = initChildParameter("WaferNumber", false);
				/**
				 * Wafer number.
				 */
				public String getWaferNumber() { return _waferNumber.getValue(); }
				public void setWaferNumber(String value) { _waferNumber.setValue(value); }
				@SuppressWarnings("unused")
				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);
				/**
				 * Wafer Scribe Number.
				 */
				public String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
				public void setWaferScribeNumber(String value) { _waferScribeNumber.setValue(value); }
				/**
				 * This Parent holds only an id, unlike the Parent of LotWafersItem, which also
				 * carries level and name.
				 */
				@SuppressWarnings("unused")
				private Parent _parent = (Parent) addCsNode(new Parent());
				/**
				 * Parent object of the list item.
				 */
				public Parent getParent() { return _parent; }
				public void setParent(Parent value) { _parent = value; }

				public static class Parent extends CsNode {
					public Parent() { super("__parent"); }
					public Parent(CsNode node) { super(node); }
					@SuppressWarnings("unused")
					private CsParameter _id = initChildParameter("__Id", false);
					/**
					 * Parent object id.
					 */
					public String getId() { return _id.getValue(); }
					public void setId(String value) { _id.setValue(value); }

				}

			}
		}

	}

	/**
	 * Declared final, so subclasses keep this attach rule. The prior exception data is read before
	 * setException, so the check sees the state before this call. The returned object is added
	 * under ResponseData only when none was present; if getExceptionData already returned an
	 * object, nothing is attached.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description){
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}

	/**
	 * Names the root "__service" through the base constructor and sets the service type
	 * "CarrierAssignSlotMap". The field initializers, including ResponseData and its subtree, have
	 * already run by the time setServiceType is called.
	 */
	public QueryCarrierSlotMapResponseDto() {
		super("__service");
		setServiceType("CarrierAssignSlotMap");
	}

	/**
	 * Writes the whole tree under the document's existing root element through the inherited
	 * buildDom(Document, Element). The document needs a root element, since getDocumentElement
	 * returns null when there is none.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Reads from the document's root element through the inherited parseDom(Element), the
	 * counterpart of buildDom above.
	 */
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}

}
