/*
 * Models the response of the WIPData service as a tree of named nodes and parameters that can be
 * written to and read from an XML DOM. The root holds one ResponseData node with a completion
 * message, an SPC transaction list, a container reference and four list-typed selections. Each
 * selection keeps its own item list and implements CsSerializeable with its own buildDom and
 * parseDom. Those write one wrapper element with one child per item, and read every child element
 * back as a new item. setExceptionData reads any earlier exception data before setting it, so the
 * new data is added under ResponseData only the first time.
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

public abstract class WIPDataResponseDto extends CsResponse {

	/**
	 * Created and registered when the instance is built, so getResponseData returns a node before
	 * any setter is called; the cast applies to the value addCsNode returns.
	 */
	private ResponseData _responseData = (ResponseData) addCsNode(new ResponseData());

	public ResponseData getResponseData() {
		return _responseData;
	}

	public void setResponseData(ResponseData value) {
		// The name removed is the one the default ResponseData constructor passes to super, so the
		// current child is dropped before the replacement is added.
		removeChildNode("__responseData");
		// The field keeps whatever addCsNode returns for the new value, not the argument itself.
		_responseData = addCsNode(value);
	}

	public static class ResponseData extends CsNode {

		public ResponseData() {
			super("__responseData");
		}

		public ResponseData(CsNode node) {
			super(node);
		}

		/**
		 * Field initializers in this class run after the super constructor call, so the node name
		 * is already set when child parameters are registered.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}

		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}

		private SPCTxnDataList _sPCTxnDataList = (SPCTxnDataList) addCsNode(new SPCTxnDataList());

		public SPCTxnDataList getSPCTxnDataList() {
			return _sPCTxnDataList;
		}

		/**
		 * Only the field is reassigned; unlike setResponseData, neither removeChildNode nor
		 * addCsNode is called here.
		 */
		public void setSPCTxnDataList(SPCTxnDataList value) {
			_sPCTxnDataList = value;
		}

		public static class SPCTxnDataList extends CsNode {

			public SPCTxnDataList() {
				super("SPCTxnDataList");
			}

			public SPCTxnDataList(CsNode node) {
				super(node);
			}
		}

		private Container _container = (Container) addCsNode(new Container());

		public Container getContainer() {
			return _container;
		}

		public void setContainer(Container value) {
			_container = value;
		}

		public static class Container extends CsNode {

			public Container() {
				super("Container");
			}

			public Container(CsNode node) {
				super(node);
			}

			/**
			 * Registered through initNameChildParameter, while "__name" below goes through
			 * initChildParameter.
			 */
			private CsParameter _level = initNameChildParameter("__level", false);

			public String getLevel() {
				return _level.getValue();
			}

			public void setLevel(String value) {
				_level.setValue(value);
			}

			private CsParameter _name = initChildParameter("__name", false);

			public String getName() {
				return _name.getValue();
			}

			public void setName(String value) {
				_name.setValue(value);
			}
		}

		/**
		 * Registered through addCsNodeList rather than addCsNode, because the list object
		 * implements CsSerializeable and serializes its items itself.
		 */
		private EquipmentSelection _equipmentSelection = (EquipmentSelection) addCsNodeList(new EquipmentSelection());

		public EquipmentSelection getEquipmentSelection() {
			return _equipmentSelection;
		}

		/**
		 * Holds items in insertion order and converts them to XML and back without going through
		 * the CsNode machinery for the list wrapper itself.
		 */
		public static class EquipmentSelection implements CsSerializeable {

			/* items */

			private List<EquipmentSelectionItem> _equipmentSelectionItems;

			/**
			 * Iterates the live backing list in insertion order; buildDom uses this same iterator,
			 * so element order follows the order of the add calls.
			 */
			public Iterator<EquipmentSelectionItem> getEquipmentSelectionItems() {
				return _equipmentSelectionItems.iterator();
			}

			/**
			 * Creates and appends an empty item and returns it, so the caller fills in name and id
			 * afterwards; parseDom uses it the same way.
			 */
			public EquipmentSelectionItem addEquipmentSelectionItem() {
				EquipmentSelectionItem item = new EquipmentSelectionItem();
				_equipmentSelectionItems.add(item);
				return item;
			}

			public EquipmentSelection() {
				_equipmentSelectionItems = new ArrayList<EquipmentSelectionItem>();
			}

			/* translation */

			public String getElementId() {
				return "EquipmentSelection";
			}

			/**
			 * The wrapper element is appended to the parent before the items are written, and each
			 * item gets the wrapper as its parent. With two items this yields one
			 * EquipmentSelection element holding two item elements; with no items an empty
			 * EquipmentSelection element is still written.
			 */
			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(this.getElementId());
				parentNode.appendChild(thisNode);

				Iterator<EquipmentSelectionItem> listIterator;

				listIterator = this.getEquipmentSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}

				return thisNode;
			}

			/**
			 * parentNode is the list's own element: each of its child elements becomes one new
			 * item. Nothing is cleared first, so parsing into the same object twice gives every
			 * item twice.
			 */
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				Node item;

				for (int index = 0; index < length; index++) {
					item = childNodes.item(index);
					// Text and other non-element children, such as whitespace between tags, are
					// skipped. For example, five children made of three whitespace text nodes and
					// two elements give two items. Element names are not checked, so any child
					// element is read as an item.
					if (item instanceof Element) {
						this.addEquipmentSelectionItem().parseDom((Element) item);
					}
				}
			}

			/**
			 * Every item uses the node name "__listItem", so items are told apart by their order
			 * and field values, not by their element names.
			 */
			public static class EquipmentSelectionItem extends CsNode {

				public EquipmentSelectionItem() {
					super("__listItem");
				}

				private CsParameter _name = initChildParameter("__name", false);

				public String getName() {
					return _name.getValue();
				}

				public void setName(String value) {
					_name.setValue(value);
				}

				private CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}
			}
		}

		/**
		 * Registered through addCsNodeList in the same way as the equipment list.
		 */
		private ProcessTypeSelection _processTypeSelection = (ProcessTypeSelection) addCsNodeList(new ProcessTypeSelection());

		public ProcessTypeSelection getProcessTypeSelection() {
			return _processTypeSelection;
		}

		/**
		 * Works like EquipmentSelection, under the element name "ProcessTypeSelection"; each item
		 * again carries a name and an id parameter.
		 */
		public static class ProcessTypeSelection implements CsSerializeable {

			/* items */

			private List<ProcessTypeSelectionItem> _processTypeSelectionItems;

			public Iterator<ProcessTypeSelectionItem> getProcessTypeSelectionItems() {
				return _processTypeSelectionItems.iterator();
			}

			public ProcessTypeSelectionItem addProcessTypeSelectionItem() {
				ProcessTypeSelectionItem item = new ProcessTypeSelectionItem();
				_processTypeSelectionItems.add(item);
				return item;
			}

			public ProcessTypeSelection() {
				_processTypeSelectionItems = new ArrayList<ProcessTypeSelectionItem>();
			}

			/* translation */

			public String getElementId() {
				return "ProcessTypeSelection";
			}

			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(this.getElementId());
				parentNode.appendChild(thisNode);

				Iterator<ProcessTypeSelectionItem> listIterator;

				listIterator = this.getProcessTypeSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}

				return thisNode;
			}

			/**
			 * Same rules as the equipment parser: only element children become items, and new
			 * items are appended to any already present.
			 */
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				Node item;

				for (int index = 0; index < length; index++) {
					item = childNodes.item(index);
					if (item instanceof Element) {
						this.addProcessTypeSelectionItem().parseDom((Element) item);
					}
				}
			}

			public static class ProcessTypeSelectionItem extends CsNode {

				public ProcessTypeSelectionItem() {
					super("__listItem");
				}

				private CsParameter _name = initChildParameter("__name", false);

				public String getName() {
					return _name.getValue();
				}

				public void setName(String value) {
					_name.setValue(value);
				}

				private CsParameter _id = initChildParameter("__Id", false);

				public String getId() {
					return _id.getValue();
				}

				public void setId(String value) {
					_id.setValue(value);
				}
			}
		}

		/**
		 * Registered through addCsNodeList in the same way as the other selection lists.
		 */
		private ServiceNameSelection _serviceNameSelection = (ServiceNameSelection) addCsNodeList(new ServiceNameSelection());

		public ServiceNameSelection getServiceNameSelection() {
			return _serviceNameSelection;
		}

		/**
		 * Works like the other selections, under the element name "ServiceNameSelection", but its
		 * items are single parameters.
		 */
		public static class ServiceNameSelection implements CsSerializeable {

			/* items */

			private List<ServiceNameSelectionItem> _serviceNameSelectionItems;

			public Iterator<ServiceNameSelectionItem> getServiceNameSelectionItems() {
				return _serviceNameSelectionItems.iterator();
			}

			public ServiceNameSelectionItem addServiceNameSelectionItem() {
				ServiceNameSelectionItem item = new ServiceNameSelectionItem();
				_serviceNameSelectionItems.add(item);
				return item;
			}

			public ServiceNameSelection() {
				_serviceNameSelectionItems = new ArrayList<ServiceNameSelectionItem>();
			}

			/* translation */

			public String getElementId() {
				return "ServiceNameSelection";
			}

			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(this.getElementId());
				parentNode.appendChild(thisNode);

				Iterator<ServiceNameSelectionItem> listIterator;

				listIterator = this.getServiceNameSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}

				return thisNode;
			}

			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				Node item;

				for (int index = 0; index < length; index++) {
					item = childNodes.item(index);
					if (item instanceof Element) {
						this.addServiceNameSelectionItem().parseDom((Element) item);
					}
				}
			}

			/**
			 * Extends CsParameter rather than CsNode, so each item is a single value named
			 * "__listItem" and has no name or id children.
			 */
			public static class ServiceNameSelectionItem extends CsParameter {

				public ServiceNameSelectionItem() {
					super("__listItem");
				}
			}
		}

		/**
		 * Registered through addCsNodeList; its items carry the most fields of any list here.
		 */
		private DetailsSelection _detailsSelection = (DetailsSelection) addCsNodeList(new DetailsSelection());

		public DetailsSelection getDetailsSelection() {
			return _detailsSelection;
		}

		/**
		 * Works like the other selections, under the element name "DetailsSelection".
		 */
		public static class DetailsSelection implements CsSerializeable {

			/* items */

			private List<DetailsSelectionItem> _detailsSelectionItems;

			public Iterator<DetailsSelectionItem> getDetailsSelectionItems() {
				return _detailsSelectionItems.iterator();
			}

			public DetailsSelectionItem addDetailsSelectionItem() {
				DetailsSelectionItem item = new DetailsSelectionItem();
				_detailsSelectionItems.add(item);
				return item;
			}

			public DetailsSelection() {
				_detailsSelectionItems = new ArrayList<DetailsSelectionItem>();
			}

			/* translation */

			public String getElementId() {
				return "DetailsSelection";
			}

			public Element buildDom(Document xmlDoc, Element parentNode) {
				Element thisNode = xmlDoc.createElement(this.getElementId());
				parentNode.appendChild(thisNode);

				Iterator<DetailsSelectionItem> listIterator;

				listIterator = this.getDetailsSelectionItems();
				while (listIterator.hasNext()) {
					listIterator.next().buildDom(xmlDoc, thisNode);
				}

				return thisNode;
			}

			/**
			 * Same parsing rules as the other lists: whitespace text nodes are skipped, and items
			 * are appended without any reset.
			 */
			public void parseDom(Element parentNode) {
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				Node item;

				for (int index = 0; index < length; index++) {
					item = childNodes.item(index);
					if (item instanceof Element) {
						this.addDetailsSelectionItem().parseDom((Element) item);
					}
				}
			}

			/**
			 * Every field here is kept and returned as a String, including the flag-like values
			 * and the limits; no parsing or range check happens in this class.
			 */
			public static class DetailsSelectionItem extends CsNode {

				public DetailsSelectionItem() {
					super("__listItem");
				}

				/**
				 * Like every parameter here, registered with the flag false through the same
				 * initChildParameter call.
				 */
				private CsParameter _isRequired = initChildParameter("IsRequired", false);

				public String getIsRequired() {
					return _isRequired.getValue();
				}

				public void setIsRequired(String value) {
					_isRequired.setValue(value);
				}

				private CsParameter _isHidden = initChildParameter("IsHidden", false);

				public String getIsHidden() {
					return _isHidden.getValue();
				}

				public void setIsHidden(String value) {
					_isHidden.setValue(value);
				}

				private CsParameter _isCalculatedData = initChildParameter("IsCalculatedData", false);

				public String getIsCalculatedData() {
					return _isCalculatedData.getValue();
				}

				public void setIsCalculatedData(String value) {
					_isCalculatedData.setValue(value);
				}

				private CsParameter _fieldType = initChildParameter("FieldType", false);

				public String getFieldType() {
					return _fieldType.getValue();
				}

				public void setFieldType(String value) {
					_fieldType.setValue(value);
				}

				private CsParameter _defaultValue = initChildParameter("DefaultValue", false);

				public String getDefaultValue() {
					return _defaultValue.getValue();
				}

				public void setDefaultValue(String value) {
					_defaultValue.setValue(value);
				}

				private CsParameter _maxDataValue = initChildParameter("MaxDataValue", false);

				public String getMaxDataValue() {
					return _maxDataValue.getValue();
				}

				public void setMaxDataValue(String value) {
					_maxDataValue.setValue(value);
				}

				private CsParameter _minDataValue = initChildParameter("MinDataValue", false);

				public String getMinDataValue() {
					return _minDataValue.getValue();
				}

				public void setMinDataValue(String value) {
					_minDataValue.setValue(value);
				}

				private CsParameter _wIPDataValue = initChildParameter("WIPDataValue", false);

				public String getWIPDataValue() {
					return _wIPDataValue.getValue();
				}

				public void setWIPDataValue(String value) {
					_wIPDataValue.setValue(value);
				}

				private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);

				public String getWaferScribeNumber() {
					return _waferScribeNumber.getValue();
				}

				public void setWaferScribeNumber(String value) {
					_waferScribeNumber.setValue(value);
				}

				private CsParameter _forProcessType = initChildParameter("ForProcessType", false);

				public String getForProcessType() {
					return _forProcessType.getValue();
				}

				public void setForProcessType(String value) {
					_forProcessType.setValue(value);
				}

				private CsParameter _changeLimitFailed = initChildParameter("ChangeLimitFailed", false);

				public String getChangeLimitFailed() {
					return _changeLimitFailed.getValue();
				}

				public void setChangeLimitFailed(String value) {
					_changeLimitFailed.setValue(value);
				}

				/**
				 * The lower and upper limits and their failed markers are independent parameters;
				 * nothing here links a limit to its failed value.
				 */
				private CsParameter _lowerLimit = initChildParameter("LowerLimit", false);

				public String getLowerLimit() {
					return _lowerLimit.getValue();
				}

				public void setLowerLimit(String value) {
					_lowerLimit.setValue(value);
				}

				private CsParameter _lowerLimitFailed = initChildParameter("LowerLimitFailed", false);

				public String getLowerLimitFailed() {
					return _lowerLimitFailed.getValue();
				}

				public void setLowerLimitFailed(String value) {
					_lowerLimitFailed.setValue(value);
				}

				private CsParameter _upperLimit = initChildParameter("UpperLimit", false);

				public String getUpperLimit() {
					return _upperLimit.getValue();
				}

				public void setUpperLimit(String value) {
					_upperLimit.setValue(value);
				}

				private CsParameter _upperLimitFailed = initChildParameter("UpperLimitFailed", false);

				public String getUpperLimitFailed() {
					return _upperLimitFailed.getValue();
				}

				public void setUpperLimitFailed(String value) {
					_upperLimitFailed.setValue(value);
				}

				/**
				 * Nested reference node created with the item, so getDisplayFilter returns a node
				 * even when no filter data was set.
				 */
				private DisplayFilter _displayFilter = (DisplayFilter) addCsNode(new DisplayFilter());

				public DisplayFilter getDisplayFilter() {
					return _displayFilter;
				}

				/**
				 * Only the field is reassigned; addCsNode is not called for the new value.
				 */
				public void setDisplayFilter(DisplayFilter value) {
					_displayFilter = value;
				}

				public static class DisplayFilter extends CsNode {

					public DisplayFilter() {
						super("DisplayFilter");
					}

					public DisplayFilter(CsNode node) {
						super(node);
					}

					private CsParameter _name = initChildParameter("__name", false);

					public String getName() {
						return _name.getValue();
					}

					public void setName(String value) {
						_name.setValue(value);
					}

					private CsParameter _id = initChildParameter("__Id", false);

					public String getId() {
						return _id.getValue();
					}

					public void setId(String value) {
						_id.setValue(value);
					}
				}

				/**
				 * Created with the item in the same way as DisplayFilter, and it carries the same
				 * name and id parameter pair.
				 */
				private WIPDataName _wIPDataName = (WIPDataName) addCsNode(new WIPDataName());

				public WIPDataName getWIPDataName() {
					return _wIPDataName;
				}

				public void setWIPDataName(WIPDataName value) {
					_wIPDataName = value;
				}

				public static class WIPDataName extends CsNode {

					public WIPDataName() {
						super("WIPDataName");
					}

					public WIPDataName(CsNode node) {
						super(node);
					}

					private CsParameter _name = initChildParameter("__name", false);

					public String getName() {
						return _name.getValue();
					}

					public void setName(String value) {
						_name.setValue(value);
					}

					private CsParameter _id = initChildParameter("__Id", false);

					public String getId() {
						return _id.getValue();
					}

					public void setId(String value) {
						_id.setValue(value);
					}
				}
			}
		}
	}

	/**
	 * Declared final so subclasses cannot change how exception data is attached. The earlier value
	 * is read before setException is called. Only when that value was null is the returned object
	 * added under ResponseData, so later calls return the new data without adding it there again.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {

		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}

		return exceptionData;
	}

	/**
	 * Uses "__service" as the root node name and sets the service type to "WIPData" before any
	 * caller can use the object.
	 */
	public WIPDataResponseDto() {
		super("__service");
		setServiceType("WIPData");
	}

	/**
	 * Hands the document's root element to the two-argument buildDom as the parent; the document
	 * must already have a root element.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Starts parsing at the document's root element through the one-argument parseDom.
	 */
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
